package com.tomtom.navui.api.util;

/**
 * Global logging switches and wrappers around android.util.Log. The flags are public and mutable
 * so LogUtils can set them by field name through reflection, which means renaming a field breaks
 * those lookups. Each wrapper expects its caller to test the matching flag first.
 */
public final class Log {
    /** The Verbose log. */
    public static boolean V;

    /** The Debug log. */
    public static boolean D = true;

    /** The Info log. */
    public static boolean I = true;

    /** The Warn log. */
    public static boolean W = true;

    /** The Err log. */
    public static boolean E = true;

    /* MSC = Message Sequence Chart */
    /** The MSC log. */
    public static boolean MSC = true;

    /** The Programming logging. */
    public static boolean P;

    /** The Mem log. */
    public static boolean MEM;

    /** The Entry log. */
    public static boolean ENTRY;
    /** The Exit log. */
    public static boolean EXIT;

    /** The Invalid Log exception. */
    public static boolean INVALID_LOG_EXCEPTION;

    /** The JSON log. */
    public static boolean JSON;

    /** The reflection verbose log. */
    public static boolean REFLECTION_VERBOSE;

    public static final String LOG_INTERNAL_TAG = "Log";

    /**
     * The same pattern applies to every wrapper below. When the flag is off, the misuse goes to
     * failedValidityCheck, and unless that throws, the message is still logged.
     */
    public static final void v(String tag, String msg) {
        if (!V) {
            failedValidityCheck("Trying to log when VERBOSE is disabled");
        }
        android.util.Log.v(tag, msg);
    }

    public static final void v(String tag, String msg, Throwable tr) {
        if (!V) {
            failedValidityCheck("Trying to log when VERBOSE is disabled");
        }
        android.util.Log.v(tag, msg, tr);
    }

    public static final void d(String tag, String msg) {
        if (!D) {
            failedValidityCheck("Trying to log when DEBUG is disabled");
        }
        android.util.Log.d(tag, msg);
    }

    public static final void d(String tag, String msg, Throwable tr) {
        if (!D) {
            failedValidityCheck("Trying to log when DEBUG is disabled");
        }
        android.util.Log.d(tag, msg, tr);
    }

    public static final void i(String tag, String msg) {
        if (!I) {
            failedValidityCheck("Trying to log when INFO is disabled");
        }
        android.util.Log.i(tag, msg);
    }

    public static final void i(String tag, String msg, Throwable tr) {
        if (!I) {
            failedValidityCheck("Trying to log when INFO is disabled");
        }
        android.util.Log.i(tag, msg, tr);
    }

    public static final void w(String tag, String msg) {
        if (!W) {
            failedValidityCheck("Trying to log when WARNING is disabled");
        }
        android.util.Log.w(tag, msg);
    }

    public static final void w(String tag, String msg, Throwable tr) {
        if (!W) {
            failedValidityCheck("Trying to log when WARNING is disabled");
        }
        android.util.Log.w(tag, msg, tr);
    }

    public static final void e(String tag, String msg) {
        if (!E) {
            failedValidityCheck("Trying to log when ERROR is disabled");
        }
        android.util.Log.e(tag, msg);
    }

    public static final void e(String tag, String msg, Throwable tr) {
        if (!E) {
            failedValidityCheck("Trying to log when ERROR is disabled");
        }
        android.util.Log.e(tag, msg, tr);
    }

    public static final void entry(String tag, String msg) {
        if (!ENTRY) {
            failedValidityCheck("Trying to log when ENTRY is disabled");
        }
        android.util.Log.d(tag, "[>] " + msg);
    }

    public static final void exit(String tag, String msg) {
        if (!EXIT) {
            failedValidityCheck("Trying to log when EXIT is disabled");
        }
        android.util.Log.d(tag, "[<] " + msg);
    }

    public static final void msc(String tag, String src, String dst, String label) {
        if (!MSC) {
            failedValidityCheck("Trying to log when MSC is disabled");
        }

        Thread t = Thread.currentThread();
        // The current thread id and name are appended inside the label. For example, label "start"
        // on thread 12 named main gives "start[12,main]".
        android.util.Log.d(tag, "msc: " + src + " => " + dst + " [label=\"" + label + "[" + t.getId() + "," + t.getName() + "]\"];");
    }

    /** Logs a programming error at warning level. */
    public static final void p(String tag, String msg) {
        if (!P) {
            failedValidityCheck("Trying to log when PROGRAMMING ERROR is disabled");
        }
        android.util.Log.w(tag, msg);
    }

    public static final void mem(String tag, String msg) {
        if (!MEM) {
            failedValidityCheck("Trying to log when MEM is disabled");
        }
        android.util.Log.d(tag, "[<] " + msg);
    }

    /**
     * Decides whether a repeated event should be logged: every count up to constantMax is logged,
     * below modulodMax only powers of two are logged, and from there on only multiples of modulodMax.
     *
     * @param logcount
     *            the count to check the backoff on
     * @param constantMax
     *            constant part of the backoff
     * @param modulodMax
     *            modulo part on the backoff
     * @return true if it is necessary to log otherwise false.
     */
    public static final boolean logWithBackoff(final int logcount, final int constantMax, final int modulodMax) {
        // Masking clears only the sign bit, so a wrapped negative count becomes a large
        // non-negative one. For example, -1 becomes 2147483647, not 1.
        int count = logcount & 0x7FFFFFFF; // We want only the positive value.
        if (count <= constantMax) {
            return true;
        }

        // Example with constantMax 10 and modulodMax 100: counts 0 to 10 log, then 16, 32 and 64,
        // then 100, 200, 300 and so on.
        if (count < modulodMax) {
            return ((count & (count - 1)) == 0); // if count power of two, log
        }

        // modulodMax must be positive once counts can reach it, or this modulo throws
        // ArithmeticException.
        return ((count % modulodMax) == 0);
    }

    private Log() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }

    /**
     * With INVALID_LOG_EXCEPTION set, a call at a disabled level becomes an IllegalStateException.
     * Otherwise it is only reported under the Log tag.
     */
    private static void failedValidityCheck(final String message) {
        if (INVALID_LOG_EXCEPTION) {
            throw new IllegalStateException(message);
        } else {
            android.util.Log.e(LOG_INTERNAL_TAG, message);
        }
    }
}
