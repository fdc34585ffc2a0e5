/* Stand-in for the ad network's SDK full-screen video ad: a placeholder over the activity. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends ShownAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String slotId) {
        super(slotId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // The length is a fixed 15 s here, and a tap skips and closes the ad, so onAdVideoBarClick
        // never fires, unlike the real SDK.
        show(activity.findViewById(android.R.id.content), 15000);
    }

    @Override
    void shown() {
        listener.onAdShow();
    }

    @Override
    void complete() {
        listener.onVideoComplete();
    }

    @Override
    void closed(boolean complete) {
        if (!complete) listener.onSkippedVideo();
        listener.onAdClose();
    }
}
