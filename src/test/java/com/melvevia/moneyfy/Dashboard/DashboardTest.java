/*
 * Drives the dashboard screen under Robolectric against the stub server that TestSupport starts.
 * Each test logs in, builds the activity and polls with waitUntil until the asynchronous replies
 * have filled the views. Navigation is checked by taking the next started intent from the
 * activity's shadow. Server-side effects such as mobile verification, the seller flag and wallet
 * balances are checked directly in the stub store. Dialogs are read through ShadowDialog or
 * TestSupport.dialog, so the step that opens a dialog must run before the step that reads it.
 */
package com.melvevia.moneyfy.Dashboard;

import static com.melvevia.moneyfy.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.Dashboard.Activity.UserDetailActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Logs in as the default test member from TestSupport.
     */
    private DashboardActivity open() {
        return open(TestSupport.USER_ID, TestSupport.PASSWORD);
    }

    private DashboardActivity open(String userId, String password) {
        Intent intent = TestSupport.login(userId, password);
        // setup() takes the activity through create, start and resume, so its startup requests are
        // already sent when the wait below begins.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView main = dashboard.findViewById(R.id.mainWallet);
        // Treats the dashboard as loaded only when the main wallet shows the rupee prefix and a
        // value other than "₹ 0", so this helper suits only members whose main wallet is nonzero.
        TestSupport.waitUntil(() -> main.getText().toString().startsWith("\u20b9 ") && !main.getText().toString().equals("\u20b9 0"));
        return dashboard;
    }


    /** Opens the drawer group at groupPosition and taps its sub-item at itemPosition. */
    private static void tapDrawer(DashboardActivity dashboard, int groupPosition, int itemPosition) {
        // Positions are adapter positions in the drawer's order; for example, group 5 item 1 opens
        // the commission screen in the test below.
        RecyclerView drawer = dashboard.findViewById(R.id.recyclerView);
        row(drawer, groupPosition).performClick();
        // The sub-item list is taken from the group row after the click that expands it.
        RecyclerView items = row(drawer, groupPosition).findViewById(R.id.recyclerView);
        row(items, itemPosition).performClick();
    }

    @Test
    public void showsTheMembersBalances() {
        DashboardActivity dashboard = open();
        // Both balances are shown as the rupee sign, a space and the amount as formatted for
        // display.
        assertEquals("\u20b9 2500", ((TextView) dashboard.findViewById(R.id.mainWallet)).getText().toString());
        assertEquals("\u20b9 340.50", ((TextView) dashboard.findViewById(R.id.taskWallet)).getText().toString());
    }

    @Test
    public void showsTheNoticeTheVideosAndThePopupsOffer() {
        DashboardActivity dashboard = open();
        TextView notice = dashboard.findViewById(R.id.noticeText);
        // The notice loads separately from the balances, so the test waits for it; the meeting
        // text follows a segment ending in "wallet" and a " | " separator.
        TestSupport.waitUntil(() -> notice.getText().toString().endsWith("wallet | Weekly team meeting every Saturday, join from the dashboard."));
        TestSupport.waitUntil(() -> dashboard.findViewById(R.id.videoView).getVisibility() == View.VISIBLE);
        // The offer popup is told apart from other dialogs by its imageBanner view; tapping
        // parentView starts an intent whose data is the offer link.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imageBanner) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.parentView).performClick();
        assertEquals("https://www.moneyfy.example/offers/cashback", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    /** The dashboard reads meeting times as "hh:mm a", so only the seconds are dropped. */
    @Test
    public void aMeetingOnTheHourKeepsItsMinutes() {
        // Parses the JSON straight into the model with Gson, with no activity involved; the
        // getters drop the seconds, so "10:00:00 AM" becomes "10:00 AM".
        MeetingNotificationList meeting = new Gson().fromJson("{\"Fromtime\": \"10:00:00 AM\", \"Totime\": \"11:30:00 AM\"}", MeetingNotificationList.class);
        assertEquals("10:00 AM", meeting.getFromtime());
        assertEquals("11:30 AM", meeting.getTotime());
    }

    @Test
    public void drawerAndBottomBarOpenTheirScreens() {
        DashboardActivity dashboard = open();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen opened by the tap just before it.
        tapDrawer(dashboard, 5, 1);
        assertEquals("com.melvevia.moneyfy.Shopping.Activity.AmazonCommissionActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(dashboard, 3, 3);
        assertEquals("com.melvevia.moneyfy.Reports.Activity.FundWaletRequestReportActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(dashboard, 0, 3);
        assertEquals("com.melvevia.moneyfy.UserData.Activity.ChangePasswordActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.ProfileView).performClick();
        Intent profile = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());

        // Feeds the profile intent into a fresh UserDetailActivity to carry the flow on to logout.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
        detail.findViewById(R.id.logout).performClick();
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout finishes the activity asynchronously after the confirmation, so the test waits
        // before it reads the login intent.
        TestSupport.waitUntil(detail::isFinishing);
        assertEquals("com.melvevia.moneyfy.UserData.Activity.LoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordDialogRefusesAWrongTransactionPassword() {
        DashboardActivity dashboard = open();
        // This drawer entry asks for the transaction password before it opens the bank detail
        // screen.
        tapDrawer(dashboard, 0, 1);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.password)).setText("Txn@wrong");
        password.findViewById(R.id.submitBtn).performClick();
        // Waits for a dialog other than the password one, meaning the error; the password dialog
        // stays open and is reused below.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog() != password);
        assertEquals("Invalid transaction password", ((TextView) TestSupport.dialog().findViewById(android.R.id.message)).getText().toString());
        // A wrong password must start no screen.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // The error is dismissed so that the next TestSupport.dialog lookup cannot return it.
        TestSupport.dialog().dismiss();
        ((TextView) password.findViewById(R.id.password)).setText(TestSupport.TXN_PASSWORD);
        password.findViewById(R.id.submitBtn).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // still receives it.
        TestSupport.waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals("com.melvevia.moneyfy.UserData.Activity.AddBankDetailActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiesTheMobileWithTheOtp() {
        // Uses a member for whom the verify view becomes visible.
        DashboardActivity dashboard = open("MF1003", "Neha@1234");
        View verify = dashboard.findViewById(R.id.mobileVerifyView);
        TestSupport.waitUntil(() -> verify.getVisibility() == View.VISIBLE);
        verify.performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(R.id.txt_pin_entry) != null);
        AlertDialog otp = (AlertDialog) TestSupport.dialog();
        ((TextView) otp.findViewById(R.id.txt_pin_entry)).setText(TestSupport.server().store().lastOtp);
        otp.findViewById(R.id.verifyBtn).performClick();
        // Success is judged by the member's mobileVerified flag in the store becoming 1.
        TestSupport.waitUntil(() -> TestSupport.server().store().member("MF1003").mobileVerified == 1);
    }

    @Test
    public void becomesASellerForAnArea() {
        DashboardActivity dashboard = open("MF1010", "Vikram@1234");
        dashboard.findViewById(R.id.becomSellerView).performClick();
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null && TestSupport.dialog().findViewById(R.id.OkBtn) != null);
        AlertDialog areas = (AlertDialog) TestSupport.dialog();
        row(areas.findViewById(R.id.recyclerView), 0).findViewById(R.id.radioBtn).performClick();
        areas.findViewById(R.id.OkBtn).performClick();
        TestSupport.waitUntil(() -> TestSupport.server().store().member("MF1010").seller == 1);
        // compareTo ignores scale, so a stored 500.00 still equals 500.
        assertEquals(0, new java.math.BigDecimal(500).compareTo(TestSupport.server().store().member("MF1010").wallet("dmr")));
    }

    @Test
    public void menuOpensTheScannerAndTheCartWithItsCount() {
        // Adds one cart row to the store before the dashboard opens, so the badge count includes
        // it; the cartId comes from the list size, e.g. 5002 when two rows already exist.
        JsonArray cart = TestSupport.server().store().list("cart");
        cart.add(Json.obj("userId", TestSupport.USER_ID, "cartId", 5000 + cart.size(), "productId", 101, "qty", 1));
        int count = 0;
        // Counts every cart row for the default member; with two existing rows, the added row
        // makes the expected badge "3".
        for (JsonElement row : cart) {
            count += row.getAsJsonObject().get("userId").getAsString().equals(TestSupport.USER_ID) ? 1 : 0;
        }
        String shown = String.valueOf(count);
        DashboardActivity dashboard = open();
        // The scanner is started for a result, which is why the next-for-result intent is read.
        shadowOf(dashboard).clickMenuItem(R.id.action_qr);
        assertEquals("com.melvevia.moneyfy.Dashboard.QRScan.Activity.QRScanActivity",
                shadowOf(dashboard).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // The badge lives in the cart item's action view, and clicking that view, not the menu
        // item, opens the cart.
        TextView badge = toolbar.getMenu().findItem(R.id.action_cart).getActionView().findViewById(R.id.cart_badge);
        TestSupport.waitUntil(() -> badge.getText().toString().equals(shown));
        toolbar.getMenu().findItem(R.id.action_cart).getActionView().performClick();
        assertEquals("com.melvevia.moneyfy.Shopping.Activity.CartDetailActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
