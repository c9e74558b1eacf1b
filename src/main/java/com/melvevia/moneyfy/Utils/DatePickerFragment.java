/*
 * Shows a date picker capped at the current time and reports the chosen date through a
 * DateInterface. The dialog opens on the date parsed from the fragment's tag in "dd MMM yyyy"
 * form. On a pick, onDateSet builds that same text form, a yyyymmdd integer and the weekday name,
 * then passes them to the listener along with any extra params given at construction, and
 * dismisses.
 */
package com.melvevia.moneyfy.Utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Interface.DateInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = DatePickerFragment.class.getSimpleName();
    private Context context;
    private DateInterface dateInterface;
    /**
     * Holds the picked date as one integer in yyyymmdd order; it is set in onDateSet.
     */
    private int selectedDate;
    /**
     * Extra strings that are handed to DateInterface.date without change.
     */
    private String[] params;

    public DatePickerFragment(Context context, DateInterface dateInterface) {
        this.dateInterface = dateInterface;
        this.context = context;
    }

    public DatePickerFragment(Context context, DateInterface dateInterface, String... params) {
        this.dateInterface = dateInterface;
        this.context = context;
        this.params = params;
    }

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; such an
     * instance has no listener, and onCreate handles that case.
     */
    public DatePickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (after a rotation, say), the picker has lost the screen that
        // asked for the date and its listener, so it closes instead of showing.
        if (dateInterface == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int yy = 0, mm = 0, dd = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // If the tag is null or does not match this pattern, the exception is caught below and
            // the three fields stay at zero.
            Date date = simpleDateFormat.parse(getTag());

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            mm = c.get(Calendar.MONTH);
            dd = c.get(Calendar.DAY_OF_MONTH);
            yy = c.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DatePickerDialog dialog = new DatePickerDialog(context, R.style.MainTheme_Dialog, this, yy, mm,dd);
        // Dates after the moment the dialog is built cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker gives a zero-based month, so 2 becomes 3 for March, and that number also
        // selects the name below.
        month = month + 1;
        String day = String.valueOf(dayOfMonth);
        // Packs the date as year × 10000 + month × 100 + day, so month 3 and day 5 add 305 to year
        // × 10000.
        selectedDate = year;
        selectedDate = (selectedDate * 100) + month;
        selectedDate = (selectedDate * 100) + dayOfMonth;
        String strMonth = "";
        switch (month) {
            case 1:strMonth = "Jan";break;
            case 2:strMonth = "Feb";break;
            case 3:strMonth = "Mar";break;
            case 4:strMonth = "Apr";break;
            case 5:strMonth = "May";break;
            case 6:strMonth = "Jun";break;
            case 7:strMonth = "Jul";break;
            case 8:strMonth = "Aug";break;
            case 9:strMonth = "Sep";break;
            case 10:strMonth = "Oct";break;
            case 11:strMonth = "Nov";break;
            case 12:strMonth = "Dec";break;
            default:break;
        }
        // Day 5 is padded to "05", giving text such as "05 Mar" followed by the year, the same
        // pattern onCreateDialog parses from the tag.
        String date = (day.length() < 2 ? "0" + String.valueOf(dayOfMonth) : day) + " " + strMonth + " " + String.valueOf(year);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String day_to_be_get = "Sunday";
        try {
            Date date_format;
            date_format = dateFormat.parse(date);
            // This format uses the default locale, so the weekday name may not be English; if the
            // parse fails, the name stays "Sunday".
            DateFormat date_format_one = new SimpleDateFormat("EEEE");
            day_to_be_get = date_format_one.format(date_format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dateInterface.date(date, selectedDate, day_to_be_get, params);
        dismiss();
    }
}
