package com.tordero.triposmobilesdk.express;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base class with common methods for some of the Express classes
 */
public abstract class Base {

    /**
     * Get a Java Date object from a pair of Express date/time strings with the default
     * time zone (the time zone of the POS)
     *
     * @param date date string in the Express format
     * @param time time string in the Express format
     * @return Java Date object
     */
    static Date dateFromStrings(String date, String time) {
        return dateFromStrings(date, time, null);
    }

    /**
     * Get a Java Date object from a pair of Express date/time strings and a time zone, which
     * may be null
     *
     * @param date date string in the Express format
     * @param time time string in the Express format
     * @param zone time zone string in the Express format
     * @return Java Date object
     */
    static Date dateFromStrings(String date, String time, String zone) {
        Date value;
        try {
            // A null date or time becomes the text "null" in the concatenation, which fails to
            // parse and yields null.
            if (zone == null) {
                // No zone given: parse in the default time zone
                value = new SimpleDateFormat("yyyyMMddHHmmss").parse(date + time);
            } else {
                // Keeps the six characters at indexes 3 to 8. A zone shorter than 9 characters
                // throws StringIndexOutOfBoundsException, which the ParseException handler does
                // not catch.
                zone = zone.substring(3,9);
                // A new formatter is made per call because SimpleDateFormat is not thread-safe. It
                // is lenient, so out-of-range fields roll over instead of failing.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssz");
                value = format.parse(date + time + zone);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Get Express date/time/zone strings from an equivalent Java Date object
     *
     * @param date Java Date object
     * @return three String objects with the date, the time and the time zone
     */
    static String[] dateToStrings(Date date) {
        // "~" cannot appear in the formatted digits, so the split always yields three parts:
        // "yyyyMMdd", "HHmmss" and an offset in the default zone, such as "-0500".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd~HHmmss~Z");
        String dateTime = format.format(date);
        return dateTime.split("~");
    }

}
