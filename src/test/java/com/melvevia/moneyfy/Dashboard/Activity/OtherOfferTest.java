/*
 * Robolectric test that opens the other-offers screen for stub member MF1010 and waits for two
 * offer tabs. It clicks the first offer on each tab's page and checks the launched link has its
 * placeholders filled with the user's ids, and for the second tab the stored device id. Clicking a
 * tab row must also switch the ViewPager to that page.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import static com.melvevia.moneyfy.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvevia.moneyfy.Dashboard.Adapter.FragmentViewPagerAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class OtherOfferTest {

    @Test
    public void tabsListTheOffersAndARowOpensItsFilledLink() {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        OtherOfferActivity o = Robolectric.buildActivity(OtherOfferActivity.class).setup().get();
        RecyclerView tabs = o.findViewById(R.id.tabRecyclerView);
        // Offer data loads asynchronously, so the test waits until the tab list has both entries.
        TestSupport.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        Intent shop = open(o, 0);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The first tab's link gets the user id and a second id from the member's data.
        assertEquals("https://offers.moneyfy.example/fashion?uid=MF1010&cid=9000000010", shop.getDataString());

        row(tabs, 1).performClick();
        assertEquals(1, ((ViewPager) o.findViewById(R.id.viewPager)).getCurrentItem());
        // The device id saved in preferences must be present; the second tab's link uses it in two
        // places.
        String device = new AppPreferences(o).get(o.getString(R.string.deviceId));
        assertFalse(device.isEmpty());
        assertEquals("https://offers.moneyfy.example/flights?uid=MF1010&device=" + device + "&aid=" + device, open(o, 1).getDataString());
    }

    /** Taps the first offer of a tab's page and returns what it starts. */
    private static Intent open(OtherOfferActivity o, int page) {
        View root = o.getWindow().getDecorView();
        // Lays out the whole window at 1080x1920 so the pager's page and its rows exist as views
        // that can be clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewPager pager = o.findViewById(R.id.viewPager);
        // Assumes the page fragment's root view is the offer list itself.
        RecyclerView offers = (RecyclerView) ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(page).getView();
        row(offers, 0).performClick();
        // Returns the next intent the activity started, or null if it started none.
        return shadowOf(o).getNextStartedActivity();
    }

}
