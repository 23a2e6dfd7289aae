/*
 * Groups digits with US commas: 1234567 gives "1,234,567" and -1000 gives "-1,000".
 */
package com.quadelia.toolbox.Ulit.Result;

import java.util.Locale;

public final class CResultNumber
{
    public static String getNumber(int nNumber)
    {
        return String.format(Locale.US, "%,d", nNumber);
    }
}
