/* Stand-in for the ad network's SDK mediation privacy settings, which the app fills in. */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
