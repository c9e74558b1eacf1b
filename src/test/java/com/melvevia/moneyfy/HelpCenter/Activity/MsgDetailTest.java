/*
 * Checks that a help desk thread opens with its original message and that a reply sent from it is
 * added to the same thread. The test logs in as stub member MF1010 and opens the thread screen on
 * message 2. It types a unique reply, sends it, and checks where the reply lands in the list and
 * what result the screen reports.
 */
package com.melvevia.moneyfy.HelpCenter.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailTest {

    @Test
    public void showsTheThreadAndTheReplySentToIt() {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        MsgDetailActivity thread = Robolectric.buildActivity(MsgDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("MSG_ID", 2).putExtra("Title", "Add your bank account").putExtra("Reason", "Wallet and Payout")).setup().get();
        // The thread is loaded after the screen is built, so the list is read only once it holds
        // at least one message.
        TestSupport.waitUntil(() -> !thread.mMsgList.isEmpty());
        // The count is kept so the reply can be recognised later as exactly one message more than
        // this.
        int before = thread.mMsgList.size();
        // The original message sits at the last index: the list puts older messages at the end and
        // the newest at index 0, which is where the reply is read below.
        assertEquals("Add your bank account", thread.mMsgList.get(before - 1).getMessageTitle());

        // The nano-time suffix keeps this reply text from matching any text already in the thread.
        String reply = "I added my bank account " + System.nanoTime();
        TestSupport.type(thread, R.id.narration, reply);
        thread.findViewById(R.id.register).performClick();
        // Waiting for size before + 1 means the reply was added to the thread, not the thread
        // reloaded with a different count.
        TestSupport.waitUntil(() -> thread.mMsgList.size() == before + 1);
        assertEquals(reply, thread.mMsgList.get(0).getMessageDescription());
        assertEquals("MF1010", thread.mMsgList.get(0).getFromId());
        // Sending also sets RESULT_OK as the screen's result, which the shadow records.
        assertEquals(Activity.RESULT_OK, shadowOf(thread).getResultCode());
    }
}
