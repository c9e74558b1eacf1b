/*
 * Exercises the cashback offer list end to end. Each test builds one screen at a time, pulls the
 * intent that screen started through the static helpers in RechargeTest, and feeds it to the next
 * screen. This is how an offer code travels from the offer dialog, through an intent extra, into
 * the recharge form and its payment sheet. The second test skips the offer list and types the code
 * by hand, checking that the sheet refuses it when the amount is under the offer's minimum.
 */
package com.melvevia.moneyfy.Recharge;

import static com.melvevia.moneyfy.Recharge.RechargeTest.message;
import static com.melvevia.moneyfy.Recharge.RechargeTest.operators;
import static com.melvevia.moneyfy.Recharge.RechargeTest.paymentSheet;
import static com.melvevia.moneyfy.Recharge.RechargeTest.pickOperator;
import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.Recharge.RechargeTest.started;
import static com.melvevia.moneyfy.Recharge.RechargeTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.BillPaymentActivity;
import com.melvevia.moneyfy.Recharge.Activity.CashBackOfferActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashBackOfferTest {

    @Test
    public void anOfferOpensItsPaymentScreenWithTheCodeApplied() {
        // The dashboard is opened first so its data load has finished before the offer list is
        // built.
        RechargeTest.dashboard();
        CashBackOfferActivity offers = Robolectric.buildActivity(CashBackOfferActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.recyclerView);
        // The offer list fills asynchronously, so the test waits for all four offers before
        // clicking rows by position.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);

        row(list, 0).performClick();
        Dialog airtel = TestSupport.dialog();
        assertEquals("AIRTEL10", text(airtel, R.id.code));
        assertEquals("Recharge", text(airtel, R.id.taskAction));
        airtel.findViewById(R.id.taskAction).performClick();
        // The intent the dialog's action launched is popped here, and the recharge screen is then
        // built from that same intent so the OfferCode extra reaches it.
        Intent intent = started(offers, RechargeActivity.class);
        assertEquals("AIRTEL10", intent.getStringExtra("OfferCode"));
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        assertEquals("Airtel", text(recharge, R.id.op_title));
        TestSupport.type(recharge, R.id.et_number, "9876543211");
        TestSupport.type(recharge, R.id.et_amount, "250");
        recharge.findViewById(R.id.btn_recharge).performClick();
        Dialog sheet = paymentSheet();
        // The code carried by the intent is already in the sheet's code field, so only Apply is
        // clicked; the 250 amount is above the Rs 199 minimum that the second test runs into.
        assertEquals("AIRTEL10", text(sheet, R.id.offerCodeEt));
        sheet.findViewById(R.id.applyTv).performClick();
        TestSupport.waitUntil(() -> sheet.findViewById(R.id.offerCodeDetailView).getVisibility() == View.VISIBLE);
        assertEquals("Airtel 10% Cashback", text(sheet, R.id.offerNameTv));
        sheet.dismiss();

        // Row 3 is a bill offer: its dialog action reads Pay Bill and launches the bill screen
        // with the BSES2 code and an Electricity Type extra instead of the recharge screen.
        row(list, 3).performClick();
        Dialog bses = TestSupport.dialog();
        assertEquals("Pay Bill", text(bses, R.id.taskAction));
        bses.findViewById(R.id.taskAction).performClick();
        Intent bill = started(offers, BillPaymentActivity.class);
        assertEquals("BSES2", bill.getStringExtra("OfferCode"));
        assertEquals("Electricity", bill.getStringExtra("Type"));
    }

    @Test
    public void anOfferBelowItsMinimumAmountIsRefused() {
        // Only a login is done here; operator 0 of the prepaid picker is the Airtel operator that
        // the first test reached through the offer.
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        RechargeActivity recharge = pickOperator(operators("Prepaid"), 0, RechargeActivity.class);
        TestSupport.type(recharge, R.id.et_number, "9876543211");
        // 150 is below the 199 the refusal message names, so applying AIRTEL10 must fail.
        TestSupport.type(recharge, R.id.et_amount, "150");
        recharge.findViewById(R.id.btn_recharge).performClick();
        Dialog sheet = paymentSheet();
        // The code field is revealed through the have-a-code link before the code is typed into
        // it.
        sheet.findViewById(R.id.haveACodeTv).performClick();
        ((TextView) sheet.findViewById(R.id.offerCodeEt)).setText("AIRTEL10");
        sheet.findViewById(R.id.applyTv).performClick();
        // The refusal arrives as a second dialog, and comparing against the sheet tells it apart
        // from the still-open payment sheet.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog() != sheet);
        assertEquals("This offer needs a recharge of at least Rs 199.00", message(TestSupport.dialog()));
        // The offer detail stays hidden, so no offer is attached to this payment.
        assertEquals(View.GONE, sheet.findViewById(R.id.offerCodeDetailView).getVisibility());
    }
}
