/* Stand-in for the ad network's SDK privacy controller, which the app fills in. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public interface TTCustomController {
    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();

    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseAndroidId();

    MediationPrivacyConfig getMediationPrivacyConfig();
}
