package com.quadelia.core.Ulit.Text;

import android.content.Context;

public final class CHtmlText
{
    private static Context m_pContext;

    public static void init(Context pContext)
    {
        m_pContext = pContext;
    }
}
