// Stand-in for the Pincrux offerwall SDK: each call only logs.
package com.pincrux.offerwall;

import android.app.Activity;
import android.util.Log;

public class PincruxOfferwall {
    private static final String TAG = "PincruxOfferwall";

    private static final PincruxOfferwall m_pInstance = new PincruxOfferwall();

    public static PincruxOfferwall getInstance() {
        return m_pInstance;
    }

    public void init(Activity pActivity, String strApiKey, String strUserData) {
        Log.i(TAG, "init user=" + strUserData);
    }

    public void startPincruxOfferwallActivity(Activity pActivity) {
        Log.i(TAG, "startPincruxOfferwallActivity");
    }

    public void refreshOfferwall() {
        Log.i(TAG, "refreshOfferwall");
    }
}
