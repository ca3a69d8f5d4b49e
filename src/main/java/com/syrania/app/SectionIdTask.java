/*
 * Fetches an id from the server in the background for the section named at construction. For
 * General, the request URL is built with ApiHelper.registrationUrl, and for Support with
 * ApiHelper.supportTicketUrl, both from the params map. The id is read from the first element of
 * that section's JSON array. Any failure, and any other section name, gives 0.
 */
package com.syrania.app;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

public class SectionIdTask extends AsyncTask<Integer, Void, Integer> {

    Context context;
    HashMap<String, String> params;
    String section;

    public SectionIdTask(Context context, String section, HashMap<String, String> params) {
        super();
        this.context = context;
        this.params = params;
        this.section = section;
    }

    private int fetchGeneralId() {
        JsonParser jsonParser = new JsonParser();
        JSONObject jsonObj = null;
        // 0 doubles as the failure result: every exception in the fetch or the JSON path is
        // swallowed, and 0 is returned.
        int id = 0;
        try {
            jsonObj = jsonParser.fetchJson(ApiHelper.registrationUrl(params));
            id = jsonObj.getJSONArray("general").getJSONObject(0).getInt("id");
        } catch (Exception e) {
        }
        return id;
    }

    private int fetchSupportId() {
        JsonParser jsonParser = new JsonParser();
        JSONObject jsonObj = null;
        int id = 0;
        try {
            jsonObj = jsonParser.fetchJson(ApiHelper.supportTicketUrl(params));
            id = jsonObj.getJSONArray("support").getJSONObject(0).getInt("id");
        } catch (Exception e) {}
        return id;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int id;
        switch (this.section) {
            case "General":
                id = fetchGeneralId();
                break;
            case "Support":
                id = fetchSupportId();
                break;
            default:
                id = 0;
                break;
        }
        return id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }
}
