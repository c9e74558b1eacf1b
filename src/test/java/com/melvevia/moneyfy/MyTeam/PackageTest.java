/*
 * Tests the paid member actions, package upgrade, repurchase and activation, plus the genealogy
 * page, each paid from the logged-in member's E-Pin wallet. A login helper opens the dashboard and
 * waits for the wallet balance to be saved, since these screens read it. The tests compare the
 * server-side wallets before and after a submit with the balance each screen shows. They also open
 * the product kit screen that a chosen plan starts.
 */
package com.melvevia.moneyfy.MyTeam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.MyTeam.Activity.ActivateUserIdActivity;
import com.melvevia.moneyfy.MyTeam.Activity.GenelogyActivity;
import com.melvevia.moneyfy.MyTeam.Activity.JoiningKitActivity;
import com.melvevia.moneyfy.MyTeam.Activity.RepurchasePlanActivity;
import com.melvevia.moneyfy.MyTeam.Activity.UpgradePackageActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    /** Logs in and lets the dashboard load the wallets, as the drawer entries are reached from it. */
    private static void loginWithBalances(String userId, String password) {
        Intent dash = TestSupport.login(userId, password);
        // The dashboard is built from the intent the login started, so it runs with the logged-in
        // member's session.
        Robolectric.buildActivity(DashboardActivity.class, dash).setup();
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // The E-Pin balance is saved under the key in the user_epin_wallet string resource;
        // waiting until it is non-empty means the wallets have loaded.
        TestSupport.waitUntil(() -> !prefs.get(RuntimeEnvironment.getApplication().getString(R.string.user_epin_wallet)).isEmpty());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Reads a member's wallet balance from the stub store, the server-side value the screen should
     * match.
     */
    private static BigDecimal wallet(String userId, String name) {
        return TestSupport.server().store().member(userId).wallet(name);
    }

    /**
     * Strips the "₹ " prefix and parses the rest. BigDecimal.equals also compares scale, so 500
     * and 500.00 differ; the tests compare with compareTo == 0 instead.
     */
    private static BigDecimal shown(Activity a, int id) {
        return new BigDecimal(TestSupport.text(a, id).replace("₹ ", ""));
    }

    /**
     * Types an id, presses search and waits until the looked-up name is shown.
     */
    private static void search(Activity a, String userId, String name) {
        TestSupport.type(a, R.id.userId, userId);
        a.findViewById(R.id.searchId).performClick();
        TestSupport.waitUntil(() -> TestSupport.text(a, R.id.userName).equals(name));
    }

    private static String submit(Activity a) {
        a.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        return AddUserTest.message(TestSupport.dialog());
    }

    @Test
    public void upgradeListsHigherPlansShowsTheKitAndPaysFromTheEPinWallet() {
        loginWithBalances("MF1007", "Kavita@1234");
        UpgradePackageActivity a = open(UpgradePackageActivity.class);
        BigDecimal before = wallet("MF1007", "epin");
        assertEquals(0, before.compareTo(shown(a, R.id.ePinBalance)));
        search(a, "MF1071", "Kiran Rao");
        // The second search replaces the first, so the form works on MF1007, whose current package
        // shows ₹ 2000.
        search(a, "MF1007", "Kavita Rao");
        assertEquals("₹ 2000", TestSupport.text(a, R.id.currentPackage));
        AddUserTest.choose(a, R.id.plan, 0);
        // Row 0 of the plan list is Platinum at ₹ 5000, above the current package.
        assertEquals("Platinum", TestSupport.text(a, R.id.plan));
        assertEquals("₹ 5000", TestSupport.text(a, R.id.amount));

        a.findViewById(R.id.viewProduct).performClick();
        Intent kit = shadowOf(a).getNextStartedActivity();
        // The kit screen receives the chosen plan's id as the string "4".
        assertEquals("4", kit.getStringExtra("PLAN_ID"));
        JoiningKitActivity k = Robolectric.buildActivity(JoiningKitActivity.class, kit).setup().get();
        RecyclerView products = k.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> products.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Moneyfy Welcome Kit", "Steel Cookware Set", "Cotton Kurta Set"), DownlineTest.column(products, R.id.tv_name));

        assertEquals("Package upgraded to Platinum\nUserId : MF1007", submit(a));
        Member m = TestSupport.server().store().member("MF1007");
        assertEquals("Platinum", m.packageName);
        // The upgrade takes 5000 from MF1007's E-Pin wallet on the server, and the screen's
        // balance shows the new value.
        assertEquals(0, before.subtract(new BigDecimal(5000)).compareTo(wallet("MF1007", "epin")));
        assertEquals(0, wallet("MF1007", "epin").compareTo(shown(a, R.id.ePinBalance)));
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(a::isFinishing);
    }

    @Test
    public void upgradeNeedsTheFullPriceInTheEPinWallet() {
        loginWithBalances("MF1008", "Deepak@1234");
        UpgradePackageActivity a = open(UpgradePackageActivity.class);
        search(a, "MF1071", "Kiran Rao");
        AddUserTest.choose(a, R.id.plan, 0);
        assertEquals("₹ 1000", TestSupport.text(a, R.id.amount));
        // MF1071's row 0 plan costs ₹ 1000; MF1008's E-Pin wallet cannot cover it, so the server
        // refuses and the package stays Basic.
        assertEquals("Sorry, You have insufficient E-Pin balance", submit(a));
        assertEquals("Basic", TestSupport.server().store().member("MF1071").packageName);
        // A plan picked for one member is not carried over to the next one searched.
        search(a, "MF1007", "Kavita Rao");
        assertEquals("", TestSupport.text(a, R.id.plan));
        assertEquals("", TestSupport.text(a, R.id.amount));
    }

    @Test
    public void repurchaseCreditsTheMembersRetopupWallet() {
        loginWithBalances("MF1007", "Kavita@1234");
        RepurchasePlanActivity a = open(RepurchasePlanActivity.class);
        BigDecimal epin = wallet("MF1007", "epin");
        BigDecimal retopup = wallet("MF1071", "retopup");
        search(a, "MF1071", "Kiran Rao");
        // This screen shows the current package with two decimals, ₹ 500.00.
        assertEquals("₹ 500.00", TestSupport.text(a, R.id.currentPackage));
        AddUserTest.choose(a, R.id.plan, 0);
        assertEquals("Repurchase 500", TestSupport.text(a, R.id.plan));
        assertEquals("₹ 500", TestSupport.text(a, R.id.amount));
        a.findViewById(R.id.viewProduct).performClick();
        JoiningKitActivity k = Robolectric.buildActivity(JoiningKitActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView products = k.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> products.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Herbal Green Tea 100g", "Aloe Vera Gel 200ml"), DownlineTest.column(products, R.id.tv_name));

        assertEquals("Repurchase of Repurchase 500 done\nUserId : MF1071", submit(a));
        // The 500 is credited to the searched member's retopup wallet and debited from the
        // logged-in member's E-Pin wallet.
        assertEquals(0, retopup.add(new BigDecimal(500)).compareTo(wallet("MF1071", "retopup")));
        assertEquals(0, epin.subtract(new BigDecimal(500)).compareTo(wallet("MF1007", "epin")));
        assertEquals(0, wallet("MF1007", "epin").compareTo(shown(a, R.id.ePinBalance)));
    }

    @Test
    public void activationGivesAnInactiveMemberAPackage() {
        loginWithBalances("MF1007", "Kavita@1234");
        ActivateUserIdActivity a = open(ActivateUserIdActivity.class);
        BigDecimal epin = wallet("MF1007", "epin");
        // The id is only typed here; no search is needed before choosing a plan.
        TestSupport.type(a, R.id.userId, "MF1008");
        AddUserTest.choose(a, R.id.plan, 0);
        assertEquals("₹ 500", TestSupport.text(a, R.id.amount));

        assertEquals("MF1008 activated with Basic", submit(a));
        Member m = TestSupport.server().store().member("MF1008");
        // Activation sets active to 1 with the chosen plan's package and takes the plan's ₹ 500
        // from the payer's E-Pin wallet.
        assertEquals(1, m.active);
        assertEquals("Basic", m.packageName);
        assertEquals(0, epin.subtract(new BigDecimal(500)).compareTo(wallet("MF1007", "epin")));
        assertEquals(0, wallet("MF1007", "epin").compareTo(shown(a, R.id.ePinBalance)));
    }

    @Test
    public void genealogyLoadsTheMembersTreePage() {
        TestSupport.login("MF1007", "Kavita@1234");
        WebView web = open(GenelogyActivity.class).findViewById(R.id.webView);
        // The web view loads the report page at the stub server's base URL, with the logged-in
        // member's id as the userid parameter.
        assertEquals(TestSupport.server().url() + "GenealogyReport.aspx?userid=MF1007", shadowOf(web).getLastLoadedUrl());
    }
}
