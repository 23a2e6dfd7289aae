// Stand-in for the AdSync (Fpang) offerwall SDK: showing the list only logs the session settings.
package com.fpang.lib;

import android.app.Activity;
import android.util.Log;

public class FpangSession {
    private static final String TAG = "FpangSession";

    private static String m_strUserId;
    private static String m_strMarket;

    // The stand-in always logs, so there is no debug switch to keep.
    public static void setDebug(boolean bDebug) {
    }

    public static void init(Activity pActivity) {
        Log.i(TAG, "init");
    }

    public static void setUserId(String strUserId) {
        m_strUserId = strUserId;
    }

    public static void setMarket(String strMarket) {
        m_strMarket = strMarket;
    }

    public static void showAdsyncList(Activity pActivity) {
        Log.i(TAG, "showAdsyncList user=" + m_strUserId + " market=" + m_strMarket);
    }
}
