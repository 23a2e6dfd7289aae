/*
 * Date helpers that use the Korean locale. They parse strings in a given pattern or in the server
 * pattern and reformat them, show elapsed time as minutes, hours or days ago, count calendar days
 * between two dates, or compute an age from a birth year. Every parse failure goes through
 * getDate, which returns null, and the public formatters then hand back the input unchanged.
 */
package com.quadelia.toolbox.Ulit.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CResultDate
{
    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String EVERY_DATE_PATTERN = "yyyy.MM.dd HH:mm";

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    /**
     * Only 60 * 1000 is int arithmetic; the later multiplications use long values, so DAY is
     * exactly 86,400,000 ms.
     */
    private static final long DAY = 24 * HOUR;

    // Korean age from a "YYYY-00-00" birth date.
    public static int getAsiaAge(String strAgeDate)
    {
        // Only the text before the first '-' is read. A birth year two before the current year
        // gives 3. A non-numeric first part throws NumberFormatException.
        int nBirthYear = Integer.parseInt(strAgeDate.split("-")[0]);
        return Calendar.getInstance().get(Calendar.YEAR) - nBirthYear + 1;
    }

    public static String getAsiaAgeToString(String strAgeDate)
    {
        // Blank input would make parseInt fail, so it returns "" instead.
        if (CResultText.isBlankText(strAgeDate))
            return "";

        return getAsiaAge(strAgeDate) + "세";
    }

    public static String getSimpleTimer(String strInPattern, String strDate)
    {
        Date pDate = getDate(strInPattern, strDate);
        if (pDate == null)
            return strDate;

        // Integer division truncates. For example, 90 minutes is 5,400,000 ms, which is at least
        // HOUR, so the result is 1 hour. A date in the future gives a negative value, which falls
        // into the first branch.
        long nElapsed = System.currentTimeMillis() - pDate.getTime();

        if (nElapsed < MINUTE)
            return "방금";
        if (nElapsed < HOUR)
            return (nElapsed / MINUTE) + "분 전";
        if (nElapsed < DAY)
            return (nElapsed / HOUR) + "시간 전";

        return (nElapsed / DAY) + "일 전";
    }

    public static String getEveryDate(String strInPattern, String strDate)
    {
        Date pDate = getDate(strInPattern, strDate);
        if (pDate == null)
            return strDate;

        return new SimpleDateFormat(EVERY_DATE_PATTERN, Locale.KOREA).format(pDate);
    }

    public static String getNormalDate(String strOutPattern, String strDate)
    {
        Date pDate = getDate(SERVER_DATE_PATTERN, strDate);
        if (pDate == null)
            return strDate;

        return new SimpleDateFormat(strOutPattern, Locale.KOREA).format(pDate);
    }

    // Calendar days from strFromDate to strToDate.
    public static long getDayInterval(String strToDate, String strFromDate)
    {
        Date pToDate = getDate(SERVER_DATE_PATTERN, strToDate);
        Date pFromDate = getDate(SERVER_DATE_PATTERN, strFromDate);
        if (pToDate == null || pFromDate == null)
            return 0;

        // Both ends are moved to local midnight, so 23:59 on one day to 00:01 two days later
        // counts as 2. Rounding absorbs days of 23 or 25 hours at daylight-saving changes.
        return Math.round((getDayStart(pToDate) - getDayStart(pFromDate)) / (double) DAY);
    }

    public static String getNowDate()
    {
        return new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.KOREA).format(new Date());
    }

    private static Date getDate(String strPattern, String strDate)
    {
        try
        {
            // A new formatter is created on each call, so no SimpleDateFormat instance, which is
            // not thread-safe, is shared.
            return new SimpleDateFormat(strPattern, Locale.KOREA).parse(strDate);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    private static long getDayStart(Date pDate)
    {
        Calendar pCalendar = Calendar.getInstance();
        pCalendar.setTime(pDate);
        pCalendar.set(Calendar.HOUR_OF_DAY, 0);
        pCalendar.set(Calendar.MINUTE, 0);
        pCalendar.set(Calendar.SECOND, 0);
        pCalendar.set(Calendar.MILLISECOND, 0);
        return pCalendar.getTimeInMillis();
    }
}
