/*
 * Covers adding to, requesting and transferring wallet money through the payout screens against
 * the stub server. Each test logs in as MF1002, opens a screen with open, drives it through view
 * clicks and TestSupport.type, and then checks both the UI and the stub store's records.
 * fillRequest and choose drive the shared bank-deposit form; filter and pick set report dates
 * through the date pickers; started waits for an activity launch, and request finds a stored
 * wallet request by its transaction id. Store reads are synchronized on the store.
 */
package com.melvevia.moneyfy.PayoutManagement;

import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.TestSupport.text;
import static com.melvevia.moneyfy.TestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FranchiseeTransferActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.FundRequestActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.PayoutRequestActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.PayoutRequestReportActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingStatusActivity;
import com.melvevia.moneyfy.TestSupport;
import com.razorpay.CheckoutActivity;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;

import stubserver.Member;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    private static final String USER = "MF1002";

    @Test
    public void razorpayAddsToTheFundWalletAndEndsOnTheStatus() throws Exception {
        // No Google Play services on the simulated device, so Razorpay's advertising-id lookup does not hold the AsyncTask executor.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The Member object reflects live server state, so wallet reads before and after an action
        // show what that action moved.
        Member m = member(USER);
        TestSupport.login(USER, "Ravi@1234");
        AddFundActivity add = open(AddFundActivity.class);
        RecyclerView modes = add.findViewById(R.id.recyclerView);
        // The add-fund screen lists four payment modes once they load; rows are chosen by
        // position.
        TestSupport.waitUntil(() -> modes.getAdapter().getItemCount() == 4);
        BigDecimal before = m.wallet("fund");
        add.findViewById(R.id.fundRadio).performClick();
        TestSupport.type(add, R.id.amount, "500");
        // Row 2 is the mode that starts Razorpay checkout with netbanking prefilled.
        row(modes, 2).performClick();

        // The checkout options arrive as a JSON string extra on the intent that starts Razorpay's
        // activity.
        JSONObject options = new JSONObject(started(add, CheckoutActivity.class).getStringExtra("OPTIONS"));
        assertEquals("netbanking", options.getString("prefill.method"));
        // Razorpay amounts are in paise, so 500 rupees becomes 500 × 100 = 50000.
        assertEquals(50000, options.getInt("amount"));
        // The SDK callback is called directly with a built PaymentData, since no real checkout
        // runs.
        add.onPaymentSuccess("pay_fund1", payment(options.getString("order_id"), "pay_fund1"));
        Intent result = started(add, ShoppingStatusActivity.class);
        BigDecimal after = before.add(new BigDecimal("500"));
        assertEquals(0, after.compareTo(m.wallet("fund")));
        // The balance label shows the new total with trailing zeros stripped, e.g. 1500.00 plus
        // 500 shows "₹ 2000".
        assertEquals("\u20b9 " + after.stripTrailingZeros().toPlainString(), text(add, R.id.balance));

        ShoppingStatusActivity status = Robolectric.buildActivity(ShoppingStatusActivity.class, result).setup().get();
        assertEquals("Fund Added Successfully", text(status, R.id.tv_shopingTitle));
        assertEquals("\u20b9 500", text(status, R.id.tv_amount));
    }

    @Test
    public void unpaidPaytmPaymentAddsNothing() {
        Member m = member(USER);
        TestSupport.login(USER, "Ravi@1234");
        AddFundActivity add = open(AddFundActivity.class);
        RecyclerView modes = add.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> modes.getAdapter().getItemCount() == 4);
        // This test funds the epin wallet, so that balance is the one that must not change.
        BigDecimal before = m.wallet("epin");
        add.findViewById(R.id.ePinRadio).performClick();
        TestSupport.type(add, R.id.amount, "300");
        // Row 0 leads to a Paytm payment that ends unpaid, sending the screen straight to the
        // status with IsSuccess false.
        row(modes, 0).performClick();

        Intent result = started(add, ShoppingStatusActivity.class);
        assertFalse(result.getBooleanExtra("IsSuccess", true));
        ShoppingStatusActivity status = Robolectric.buildActivity(ShoppingStatusActivity.class, result).setup().get();
        assertEquals("Fund didn't added", text(status, R.id.tv_shopingTitle));
        assertEquals(0, before.compareTo(m.wallet("epin")));
    }

    @Test
    public void fundRequestGoesToTheCompanyBank() {
        TestSupport.login(USER, "Ravi@1234");
        FundRequestActivity request = open(FundRequestActivity.class);
        request.findViewById(R.id.fundRadio).performClick();
        // fillRequest returns the generated transaction id, which is the only key used to find the
        // stored request.
        String txn = fillRequest(request, "1500");
        TestSupport.waitUntil(() -> message() != null);
        // The amount is echoed with two decimals, so "1500" appears as "Rs 1500.00".
        assertTrue(message(), message().startsWith("Your Fund Wallet request of Rs 1500.00 has been submitted"));
        JsonObject row = request(txn);
        assertEquals("fund", row.get("kind").getAsString());
        assertEquals("NEFT", row.get("PaymentMode").getAsString());
        // Picking position 1 in the bank list stores DepositBankID 2, and position 1 in the mode
        // list stores NEFT.
        assertEquals(2, row.get("DepositBankID").getAsInt());
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the request screen.
        TestSupport.waitUntil(request::isFinishing);
    }

    @Test
    public void zeroAmountRequestIsRefused() {
        TestSupport.login(USER, "Ravi@1234");
        FundRequestActivity request = open(FundRequestActivity.class);
        request.findViewById(R.id.ePinRadio).performClick();
        String txn = fillRequest(request, "0");
        TestSupport.waitUntil(() -> message() != null);
        assertEquals("Please enter a valid amount", message());
        // A zero amount is refused before anything reaches the server, and the screen stays open.
        assertEquals(null, request(txn));
        assertFalse(request.isFinishing());
    }

    @Test
    public void payoutRequestShowsInTheReportForItsDatesOnly() {
        TestSupport.login(USER, "Ravi@1234");
        PayoutRequestActivity request = open(PayoutRequestActivity.class);
        String txn = fillRequest(request, "250");
        TestSupport.waitUntil(() -> message() != null);
        assertEquals("payout", request(txn).get("kind").getAsString());
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(request::isFinishing);

        PayoutRequestReportActivity report = open(PayoutRequestReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        Calendar today = Calendar.getInstance();
        // A range of today to today must show the request just made as the first row once loading
        // ends.
        filter(report, today, today);
        TestSupport.waitUntil(() -> !TestSupport.loading(report) && txn.equals(((TextView) row(rows, 0).findViewById(R.id.transactionId)).getText().toString()));

        Calendar past = Calendar.getInstance();
        // A range three years back holds no requests, which empties the list and shows the no-data
        // view.
        past.add(Calendar.YEAR, -3);
        filter(report, past, past);
        TestSupport.waitUntil(() -> message() != null);
        assertEquals("No request found", message());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, report.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void aDatePickerLeftOpenWhenTheReportIsTurnedCloses() {
        TestSupport.login(USER, "Ravi@1234");
        ActivityController<PayoutRequestReportActivity> report = Robolectric.buildActivity(PayoutRequestReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayoutRequestReportActivity.class)).setup();
        shadowOf(report.get()).clickMenuItem(R.id.action_filter);
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.startDate);
        start.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Recreating with a date picker open must not leave its fragment behind; the picker is
        // looked up by the start field's text as its tag.
        report.recreate();
        TestSupport.waitUntil(() -> report.get().getSupportFragmentManager().findFragmentByTag(start.getText().toString()) == null);
    }

    @Test
    public void payoutWalletGoesToTheFranchisee() {
        Store st = TestSupport.server().store();
        Member me = member(USER);
        Member franchisee = member("MF1003");
        // Locking the store makes the balance check and the top-up one step, so the member always
        // has at least 40 in dmr before 40 is sent.
        synchronized (st) {
            if (me.wallet("dmr").compareTo(new BigDecimal("40")) < 0) {
                st.post(me, "dmr", new BigDecimal("40"), "Cashback", "Recharge cashback credited");
            }
        }
        TestSupport.login(USER, "Ravi@1234");
        BigDecimal mine = me.wallet("dmr");
        BigDecimal theirs = franchisee.wallet("dmr");
        FranchiseeTransferActivity transfer = open(FranchiseeTransferActivity.class);
        TestSupport.type(transfer, R.id.userId, "MF1003");
        TestSupport.waitUntil(() -> text(transfer, R.id.userName).equals("Neha Singh"));
        TestSupport.type(transfer, R.id.amount, "40");
        // An id the server does not know loses the name found for the earlier one.
        TestSupport.type(transfer, R.id.userId, "MF9999");
        TestSupport.waitUntil(() -> message() != null);
        assertEquals("", text(transfer, R.id.userName));
        // The error dialog is closed so that the next message() reads the transfer's own result.
        TestSupport.dialog().dismiss();
        TestSupport.type(transfer, R.id.userId, "MF1003");
        TestSupport.waitUntil(() -> text(transfer, R.id.userName).equals("Neha Singh"));
        transfer.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> message() != null);
        // The message formats the amount with two decimals and names the receiver by name and id.
        assertEquals("Rs 40.00 transferred to Neha Singh (MF1003)", message());
        assertEquals(0, mine.subtract(new BigDecimal("40")).compareTo(me.wallet("dmr")));
        assertEquals(0, theirs.add(new BigDecimal("40")).compareTo(franchisee.wallet("dmr")));
        // The balance label is refreshed from the server after the transfer.
        assertEquals("\u20b9 " + me.wallet("dmr").stripTrailingZeros().toPlainString(), text(transfer, R.id.ePinBalance));
    }

    /** Picks the second company bank and NEFT, types a new transaction id, the amount and a narration, and submits. */
    private static String fillRequest(Activity screen, String amount) {
        // The deposit account is picked before reading the account number, which the form fills in
        // from the chosen bank.
        screen.findViewById(R.id.depositBankAc).performClick();
        choose(1);
        assertEquals("\u20b9 38123456789", text(screen, R.id.accountNo));
        screen.findViewById(R.id.depositMode).performClick();
        choose(1);
        // A nanoTime-based UTR keeps every request unique in the shared store across tests.
        String txn = "UTR" + System.nanoTime();
        TestSupport.type(screen, R.id.transactionId, txn);
        TestSupport.type(screen, R.id.totalAmount, amount);
        TestSupport.type(screen, R.id.narration, "Deposit at branch");
        screen.findViewById(R.id.register).performClick();
        return txn;
    }

    private static void choose(int position) {
        // The chooser opens as a dialog, possibly after a load, so choose waits for it before
        // clicking the radio at position and OK.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        Dialog list = TestSupport.dialog();
        row(list.findViewById(R.id.recyclerView), position).findViewById(R.id.radioBtn).performClick();
        list.findViewById(R.id.OkBtn).performClick();
    }

    /** Sets the report's date range through its filter sheet and date pickers, then applies it. */
    private static void filter(Activity report, Calendar from, Calendar to) {
        // Any message dialog still showing is dismissed first, so that the latest dialog read
        // after the menu click is the filter sheet.
        Dialog shown = TestSupport.dialog();
        if (shown != null) {
            shown.dismiss();
        }
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pick(sheet.findViewById(R.id.startDate), from);
        pick(sheet.findViewById(R.id.endDate), to);
        sheet.findViewById(R.id.filter).performClick();
    }

    private static void pick(View field, Calendar day) {
        field.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, and updateDate takes the same zero-based month, so no
        // conversion is needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close, so the next field's click opens its own picker and the
        // next getLatestDialog call returns that picker.
        TestSupport.waitUntil(() -> !picker.isShowing());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Member member(String id) {
        return TestSupport.server().store().member(id);
    }

    /**
     * Scans the store's walletRequests list under its lock for the matching TransactionId and
     * returns null if there is none.
     */
    private static JsonObject request(String txn) {
        Store st = TestSupport.server().store();
        synchronized (st) {
            for (JsonElement e : st.list("walletRequests")) {
                if (e.getAsJsonObject().get("TransactionId").getAsString().equals(txn)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }




    /** Waits until the screen starts the given activity and returns its intent, skipping others. */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        // The match is kept in a one-element array, because the lambda cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Each pass pulls started-for-result intents until one targets the requested class;
            // non-matching intents are consumed and lost, and intents with no component are
            // skipped.
            for (ShadowActivity.IntentForResult r; found[0] == null && (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                found[0] = r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(screen.getName()) ? r.intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The PaymentData the Razorpay SDK hands to onPaymentSuccess for a paid order. */
    private static PaymentData payment(String orderId, String paymentId) throws Exception {
        PaymentData p = new PaymentData();
        set(p, "setOrderId", String.class, orderId);
        set(p, "setPaymentId", String.class, paymentId);
        set(p, "setSignature", String.class, "sig_" + paymentId);
        set(p, "setData", JSONObject.class, new JSONObject().put("razorpay_order_id", orderId)
                .put("razorpay_payment_id", paymentId).put("razorpay_signature", "sig_" + paymentId));
        return p;
    }

    private static void set(PaymentData p, String setter, Class<?> type, Object value) throws Exception {
        // getDeclaredMethod with setAccessible reaches the setters whatever their access modifier.
        Method m = PaymentData.class.getDeclaredMethod(setter, type);
        m.setAccessible(true);
        m.invoke(p, value);
    }
}
