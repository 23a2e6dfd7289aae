// Stand-in for the AppAll offerwall SDK: init only marks it ready; opening logs and reports whether it was.
package com.kyad.adlibrary;

import android.app.Activity;
import android.util.Log;

public class AppAllOfferwallSDK {
    private static final String TAG = "AppAllOfferwallSDK";

    private static final AppAllOfferwallSDK m_pInstance = new AppAllOfferwallSDK();

    private boolean m_bInitialized;

    public static AppAllOfferwallSDK getInstance() {
        return m_pInstance;
    }

    public void initOfferWall(Activity pActivity, String strApiKey, String strUserData) {
        Log.i(TAG, "initOfferWall user=" + strUserData);
        m_bInitialized = true;
    }

    public boolean showAppAllOfferwall(Activity pActivity) {
        Log.i(TAG, "showAppAllOfferwall initialized=" + m_bInitialized);
        return m_bInitialized;
    }

    public interface AppAllOfferwallSDKListener {
        void AppAllOfferwallSDKCallback(int nCode);
    }
}
