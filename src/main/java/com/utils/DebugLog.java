package com.utils;

import android.util.Log;

/**
 * The app's one log: every screen and chooser writes its trace lines through here, under one tag.
 */
public class DebugLog {
    private static final String TAG = "Mindi";

    public static void log(String message) {
        // Debug-level lines, all under the one tag, so a filter on it shows the whole trace.
        Log.d(TAG, message);
    }
}
