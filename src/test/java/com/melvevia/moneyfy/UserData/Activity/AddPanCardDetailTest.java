/*
 * Checks the PAN-card form for member MF1010 against the test server: a save that uppercases the
 * number and uploads the picked image, and the two checks that stop a save. open logs in and waits
 * for the user detail to be cached in preferences, and pickImage answers the form's image request
 * with a small bitmap.
 */
package com.melvevia.moneyfy.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class AddPanCardDetailTest {

    @Test
    public void savesThePanWithItsImageAndShowsItNextTime() {
        Member m = TestSupport.server().store().member("MF1010");
        AddPanCardDetailActivity a = open(m);
        // The lowercase number is stored uppercased, as the later assertion on m.panNumber shows.
        TestSupport.type(a, R.id.panNumber, "abcde1234f");
        pickImage(a, R.id.imageView);
        a.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals("Success!", ((TextView) TestSupport.dialog().findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("ABCDE1234F", m.panNumber);
        // The image must reach the server as a non-empty base64String under the member's id in the
        // panCards section.
        assertFalse(TestSupport.server().store().section("panCards").getAsJsonObject("MF1010").get("base64String").getAsString().isEmpty());

        // A new form prefills the saved number, which arrives later, so the wait is on the text
        // field.
        AddPanCardDetailActivity again = Robolectric.buildActivity(AddPanCardDetailActivity.class).setup().get();
        TestSupport.waitUntil(() -> ((TextView) again.findViewById(R.id.panNumber)).getText().toString().equals("ABCDE1234F"));
    }

    @Test
    public void needsAValidPanAndAnImage() {
        Member m = TestSupport.server().store().member("MF1010");
        AddPanCardDetailActivity a = open(m);
        String pan = m.panNumber;
        // Nine characters, one letter short of the five letters, four digits, one letter pattern;
        // the check sets an inline error and opens no dialog.
        TestSupport.type(a, R.id.panNumber, "ABCD1234F");
        a.findViewById(R.id.register).performClick();
        assertEquals("Enter a valid PAN number, e.g. ABCDE1234F", ((EditText) a.findViewById(R.id.panNumber)).getError().toString());
        assertNull(TestSupport.dialog());

        TestSupport.type(a, R.id.panNumber, "ABCDE1234F");
        a.findViewById(R.id.register).performClick();
        // A valid number without an image fails next, through a dialog, and the stored number
        // stays unchanged.
        assertEquals("Select PAN card image first", ((TextView) TestSupport.dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(pan, m.panNumber);
    }

    private static AddPanCardDetailActivity open(Member m) {
        TestSupport.login(m.userId, m.password);
        AddPanCardDetailActivity a = Robolectric.buildActivity(AddPanCardDetailActivity.class).setup().get();
        AppPreferences prefs = new AppPreferences(a);
        // The form is only usable once the user detail reply has been stored in preferences under
        // user_detail_response.
        TestSupport.waitUntil(() -> !prefs.get(a.getString(R.string.user_detail_response)).isEmpty());
        return a;
    }

    /** Taps the image view and answers the picker it starts with a camera bitmap, as the ImagePicker stand-in expects. */
    static void pickImage(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        // The click must have started an activity for result; replaying its intent with RESULT_OK
        // runs the form's result handler.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // An 8 by 8 bitmap passed in the data extra, the shape a camera capture result takes.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }
}
