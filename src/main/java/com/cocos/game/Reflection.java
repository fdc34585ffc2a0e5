/*
 * Connects script and native code in both directions. initBridgeListen registers one JsbBridge
 * callback that routes script keys to CSJSDK ad calls or a toast, and ignores unknown keys.
 * sendToJS logs each outgoing event and forwards it to script. Key strings must match the script
 * side exactly.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridge;

import util.ToastUtil;

public class Reflection {
    public static void initBridgeListen(){
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(String key, String data) {
                if (key.equals("showRewardVideo")){
                    Log.i("Reflection","showRewardVideo: "+ data);
                    // data is the reward slot index, "0" or "1", used by buildRewardAdslot.
                    CSJSDK.loadRewardAd(data);
                }else if (key.equals("showToast")){
                    showToast(data);
                }
                else if (key.equals("showBanner")){
                    CSJSDK.loadBannerAd();
                }else if (key.equals("hideBanner")) {
                    CSJSDK.hideBanner();
                } else if (key.equals("playScreen")) {
                    Log.i("Reflection", data);
                    // data is a placement string returned in the interstitial's close and error
                    // events.
                    CSJSDK.loadInterstitialFullAd(data);
                }

            }
        });
    }

    public static void sendToJS(String key, String data) {
        Log.i("Reflection","sendToJS");
        Log.i("Reflection","eventName:" + key + "     data:" + data);
        JsbBridge.sendToScript(key, data);
    }

    public static void showToast(String data){
        ToastUtil.show(data);
    }
}
