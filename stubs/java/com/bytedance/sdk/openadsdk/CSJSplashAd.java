/* Stand-in for the ad network's SDK splash ad: a placeholder in the container. */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd extends ShownAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);
    }

    private SplashAdListener listener;

    CSJSplashAd(String slotId) {
        super(slotId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        show(container, 5000);
    }

    @Override
    void shown() {
        listener.onSplashAdShow(this);
    }

    @Override
    void closed(boolean complete) {
        // Close type 2: the countdown ran out; 1: tapped away.
        listener.onSplashAdClose(this, complete ? 2 : 1);
    }
}
