/*
 * Copies a date chosen in the dialog into MainActivity's year, month and day fields. It shows the
 * date in the input field and re-initialises the activity's DatePicker to it with no change
 * listener.
 */
package com.syrania.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MainDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MainActivity activity;

    MainDateSetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        activity.year = y;
        activity.month = m;
        activity.day =d;
        // The picker's month is zero-based, so March arrives as m = 2 and is shown as 3, for
        // example 2024/3/15.
        activity.inputField.setText(new StringBuilder().append(activity.year).append("/").append(activity.month + 1).append("/").append(activity.day));
        activity.datePicker.init(activity.year, activity.month, activity.day, null);
    }

}
