/* Stand-in for the ad network's SDK reward video listener. */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onError(AdError error);

    void onADClick();

    void onADClose();

    void onReward(Map<String, Object> map);

    void onVideoComplete();
}
