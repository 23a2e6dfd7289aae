/*
 * Returns an identifier for the device. It is the system's ANDROID_ID when that value is non-null.
 * Otherwise it is a random UUID that is generated once and kept in the private DEVICE_INFO
 * preferences file.
 */
package com.quadelia.toolbox.Ulit.Device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class CDeviceInfo
{
    private static final String FILE_NAME = "DEVICE_INFO";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";

    // ANDROID_ID, or when the device has none, a UUID kept in preferences.
    public static String getDeviceUniqueID(Context pContext)
    {
        String strID = Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (strID != null)
            return strID;

        SharedPreferences pPreferences = pContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        strID = pPreferences.getString(KEY_DEVICE_ID, null);
        // Only a call that finds no stored ID generates one. apply() updates the in-memory
        // preferences at once, so later calls in the same process read the same UUID.
        if (strID == null)
        {
            strID = UUID.randomUUID().toString();
            pPreferences.edit().putString(KEY_DEVICE_ID, strID).apply();
        }

        return strID;
    }
}
