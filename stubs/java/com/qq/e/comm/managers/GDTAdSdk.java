/* Stand-in for the ad network's SDK entry point; the started state belongs to one application. */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static Context inited;
    private static String appId;
    static Context started;

    public static void initWithoutStart(Context context, String appId) {
        inited = context.getApplicationContext();
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onStartFailed(new IllegalStateException("init with an app id first"));
            return;
        }
        started = inited;
        listener.onStartSuccess();
    }
}
