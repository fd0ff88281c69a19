package com.ixvibex.lib;

import android.util.Log;

/**
 * Log output of the library, written through android.util.Log.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
