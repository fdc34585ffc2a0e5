/*
 * Gates app start on privacy consent. onCreate reads a stored flag and either proceeds at once or
 * shows PrivacyDialog, whose choice codes lead to an agreement page, to proceeding, or to
 * finishing. Proceeding writes the flag, so the dialog appears only until the user agrees once.
 * Subclasses supply the ad setup and the next screen.
 */
package com.yl.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/***
 * 启动验证隐私弹框处理类
 */
public abstract class PrivacyGateActivity extends Activity {

    /**
     * Returns an empty string when nothing is stored, and that never equals the flag value "1".
     */
    private String readPref(String key) {
        SharedPreferences sp = this.getSharedPreferences("privacy_info", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Codes 1 and 2 open a page and leave the dialog open; codes 3 and 4 close it. Disagreeing
     * saves nothing, so the dialog appears again on the next launch.
     */
    private void onDialogChoice(PrivacyDialog dialog, int choice) {
        switch (choice) {
            case 1:
                openUserAgreement();
                break;
            case 2:
                openPrivacyPolicy();
                break;
            case 3:
                dialog.dismiss();
                // 同意隐私政策后进入游戏。
                startGame();
                break;
            case 4:
                dialog.dismiss();

                // 不同意隐私政策，关闭弹框并结束页面。
                this.finish();
                break;
        }
    }

    private void savePref(String key, String value) {
        SharedPreferences sp = this.getSharedPreferences("privacy_info", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.show();
        // The listener is only read when something is clicked, so setting it after show() still
        // takes effect before any choice.
        dialog.setListener(choice -> this.onDialogChoice(dialog, choice));
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(PrivacyGateActivity.this, PrivacyWebActivity.class);
        startActivity(intent);
    }

    private void openUserAgreement() {
        Intent intent = new Intent(PrivacyGateActivity.this, UserWebActicity.class);
        startActivity(intent);
    }

    protected abstract void initADManager();
    protected abstract void jump();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_privacy_gate);
        final String PRIVACY_FLAG = "1";
        String savedFlag = readPref("privacy_flag");
        if (PRIVACY_FLAG.equals(savedFlag)) {
            startGame();
            return;
        }
        showPrivacyDialog();
    }

    protected void startGame() {
        // The flag is written before the subclass hooks run, so later launches skip the dialog.
        savePref("privacy_flag", "1");
        // Ads start only once the user has agreed.
        initADManager();
        // 记录已同意隐私政策后进入游戏。
        jump();
    }
}
