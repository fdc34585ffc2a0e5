/*
 * Main game screen opened after the splash: it sets its layout, then passes this activity and its
 * views to ToastUtil, CSJSDK, Reflection and HYKBSDK in that order.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.britetia.nldc.R$id;
import com.britetia.nldc.R$layout;

import util.ToastUtil;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activityLayoutId);
        // ToastUtil keeps the application context from here, so this must run before any
        // ToastUtil.show call.
        ToastUtil.init(this);
        CSJSDK.refreshActivity(getApplicationContext(), this);
        CSJSDK.initBannerContainer(findViewById(R$id.secondaryViewId));
        Reflection.initBridgeListen();
        HYKBSDK.init(this);
    }
}
