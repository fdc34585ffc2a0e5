/*
 * Stand-in for the Cocos engine's script bridge (com.cocos.lib.JsbBridge), which can't be had here.
 * The native side registers with setCallback and sends with sendToScript; the script's side (the
 * app's start and the tests) sends with sendToNative and listens with setScriptCallback.
 */
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback nativeCallback;
    private static ICallback scriptCallback;

    public static void setCallback(ICallback callback) {
        nativeCallback = callback;
    }

    public static void sendToScript(String arg0, String arg1) {
        if (scriptCallback != null) scriptCallback.onScript(arg0, arg1);
    }

    public static void setScriptCallback(ICallback callback) {
        scriptCallback = callback;
    }

    public static void sendToNative(String arg0, String arg1) {
        if (nativeCallback != null) nativeCallback.onScript(arg0, arg1);
    }
}
