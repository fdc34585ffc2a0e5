/*
 * Wraps an ad SDK behind static methods for one host activity, so setActivity must run before
 * every other call, since they read the stored activity and context. For a splash ad,
 * initSplashContainer stores the view group, and showSplashAD calls fetchSplashAD, which builds
 * the ad through getSplashAd, sets the system bars and fetches without showing; onADLoaded then
 * shows the ad in that same container. getRewardVideoAD builds one reward ad the first time it
 * runs and loads it again on each call, and onADLoad shows it. Both ad kinds get request extras
 * from getLoadAdParams, tagged with the ad kind.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class YLHSDK {

    /**
     * Set only by setActivity; until then showSplashAD, getToken and both system UI helpers throw
     * NullPointerException when they dereference it.
     */
    private static Activity activity;

    /**
     * Used for SDK initialization and for building the reward ad, while splash ads take the
     * activity instead.
     */
    private static Context context;

    /**
     * Created on the first getRewardVideoAD call and kept afterwards, and its listener reads this
     * field rather than a local reference.
     */
    private static RewardVideoAD mRewardVideoAD;

    /**
     * Replaced on every fetch, and onADLoaded reads this field, so it always acts on the most
     * recently built splash ad.
     */
    private static SplashAD splashAD;

    /**
     * Read only when the reward ad is first built, so changing it once mRewardVideoAD exists has
     * no effect.
     */
    private static String videoId="YOUR_REWARD_VIDEO_POS_ID";
    private static String videoId1="YOUR_REWARD_VIDEO_POS_ID_1";
    private static String bannerId="YOUR_BANNER_POS_ID";
    /**
     * Read on every splash fetch, so a change applies to the next showSplashAD call.
     */
    private static String splashId = "YOUR_SPLASH_POS_ID";
    private static String appId = "YOUR_APP_ID";

    private static String Tag="YLHSDK";


    /**
     * Must be called before initSDK and any ad call, because both stored values start as null.
     */
    public static void setActivity(Activity activity, Context context) {
        YLHSDK.activity = activity;
        YLHSDK.context = context;
    }

    //初始化广点通sdk
    public static void initSDK() {
        // Called before initWithoutStart so the flag is already set when the SDK initializes.
        MultiProcessFlag.setMultiProcess(false);
        // Registers the app id first, and start then reports its outcome through the listener
        // below.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // 初始化完成回调

            }

            @Override
            public void onStartFailed(Exception e) {
                // A failure is only logged, and nothing retries or blocks later ad calls.
                Log.e("gdt onStartFailed:" , e.toString());
                // 初始化失败回调
            }
        });
    }



    //开屏广告
    static  private Integer fetchDelay;//为空时按0处理
    /**
     * Serves as both the fetch container and the display target, so initSplashContainer must run
     * before showSplashAD.
     */
    static  private     ViewGroup SplashContainer; //广告显示容器
    static  private long        fetchSplashADTime;
    /**
     * Starts false and is never changed here, so the normal fetchAdOnly and showAd path and the
     * logo-free setup are used.
     */
    static  private boolean     isFullScreen=false;//是否开启全面屏
    /**
     * Together with isNotchAdaptation, decides in setSystemUi whether the bars are hidden; with
     * these defaults they are hidden.
     */
    static  private boolean loadAdOnly = false;
    static  private boolean isNotchAdaptation = true;

    //设置开屏广告容器
    public static void initSplashContainer(ViewGroup container){
        SplashContainer = container;
    }

    //展示开屏广告
    public static void showSplashAD(long expireTimestamp){
        // expireTimestamp is used only in the load log below and does not limit when the ad may
        // show.
        fetchSplashAD(SplashContainer, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The callbacks for dismissal, no-fill, presentation, click, tick and exposure
                // only log, and none of them removes or hides the container.
                Log.i(Tag, "SplashADDismissed");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(Tag, "SplashonNoAD");
            }

            @Override
            public void onADPresent() {
                Log.i(Tag, "onADPresent");
            }

            @Override
            public void onADClicked() {
                Log.i(Tag, "onADClicked");
            }

            @Override
            public void onADTick(long l) {
                Log.i(Tag, "onADTick");
            }

            @Override
            public void onADExposure() {
                Log.i(Tag, "onADExposure");
            }

            @Override
            public void onADLoaded(long l) {

                // 日志中记录的是调用方传入的时间戳
                Log.i(
                        "AD_DEMO",
                        "SplashADFetch"
                                + " expireTimestamp: "
                                + expireTimestamp
                                + ", eCPMLevel = "
                                + splashAD.getECPMLevel()
                                + ", ECPM: "
                                + splashAD.getECPM()
                                + ", testExtraInfo:"
                                + splashAD.getExtraInfo().get("mp")
                                + ", request_id:"
                                + splashAD.getExtraInfo().get("request_id"));

                // The ad is shown only here, after loading, and the full-screen choice must match
                // the fetch variant chosen in fetchSplashAD.
                if (isFullScreen) {
                    splashAD.showFullScreenAd(SplashContainer);
                } else {
                    splashAD.showAd(SplashContainer);
                }
            }
        });
    }

    private static void fetchSplashAD(
            ViewGroup container, SplashADListener listener) {
        fetchSplashADTime = System.currentTimeMillis();
        // Returns null when the launch intent has no "token" extra, which makes getSplashAd use
        // the constructor without a token.
        String token = getToken();
        // The static fetchDelay is passed as it stands, and getSplashAd turns null into 0.
        splashAD = getSplashAd(activity, splashId, listener, fetchDelay, token);
        // Adjusts the window before fetching, so the bar flags are already in place when the ad
        // appears.
        setSystemUi();
        if (isFullScreen) {
            // Both fetch variants only load, and displaying waits for onADLoaded.
            splashAD.fetchFullScreenAdOnly();
        } else {
            splashAD.fetchAdOnly();
        }
    }


    private static String getToken() {
        // Reads the intent that launched the stored activity, not any intent delivered later.
        Intent intent = activity.getIntent();
        return intent.getStringExtra("token");
    }


    public static SplashAD getSplashAd(
            Activity activity,
            String posId,
            SplashADListener adListener,
            Integer fetchDelay,
            String token) {
        SplashAD splash;
        Log.d(Tag, "getSplashAd: BiddingToken " + token);
        // TextUtils.isEmpty treats null and "" the same; for example, a missing extra gives null,
        // so the four-argument constructor is used.
        if (!TextUtils.isEmpty(token)) {
            splash = new SplashAD(
                    activity,
                    posId,
                    adListener,
                    fetchDelay == null ? 0 : fetchDelay,
                    token);
            splash.getECPM();
        } else {
            splash = new SplashAD(
                    activity,
                    posId,
                    adListener,
                    fetchDelay == null ? 0 : fetchDelay);
        }
        // Reads the logo from the launch intent's "developer_logo" int extra, which defaults to 0
        // when absent, and runs only on the full-screen path.
        if (isFullScreen) {
            splash.setDeveloperLogo(
                    activity
                            .getIntent()
                            .getIntExtra(
                                    "developer_logo",
                                    0));
        }
        // Tags the request with "splash", so that key is passed to getLoadAdParams.
        splash.setLoadAdParams(getLoadAdParams("splash"));
        return splash;
    }



    //构建广告加载参数

    public static LoadAdParams getLoadAdParams(String custom_key) {
        // Each call builds a new map and params object, so requests never share them; only
        // "custom_key" varies with the caller, and the other two entries are fixed.
        Map<String, String> devextra = new HashMap<>();
        devextra.put("custom_key", custom_key);
        devextra.put("staIn", "com.qq.e.demo");
        devextra.put("thrmei", "aaaa_bbbb_cccc_dddd");
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(devextra);
        return loadAdParams;
    }


    //加载激励视频
    protected static void getRewardVideoAD() {

        // Always empty and only logged, and it is never passed to the ad constructor.
        String BiddingToken = "";
        Log.d(Tag, "getRewardVideoAD: BiddingToken "+BiddingToken );


        // Only the first call runs the setup below, while later calls go straight to loadAD on the
        // same instance and listener.
        if (mRewardVideoAD == null) {
            mRewardVideoAD = new RewardVideoAD(//根据传入的激励广告位id来初始化广告
                    context,
                    videoId,
                       new RewardVideoADListener() {


                        //广告加载完成后的回调，在该回调中展示广告
                        @Override
                        public void onADLoad() {
                            // Both known types log bid details and the video type also logs its
                            // duration; any other type logs nothing but is still shown.
                            if (mRewardVideoAD.getRewardAdType() == RewardVideoAD.REWARD_TYPE_VIDEO) {
                                Log.d(Tag, "eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: "
                                        + mRewardVideoAD.getECPM() + " ,video duration = " + mRewardVideoAD
                                        .getVideoDuration() + ", testExtraInfo:"
                                        + mRewardVideoAD.getExtraInfo().get("mp") + ", request_id:"
                                        + mRewardVideoAD.getExtraInfo().get("request_id"));

                            } else if (mRewardVideoAD.getRewardAdType() == RewardVideoAD.REWARD_TYPE_PAGE) {
                                Log.d(Tag, "eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: "
                                        + mRewardVideoAD.getECPM() + ", testExtraInfo:"
                                        + mRewardVideoAD.getExtraInfo().get("mp") + ", request_id:"
                                        + mRewardVideoAD.getExtraInfo().get("request_id"));

                            }
                            // Shows as soon as loading finishes, so one getRewardVideoAD call both
                            // loads and displays the ad.
                            mRewardVideoAD.showAD();
                        }

                        //视频缓存成功后的回调
                        @Override
                        public void onVideoCached() {

                        }

                        //广告展示的回调
                        @Override
                        public void onADShow() {

                        }

                        //广告触发曝光的回调
                        @Override
                        public void onADExpose() {

                        }

                        //广告发生错误的回调
                        @Override
                        public void onError(AdError adError) {

                        }

                        //广告被点击的回调
                        @Override
                        public void onADClick() {

                        }

                        //激励视频播放页关闭的回调
                        @Override
                        public void onADClose() {

                        }

                        //奖励回调
                        @Override
                        public void onReward(Map map) {

                        }


                        //视频播放结束的回调
                        @Override
                        public void onVideoComplete() {

                        }
                    }, true);
            // Attached once at creation, and it only logs successful complaints.
            mRewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {

                @Override
                public void onComplainSuccess() {
                    Log.i(Tag, "onComplainSuccess");
                }

            });
            // Set once, so every later reload reuses the "reward_video" parameters.
            mRewardVideoAD.setLoadAdParams(getLoadAdParams("reward_video"));


        }
        // Runs on every call, and its result arrives in onADLoad, which shows the ad.
        mRewardVideoAD.loadAD();
    }



    /**
     * If loadAdOnly is true the bars are shown; otherwise isNotchAdaptation true hides them and
     * false shows them. With the defaults false and true, they are hidden.
     */
    private static void setSystemUi() {
        if (loadAdOnly) {
            showSystemUI();
        } else {
            if (isNotchAdaptation) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }
    }

    private static void showSystemUI() {
        Window window = activity.getWindow();
        // LAYOUT_STABLE alone clears the hide and fullscreen flags, so the bars come back.
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Applies setSystemUi again on every visibility change, so the chosen mode is restored,
        // and it replaces any earlier listener on the decor view.
        window.getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        (i) -> {
                            setSystemUi();
                        });
    }

    private static void hideSystemUI() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        Window window = activity.getWindow();
        // Hides the status and navigation bars and lays content out behind them; with the sticky
        // immersive flag, a swipe shows the bars only for a short time.
        window.getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // If a swipe reveals the bars, this runs setSystemUi again, which sets the flags again.
        window.getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        (i) -> setSystemUi());
        // The cutout mode field exists only from API 28, so older versions skip this block.
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area along the short screen edges.
            WindowCutoutUtils.setLayoutInDisplayCutoutMode(lp,WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            // Changing lp alone does not update the window, so setAttributes is needed to apply
            // the new cutout mode.
            window.setAttributes(lp);
        }
    }


}
