/*
 * Text helpers. Blank means null or only whitespace. HTML is turned into styled text. A nickname
 * must consist of one or more Hangul syllables or Latin letters and nothing else.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.text.Html;

public final class CResultText
{
    public static boolean isBlankText(String strText)
    {
        return strText == null || strText.trim().isEmpty();
    }

    public static CharSequence getHtmlText(String strHtml)
    {
        return Html.fromHtml(strHtml);
    }

    public static boolean isNickName(String strNickName)
    {
        return strNickName.matches("[가-힣a-zA-Z]+");
    }
}
