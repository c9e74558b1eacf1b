/*
 * Exercises the all-income report screen across its entries. For each title and type code, the
 * screen must list a known seeded row. The Moneyfy wallet view must show credit, debit and net
 * totals that match the store and clear them on an empty date window. The test also checks paging:
 * a 70-day window first shows a 25-row page, and a touch drag to the end of the list must load the
 * rest without repeats. Expected counts are computed from the stub server's store through
 * ReportScreens date ranges.
 */
package com.melvevia.moneyfy.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Activity.AllIncomeActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AllIncomeTest {

    /** Title and type of each AllIncomeActivity intent the dashboard builds (TLR: none does), and a seeded row of the last 30 days. */
    private static final String[][] ENTRIES = {{"My Income", "TI", "Direct income from MF1002"},
            {"Direct Income", "DI", "Direct income from MF1003"}, {"Level Income", "LI", "Level 1 income"},
            {"Binary Income", "BI", "Binary matching income"}, {"Shopping Income", "SI", "Shopping income on team purchase"},
            {"Recharge Income", "RI", "Recharge income"}, {"Leadership Bonus Income", "LB", "TDS on leadership bonus"},
            {"Guaranted Fund Income", "GI", "Guaranteed fund income"}, {"Direct Sponser Royality", "DSR", "Direct sponsor royalty"},
            {"LCP Income", "LCP", "LCP house income"}, {"Monefy Wallet", "MWLR", "Shopping order payment"},
            {"Task Ledger", "TLR", "Earning task reward"}};

    /**
     * Ledger type codes that count as income when incomeRows tallies the expected paged total; TI,
     * MWLR and TLR from ENTRIES are not among them.
     */
    private static final List<String> CODES = List.of("DI", "LI", "BI", "SI", "RI", "LB", "GI", "DSR", "LCP");

    @Test
    public void everyTypeShowsItsRows() {
        TestSupport.login("MF1001", "Asha@1234");
        for (String[] e : ENTRIES) {
            // A fresh activity is built for each entry, with the title and type passed as intent
            // extras.
            AllIncomeActivity a = open(e[0], e[1]);
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            // The wait ends on rows or on the no-data view, so an entry without data fails at the
            // next assertions, with the type code as the message, instead of waiting on.
            TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0 || ReportScreens.shown(a, R.id.noDataView));
            assertEquals(e[0], a.getTitle().toString());
            assertTrue(e[1], ReportScreens.rows(rv, R.id.description).contains(e[2]));
            // The balance view at the top must be visible only for the MWLR entry and hidden for
            // every other type.
            assertEquals(e[1], e[1].equals("MWLR"), ReportScreens.shown(a, R.id.balanceTopView));
        }
    }

    /** The Moneyfy wallet card's ledger shows the wallet's rows of 30 days with credit, debit and net; a filter with no rows clears them. */
    @Test
    public void moneyfyWalletShowsNetAndEmptyFilterClearsIt() {
        Intent intent = ReportScreens.fromDashboard("MF1001", "Asha@1234", R.id.moneyfyWalletCard);
        AllIncomeActivity a = Robolectric.buildActivity(AllIncomeActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        List<JsonObject> rows = AccountLedgerTest.ledger("moneyfy", 30);
        assertEquals(rows.size(), rv.getAdapter().getItemCount());
        assertEquals("\u20b9 " + AccountLedgerTest.total(rows, "credit"), TestSupport.text(a, R.id.creditedAmount));
        assertEquals("\u20b9 " + AccountLedgerTest.total(rows, "debit"), TestSupport.text(a, R.id.debitedAmount));
        // The net is computed in double and formatted with two decimals, e.g. credits 500 and
        // debits 120.5 give "₹ 380.50". Unlike the credit and debit texts, ".00" is kept, which is
        // why the empty case expects "₹ 0.00".
        double net = rows.stream().mapToDouble(r -> r.get("credit").getAsDouble() - r.get("debit").getAsDouble()).sum();
        assertEquals("\u20b9 " + String.format("%.2f", net), TestSupport.text(a, R.id.netAmount));

        ReportScreens.filter(a, 400, 380);
        // The wait needs loading to be over as well as the credit text reset, so the list and net
        // checks run against the finished response.
        TestSupport.waitUntil(() -> !TestSupport.loading(a) && TestSupport.text(a, R.id.creditedAmount).equals("\u20b9 0"));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(ReportScreens.shown(a, R.id.noDataView));
        assertEquals("\u20b9 0.00", TestSupport.text(a, R.id.netAmount));
    }

    /** All income of 70 days holds more than the server's 25-row page: dragging to the list's end loads the rest. */
    @Test
    public void pagingLoadsTheNextPage() {
        TestSupport.login("MF1001", "Asha@1234");
        AllIncomeActivity a = open("My Income", "TI");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        ReportScreens.filter(a, 70, 0);
        // With the 70-day window, the first response is expected to fill exactly one page of 25
        // rows.
        TestSupport.waitUntil(() -> !TestSupport.loading(a) && rv.getAdapter().getItemCount() == 25);
        // The first page's transaction ids are kept to prove later that loading more appends rows
        // without reordering them.
        List<String> first = ReportScreens.rows(rv, R.id.transactionId);
        drag(rv);
        int total = incomeRows(70);
        // Besides the full count, the row at the last position must report view type 0 before the
        // rows are read.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == total && rv.getAdapter().getItemViewType(total - 1) == 0);
        List<String> all = ReportScreens.rows(rv, R.id.transactionId);
        assertEquals(first, all.subList(0, 25));
        // Counting distinct ids against the expected total shows that no page was loaded twice.
        assertEquals(total, all.stream().distinct().count());
    }

    /** MF1001's income rows of the last days: seeded incomes and ledger rows posted with an income code. */
    private static int incomeRows(int days) {
        Store st = TestSupport.server().store();
        int count = 0;
        // Each row of the income list counts once if it belongs to MF1001 and is dated between
        // days ago and today.
        for (JsonElement e : st.list("income")) {
            JsonObject row = e.getAsJsonObject();
            count += row.get("userId").getAsString().equals("MF1001") && ReportScreens.within(row.get("date").getAsString(), days, 0) ? 1 : 0;
        }
        // Ledger rows add to the count only when their type code is one of CODES and their date is
        // in the same window.
        for (JsonObject row : st.ledger(st.member("MF1001"), null)) {
            count += CODES.contains(row.get("type").getAsString()) && ReportScreens.within(row.get("date").getAsString(), days, 0) ? 1 : 0;
        }
        return count;
    }

    private static AllIncomeActivity open(String title, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllIncomeActivity.class)
                .putExtra("Title", title).putExtra("Type", type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(AllIncomeActivity.class, intent).setup().get();
    }

    /** A finger drag from the bottom of the list far upwards, as a user scrolls to its end. */
    private static void drag(RecyclerView rv) {
        // The list is measured and laid out at 1080 by 1920 so it has a viewport and child rows
        // for the touch events to scroll.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // The gesture presses at y 1800, then moves in 400-pixel steps from 1700 down to -19900,
        // which is 55 moves, and lifts at -20000.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1800, 0));
        for (int y = 1700; y >= -20000; y -= 400) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 500, -20000, 0));
    }
}
