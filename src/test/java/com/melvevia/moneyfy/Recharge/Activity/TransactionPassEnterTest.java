/*
 * Checks that the transaction password screen rejects an empty field, and that once the logged-in
 * member's real password is typed it finishes with RESULT_OK and hands the password back in the
 * "TRANSACTIONPASS" extra.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class TransactionPassEnterTest {

    @Test
    public void returnsTheVerifiedPasswordToItsCaller() {
        Member m = TestSupport.server().store().member("MF1010");
        TestSupport.login(m.userId, m.password);
        TransactionPassEnterActivity enter = Robolectric.buildActivity(TransactionPassEnterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionPassEnterActivity.class)).setup().get();
        // Submitting with nothing typed sets the fieldEmpty error on the field and does not finish
        // the screen.
        enter.findViewById(R.id.submitBtn).performClick();
        assertEquals(enter.getString(R.string.fieldEmpty), ((EditText) enter.findViewById(R.id.passwordEt)).getError().toString());

        TestSupport.type(enter, R.id.passwordEt, m.txnPassword);
        enter.findViewById(R.id.submitBtn).performClick();
        // The password is checked asynchronously, so the test waits for the screen to finish
        // before reading its result.
        TestSupport.waitUntil(enter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
        assertEquals(m.txnPassword, shadowOf(enter).getResultIntent().getStringExtra("TRANSACTIONPASS"));
    }
}
