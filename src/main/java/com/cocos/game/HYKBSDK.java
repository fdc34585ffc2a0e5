/*
 * Sets up the Hykb SDK in two steps. init stores the activity and starts initialization with the
 * game id. Only on success does fcm build a config with the activity's orientation and start the
 * SDK. Because fcm reads the stored activity, init must run first. A failure at start shows its
 * code and message in a toast, while an init failure is only logged.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import zenvario.HykbCallback;
import zenvario.HykbConfig;
import zenvario.HykbSdk;
import zenvario.HykbUserInfo;

import listener.HykbInitListener;

import sdk.HykbInitializer;

import util.ToastUtil;

public class HYKBSDK {
    private static String gameId = "YOUR_GAME_ID";

    private static String TAG = "HYKBSDK";

    private static Activity activity;


    private static void fcm() {

        HykbConfig config = new HykbConfig.HykbConfigBuilder()
                .setGameId(gameId)
                .setOrientation(activity.getResources().getConfiguration().orientation)
                .build();

        HykbSdk.start(activity, config, new HykbCallback() {
            @Override
            public void onSuccess(HykbUserInfo userInfo) {

            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtil.show("code = " + code + ",message = " + message);
            }
        });
    }

    public static void init(Activity activity){
        HYKBSDK.activity = activity;

        HykbInitializer.init(activity, gameId, 0, new HykbInitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG,"onInitClick onInitSuccess");
                // Starting the SDK depends on init success; after an init failure fcm is never
                // called.
                fcm();
            }

            @Override
            public void onFailed(int code, String message) {
                Log.i(TAG,"onInitClick onInitError code:" + code + ",message:" + message);
            }
        });

    }
}
