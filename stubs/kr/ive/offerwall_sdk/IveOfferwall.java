// Stand-in for the IVE offerwall SDK: opening the offerwall only logs.
package kr.ive.offerwall_sdk;

import android.app.Activity;
import android.util.Log;

public class IveOfferwall {
    private static final String TAG = "IveOfferwall";

    public static void openActivity(Activity pActivity, UserData pUserData, IveOfferwallStyle pStyle) {
        Log.i(TAG, "openActivity user=" + pUserData.m_strUserData + " style=" + pStyle.m_strType);
    }

    public static class UserData {
        private final String m_strUserData;

        public UserData(String strUserData) {
            m_strUserData = strUserData;
        }
    }
}
