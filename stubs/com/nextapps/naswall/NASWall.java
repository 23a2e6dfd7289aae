// Stand-in for the NAS offerwall SDK: each call only logs.
package com.nextapps.naswall;

import android.app.Activity;
import android.util.Log;

public class NASWall {
    private static final String TAG = "NASWall";

    public static void init(Activity pActivity, boolean bTestMode) {
        Log.i(TAG, "init testMode=" + bTestMode);
    }

    public static void open(Activity pActivity, String strUserData) {
        Log.i(TAG, "open user=" + strUserData);
    }
}
