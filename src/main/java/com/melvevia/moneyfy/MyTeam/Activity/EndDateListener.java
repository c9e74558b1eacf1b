/*
 * Receives a date picked in DatePickerFragment and writes it into the filter dialog's end-date
 * label, unless it is later than today.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.widget.TextView;

import com.melvevia.moneyfy.Utils.Interface.DateInterface;

class EndDateListener implements DateInterface {
    final DownlineTeamActivity downlineTeamActivity;
    final TextView endDateTv;

    EndDateListener(DownlineTeamActivity downlineTeamActivity, TextView endDateTv) {
        this.downlineTeamActivity = downlineTeamActivity;
        this.endDateTv = endDateTv;
    }

    @Override
    public void date(String date, int getdate, CharSequence selectedDate, String... strings) {
        // getdate is compared with todayDate in yyyyMMdd form; a later value is ignored and the
        // previous label stays.
        if (!(getdate > downlineTeamActivity.todayDate)) {
            endDateTv.setText(date);
        }

    }
}
