/*
 * Sends all SDK logging to Logcat at debug level under the caller's tag.
 */
package util;

import android.util.Log;

public final class AntiLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
