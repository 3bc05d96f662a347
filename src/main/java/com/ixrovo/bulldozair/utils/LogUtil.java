/*
 * Writes warning and error messages to the Android log with a fixed "log Bulldozair : " prefix.
 * Warning text longer than 3000 characters is split into numbered pieces, each logged as its own
 * entry.
 */
package com.ixrovo.bulldozair.utils;

import android.util.Log;

public class LogUtil {

    public static void logw(final String tag, final String msg) {
        if (msg == null) {
            Log.w(tag, "log Bulldozair : null");
            return;
        }
        // Example: 7000 characters gives chunkCount 2 and three entries labelled 0/2, 1/2 and 2/2,
        // covering 0 to 3000, 3000 to 6000 and 6000 to the end; only the last piece takes the
        // remainder.
        if (msg.length() > 3000) {
            final int chunkCount = msg.length() / 3000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                final int max = 3000 * (i + 1);
                if (max >= msg.length()) {
                    Log.w(tag, "log Bulldozair : " + i + "/" + chunkCount + ": " + msg.substring(3000 * i));
                } else {
                    Log.w(tag, "log Bulldozair : " + i + "/" + chunkCount + ": " + msg.substring(3000 * i, max));
                }
            }
        } else {
            Log.w(tag, "log Bulldozair : " + msg);
        }
    }
    
    public static void logw(final String tag, final Object obj) {
        if (obj == null) {
            Log.w(tag, "log Bulldozair : null");
            return;
        }
        // Delegates to the String form, so long toString output is chunked the same way.
        logw(tag, obj.toString());
    }
    
    public static void loge(final String tag, final String msg) {
        Log.e(tag, "log Bulldozair : " + msg);
    }

    public static void loge(final String tag, final String msg, final Throwable tr) {
        Log.e(tag, "log Bulldozair : " + msg, tr);
    }
}
