/*
 * Stand-in for Google Play services' GoogleApiClient, because the old Play services App Indexing
 * library is not served by any registry. Only what DevicesActivity calls: a Builder that collects
 * APIs, connect/disconnect, plus getters to observe the state. It keeps whether it is connected and
 * the App Indexing view actions started and ended through it; there is no network and no service.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.appindexing.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleApiClient {

    private final List<Object> apis;
    private final List<Action> startedActions = new ArrayList<Action>();
    private final List<Action> endedActions = new ArrayList<Action>();
    private boolean connected;

    GoogleApiClient(List<Object> apis) {
        this.apis = Collections.unmodifiableList(new ArrayList<Object>(apis));
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The APIs added on the builder, in order. */
    public List<Object> getApis() {
        return apis;
    }

    /** The view actions started through this client (AppIndex.AppIndexApi.start adds to it). */
    public List<Action> startedActions() {
        return startedActions;
    }

    /** The view actions ended through this client (AppIndex.AppIndexApi.end adds to it). */
    public List<Action> endedActions() {
        return endedActions;
    }

    public static class Builder {
        private final List<Object> apis = new ArrayList<Object>();

        public Builder(Context context) {
            // Nothing to bind to: the stand-in has no Play services behind it.
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
