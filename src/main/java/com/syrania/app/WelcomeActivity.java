/*
 * Registration screen that gathers name, birth date, gender, country and terms acceptance, keeping
 * them in package-visible fields that the listeners read and write. onCreate may seed userData
 * from ApiHelper.collectUserInfo, then binds the views, fills the country spinner and attaches the
 * listeners; ContinueClickListener then validates the input and registers. The birth date flows
 * from the dialog built in onCreateDialog through DateSetListener into year, month, day and the
 * age input.
 */
package com.syrania.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class WelcomeActivity extends AppCompatActivity {
    DatePicker datePicker;

    WelcomeActivity self;
    Button continueButton;
    Context context;
    /**
     * Registration values keyed by field name; ContinueClickListener adds the form values and N/A
     * placeholders before sending.
     */
    HashMap<String, String> userData;
    EditText nameInput, ageInput;
    Spinner genderSpinner, countrySpinner;
    CheckBox termsCheckBox;
    /**
     * error3 shows when offline and error4 when registration fails; error1 and error2 are hidden
     * as the required-field and terms checks pass.
     */
    TextView termsLink, error1, error2, error3, error4;
    ProgressBar progressBar;

    /**
     * month is zero-based, as in Calendar.MONTH and the DatePicker.
     */
    int day, month, year;

    /**
     * Converts a date to its timestamp in milliseconds.
     * @param year the year to be parsed
     * @param month the month to be parsed
     * @param day the day to be parsed
     * @return the converted timestamp in milliseconds.
     */
    public long dateToMillis(int year, int month, int day){
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH,day);
        // Takes a one-based month: 12 becomes Calendar.MONTH 11, December. Fields not set here
        // keep the current time, so the result carries the current time of day.
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.YEAR,year);
        return calendar.getTimeInMillis();
    }

    // date set listener
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    /**
     * Set default date values based on current date.
     */
    public void setDefaultDate() {
        // get current date
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Starts the inline DatePicker at the current date without a change listener.
        datePicker.init(year,month,day,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        self = this;

        int action = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            action = bundle.getInt("action");
            // User info is collected only for an unregistered user whose phone-state permission
            // was granted (action 1, as sent by SplashActivity).
            if ((ApiHelper.getBooleanPref(context, "first_time")
                    || ApiHelper.getIntPref(context, "id_general") == 0)
                    && action == 1)
                // Phone state permission granted
                userData = ApiHelper.collectUserInfo(context);
        }
        // Without extras, or when that condition fails, userData starts as an empty map, so later
        // puts never hit null.
        if (userData == null)
            userData = new HashMap<String, String>();

        nameInput = (EditText) findViewById(R.id.w_name);
        genderSpinner = (Spinner) findViewById(R.id.w_gender);
        countrySpinner = (Spinner) findViewById(R.id.w_country);
        termsCheckBox = (CheckBox) findViewById(R.id.w_terms);

        error1 = (TextView) findViewById(R.id.w_error1);
        error2 = (TextView) findViewById(R.id.w_error2);
        error3 = (TextView) findViewById(R.id.w_error3);
        error4 = (TextView) findViewById(R.id.w_error4);
        progressBar = (ProgressBar) findViewById(R.id.w_progress);

        ageInput = (EditText) findViewById(R.id.w_age);
        datePicker = (DatePicker) findViewById(R.id.dpResult);
        // This must follow the datePicker lookup, since setDefaultDate calls init on it.
        setDefaultDate();
        ageInput.setOnClickListener(new ShowDialogClickListener(this));

        //Capture click on link
        termsLink = (TextView) findViewById(R.id.w_link_terms);
        termsLink.setOnClickListener(new TermsLinkClickListener(this));

        List<String> spinnerArray = new ArrayList<String>();
        // Spinner entries come from getName() of each loaded Country.
        for (Country item : ApiHelper.loadCountries(this))
            spinnerArray.add(item.getName());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);

        continueButton = (Button) findViewById(R.id.w_btn_cont);
        continueButton.setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                DatePickerDialog dpdialog = new DatePickerDialog(this, R.style.DatePickerCT,
                        dateSetListener, year, month, day);
                // The latest choosable date is December 31 of year minus 18 and the earliest is
                // January 1 of year minus 70, using the year field at the moment the dialog is
                // built.
                dpdialog.getDatePicker().setMaxDate(dateToMillis(year-18,12,31));
                dpdialog.getDatePicker().setMinDate(dateToMillis(year-70,1,1));
                return dpdialog;
        }
        // Any id other than 999 yields no dialog.
        return null;
    }
}
