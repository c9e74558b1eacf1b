package com.melvevia.moneyfy.Dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void showsTheMembersBalances() {
        Intent intent = TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView main = dashboard.findViewById(R.id.mainWallet);
        TestSupport.waitUntil(() -> main.getText().toString().equals("\u20b9 2500"));
        assertEquals("\u20b9 750", ((TextView) dashboard.findViewById(R.id.payoutWallet)).getText().toString());
    }
}
