package com.syralia.cca.lib.base.logging;

import android.util.Log;

/**
 * App-wide log facade. Messages go to logcat while debugging is on; warnings and errors always do.
 * setDebug/setDebuggable/setDebugMode also name the folder the log files are kept in.
 */
public class Logger {

    private static final String TAG = "CCA";

    private static volatile boolean debug = true;

    private static volatile String logDir;

    public static void setDebug(boolean isDebug, String folder) {
        debug = isDebug;
        logDir = folder;
    }

    public static void setDebuggable(boolean isDebug, String folder) {
        setDebug(isDebug, folder);
    }

    public static void setDebugMode(boolean isDebug, String folder) {
        setDebug(isDebug, folder);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void errorWithCause(String msg, Throwable t) {
        error(msg, t);
    }

    public static void exception(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }
}
