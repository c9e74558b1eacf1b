/*
 * Exercises the OTP-protected password change for member MF1006: a change completed by an SMS
 * delivered through the SMS Retriever broadcast, a wrong OTP, an SMS timeout with a resend, and
 * the field checks that run before any OTP is asked for. askOtp logs in, fills the form and waits
 * for the OTP dialog; the tests then read the server's outbox and lastOtp to answer or miss it.
 * Logging in again afterwards shows whether the stored password changed.
 */
package com.melvevia.moneyfy.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void theSmsOtpChangesThePasswordForTheNextLogin() {
        Member m = TestSupport.server().store().member("MF1006");
        String old = m.password;
        askOtp(m, old, "Arjun@5678");
        Dialog otp = TestSupport.dialog();
        List<String> outbox = TestSupport.server().store().outbox;
        // The newest outbox message is the one just sent; the broadcast delivers only the text
        // after its first ": " as the SMS body.
        String sms = outbox.get(outbox.size() - 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.substring(sms.indexOf(": ") + 2)));
        // The OTP dialog stays the same object, so a different showing dialog means the verify
        // reply arrived; the pin field must then hold exactly the server's last OTP, filled in
        // from the broadcast.
        TestSupport.waitUntil(() -> TestSupport.dialog() != otp && TestSupport.dialog() != null);
        assertEquals(TestSupport.server().store().lastOtp, ((TextView) otp.findViewById(R.id.txt_pin_entry)).getText().toString());
        assertEquals("Success", ((TextView) TestSupport.dialog().findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Arjun@5678", m.password);

        TestSupport.dialog().dismiss();
        // The old password no longer logs in, so login returns null as no screen is started; its
        // refusal dialog is dismissed before the next attempt.
        assertNull(TestSupport.login(m.userId, old));
        TestSupport.dialog().dismiss();
        assertNotNull(TestSupport.login(m.userId, "Arjun@5678"));
    }

    @Test
    public void aWrongOtpKeepsThePassword() {
        Member m = TestSupport.server().store().member("MF1006");
        String old = m.password;
        askOtp(m, old, "Arjun@9999");
        Dialog otp = TestSupport.dialog();
        // Picks a code whose first digit differs from the real OTP's, so it can never match by
        // chance: a real OTP starting with 1 gets 234567, any other gets 123456.
        String wrong = TestSupport.server().store().lastOtp.startsWith("1") ? "234567" : "123456";
        ((TextView) otp.findViewById(R.id.txt_pin_entry)).setText(wrong);
        otp.findViewById(R.id.verifyBtn).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog() != otp);
        assertEquals("Invalid OTP", ((TextView) TestSupport.dialog().findViewById(android.R.id.message)).getText().toString());
        // A refused OTP leaves the stored password as it was.
        assertEquals(old, m.password);
    }

    @Test
    public void anSmsTimeoutOffersAResendOfTheOtp() {
        Member m = TestSupport.server().store().member("MF1006");
        askOtp(m, m.password, "Arjun@7777");
        Dialog otp = TestSupport.dialog();
        // Counts the sent messages so the resend shows up as exactly one more.
        int sent = TestSupport.server().store().outbox.size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT)));
        // On a timeout status the dialog hides its timer and shows the resend link.
        TestSupport.waitUntil(() -> otp.findViewById(R.id.resendCode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, otp.findViewById(R.id.timer).getVisibility());
        otp.findViewById(R.id.resendCode).performClick();
        TestSupport.waitUntil(() -> TestSupport.server().store().outbox.size() == sent + 1);
    }

    @Test
    public void checksTheFieldsBeforeAskingForAnOtp() {
        Member m = TestSupport.server().store().member("MF1006");
        TestSupport.login(m.userId, m.password);
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // None of the three bad submissions may send an OTP, checked by the outbox size staying
        // the same.
        int sent = TestSupport.server().store().outbox.size();
        // A new password that is too short fails first, on the new-password field.
        fill(a, m.password, "short", "short");
        assertEquals(a.getString(R.string.length_error), error(a, R.id.newPassword));
        fill(a, m.password, "Arjun@5555", "Arjun@5556");
        assertEquals(a.getString(R.string.match_error), error(a, R.id.confiormPassword));
        // A wrong old password with valid, matching new ones fails on the old-password field.
        fill(a, m.password + "x", "Arjun@5555", "Arjun@5555");
        assertEquals(a.getString(R.string.invalid_pass), error(a, R.id.oldPassword));
        assertEquals(sent, TestSupport.server().store().outbox.size());
    }

    /**
     * Leaves the OTP dialog showing: the wait ends only when the latest dialog contains the pin
     * entry field.
     */
    private static void askOtp(Member m, String old, String neu) {
        TestSupport.login(m.userId, old);
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill(a, old, neu, neu);
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(R.id.txt_pin_entry) != null);
    }

    private static void fill(ChangePasswordActivity a, String old, String neu, String confirm) {
        TestSupport.type(a, R.id.oldPassword, old);
        TestSupport.type(a, R.id.newPassword, neu);
        TestSupport.type(a, R.id.confiormPassword, confirm);
        a.findViewById(R.id.changeBtn).performClick();
    }

    private static String error(ChangePasswordActivity a, int id) {
        // Gives null when the field has no error, so a passing field yields null rather than an
        // exception.
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }
}
