package com.lornevel.outils;

import java.time.LocalDate;

/**
 * Day shown by the planning screens, shared across them.
 */
public class CalendarUtils {
    public static LocalDate selectedDate;
}
