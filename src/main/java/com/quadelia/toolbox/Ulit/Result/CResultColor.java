package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;

public final class CResultColor
{
    public static int getColor(Context pContext, int nColorRes)
    {
        // The theme-less call also works below API 23 (minSdk 21).
        return pContext.getResources().getColor(nColorRes);
    }
}
