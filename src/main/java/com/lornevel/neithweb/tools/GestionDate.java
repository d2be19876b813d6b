/*
 * Formats and parses Joda DateTime values with fixed patterns for display, JSON and database
 * strings, and builds French labels for today, yesterday and tomorrow. Each formatter is static
 * and shared. Every print goes through one helper that uses the device's default time zone and
 * turns any exception into null. Both parsers return null on unparseable input.
 */
package com.lornevel.neithweb.tools;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GestionDate {
    private static DateTimeFormatter
            date_jma = DateTimeFormat.forPattern("dd/MM/yyyy"),
            heure_minute = DateTimeFormat.forPattern("HH'h'mm"),
            leJmaAHms = DateTimeFormat.forPattern("'le' dd/MM/yyyy '\u00E0' HH:mm:ss"),
            timeSpeak = DateTimeFormat.forPattern("'\u00E0' H 'heure' m"),
            JSON_format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
    private static DateTimeFormatter DB_format = DateTimeFormat.forPattern("yyyyMMddHHmmssSSSZZ");

    public static String dateIncorrect = "Date incorrect";

    /**
     * The default zone is applied at print time, so an instant prints with local wall-clock values
     * whatever zone its DateTime carries.
     */
    private static String format(DateTimeFormatter f, DateTime date) {
        try {
            return f.withZone(DateTimeZone.getDefault()).print(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJmaString(DateTime date) {
        return format(date_jma, date);
    }

    public static String toHeureMinuteString(DateTime date) {
        return format(heure_minute, date);
    }

    public static String toLeJmaAHmsString(DateTime date) {
        return format(leJmaAHms, date);
    }

    public static String toJSONString(DateTime date) {
        return format(JSON_format, date);
    }

    public static DateTime JSONFormat(String string) {
        try {
            return JSON_format.parseDateTime(string);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toDBString(DateTime date) {
        if (date == null) return null;
        return format(DB_format, date);
    }

    /**
     * Null or empty input returns null before any parsing is tried; any other unparseable string
     * returns null through the catch.
     */
    public static DateTime DBFormat(String string) {
        if (string == null || string.isEmpty()) return null;

        try {
            return DB_format.parseDateTime(string);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares calendar dates in the current zone, not elapsed hours: 23:59 today against 00:01
     * tomorrow gives 1 day and so "Demain". Any other offset falls back to the dd/MM/yyyy form.
     */
    public static String smartDateToString(DateTime date) {
        String result = dateIncorrect;
        DateTime curr = new DateTime(), date_pr = new DateTime(date).withZone(curr.getZone());

        int days = Days.daysBetween(curr.toLocalDate(), date_pr.toLocalDate()).getDays();

        if (days == 0) result = "Aujourd'hui";
        else if (days == -1) result = "Hier";
        else if (days == 1) result = "Demain";
        else result = GestionDate.toJmaString(date);
        return result;
    }

    public static String smartDateTimeToString(DateTime date) {
        if (date != null)
            return smartDateToString(date) + " à " + GestionDate.toHeureMinuteString(date);
        return "";
    }

    public static String smartSpeak(DateTime date) {
        return format(timeSpeak, date);
    }





    /**
     * Pads to two digits: 7 gives "07", while 12 gives "12".
     */
    public static String addZeroToNumber(int n) {

        if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }
}
