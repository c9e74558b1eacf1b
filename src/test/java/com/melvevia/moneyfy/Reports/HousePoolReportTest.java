/*
 * Checks the house pool reports opened from the dashboard's red, yellow and green house views. The
 * red house must list its pools with levels, incomes and due and paid totals. Tapping a pool row
 * opens that pool's income, listed by level with its paid or due status. The yellow house lists
 * one pool, and the green house shows the no-data view with an empty list and a dialog.
 */
package com.melvevia.moneyfy.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Activity.HousePoolIncomeReportActivity;
import com.melvevia.moneyfy.Reports.Activity.HousePoolReportActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HousePoolReportTest {

    /** The red, yellow and green house views list the member's pools of every date; a pool row opens its income. */
    @Test
    public void housesListPoolsAndPoolOpensItsIncome() {
        Intent dash = TestSupport.login("MF1001", "Asha@1234");
        // One dashboard activity serves all three house views; each open call clicks a view on it
        // and takes the intent it started.
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, dash).setup().get();

        HousePoolReportActivity red = open(d, R.id.redHouseView);
        RecyclerView pools = red.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> pools.getAdapter().getItemCount() > 0);
        assertEquals("Red House Pool", red.getTitle().toString());
        // The pool rows are compared in list order, so pool 101 at level 2 with ₹ 300 must come
        // before pool 102 at level 1 with ₹ 100.
        assertEquals(List.of("101", "102"), ReportScreens.rows(pools, R.id.poolid));
        assertEquals(List.of("2", "1"), ReportScreens.rows(pools, R.id.level));
        assertEquals(List.of("\u20b9 300", "\u20b9 100"), ReportScreens.rows(pools, R.id.income));
        assertEquals("\u20b9 200", TestSupport.text(red, R.id.due));
        assertEquals("\u20b9 200", TestSupport.text(red, R.id.paid));

        // The first pool row is clicked, and the next intent the red house screen started is used
        // to build its income screen.
        pools.findViewHolderForAdapterPosition(0).itemView.performClick();
        HousePoolIncomeReportActivity income = Robolectric.buildActivity(HousePoolIncomeReportActivity.class,
                shadowOf(red).getNextStartedActivity()).setup().get();
        RecyclerView rows = income.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("Red Pool Income", income.getTitle().toString());
        assertEquals(List.of("1", "2"), ReportScreens.rows(rows, R.id.level));
        // Level 1 must show as PAID with ₹ 100 and level 2 as DUE with ₹ 200, in that order.
        assertEquals(List.of("PAID", "DUE"), ReportScreens.rows(rows, R.id.status));
        assertEquals(List.of("\u20b9 100", "\u20b9 200"), ReportScreens.rows(rows, R.id.amt));

        HousePoolReportActivity yellow = open(d, R.id.yellowHouseView);
        RecyclerView yellowPools = yellow.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> yellowPools.getAdapter().getItemCount() > 0);
        assertEquals(List.of("201"), ReportScreens.rows(yellowPools, R.id.poolid));

        HousePoolReportActivity green = open(d, R.id.greenHouseView);
        // The green house has no pools, so the test waits for the no-data view rather than for
        // rows.
        TestSupport.waitUntil(() -> ReportScreens.shown(green, R.id.noDataView));
        assertEquals(0, ((RecyclerView) green.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The empty result must also leave a dialog returned by TestSupport.dialog().
        assertTrue(TestSupport.dialog() != null);
    }

    private static HousePoolReportActivity open(DashboardActivity d, int viewId) {
        d.findViewById(viewId).performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call picks
        // up the intent of the click just made.
        return Robolectric.buildActivity(HousePoolReportActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }
}
