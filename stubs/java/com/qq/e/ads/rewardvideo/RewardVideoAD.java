/* Stand-in for the ad network's SDK reward video ad: a placeholder over the activity (its context
 * must be one), then the reward. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.ShownAd;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD extends ShownAd {
    public static final int REWARD_TYPE_VIDEO = 0;
    public static final int REWARD_TYPE_PAGE = 1;
    private static final int LENGTH = 15000;

    private final RewardVideoADListener listener;
    private NegativeFeedbackListener negativeFeedbackListener;
    private LoadAdParams loadAdParams;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        super(context, posId);
        this.listener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        negativeFeedbackListener = listener;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public int getRewardAdType() {
        return REWARD_TYPE_VIDEO;
    }

    /**
     * A fixed 15 s here, while the real SDK reports the loaded video's length.
     */
    public int getVideoDuration() {
        return LENGTH;
    }

    public void loadAD() {
        load(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (context instanceof Activity) show(((Activity) context).findViewById(android.R.id.content), LENGTH);
        else listener.onError(new AdError(3, "no activity to show over"));
    }

    @Override
    protected void failed(AdError error) {
        listener.onError(error);
    }

    @Override
    protected void shown() {
        listener.onADShow();
        listener.onADExpose();
    }

    @Override
    protected void complete() {
        listener.onVideoComplete();
        listener.onReward(getExtraInfo());
    }

    @Override
    protected void closed() {
        listener.onADClose();
    }
}
