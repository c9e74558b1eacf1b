package com.melvevia.moneyfy.Reports;

import static com.melvevia.moneyfy.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.Utils.DatePickerFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;

/** Drives the report screens: dashboard entries, the filter sheet with its date pickers, and list rows. */
final class ReportScreens {

    private ReportScreens() {
    }

    /** Logs the member in and returns the intent the dashboard view with this id starts. */
    static Intent fromDashboard(String userId, String password, int viewId) {
        Intent dash = TestSupport.login(userId, password);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, dash).setup().get();
        d.findViewById(viewId).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    /** Opens the filter sheet of the screen. */
    static Dialog openFilter(AppCompatActivity a) {
        shadowOf(a).clickMenuItem(R.id.action_filter);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a date field of the sheet and picks the day that lies daysAgo before today (negative: after). */
    static void pick(AppCompatActivity a, Dialog sheet, int fieldId, int daysAgo) {
        TextView field = sheet.findViewById(fieldId);
        String tag = field.getText().toString();
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerFragment picker = (DatePickerFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        Calendar c = day(daysAgo);
        picker.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Filters the screen to the days fromDaysAgo..toDaysAgo through its sheet, with the dates as its pickers write them. */
    static void filter(AppCompatActivity a, int fromDaysAgo, int toDaysAgo) {
        Dialog sheet = openFilter(a);
        ((TextView) sheet.findViewById(R.id.startDate)).setText(date(fromDaysAgo));
        ((TextView) sheet.findViewById(R.id.endDate)).setText(date(toDaysAgo));
        sheet.findViewById(R.id.filter).performClick();
    }

    static Calendar day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return c;
    }

    static String date(int daysAgo) {
        return new SimpleDateFormat("dd MMM yyyy").format(day(daysAgo).getTime());
    }

    /** Whether a store row's dd MMM yyyy date lies fromDaysAgo..toDaysAgo. */
    static boolean within(String rowDate, int fromDaysAgo, int toDaysAgo) {
        return Store.inRange(rowDate, date(fromDaysAgo), date(toDaysAgo));
    }

    /** The text of view id in every row the list holds. */
    static List<String> rows(RecyclerView rv, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView v = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            texts.add(v == null ? null : v.getText().toString());
        }
        return texts;
    }


    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
