// Stand-in for the Flex offerwall SDK: opening the list only logs.
package net.flexplatform.sdk;

import android.app.Activity;
import android.util.Log;

public class FlexTools {
    private static final String TAG = "FlexTools";

    public static void FlexAdList(Activity pActivity, String strApiKey, String strUserData, String strOrientation) {
        Log.i(TAG, "FlexAdList user=" + strUserData + " orientation=" + strOrientation);
    }
}
