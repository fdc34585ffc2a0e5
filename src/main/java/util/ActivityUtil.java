/*
 * Exits the app hard: finishAffinity finishes this activity and those below it in the task, then
 * the process is killed, so nothing keeps running.
 */
package util;

import android.app.Activity;
import android.os.Process;

public final class ActivityUtil {
    /**
     * Finishes the activity's task, then ends the process.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
