// Stand-in for the app's web service: the report calls (wallet ledgers, incomes, money transfers, house pools).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Reports {

    private static final int PAGE = 25;
    private static final Map<String, String> INCOME = Map.of("DI", "Direct Income", "LI", "Level Income",
            "BI", "Binary Income", "SI", "Shopping Income", "RI", "Recharge Income", "LB", "Leadership Bonus",
            "GI", "Guaranteed Fund Income", "DSR", "Direct Sponsor Royalty", "LCP", "LCP Income");

    private Reports() {
    }

    static void register(StubServer s, Store st) {
        for (String name : new String[]{"ledger", "income", "moneyTransfers", "housePools"}) {
            dated(st.list(name));
        }
        s.on("getLedgerReport", r -> paged(r, ledger(st, r, "c".equalsIgnoreCase(r.get("Type")) ? "dmr" : "main")));
        s.on("getLedgerwiseReport", r -> levels(st, r));
        s.on("getAllincomeReport", r -> paged(r, incomes(st, r)));
        s.on("getMoneyfywalletLedgerReport", r -> paged(r, ledger(st, r, "moneyfy")));
        s.on("getTaskLedgerReport", r -> paged(r, ledger(st, r, "task")));
        s.on("getFundWalletLedgerReport", r -> allLedger(ledger(st, r, "fund"), "fundwalletledgertransactionReport"));
        s.on("getTravelFundReport", r -> allLedger(ledger(st, r, "travel"), "TravelFundtransactionReport"));
        s.on("MoneyTransferReport", r -> transfers(st, r));
        s.on("Gethousepool", r -> pools(st, r));
        s.on("GethousepoolIncome", r -> poolIncome(st, r));
    }

    /** Seed rows carry "daysAgo" instead of a date, so the default report ranges show them. */
    private static void dated(JsonArray rows) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("daysAgo")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -row.remove("daysAgo").getAsInt());
                row.addProperty("date", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime()));
            }
            if (row.has("income")) {
                dated(row.getAsJsonArray("income"));
            }
        }
    }

    private static List<JsonObject> ledger(Store st, Request r, String wallet) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : st.ledger(st.authed(r), wallet)) {
            if (inRange(r, row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Income rows of the member for one type code (TI = all), seeded or posted to a wallet with that code. */
    private static List<JsonObject> incomes(Store st, Request r) {
        Member m = st.authed(r);
        String type = r.get("Type").toUpperCase(Locale.ROOT);
        if (!type.equals("TI") && !INCOME.containsKey(type)) {
            throw new Fail("Invalid report type");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonArray income = st.list("income");
        for (int i = income.size() - 1; i >= 0; i--) {
            JsonObject row = income.get(i).getAsJsonObject();
            if (row.get("userId").getAsString().equals(m.userId) && matches(type, row) && inRange(r, row)) {
                BigDecimal amount = row.get("amount").getAsBigDecimal();
                rows.add(Json.obj("date", row.get("date"), "type", row.get("type"), "narration", row.get("narration"),
                        "credit", amount.max(BigDecimal.ZERO), "debit", amount.min(BigDecimal.ZERO).negate(), "id", "IN" + (i + 1)));
            }
        }
        for (JsonObject row : ledger(st, r, null)) {
            if (INCOME.containsKey(row.get("type").getAsString()) && matches(type, row)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> parse(row.get("date").getAsString())).reversed());
        return rows;
    }

    private static boolean matches(String type, JsonObject row) {
        return type.equals("TI") || type.equalsIgnoreCase(row.get("type").getAsString());
    }

    private static Object paged(Request r, List<JsonObject> rows) {
        int page = Math.max(1, number(r.get("Pageindex")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            JsonObject row = rows.get(i);
            JsonObject out = Json.obj("Msg", row.get("narration"), "MentionDate", iso(row.get("date").getAsString()),
                    "TransactionId", "TXN" + row.get("id").getAsString(), "TransactionType", title(row),
                    "CrAmount", num(row, "credit"), "DrAmount", num(row, "debit"), "Remark", row.get("narration"));
            if (row.has("balance")) {
                out.add("oldbalance", num(old(row)));
                out.add("CurrentBalance", num(row, "balance"));
                out.add("walletType", row.get("wallet"));
            }
            list.add(out);
        }
        return Json.ok(rows.isEmpty() ? "No record found" : "Success", "AccountLedgerReport", list,
                "Totalcredit", total(rows, "credit"), "Totaldebit", total(rows, "debit"), "TotalRecord", String.valueOf(rows.size()));
    }

    private static Object allLedger(List<JsonObject> rows, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(Json.obj("Msg", row.get("narration"), "crAmount", num(row, "credit"), "DrAmount", num(row, "debit"),
                    "oldbalance", num(old(row)), "CurrentBalance", num(row, "balance"),
                    "MentionDate", iso(row.get("date").getAsString()), "remark", row.get("narration"),
                    "TransactionType", title(row), "TransactionID", "TXN" + row.get("id").getAsString()));
        }
        return Json.ok(rows.isEmpty() ? "No record found" : "Success", key, list,
                "Totalcredit", total(rows, "credit"), "Totaldebit", total(rows, "debit"));
    }

    /** Income of the member's levels 1..myLevel (or the highest level earned) in the date range. */
    private static Object levels(Store st, Request r) {
        Member m = st.authed(r);
        Map<Integer, BigDecimal> sums = new TreeMap<>();
        for (int level = 1; level <= number(m.myLevel); level++) {
            sums.put(level, BigDecimal.ZERO);
        }
        for (JsonElement e : st.list("income")) {
            JsonObject row = e.getAsJsonObject();
            int level = row.has("level") ? row.get("level").getAsInt() : 0;
            if (level > 0 && row.get("userId").getAsString().equals(m.userId) && inRange(r, row)) {
                sums.merge(level, row.get("amount").getAsBigDecimal(), BigDecimal::add);
            }
        }
        JsonArray list = new JsonArray();
        sums.forEach((level, sum) -> list.add(Json.obj("Title", "Level " + level, "Value", sum)));
        return Json.ok("Success", "data", list);
    }

    private static Object transfers(Store st, Request r) {
        Member m = st.authed(r);
        JsonArray list = new JsonArray();
        JsonArray rows = st.list("moneyTransfers");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("userId").getAsString().equals(m.userId) && inRange(r, row)
                    && row.get("accountNo").getAsString().contains(r.get("AccountNo").trim())) {
                list.add(Json.obj("amount", num(row, "amount"), "requestedamount", num(row, "requestedAmount"),
                        "SenderMobileNo", m.mobile, "bankrefno", row.get("bankRef"), "Msg", "Transfer " + row.get("status").getAsString(),
                        "Remark", row.get("remark"), "transaction_id", row.get("txnId"), "type", row.get("status"),
                        "AmountTransfer_To", row.get("accountNo"), "creatd_date", iso(row.get("date").getAsString())));
            }
        }
        return Json.ok(list.size() == 0 ? "No record found" : "Success", "MoneyTransferReport", list);
    }

    /** The member's pools of one house; Income per pool, Pending (DUE) and Paid over the listed pools. */
    private static Object pools(Store st, Request r) {
        Member m = st.authed(r);
        BigDecimal pending = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonElement e : st.list("housePools")) {
            JsonObject pool = e.getAsJsonObject();
            if (!pool.get("userId").getAsString().equals(m.userId) || !pool.get("house").getAsString().equalsIgnoreCase(r.get("House"))
                    || !inRange(r, pool)) {
                continue;
            }
            BigDecimal income = BigDecimal.ZERO;
            int level = 0;
            for (JsonElement i : pool.getAsJsonArray("income")) {
                JsonObject row = i.getAsJsonObject();
                BigDecimal amount = row.get("amount").getAsBigDecimal();
                income = income.add(amount);
                level = Math.max(level, row.get("levelNo").getAsInt());
                if (row.get("status").getAsString().equalsIgnoreCase("DUE")) {
                    pending = pending.add(amount);
                } else {
                    paid = paid.add(amount);
                }
            }
            list.add(Json.obj("Msg", "Pool " + pool.get("poolId").getAsString(), "poolid", pool.get("poolId"),
                    "LevelNo", level, "Income", num(income)));
        }
        return Json.ok(list.size() == 0 ? "No record found" : "Success", "Pending", num(pending), "Paid", num(paid),
                "HouseDetailReport", list);
    }

    private static Object poolIncome(Store st, Request r) {
        Member m = st.authed(r);
        for (JsonElement e : st.list("housePools")) {
            JsonObject pool = e.getAsJsonObject();
            if (pool.get("userId").getAsString().equals(m.userId) && pool.get("house").getAsString().equalsIgnoreCase(r.get("House"))
                    && pool.get("poolId").getAsString().equals(r.get("Poolid").trim())) {
                JsonArray list = new JsonArray();
                for (JsonElement i : pool.getAsJsonArray("income")) {
                    JsonObject row = i.getAsJsonObject();
                    if (inRange(r, row)) {
                        list.add(Json.obj("Status", row.get("status").getAsString().toUpperCase(Locale.ROOT),
                                "Msg", "Level " + row.get("levelNo").getAsString() + " income", "transactiondate", iso(row.get("date").getAsString()),
                                "levelno", row.get("levelNo"), "paybleamount", num(row, "amount")));
                    }
                }
                return Json.ok(list.size() == 0 ? "No record found" : "Success", "HouseIncomeReport", list);
            }
        }
        throw new Fail("Pool not found");
    }

    /** The report screens send dd MMM yyyy or dd-MMM-yyyy; Store.inRange reads the first. */
    private static boolean inRange(Request r, JsonObject row) {
        return Store.inRange(row.has("date") ? row.get("date").getAsString() : "", day(r.get("FromDate")), day(r.get("ToDate")));
    }

    private static String day(String date) {
        return date.matches(".*[A-Za-z].*") ? date.replace('-', ' ') : date;
    }

    private static String title(JsonObject row) {
        String type = row.get("type").getAsString();
        return INCOME.getOrDefault(type, type);
    }

    private static BigDecimal old(JsonObject row) {
        return amount(row, "balance").subtract(amount(row, "credit")).add(amount(row, "debit"));
    }

    private static BigDecimal total(List<JsonObject> rows, String key) {
        return rows.stream().map(row -> amount(row, key)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal amount(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static JsonPrimitive num(JsonObject row, String key) {
        return num(amount(row, key));
    }

    private static JsonPrimitive num(BigDecimal v) {
        return new JsonPrimitive(new BigDecimal(Json.money(v)));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    /** Row dates as the app's Utility.formatedDate reads them. */
    private static String iso(String date) {
        Date d = parse(date);
        return d.getTime() == 0 ? date : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(d);
    }
}
