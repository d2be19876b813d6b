package com.tomtom.navapp;

import android.util.Log;

/**
 * Stand-in for the navigation app client's error (com.tomtom.navapp, not served): a message and
 * the stack trace of its cause.
 */
public class NavAppError {

    private final String errorMessage;
    private final Throwable cause;

    public NavAppError(String errorMessage, Throwable cause) {
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStackTraceString() {
        return Log.getStackTraceString(cause);
    }
}
