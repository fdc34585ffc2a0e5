/*
 * Keeps one application context so that toasts can be shown from code that holds no activity; show
 * relies on init having run.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    /**
     * AppActivity hands its application context here once, before any toast is shown.
     */
    public static void init(Context context) {
        // The application context outlives any activity, so keeping it in a static field does not
        // hold on to the activity.
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
