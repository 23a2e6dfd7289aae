/*
 * Reads the app's version name, or "" if the package lookup fails, and compares dotted numeric
 * version strings part by part.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CResultVersion
{
    public static String getVersionNumber(Context pContext)
    {
        try
        {
            return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    public static int compare(String strVersion, String strOtherVersion)
    {
        String[] pParts = strVersion.split("\\.");
        String[] pOtherParts = strOtherVersion.split("\\.");
        for (int i = 0; i < Math.max(pParts.length, pOtherParts.length); i++)
        {
            // Missing parts count as 0, so "1.2" equals "1.2.0". Parts compare as numbers, so
            // "1.10" is above "1.9". A non-numeric part throws NumberFormatException.
            int nResult = Integer.compare(i < pParts.length ? Integer.parseInt(pParts[i]) : 0, i < pOtherParts.length ? Integer.parseInt(pOtherParts[i]) : 0);
            if (nResult != 0)
                return nResult;
        }
        return 0;
    }
}
