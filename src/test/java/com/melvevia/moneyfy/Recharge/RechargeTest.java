/*
 * Runs the mobile and DTH recharge flows against the test server, and holds the public static
 * helpers that the other recharge tests import. The framework never links screens here. A test
 * pops the intent one screen started (with started or getNextStartedActivity), builds the next
 * screen from it, and hands any result back with receiveResult, so calls must follow the order in
 * which the app opens screens. Balances and report rows are read straight from the server store
 * through wallet and reports. They are snapshotted before a payment and compared after it. The
 * Contacts provider supplies the phone book for the contact test.
 */
package com.melvevia.moneyfy.Recharge;

import static com.melvevia.moneyfy.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.DthPlanActivity;
import com.melvevia.moneyfy.Recharge.Activity.ROfferActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeStatusActivity;
import com.melvevia.moneyfy.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.moneyfy.Recharge.Activity.TransactionPassEnterActivity;
import com.melvevia.moneyfy.Recharge.Activity.ViewPlanActivity;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void prepaidRechargeWithOfferPlanAndCashback() {
        dashboard();
        // Position 0 of the prepaid picker is Airtel; the number is typed before asking for offers
        // because the offers belong to that number.
        RechargeActivity recharge = pickOperator(operators("Prepaid"), 0, RechargeActivity.class);
        assertEquals("Airtel", text(recharge, R.id.op_title));
        TestSupport.type(recharge, R.id.et_number, "9876543210");

        recharge.findViewById(R.id.btn_roffer).performClick();
        // The offers screen is built from the started intent, and its result is handed back by
        // hand, which puts the chosen offer's 155 amount and description into the form.
        Intent offerRequest = shadowOf(recharge).getNextStartedActivity();
        ROfferActivity offers = Robolectric.buildActivity(ROfferActivity.class, offerRequest).setup().get();
        RecyclerView offerList = offers.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> offerList.getAdapter() != null);
        row(offerList, 1).performClick();
        shadowOf(recharge).receiveResult(offerRequest, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals("155", text(recharge, R.id.et_amount));
        assertEquals("Only for you: unlimited calls, 1 GB data, 300 SMS", text(recharge, R.id.tv_notice));

        // For prepaid, browsing plans first shows a dialog list; clicking its first row starts the
        // plan screen with CircleZone 1.
        recharge.findViewById(R.id.btn_browsePlan).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        row(TestSupport.dialog().findViewById(R.id.recyclerView), 0).performClick();
        Intent planRequest = shadowOf(recharge).getNextStartedActivity();
        assertEquals("1", planRequest.getStringExtra("CircleZone"));
        ViewPlanActivity plans = Robolectric.buildActivity(ViewPlanActivity.class, planRequest).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tabs);
        // The plan tabs load asynchronously; the fourth one, SPECIAL, supplies the 199 plan picked
        // below.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("SPECIAL", tabs.getTabAt(3).getText().toString());
        tabPage(plans, 3).performClick();
        shadowOf(recharge).receiveResult(planRequest, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("199", text(recharge, R.id.et_amount));

        // Both wallets are snapshotted so the deductions and the cashback can be checked against
        // the store afterwards.
        BigDecimal moneyfy = wallet("moneyfy");
        BigDecimal cashback = wallet("dmr");
        recharge.findViewById(R.id.btn_recharge).performClick();
        Dialog sheet = paymentSheet();
        // The sheet splits the 199 between the wallets: 39.80 from the moneyfy wallet plus 159.20
        // from the cashback (dmr) wallet, which together make 199, and the paytm option stays
        // hidden.
        assertEquals("\u20b9 39.80", text(sheet, R.id.moneyfyWalletAmount));
        assertEquals("\u20b9 159.20", text(sheet, R.id.cashbackWalletAmount));
        assertEquals(View.GONE, sheet.findViewById(R.id.paytmView).getVisibility());
        sheet.findViewById(R.id.haveACodeTv).performClick();
        ((TextView) sheet.findViewById(R.id.offerCodeEt)).setText("AIRTEL10");
        // Seeing the offer detail turn visible is the sign the code was accepted, so the wait must
        // pass before submitting.
        sheet.findViewById(R.id.applyTv).performClick();
        TestSupport.waitUntil(() -> sheet.findViewById(R.id.offerCodeDetailView).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.submitBtn).performClick();
        // Submitting opens the transaction password screen, and the status screen is started only
        // after the password result is handed back.
        enterTransactionPassword(recharge, TestSupport.TXN_PASSWORD);

        Intent statusRequest = started(recharge, RechargeStatusActivity.class);
        RechargeStatusActivity status = Robolectric.buildActivity(RechargeStatusActivity.class, statusRequest).setup().get();
        assertEquals("Recharge Successfull", text(status, R.id.tv_statusMsg));
        assertEquals("AIRTEL10", text(status, R.id.offerCodeTv));
        // The status screen shows the cashback wallet share as 159.2, without the trailing zero
        // the sheet used.
        assertEquals("\u20b9 159.2", text(status, R.id.tv_cashbackwallet_amount));
        assertEquals(moneyfy.subtract(new BigDecimal("39.80")), wallet("moneyfy"));
        // The dmr wallet loses its 159.20 share and gains 19.90 from AIRTEL10, ten percent of 199;
        // the moneyfy wallet only loses its 39.80.
        assertEquals(cashback.subtract(new BigDecimal("159.20")).add(new BigDecimal("19.90")), wallet("dmr"));
        // The newest report row is the last one, because reports keeps the store's order.
        JsonObject row = reports().get(reports().size() - 1);
        assertEquals("9876543210", row.get("RechargeMobile").getAsString());
        assertEquals(199, row.get("RechargeAmount").getAsInt());
        assertEquals("Success", row.get("Status").getAsString());
        assertEquals(row.get("TransactionId").getAsString(), text(status, R.id.tv_transaction_id));

        // The receipt share check is the same one the history test uses.
        assertSharesScreenshot(status);

        ViewPager recent = recharge.findViewById(R.id.viewpager);
        // The recent-transactions adapter is remembered because the refresh replaces the adapter,
        // so a change of identity is what the wait below looks for.
        PagerAdapter before = recent.getAdapter();
        status.findViewById(R.id.btn_done).performClick();
        // Done returns a result that, once handed back, clears the number field.
        shadowOf(recharge).receiveResult(statusRequest, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertEquals("", text(recharge, R.id.et_number));
        TestSupport.waitUntil(() -> recent.getAdapter() != before);
        // Page 0 of the new adapter must hold the transaction just made.
        View latest = (View) recent.getAdapter().instantiateItem(recent, 0);
        assertEquals(row.get("TransactionId").getAsString(), ((TextView) latest.findViewById(R.id.transactonId)).getText().toString());
    }

    @Test
    public void dthInfoAndPlanFillTheForm() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // For DTH the offer button reads DTH Info and fetches the subscriber's name and current
        // plan for the typed number.
        RechargeActivity recharge = pickOperator(operators("DTH"), 0, RechargeActivity.class);
        assertEquals("DTH Info", text(recharge, R.id.btn_roffer));
        TestSupport.type(recharge, R.id.et_number, "1234567890");
        recharge.findViewById(R.id.btn_roffer).performClick();
        TestSupport.waitUntil(() -> recharge.findViewById(R.id.customerInfoView).getVisibility() == View.VISIBLE);
        assertEquals("Asha Verma", text(recharge, R.id.custName));
        assertEquals("Hindi Smart HD", text(recharge, R.id.custPlan));

        // Unlike prepaid, DTH browsing starts the plan screen straight away, with no dialog in
        // between.
        recharge.findViewById(R.id.btn_browsePlan).performClick();
        Intent planRequest = shadowOf(recharge).getNextStartedActivity();
        assertEquals(DthPlanActivity.class.getName(), planRequest.getComponent().getClassName());
        DthPlanActivity plans = Robolectric.buildActivity(DthPlanActivity.class, planRequest).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tabs);
        TestSupport.waitUntil(() -> tabs.getTabCount() == 3);
        // The first row of the first tab fills in 350 and a notice naming the plan.
        tabPage(plans, 0).performClick();
        shadowOf(recharge).receiveResult(planRequest, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("350", text(recharge, R.id.et_amount));
        assertEquals("Hindi Smart HD: 200+ channels", text(recharge, R.id.tv_notice));
    }

    @Test
    public void contactsSuggestAndPickTheNumber() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // The permission is granted and the provider registered before the recharge screen is
        // built, because the suggestions are already present right after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeActivity recharge = pickOperator(operators("Prepaid"), 0, RechargeActivity.class);

        AutoCompleteTextView number = recharge.findViewById(R.id.et_number);
        ListAdapter suggestions = number.getAdapter();
        // +91 98765-43210 and 9876543210 count as one number, so the three contacts give two
        // suggestions.
        assertEquals(2, suggestions.getCount());
        // Typing 98 keeps only the 9876543210 entry; the 7000012345 entry drops out.
        number.setText("98");
        TestSupport.waitUntil(() -> suggestions.getCount() == 1);
        // A plain FrameLayout parent is enough to inflate a suggestion row for inspection.
        View item = suggestions.getView(0, null, new FrameLayout(recharge));
        assertEquals("Ravi Kumar", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals("9876543210", ((TextView) item.findViewById(R.id.number)).getText().toString());

        recharge.findViewById(R.id.iv_contact).performClick();
        Intent pick = shadowOf(recharge).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
        // The picked contact is returned as a data URI ending in 2, which the provider maps to its
        // second row; the app reduces +91 (700) 001-2345 to the ten digits 7000012345.
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "2")));
        assertEquals("7000012345", number.getText().toString());
    }

    @Test
    public void numberAndAmountRulesStopTheRecharge() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        RechargeActivity recharge = pickOperator(operators("Prepaid"), 0, RechargeActivity.class);
        TextView number = recharge.findViewById(R.id.et_number);
        View submit = recharge.findViewById(R.id.btn_recharge);
        // Checks run in order (empty, then first digit, then length, and only then the amount),
        // with each failing click leaving its error on the field.
        submit.performClick();
        assertEquals(recharge.getString(R.string.fieldEmpty), number.getError().toString());
        // 5123456789 has ten digits but starts with 5, so the first-digit rule fires before the
        // length rule is reached.
        number.setText("5123456789");
        submit.performClick();
        assertEquals("Mobile Number should start with 6,7,8,9", number.getError().toString());
        // 98765 passes the first-digit rule and fails on length.
        number.setText("98765");
        submit.performClick();
        assertEquals("Mobile Number should be length of 10", number.getError().toString());
        number.setText("9876543210");
        submit.performClick();
        assertNotNull(((TextView) recharge.findViewById(R.id.et_amount)).getError());
        // With a valid number but no amount, the wait gives pending work a turn before asserting
        // that no payment sheet opened.
        TestSupport.waitUntil(() -> true);
        assertNull(TestSupport.dialog());
    }

    @Test
    public void aRechargeAboveTheWalletsIsRefused() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // Operator 1 with 5000 is used to exceed both wallets; balances and the report count are
        // snapshotted first.
        RechargeActivity recharge = pickOperator(operators("Prepaid"), 1, RechargeActivity.class);
        TestSupport.type(recharge, R.id.et_number, "9123456789");
        TestSupport.type(recharge, R.id.et_amount, "5000");
        BigDecimal moneyfy = wallet("moneyfy");
        BigDecimal cashback = wallet("dmr");
        int rows = reports().size();
        recharge.findViewById(R.id.btn_recharge).performClick();
        Dialog sheet = paymentSheet();
        // With the wallets short, the sheet shows the paytm option, yet submitting anyway still
        // goes on to the password screen.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.paytmView).getVisibility());
        sheet.findViewById(R.id.submitBtn).performClick();
        enterTransactionPassword(recharge, TestSupport.TXN_PASSWORD);
        // The refusal comes as a new dialog beside the still-open sheet.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog() != sheet);
        assertTrue(message(TestSupport.dialog()).startsWith("Insufficient wallet balance, add Rs "));
        // No status screen is queued and nothing in the store changes: both balances and the
        // user's report count are as before.
        assertFalse(opens(shadowOf(recharge).peekNextStartedActivity(), RechargeStatusActivity.class));
        assertEquals(moneyfy, wallet("moneyfy"));
        assertEquals(cashback, wallet("dmr"));
        assertEquals(rows, reports().size());
    }

    @Test
    public void aFailedRechargeIsRefundedAndShownAsFailed() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // Operator 2 is Vi, and this run expects the server to fail a 49 recharge on it.
        RechargeActivity recharge = pickOperator(operators("Prepaid"), 2, RechargeActivity.class);
        assertEquals("Vi", text(recharge, R.id.op_title));
        TestSupport.type(recharge, R.id.et_number, "9123456780");
        TestSupport.type(recharge, R.id.et_amount, "49");
        BigDecimal moneyfy = wallet("moneyfy");
        BigDecimal cashback = wallet("dmr");
        recharge.findViewById(R.id.btn_recharge).performClick();
        paymentSheet().findViewById(R.id.submitBtn).performClick();
        enterTransactionPassword(recharge, TestSupport.TXN_PASSWORD);
        RechargeStatusActivity status = Robolectric.buildActivity(RechargeStatusActivity.class,
                started(recharge, RechargeStatusActivity.class)).setup().get();
        assertEquals("Recharge Failed", text(status, R.id.tv_statusMsg));
        assertTrue(text(status, R.id.tv_notice).endsWith("Rs 49.00 is refunded to your wallets"));
        // Balances equal the pre-payment snapshot, so anything taken was returned, yet a row with
        // status Failed is still recorded.
        assertEquals(moneyfy, wallet("moneyfy"));
        assertEquals(cashback, wallet("dmr"));
        assertEquals("Failed", reports().get(reports().size() - 1).get("Status").getAsString());
    }

    // ----- helpers shared by the recharge area's tests -----

    /** Opens the dashboard the login started and waits until it has cached the operators and circles. */
    public static DashboardActivity dashboard() {
        // The two preference keys come from string resources, and the wait needs both to be
        // non-empty, so a partly finished load keeps it waiting.
        Intent intent = TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        AppPreferences prefs = new AppPreferences(dashboard);
        TestSupport.waitUntil(() -> !prefs.get(dashboard.getString(R.string.circle_list_data)).isEmpty()
                && !prefs.get(dashboard.getString(R.string.operator_list_data)).isEmpty());
        return dashboard;
    }

    /** The operator picker the dashboard opens for a category. */
    public static SelectOperatorActivity operators(String type) {
        // The picker is built directly with Title and Type extras rather than through the
        // dashboard, so a test needs only a login; Type is a category such as Prepaid or DTH.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectOperatorActivity.class)
                .putExtra("Title", "Select " + type + " Operator").putExtra("Type", type);
        return Robolectric.buildActivity(SelectOperatorActivity.class, intent).setup().get();
    }

    /**
     * Waits until the list has a row at position, then clicks it and builds the screen class the
     * click started, such as RechargeActivity.
     */
    public static <T extends Activity> T pickOperator(SelectOperatorActivity picker, int position, Class<T> screen) {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        return Robolectric.buildActivity(screen, started(picker, screen)).setup().get();
    }


    /** The first plan row of a plan screen's tab. */
    static View tabPage(Activity plans, int tab) {
        // setCurrentItem without smooth scrolling switches page at once, and the forced layout
        // gives the page's RecyclerView rows to click.
        ViewPager pager = plans.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab, false);
        layout(plans);
        return row(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view), 0);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920, so RecyclerViews create
     * their row views and a screenshot of the window has real dimensions.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits until the screen has started the given activity and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // The target must be the next unconsumed started intent; an earlier start still left in
        // the queue keeps the peek from ever matching.
        TestSupport.waitUntil(() -> opens(shadowOf(from).peekNextStartedActivity(), screen));
        return shadowOf(from).getNextStartedActivity();
    }

    public static boolean opens(Intent intent, Class<? extends Activity> screen) {
        // Returns false for a null intent or one without a component, such as a chooser, so it can
        // be polled before anything has been started.
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    public static Dialog paymentSheet() {
        // A dialog only counts as the payment sheet once it contains submitBtn, so the plan dialog
        // or an alert is not taken for it.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(R.id.submitBtn) != null);
        return TestSupport.dialog();
    }

    /** Fills the transaction password screen the payment opened and hands its result back. */
    public static void enterTransactionPassword(Activity screen, String password) {
        // The order matters: pop the request, build and fill the password screen, submit, then
        // hand its result back to the screen that asked for it.
        Intent request = started(screen, TransactionPassEnterActivity.class);
        TransactionPassEnterActivity pass = Robolectric.buildActivity(TransactionPassEnterActivity.class, request).setup().get();
        TestSupport.type(pass, R.id.passwordEt, password);
        pass.findViewById(R.id.submitBtn).performClick();
        // Waiting for isFinishing makes sure the screen has finished handling submit before its
        // result code and intent are read.
        TestSupport.waitUntil(pass::isFinishing);
        shadowOf(screen).receiveResult(request, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
    }

    /** Share saves a PNG of the receipt and offers it to a sharing app. */
    public static void assertSharesScreenshot(Activity receipt) {
        // The receipt is laid out first so its screenshot has a size; the share button then starts
        // a chooser wrapping a send intent whose stream must be a non-empty file.
        layout(receipt);
        receipt.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
    }


    public static String text(Activity activity, int id) {
        return TestSupport.text(activity, id);
    }

    public static String text(Dialog dialog, int id) {
        // Works for any dialog view that is a TextView, such as the payment sheet's amount and
        // code fields.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String message(Dialog dialog) {
        // android.R.id.message is the message view of a framework alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static BigDecimal wallet(String name) {
        // Reads the balance straight from the store's member record for USER_ID; these tests use
        // the names moneyfy and dmr.
        return TestSupport.server().store().member(TestSupport.USER_ID).wallet(name);
    }

    /** MF1001's recharge report rows in the order they were made. */
    public static List<JsonObject> reports() {
        List<JsonObject> rows = new ArrayList<>();
        // Keeps only rows whose userId equals USER_ID, in the store's own order, so the last
        // element is the newest.
        TestSupport.server().store().list("rechargeReports").forEach(e -> {
            if (e.getAsJsonObject().get("userId").getAsString().equals(TestSupport.USER_ID)) {
                rows.add(e.getAsJsonObject());
            }
        });
        return rows;
    }

    /** The phone's contacts: two entries for one number (deduplicated) and one more. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds a display name, a number and a null returned for any other requested
         * column.
         */
        private static final Object[][] ROWS = {
                {"Ravi Kumar", "+91 98765-43210", null},
                {"Neha Singh", "+91 (700) 001-2345", null},
                {"Ravi Office", "9876543210", null}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns in the requested order, so a caller
            // must pass a projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            for (int i = 0; i < ROWS.length; i++) {
                // A numeric last path segment selects the single row with that one-based index, so
                // .../2 gives the second row; any other URI returns every row.
                if (!id.matches("\\d+") || Integer.parseInt(id) == i + 1) {
                    List<Object> values = new ArrayList<>();
                    for (String column : projection) {
                        values.add(column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? ROWS[i][0]
                                : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? ROWS[i][1] : ROWS[i][2]);
                    }
                    cursor.addRow(values.toArray());
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Returning null leaves the MIME type unknown; the write methods below change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
