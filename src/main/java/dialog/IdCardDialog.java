/*
 * Builds one non-cancelable alert on the first show and reuses it afterwards, changing only its
 * message by the code passed in.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Tells the player, by the server's code, that real-name verification is needed; its only button exits.
 */
public final class IdCardDialog {
    private AlertDialog dialog;
    private View.OnClickListener exitListener;

    public void setOnExitListener(View.OnClickListener listener) {
        exitListener = listener;
    }

    public void show(Activity activity, int code) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setTitle("实名认证").setCancelable(false)
                    .setPositiveButton("退出游戏", null).create();
        }
        // Code 3001 gets the fixed not-yet-verified text; any other code is shown inside the
        // failure text, e.g. 3002 appears as (3002).
        dialog.setMessage(code == 3001 ? "您还未完成实名认证，完成实名认证后才能进入游戏。"
                : "实名认证未通过（" + code + "），请退出后重试。");
        dialog.show();
        // The listener can only be set after show, because getButton returns the button once the
        // dialog exists; replacing the builder's null listener also stops the tap from
        // auto-dismissing the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(exitListener);
    }
}
