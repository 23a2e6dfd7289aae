// Stand-in for Google Analytics: hands out trackers that log their hits locally.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics s_pInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (s_pInstance == null) s_pInstance = new GoogleAnalytics();
        return s_pInstance;
    }

    private GoogleAnalytics() {
    }

    public Tracker newTracker(int xmlResId) {
        return new Tracker();
    }
}
