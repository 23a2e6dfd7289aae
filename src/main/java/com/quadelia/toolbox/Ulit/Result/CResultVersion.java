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
}
