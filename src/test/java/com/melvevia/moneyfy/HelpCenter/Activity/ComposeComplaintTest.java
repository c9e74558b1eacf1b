/*
 * One end-to-end test of filing a complaint: a member picks a reason, types a subject and message,
 * and attaches a camera image. The picker result is simulated by returning a bitmap under "data".
 * The bytes of the file written to ImagePicker.currentCameraFileName are then compared with the
 * bytes served from the stored attachment URL. Finally the outbox list is opened to check the new
 * subject comes first.
 */
package com.melvevia.moneyfy.HelpCenter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.roundpay.imagepicker.ImagePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class ComposeComplaintTest {

    @Test
    public void complaintWithReasonSubjectMessageAndImageShowsInTheSentBox() throws IOException {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        ComposeComplaintActivity c = Robolectric.buildActivity(ComposeComplaintActivity.class).setup().get();
        // Waits until the purpose list has loaded so the reason dialog has rows to pick from.
        TestSupport.waitUntil(() -> !c.mPurposeList.isEmpty());
        c.findViewById(R.id.reasonTv).performClick();
        pick(TestSupport.dialog(), "Recharge");
        // nanoTime keeps the subject unique, so the first outbox entry can be matched to this
        // complaint.
        String subject = "Recharge not credited " + System.nanoTime();
        TestSupport.type(c, R.id.subjectEt, subject);
        TestSupport.type(c, R.id.narration, "My recharge of Rs 10 is still pending.");
        c.findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(c).getNextStartedActivityForResult();
        // Returns an 8x8 bitmap under "data" as the camera thumbnail; the picker writes it to
        // currentCameraFileName, which is read next.
        shadowOf(c).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        byte[] picked = read(new File(ImagePicker.currentCameraFileName).toURI().toURL());
        c.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals("Success!", ((TextView) TestSupport.dialog().findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(c::isFinishing);
        JsonArray all = TestSupport.server().store().list("complaints");
        // The last complaint in the store's list is the one just sent; the chosen reason is stored
        // under the CountryName key.
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("Recharge", sent.get("CountryName").getAsString());
        assertArrayEquals(picked, read(new URL(sent.get("Attachment").getAsString())));

        // IS_INBOX set to false opens the outbox.
        MsgListActivity box = Robolectric.buildActivity(MsgListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class)
                .putExtra("Title", "Outbox").putExtra("IS_INBOX", false)).setup().get();
        TestSupport.waitUntil(() -> !box.mMsgList.isEmpty());
        assertEquals(subject, box.mMsgList.get(0).getMessageTitle());
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    private static void pick(Dialog d, String label) {
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        // The RecyclerView has no size until it is measured and laid out, and without layout it
        // creates no view holders, so findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RadioButton row = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.radioBtn);
            // Clicks the first row whose label matches; OK is pressed afterwards even when none
            // matched.
            if (row.getText().toString().equals(label)) {
                row.performClick();
                break;
            }
        }
        d.findViewById(R.id.OkBtn).performClick();
    }
}
