package com.syrania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public final TestSupport.StandIn standIn = new TestSupport.StandIn();

    /** Welcome as the splash opens it once READ_PHONE_STATE is granted. */
    private WelcomeActivity welcome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("action", 1);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void continueRegistersSavesTheUserAndOpensMain() {
        WelcomeActivity w = welcome();
        w.nameInput.setText("Ana Ruiz");
        w.ageInput.setText("1990/5/20");
        w.genderSpinner.setSelection(1);
        w.termsCheckBox.setChecked(true);
        w.continueButton.performClick();
        // The click returns at once: the registration runs off the UI thread while the progress bar shows.
        assertEquals(View.VISIBLE, w.progressBar.getVisibility());
        assertFalse(w.continueButton.isEnabled());
        assertNull(shadowOf(w).peekNextStartedActivity());
        TestSupport.waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);

        Map<String, String> call = standIn.server.registrations().get(0);
        assertEquals("Ana Ruiz", call.get("name"));
        assertEquals("1990/5/20", call.get("nac"));
        assertEquals("Female", call.get("genero"));
        assertEquals("robolectric", call.get("model"));
        assertEquals(1, ApiHelper.getIntPref(w, "id_general"));
        assertFalse(ApiHelper.getBooleanPref(w, "first_time"));
        try (Cursor row = new DatabaseHelper(w).getReadableDatabase()
                .rawQuery("select generalId, name, birth, gender, last from general", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1, row.getInt(0));
            assertEquals("Ana Ruiz", row.getString(1));
            assertEquals("1990/5/20", row.getString(2));
            assertEquals("Female", row.getString(3));
            assertEquals("N/A", row.getString(4));
        }
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void continueRefusesIncompleteFormUncheckedTermsFailedRegistrationAndOffline() {
        WelcomeActivity w = welcome();
        w.nameInput.setText("Ana");
        w.ageInput.setText("1990/5/20");
        w.continueButton.performClick(); // gender still the placeholder
        assertEquals(View.GONE, w.error1.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, w.error1.getVisibility());
        assertEquals(View.GONE, w.progressBar.getVisibility());

        w.genderSpinner.setSelection(2);
        w.continueButton.performClick(); // terms unchecked
        assertEquals(View.GONE, w.error1.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, w.error2.getVisibility());

        w.nameInput.setText("");
        w.continueButton.performClick();
        idle(500);
        assertEquals(View.VISIBLE, w.error1.getVisibility());

        w.nameInput.setText("Ana");
        w.termsCheckBox.setChecked(true);
        standIn.stopServer();
        w.continueButton.performClick();
        TestSupport.waitFor(() -> w.error4.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, w.error2.getVisibility());
        assertTrue(w.continueButton.isEnabled());
        assertEquals(0, ApiHelper.getIntPref(w, "id_general"));
        assertNull(shadowOf(w).getNextStartedActivity());

        TestSupport.goOffline();
        w.continueButton.performClick();
        assertEquals(View.VISIBLE, w.error3.getVisibility());
        assertEquals(View.GONE, w.error4.getVisibility());
    }

    @Test
    public void birthDateDialogIsBoundedAndWritesThePickedDate() {
        WelcomeActivity w = welcome();
        w.ageInput.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar max = Calendar.getInstance(), min = Calendar.getInstance();
        max.setTimeInMillis(dialog.getDatePicker().getMaxDate());
        min.setTimeInMillis(dialog.getDatePicker().getMinDate());
        assertEquals(year - 18 + "/11/31", max.get(Calendar.YEAR) + "/" + max.get(Calendar.MONTH) + "/" + max.get(Calendar.DAY_OF_MONTH));
        assertEquals(year - 70 + "/0/1", min.get(Calendar.YEAR) + "/" + min.get(Calendar.MONTH) + "/" + min.get(Calendar.DAY_OF_MONTH));

        dialog.updateDate(1990, 0, 15);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("1990/1/15", w.ageInput.getText().toString());
    }

    @Test
    public void countryListShowsTheNamesAfterTheDash() {
        Adapter countries = welcome().countrySpinner.getAdapter();
        assertEquals(8, countries.getCount());
        assertEquals("Country", countries.getItem(0));
        assertEquals("United States", countries.getItem(2));
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        WelcomeActivity w = welcome();
        w.termsLink.performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://exampleco.example/terms", next.getDataString());
    }

    @Test
    public void supportTaskReturnsTheTicketIdOrZeroWithoutAnswer() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("id_general", "9");
        map.put("technicals", "android-35");
        map.put("subject", "No signal");
        map.put("description", "Lost 4G & calls");
        map.put("category", "Network");
        map.put("cod_support", "77");
        assertEquals(1, (int) new SectionIdTask(RuntimeEnvironment.getApplication(), "Support", map).execute().get());
        Map<String, String> call = standIn.server.tickets().get(0);
        assertEquals("9", call.get("id_general"));
        assertEquals("android-35", call.get("technicals"));
        assertEquals("No signal", call.get("asunto"));
        assertEquals("Lost 4G & calls", call.get("description"));
        assertEquals("Network", call.get("categoria"));
        assertEquals("77", call.get("cod"));

        standIn.stopServer();
        assertEquals(0, (int) new SectionIdTask(RuntimeEnvironment.getApplication(), "Support", map).execute().get());
    }
}
