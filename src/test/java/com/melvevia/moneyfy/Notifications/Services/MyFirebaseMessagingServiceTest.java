/*
 * Exercises the push messaging service against the stub server, feeding it RemoteMessage data maps
 * and reading the results back. Results come from the shadowed NotificationManager, from
 * LocalBroadcastManager receivers and from AppPreferences. Each test logs a member in first,
 * because the service uses the stored session and keys. The message and payment helpers build the
 * data maps, and listen collects local broadcasts into mLocal for counting. Notification ids are
 * found by adding a per-type offset to the message Key.
 */
package com.melvevia.moneyfy.Notifications.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.ConfirmationPayActivity;
import com.melvevia.moneyfy.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportActivity;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.NativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Every field is rebuilt for each test method, because JUnit creates a new instance per test.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Receives every local broadcast caught by a receiver registered through listen, in the order
     * it arrived.
     */
    private final List<Intent> mLocal = new ArrayList<>();

    @Test
    public void tokenGoesToTheServerAndMessagesPostTheirNotifications() {
        Member m = login("MF1010");
        // setupService creates the service and runs its lifecycle, so its callbacks can be called
        // directly after this line.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("push-token-7");
        // The token is sent asynchronously, so the test polls until the stub server's member
        // record holds it.
        TestSupport.waitUntil(() -> "push-token-7".equals(m.pushToken));

        service.onMessageReceived(message("Type", "Recharge_Notification", "Key", "40", "Title", "Recharge done",
                "Message", "Recharge of 9000000010 for Rs 10 is successful"));
        // For a recharge message the notification id is the Key plus two, so Key "40" is posted as
        // 42.
        Notification text = shadowOf(mManager).getNotification(42);
        assertEquals("Recharge done", text.extras.getString(Notification.EXTRA_TITLE));
        // The content PendingIntent opens the recharge report screen, which is read from the
        // intent saved in the shadow.
        assertEquals(RechargeReportActivity.class.getName(), shadowOf(text.contentIntent).getSavedIntent().getComponent().getClassName());

        // The receiver is registered before the message arrives, so the broadcast it sends cannot
        // be missed.
        listen("notification_detect");
        service.onMessageReceived(message("Key", "50", "Title", "Festive offer", "Message", "Shop today and save more",
                "Image", TestSupport.server().url() + "images/notification/offer.jpg", "Url", "https://www.moneyfy.example/offer"));
        // The image is fetched from the stub server before posting, so notification 52 (Key 50
        // plus two) appears later than the call returns.
        TestSupport.waitUntil(() -> shadowOf(mManager).getNotification(52) != null);
        assertEquals(1, mLocal.size());
        // The message also sets the preference flag that tells other screens their notification
        // list is stale.
        assertTrue(new AppPreferences(mApp).getBoolean(mApp.getString(R.string.notification_update_require)));
        Intent detail = shadowOf(shadowOf(mManager).getNotification(52).contentIntent).getSavedIntent();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The message's Url travels to the detail screen as the "ActionLink" extra.
        assertEquals("https://www.moneyfy.example/offer", detail.getStringExtra("ActionLink"));
    }

    @Test
    public void franchiseeRequestIsDeclinedOrPaid() {
        Member m = login("MF1006");
        Member franchisee = TestSupport.server().store().member("MF1003");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Franchisee payment requests announce themselves on this separate broadcast action.
        listen("New_Payment_Notification_Detect");
        // System.nanoTime makes the order number unique, so the two requests and repeated runs
        // never collide on the server.
        service.onMessageReceived(payment(m, "60", "ORD-D" + System.nanoTime()));
        TestSupport.waitUntil(() -> mLocal.size() == 1);
        // Payment requests use the Key plus one as their id: 60 gives 61 and, later, 62 gives 63.
        Notification request = shadowOf(mManager).getNotification(61);
        assertEquals("Pay", request.actions[0].title.toString());
        assertEquals("Decline", request.actions[1].title.toString());
        // Sending the Decline action's PendingIntent must cancel the notification; nothing is
        // paid.
        send(request.actions[1].actionIntent);
        assertNull(shadowOf(mManager).getNotification(61));

        // Balances are read right before the second request so the 120 transfer can be checked as
        // an exact difference.
        BigDecimal before = m.wallet("dmr");
        BigDecimal franchiseeBefore = franchisee.wallet("dmr");
        service.onMessageReceived(payment(m, "62", "ORD-P" + System.nanoTime()));
        // The Pay action carries an intent for the confirmation screen, which is built from that
        // saved intent.
        Intent pay = shadowOf(shadowOf(mManager).getNotification(63).actions[0].actionIntent).getSavedIntent();
        ConfirmationPayActivity confirm = Robolectric.buildActivity(ConfirmationPayActivity.class, pay).setup().get();
        // Opening the confirmation screen alone clears notification 63, before any payment is
        // made.
        assertNull(shadowOf(mManager).getNotification(63));
        confirm.findViewById(R.id.payBtn).performClick();
        TestSupport.waitUntil(() -> ((TextView) confirm.findViewById(R.id.title)).getText().toString().equals("Payment Successfull"));
        // The Amount of 120 leaves this member's dmr wallet and lands in the franchisee's;
        // compareTo is used so a difference in scale such as 120 against 120.00 does not fail the
        // check.
        assertEquals(0, before.subtract(new BigDecimal("120")).compareTo(m.wallet("dmr")));
        assertEquals(0, franchiseeBefore.add(new BigDecimal("120")).compareTo(franchisee.wallet("dmr")));
    }

    @Test
    public void rechargeReadsTheAppKeyOfTheLoginAndTheSessionOfThePush() {
        Member m = login("MF1010");
        AppPreferences prefs = new AppPreferences(mApp);
        // Login alone stores the member's app key under recharge_app_key.
        assertEquals(m.appKey, prefs.get(mApp.getString(R.string.recharge_app_key)));

        // A Login_Notification overwrites that key and the session, which NativeUtil then reads
        // back from the same preferences.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("Type", "Login_Notification",
                "AppKey", "app-key-2", "NewSessionKey", "session-from-push"));
        assertEquals("app-key-2", prefs.get(mApp.getString(R.string.recharge_app_key)));
        assertEquals("session-from-push", new NativeUtil().getSession(prefs));
    }

    /**
     * Looks the member up in the stub store and logs in with its own password, failing the test if
     * login returns null.
     */
    private static Member login(String userId) {
        Member m = TestSupport.server().store().member(userId);
        assertNotNull(TestSupport.login(m.userId, m.password));
        return m;
    }

    /**
     * Builds a data-only message from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static RemoteMessage message(String... kv) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            data.put(kv[i], kv[i + 1]);
        }
        // The destination "x" only satisfies the builder; the service reads the data map.
        return new RemoteMessage.Builder("x").setData(data).build();
    }

    /**
     * Builds a franchisee QR payment request from MF1003 for 120, addressed to the given member
     * through its id, name and mobile.
     */
    private static RemoteMessage payment(Member m, String key, String orderNo) {
        return message("Type", "Moneyfy_FranchiseeQRcode_Notification", "Key", key, "Projecttype", "roundpay",
                "Franchiseename", "Neha Singh", "FranchiseeId", "MF1003", "OrderNo", orderNo, "Amount", "120",
                "Userid", m.userId, "Username", m.name, "UserMobile", m.mobile);
    }

    /**
     * Each call registers another receiver that is never unregistered, so mLocal counts broadcasts
     * from every action registered so far in this test.
     */
    private void listen(String action) {
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mLocal.add(intent);
            }
        }, new IntentFilter(action));
    }

    /**
     * Fires a notification action as the system would, turning a cancelled intent into a test
     * failure.
     */
    private static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Waiting on a condition that is already true still gives TestSupport a chance to run
        // pending work, so the action's effects are visible on return.
        TestSupport.waitUntil(() -> true);
    }
}
