// Stand-in for Google Analytics Tracker: logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Analytics";

    // Nothing is collected here, so the collection switches have nothing to turn on.
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit " + params);
    }
}
