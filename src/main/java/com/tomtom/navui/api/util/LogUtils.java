/*
 * Switches the boolean flags of Log on and off at run time through reflection, looking each flag
 * up by field name. setupLogs checks a log-enable folder and turns a flag on when a file named
 * after it exists there. enableLog and logEnabled set and read a Log flag by name, and report a
 * bad name through Log.e instead of throwing.
 */
package com.tomtom.navui.api.util;

import java.io.File;
import java.lang.reflect.Field;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final String LOG_ENABLE_DIR = "/NavAppLogEnable/";

    public static void enableLogFromFilePresence(Class<?> clazz, String logTag, File dir) {

        boolean enabled = false;

        // The file's name is the class's simple name, a dot and the flag name, so a file called
        // Log.V enables the verbose flag of Log.
        File file = new File(dir, clazz.getSimpleName() + "." + logTag);
        if (file.exists()) {
            enabled = true;
        }

        // A missing file leaves the field untouched, so this method can only switch a flag on,
        // never off.
        if (enabled) {
            try {
                Field field = clazz.getDeclaredField(logTag);
                // The null target requires a static field, as every Log flag is.
                field.setBoolean(null, true);
            } catch (NoSuchFieldException e) {
                // Log.e reports a validity failure when E is off, so each error here is logged
                // only behind that check.
                if (Log.E) {
                    Log.e(TAG, "Cannot enable log field: " + logTag + "in class: " + clazz.getSimpleName() + ". Field does not exist.");
                }
            } catch (IllegalAccessException e) {
                if (Log.E) {
                    Log.e(TAG, "Cannot enable log field: " + logTag + "in class: " + clazz.getSimpleName()
                            + ". Field cannot be modified due to IllegalAccessException.");
                }
            }

        }
    }

    public static void enableLog(String logTag, boolean enabled) {
        try {
            Field field = Log.class.getDeclaredField(logTag);
            // Passing false switches the flag off, and any later call to the matching Log method
            // then reports a validity failure.
            field.setBoolean(null, enabled);
        } catch (NoSuchFieldException e) {
            if (Log.E) {
                Log.e(TAG, "Cannot enable log field: " + logTag + "in class: Log. Field does not exist.");
            }
        } catch (IllegalAccessException e) {
            if (Log.E) {
                Log.e(TAG, "Cannot enable log field: " + logTag + "in class: Log. Field cannot be modified due to IllegalAccessException.");
            }
        }
    }

    public static boolean logEnabled(String logTag) {
        // The result stays false when the field cannot be found or read, so an unknown flag name
        // reads as disabled.
        boolean result = false;
        try {
            Field field = Log.class.getDeclaredField(logTag);
            result = field.getBoolean(null);
        } catch (NoSuchFieldException e) {
            if (Log.E) {
                Log.e(TAG, "Cannot enable log field: " + logTag + "in class: Log. Field does not exist.");
            }
        } catch (IllegalAccessException e) {
            if (Log.E) {
                Log.e(TAG, "Cannot enable log field: " + logTag + "in class: Log. Field cannot be modified due to IllegalAccessException.");
            }
        }
        return result;
    }

    private static String getDataFilesDir() {
        return "/mnt/sdcard/ttndata/files/";
    }

    public static void setupLogs() {
        // File resolves the child's leading slash against the parent, which gives a
        // NavAppLogEnable folder inside the data files directory.
        File logEnableDir = new File(getDataFilesDir(), LOG_ENABLE_DIR);

        // Only the flags that start false are checked here; D, I, W, E and MSC already start true.
        enableLogFromFilePresence(Log.class, "V", logEnableDir);
        enableLogFromFilePresence(Log.class, "P", logEnableDir);
        enableLogFromFilePresence(Log.class, "MEM", logEnableDir);
        enableLogFromFilePresence(Log.class, "ENTRY", logEnableDir);
        enableLogFromFilePresence(Log.class, "EXIT", logEnableDir);
        enableLogFromFilePresence(Log.class, "INVALID_LOG_EXCEPTION", logEnableDir);
        enableLogFromFilePresence(Log.class, "JSON", logEnableDir);
        enableLogFromFilePresence(Log.class, "REFLECTION_VERBOSE", logEnableDir);
    }
}
