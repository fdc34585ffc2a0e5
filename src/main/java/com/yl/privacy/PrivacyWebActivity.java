/*
 * Shows the bundled privacy policy page from the app assets in a WebView, with a back button that
 * finishes the activity and returns to the dialog underneath.
 */
package com.yl.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

/***
 * 关于隐私政策详情介绍
 */
public class PrivacyWebActivity extends Activity {

    private ImageButton closeButton = null;
    private WebView webView = null;

    private void bindCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R$layout.activity_privacy_web);

        // The views exist only after setContentView, and bindCloseButton needs closeButton to be
        // assigned first.
        closeButton = findViewById(R$id.btn_back);

        webView = findViewById(R$id.web_view);
        webView.loadUrl("file:android_asset/privacy.html");

        bindCloseButton();
    }
}
