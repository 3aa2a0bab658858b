/*
 * Routes only error-level messages to Logcat, always under the shared TAG rather than the tag
 * argument; every other level method discards its message.
 */
package com.utils;

import android.util.Log;

public class MyLogger {

    public static String TAG = "RM";

    public static synchronized void e(String tag, String log) {
        Log.e(TAG, log);
    }

    public static synchronized void i(String tag, String log) {
    }

    public static synchronized void d(String tag, String log) {
    }

    public static synchronized void w(String tag, String log) {
    }

    public static synchronized void m(String tag, String log) {
    }

    public static synchronized void r(String tag, String log) {
    }



}
