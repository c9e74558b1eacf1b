/*
 * Drives the level-wise royalty screen against the test server: after logging a member in, it
 * checks the totals and the single level row, taps that row to open the level's members, and then
 * checks how the members split across three tabs, how a search term filters them and which contact
 * intents a row starts. tab reaches a page's list through the pager's adapter, and users reads
 * each row's user name from such a list, so the assertions compare whole name lists in order.
 */
package com.melvevia.moneyfy.Task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.FirstLevelUserActivity;
import com.melvevia.moneyfy.Task.Activity.RoyalityLevekWiseActivity;
import com.melvevia.moneyfy.Task.Fragment.FragmentFirstLevelUser;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoyaltyTest {

    /**
     * Reads the list from the fragment that the pager's adapter returns for page i, so it relies
     * on that fragment already having built its view.
     */
    private static RecyclerView tab(ViewPager pager, int i) {
        View page = ((FragmentFirstLevelUser) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)).getView();
        return page.findViewById(R.id.recyclerView);
    }

    /**
     * Collects the user name of each row in adapter order; TestSupport.row lays the list out on
     * each call, so every position has a bound view holder.
     */
    private static List<String> users(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(EarnExtraTest.text(TestSupport.row(rv, i), R.id.userName));
        }
        return out;
    }

    @Test
    public void levelRoyaltyOpensTheLevelsMembersByStatus() {
        TestSupport.login("MF1007", "Kavita@1234");
        RoyalityLevekWiseActivity r = Robolectric.buildActivity(RoyalityLevekWiseActivity.class).setup().get();
        RecyclerView levels = r.findViewById(R.id.recyclerView);
        // The level list is filled only after the server answers, so the main looper is pumped
        // until exactly one level row exists.
        TestSupport.waitUntil(() -> levels.getAdapter().getItemCount() == 1);
        assertEquals("₹ 1.50", EarnExtraTest.text(r.getWindow().getDecorView(), R.id.totalTv));
        assertEquals("₹ 2.50", EarnExtraTest.text(r.getWindow().getDecorView(), R.id.totalHoldTv));
        View level = TestSupport.row(levels, 0);
        assertEquals("3", EarnExtraTest.text(level, R.id.active));
        assertEquals("₹ 1.50", EarnExtraTest.text(level, R.id.income));
        assertEquals("₹ 2.50", EarnExtraTest.text(level, R.id.hold));

        // Clicking the level row starts the members screen with LevelCount 1, and that same intent
        // is used to build the screen so it receives the extra.
        level.performClick();
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("LevelCount", 0));
        FirstLevelUserActivity f = Robolectric.buildActivity(FirstLevelUserActivity.class, next).setup().get();
        ViewPager pager = f.findViewById(R.id.viewPager);
        // Waits until the pager reports three pages and the last one has its list, since the
        // members arrive asynchronously.
        TestSupport.waitUntil(() -> pager.getAdapter().getCount() == 3 && tab(pager, 2) != null);
        assertEquals("Hold User", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(Arrays.asList("Kiran Rao", "Meena Rao"), users(tab(pager, 0)));
        // One member can appear under two tabs: the second name on page 0 is also the only one on
        // page 1, titled Hold User.
        assertEquals(Arrays.asList("Meena Rao"), users(tab(pager, 1)));
        assertEquals(Arrays.asList("Sunil Das"), users(tab(pager, 2)));

        EditText search = f.findViewById(R.id.searchEt);
        // A lowercase term narrows page 0 to one row, so the filter does not depend on the letter
        // case of the stored name.
        search.setText("kiran");
        TestSupport.waitUntil(() -> tab(pager, 0).getAdapter().getItemCount() == 1);
        ((TabLayout) f.findViewById(R.id.tabs)).getTabAt(1).select();
        // Switching to page 1 clears the search box, and switching back to page 0 restores its
        // term, so each page keeps its own search text.
        assertEquals("", search.getText().toString());
        ((TabLayout) f.findViewById(R.id.tabs)).getTabAt(0).select();
        assertEquals("kiran", search.getText().toString());

        // The filtered page 0 holds only the matched member, so row 0 is that member; its mobile
        // number feeds the three contact actions below.
        View kiran = TestSupport.row(tab(pager, 0), 0);
        assertEquals("9000000071", EarnExtraTest.text(kiran, R.id.userMobile));
        kiran.findViewById(R.id.whatsapp).performClick();
        Intent whatsapp = shadowOf(f).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("919000000071@s.whatsapp.net", whatsapp.getStringExtra("jid"));
        kiran.findViewById(R.id.msg).performClick();
        // SMS and call put the bare number, without the 91 prefix, into smsto: and tel: URIs.
        assertEquals(Uri.parse("smsto:9000000071"), shadowOf(f).getNextStartedActivity().getData());
        kiran.findViewById(R.id.call).performClick();
        assertEquals(Uri.parse("tel:9000000071"), shadowOf(f).getNextStartedActivity().getData());
    }
}
