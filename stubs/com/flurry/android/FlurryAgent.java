/*
 * Stand-in for the Flurry analytics SDK (an outside service that no registry serves with these
 * static calls). It keeps the settings and the open sessions here and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String sApiKey;
    private static boolean sLogEnabled;
    private static boolean sCaptureUncaughtExceptions;
    private static int sSessions;

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
        sApiKey = apiKey;
        log("init");
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        sCaptureUncaughtExceptions = capture;
    }

    public static void onStartSession(Context context) {
        sSessions++;
        log("session started: " + sSessions + " open");
    }

    public static void onEndSession(Context context) {
        sSessions = Math.max(0, sSessions - 1);
        log("session ended: " + sSessions + " open");
    }

    private static void log(String message) {
        if (sLogEnabled && sApiKey != null) {
            Log.i(TAG, message + (sCaptureUncaughtExceptions ? " (capturing crashes)" : ""));
        }
    }
}
