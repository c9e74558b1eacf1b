// Stand-in for the app's web service: the dashboard's data (team, LCP, shopping balance, news, sliders, meetings, popup, retopup, operators, circles, cart count, seller, outside links).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class Dashboard {

    /** OPTYPE (the service code the recharge screens send) to the OperatorListResponse list it fills. */
    private static final Map<Integer, String> OPERATOR_LISTS = Map.ofEntries(
            Map.entry(1, "prepaidOperator"), Map.entry(6, "postpaidOperator"), Map.entry(2, "dthOperator"),
            Map.entry(3, "landlineOperator"), Map.entry(5, "electricityOperator"), Map.entry(9, "gasOperator"),
            Map.entry(14, "waterOperator"), Map.entry(15, "broadbandOperator"), Map.entry(16, "LPGGasOperator"),
            Map.entry(17, "LoanRepaymentOperator"), Map.entry(18, "LifeInsurancePremiumOperator"),
            Map.entry(19, "CableTVOperator"), Map.entry(20, "FASTagOperator"), Map.entry(21, "HealthInsuranceOperator"),
            Map.entry(22, "MunicipalTaxesOperator"), Map.entry(23, "EducationFeesOperator"),
            Map.entry(24, "HousingSocietyOperator"));

    private Dashboard() {
    }

    static void register(StubServer s, Store st) {
        s.on("GetDownlineDirectEpin", r -> team(st, st.authed(r)));
        s.on("GetLCPHouseIncomedashboard", r -> lcp(st, st.authed(r)));
        s.on("getBalance_MoneyFy", r -> shoppingBalance(st, r));
        s.on("GetNews", r -> {
            st.authed(r);
            List<String> news = new ArrayList<>();
            st.list("news").forEach(e -> news.add(e.getAsJsonObject().get("News").getAsString()));
            // Each item is followed by " | ": the app's reader swaps the text's last three characters for a period.
            StringBuilder text = new StringBuilder();
            news.forEach(n -> text.append(n).append(" | "));
            return Json.ok("Success", "News", text.toString());
        });
        s.on("getSLiderImage", r -> {
            keyed(st, r);
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("sliders")) {
                JsonObject row = e.getAsJsonObject();
                out.add(Json.obj("Column1", out.size() + 1, "msg", "", "imagename", url(r, row.get("imagename").getAsString()),
                        "redirect", row.get("redirect").getAsString()));
            }
            return Json.ok("Success", "SliderList", out);
        });
        s.on("getVedio", r -> {
            keyed(st, r);
            return Json.ok("Success", "VideoList", st.list("videos"));
        });
        s.on("getMeetingScheduledetail", r -> meetings(st, r));
        s.on("getdashboardpopup", r -> popup(st, r));
        s.on("GetCheckretopupStatus", r -> {
            Member m = st.authed(r);
            int due = retopupsDue(st, m);
            if (due == 0) {
                JsonObject o = Json.fail("No retopup is due");
                o.addProperty("RetopupCount", 0);
                return o;
            }
            return Json.ok(retopupNotice(st, m, due), "RetopupCount", due, "Days", "" + daysSince(lastRetopup(st, m)));
        });
        s.on("UpdateRetopupStatus", r -> {
            Member m = st.authed(r);
            if (m.retopupStatus == 1) {
                throw new Fail("Repurchase wallet auto deduction is already disabled");
            }
            m.retopupStatus = 1;
            return Json.ok("Repurchase wallet auto deduction disabled");
        });
        s.on("GetCircleList", r -> {
            st.authed(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("circles")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("Column1", "" + (out.size() + 1));
                out.add(row);
            }
            return Json.ok("Success", "Circle", out);
        });
        s.on("getOperator", r -> operators(st, r));
        s.on("GetCartCount", r -> {
            Member m = st.authed(r);
            int count = 0;
            for (JsonElement e : st.list("cart")) {
                if (m.userId.equalsIgnoreCase(e.getAsJsonObject().get("userId").getAsString())) {
                    count++;
                }
            }
            return Json.ok("Success", "TotalCartCount", count, "TotalCartProduct", count);
        });
        s.on("GetPincodeTobecomeSeller", r -> sellerAreas(st, st.authed(r)));
        s.on("BecomeASeller", r -> becomeSeller(st, r));
        s.on("GetInsuranceUrl", r -> {
            Member m = st.authed(r);
            JsonElement link = st.section("insurance").get(r.get("ProductId"));
            if (link == null) {
                throw new Fail("This insurance product is not available");
            }
            return Json.ok("Success", "URL", link.getAsString() + m.userId);
        });
        s.on("GetIpAddress", r -> URI.create(r.host).getHost());
        s.on("PushNativeAds", r -> new JsonArray());
    }

    /** The member whose user id and session the key carries, for the calls that send no password. */
    static Member keyed(Store st, Request r) {
        Member m = st.member(r.userId());
        if (m == null || m.session == null || !m.session.equals(r.session())) {
            throw new Fail("Session expired, please login again");
        }
        return m;
    }

    /** A seeded path made absolute on this server; a full URL stays as it is. */
    static String url(Request r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : r.host + path;
    }

    /** The row with the seeded paths under the given keys made absolute, in place. */
    static JsonObject urls(Request r, JsonObject row, String... keys) {
        for (String key : keys) {
            row.addProperty(key, url(r, row.get(key).getAsString()));
        }
        return row;
    }

    /** Every member placed under m on one side (L or R), at any depth. */
    static List<Member> leg(Store st, Member m, String side) {
        List<Member> out = new ArrayList<>();
        for (Member x : st.members.values()) {
            if (m.userId.equalsIgnoreCase(x.uplineId) && side.equalsIgnoreCase(x.side)) {
                out.add(x);
            }
        }
        for (int i = 0; i < out.size(); i++) {
            for (Member x : st.members.values()) {
                if (out.get(i).userId.equalsIgnoreCase(x.uplineId)) {
                    out.add(x);
                }
            }
        }
        return out;
    }

    /** Business value of a leg: the package amounts of its active members. */
    static BigDecimal legBv(List<Member> leg) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Member x : leg) {
            if (x.active == 1) {
                sum = sum.add(x.packageAmount);
            }
        }
        return sum;
    }

    private static int active(List<Member> list) {
        return (int) list.stream().filter(x -> x.active == 1).count();
    }

    private static List<Member> directs(Store st, Member m) {
        List<Member> out = new ArrayList<>();
        for (Member x : st.members.values()) {
            if (m.userId.equalsIgnoreCase(x.sponsorId)) {
                out.add(x);
            }
        }
        return out;
    }

    /** What the members spent on shopping: the debits of their ledger rows of type Shopping. */
    private static BigDecimal shopping(Store st, List<Member> who) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : st.list("ledger")) {
            JsonObject row = e.getAsJsonObject();
            String user = row.get("userId").getAsString();
            if ("Shopping".equalsIgnoreCase(row.get("type").getAsString()) && who.stream().anyMatch(x -> x.userId.equals(user))) {
                sum = sum.add(row.get("debit").getAsBigDecimal());
            }
        }
        return sum;
    }

    private static Object team(Store st, Member m) {
        List<Member> left = leg(st, m, "L");
        List<Member> right = leg(st, m, "R");
        List<Member> direct = directs(st, m);
        int due = retopupsDue(st, m);
        return Json.ok("Success",
                "TotalDownline", "" + (left.size() + right.size()),
                "ActiveDownline", "" + (active(left) + active(right)),
                "DeactiveDownline", "" + (left.size() + right.size() - active(left) - active(right)),
                "TotalDirect", "" + direct.size(),
                "ActiveDirect", "" + active(direct),
                "DeactiveDirect", "" + (direct.size() - active(direct)),
                "TotalLeft", "" + left.size(),
                "LeftActive", "" + active(left),
                "LeftDeactive", "" + (left.size() - active(left)),
                "LeftBV", legBv(left),
                "TotalRight", "" + right.size(),
                "RightActive", "" + active(right),
                "RightDeactive", "" + (right.size() - active(right)),
                "RightBV", legBv(right),
                "RetopupNotice", due > 0 ? retopupNotice(st, m, due) : "");
    }

    private static Object lcp(Store st, Member m) {
        JsonObject t = st.section("lcp");
        List<Member> left = leg(st, m, "L");
        List<Member> right = leg(st, m, "R");
        int pairs = Math.min(active(left), active(right));
        BigDecimal leftShop = shopping(st, left);
        BigDecimal rightShop = shopping(st, right);
        int sponsorShoppers = 0;
        for (Member x : directs(st, m)) {
            sponsorShoppers += shopping(st, List.of(x)).signum() > 0 ? 1 : 0;
        }
        int t1 = t.get("LCP1Target").getAsInt();
        int t2 = t.get("LCP2Target").getAsInt();
        return Json.ok("Success",
                "LCP1Income", m.income("lcp1"), "LCP1target", t1,
                "LCP1CompletedPair", pairs, "LCP1RemainingPair", Math.max(0, t1 - pairs),
                "LCP2Income", m.income("lcp2"), "LCP2Target", t2,
                "LCP2CompletedPair", pairs, "LCP2RemainingPair", Math.max(0, t2 - pairs),
                "LCP3Pair", pairs, "LCP3PairTarget", t.get("LCP3PairTarget").getAsInt(),
                "LCP3MatchingShopping", leftShop.min(rightShop).doubleValue(),
                "LCP3MatchingShoppingTarget", t.get("LCP3MatchingShoppingTarget").getAsDouble(),
                "LCP3SponserShopping", sponsorShoppers,
                "LCP3SponserShoppingTarget", t.get("LCP3SponserShoppingTarget").getAsInt(),
                "LEFTShopping", leftShop.doubleValue(), "RIGHTShopping", rightShop.doubleValue(),
                "Redhouseincome", m.income("redHouse"), "yellowhouseincome", m.income("yellowHouse"),
                "Greenhouseincome", m.income("greenHouse"));
    }

    private static Object shoppingBalance(Store st, Request r) {
        for (Member m : st.members.values()) {
            if (r.get("MobileNo").trim().equals(m.mobile)) {
                return Json.obj("Status", true, "Message", "Success", "Balance", m.wallet("shopping"));
            }
        }
        return Json.obj("Status", false, "Message", "Mobile number is not registered", "Balance", "0");
    }

    /** Meetings not yet over; a seeded meeting falls dayOffset days from today. */
    private static Object meetings(Store st, Request r) {
        st.authed(r);
        JsonArray out = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (JsonElement e : st.list("meetings")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DATE, row.remove("dayOffset").getAsInt());
            String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(c.getTime());
            if (parse("dd/MM/yyyy hh:mm:ss a", date + " " + row.get("Totime").getAsString()).after(new Date())) {
                row.addProperty("Meetingdate", date);
                row.addProperty("PostDate", Store.today());
                row.addProperty("Image", url(r, row.get("Image").getAsString()));
                out.add(row);
            }
        }
        return Json.ok("Success", "MeetingNotificationList", out);
    }

    /** The popup, shown once in each login session of a member. */
    private static Object popup(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject p = st.section("popup");
        JsonObject seen = st.section("popupSeen");
        if (!p.has("img") || (seen.has(m.userId) && seen.get(m.userId).getAsString().equals(m.session))) {
            return Json.fail("No popup");
        }
        seen.addProperty(m.userId, m.session);
        return Json.ok("Success", "id", p.get("id"), "img", url(r, p.get("img").getAsString()),
                "popupMessage", p.get("popupMessage"), "Url", p.get("Url"));
    }

    private static long period(Store st) {
        return st.section("retopup").get("PeriodDays").getAsLong();
    }

    /** The date of the member's latest repurchase (retopup wallet ledger), or the activation date. */
    private static String lastRetopup(Store st, Member m) {
        String last = m.activateDate;
        for (JsonObject row : st.ledger(m, "retopup")) {
            if ("Repurchase".equalsIgnoreCase(row.get("type").getAsString()) && row.has("date")
                    && parse("dd MMM yyyy", row.get("date").getAsString()).after(parse("dd MMM yyyy", last))) {
                last = row.get("date").getAsString();
            }
        }
        return last;
    }

    private static long daysSince(String date) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - parse("dd MMM yyyy", date).getTime());
    }

    /** Whole retopup periods passed since the last retopup of an active member. */
    static int retopupsDue(Store st, Member m) {
        return m.active == 1 ? (int) (daysSince(lastRetopup(st, m)) / period(st)) : 0;
    }

    private static String retopupNotice(Store st, Member m, int due) {
        return due + " retopup(s) pending since " + lastRetopup(st, m) + ". Retopup your ID to keep earning income.";
    }

    private static Date parse(String format, String text) {
        try {
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            throw new Fail("Invalid date " + text);
        }
    }

    private static Object operators(Store st, Request r) {
        keyed(st, r);
        JsonObject out = Json.ok("Success");
        for (JsonElement e : st.list("operators")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String list = OPERATOR_LISTS.get(row.get("OPTYPE").getAsInt());
            if (list != null) {
                row.addProperty("Operatorimage", url(r, row.get("Operatorimage").getAsString()));
                if (!out.has(list)) {
                    out.add(list, new JsonArray());
                }
                out.getAsJsonArray(list).add(row);
            }
        }
        return out;
    }

    static JsonObject pincode(Store st, String pincode) {
        for (JsonElement e : st.list("pincodes")) {
            if (e.getAsJsonObject().get("Pincode").getAsString().equals(String.valueOf(pincode).trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean areaTaken(Store st, int areaId) {
        for (JsonElement e : st.list("sellers")) {
            if (e.getAsJsonObject().get("AreaID").getAsInt() == areaId) {
                return true;
            }
        }
        return false;
    }

    /** Free areas of the member's pincode, each of which can take one seller associate. */
    private static Object sellerAreas(Store st, Member m) {
        if (m.seller == 1) {
            throw new Fail("You are already a Seller Associate");
        }
        JsonObject pin = pincode(st, m.pincode);
        JsonArray out = new JsonArray();
        for (JsonElement e : pin == null ? new JsonArray() : pin.getAsJsonArray("Areas")) {
            JsonObject area = e.getAsJsonObject();
            if (!areaTaken(st, area.get("AreaID").getAsInt())) {
                out.add(Json.obj("officename", area.get("Name"), "pincode", Integer.parseInt(m.pincode),
                        "AreaID", area.get("AreaID"), "msg", ""));
            }
        }
        if (out.size() == 0) {
            throw new Fail("No area is open for a seller at your pincode " + m.pincode);
        }
        return Json.ok("Success", "details", out);
    }

    private static Object becomeSeller(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject pin = pincode(st, r.get("Pincode"));
        JsonObject area = null;
        for (JsonElement e : pin == null ? new JsonArray() : pin.getAsJsonArray("Areas")) {
            if (e.getAsJsonObject().get("AreaID").getAsString().equals(r.get("AreaID"))) {
                area = e.getAsJsonObject();
            }
        }
        if (m.seller == 1) {
            throw new Fail("You are already a Seller Associate");
        } else if (area == null || areaTaken(st, area.get("AreaID").getAsInt())) {
            throw new Fail("This area is not open for a seller");
        }
        JsonObject seller = st.section("seller");
        if (!st.post(m, "dmr", seller.get("Fee").getAsBigDecimal().negate(), "Seller", "Seller associate fee, " + area.get("Name").getAsString())) {
            throw new Fail("Insufficient balance in payout wallet");
        }
        m.seller = 1;
        int id = seller.get("FirstFranchiseeId").getAsInt() + st.list("sellers").size();
        String password = st.digits(8);
        if (st.section("funds").has("franchisees")) {
            st.section("funds").getAsJsonArray("franchisees").add(m.userId);
        }
        st.list("sellers").add(Json.obj("FranchiseeId", id, "userId", m.userId, "Pincode", pin.get("Pincode"),
                "AreaID", area.get("AreaID"), "Area", area.get("Name"), "Password", password, "Mobile", m.mobile));
        st.send(m, "Your seller login: " + id + " / " + password);
        return Json.ok("You are now the Seller Associate of " + area.get("Name").getAsString(), "FranchiseeId", id,
                "Password", password, "Mobile", m.mobile, "URL", seller.get("Url"));
    }
}
