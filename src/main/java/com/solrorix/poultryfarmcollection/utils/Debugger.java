/*
 * Static debug, info and error logging calls, each with or without an explicit tag; TAG holds the
 * default from Constant.TAG, and every method body is empty.
 */
package com.solrorix.poultryfarmcollection.utils;

public class Debugger {
    final static String TAG = Constant.TAG;

    public static void logD(String msg) {
    }

    public static void logD(String tag, String msg) {
    }

    public static void logI(String msg) {
    }

    public static void logI(String tag, String msg) {
    }

    public static void logE(String msg) {
    }

    public static void logE(String tag, String msg) {
    }
}
