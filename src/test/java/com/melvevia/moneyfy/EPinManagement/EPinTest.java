/*
 * Exercises the E-Pin screens for one member: the request form feeding the request report,
 * transfers to another member, and the ledger. Each test logs in, builds activities directly with
 * open, and compares what the screens show with the stub store's Member wallets and ledger. The
 * report and ledger are also filtered to a single day two years back to check their empty state.
 * Transfers open the dashboard first so that the balance the transfer screen reads is already
 * saved.
 */
package com.melvevia.moneyfy.EPinManagement;

import static com.melvevia.moneyfy.TestSupport.row;
import static com.melvevia.moneyfy.TestSupport.text;
import static com.melvevia.moneyfy.TestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinLedgerActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinRequestActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinRequestAddActivity;
import com.melvevia.moneyfy.EPinManagement.Activity.EPinTransferActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.Member;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class EPinTest {

    /**
     * Every test acts as this member; the password is passed at each login.
     */
    private static final String USER = "MF1004";

    @Test
    public void ePinRequestShowsInTheRequestReport() {
        TestSupport.login(USER, "Suresh@1234");
        EPinRequestAddActivity add = open(EPinRequestAddActivity.class);
        // The bank account and deposit mode fields each open a radio-list dialog; choose selects
        // by position, and mode position 3 is asserted later to read "UPI".
        add.findViewById(R.id.depositBankAc).performClick();
        choose(0);
        add.findViewById(R.id.depositMode).performClick();
        choose(3);
        // nanoTime makes the transaction id unique for each run, so the newest report row can be
        // matched to this request.
        String txn = "UPI" + System.nanoTime();
        TestSupport.type(add, R.id.transactionId, txn);
        TestSupport.type(add, R.id.totalAmount, "2000");
        TestSupport.type(add, R.id.narration, "E-pins for new members");
        add.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> message() != null);
        // Removes the trailing " (request N)" so the check does not depend on the generated
        // number; for example, "...submitted (request 17)" becomes "...submitted".
        assertEquals("Your E-Pin Wallet request of Rs 2000.00 has been submitted", message().replaceAll(" \\(request \\d+\\)$", ""));
        ((AlertDialog) TestSupport.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(add::isFinishing);

        EPinRequestActivity report = open(EPinRequestActivity.class);
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // Row 0 is the newest request.
        View newest = row(rows, 0);
        assertEquals(txn, ((TextView) newest.findViewById(R.id.transactionId)).getText().toString());
        assertEquals("UPI", ((TextView) newest.findViewById(R.id.mode)).getText().toString());
        assertEquals("Pending", ((TextView) newest.findViewById(R.id.status)).getText().toString());

        // A one-day range two years back holds no rows, so the list empties and the no-data view
        // appears.
        filterTwoYearsBack(report);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, report.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void transferMovesEPinBalanceToTheReceiver() {
        // Member objects read the store live, so wallet() after the transfer returns the updated
        // values; the snapshots are taken after openTransfer.
        Member me = member(USER);
        Member receiver = member("MF1005");
        EPinTransferActivity transfer = openTransfer();
        BigDecimal mine = me.wallet("epin");
        BigDecimal theirs = receiver.wallet("epin");
        TestSupport.type(transfer, R.id.userId, "MF1005");
        // The receiver must be looked up and their name shown before register will accept the
        // transfer.
        transfer.findViewById(R.id.searchId).performClick();
        TestSupport.waitUntil(() -> text(transfer, R.id.userName).equals("Pooja Nair"));
        TestSupport.type(transfer, R.id.amount, "100");
        transfer.findViewById(R.id.register).performClick();
        TestSupport.waitUntil(() -> message() != null);
        assertEquals("Rs 100.00 transferred to Pooja Nair (MF1005)", message());
        assertEquals(0, mine.subtract(new BigDecimal("100")).compareTo(me.wallet("epin")));
        assertEquals(0, theirs.add(new BigDecimal("100")).compareTo(receiver.wallet("epin")));
        // The shown balance drops trailing zeros, so 400.00 appears as "₹ 400".
        assertEquals("\u20b9 " + me.wallet("epin").stripTrailingZeros().toPlainString(), text(transfer, R.id.ePinBalance));
    }

    @Test
    public void transferToAnUnknownIdIsRefused() {
        Member me = member(USER);
        EPinTransferActivity transfer = openTransfer();
        BigDecimal mine = me.wallet("epin");
        TestSupport.type(transfer, R.id.userId, "MF9999");
        transfer.findViewById(R.id.searchId).performClick();
        TestSupport.waitUntil(() -> message() != null);
        assertEquals("User id does not exist", message());
        TestSupport.dialog().dismiss();
        TestSupport.type(transfer, R.id.amount, "10");
        // After a failed lookup, register refuses the transfer and the wallet stays as it was.
        transfer.findViewById(R.id.register).performClick();
        assertEquals("Please enter valid receiver user id", message());
        assertEquals(0, mine.compareTo(me.wallet("epin")));
    }

    @Test
    public void transferAboveTheBalanceIsRefused() {
        Member me = member(USER);
        Member receiver = member("MF1005");
        EPinTransferActivity transfer = openTransfer();
        BigDecimal theirs = receiver.wallet("epin");
        TestSupport.type(transfer, R.id.userId, "MF1005");
        transfer.findViewById(R.id.searchId).performClick();
        TestSupport.waitUntil(() -> text(transfer, R.id.userName).equals("Pooja Nair"));
        // Asks for one more than the balance; for example, a balance of 250 gives "251".
        TestSupport.type(transfer, R.id.amount, me.wallet("epin").add(BigDecimal.ONE).toPlainString());
        transfer.findViewById(R.id.register).performClick();
        assertEquals("Sorry, You have insufficient E-Pin balance", message());
        assertEquals(0, theirs.compareTo(receiver.wallet("epin")));
    }

    @Test
    public void ledgerListsTheMembersEPinMoves() {
        TestSupport.login(USER, "Suresh@1234");
        Store st = TestSupport.server().store();
        int moves;
        // The store is locked while its ledger is read, since the stub server can change it from
        // other threads.
        synchronized (st) {
            moves = st.ledger(member(USER), "epin").size();
        }
        EPinLedgerActivity ledger = open(EPinLedgerActivity.class);
        RecyclerView rows = ledger.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == moves);
        JsonObject newest;
        synchronized (st) {
            // Index 0 is the newest ledger entry, matched against the first row's description.
            newest = st.ledger(member(USER), "epin").get(0);
        }
        assertEquals(newest.get("narration").getAsString(), ((TextView) row(rows, 0).findViewById(R.id.description)).getText().toString());
        assertNull(message());

        filterTwoYearsBack(ledger);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.noDataView).getVisibility());
        // With no rows, the credited total reads "₹ 0".
        assertEquals("\u20b9 0", ((TextView) ledger.findViewById(R.id.creditedAmount)).getText().toString());
    }

    /** Filters the report to a range two years back, where the member has no row. */
    private static void filterTwoYearsBack(Activity report) {
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -2);
        // The date is formatted as "dd MMM yyyy" in the default locale and used for both ends, so
        // the range covers one day.
        String day = new SimpleDateFormat("dd MMM yyyy").format(c.getTime());
        ((TextView) sheet.findViewById(R.id.startDate)).setText(day);
        ((TextView) sheet.findViewById(R.id.endDate)).setText(day);
        sheet.findViewById(R.id.filter).performClick();
    }

    /** Opens the dashboard first, as the app does, so the member's wallet balances are loaded. */
    private static EPinTransferActivity openTransfer() {
        Intent dash = TestSupport.login(USER, "Suresh@1234");
        Robolectric.buildActivity(DashboardActivity.class, dash).setup();
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // The dashboard load writes user_epin_wallet to preferences, and the transfer screen reads
        // its balance from there, so the test waits until the value is non-empty.
        TestSupport.waitUntil(() -> !prefs.get("user_epin_wallet").isEmpty());
        return open(EPinTransferActivity.class);
    }

    private static void choose(int position) {
        // Waits for the list dialog, clicks the radio at the given adapter position, then confirms
        // with OK.
        TestSupport.waitUntil(() -> TestSupport.dialog() != null);
        Dialog list = TestSupport.dialog();
        row(list.findViewById(R.id.recyclerView), position).findViewById(R.id.radioBtn).performClick();
        list.findViewById(R.id.OkBtn).performClick();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Uses a plain explicit intent with no extras.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Member member(String id) {
        return TestSupport.server().store().member(id);
    }



}
