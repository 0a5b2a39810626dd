/*
 * Formats with Locale.ENGLISH so digits and month names don't follow the device language. Each
 * call makes a new formatter, so no formatter is shared between threads.
 */
package com.nornerix.nordarel.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as text in a given pattern, counted from today or from a given day.
 */
public class DateTimeUtils {

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /** The day the given number of days before today. */
    public static String getPastDates(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so three days back from the 2nd of a
        // month falls in the previous month. A negative count gives a future day.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    /** The yyyy-MM-dd day that lies the given number of days (negative: before) from the given one. */
    public static String getDateByAdding(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing is lenient and reads from the start only: an out-of-range day rolls forward
            // and text after a valid date is ignored. Only text that doesn't begin with a date
            // reaches the catch.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date, e);
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}
