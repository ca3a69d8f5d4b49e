/*
 * Receives the date chosen in the birth-date dialog, stores it in the welcome activity's year,
 * month and day fields, and writes it into the age input.
 */
package com.syrania.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final WelcomeActivity activity;

    DateSetListener(WelcomeActivity activity){
        this.activity = activity;
    }

    // when dialog box is closed, below method will be called.
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.year = year;
        activity.month = month;
        activity.day = day;
        // Month arrives zero-based, so 1 is added for display: choosing the third month, day 7,
        // writes year/3/7, without zero padding.
        activity.ageInput.setText(new StringBuilder().append(activity.year).append("/")
                .append(activity.month + 1).append("/").append(activity.day));
        // Keeps the inline DatePicker in step with the chosen date; the null listener adds no
        // change callback.
        activity.datePicker.init(activity.year,activity.month,activity.day,null);
    }
}
