/*
 * Checks that the help desk inbox shows the one message sent to member MF1010 and that tapping it
 * opens the thread screen. The test logs in, opens the list with the IS_INBOX flag, and reads the
 * first row once it is laid out. It then checks the intent the click starts, including the message
 * id and reason extras that the thread screen reads.
 */
package com.melvevia.moneyfy.HelpCenter.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class MsgListTest {

    @Test
    public void inboxListsTheDesksMessageAndOpensItsThread() {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        MsgListActivity inbox = Robolectric.buildActivity(MsgListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class)
                .putExtra("Title", "Inbox").putExtra("IS_INBOX", true)).setup().get();
        RecyclerView rv = inbox.findViewById(R.id.recyclerView);
        // Rows arrive after loading, so the test waits for the adapter to report exactly one
        // message.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out views on its own, so the list is measured and laid out at a
        // phone-sized 1080 by 1920; without this no view holder exists for position 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Add your bank account", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The sender line gets a "From : " prefix, and desk messages show Support as the sender.
        assertEquals("From : Support", ((TextView) row.findViewById(R.id.fromId)).getText().toString());

        row.performClick();
        // Robolectric starts no real screen; the shadow only records the intent that the click
        // passed to startActivity.
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), open.getComponent().getClassName());
        // 0 is the default here, so a missing MSG_ID extra would fail against the expected 2.
        assertEquals(2, open.getIntExtra("MSG_ID", 0));
        assertEquals("Wallet and Payout", open.getStringExtra("Reason"));
    }
}
