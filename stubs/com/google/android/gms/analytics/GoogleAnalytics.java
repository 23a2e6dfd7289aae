// Stand-in for Google Analytics: hands out trackers that log their hits locally.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics s_pInstance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return s_pInstance;
    }

    public Tracker newTracker(int xmlResId) {
        return new Tracker();
    }
}
