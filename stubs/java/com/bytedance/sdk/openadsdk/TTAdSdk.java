/* Stand-in for the ad network's SDK entry point; the started state belongs to one application. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static class AdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }

    private static Context inited;
    private static TTAdConfig config;
    static Context started;

    public static void init(Context context, TTAdConfig config) {
        inited = context.getApplicationContext();
        TTAdSdk.config = config;
    }

    public static void start(Callback callback) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            callback.fail(1, "init with an app id first");
            return;
        }
        started = inited;
        callback.success();
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }
}
