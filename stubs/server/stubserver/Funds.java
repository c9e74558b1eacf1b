// Stand-in for the app's web service: adding funds, wallet requests, franchisee payouts and e-pin transfers and ledger.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class Funds {

    private static final Map<String, String> WALLETS = Map.of("E", "epin", "F", "fund", "P", "dmr");
    private static final Map<String, String> REQUESTS = Map.of("epin", "E-Pin Wallet", "fund", "Fund Wallet", "payout", "Payout Wallet");

    private Funds() {
    }

    static void register(StubServer s, Store st) {
        s.on("GetPaymentmodeList", r -> {
            st.authed(r);
            JsonObject gateways = funds(st).getAsJsonObject("gateways");
            return Json.ok("Success", "Detail", Shop.numbered(funds(st).getAsJsonArray("paymentModes")),
                    "EpinwalletPaymentGetway", gateways.get("epin"),
                    "PayoutwalletPaymentGetway", gateways.get("payout"),
                    "FundwalletPaymentGetway", gateways.get("fund"));
        });
        s.on("Addfund", r -> {
            Member m = st.authed(r);
            JsonObject c = fundCheckout(st, m, r, 1);
            return Shop.paytmOrder(st, c, "Order created");
        });
        s.on("finalAddfund", r -> {
            Member m = st.authed(r);
            JsonObject c = Shop.pending(st, m, "fund", "OrderNo", r.get("OrderNo"));
            return finishFund(st, m, c, Shop.paytmPaid(c, r.get("Paytmresponse1")), "Paytm");
        });
        s.on("AddfundRazor", r -> {
            Member m = st.authed(r);
            JsonObject c = fundCheckout(st, m, r, 2);
            return Shop.razorpayOrder(st, m, c, "Add money to " + c.get("walletName").getAsString());
        });
        s.on("FinalFundaddRazor", r -> {
            Member m = st.authed(r);
            JsonObject c = Shop.pending(st, m, "fund", "razorpayOrderId", r.get("OrderID"));
            return finishFund(st, m, c, Shop.razorpayPaid(c, r), "Razorpay payment " + r.get("paymentId"));
        });
        s.on("GetCompanyBankAccountList", r -> {
            st.authed(r);
            return Json.ok("Success", "BankAccount", Shop.numbered(funds(st).getAsJsonArray("companyBanks")));
        });
        s.on("FundWalletRequest", r -> request(st, st.authed(r), r, "fund"));
        s.on("payoutWalletRequest", r -> request(st, st.authed(r), r, "payout"));
        s.on("EPInWalletRequest", r -> request(st, st.authed(r), r, "epin"));
        s.on("FundwalletRequestReport", r -> report(st, st.authed(r), r, "fund", "FundRequestReport"));
        s.on("PayoutRequestReport", r -> report(st, st.authed(r), r, "payout", "EPinRequestReport"));
        s.on("EPinRequestReport", r -> report(st, st.authed(r), r, "epin", "EPinRequestReport"));
        s.on("GetTransferFranchiseeDetail", r -> {
            st.authed(r);
            Member f = franchisee(st, r.get("FranchiseeId"));
            return f == null ? Json.ok("Franchisee not found") : Json.ok("Success", "UserName", f.name, "UserId", f.userId);
        });
        s.on("PayoutTransferFranchisee", r -> {
            Member m = st.authed(r);
            Member f = franchisee(st, r.get("TransferUserId"));
            if (f == null || f == m) {
                throw new Fail("Please enter a valid franchisee id");
            }
            return transfer(st, m, f, "dmr", Shop.amount(r.get("Amount")), "Payout Transfer", "Insufficient payout wallet balance");
        });
        s.on("GetUplineDetail", r -> {
            st.authed(r);
            Member u = st.member(r.get("Uplineid"));
            if (u == null) {
                throw new Fail("User id does not exist");
            }
            return Json.ok("Success", "UserName", u.name, "UserId", u.userId, "Status", u.active == 1 ? "1" : "0",
                    "Package", u.packageAmount);
        });
        s.on("EPinTransfer", r -> {
            Member m = st.authed(r);
            Member to = st.member(r.get("TransferUserId"));
            if (to == null || to == m) {
                throw new Fail("Please enter a valid receiver user id");
            }
            return transfer(st, m, to, "epin", Shop.amount(r.get("Amount")), "E-Pin Transfer", "Sorry, You have insufficient E-Pin balance");
        });
        s.on("getEpinLedgerReport", r -> {
            Member m = st.authed(r);
            JsonArray rows = new JsonArray();
            BigDecimal credit = BigDecimal.ZERO;
            BigDecimal debit = BigDecimal.ZERO;
            for (JsonObject l : st.ledger(m, "epin")) {
                if (Store.inRange(l.get("date").getAsString(), r.get("FromDate"), r.get("ToDate"))) {
                    BigDecimal cr = Shop.money(l, "credit");
                    BigDecimal dr = Shop.money(l, "debit");
                    credit = credit.add(cr);
                    debit = debit.add(dr);
                    rows.add(Json.obj("Column1", rows.size() + 1, "userID", Team.number(m.userId), "crAmount", cr, "DrAmount", dr,
                            "oldbalance", Shop.money(l, "balance").subtract(cr).add(dr), "CurrentBalance", l.get("balance"),
                            "MentionDate", Team.iso(l.get("date").getAsString()), "remark", l.get("narration"),
                            "TransactionType", l.get("type"), "TransactionID", "EP" + l.get("id").getAsString()));
                }
            }
            return Json.ok(rows.size() == 0 ? "No transactions found" : "Success", "EpinledgertransactionReport", rows,
                    "Totalcredit", credit, "Totaldebit", debit);
        });
    }

    private static JsonObject funds(Store st) {
        return st.section("funds");
    }

    // ----- add fund -----

    /** A pending fund addition for the wallet the app chose, if that wallet takes the gateway. */
    private static JsonObject fundCheckout(Store st, Member m, Request r, int gateway) {
        String type = r.get("WalletType").trim().toUpperCase(Locale.ROOT);
        String wallet = WALLETS.get(type);
        if (wallet == null) {
            throw new Fail("Please select wallet type");
        }
        String key = "E".equals(type) ? "epin" : "F".equals(type) ? "fund" : "payout";
        if (funds(st).getAsJsonObject("gateways").get(key).getAsInt() != gateway) {
            throw new Fail("Payment mode not available");
        }
        JsonObject c = Shop.checkout(st, m, "fund", Shop.amount(r.get("amount")));
        c.addProperty("wallet", wallet);
        c.addProperty("walletName", REQUESTS.get(key));
        return c;
    }

    private static Object finishFund(Store st, Member m, JsonObject c, boolean paid, String narration) {
        if (!paid) {
            return Shop.failed(c, "Payment not received, fund not added");
        }
        c.addProperty("state", "Paid");
        String wallet = c.get("wallet").getAsString();
        BigDecimal amount = Shop.money(c, "gatewayAmount");
        st.post(m, wallet, amount, "Fund Added", narration + ", order " + c.get("OrderNo").getAsString());
        return Json.ok("Fund added successfully", "OrderNo", c.get("OrderNo"), "TotalAmount", amount,
                "Orderdate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date()),
                "Mobile", m.mobile, "Newbalance", m.wallet(wallet), "TransactionID", c.get("TransactionId"));
    }

    // ----- offline wallet requests -----

    private static Object request(Store st, Member m, Request r, String kind) {
        JsonObject bank = null;
        for (JsonElement e : funds(st).getAsJsonArray("companyBanks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.get("Id").trim())) {
                bank = e.getAsJsonObject();
            }
        }
        if (bank == null) {
            throw new Fail("Please select the deposit bank");
        }
        String mode = r.get("paymentMode").trim();
        String txnId = r.get("Transactionid").trim();
        if (mode.isEmpty() || txnId.isEmpty()) {
            throw new Fail(mode.isEmpty() ? "Please select the payment mode" : "Please enter the transaction id");
        }
        BigDecimal amount = Shop.amount(r.get("amount"));
        JsonArray rows = st.list("walletRequests");
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("UserId").getAsString().equals(m.userId) && o.get("TransactionId").getAsString().equalsIgnoreCase(txnId)) {
                throw new Fail("This transaction id is already used in request " + o.get("id").getAsString());
            }
        }
        int id = rows.size() + 1;
        rows.add(Json.obj("kind", kind, "date", Store.today(), "id", id, "Status", "Pending", "UserId", m.userId,
                "UserName", m.name, "Amount", amount, "TransactionId", txnId, "OnlineTransactionId", "",
                "MentionBy", m.userId, "MentionDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date()),
                "ApproveBy", "", "ApproveDate", "", "PaymentMode", mode, "Narration", r.get("Remark").trim(),
                "DepositBankID", bank.get("id"), "RequestType", REQUESTS.get(kind), "RequestTo", "Company", "img", "",
                "accno2", bank.get("BankName").getAsString() + " (" + bank.get("AccountNo").getAsString() + ")"));
        return Json.ok("Your " + REQUESTS.get(kind) + " request of Rs " + Json.money(amount) + " has been submitted (request " + id + ")");
    }

    private static Object report(Store st, Member m, Request r, String kind, String key) {
        JsonArray rows = new JsonArray();
        JsonArray all = st.list("walletRequests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("UserId").getAsString().equals(m.userId) && o.get("kind").getAsString().equals(kind)
                    && Store.inRange(o.get("date").getAsString(), r.get("FromDate"), r.get("ToDate"))) {
                JsonObject row = o.deepCopy();
                row.addProperty("Column1", rows.size() + 1);
                rows.add(row);
            }
        }
        return Json.ok(rows.size() == 0 ? "No request found" : "Success", key, rows);
    }

    // ----- transfers -----

    private static Member franchisee(Store st, String id) {
        for (JsonElement e : funds(st).getAsJsonArray("franchisees")) {
            if (e.getAsString().equalsIgnoreCase(id.trim())) {
                return st.member(id);
            }
        }
        return null;
    }

    /** Moves an amount from one member's wallet to the same wallet of another. */
    private static Object transfer(Store st, Member from, Member to, String wallet, BigDecimal amount, String type, String lowMessage) {
        if (!st.post(from, wallet, amount.negate(), type, "Transferred to " + to.name + " (" + to.userId + ")")) {
            throw new Fail(lowMessage);
        }
        st.post(to, wallet, amount, type, "Received from " + from.name + " (" + from.userId + ")");
        return Json.ok("Rs " + Json.money(amount) + " transferred to " + to.name + " (" + to.userId + ")");
    }
}
