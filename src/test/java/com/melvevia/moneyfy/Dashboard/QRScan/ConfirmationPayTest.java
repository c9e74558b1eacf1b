/*
 * Tests the pay screen reached from a franchisee QR push. fromNotification hands a data message to
 * the messaging service, takes the saved intent behind the posted notification and builds the pay
 * activity from it. The first two tests press pay and either compare both members' wallets in the
 * stub store before and after, or check the refusal dialog and an unchanged wallet. The last test
 * destroys the screen while its request is in flight and waits for the loader to end up hidden.
 */
package com.melvevia.moneyfy.Dashboard.QRScan;

import static com.melvevia.moneyfy.Recharge.RechargeTest.message;
import static com.melvevia.moneyfy.Recharge.RechargeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.ConfirmationPayActivity;
import com.melvevia.moneyfy.Notifications.Services.MyFirebaseMessagingService;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.RechargeTest;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationPayTest {

    @Test
    public void aFranchiseeRequestIsPaidFromItsNotification() {
        // Only the session matters here; the returned intent is not used.
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // MF1003 is named as the franchisee, so it is the receiving member.
        ConfirmationPayActivity pay = fromNotification("9000000001", "MF1003").get();
        assertEquals("Order No : ORD7001", text(pay, R.id.orderNo));
        assertEquals("\u20b9 80", text(pay, R.id.amt));
        Store store = TestSupport.server().store();
        BigDecimal mine = store.member("MF1001").wallet("dmr");
        BigDecimal theirs = store.member("MF1003").wallet("dmr");
        // Wallets are captured before paying so the change can be checked exactly.
        pay.findViewById(R.id.payBtn).performClick();
        TestSupport.waitUntil(() -> text(pay, R.id.title).equals("Payment Successfull"));
        // BigDecimal equals also compares scale, so the store must hold two-decimal values; for
        // example, 1000.00 becomes 920.00.
        assertEquals(mine.subtract(new BigDecimal("80.00")), store.member("MF1001").wallet("dmr"));
        assertEquals(theirs.add(new BigDecimal("80.00")), store.member("MF1003").wallet("dmr"));
    }

    @Test
    public void aRequestForAnotherMobileIsNotPaid() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        // The push names mobile 9000000002, while the refusal shows 9000000001 for the logged-in
        // member, so the payment is refused with a dialog that names both.
        ConfirmationPayActivity pay = fromNotification("9000000002", "MF1003").get();
        BigDecimal mine = RechargeTest.wallet("dmr");
        pay.findViewById(R.id.payBtn).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        assertEquals("This QR is not valid for - 9000000001, you have to login with - 9000000002", message(TestSupport.dialog()));
        // The refused request leaves the wallet unchanged.
        assertEquals(mine, RechargeTest.wallet("dmr"));
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsClosedIsTakenQuietly() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        ActivityController<ConfirmationPayActivity> screen = fromNotification("9000000001", TestSupport.USER_ID);
        screen.get().findViewById(R.id.payBtn).performClick();
        // The screen is destroyed right after pay is pressed, so the reply reaches a destroyed
        // activity; the test passes once the loader is GONE.
        screen.pause().stop().destroy();
        TestSupport.waitUntil(() -> screen.get().findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    /** Delivers the franchisee's payment push and opens the screen its notification opens; the notification goes away. */
    private static ActivityController<ConfirmationPayActivity> fromNotification(String mobile, String franchisee) {
        // The keys mirror the push payload the service reads; "Type" selects the franchisee QR
        // handling.
        Map<String, String> data = new HashMap<>();
        data.put("Type", "Moneyfy_FranchiseeQRcode_Notification");
        data.put("Key", "41");
        data.put("Projecttype", "roundpay");
        data.put("Franchiseename", "Neha Singh Store");
        data.put("FranchiseeId", franchisee);
        data.put("OrderNo", "ORD7001");
        data.put("Amount", "80");
        data.put("Userid", TestSupport.USER_ID);
        data.put("Username", "Asha Verma");
        data.put("UserMobile", mobile);
        // setupService creates the service, and onMessageReceived is called directly instead of
        // through a real push.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("moneyfy").setData(data).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(42);
        // The saved intent behind contentIntent is the one that tapping the notification would
        // start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<ConfirmationPayActivity> pay = Robolectric.buildActivity(ConfirmationPayActivity.class, open).setup();
        // Opening the screen must cancel the notification.
        assertNull(shadowOf(manager).getNotification(42));
        return pay;
    }
}
