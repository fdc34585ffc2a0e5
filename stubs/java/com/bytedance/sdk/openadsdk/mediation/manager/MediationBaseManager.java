/* Stand-in for the ad network's SDK mediation manager of an ad: its eCPM once shown, else null. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();
}
