package com.syrania.app;

import android.content.Intent;
import android.view.View;

/**
 * Handles the welcome form's continue button. It checks connectivity, then the required fields,
 * then the terms, and only then registers and opens MainActivity.
 */
class ContinueClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    ContinueClickListener(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // error4 reports a failed registration, so it is hidden on each click and shows only for
        // the latest attempt.
        activity.error4.setVisibility(View.GONE);
        //Check internet connection
        if(ConnectivityChecker.getConnectionStatus(activity.context) == ConnectivityChecker.STATUS_OFFLINE){
            activity.error3.setVisibility(View.VISIBLE);
        }
        else {
            activity.error3.setVisibility(View.GONE);
            // genderDef and countryDef hold the placeholder first items of the spinners. A gender
            // equal to genderDef counts as not chosen.
            String name         = activity.nameInput.getText().toString(),
                    age         = activity.ageInput.getText().toString(),
                    gender      = activity.genderSpinner.getSelectedItem().toString(),
                    terms       = activity.termsCheckBox.isChecked() ? "1" : "0",
                    genderDef   = activity.getString(R.string.first_item_Generos),
                    countryDef  = activity.getString(R.string.first_item_countries);

            // Display loading indicator
            activity.progressBar.setVisibility(View.VISIBLE);

            //Check required fields
            if(name.isEmpty() || age.isEmpty() || gender.equals(genderDef)){
                // Show error message
                activity.progressBar.postDelayed(new ShowFieldsErrorRunnable(this),500);
            }
            else {
                //Hide error message
                activity.error1.setVisibility(View.GONE);

                //Check terms and services checkbox
                if (!terms.equals("1")) {
                    // Show error message
                    activity.progressBar.postDelayed(new ShowTermsErrorRunnable(this),500);
                }
                else {
                    activity.progressBar.setVisibility(View.VISIBLE);

                    activity.continueButton.setEnabled(false);
                    //Proceed to register
                    activity.error2.setVisibility(View.GONE);

                    //Build registration data
                    activity.userData.put("name",name);
                    // Fields this form does not collect are sent as "N/A".
                    activity.userData.put("last","N/A");
                    activity.userData.put("email","N/A");
                    activity.userData.put("birth",age);
                    activity.userData.put("gender",gender);
                    activity.userData.put("country","N/A");
                    activity.userData.put("purchase","N/A");
                    // The registration runs off the UI thread, so the progress bar shows while it
                    // waits. resp is 0 if the task throws, which leads to the failure branch below.
                    new SectionIdTask(activity.context,"General",activity.userData){
                        @Override
                        protected void onPostExecute(Integer resp) {
                            // The id is saved and first_time is cleared, so SplashActivity opens
                            // MainActivity from now on. Only a positive value counts as a registered id.
                            if (resp > 0) {
                                ApiHelper.saveInt(activity.context, "id_general", resp);
                                ApiHelper.saveBoolean(activity.context, "first_time", false);
                                DatabaseHelper db = new DatabaseHelper(activity.context);
                                db.insertGeneral(resp,activity.userData);
                                Intent intent = new Intent(activity.context, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                            } else {
                                // Failure path: re-enable the button and hide the progress bar so the user
                                // can retry, with error4 shown.
                                activity.continueButton.setEnabled(true);
                                activity.progressBar.setVisibility(View.GONE);
                                activity.error4.setVisibility(View.VISIBLE);
                            }
                        }
                    }.execute();
                }
            }
        }
    }
}
