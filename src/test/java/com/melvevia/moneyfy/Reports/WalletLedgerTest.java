/*
 * Checks the wallet ledgers against the stub server's store. The fund and travel wallet cards on
 * the dashboard must each open their ledger, with the last 30 days of rows, a seeded narration and
 * matching totals. A fund request sent straight through the app's API client must appear as
 * pending in the request report and vanish under an empty date window. The filter sheet's date
 * pickers are also checked. The shared checkLedger helper reuses AccountLedgerTest's ledger and
 * total to build the expected rows and rupee texts.
 */
package com.melvevia.moneyfy.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Activity.FundWaletLedgerActivity;
import com.melvevia.moneyfy.Reports.Activity.FundWaletRequestReportActivity;
import com.melvevia.moneyfy.Reports.Activity.TravelFundLedgerActivity;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.NativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletLedgerTest {

    @Test
    public void fundWalletCardOpensFundLedger() {
        Intent intent = ReportScreens.fromDashboard("MF1001", "Asha@1234", R.id.fundWalletCard);
        FundWaletLedgerActivity a = Robolectric.buildActivity(FundWaletLedgerActivity.class, intent).setup().get();
        // The fund ledger must hold the "fund" wallet's 30-day rows, among them the seeded
        // approval narration.
        checkLedger(a, "fund", "Fund request approved");
    }

    @Test
    public void travelWalletCardOpensTravelLedger() {
        Intent intent = ReportScreens.fromDashboard("MF1001", "Asha@1234", R.id.travelWalletCard);
        TravelFundLedgerActivity a = Robolectric.buildActivity(TravelFundLedgerActivity.class, intent).setup().get();
        // The travel ledger must hold the "travel" wallet's rows and its seeded reward narration.
        checkLedger(a, "travel", "Travel fund reward");
    }

    /** A fund wallet request the member sends shows in the request report, opened as drawer item 54 opens it. */
    @Test
    public void fundRequestShowsInRequestReport() throws Exception {
        TestSupport.login("MF1001", "Asha@1234");
        Context c = RuntimeEnvironment.getApplication();
        AppPreferences p = new AppPreferences(c);
        // The request key joins NativeUtil's key with the device id, user id and session id stored
        // in preferences by the login, separated by non-breaking spaces.
        String key = new NativeUtil().stringKey() + '\u00A0' + p.get(c.getString(R.string.deviceId)) + '\u00A0'
                + p.get(c.getString(R.string.user_id)) + '\u00A0' + p.get(c.getString(R.string.session_id));
        // A nanoTime-based reference keeps this request's transaction id apart from any other row,
        // so indexOf finds this one.
        String txn = "UTR" + System.nanoTime();
        // execute() runs the request synchronously, so the request is stored before the report is
        // opened; a status of 1 counts as accepted, and the server message becomes the failure
        // text.
        BasicResponse sent = ApiClient.getClient().create(EndPointInterface.class).FundWalletRequest(key,
                p.get(c.getString(R.string.user_password)), 1, "IMPS", "1500", txn, "Deposit for report").execute().body();
        assertEquals(sent.getMessage(), 1, sent.getStatus());

        Intent intent = new Intent(c, FundWaletRequestReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        FundWaletRequestReportActivity a = Robolectric.buildActivity(FundWaletRequestReportActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The new request is located by its transaction id, and the other columns are read from
        // that same position.
        int row = ReportScreens.rows(rv, R.id.transactionId).indexOf(txn);
        assertTrue(row >= 0);
        // The amount shows with two decimals here, unlike the ledger totals, and a new request is
        // still pending.
        assertEquals("\u20b9 1500.00", ReportScreens.rows(rv, R.id.amount).get(row));
        assertEquals("Pending", ReportScreens.rows(rv, R.id.status).get(row));
        assertEquals("Deposit for report", ReportScreens.rows(rv, R.id.remarks).get(row));

        // The 400 to 380 days-ago window leaves no requests, so the list must empty behind the
        // no-data view.
        ReportScreens.filter(a, 400, 380);
        TestSupport.waitUntil(() -> ReportScreens.shown(a, R.id.noDataView));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** The filter's pickers ignore a day after today; a from-date after the to-date is sent as it is and lists nothing. */
    @Test
    public void filterDateRules() {
        TestSupport.login("MF1001", "Asha@1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundWaletLedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        FundWaletLedgerActivity a = Robolectric.buildActivity(FundWaletLedgerActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);

        Dialog sheet = ReportScreens.openFilter(a);
        TextView from = sheet.findViewById(R.id.startDate);
        TextView to = sheet.findViewById(R.id.endDate);
        // The sheet opens preset to 30 days ago through today.
        assertEquals(ReportScreens.date(30), from.getText().toString());
        assertEquals(ReportScreens.date(0), to.getText().toString());
        // Picking tomorrow for the end date leaves it at today.
        ReportScreens.pick(a, sheet, R.id.endDate, -1);
        assertEquals(ReportScreens.date(0), to.getText().toString());
        ReportScreens.pick(a, sheet, R.id.startDate, 5);
        // Here the end date, 15 days ago, lies before the start date, 5 days ago, and both are
        // kept as picked.
        ReportScreens.pick(a, sheet, R.id.endDate, 15);
        assertEquals(ReportScreens.date(5), from.getText().toString());
        assertEquals(ReportScreens.date(15), to.getText().toString());
        // Sending that reversed window yields no rows, the no-data view and a credited text of "₹
        // 0".
        sheet.findViewById(R.id.filter).performClick();
        TestSupport.waitUntil(() -> ReportScreens.shown(a, R.id.noDataView));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("\u20b9 0", TestSupport.text(a, R.id.creditedAmount));
    }

    /** The ledger shows the wallet's rows of the last 30 days, a seeded one among them, and their totals. */
    private static void checkLedger(AppCompatActivity a, String wallet, String narration) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        List<JsonObject> rows = AccountLedgerTest.ledger(wallet, 30);
        // The row count must equal the store's 30-day rows for the wallet, and the seeded
        // narration must be among them.
        List<String> shown = ReportScreens.rows(rv, R.id.description);
        assertEquals(rows.size(), shown.size());
        assertTrue(shown.contains(narration));
        // Credit and debit texts use the same sum and ".00" stripping as the account ledger, e.g.
        // a credit sum of "800.00" must show as "₹ 800".
        assertEquals("\u20b9 " + AccountLedgerTest.total(rows, "credit"), TestSupport.text(a, R.id.creditedAmount));
        assertEquals("\u20b9 " + AccountLedgerTest.total(rows, "debit"), TestSupport.text(a, R.id.debitedAmount));
    }
}
