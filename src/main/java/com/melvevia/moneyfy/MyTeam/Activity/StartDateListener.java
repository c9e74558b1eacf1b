/*
 * Receives a date picked in DatePickerFragment and writes it into the filter dialog's start-date
 * label, unless it is later than today.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.widget.TextView;

import com.melvevia.moneyfy.Utils.Interface.DateInterface;

class StartDateListener implements DateInterface {
    final DownlineTeamActivity downlineTeamActivity;
    final TextView startDateTv;

    StartDateListener(DownlineTeamActivity downlineTeamActivity, TextView startDateTv) {
        this.downlineTeamActivity = downlineTeamActivity;
        this.startDateTv = startDateTv;
    }

    @Override
    public void date(String date, int getdate, CharSequence selectedDate, String... strings) {
        // getdate is compared with todayDate in yyyyMMdd form; a future pick is dropped and the
        // label stays unchanged.
        if (!(getdate > downlineTeamActivity.todayDate)) {
            startDateTv.setText(date);
        }

    }
}
