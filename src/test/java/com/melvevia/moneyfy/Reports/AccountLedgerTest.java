/*
 * Checks the account ledger reached from the dashboard's payout card against the stub server's
 * store. It opens on the cashback tab with today's rows and their credit total. A 30-day filter
 * then widens it, and the main tab must show its own rows, debit total and level-income grid. A
 * date window with no rows must empty the list and zero the total. The ledger and total helpers
 * here are also used by other report tests to turn store rows into the counts and rupee texts the
 * screens show.
 */
package com.melvevia.moneyfy.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Activity.AccountLedgerActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import stubserver.Json;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountLedgerTest {

    /** The payout card opens the cashback tab (today's rows); a 30-day filter shows it; the main tab has today's rows and the level grid; a filter with no rows empties it. */
    @Test
    public void payoutCardOpensCashbackTabThenMainTab() {
        Intent intent = ReportScreens.fromDashboard("MF1001", "Asha@1234", R.id.payoutWalletCard);
        AccountLedgerActivity a = Robolectric.buildActivity(AccountLedgerActivity.class, intent).setup().get();
        RecyclerView main = a.findViewById(R.id.recyclerViewMainWallet);
        RecyclerView cashback = a.findViewById(R.id.recyclerViewCashBackWallet);
        RecyclerView grid = a.findViewById(R.id.gridView);
        List<JsonObject> today = ledger("dmr", 0);
        // The wait covers both outcomes for the cashback tab. With no rows dated today it waits
        // for the no-data view, otherwise for exactly today's row count. In both cases the main
        // list and level grid must also have loaded.
        TestSupport.waitUntil(() -> main.getAdapter().getItemCount() > 0 && grid.getAdapter().getItemCount() > 0
                && (today.isEmpty() ? ReportScreens.shown(a, R.id.noDataView) : cashback.getAdapter().getItemCount() == today.size()));
        assertTrue(ReportScreens.shown(a, R.id.recyclerViewCashBackWallet));
        assertFalse(ReportScreens.shown(a, R.id.gridView));
        // The credited text must match the store sum for today, e.g. a sum formatted as 250.00
        // becomes "₹ 250".
        assertEquals("\u20b9 " + total(today, "credit"), TestSupport.text(a, R.id.creditedAmount));

        // Opening a 30-days-ago to today window reloads the cashback list, and the wait is for the
        // store's 30-day row count.
        ReportScreens.filter(a, 30, 0);
        List<JsonObject> dmr = ledger("dmr", 30);
        TestSupport.waitUntil(() -> cashback.getAdapter().getItemCount() == dmr.size());
        List<String> narrations = ReportScreens.rows(cashback, R.id.description);
        assertTrue(narrations.contains("Recharge cashback credited"));
        assertTrue(narrations.contains("Mobile recharge 9000000001"));
        assertEquals(dmr.size(), narrations.size());
        assertEquals("\u20b9 " + total(dmr, "credit"), TestSupport.text(a, R.id.creditedAmount));
        assertEquals("\u20b9 " + total(dmr, "debit"), TestSupport.text(a, R.id.debitedAmount));

        // Switching tabs shows the grid and hides the no-data view; the debit total then follows
        // the main wallet's rows of today only.
        a.findViewById(R.id.mainWalletTab).performClick();
        assertTrue(ReportScreens.shown(a, R.id.gridView));
        assertFalse(ReportScreens.shown(a, R.id.noDataView));
        assertTrue(ReportScreens.rows(main, R.id.description).contains("Payout to bank account"));
        assertEquals("\u20b9 " + total(ledger("main", 0), "debit"), TestSupport.text(a, R.id.debitedAmount));
        // The grid must list exactly three levels in order, but only the first cell's value is
        // checked, against today's level 1 income.
        assertEquals(List.of("Level 1", "Level 2", "Level 3"), ReportScreens.rows(grid, R.id.title));
        assertEquals("\u20b9 " + levelIncome(1), ReportScreens.rows(grid, R.id.value).get(0));

        // A window from 400 to 380 days ago is expected to hold no rows, so the list empties and
        // the debit text falls to "₹ 0", which is how "0.00" looks after the ".00" strip.
        ReportScreens.filter(a, 400, 380);
        TestSupport.waitUntil(() -> ReportScreens.shown(a, R.id.noDataView));
        assertEquals(0, main.getAdapter().getItemCount());
        assertEquals("\u20b9 0", TestSupport.text(a, R.id.debitedAmount));
    }

    /** MF1001's rows of one wallet in the last days (0: today). */
    static List<JsonObject> ledger(String wallet, int days) {
        Store st = TestSupport.server().store();
        List<JsonObject> rows = st.ledger(st.member("MF1001"), wallet);
        // Rows are dropped unless dated between days ago and today; with days 0 only rows dated
        // today stay.
        rows.removeIf(row -> !ReportScreens.within(row.get("date").getAsString(), days, 0));
        return rows;
    }

    /** The sum as the screens show it: whole rupees without ".00". */
    static String total(List<JsonObject> rows, String key) {
        // Amounts are summed as BigDecimal from zero, so an empty list gives a zero sum. Stripping
        // ".00" turns "1200.00" into "1200" but leaves "1200.50" as it is.
        return Json.money(rows.stream().map(row -> row.get(key).getAsBigDecimal()).reduce(BigDecimal.ZERO, BigDecimal::add))
                .replace(".00", "");
    }

    /**
     * Sums MF1001's income rows at the given level that are dated today, in the same rupee text as
     * total. Rows without a level field are skipped before getAsInt is called.
     */
    private static String levelIncome(int level) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : TestSupport.server().store().list("income")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals("MF1001") && row.has("level") && row.get("level").getAsInt() == level
                    && row.get("date").getAsString().equals(Store.today())) {
                sum = sum.add(row.get("amount").getAsBigDecimal());
            }
        }
        return Json.money(sum).replace(".00", "");
    }
}
