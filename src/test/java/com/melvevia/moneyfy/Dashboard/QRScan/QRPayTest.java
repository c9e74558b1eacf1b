/*
 * Covers paying a scanned UPI code, from the dashboard menu to the scanner to the pay screen.
 * Robolectric does not chain activities, so each started intent is built into the next activity by
 * hand and results are passed back with receiveResult. With a secure keyguard, the pay screen
 * first starts a device-unlock intent, which the tests answer with RESULT_OK. The payment then
 * needs the transaction password and an OTP from the stub store, after which the store wallet and
 * the dashboard's payout balance are compared.
 */
package com.melvevia.moneyfy.Dashboard.QRScan;

import static com.melvevia.moneyfy.Recharge.RechargeTest.enterTransactionPassword;
import static com.melvevia.moneyfy.Recharge.RechargeTest.message;
import static com.melvevia.moneyfy.Recharge.RechargeTest.started;
import static com.melvevia.moneyfy.Recharge.RechargeTest.text;
import static com.melvevia.moneyfy.Recharge.RechargeTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.QRPayActivity;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.QRScanActivity;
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

@RunWith(RobolectricTestRunner.class)
public class QRPayTest {

    @Test
    public void aScannedUpiCodeIsPaidAfterTheOtpAndTheBalanceRefreshes() {
        Intent intent = TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView payout = dashboard.findViewById(R.id.payoutWallet);
        // balance returns -1 while the view holds no plain number, so the wait keeps polling until
        // the shown payout equals the store's dmr wallet.
        TestSupport.waitUntil(() -> balance(payout).compareTo(wallet("dmr")) == 0);
        shadowOf(dashboard).clickMenuItem(R.id.action_qr);
        Intent scanRequest = started(dashboard, QRScanActivity.class);
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, scanRequest).setup().get();
        // Calls handleResult directly with a zxing Result instead of using the camera; the pay
        // screen shows the decoded pn (with %20 turned into a space) and pa.
        scan.handleResult(new Result("upi://pay?pa=kirana.store@okaxis&pn=Kirana%20Store&cu=INR", null, null, BarcodeFormat.QR_CODE));

        Intent payRequest = started(scan, QRPayActivity.class);
        // The keyguard must be secure before the pay activity is built, so that its setup starts
        // the unlock request read on the next line.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        QRPayActivity pay = Robolectric.buildActivity(QRPayActivity.class, payRequest).setup().get();
        Intent unlock = shadowOf(pay).getNextStartedActivity();
        shadowOf(pay).receiveResult(unlock, Activity.RESULT_OK, null);
        assertEquals("Kirana Store", text(pay, R.id.name));
        // The short name is built from the initials of the payee name's words.
        assertEquals("KS", text(pay, R.id.shortName));
        assertEquals("kirana.store@okaxis", text(pay, R.id.upiId));
        TestSupport.type(pay, R.id.amount, "375");
        // The amount is also spelled out in words, so 375 becomes "Three Hundred Seventy Five".
        assertEquals("Three Hundred Seventy Five", text(pay, R.id.amtWord));
        TestSupport.type(pay, R.id.remark, "Groceries");

        BigDecimal cashback = wallet("dmr");
        pay.findViewById(R.id.payBtn).performClick();
        enterTransactionPassword(pay, TestSupport.TXN_PASSWORD);
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(R.id.verifyBtn) != null);
        Dialog otp = TestSupport.dialog();
        // The wallet must be unchanged while the OTP is pending; the debit comes only after
        // verification.
        assertEquals(cashback, wallet("dmr"));
        ((TextView) otp.findViewById(R.id.txt_pin_entry)).setText(TestSupport.server().store().lastOtp);
        otp.findViewById(R.id.verifyBtn).performClick();
        TestSupport.waitUntil(() -> text(pay, R.id.loadingMsg).startsWith("Rs 375.00 paid to Kirana Store"));
        // The debit is compared with scale, so 375 is written as 375.00.
        assertEquals(cashback.subtract(new BigDecimal("375.00")), wallet("dmr"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Forwards the pay result to the scanner, which must finish, then the scanner's result to
        // the dashboard, which triggers the balance reload awaited below.
        shadowOf(scan).receiveResult(payRequest, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(scan.isFinishing());
        shadowOf(dashboard).receiveResult(scanRequest, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestSupport.waitUntil(() -> balance(payout).compareTo(wallet("dmr")) == 0);
    }

    @Test
    public void aCodeThatIsNotUpiIsRejected() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class).putExtra("URL", "http://shop.example/ProductDetail?ProductId=")).setup().get();
        // A Wi-Fi configuration code lacks the upi scheme, so a dialog appears and no pay screen
        // starts.
        scan.handleResult(new Result("WIFI:S:home;T:WPA;P:secret;;", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Invalid QR Code. Please scan a UPI QR code.", message(TestSupport.dialog()));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsClosedIsTakenQuietly() {
        TestSupport.login(TestSupport.USER_ID, TestSupport.PASSWORD);
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        ActivityController<QRPayActivity> screen = Robolectric.buildActivity(QRPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRPayActivity.class)
                .putExtra("UPI", "kirana.store@okaxis").putExtra("Name", "Kirana Store")).setup();
        QRPayActivity pay = screen.get();
        // Answers the unlock request so the form becomes usable.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), Activity.RESULT_OK, null);
        TestSupport.type(pay, R.id.amount, "375");
        pay.findViewById(R.id.payBtn).performClick();
        enterTransactionPassword(pay, TestSupport.TXN_PASSWORD);
        // Destroys the screen after the password step, so the payment reply arrives with the
        // screen closed and the loading message reports the cancel.
        screen.pause().stop().destroy();
        TestSupport.waitUntil(() -> text(pay, R.id.loadingMsg).equals("You Canceled Transaction Process"));
    }

    private static BigDecimal balance(TextView wallet) {
        // Strips the rupee sign and spaces; anything left that is not digits and dots, such as an
        // empty text, maps to -1, which cannot match a non-negative balance.
        String text = wallet.getText().toString().replace("\u20b9", "").trim();
        return text.matches("[0-9.]+") ? new BigDecimal(text) : BigDecimal.ONE.negate();
    }
}
