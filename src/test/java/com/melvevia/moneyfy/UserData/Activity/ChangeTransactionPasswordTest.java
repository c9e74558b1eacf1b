/*
 * Changes member MF1006's transaction password through the form and its OTP dialog, then checks
 * the payment password screen against the stored value: the old password is refused with the
 * screen left open, and the new one finishes the screen with RESULT_OK.
 */
package com.melvevia.moneyfy.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.TransactionPassEnterActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class ChangeTransactionPasswordTest {

    @Test
    public void theOtpChangesTheTransactionPasswordForTheNextPayment() {
        Member m = TestSupport.server().store().member("MF1006");
        String old = m.txnPassword;
        TestSupport.login(m.userId, m.password);
        ChangeTransactionPasswordActivity a = Robolectric.buildActivity(ChangeTransactionPasswordActivity.class).setup().get();
        TestSupport.type(a, R.id.oldPassword, old);
        TestSupport.type(a, R.id.newPassword, "Txn@6006");
        TestSupport.type(a, R.id.confiormPassword, "Txn@6006");
        a.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(R.id.txt_pin_entry) != null);
        Dialog otp = TestSupport.dialog();
        ((TextView) otp.findViewById(R.id.txt_pin_entry)).setText(TestSupport.server().store().lastOtp);
        otp.findViewById(R.id.verifyBtn).performClick();
        // The OTP dialog remains the same object, so a different showing dialog means the verify
        // reply arrived.
        TestSupport.waitUntil(() -> TestSupport.dialog() != otp && TestSupport.dialog() != null);
        assertEquals("Success", ((TextView) TestSupport.dialog().findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Txn@6006", m.txnPassword);

        TransactionPassEnterActivity enter = Robolectric.buildActivity(TransactionPassEnterActivity.class).setup().get();
        TestSupport.type(enter, R.id.passwordEt, old);
        enter.findViewById(R.id.submitBtn).performClick();
        // The refusal is an alert with a message field, so the wait skips any showing dialog
        // without one.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(android.R.id.message) != null);
        assertEquals("Invalid transaction password", ((TextView) TestSupport.dialog().findViewById(android.R.id.message)).getText().toString());
        // A refusal must keep the screen open so the password can be tried again.
        assertFalse(enter.isFinishing());
        TestSupport.dialog().dismiss();
        TestSupport.type(enter, R.id.passwordEt, "Txn@6006");
        enter.findViewById(R.id.submitBtn).performClick();
        // Only a correct password finishes the screen, returning RESULT_OK to its caller.
        TestSupport.waitUntil(enter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
    }
}
