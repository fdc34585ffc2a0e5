/* Stand-in for the ad network's SDK reward video ad: a placeholder over the activity, then the reward. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd extends ShownAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean valid, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String slotId) {
        super(slotId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        show(activity.findViewById(android.R.id.content), 15000);
    }

    @Override
    void shown() {
        listener.onAdShow();
    }

    @Override
    void complete() {
        // The reward is fixed here, while in the real SDK its amount and name come from the slot's
        // settings.
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "奖励", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
    }

    @Override
    void closed(boolean complete) {
        if (!complete) listener.onSkippedVideo();
        listener.onAdClose();
    }
}
