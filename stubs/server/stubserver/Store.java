// Stand-in for the app's web service: the in-memory store, loaded from /stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {

    private record Otp(String userId, String purpose, String code) {
    }

    public final Map<String, Member> members = new LinkedHashMap<>();
    public final JsonObject data;
    public final List<String> outbox = new ArrayList<>();
    public String lastOtp;

    private final Map<String, Otp> mOtps = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            Store st = new Store(root);
            for (Member m : new Gson().fromJson(root.remove("members"), Member[].class)) {
                st.add(m);
            }
            return st;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void add(Member m) {
        members.put(m.userId.toUpperCase(Locale.ROOT), m);
    }

    public Member member(String userId) {
        return userId == null ? null : members.get(userId.trim().toUpperCase(Locale.ROOT));
    }

    public Member authed(Request r) {
        Member m = member(r.userId());
        if (m == null || m.session == null || !m.session.equals(r.session()) || !m.password.equals(r.password())) {
            throw new Fail("Session expired, please login again");
        }
        return m;
    }

    public JsonObject section(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public String token(int bytes) {
        byte[] b = new byte[bytes];
        mRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(mRandom.nextInt(10));
        }
        return sb.toString();
    }

    public void send(Member m, String text) {
        outbox.add(m.mobile + ": " + text);
    }

    public String newOtp(Member m, String purpose) {
        String refId = "REF" + digits(10);
        lastOtp = digits(6);
        mOtps.put(refId, new Otp(m.userId, purpose, lastOtp));
        send(m, "Your OTP is " + lastOtp);
        return refId;
    }

    public boolean useOtp(Member m, String purpose, String refId, String code) {
        Otp o = mOtps.get(refId);
        if (o == null || !o.userId().equals(m.userId) || !o.purpose().equals(purpose) || !o.code().equals(code.trim())) {
            return false;
        }
        mOtps.remove(refId);
        return true;
    }

    /**
     * Moves money on a member's wallet and writes the ledger row that the report screens read:
     * a positive amount is a credit, a negative one a debit. Returns false (and writes nothing)
     * when a debit is larger than the balance.
     */
    public boolean post(Member m, String wallet, BigDecimal amount, String type, String narration) {
        if (amount.signum() < 0 && !m.debit(wallet, amount.negate())) {
            return false;
        }
        if (amount.signum() > 0) {
            m.credit(wallet, amount);
        }
        list("ledger").add(Json.obj("userId", m.userId, "wallet", wallet, "date", today(), "type", type,
                "credit", amount.signum() > 0 ? amount : BigDecimal.ZERO,
                "debit", amount.signum() < 0 ? amount.negate() : BigDecimal.ZERO,
                "balance", m.wallet(wallet), "narration", narration, "id", list("ledger").size() + 1));
        return true;
    }

    /** The member's ledger rows of one wallet (or every wallet when wallet is null), newest first. */
    public List<JsonObject> ledger(Member m, String wallet) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = list("ledger").size() - 1; i >= 0; i--) {
            JsonObject row = list("ledger").get(i).getAsJsonObject();
            if (row.get("userId").getAsString().equals(m.userId)
                    && (wallet == null || row.get("wallet").getAsString().equals(wallet))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Today as the app's date pickers write it. */
    public static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
    }

    /** Whether a row's date lies between the request's from and to dates; an empty bound is open. */
    public static boolean inRange(String date, String from, String to) {
        Date d = parse(date);
        Date f = parse(from);
        Date t = parse(to);
        return d == null || ((f == null || !d.before(f)) && (t == null || !d.after(t)));
    }

    private static Date parse(String text) {
        for (String format : new String[]{"dd MMM yyyy", "yyyyMMdd", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format, Locale.ENGLISH);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (Exception ignored) {
                // try the next format
            }
        }
        return null;
    }
}
