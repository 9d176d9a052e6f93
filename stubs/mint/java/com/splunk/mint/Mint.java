package com.splunk.mint;

import android.app.Application;

/**
 * Stand-in for the crash-reporting SDK, which no package registry here serves. It sends nothing:
 * starting a session only records that one was started.
 */
public final class Mint {

    private static boolean sessionStarted;

    private Mint() {
    }

    public static void initAndStartSession(Application application, String apiKey) {
        sessionStarted = true;
    }
}
