package com.quadelia.core.Ulit.Text;

import android.content.Context;

public final class CHtmlText
{
    // Nothing reads the context.
    public static void init(Context pContext)
    {
    }
}
