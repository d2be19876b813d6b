/*
 * Formats yyyy-MM-dd strings for display: one helper returns the two-digit day of the month, the
 * other the abbreviated month name and year. Both print the stack trace and return null when
 * parsing fails.
 */
package com.lornevel.outils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonMethod {

    public static String convertWeekDays(String date){
        String result = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
            // The "dd" pattern pads the day to two digits, so day 7 becomes "07".
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd");
            Date inputDate = inputFormat.parse(date);
            result = outputFormat.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String convertWeekDaysMouth(String date){
        String result = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
            // The output format uses the device's default locale, so the month text follows the
            // device language while parsing is fixed to Locale.FRANCE.
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM yyyy");
            Date inputDate = inputFormat.parse(date);
            result = outputFormat.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
