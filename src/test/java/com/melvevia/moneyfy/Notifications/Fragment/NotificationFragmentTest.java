/*
 * Drives the dashboard's notification sheet end to end under Robolectric. It logs in through
 * TestSupport, waits for the badge to show the count, opens the sheet by clicking the badge's
 * parent and taps the second row. It then builds the detail screen from the intent that tap
 * started and follows its link. Each step depends on the fragment or intent produced by the step
 * before it, so the order cannot change.
 */
package com.melvevia.moneyfy.Notifications.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void sheetListsTheNotificationsAndATapOpensOne() {
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, TestSupport.login("MF1001", "Asha@1234")).setup().get();
        // Advances the main looper by 100 ms so that work posted during setup runs before the
        // badge is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView badge = d.findViewById(R.id.notification_badge);
        // The badge is only checked once it is visible and reads "2", the unread count this member
        // starts with.
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));

        ((View) badge.getParent()).performClick();
        // The sheet is looked up by the tag "1", so waiting on that lookup is how the test knows
        // the fragment transaction has been committed.
        TestSupport.waitUntil(() -> d.getSupportFragmentManager().findFragmentByTag("1") != null);
        NotificationFragment sheet = (NotificationFragment) d.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView rv = sheet.getView().findViewById(R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        // A RecyclerView that has not been measured and laid out has no view holders, and
        // findViewHolderForAdapterPosition would return null without these two calls.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening one notification lowers the unread count on the same badge from 2 to 1.
        assertEquals("1", badge.getText().toString());

        Intent open = shadowOf(d).getNextStartedActivity();
        // The dashboard may start other activities first, so started intents are drained until the
        // one for the detail screen turns up.
        while (!NotificationDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(d).getNextStartedActivity();
        }
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        assertEquals("Reward achieved", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView link = detail.findViewById(R.id.detailBtn);
        assertEquals("View Rewards", link.getText().toString());
        // The link starts an intent whose data string is the rewards URL, so that string is
        // checked rather than the component.
        link.performClick();
        assertEquals("https://www.moneyfy.example/rewards", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
