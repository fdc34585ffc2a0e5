/* Stand-in for the ad network's SDK splash ad: fetched, then a placeholder in the container. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.ShownAd;
import com.qq.e.comm.util.AdError;

public class SplashAD extends ShownAd {
    private final SplashADListener listener;
    private int developerLogo;
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay, null);
    }

    // The fetch delay does not apply (the answer comes on the next turn of the looper), nor the token.
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay, String token) {
        super(activity, posId);
        this.listener = listener;
    }

    public void setDeveloperLogo(int developerLogo) {
        this.developerLogo = developerLogo;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    // A fetched ad expires half an hour after it loads.
    public void fetchAdOnly() {
        load(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000));
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        // onADTick and onADClicked never fire here, while the real SDK reports the countdown as it
        // runs.
        show(container, 5000);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    @Override
    protected void failed(AdError error) {
        listener.onNoAD(error);
    }

    @Override
    protected void shown() {
        listener.onADPresent();
        listener.onADExposure();
    }

    @Override
    protected void closed() {
        listener.onADDismissed();
    }
}
