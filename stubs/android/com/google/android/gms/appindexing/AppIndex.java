/*
 * Stand-in for Google Play services' App Indexing entry point, because the old Play services App
 * Indexing library is not served by any registry. Only what DevicesActivity calls: the API token
 * for GoogleApiClient.Builder.addApi and AppIndexApi.start/end, which record the view action on
 * the client when it is connected. No network.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    /** Token to add on GoogleApiClient.Builder. */
    public static final Object API = "AppIndex.API";

    public static final IndexApi AppIndexApi = new IndexApi();

    private AppIndex() {
    }

    public static final class IndexApi {
        IndexApi() {
        }

        /** Records the action as started; returns false (and records nothing) when not connected. */
        public boolean start(GoogleApiClient client, Action action) {
            if (!client.isConnected()) {
                return false;
            }
            client.startedActions().add(action);
            return true;
        }

        /** Records the action as ended; returns false (and records nothing) when not connected. */
        public boolean end(GoogleApiClient client, Action action) {
            if (!client.isConnected()) {
                return false;
            }
            client.endedActions().add(action);
            return true;
        }
    }
}
