/*
 * First screen: it loads a splash ad through CSJSDK into primaryViewId. When splashClose is
 * called, it opens AppActivity and finishes itself, so Back does not return to the splash.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.britetia.nldc.R$id;
import com.britetia.nldc.R$layout;

public class SplashActivity extends Activity implements SplashInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.splashLayoutId);
        CSJSDK.initMediationAdSdk(getApplicationContext(), this);
        CSJSDK.initSplashContainer(findViewById(R$id.primaryViewId));
        CSJSDK.setSplashListener(this);
        CSJSDK.loadSplashAd();
    }

    @Override
    public void splashClose() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    public void loadSuccess() {
    }
}
