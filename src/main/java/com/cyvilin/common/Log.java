/*
 * Sends debug and warning messages to Android's log under one fixed tag.
 */
package com.cyvilin.common;

public class Log {

    private static final String TAG = "cyvilin";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }
}
