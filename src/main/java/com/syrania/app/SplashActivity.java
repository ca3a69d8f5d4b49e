/*
 * Splash screen that, on API 23 and later, asks for phone-state permission when it is not yet
 * granted, then routes to the welcome or main screen. The permission outcome travels as the action
 * extra, 1 when granted and 0 otherwise, which WelcomeActivity reads to decide whether to collect
 * user info.
 */
package com.syrania.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    Context context;

    public void openNextScreen(int action) {
        Intent intent;
        // Unregistered users, meaning those with first_time set or no stored id_general, go to
        // WelcomeActivity; all others go to MainActivity.
        if (ApiHelper.getBooleanPref(context, "first_time")
                || ApiHelper.getIntPref(context, "id_general") == 0)
            intent = new Intent(this, WelcomeActivity.class);
        else
            intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        intent.putExtras(bundle);
        startActivity(intent);
        // Removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        context = this;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //Asking permission of telephone identity.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)) {
                } else {
                    // Request code 1 is matched in onRequestPermissionsResult, which moves on to
                    // the next screen once the user answers.
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{android.Manifest.permission.READ_PHONE_STATE},
                            1
                    );
                }
            }
            else
                new Handler().postDelayed(new SplashDelayRunnable(this), 1000);
        } else
                new Handler().postDelayed(new SplashTimerRunnable(this), 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                int action = 0;
                //If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    action = 1;
                openNextScreen(action);
                finish();
                return;
            }
        }
    }
}
