/*
 * Checks the bank-details form for member MF1010 against the test server: a save with a bank
 * picked from the chooser, a second save on a prefilled form, and the checks that stop a save,
 * plus the server's refusal of a bad IFSC. Each test logs in through login, which returns the
 * server's Member record, and the assertions read that record's fields after each save.
 */
package com.melvevia.moneyfy.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.moneyfy.Dashboard.Activity.UserDetailActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class AddBankDetailTest {

    @Test
    public void savesThePickedBankAndResavesThePrefilledOne() {
        Member m = login();
        AddBankDetailActivity a = Robolectric.buildActivity(AddBankDetailActivity.class).setup().get();
        // The bank list loads asynchronously; the chooser needs mBanksList filled, and the loaded
        // list is also kept in preferences under all_bank_list.
        TestSupport.waitUntil(() -> !a.mBanksList.isEmpty());
        assertFalse(new AppPreferences(a).get(a.getString(R.string.all_bank_list)).isEmpty());
        TestSupport.type(a, R.id.name, "Vikram Rao");
        TestSupport.type(a, R.id.number, "123456789012");
        // Tapping the bank field opens a chooser dialog; UpdateProfileTest.pick checks the
        // matching row and confirms it.
        a.findViewById(R.id.bank).performClick();
        UpdateProfileTest.pick(TestSupport.dialog(), "Axis Bank");
        TestSupport.type(a, R.id.ifscCode, "UTIB0000123");
        TestSupport.type(a, R.id.branch, "Fort");
        a.findViewById(R.id.register).performClick();
        // The save is answered on another thread, so the looper is pumped until a dialog other
        // than the spinner shows.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals("Success!", text(TestSupport.dialog(), R.id.alertTitle));
        assertEquals("Axis Bank", m.bankName);

        // The detail screen is built from a fresh intent and must show the saved bank and account
        // number, so the values are read back rather than taken from the form.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)).setup().get();
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.bank)).getText().toString().equals("Axis Bank"));
        assertEquals("123456789012", ((TextView) detail.findViewById(R.id.number)).getText().toString());

        AddBankDetailActivity again = Robolectric.buildActivity(AddBankDetailActivity.class).setup().get();
        // The second form has its bank list right after setup, with no wait, and shows the saved
        // bank already selected.
        assertFalse(again.mBanksList.isEmpty());
        assertEquals("Axis Bank", ((TextView) again.findViewById(R.id.bank)).getText().toString());
        TestSupport.type(again, R.id.branch, "Colaba");
        again.findViewById(R.id.register).performClick();
        // Only the branch changes; the bank name must come through the resave unchanged, so the
        // prefilled bank is sent again.
        TestSupport.waitUntil(() -> "Colaba".equals(m.branchName));
        assertEquals("Axis Bank", m.bankName);
        // The saved details are kept on the device, so the screen opens with them next time.
        TestSupport.waitUntil(() -> !TestSupport.loading(again));
        // This form is built only after the spinner closes, once the save's reply has been
        // handled, so it sees the newly saved branch.
        AddBankDetailActivity reopened = Robolectric.buildActivity(AddBankDetailActivity.class).setup().get();
        assertEquals("Colaba", ((TextView) reopened.findViewById(R.id.branch)).getText().toString());
    }

    @Test
    public void checksTheFieldsAndShowsTheServersRefusal() {
        Member m = login();
        String accountNo = m.accountNo;
        AddBankDetailActivity a = Robolectric.buildActivity(AddBankDetailActivity.class).setup().get();
        TestSupport.waitUntil(() -> !a.mBanksList.isEmpty());
        // With every field empty the first check fails on the name field, as an inline error
        // rather than a dialog.
        a.findViewById(R.id.register).performClick();
        assertEquals(a.getString(R.string.field_empty), ((EditText) a.findViewById(R.id.name)).getError().toString());

        TestSupport.type(a, R.id.name, "Vikram Rao");
        TestSupport.type(a, R.id.number, "998877665544");
        a.findViewById(R.id.register).performClick();
        // With name and number filled but no bank chosen, the check reports through a dialog,
        // dismissed before the bank is picked.
        assertEquals("Select Bank First", text(TestSupport.dialog(), android.R.id.message));
        TestSupport.dialog().dismiss();

        a.findViewById(R.id.bank).performClick();
        UpdateProfileTest.pick(TestSupport.dialog(), "HDFC Bank");
        TestSupport.type(a, R.id.ifscCode, "HDFC123");
        TestSupport.type(a, R.id.branch, "Fort");
        a.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        // An IFSC of the wrong shape passes the form's checks but is refused by the server, and
        // the stored account number stays as it was.
        assertEquals("Invalid IFSC code", text(TestSupport.dialog(), android.R.id.message));
        assertEquals(accountNo, m.accountNo);
    }

    /**
     * Looks up MF1010 in the server's store and logs in with its credentials before any form is
     * opened.
     */
    private static Member login() {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        return m;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
