/*
 * Fetches a URL with a GET request and parses the response body into a JSONObject; readStream
 * collects the raw bytes, and fetchJson turns read and parse failures into IOException.
 */
package com.syrania.app;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Holds the last parsed object between calls on the same instance.
     */
    private JSONObject json = null;
    public String readStream(InputStream stream) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(stream);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Reads one byte at a time until -1 marks the end of the stream; the BufferedInputStream
        // keeps those single reads from reaching the socket each time.
        for (int result = bis.read(); result != -1; result = bis.read()) {
            buf.write(result);
        }
        // Bytes are decoded with the platform default charset.
        return buf.toString();
    }

    public JSONObject fetchJson(String link) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(link);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // The status code is only logged; for error statuses getInputStream throws
            // IOException, which propagates to the caller.
            int response = conn.getResponseCode();
            Log.d("JsonParser", "The response is: " + response);
            is = conn.getInputStream();
            String contentAsString = readStream(is);
            try{
                // A body that is not JSON fails like a failed read.
                json = new JSONObject(contentAsString);
            } catch (JSONException e){
                Log.d("JSON Parser", "Error parsing data " + e.toString());
                throw new IOException(e);
            }
            return json;

        } finally {
            // Closes the stream on success and on any failure after it was opened.
            if (is != null)
                is.close();
        }
    }
}
