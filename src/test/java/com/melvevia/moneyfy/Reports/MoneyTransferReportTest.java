/*
 * Checks the money transfer report against the stub server's transfers. Opened with its title
 * extra, the report must list MF1001's transfer ids of the last 30 days in the expected order,
 * including a refunded one. Entering an account number in the filter sheet must then narrow the
 * list to that account's transfers. The expected ids come from the transfers helper, which reads
 * the store and applies the same date window and account match.
 */
package com.melvevia.moneyfy.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Activity.MoneyTransferReportActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferReportTest {

    /** Drawer item 31 opens the last 30 days of transfers; the account-number filter keeps that account's. */
    @Test
    public void showsTransfersAndFiltersByAccount() {
        TestSupport.login("MF1001", "Asha@1234");
        // The activity is started directly with the title extra rather than through the drawer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyTransferReportActivity.class)
                .putExtra("Title", "Money Transfer Report").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MoneyTransferReportActivity a = Robolectric.buildActivity(MoneyTransferReportActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        List<String> shown = ReportScreens.rows(rv, R.id.transactionId);
        // The shown ids must equal the store-derived list exactly, so order matters as well as
        // membership.
        assertEquals(transfers(""), shown);
        assertTrue(shown.containsAll(List.of("MT1005", "MT1003", "MT1002")));
        assertTrue(ReportScreens.rows(rv, R.id.status).contains("Refunded"));

        Dialog sheet = ReportScreens.openFilter(a);
        ((TextView) sheet.findViewById(R.id.accountnumEt)).setText("5001002003");
        // The account number typed into the sheet is applied by clicking its filter button.
        sheet.findViewById(R.id.filter).performClick();
        // The filtered response has fewer rows than the unfiltered one, so the wait ends when the
        // count drops.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() < shown.size());
        List<String> filtered = ReportScreens.rows(rv, R.id.transactionId);
        assertEquals(transfers("5001002003"), filtered);
        assertTrue(filtered.containsAll(List.of("MT1005", "MT1003")));
        // Every remaining row's transfer text must be exactly the filtered account number.
        assertTrue(ReportScreens.rows(rv, R.id.transferTv).stream().allMatch("5001002003"::equals));
    }

    /** MF1001's transfer ids of the last 30 days to an account holding accountNo, newest first. */
    private static List<String> transfers(String accountNo) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : TestSupport.server().store().list("moneyTransfers")) {
            JsonObject row = e.getAsJsonObject();
            // contains with an empty accountNo is true for every row, so transfers("") keeps all
            // of MF1001's transfers in the window.
            if (row.get("userId").getAsString().equals("MF1001") && row.get("accountNo").getAsString().contains(accountNo)
                    && ReportScreens.within(row.get("date").getAsString(), 30, 0)) {
                // Inserting each match at the front reverses the store's order, giving the order
                // the report is expected to list.
                ids.add(0, row.get("txnId").getAsString());
            }
        }
        return ids;
    }
}
