/*
 * Background task that reads the device info from ApiHelper, fetches the recommended JSON for it
 * and returns the id of the first entry in its recommended array.
 */
package com.syrania.app;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Asks the service for the suggested-apps category of this device model and network. 0 means
 * none.
 */
public class CategoryIdTask extends AsyncTask<Integer, Void, Integer> {

    Context context;

    public CategoryIdTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        JsonParser jsonParser = new JsonParser();
        JSONObject jsonObj = null;
        int id = 0;
        try {
            String[] deviceInfo = ApiHelper.getDeviceInfo(context);
            jsonObj = jsonParser.fetchJson(ApiHelper.recommendedUrl(deviceInfo[0], deviceInfo[1], deviceInfo[2]));
            // Any failure is swallowed and leaves id at 0, whether it comes from the network, a
            // missing key or an empty array.
            id = jsonObj.getJSONArray("recommended").getJSONObject(0).getInt("id");
        } catch (Exception e) {
        }
        return id;
    }
}
