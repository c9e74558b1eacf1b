/*
 * Drives the recharge history screen against the report rows held in the server store. The
 * expected row count is worked out from the store itself. Then each history action (repeat,
 * filter, dispute, share) is clicked, and the screen it opens is built from its started intent
 * through the open helper. The rowOf, cell, date and daysAgo helpers find rows by transaction id
 * and build the dd MMM yyyy dates that both the filter dialog and Store.inRange use.
 */
package com.melvevia.moneyfy.Recharge;

import static com.melvevia.moneyfy.Recharge.RechargeTest.message;
import static com.melvevia.moneyfy.Recharge.RechargeTest.reports;
import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.Recharge.RechargeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.BillPaymentActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportSahreActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RechargeReportTest {

    @Test
    public void historyRepeatsFiltersDisputesAndShares() {
        RechargeTest.dashboard();
        RechargeReportActivity report = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();
        RecyclerView list = report.findViewById(R.id.recyclerView);
        String from = daysAgo(30);
        String to = daysAgo(0);
        // The first load must show exactly the user's rows dated from 30 days ago through today; a
        // row dated 31 days back is not counted.
        long lastMonth = reports().stream().filter(r -> Store.inRange(date(r), from, to)).count();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == lastMonth);

        // Rows are found by transaction id rather than position because the visible count depends
        // on today's date. Repeating a mobile recharge opens the recharge form prefilled with its
        // number and amount, while the bill row opens the bill form.
        rowOf(list, "MR1000000005").findViewById(R.id.repeatTop).performClick();
        RechargeActivity again = open(report, RechargeActivity.class);
        assertEquals("9876543210", TestSupport.text(again, R.id.et_number));
        assertEquals("199", TestSupport.text(again, R.id.et_amount));
        rowOf(list, "MR1000000004").findViewById(R.id.repeatTop).performClick();
        BillPaymentActivity bill = open(report, BillPaymentActivity.class);
        assertEquals("123456789", TestSupport.text(bill, R.id.et_number));
        assertEquals("1200.50", TestSupport.text(bill, R.id.et_amount));

        // The filter dialog widens the start to 45 days back and narrows by mobile number, which
        // must leave only MR1000000001.
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.startDate)).setText(daysAgo(45));
        ((TextView) filter.findViewById(R.id.mobileEt)).setText("9000000001");
        filter.findViewById(R.id.filter).performClick();
        // Both the count and the id are checked inside the wait, so a stale one-row list cannot
        // satisfy it.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1
                && cell(row(list, 0), R.id.transactonId).equals("MR1000000001"));

        row(list, 0).findViewById(R.id.disputeView).performClick();
        // Disputing shows a confirmation dialog; comparing against the filter dialog tells the new
        // one apart.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog() != filter);
        assertTrue(message(TestSupport.dialog()).startsWith("Your dispute for transaction MR1000000001 is registered"));
        // After a dispute the row hides its dispute button, and the user's first stored report row
        // must read disputestatus 0.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.disputeView).getVisibility());
        assertEquals(0, reports().get(0).get("disputestatus").getAsInt());

        // Share opens a receipt screen for the same transaction, whose own share button must then
        // produce a PNG.
        row(list, 0).findViewById(R.id.share).performClick();
        RechargeReportSahreActivity receipt = open(report, RechargeReportSahreActivity.class);
        assertEquals("MR1000000001", TestSupport.text(receipt, R.id.tv_transaction_id));
        RechargeTest.assertSharesScreenshot(receipt);
    }

    @Test
    public void filterWithNoMatchEmptiesTheList() {
        RechargeTest.dashboard();
        RechargeReportActivity report = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();
        RecyclerView list = report.findViewById(R.id.recyclerView);
        // Waiting for a non-empty list first makes the later zero come from the filter, not from a
        // list that has not loaded yet.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.mobileEt)).setText("9999999999");
        filter.findViewById(R.id.filter).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, report.findViewById(R.id.noDataView).getVisibility());
    }

    /**
     * Pops the intent the from screen started for that class and builds the target from it, so
     * extras such as the prefilled number and amount reach it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /**
     * Scans every adapter position and fails with the missing id instead of returning null.
     */
    private static View rowOf(RecyclerView list, String transactionId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (cell(row(list, i), R.id.transactonId).equals(transactionId)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + transactionId);
    }

    /**
     * The id must name a TextView inside the row.
     */
    private static String cell(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The first ten characters of Entrydate are the value handed to Store.inRange together with
     * the daysAgo bounds.
     */
    private static String date(JsonObject row) {
        return row.get("Entrydate").getAsString().substring(0, 10);
    }

    /**
     * An English locale keeps month abbreviations independent of the device locale; daysAgo(0) is
     * today and daysAgo(30) is today's date moved back 30 calendar days.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime());
    }
}
