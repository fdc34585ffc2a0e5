/*
 * Privacy gate screen whose jump opens SplashActivity and then finishes itself, so back navigation
 * does not return to the gate.
 */
package com.cocos.game;

import android.content.Intent;

import com.yl.privacy.PrivacyGateActivity;

public class PrivacyActivity extends PrivacyGateActivity {


    @Override
    protected void jump() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initADManager() {

    }
}
