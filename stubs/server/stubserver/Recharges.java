// Stand-in for the app's web service: recharges and bill payments (plans, R-offers, DTH info, bills, wallet split, cashback offers, report, dispute), UPI and franchisee QR payments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Recharges {

    private static final int PAGE = 10;
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /** OPTYPE to the service name the app's screens use (Type extras, report OperatorType, offer Type). */
    private static final Map<Integer, String> SERVICES = Map.ofEntries(
            Map.entry(1, "Prepaid"), Map.entry(6, "Postpaid"), Map.entry(2, "DTH"), Map.entry(3, "Landline"),
            Map.entry(5, "Electricity"), Map.entry(9, "Piped Gas"), Map.entry(14, "Water"), Map.entry(15, "Broadband"),
            Map.entry(16, "LPG Gas"), Map.entry(17, "Loan Repayment"), Map.entry(18, "Life Insurance Premium"),
            Map.entry(19, "Cable TV"), Map.entry(20, "FASTag"), Map.entry(21, "Health Insurance"),
            Map.entry(22, "Municipal Taxes"), Map.entry(23, "Education Fees"), Map.entry(24, "Housing Society"));

    private Recharges() {
    }

    static void register(StubServer s, Store st) {
        for (JsonElement e : st.list("rechargeReports")) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("daysAgo")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -row.remove("daysAgo").getAsInt());
                row.addProperty("Entrydate", stamp("yyyy-MM-dd'T'10:30:00", c.getTime()));
            }
        }
        s.on("ViewPlan", r -> plans(st, r));
        s.on("ViewDTHPlan", r -> dthPlans(st, r));
        s.on("ViewROffer", r -> rOffers(st, r));
        s.on("GetDTHCustomerInfo", r -> dthInfo(st, r));
        s.on("CalculateRechargeAmount", r -> {
            BigDecimal[] parts = split(st, st.authed(r), Shop.amount(r.get("Amount")), r.get("Type"));
            return Json.ok("Success", "Data", Json.obj("AmountFromMoneyFyWallet", parts[0],
                    "AmountFromDMRWallet", parts[1], "AmountFromPaymentGateway", parts[2]));
        });
        s.on("CheckRechargeOffer", r -> checkOffer(st, r));
        s.on("GetRechargeOffer", r -> offers(st, r));
        s.on("Recharge", r -> recharge(st, r));
        s.on("GetlastRechargeReport", r -> {
            List<JsonObject> rows = rows(st, st.authed(r), r);
            int top = Math.max(1, page(r.get("Top")));
            return report(rows.subList(0, Math.min(top, rows.size())), rows.size());
        });
        s.on("getRechargeReport", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : rows(st, st.authed(r), r)) {
                if (row.get("RechargeMobile").getAsString().contains(r.get("RechargeMobile").trim())
                        && Store.inRange(row.get("Entrydate").getAsString().substring(0, 10), r.get("FromDate"), r.get("ToDate"))) {
                    rows.add(row);
                }
            }
            int from = Math.max(0, (page(r.get("pageindex")) - 1) * PAGE);
            return report(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())), rows.size());
        });
        s.on("DisputeRequestAdd", r -> dispute(st, r));
        s.on("BillFetch", r -> {
            try {
                return fetchBill(st, r);
            } catch (Fail f) {
                return Json.obj("RESPONSESTATUS", "0", "MSG", f.getMessage(), "message", f.getMessage());
            }
        });
        s.on("SendMoneyUPI", r -> upi(st, r));
        s.on("WalletTransferFranchisee_Monefy", r -> franchiseePay(st, r));
    }

    // ----- operators, plans, offers of an operator -----

    private static JsonObject operator(Store st, String opId) {
        for (JsonElement e : st.list("operators")) {
            if (e.getAsJsonObject().get("OPID").getAsString().equals(opId.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("Please select a valid operator");
    }

    /** Whether a equals b as text, or a is an array holding b. */
    private static boolean same(JsonElement a, JsonElement b) {
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                if (same(e, b)) {
                    return true;
                }
            }
            return false;
        }
        return a != null && a.getAsString().equals(b.getAsString());
    }

    private static String service(JsonObject op) {
        return SERVICES.getOrDefault(op.get("OPTYPE").getAsInt(), "");
    }

    private static String name(JsonObject op) {
        return op.get("OPNAME").getAsString();
    }

    /** Whether a seed row's optional list (operators, circles, numbers) is absent or holds the value. */
    private static boolean applies(JsonObject row, String key, String value) {
        if (!row.has(key) || row.getAsJsonArray(key).size() == 0) {
            return true;
        }
        for (JsonElement e : row.getAsJsonArray(key)) {
            if (e.getAsString().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Prepaid plans of the operator and circle, one records entry (a tab) per category. */
    private static Object plans(Store st, Request r) {
        st.authed(r);
        JsonObject op = operator(st, r.get("Operator"));
        JsonObject records = new JsonObject();
        for (JsonElement e : st.list("rechargePlans")) {
            JsonObject p = e.getAsJsonObject();
            if ("Prepaid".equals(service(op)) && applies(p, "operators", r.get("Operator")) && applies(p, "circles", r.get("Zone"))) {
                String category = p.get("category").getAsString();
                if (!records.has(category)) {
                    records.add(category, new JsonArray());
                }
                records.getAsJsonArray(category).add(Json.obj("rs", p.get("rs").getAsString(), "validity", p.get("validity"), "desc", p.get("desc")));
            }
        }
        if (records.size() == 0) {
            throw new Fail("Plans are not available for " + name(op));
        }
        return Json.ok("Success", "operator", name(op), "records", records);
    }

    private static Object dthPlans(Store st, Request r) {
        st.authed(r);
        JsonObject op = operator(st, r.get("Operator"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("dthPlans")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if ("DTH".equals(service(op)) && applies(p, "operators", r.get("Operator"))) {
                p.remove("operators");
                p.addProperty("OpName", name(op));
                out.add(p);
            }
        }
        if (out.size() == 0) {
            throw new Fail("Plans are not available for " + name(op));
        }
        return Json.ok("Success", "response", out);
    }

    /** The operator's special offers for one number (a seeded offer without numbers is for every number). */
    private static Object rOffers(Store st, Request r) {
        st.authed(r);
        JsonObject op = operator(st, r.get("Operator"));
        String number = r.get("Mobile").trim();
        JsonArray records = new JsonArray();
        for (JsonElement e : st.list("rOffers")) {
            JsonObject p = e.getAsJsonObject();
            if (applies(p, "operators", r.get("Operator")) && applies(p, "numbers", number)) {
                records.add(Json.obj("rs", p.get("rs").getAsString(), "validity", p.get("validity"), "desc", p.get("desc")));
            }
        }
        if (records.size() == 0) {
            return Json.obj("RESPONSESTATUS", "0", "tel", number, "operator", name(op),
                    "records", array(Json.obj("message", "No R-Offer is available for " + number)));
        }
        return Json.ok("Success", "tel", number, "operator", name(op), "records", records);
    }

    private static JsonObject dthCustomer(Store st, String opId, String customerId) {
        for (JsonElement e : st.list("dthCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("operator").getAsString().equals(opId.trim()) && c.get("customerId").getAsString().equals(customerId.trim())) {
                return c;
            }
        }
        return null;
    }

    /** A DTH customer's account; the next recharge falls when the balance runs out at the monthly rate. */
    private static Object dthInfo(Store st, Request r) {
        st.authed(r);
        JsonObject op = operator(st, r.get("opertor"));
        JsonObject c = dthCustomer(st, r.get("opertor"), r.get("CustomerId"));
        if (c == null) {
            throw new Fail("No " + name(op) + " customer found with id " + r.get("CustomerId").trim());
        }
        BigDecimal monthly = c.get("MonthlyRecharge").getAsBigDecimal();
        BigDecimal balance = c.get("Balance").getAsBigDecimal();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, balance.multiply(new BigDecimal(30)).divide(monthly, 0, RoundingMode.DOWN).intValue());
        return Json.ok("Success", "customerName", c.get("customerName"), "planname", c.get("planname"),
                "status", balance.signum() > 0 ? "Active" : "Deactive", "Balance", balance, "MonthlyRecharge", monthly,
                "NextRechargeDate", stamp("dd MMM yyyy", next.getTime()),
                "lastrechargeamount", c.get("lastrechargeamount"), "lastrechargedate", c.get("lastrechargedate"));
    }

    // ----- wallet split, cashback offers -----

    /**
     * Which wallets pay an amount of a service type: the Moneyfy wallet up to the type's share
     * (rechargeSettings.moneyfyShare, percent), the Cashback (DMR) wallet the rest, and a payment
     * gateway whatever both wallets cannot cover.
     */
    private static BigDecimal[] split(Store st, Member m, BigDecimal amount, String type) {
        JsonObject shares = st.section("rechargeSettings").getAsJsonObject("moneyfyShare");
        BigDecimal share = (shares.has(type.trim()) ? shares.get(type.trim()) : shares.get("default")).getAsBigDecimal();
        BigDecimal moneyfy = amount.multiply(share).divide(HUNDRED, 2, RoundingMode.DOWN).min(m.wallet("moneyfy"));
        BigDecimal dmr = amount.subtract(moneyfy).min(m.wallet("dmr"));
        return new BigDecimal[]{moneyfy, dmr, amount.subtract(moneyfy).subtract(dmr)};
    }

    private static JsonObject offer(Store st, String key, String value) {
        for (JsonElement e : st.list("rechargeOffers")) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object offers(Store st, Request r) {
        st.authed(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("rechargeOffers")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if ("Active".equalsIgnoreCase(row.get("status").getAsString())) {
                JsonObject op = operator(st, row.get("OPERATORID").getAsString());
                row.addProperty("Column1", "" + (out.size() + 1));
                row.addProperty("Type", service(op));
                row.addProperty("Operator", name(op));
                row.addProperty("OperatorImage", Dashboard.url(r, op.get("Operatorimage").getAsString()));
                row.addProperty("OFFERIMAGE", Dashboard.url(r, row.get("OFFERIMAGE").getAsString()));
                out.add(row);
            }
        }
        return Json.ok(out.size() == 0 ? "No offer is running now" : "Success", "rechargeofferReport", out);
    }

    /** Checks an offer code for an operator and amount and hands out a reference for the recharge that uses it. */
    private static Object checkOffer(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject op = operator(st, r.get("OperatorId"));
        BigDecimal amount = Shop.amount(r.get("RechargeAmount"));
        JsonObject offer = offer(st, "OFFERCODE", r.get("Offercode"));
        if (offer == null || !"Active".equalsIgnoreCase(offer.get("status").getAsString())) {
            throw new Fail("Invalid offer code");
        } else if (offer.get("OPERATORID").getAsInt() != op.get("OPID").getAsInt()) {
            throw new Fail("This offer is not valid for " + name(op));
        }
        BigDecimal denomination = offer.get("DENOMINATION").getAsBigDecimal();
        boolean fixed = "Fixed".equalsIgnoreCase(offer.get("DENOMINATIONTYPE").getAsString());
        if (fixed ? amount.compareTo(denomination) != 0 : amount.compareTo(denomination) < 0) {
            throw new Fail("This offer needs a recharge of " + (fixed ? "exactly" : "at least") + " Rs " + Json.money(denomination));
        }
        int used = 0;
        for (JsonElement e : st.list("offerChecks")) {
            JsonObject c = e.getAsJsonObject();
            used += c.get("userId").getAsString().equals(m.userId) && same(c.get("OFFERID"), offer.get("OFFERID"))
                    && c.get("used").getAsBoolean() ? 1 : 0;
        }
        int limit = offer.get("PAYOUTLIMIT").getAsInt();
        if (limit > 0 && used >= limit) {
            throw new Fail("You have already used this offer " + used + " time(s)");
        }
        String ref = "OF" + st.digits(10);
        st.list("offerChecks").add(Json.obj("ReferenceId", ref, "userId", m.userId, "OFFERID", offer.get("OFFERID"),
                "OPID", op.get("OPID"), "amount", amount, "used", false));
        return Json.ok("Offer applied", "offername", offer.get("OFFERNAME"), "shortdescription", offer.get("SHORTDESCRITION"),
                "ReferenceId", ref);
    }

    private static JsonObject offerCheck(Store st, Member m, String ref, JsonObject op, BigDecimal amount) {
        for (JsonElement e : st.list("offerChecks")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ReferenceId").getAsString().equals(ref.trim()) && c.get("userId").getAsString().equals(m.userId)
                    && !c.get("used").getAsBoolean() && same(c.get("OPID"), op.get("OPID"))
                    && c.get("amount").getAsBigDecimal().compareTo(amount) == 0) {
                return c;
            }
        }
        throw new Fail("The applied offer does not match this recharge, please apply it again");
    }

    // ----- recharge / bill payment -----

    private static Object recharge(Store st, Request r) {
        Member m = st.authed(r);
        if (!m.txnPassword.equals(r.get("Transactionpassword"))) {
            throw new Fail("Invalid transaction password");
        }
        JsonObject op = operator(st, r.get("OperatorId"));
        String number = r.get("RechargeMobile").trim();
        if (number.isEmpty()) {
            throw new Fail("Please enter the number");
        }
        BigDecimal amount = Shop.amount(r.get("RechargeAmount"));
        JsonObject check = r.get("ReferenceId").isEmpty() ? null : offerCheck(st, m, r.get("ReferenceId"), op, amount);
        JsonObject bill = r.get("RefID").isEmpty() ? null : fetched(st, m, r.get("RefID"), op, number);
        BigDecimal[] parts = split(st, m, amount, op.get("OPTYPE").getAsString());
        if (parts[2].signum() > 0) {
            throw new Fail("Insufficient wallet balance, add Rs " + Json.money(parts[2]) + " to your wallet to pay");
        }
        String txn = "MR" + st.digits(10);
        String what = service(op) + (op.get("OPTYPE").getAsInt() <= 2 ? " recharge" : " bill payment");
        String narration = what + " " + number + " (" + name(op) + "), txn " + txn;
        pay(st, m, parts, -1, "Recharge", narration);
        JsonObject settings = st.section("rechargeSettings");
        String status = same(settings.get("failedOperators"), op.get("OPID")) ? "Failed"
                : same(settings.get("pendingOperators"), op.get("OPID")) ? "Pending" : "Success";
        String message;
        if ("Failed".equals(status)) {
            pay(st, m, parts, 1, "Refund", "Refund of failed " + narration);
            message = name(op) + " could not process the " + what + ", Rs " + Json.money(amount) + " is refunded to your wallets";
        } else if ("Pending".equals(status)) {
            message = "Your " + what + " of Rs " + Json.money(amount) + " for " + number + " is pending with " + name(op);
        } else {
            message = "Your " + what + " of Rs " + Json.money(amount) + " for " + number + " is successful";
            if (check != null) {
                JsonObject offer = offer(st, "OFFERID", check.get("OFFERID").getAsString());
                BigDecimal cashback = "Percent".equalsIgnoreCase(offer.get("AMOUNTTYPE").getAsString())
                        ? amount.multiply(offer.get("AMOUNT").getAsBigDecimal()).divide(HUNDRED, 2, RoundingMode.DOWN)
                        : offer.get("AMOUNT").getAsBigDecimal();
                st.post(m, "dmr", cashback, "Cashback", "Cashback of offer " + offer.get("OFFERCODE").getAsString() + " on txn " + txn);
                check.addProperty("used", true);
                message += ", cashback of Rs " + Json.money(cashback) + " is credited to your Cashback Wallet";
            }
            JsonObject dth = dthCustomer(st, op.get("OPID").getAsString(), number);
            if (dth != null) {
                dth.addProperty("Balance", dth.get("Balance").getAsBigDecimal().add(amount));
                dth.addProperty("lastrechargeamount", Json.money(amount));
                dth.addProperty("lastrechargedate", Store.today());
            }
        }
        if (bill != null && !"Failed".equals(status)) {
            bill.addProperty("DueAmt", Json.money(bill.get("DueAmt").getAsBigDecimal().subtract(amount).max(BigDecimal.ZERO)));
        }
        Date now = new Date();
        st.list("rechargeReports").add(Json.obj("userId", m.userId, "ReqId", st.list("rechargeReports").size() + 1,
                "RechargeMobile", number, "Username", m.name, "UserMobile", m.mobile, "RechargeAmount", amount.doubleValue(),
                "disputestatus", "Failed".equals(status) ? 0 : 1, "balanceamount", m.wallet("moneyfy").add(m.wallet("dmr")).doubleValue(),
                "TransactionId", txn, "Message", message, "Msg", message, "Entrydate", stamp("yyyy-MM-dd'T'HH:mm:ss", now),
                "LiveID", "Failed".equals(status) ? "" : "OP" + st.digits(9), "OperatorId", op.get("OPID").getAsInt(),
                "Operator", name(op), "OperatorLogo", op.get("Operatorimage"), "OperatorType", service(op),
                "ColumnStatus", status, "Status", status, "ViewBill", "", "apiname", "Moneyfy"));
        return Json.ok(message, "RechargeStatus", status, "TransactionId", txn, "DateTime", stamp("dd MMM yyyy hh:mm a", now));
    }

    /** Debits (sign -1) or refunds (sign 1) the wallet parts of a split. */
    private static void pay(Store st, Member m, BigDecimal[] parts, int sign, String type, String narration) {
        String[] wallets = {"moneyfy", "dmr"};
        for (int i = 0; i < wallets.length; i++) {
            if (parts[i].signum() > 0 && !st.post(m, wallets[i], parts[i].multiply(new BigDecimal(sign)), type, narration)) {
                throw new Fail("Insufficient wallet balance");
            }
        }
    }

    /** The member's report rows, newest first, with operator logos made absolute. */
    private static List<JsonObject> rows(Store st, Member m, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray all = st.list("rechargeReports");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (row.get("userId").getAsString().equals(m.userId)) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("OperatorLogo", Dashboard.url(r, row.get("OperatorLogo").getAsString()));
                rows.add(copy);
            }
        }
        return rows;
    }

    private static Object report(List<JsonObject> page, int total) {
        JsonArray out = new JsonArray();
        page.forEach(out::add);
        return Json.ok(total == 0 ? "No recharge found" : "Success", "TotalRecord", "" + total, "RechargeReport", out);
    }

    private static int page(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Object dispute(Store st, Request r) {
        Member m = st.authed(r);
        for (JsonElement e : st.list("rechargeReports")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(m.userId) && row.get("TransactionId").getAsString().equals(r.get("ReferenceId").trim())) {
                if (row.get("disputestatus").getAsInt() != 1) {
                    throw new Fail("A dispute is already raised or not allowed for this transaction");
                }
                row.addProperty("disputestatus", 0);
                row.addProperty("ColumnStatus", "Dispute raised");
                return Json.ok("Your dispute for transaction " + r.get("ReferenceId").trim() + " is registered, it will be resolved within 72 hours");
            }
        }
        throw new Fail("Transaction not found");
    }

    // ----- bills -----

    /** The seeded bill of an operator's number, or a bill made once for any other number and then kept. */
    private static JsonObject bill(Store st, JsonObject op, String number) {
        for (JsonElement e : st.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("OPID").getAsString().equals(op.get("OPID").getAsString()) && b.get("number").getAsString().equals(number)) {
                return b;
            }
        }
        int h = Math.abs((op.get("OPID").getAsString() + ":" + number).hashCode());
        JsonObject b = Json.obj("OPID", op.get("OPID"), "number", number,
                "CustomerName", "Consumer " + number.substring(Math.max(0, number.length() - 4)),
                "DueAmt", new BigDecimal(150 + h % 1850).add(new BigDecimal(h % 100).movePointLeft(2)),
                "billedDaysAgo", 3 + h % 12);
        st.list("bills").add(b);
        return b;
    }

    private static Object fetchBill(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject op = operator(st, r.get("OPID"));
        String number = r.get("MobileNo").trim();
        if (number.isEmpty()) {
            throw new Fail("Please enter the number to fetch the bill");
        }
        JsonObject b = bill(st, op, number);
        BigDecimal due = b.get("DueAmt").getAsBigDecimal();
        if (due.signum() <= 0) {
            throw new Fail("No bill is due for " + number + " with " + name(op));
        }
        Calendar billed = Calendar.getInstance();
        billed.add(Calendar.DATE, -b.get("billedDaysAgo").getAsInt());
        String billDate = stamp("yyyy-MM-dd", billed.getTime());
        String period = stamp("MMM yyyy", billed.getTime());
        billed.add(Calendar.DATE, 15);
        String ref = "BF" + st.digits(10);
        st.list("billFetches").add(Json.obj("RefID", ref, "userId", m.userId, "OPID", op.get("OPID"), "number", number));
        return Json.ok("Bill fetched", "STATUS", "SUCCESS", "MOBILE", number, "RPID", ref, "AGENTID", m.userId,
                "OPID", op.get("OPID").getAsString(), "CustomerName", b.get("CustomerName"), "BillDate", billDate,
                "BillPeriod", period, "DueDate", stamp("dd MMM yyyy", billed.getTime()), "MSG", "Bill fetched successfully",
                "DueAmt", Json.money(due), "RefID", ref);
    }

    private static JsonObject fetched(Store st, Member m, String ref, JsonObject op, String number) {
        for (JsonElement e : st.list("billFetches")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("RefID").getAsString().equals(ref.trim()) && f.get("userId").getAsString().equals(m.userId)
                    && same(f.get("OPID"), op.get("OPID")) && f.get("number").getAsString().equals(number)) {
                return bill(st, op, number);
            }
        }
        throw new Fail("The fetched bill does not match, please fetch the bill again");
    }

    // ----- QR payments -----

    /** Reverses KeyHelperLatest.encryptVal: AES with the first 16 bytes of NativeUtil.keyCode() as key and IV. */
    private static String decrypt(Store st, String request) throws Exception {
        JsonObject upi = st.section("upi");
        String helper = upi.get("helperKey").getAsString();
        int[] i = Arrays.stream(upi.get("helperIndex").getAsString().split(",")).mapToInt(Integer::parseInt).toArray();
        String keyCode = helper.substring(i[4], i[2]) + helper.substring(i[0], i[6]) + helper.substring(i[3], i[1]) + helper.substring(i[5], i[7]);
        byte[] key = Arrays.copyOf(keyCode.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance(upi.get("cipher").getAsString());
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(request.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
    }

    private static String field(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** Pays a UPI id from the Cashback (DMR) wallet; above upi.otpAbove the payment first asks for an OTP (status 2). */
    private static Object upi(Store st, Request r) {
        Member m = st.authed(r);
        JsonObject p;
        try {
            p = JsonParser.parseString(decrypt(st, r.get("Request"))).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail("Invalid payment request");
        }
        String upiId = field(p, "UPIID");
        String payee = field(p, "NAME").isEmpty() ? upiId : field(p, "NAME");
        BigDecimal amount = Shop.amount(field(p, "AMOUNT"));
        if (!upiId.matches("[\\w.\\-]+@[\\w.\\-]+")) {
            throw new Fail("Invalid UPI id " + upiId);
        } else if (!m.mobile.equals(field(p, "MOBILENO"))) {
            throw new Fail("This payment is not for your registered mobile number");
        }
        String purpose = "upi " + upiId + " " + amount.toPlainString();
        if (amount.compareTo(st.section("upi").get("otpAbove").getAsBigDecimal()) > 0) {
            if (field(p, "REFERENCEID").isEmpty()) {
                String message = "OTP sent to " + m.maskedMobile() + " to confirm Rs " + Json.money(amount) + " to " + payee;
                return Json.obj("RESPONSESTATUS", 2, "Message", message, "message", message, "Refid", st.newOtp(m, purpose));
            } else if (!st.useOtp(m, purpose, field(p, "REFERENCEID"), field(p, "OTP"))) {
                throw new Fail("Invalid OTP");
            }
        }
        String txn = "UPI" + st.digits(10);
        if (!st.post(m, "dmr", amount.negate(), "UPI Payment", "Paid to " + payee + " (" + upiId + "), txn " + txn)) {
            throw new Fail("Insufficient wallet balance");
        }
        st.list("moneyTransfers").add(Json.obj("userId", m.userId, "date", Store.today(), "accountNo", upiId,
                "amount", amount, "requestedAmount", amount, "bankRef", txn, "status", "Success",
                "remark", field(p, "REMARK").isEmpty() ? "UPI payment to " + payee : field(p, "REMARK"), "txnId", txn));
        return Json.ok("Rs " + Json.money(amount) + " paid to " + payee + ", transaction id " + txn);
    }

    /** A franchisee by the seller id of list "sellers" or by a member id of funds.franchisees. */
    private static Member franchisee(Store st, String id) {
        for (JsonElement e : st.list("sellers")) {
            if (e.getAsJsonObject().get("FranchiseeId").getAsString().equals(id.trim())) {
                return st.member(e.getAsJsonObject().get("userId").getAsString());
            }
        }
        JsonArray ids = st.section("funds").getAsJsonArray("franchisees");
        for (JsonElement e : ids == null ? new JsonArray() : ids) {
            if (e.getAsString().equalsIgnoreCase(id.trim())) {
                return st.member(id);
            }
        }
        return null;
    }

    /** Pays a franchisee's order from the member's Cashback (DMR) wallet into the franchisee's. */
    private static Object franchiseePay(Store st, Request r) {
        Member m = st.authed(r);
        if (!m.mobile.equals(r.get("mobileNo").trim()) || !m.userId.equalsIgnoreCase(r.get("moneyFyUserId").trim())) {
            throw new Fail("This payment request is not for your account");
        }
        Member f = franchisee(st, r.get("franchiseId"));
        if (f == null || f == m) {
            throw new Fail("Invalid franchisee " + r.get("franchiseId"));
        }
        BigDecimal amount = Shop.amount(r.get("requestedAmount"));
        String order = r.get("orderId").trim();
        for (JsonElement e : st.list("franchiseePayments")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(order) && e.getAsJsonObject().get("franchiseeUserId").getAsString().equals(f.userId)) {
                throw new Fail("Order " + order + " is already paid");
            }
        }
        if (!st.post(m, "dmr", amount.negate(), "Franchisee Payment", "Order " + order + " paid to " + f.name + " (" + f.userId + ")")) {
            return Json.ok("Insufficient wallet balance", "status", false);
        }
        st.post(f, "dmr", amount, "Franchisee Payment", "Order " + order + " paid by " + m.name + " (" + m.userId + ")");
        st.list("franchiseePayments").add(Json.obj("orderId", order, "franchiseeUserId", f.userId, "userId", m.userId,
                "amount", amount, "requestType", r.get("requestType"), "date", Store.today()));
        return Json.ok("Payment done successfully", "status", true);
    }

    private static JsonArray array(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static String stamp(String format, Date date) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }
}
