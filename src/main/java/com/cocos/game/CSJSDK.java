/*
 * Wraps the ad SDK in static methods for splash, banner, rewarded and full-screen ads, and reports
 * results to script through Reflection.sendToJS. initMediationAdSdk or refreshActivity must run
 * before any load, because every load builds its loader from the stored activity and the
 * screen-size helpers read the stored context. The splash and banner flows also need their
 * containers and the splash listener set first. A rewarded ad goes load, then cached, then shown;
 * the shown ad's eCPM is kept in data, and a valid reward adds device fields before ad_success is
 * sent. Each shown full-screen or rewarded ad is cleared on close, so the next request loads a
 * fresh one.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.List;

public class CSJSDK {
/**
 * App id handed to the SDK in buildConfig.
 */
private static String appId = "YOUR_APP_ID";
    private static String bannerId = "YOUR_BANNER_ID";
    private static String splashId = "YOUR_SPLASH_ID";
    /**
     * Reward code id chosen when the script passes slot index "1".
     */
    private static String videoId1 = "YOUR_REWARD_VIDEO_ID_1";

    /**
     * Reward code id for slot index "0" and for any other index.
     */
    private static String videoId = "YOUR_REWARD_VIDEO_ID";

    /**
     * Set by initSplashContainer; the splash is drawn into it only after render success.
     */
    private static FrameLayout splashContainer;     //开屏广告容器

    /**
     * Must be set by initBannerContainer before loadBannerAd or hideBanner, which dereference it
     * without a check.
     */
    private static RelativeLayout bannerContainer;

    /**
     * Last banner passed to showBannerView; its onAdShow reads the mediation info from here.
     */
    private static TTNativeExpressAd bannerAd;

    private static String Tag = "CSJSDK";

    /**
     * Used to create every ad loader and to show full-screen and rewarded ads; replaced by
     * refreshActivity.
     */
    private static Activity activity;

    /**
     * Read by the screen-size helpers when building the splash slot.
     */
    private static Context context;

    /**
     * Must be set before loadSplashAd: each failure, render and close path calls it without a null
     * check.
     */
    private static SplashInterface splashListener;

    /**
     * Non-null from load until the rewarded ad closes; while set, loadRewardAd does nothing.
     */
    private static TTRewardVideoAd _ttRewardVideoAd;

    /**
     * Loaded interstitial kept for reuse until its close callback clears it.
     */
    private static TTFullScreenVideoAd _ttFullScreenVideoAd;

    /**
     * Reward payload sent with ad_success: the eCPM, then brand, model and OS release, each after
     * a "|".
     */
    private static String data = "";

    /**
     * Set once the rewarded video plays to the end; decides whether closing counts as skipping.
     */
    private static boolean isVideoComplete;


    //初始化穿山甲下面的融合SDK
    public static void initMediationAdSdk(Context context, Activity activity){
        // Stored before the SDK starts, because every later load builds its loader from this
        // activity.
        CSJSDK.activity = activity;
        CSJSDK.context = context;

        // init receives the config from buildConfig and runs before start.
        TTAdSdk.init(context,buildConfig(context));

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {

            }
        });

    }

    //设置开屏广告容器
    public static void initSplashContainer(FrameLayout container){
        splashContainer = container;
    }

    //设置Banner广告容器
    public static void initBannerContainer(RelativeLayout container) {
        bannerContainer = container;
    }

    public static void setSplashListener(SplashInterface listener) {
        splashListener = listener;
    }

    //横幅广告
    public static void loadBannerAd() {

        // Made visible before loading, which undoes an earlier hideBanner even if this load then
        // fails.
        bannerContainer.setVisibility(View.VISIBLE);

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = buildBannerAdslot();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(Tag, "Banner广告加载失败");
                Log.i(Tag, "errorCode: " + code + "  errorMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // With a null or empty list nothing is added, and the container stays visible but
                // unchanged.
                if (list == null || list.size() <= 0) return;
                Log.i(Tag, "Banner广告加载成功");
                // Only the first returned ad is shown; any others are dropped.
                showBannerView(activity, list.get(0), bannerContainer);
            }
        });
    }

    public static void hideBanner(){
        bannerContainer.setVisibility(View.GONE);
    }

    //展示横幅广告需要此UI
    private static void showBannerView(Activity activity, TTNativeExpressAd ad, ViewGroup viewGroup){
        // Stored before the null check, so a null ad still replaces the earlier banner reference.
        bannerAd = ad;
        if (bannerAd == null || viewGroup == null) return;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(Tag, "Banner onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                MediationBaseManager mediationManager = bannerAd.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(Tag, "Banner onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(Tag, "Banner onRenderSuccess");
            }
        });
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {

                // Choosing a dislike reason empties the container, which removes the banner.
                viewGroup.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

        });
        View expressAdView = bannerAd.getExpressAdView();
        if (expressAdView != null) {
            // Earlier banner views are removed first, so the container holds one banner at a time.
            viewGroup.removeAllViews();
            viewGroup.addView(expressAdView);
        }
    }

    public static void loadRewardAd(String value) {
        // The ad is cleared only in onAdClose, so while one is loaded or on screen a new request
        // returns here and asks for nothing.
        if (_ttRewardVideoAd != null) return;
        // A fresh ad starts with an empty payload, so an earlier ad's eCPM and device fields are
        // not sent again.
        data = "";
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadRewardVideoAd(buildRewardAdslot(value), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(Tag,"广告加载失败"+"errCode:"+code+"   msg:"+message);
                // Load failure reaches script as rewardLoadError with empty data; the field stays
                // null, so the script may ask again.
                Reflection.sendToJS("rewardLoadError","");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(Tag,"onRewardVideoAdLoad: ");
                // The ad is stored here, but it is shown only from a cached callback.
                _ttRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(Tag,"onRewardVideoCached: ");
                // The no-argument cached callback shows whatever ad the load callback stored.
                showRewardAd();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                Log.i(Tag,"onRewardVideoCached: TTRewardVideoAd ttRewardVideoAd");
                _ttRewardVideoAd = ttRewardVideoAd;
                // This overload stores the cached ad before showing it, in case the load callback
                // did not run first.
                showRewardAd();
            }
        });
    }

    public static void loadInterstitialFullAd(String position){
        // A loaded interstitial that was never closed is shown again instead of loading a new one.
        if (_ttFullScreenVideoAd != null) {
            showInterstitialFullAd(_ttFullScreenVideoAd, position);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = buildInterstitialFullAdSlot();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The placement string comes back with the error, so script knows which request
                // failed.
                Reflection.sendToJS("InterstitialLoadError", position);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                _ttFullScreenVideoAd = ttFullScreenVideoAd;
                Log.i(Tag,"插全屏广告加载成功");
                // The interstitial is shown right away on load; neither cached callback takes
                // part.
                showInterstitialFullAd(ttFullScreenVideoAd, position);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    private static void showInterstitialFullAd(TTFullScreenVideoAd ad, String position){

        // With no activity or ad nothing is shown and no event reaches script.
        if (activity == null || ad == null) return;

        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(Tag, "onAdShow");
                MediationBaseManager mediationManager = ad.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // Cleared on close, so the next request loads a new interstitial.
                _ttFullScreenVideoAd = null;
                Log.i(Tag, "onAdClose: ");
                // ad_close carries the placement string from the request.
                Reflection.sendToJS("ad_close", position);
            }

            @Override
            public void onVideoComplete() {
                Log.i(Tag, "onVideoComplete: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.i(Tag, "onSkippedVideo: ");
            }
        });

        ad.showFullScreenVideoAd(activity);
    }

    private static void showRewardAd(){
        if (activity == null || _ttRewardVideoAd == null) return;
        // Reset for each show, so a finished video from an earlier ad cannot count for this one.
        isVideoComplete = false;
        _ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(Tag,"showRewardAdonAdShow: ");

                MediationBaseManager mediationManager = _ttRewardVideoAd.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    String ecpm = showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                    // data becomes the eCPM string; without mediation info it stays empty, as set
                    // in loadRewardAd.
                    data = ecpm;
                    Log.i(Tag, "ecpm: " + ecpm);
                }

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(Tag,"showRewardAdonAdVideoBarClick: ");
            }

            @Override
            public void onAdClose() {
                _ttRewardVideoAd = null;
                // Closing before the end sends ad_close with "videoJump"; after a full play no
                // close event goes out, and the reward is reported only through ad_success.
                if (!isVideoComplete) Reflection.sendToJS("ad_close", "videoJump");
            }

            @Override
            public void onVideoComplete() {
                isVideoComplete = true;
                Log.i(Tag,"广告视频播放完成");
            }

            @Override
            public void onVideoError() {
                Log.i(Tag,"showRewardAdonVideoError: ");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
            }

            @Override
            public void onSkippedVideo() {
                Log.i(Tag, "广告跳过");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                if (isRewardValid) {
                    Log.i(Tag,"奖励发放");
                    DeviceInfo.getInfo();
                    // Device fields are refreshed first; for example an eCPM of "12.5" becomes
                    // "12.5|brand|model|13".
                    data += "|" + DeviceInfo.BRAND + "|" + DeviceInfo.MODEL + "|" + DeviceInfo.VERSION;
                    Reflection.sendToJS("ad_success", data);
                }
            }
        });
        _ttRewardVideoAd.showRewardVideoAd(activity);
    }

    private static AdSlot buildRewardAdslot(String slotIndex){
        // "0" and any other value map to videoId, and "1" maps to videoId1; a null index throws at
        // equals.
        String confId = videoId;
        if (slotIndex.equals("0")) confId = videoId;
        else if (slotIndex.equals("1")) confId = videoId1;
        Log.i(Tag, "buildRewardAdslot: " + confId);
        // Sound is on through the mediation slot's setMuted(false).
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(confId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)
                        .build())
                .build();
        return slot;
    }

    private static AdSlot buildInterstitialFullAdSlot(){
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERSTITIAL_ID")
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false).build())
                .setOrientation(1).build();
        return slot;
    }

    //展示开屏广告
    private static void showSplashAd(CSJSplashAd csjSplashAd, FrameLayout frameLayout){
        // With no ad or no layout nothing is shown and the splash listener is never called, so the
        // caller gets no callback.
        if (csjSplashAd == null || frameLayout == null) return;

        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.i(Tag,"onSplashAdShow");
                MediationBaseManager mediationManager = csjSplashAd.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int i) {
                Log.i(Tag, "onSplashAdClose: ");

                // Closing the splash passes control back to the caller through the listener.
                splashListener.splashClose();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
            }
        });

        csjSplashAd.showSplashView(frameLayout);
    }

    //加载开屏广告
    public static void loadSplashAd(){
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = buildSplashAdslot();

        // Third argument 3500 is the load timeout in milliseconds; load success only logs, and
        // showing waits for render success.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.i(Tag,"onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.i(Tag,"onSplashLoadFail: "+csjAdError.getMsg());
                splashListener.splashClose();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.i(Tag,"onSplashRenderSuccess");
                // The splash is shown only after render success, not on load success. Load and
                // render failures go straight on to the game, as a closed splash does.
                showSplashAd(csjSplashAd, splashContainer);
                // loadSuccess fires after showSplashView is called, not when loading finishes.
                splashListener.loadSuccess();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.i(Tag,"onSplashRenderFail: "+csjAdError.getMsg());
                splashListener.splashClose();
            }
        }, 3500);
    }

    
    /**
     * Turns on mediation and debug mode, keeps the SDK in one process, and adds the privacy
     * controller below.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName("词画丹青")
                .useMediation(true)  //打开聚合特性
                .debug(true)
                .themeStatus(0)
                .customController(getTTCustomController())
                .supportMultiProcess(false)
                .build();

    }

    /**
     * Every queried capability answers true, and the mediation config does not limit personal ads.
     */
    private static TTCustomController getTTCustomController() {
        TTCustomController controller = new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                MediationPrivacyConfig config = new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }


                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }
                };
                return config;
            }
        };

        return controller;

    }


    private static AdSlot buildSplashAdslot(){
        // Asks for images at the full screen size in pixels, taken from the helpers below.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setImageAcceptedSize(getScreenWidth(),getScreenHeight())
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setExtraObject("show_adn_load_error_detail", Boolean.TRUE)
                                .build()
                )
                .build();
        return slot;
    }

    private static AdSlot buildBannerAdslot(){
        // Banner asks for an accepted image size of 1000 by 300.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setImageAcceptedSize(1000, 300 )
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setExtraObject("show_adn_load_error_detail", Boolean.TRUE)
                                .build()
                )
                .build();
        return adSlot;
    }

    /**
     * On API 30 and up uses the current window bounds; before that uses the real display metrics,
     * which include system bars.
     */
    private static int getScreenWidth(){
        WindowManager wm  = context.getSystemService(WindowManager.class);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            width = bounds.width();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }

        return width;
    }


    /**
     * Same rule as getScreenWidth, giving the height instead.
     */
    private static int getScreenHeight(){
        WindowManager wm = context.getSystemService(WindowManager.class);
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            height = bounds.height();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
        }
        return height;
    }

    /**
     * Swaps the stored activity and context without starting the SDK again, so later loads attach
     * to the new activity.
     */
    public static void refreshActivity(Context context, Activity activity) {
        CSJSDK.activity = activity;
        CSJSDK.context =  context;
    }
}
