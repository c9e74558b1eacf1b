/*
 * Exercises the downline screens against the stub store: team lists with paging, filters and
 * refresh, the per-level summary, direct users, same-mobile users and the retopup ledger. Helpers
 * open a screen with list extras, lay out every row to read one column, drag the list to load
 * further pages, and drive the toolbar menu, the filter sheet's date picker and its choice
 * dialogs. add builds new members straight into the store under its lock, so a test can create a
 * known chain before opening a screen.
 */
package com.melvevia.moneyfy.MyTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.MyTeam.Activity.DirectUserDetailActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineSummaryActivity;
import com.melvevia.moneyfy.MyTeam.Activity.DownlineTeamActivity;
import com.melvevia.moneyfy.MyTeam.Activity.RetopupLedgerActivity;
import com.melvevia.moneyfy.MyTeam.Activity.SameMobileUserActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Member;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DownlineTest {

    /**
     * Builds and starts the screen; the title, type, status 0 and position 0 extras are added only
     * when a type is given.
     */
    private static <T extends Activity> T open(Class<T> screen, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (type != null) {
            intent.putExtra("Title", "Downline").putExtra("Type", type).putExtra("Status", 0).putExtra("Position", 0);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of one view of every row (null for a loading row), all rows laid out at once. */
    static List<String> column(RecyclerView rv, int id) {
        // A 60000 pixel height gives every row a view holder at once; with a phone-sized height,
        // rows off screen would have none and findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 60000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // A row without a view of this id, such as a loading row, is recorded as null.
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    /**
     * Scrolls the list to its end with one touch gesture, so the screen can load the next page.
     */
    private static void drag(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Every event uses the same timestamp.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1800, 0));
        // The finger moves up in 100 pixel steps from 1700 to -39900, 417 moves, far past the
        // list's end.
        for (int y = 1700; y > -40000; y -= 100) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 540, -40000, 0));
    }

    /** Taps an item of the screen's toolbar menu once the menu is there; returns the item. */
    static MenuItem tap(Activity a, int id) {
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        // The menu may be filled after the screen starts, so the item is awaited before it is
        // used.
        TestSupport.waitUntil(() -> menu.findItem(id) != null);
        // performIdentifierAction runs the item's action as a tap on it would.
        menu.performIdentifierAction(id, 0);
        return menu.findItem(id);
    }

    /** Picks a date in the date picker the filter sheet opens for a date field. */
    static void pickDate(AppCompatActivity a, TextView field, int year, int month, int day) {
        // The field's current text is both the tag of the date picker fragment the field opens and
        // the baseline for spotting that a date was set.
        String tag = field.getText().toString();
        field.performClick();
        TestSupport.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // DatePicker months start at 0, so 2024, 0, 1 is 1 January 2024.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows the picked date once the picker closes, so its text no longer equals the
        // old tag.
        TestSupport.waitUntil(() -> !field.getText().toString().equals(tag));
    }

    /**
     * Opens a single-choice dialog from a filter field, checks the item at index, confirms with OK
     * and waits for the dialog to close.
     */
    private static void pickChoice(View field, int index) {
        field.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, index, index);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> !choice.isShowing());
    }

    private static Member add(Store st, String sponsor, String upline, String side, int active) {
        Member m = new Member();
        // The new id is one more than the highest numeric part after "MF" in the store; if the
        // highest is MF1082, the new id is MF1083.
        m.userId = "MF" + (st.members.values().stream().mapToInt(x -> Integer.parseInt(x.userId.substring(2))).max().getAsInt() + 1);
        m.password = "Team@1234";
        m.name = "Team " + m.userId;
        // The mobile is built from the id's digits, so MF1083 gets 9810830000.
        m.mobile = "98" + m.userId.substring(2) + "0000";
        m.email = m.userId.toLowerCase() + "@example.com";
        m.sponsorId = sponsor;
        m.uplineId = upline;
        m.side = side;
        m.regDate = Store.today();
        m.active = active;
        // Only an active member gets an activation date, the same as its registration date.
        m.activateDate = active == 1 ? m.regDate : "";
        st.add(m);
        return m;
    }

    @Test
    public void downlineTeamPagesFiltersAndRefreshesByType() {
        TestSupport.login("MF1008", "Deepak@1234");
        Store st = TestSupport.server().store();
        List<String> chain = new ArrayList<>();
        // The store is changed under its own lock.
        synchronized (st) {
            // chain[0] is placed right of MF1008 and sponsored by it; each of the next 10 is
            // placed left of the one before and sponsored by chain[0], giving 11 new ids.
            String first = add(st, "MF1008", "MF1008", "R", 1).userId;
            chain.add(first);
            for (int i = 0; i < 10; i++) {
                chain.add(add(st, first, chain.get(i), "L", 0).userId);
            }
        }

        DownlineTeamActivity team = open(DownlineTeamActivity.class, "DT");
        RecyclerView rv = team.findViewById(R.id.recyclerView);
        // The first page shows 10 rows, fewer than the team now holds, so the rest appear only
        // after dragging.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        drag(rv);
        TestSupport.waitUntil(() -> column(rv, R.id.userId).containsAll(chain));
        // Once every page is loaded no loading row remains, and MF1081 is absent before filtering.
        assertFalse(column(rv, R.id.userId).contains(null));
        assertFalse(column(rv, R.id.userId).contains("MF1081"));

        tap(team, R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pickDate(team, sheet.findViewById(R.id.startDate), 2024, 0, 1);
        // The sheet shows the picked date as "01 Jan 2024".
        assertEquals("01 Jan 2024", ((TextView) sheet.findViewById(R.id.startDate)).getText().toString());
        // Status choice 2 and position choice 1 leave only rows whose status reads Deactive;
        // MF1081 then shows while MF1082 and chain[1] do not.
        pickChoice(sheet.findViewById(R.id.statusFilter), 2);
        pickChoice(sheet.findViewById(R.id.positionFilter), 1);
        sheet.findViewById(R.id.filter).performClick();
        TestSupport.waitUntil(() -> column(rv, R.id.userId).contains("MF1081"));
        assertFalse(column(rv, R.id.userId).contains("MF1082"));
        assertFalse(column(rv, R.id.userId).contains(chain.get(1)));
        assertEquals(new HashSet<>(Arrays.asList("Deactive")), new HashSet<>(column(rv, R.id.status)));

        // The refresh item is visible for type DT, and tapping it ends in a dialog starting
        // "Downline refreshed: ".
        assertTrue(tap(team, R.id.action_refresh).isVisible());
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertTrue(AddUserTest.message(TestSupport.dialog()).startsWith("Downline refreshed: "));

        DownlineTeamActivity own = open(DownlineTeamActivity.class, "SPW");
        RecyclerView ownRv = own.findViewById(R.id.recyclerView);
        // Under type SPW, chain[0], which MF1008 sponsored, is listed, while chain[1], sponsored
        // by chain[0], is not.
        TestSupport.waitUntil(() -> column(ownRv, R.id.userId).contains(chain.get(0)));
        assertFalse(column(ownRv, R.id.userId).contains(chain.get(1)));

        DownlineTeamActivity levels = open(DownlineTeamActivity.class, "LSW");
        RecyclerView levelRv = levels.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> column(levelRv, R.id.userId).contains(chain.get(0)));
        tap(levels, R.id.action_filter);
        Dialog levelSheet = ShadowDialog.getLatestDialog();
        // For type LSW the sheet's position filter is titled Level.
        assertEquals("Level", ((TextView) levelSheet.findViewById(R.id.posTitle)).getText().toString());
        pickChoice(levelSheet.findViewById(R.id.positionFilter), 2);
        levelSheet.findViewById(R.id.filter).performClick();
        // chain.subList(1, 11) is the 10 members sponsored by chain[0], two sponsor steps below
        // MF1008; level choice 2 must list exactly these, each showing level 2.
        Set<String> second = new HashSet<>(chain.subList(1, 11));
        TestSupport.waitUntil(() -> new HashSet<>(column(levelRv, R.id.userId)).equals(second));
        assertEquals(new HashSet<>(Arrays.asList("2")), new HashSet<>(column(levelRv, R.id.level)));
    }

    @Test
    public void downlineSummaryCountsEachLevel() {
        TestSupport.login("MF1007", "Kavita@1234");
        RecyclerView rv = open(DownlineSummaryActivity.class, null).findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // MF1007 has two levels: level 1 with 2 active and 0 inactive, total 2; level 2 with 0
        // active and 1 inactive, total 1.
        assertEquals(Arrays.asList("1", "2"), column(rv, R.id.level_no));
        assertEquals(Arrays.asList("2", "0"), column(rv, R.id.active));
        assertEquals(Arrays.asList("0", "1"), column(rv, R.id.deactive));
        assertEquals(Arrays.asList("2", "1"), column(rv, R.id.total));
    }

    @Test
    public void directUsersAreTheMembersSponsored() {
        TestSupport.login("MF1007", "Kavita@1234");
        RecyclerView rv = open(DirectUserDetailActivity.class, null).findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The rows keep the order MF1071, MF1072, MF1073, with MF1073 inactive.
        assertEquals(Arrays.asList("MF1071", "MF1072", "MF1073"), column(rv, R.id.userId));
        assertEquals(Arrays.asList("Active", "Active", "Deactive"), column(rv, R.id.status));
        assertEquals("9000000071", column(rv, R.id.userMobile).get(0));
    }

    @Test
    public void sameMobileUsersShareTheMembersMobile() {
        TestSupport.login("MF1007", "Kavita@1234");
        RecyclerView rv = open(SameMobileUserActivity.class, null).findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The ids show only their digits, without the "MF" prefix.
        assertEquals(Arrays.asList("1007", "1072"), column(rv, R.id.userId));
        assertEquals(Arrays.asList("Kavita Rao", "Meena Rao"), column(rv, R.id.userName));
    }

    @Test
    public void retopupLedgerFiltersByDateAndTotals() {
        TestSupport.login("MF1007", "Kavita@1234");
        RetopupLedgerActivity a = open(RetopupLedgerActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Before filtering one row is listed: ₹ 0 credited and ₹ 400 debited, so net is 0 − 400 =
        // ₹ -400.
        assertEquals("₹ 0", TestSupport.text(a, R.id.creditedAmount));
        assertEquals("₹ 400", TestSupport.text(a, R.id.debitedAmount));
        assertEquals("₹ -400", TestSupport.text(a, R.id.netAmount));

        tap(a, R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pickDate(a, sheet.findViewById(R.id.startDate), 2024, 0, 1);
        sheet.findViewById(R.id.filter).performClick();
        // A start date of 1 January 2024 adds a second row, a ₹ 1000 credit, making net 1000 − 400
        // = ₹ 600.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("₹ 1000", TestSupport.text(a, R.id.creditedAmount));
        assertEquals("₹ 400", TestSupport.text(a, R.id.debitedAmount));
        assertEquals("₹ 600", TestSupport.text(a, R.id.netAmount));

        tap(a, R.id.action_filter);
        Dialog none = ShadowDialog.getLatestDialog();
        // An end date of 2 January 2024 leaves no rows; the empty view shows and the net falls
        // back to ₹ 0.
        pickDate(a, none.findViewById(R.id.endDate), 2024, 0, 2);
        none.findViewById(R.id.filter).performClick();
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataView).getVisibility());
        assertEquals("₹ 0", TestSupport.text(a, R.id.netAmount));
    }
}
