/*
 * Robolectric test that logs in, opens the reward detail screen and waits for three reward levels.
 * It checks the first row's texts, then opens the info dialog from the menu and checks that its
 * close button dismisses it.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardDetailTest {

    @Test
    public void listsTheRewardLevelsAndExplainsThem() {
        TestSupport.login("MF1001", "Asha@1234");
        RewardDetailActivity r = Robolectric.buildActivity(RewardDetailActivity.class).setup().get();
        RecyclerView rv = r.findViewById(R.id.recyclerView);
        // Levels arrive asynchronously, so the test waits until the adapter holds all three.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Lays out the list at 1080x1920 so row 0 has a view holder to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Star", ((TextView) first.findViewById(R.id.awardName)).getText().toString());
        assertEquals("Smart Watch", ((TextView) first.findViewById(R.id.award)).getText().toString());

        shadowOf(r).clickMenuItem(R.id.action_info);
        TestSupport.dialog().findViewById(R.id.closeBtn).performClick();
        // TestSupport.dialog() returns null once the info dialog has been closed.
        assertNull(TestSupport.dialog());
    }
}
