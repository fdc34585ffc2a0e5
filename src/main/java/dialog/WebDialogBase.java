/*
 * Shows a web page in a plain dialog and lets the page report success, failure or close through
 * the JavaScript object AntiBridge. Subclasses supply getUrl and may override onSucceeded,
 * onFailed and onClosed; the defaults only log, and onClosed also dismisses. Bridge calls arrive
 * off the main thread and reach these methods only after TaskRunner has moved them to the main
 * thread.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import util.AntiLog;
import util.TaskRunner;

/**
 * A dialog holding a WebView on getUrl(). The page reports through the JavaScript object "AntiBridge";
 * Back closes the dialog as onClosed.
 */
public abstract class WebDialogBase {
    private static final String TAG = "WebDialog";
    private Dialog dialog;

    public abstract String getUrl();

    public void show(Activity activity) {
        // Closes the dialog from an earlier show first, so at most one is open per instance; each
        // show builds a fresh WebView.
        dismiss();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps page navigation inside this WebView instead of handing
        // links to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "AntiBridge");
        webView.loadUrl(getUrl());
        dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.setCanceledOnTouchOutside(false);
        // With touch-outside disabled, cancel comes from Back, and it takes the same path as a
        // close reported by the page.
        dialog.setOnCancelListener(d -> onClosed());
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onSucceeded(int code, String msg) {
        AntiLog.log(TAG, "onSucceeded code:" + code + ",msg:" + msg);
    }

    public void onFailed(int code, String msg) {
        AntiLog.log(TAG, "onFailed code:" + code + ",msg:" + msg);
    }

    /**
     * An override that skips super must dismiss the dialog itself, or it stays open.
     */
    public void onClosed() {
        AntiLog.log(TAG, "onClosed");
        dismiss();
    }

    /**
     * The page calls these on a binder thread; each is handed to the main thread.
     */
    public final class Bridge {
        @JavascriptInterface
        public void onSucceeded(int code, String msg) {
            TaskRunner.runOnUiThread(() -> WebDialogBase.this.onSucceeded(code, msg));
        }

        @JavascriptInterface
        public void onFailed(int code, String msg) {
            TaskRunner.runOnUiThread(() -> WebDialogBase.this.onFailed(code, msg));
        }

        @JavascriptInterface
        public void onClosed() {
            TaskRunner.runOnUiThread(WebDialogBase.this::onClosed);
        }
    }
}
