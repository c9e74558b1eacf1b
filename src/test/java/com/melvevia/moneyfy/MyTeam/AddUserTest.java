/*
 * Drives the add-member form against the stub server: upline lookup, side choice, optional e-pin
 * payment, field checks and the final registration. Shared helpers type into the form, pick rows
 * from picker dialogs, submit and read the resulting dialog message. The tests compare the stub
 * store's member count before and after a submit to prove that a refused form added no one. New
 * members are looked up in the store by the id taken from the success message. choose and message
 * are also used by the other MyTeam tests.
 */
package com.melvevia.moneyfy.MyTeam;

import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.melvevia.moneyfy.MyTeam.Activity.AddUserActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Member;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AddUserTest {

    /** Opens the picker behind a field until it lists the row, then picks that row. */
    static void choose(Activity a, int fieldId, int row) {
        // A one-slot array lets the lambda hand out the list it found, because a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // Picker data may load after the field is clicked, so each try opens the picker again and
        // dismisses it when the list is too short; this leaves one open dialog when the wait ends.
        TestSupport.waitUntil(() -> {
            a.findViewById(fieldId).performClick();
            Dialog d = TestSupport.dialog();
            list[0] = d == null ? null : d.findViewById(R.id.recyclerView);
            // The list must have more than row items, so index row exists before it is clicked.
            if (list[0] != null && list[0].getAdapter().getItemCount() > row) {
                return true;
            }
            if (d != null) {
                d.dismiss();
            }
            return false;
        });
        // Picking takes two steps: selecting the row's radio button, then confirming with the OK
        // button in the same dialog's view tree.
        row(list[0], row).findViewById(R.id.radioBtn).performClick();
        list[0].getRootView().findViewById(R.id.OkBtn).performClick();
    }



    /**
     * Returns the text of the dialog's android.R.id.message view, the standard message view of an
     * AlertDialog.
     */
    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Types the upline id, then moves focus from the upline field to the name field, which starts
     * the upline name lookup. It waits for the name to appear and only then clicks the side
     * button.
     */
    private static AddUserActivity open(String upline, int side) {
        AddUserActivity a = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        TestSupport.type(a, R.id.uplineIdEt, upline);
        a.findViewById(R.id.uplineIdEt).requestFocus();
        a.findViewById(R.id.nameEt).requestFocus();
        TestSupport.waitUntil(() -> !text(a, R.id.uplineNameEt).isEmpty());
        a.findViewById(side).performClick();
        return a;
    }

    /**
     * Fills every required field with valid values, choosing gender and area from row 0 of their
     * pickers; the pincode is typed before the area picker is opened.
     */
    private static void fill(AddUserActivity a, String name, String mobile, String password) {
        TestSupport.type(a, R.id.nameEt, name);
        TestSupport.type(a, R.id.mobileEt, mobile);
        TestSupport.type(a, R.id.emailIdEt, "member@example.com");
        choose(a, R.id.genderTv, 0);
        TestSupport.type(a, R.id.addressEt, "5 Station Road");
        TestSupport.type(a, R.id.pincodeEt, "411001");
        choose(a, R.id.areaTv, 0);
        TestSupport.type(a, R.id.passwordEt, password);
        TestSupport.type(a, R.id.confPasswordEt, password);
    }

    /**
     * Submits the form and returns the dialog that the server's reply opens, success or refusal
     * alike.
     */
    private static Dialog register(AddUserActivity a) {
        a.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        return TestSupport.dialog();
    }

    /**
     * Counts the store's members while holding the store's monitor, the same one the tests hold
     * when they change the store directly.
     */
    private static int members() {
        Store st = TestSupport.server().store();
        // the pin is used from elsewhere before this form is sent
        synchronized (st) {
            return st.members.size();
        }
    }

    @Test
    public void pinRegistrationGivesAnIdThatLogsIn() {
        TestSupport.login("MF1008", "Deepak@1234");
        AddUserActivity a = open("MF1082", R.id.radioButtonLeft);
        assertEquals("Nisha Patil", text(a, R.id.uplineNameEt));
        // Choosing pin payment makes plan and e-pin pickers part of the form; the amount follows
        // the chosen plan, here ₹ 500 for row 0.
        a.findViewById(R.id.radioButtonPin).performClick();
        choose(a, R.id.planTv, 0);
        assertEquals("₹ 500", text(a, R.id.amountTv));
        choose(a, R.id.ePinTv, 0);
        fill(a, "Anil Mehta", "9876500001", "Anil@1234");
        // City and area are set from the pincode 411001 and area row 0: Pune and Camp.
        assertEquals("Pune", text(a, R.id.cityTv));
        assertEquals("Camp", text(a, R.id.areaTv));

        String shown = message(register(a));
        assertTrue(shown, shown.startsWith("User registered successfully\nUserId : MF"));
        // The message ends "UserId : MF…", so the new id is the text after the last space.
        String newId = shown.substring(shown.lastIndexOf(' ') + 1);
        Member m = TestSupport.server().store().member(newId);
        assertEquals("MF1082", m.uplineId);
        assertEquals("L", m.side);
        assertEquals("MF1008", m.sponsorId);
        // Registering with a pin gives an active member with the plan's package; the form below
        // without a pin gives active 0.
        assertEquals(1, m.active);
        assertEquals("Basic", m.packageName);
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertNotNull(TestSupport.login(newId, "Anil@1234"));
    }

    @Test
    public void fieldChecksStopTheFormUntilEachIsRightThenAFreeIdIsAdded() {
        TestSupport.login("MF1008", "Deepak@1234");
        AddUserActivity a = open("MF1082", R.id.radioButtonRight);
        // Another upline id drops the name found for the first until it is looked up itself.
        TestSupport.type(a, R.id.uplineIdEt, "MF1008");
        // Changing the upline id clears the name found for the earlier id right away.
        assertEquals("", text(a, R.id.uplineNameEt));
        TestSupport.type(a, R.id.uplineIdEt, "MF1082");
        a.findViewById(R.id.uplineIdEt).requestFocus();
        a.findViewById(R.id.nameEt).requestFocus();
        TestSupport.waitUntil(() -> !text(a, R.id.uplineNameEt).isEmpty());
        fill(a, "Sima Roy", "12345", "Sima@1234");
        TextView mobile = a.findViewById(R.id.mobileEt);
        TextView email = a.findViewById(R.id.emailIdEt);
        TextView pincode = a.findViewById(R.id.pincodeEt);
        TextView password = a.findViewById(R.id.passwordEt);
        TextView confirm = a.findViewById(R.id.confPasswordEt);
        // Each submit below is refused on the device, so this count must be unchanged at the end.
        int before = members();

        // Each submit stops at the first failing check, in the order mobile, e-mail, pincode,
        // password length, password match; fixing one field exposes the next error.
        a.findViewById(R.id.register).performClick();
        // "12345" is five digits, short of the ten required.
        assertEquals("Enter a valid 10 digit mobile number", String.valueOf(mobile.getError()));
        mobile.setText("9876500002");
        email.setText("sima.example.com");
        a.findViewById(R.id.register).performClick();
        // A field that now passes has its error cleared.
        assertNull(mobile.getError());
        assertEquals("Enter a valid e-mail address", String.valueOf(email.getError()));
        email.setText("sima@example.com");
        pincode.setText("41100");
        a.findViewById(R.id.register).performClick();
        assertEquals("Enter a valid 6 digit pincode", String.valueOf(pincode.getError()));
        pincode.setText("411001");
        // The pincode was retyped, so the area is picked again; row 1 gives Shivajinagar, checked
        // on the saved member below.
        choose(a, R.id.areaTv, 1);
        password.setText("Sima@12");
        a.findViewById(R.id.register).performClick();
        assertEquals(a.getString(R.string.length_error), String.valueOf(password.getError()));
        password.setText("Sima@1234");
        confirm.setText("Sima@4321");
        a.findViewById(R.id.register).performClick();
        assertEquals(a.getString(R.string.match_error), String.valueOf(confirm.getError()));
        TestSupport.waitUntil(() -> true);
        // With the mismatch still in place, no dialog opened and no member was added by any of the
        // refused submits.
        assertNull(TestSupport.dialog());
        assertEquals(before, members());

        confirm.setText("Sima@1234");
        String shown = message(register(a));
        Member m = TestSupport.server().store().member(shown.substring(shown.lastIndexOf(' ') + 1));
        assertEquals("Shivajinagar", m.areaName);
        // The right side button gives side R; without a pin the member is saved inactive.
        assertEquals("R", m.side);
        assertEquals(0, m.active);
    }

    @Test
    public void aTakenPositionIsRefused() {
        TestSupport.login("MF1008", "Deepak@1234");
        AddUserActivity a = open("MF1008", R.id.radioButtonLeft);
        fill(a, "Ravi Das", "9876500003", "Ravi@1234");
        int before = members();
        // MF1008's left position already has a member, so the server refuses and the message names
        // the upline and side.
        assertEquals("Left position of MF1008 is already taken", message(register(a)));
        assertEquals(before, members());
    }

    @Test
    public void aWrongEPinIsRefused() {
        TestSupport.login("MF1008", "Deepak@1234");
        AddUserActivity a = open("MF1081", R.id.radioButtonLeft);
        a.findViewById(R.id.radioButtonPin).performClick();
        choose(a, R.id.planTv, 0);
        choose(a, R.id.ePinTv, 0);
        // Changing the plan clears the e-pin already picked and updates the amount, here ₹ 1000
        // for row 1.
        choose(a, R.id.planTv, 1);
        assertEquals("₹ 1000", text(a, R.id.amountTv));
        assertEquals("", text(a, R.id.ePinTv));

        choose(a, R.id.ePinTv, 0);
        assertEquals("MFE1071003", text(a, R.id.ePinTv));
        Store st = TestSupport.server().store();
        // the pin is used from elsewhere before this form is sent
        synchronized (st) {
            // Every stored e-pin is scanned and the one with number MFE1071003 gets EPinStatus 1,
            // after the form has already listed and picked it.
            for (JsonElement e : st.list("epins")) {
                if (e.getAsJsonObject().get("EPinNo").getAsString().equals("MFE1071003")) {
                    e.getAsJsonObject().addProperty("EPinStatus", 1);
                }
            }
        }
        fill(a, "Gita Sen", "9876500004", "Gita@1234");
        int before = members();
        // The server checks the pin at submit, so a pin that was valid when picked is still
        // refused and no member is added.
        assertEquals("Invalid or used E-Pin", message(register(a)));
        assertEquals(before, members());
    }
}
