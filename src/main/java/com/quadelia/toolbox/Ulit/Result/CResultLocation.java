/*
 * Formats kilometres to one decimal place in the default locale: 2.36 gives "2.4Km".
 */
package com.quadelia.toolbox.Ulit.Result;

public final class CResultLocation
{
    public static String getChangeDistance(float fKm)
    {
        return String.format("%.1fKm", fKm);
    }
}
