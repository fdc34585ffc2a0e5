/* Stand-in for the ad network's SDK complaint listener. */
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
