/*
 * One Handler on the main looper serves all SDK timers and thread hops. Removal goes by Runnable
 * identity, so a repeating task must post the same instance each time.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
public final class TaskRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs inline when already on the main thread, so the task is done before the call
            // returns.
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void postDelayed(Runnable task, long millis) {
        HANDLER.postDelayed(task, millis);
    }

    public static void remove(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
