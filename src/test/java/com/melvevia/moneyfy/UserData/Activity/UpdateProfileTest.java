/*
 * Checks the profile form for member MF1010 against the test server: a full save whose values show
 * up on the detail screen, and the checks that stop a save at its first bad field. Typing a
 * pincode makes the form look up its city, state and areas, so the tests wait for those before
 * picking an area. pick chooses a labelled row in a chooser dialog and is shared with the bank
 * form tests.
 */
package com.melvevia.moneyfy.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Activity.UserDetailActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {

    @Test
    public void savesTheProfileAndTheNextDetailShowsIt() {
        UpdateProfileActivity p = open();
        p.findViewById(R.id.genderTv).performClick();
        // Gender is chosen through the same kind of chooser dialog as the area.
        pick(TestSupport.dialog(), "Female");
        TestSupport.type(p, R.id.addressEt, "21 Residency Road");
        TestSupport.type(p, R.id.pincodeEt, "560001");
        // The wait needs both the city and the MG Road entry in areaList, because the area can
        // only be picked once the list holds it.
        TestSupport.waitUntil(() -> text(p, R.id.cityTv).equals("Bengaluru") && p.areaList.contains("MG Road"));
        assertEquals("Karnataka", text(p, R.id.stateTv));
        // A new pincode leaves the area blank, so one must be chosen from the new list.
        assertEquals("", text(p, R.id.areaTv));
        p.findViewById(R.id.areaTv).performClick();
        pick(TestSupport.dialog(), "MG Road");
        TestSupport.type(p, R.id.nomineeNameEt, "Meera Rao");
        TestSupport.type(p, R.id.nomineeRelationEt, "Wife");
        p.findViewById(R.id.updateTv).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals("Success!", text(TestSupport.dialog(), R.id.alertTitle));

        // The detail screen reads the profile back, so matching values show the save reached the
        // server.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)).setup().get();
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.address)).getText().toString().equals("21 Residency Road"));
        assertEquals("Female", ((TextView) detail.findViewById(R.id.gender)).getText().toString());
        assertEquals("MG Road", ((TextView) detail.findViewById(R.id.area)).getText().toString());
        assertEquals("Bengaluru", ((TextView) detail.findViewById(R.id.city)).getText().toString());
        assertEquals("Meera Rao", ((TextView) detail.findViewById(R.id.nomineeName)).getText().toString());
    }

    @Test
    public void checksStopTheSaveAtTheFirstBadField() {
        UpdateProfileActivity p = open();
        Member m = TestSupport.server().store().member("MF1010");
        String address = m.address;
        // A single space counts as empty, so the address check looks past blank characters.
        TestSupport.type(p, R.id.addressEt, " ");
        p.findViewById(R.id.updateTv).performClick();
        assertEquals(p.getString(R.string.field_empty), ((EditText) p.findViewById(R.id.addressEt)).getError().toString());

        TestSupport.type(p, R.id.addressEt, "5 Hill Road");
        TestSupport.type(p, R.id.pincodeEt, "5600");
        p.findViewById(R.id.updateTv).performClick();
        // With the address fixed, its error is cleared and the pincode check reports instead; no
        // dialog opens, so nothing was sent.
        assertNull(((EditText) p.findViewById(R.id.addressEt)).getError());
        assertEquals("Enter a valid 6 digit pincode", ((EditText) p.findViewById(R.id.pincodeEt)).getError().toString());
        assertNull(TestSupport.dialog());

        // A pincode the lookup cannot resolve brings up the generic error dialog.
        TestSupport.type(p, R.id.pincodeEt, "999999");
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals(p.getString(R.string.something_error), text(TestSupport.dialog(), android.R.id.message));
        TestSupport.dialog().dismiss();
        // After the failed lookup the area is still blank, so the save stops at the area check and
        // the stored address stays unchanged.
        assertEquals("", text(p, R.id.areaTv));
        p.findViewById(R.id.updateTv).performClick();
        assertEquals("Select Area First", text(TestSupport.dialog(), android.R.id.message));
        assertEquals(address, m.address);
    }

    /** Logs MF1010 in and opens the profile form once the server's detail and its pincode's areas have loaded. */
    private static UpdateProfileActivity open() {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        UpdateProfileActivity p = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        // The form is ready only when both the member's name from the detail and a non-empty area
        // list have loaded.
        TestSupport.waitUntil(() -> text(p, R.id.nameTv).equals(m.name) && !p.areaList.isEmpty());
        return p;
    }

    /** Checks the row with this label in a chooser dialog and presses its OK. */
    static void pick(Dialog d, String label) {
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        // Lays the chooser's list out on a 1080 by 1920 area so its rows get view holders; rows
        // that do not fit have none, so the label must be among the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RadioButton row = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.radioBtn);
            if (row.getText().toString().equals(label)) {
                // Only the first matching row is checked; if none matches, OK is still pressed
                // with no new choice.
                row.performClick();
                break;
            }
        }
        d.findViewById(R.id.OkBtn).performClick();
    }

    private static String text(UpdateProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
