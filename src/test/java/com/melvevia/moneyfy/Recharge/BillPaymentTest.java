/*
 * Walks a landline bill through fetch, partial payment, receipt and return, reusing RechargeTest's
 * helpers for operator choice, the payment sheet, the password step and report rows. First it
 * checks the form's validation. It then fetches the bill, pays 100 of it split across two wallets,
 * and confirms the stored report row and the bill's reduced due amount. Finally it hands the
 * receipt's result back to the bill screen, which must reset to the fetch step.
 */
package com.melvevia.moneyfy.Recharge;

import static com.melvevia.moneyfy.Recharge.RechargeTest.enterTransactionPassword;
import static com.melvevia.moneyfy.Recharge.RechargeTest.operators;
import static com.melvevia.moneyfy.Recharge.RechargeTest.paymentSheet;
import static com.melvevia.moneyfy.Recharge.RechargeTest.pickOperator;
import static com.melvevia.moneyfy.Recharge.RechargeTest.reports;
import static com.melvevia.moneyfy.Recharge.RechargeTest.started;
import static com.melvevia.moneyfy.Recharge.RechargeTest.text;
import static com.melvevia.moneyfy.Recharge.RechargeTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.BillPaymentActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeStatusActivity;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    @Test
    public void fetchesTheBillAndPaysPartOfIt() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // The first Landline operator opens the bill screen with its title, account hint and a
        // Fetch Bill button, and the amount row stays hidden until a bill is fetched.
        BillPaymentActivity bill = pickOperator(operators("Landline"), 0, BillPaymentActivity.class);
        assertEquals("Landline Bill Payment", bill.getTitle().toString());
        TextInputLayout number = bill.findViewById(R.id.tilNumber);
        TextInputLayout account = bill.findViewById(R.id.tilDisplay1);
        assertEquals("Account Number", account.getHint().toString());
        assertEquals("Fetch Bill", text(bill, R.id.btn_recharge));
        assertEquals(View.GONE, bill.findViewById(R.id.rl_amount).getVisibility());

        TestSupport.type(bill, R.id.et_number, "12345");
        // Number length is validated while typing: 5 digits fail, and the 11-digit 01126789012
        // clears the error.
        assertEquals("Telephone Number should be length of 10 to 11", number.getError().toString());
        TestSupport.type(bill, R.id.et_number, "01126789012");
        assertFalse(number.isErrorEnabled());
        bill.findViewById(R.id.btn_recharge).performClick();
        // Fetching needs the account field too, which reports fieldEmpty when left blank.
        assertEquals(bill.getString(R.string.fieldEmpty), account.getError().toString());

        TestSupport.type(bill, R.id.et_display_1, "AC778899");
        bill.findViewById(R.id.btn_recharge).performClick();
        TestSupport.waitUntil(() -> bill.findViewById(R.id.billInfoView).getVisibility() == View.VISIBLE);
        assertEquals("Consumer 9012", text(bill, R.id.billCustName));
        // The amount field is prefilled with the full due amount, which is kept to check the
        // remaining balance later.
        assertEquals(text(bill, R.id.dueAmt), text(bill, R.id.et_amount));
        BigDecimal due = new BigDecimal(text(bill, R.id.dueAmt));

        TestSupport.type(bill, R.id.et_amount, "100");
        BigDecimal moneyfy = wallet("moneyfy");
        BigDecimal cashback = wallet("dmr");
        bill.findViewById(R.id.btn_recharge).performClick();
        Dialog sheet = paymentSheet();
        // Of the 100 paid, the sheet takes ₹ 50.00 from the moneyfy wallet.
        assertEquals("\u20b9 50.00", RechargeTest.text(sheet, R.id.moneyfyWalletAmount));
        sheet.findViewById(R.id.submitBtn).performClick();
        enterTransactionPassword(bill, TestSupport.TXN_PASSWORD);

        Intent statusRequest = started(bill, RechargeStatusActivity.class);
        RechargeStatusActivity status = Robolectric.buildActivity(RechargeStatusActivity.class, statusRequest).setup().get();
        assertEquals("Landline Bill Payment", text(status, R.id.tv_rechargeType));
        assertEquals("Bill Payment Successfull", text(status, R.id.tv_statusMsg));
        assertEquals(bill.getString(R.string.custom_billMsg), text(status, R.id.tv_notice));
        // The other 50 comes from the dmr wallet, so the two deductions add up to the 100 paid.
        assertEquals(moneyfy.subtract(new BigDecimal("50.00")), wallet("moneyfy"));
        assertEquals(cashback.subtract(new BigDecimal("50.00")), wallet("dmr"));
        // The newest report row is the last one in the list.
        JsonObject row = reports().get(reports().size() - 1);
        assertEquals("01126789012", row.get("RechargeMobile").getAsString());
        assertEquals("Landline", row.get("OperatorType").getAsString());
        assertEquals(100, row.get("RechargeAmount").getAsInt());

        TestSupport.server().store().list("bills").forEach(e -> {
            if (e.getAsJsonObject().get("number").getAsString().equals("01126789012")) {
                // Only the bill for this number is checked; its due must drop by exactly the 100
                // paid.
                assertEquals(due.subtract(new BigDecimal(100)), e.getAsJsonObject().get("DueAmt").getAsBigDecimal());
            }
        });

        // Back from the receipt, the paid bill is dropped: the next number fetches its own bill.
        status.findViewById(R.id.btn_done).performClick();
        // The two activities are built separately, so the status screen's result is handed to the
        // bill screen by hand.
        shadowOf(bill).receiveResult(statusRequest, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertEquals("Fetch Bill", text(bill, R.id.btn_recharge));
        assertEquals(View.GONE, bill.findViewById(R.id.billInfoView).getVisibility());
    }
}
