/*
 * Checks the operator picker end to end after a login. It loads the prepaid operators and filters
 * them by typed text. Tapping a row must then open the recharge screen with the chosen operator
 * and its category. The same is done for the electricity category, whose rows open the bill
 * payment screen instead. The test also checks that the operator list lands in the app preferences
 * cache only once the first category has loaded.
 */
package com.melvevia.moneyfy.Recharge;

import static com.melvevia.moneyfy.Recharge.RechargeTest.operators;
import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.Recharge.RechargeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.BillPaymentActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeActivity;
import com.melvevia.moneyfy.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectOperatorTest {

    @Test
    public void listsTheCategorysOperatorsAndOpensTheirScreen() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        String cache = RuntimeEnvironment.getApplication().getString(R.string.operator_list_data);
        // Right after login the operator cache under that preference key must still be empty, so
        // the later non-empty check proves this screen filled it.
        assertTrue(prefs.get(cache).isEmpty());

        SelectOperatorActivity prepaid = operators("Prepaid");
        RecyclerView list = prepaid.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for the adapter to exist and to hold
        // the three prepaid operators.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Select Prepaid Operator", prepaid.getTitle().toString());
        // Once loaded, the operator list has been written to the preference cache.
        assertFalse(prefs.get(cache).isEmpty());
        // Typing a fragment narrows the three rows to one and reveals the clear button for the
        // search text.
        TestSupport.type(prepaid, R.id.searchEt, "ji");
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, prepaid.findViewById(R.id.clearBtn).getVisibility());
        // The single remaining row is clicked, and the started intent must target the recharge
        // screen with that operator object and the "Prepaid" type as extras.
        row(list, 0).performClick();
        Intent recharge = started(prepaid, RechargeActivity.class);
        assertEquals("Jio", ((OperatorObject) recharge.getSerializableExtra("Operator")).getOPNAME());
        assertEquals("Prepaid", recharge.getStringExtra("Type"));

        SelectOperatorActivity electricity = operators("Electricity");
        RecyclerView bills = electricity.findViewById(R.id.recyclerView);
        // No wait here: the electricity list is expected to hold its two rows as soon as the
        // activity is set up.
        assertEquals(2, bills.getAdapter().getItemCount());
        // The second row is clicked, and a bill category must start the bill payment screen rather
        // than the recharge screen.
        row(bills, 1).performClick();
        Intent bill = started(electricity, BillPaymentActivity.class);
        assertEquals("CESC Kolkata", ((OperatorObject) bill.getSerializableExtra("Operator")).getOPNAME());
        assertEquals("Electricity", bill.getStringExtra("Type"));
    }
}
