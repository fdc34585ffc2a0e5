/*
 * Robolectric tests of the game screen's bridge to the script. Tests send a key and data with
 * JsbBridge.sendToNative, and every message back to the script is recorded as "key,data" in
 * script. game(true) reaches AppActivity the way the app does, through SplashActivity and its
 * 5-second splash. game(false) builds AppActivity directly, and there reward and interstitial
 * loads report errors.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.britetia.nldc.R$id;
import com.cocos.lib.JsbBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private final List<String> script = new ArrayList<>();

    @Before
    public void listenAsScript() {
        // The callback is registered again for each test, because each test instance has a fresh
        // script list.
        JsbBridge.setScriptCallback((key, data) -> script.add(key + "," + data));
    }

    /** Runs what is due now, then the looper's clock on by the seconds. */
    private static void idle(int seconds) {
        // Running due tasks first lets work that was just posted start before the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The game screen; with ads, reached from the splash as the app reaches it. */
    private static Activity game(boolean adsStarted) {
        if (adsStarted) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(5);
            // AppActivity is built from the intent the splash started.
            return Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        }
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static View topOfContent(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Returns the last child of the content view, which is drawn on top, where a shown ad sits
        // in these tests.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void splashAdShowsThenOpensGame() {
        // After the first idle, the container holds one splash view and nothing has been started.
        // Five seconds later, the splash starts AppActivity and finishes.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = splash.findViewById(R$id.primaryViewId);
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        idle(5);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void toastAndUnknownKeys() {
        game(false);
        // An unknown key is ignored: it produces no toast and no script message.
        JsbBridge.sendToNative("noSuchKey", "x");
        assertNull(ShadowToast.getLatestToast());
        JsbBridge.sendToNative("showToast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertTrue(script.isEmpty());
    }

    @Test
    public void bannerShowsHidesAndDislikeEmptiesIt() {
        // Trace: showBanner makes the container visible with one child, and hideBanner sets it to
        // GONE. After the banner is shown again, its second child opens a list dialog, and picking
        // the dialog's first item empties the container.
        Activity game = game(true);
        ViewGroup container = game.findViewById(R$id.secondaryViewId);
        JsbBridge.sendToNative("showBanner", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        JsbBridge.sendToNative("hideBanner", "");
        assertEquals(View.GONE, container.getVisibility());

        JsbBridge.sendToNative("showBanner", "");
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoPlayedThroughSendsSuccess() {
        game(true);
        // A reward video that plays through sends one ad_success whose data is a number, then the
        // brand, model and release joined by "|".
        JsbBridge.sendToNative("showRewardVideo", "1");
        idle(15);
        assertEquals(1, script.size());
        // The message is passed as the assertion text, so a mismatch shows it.
        assertTrue(script.get(0), script.get(0).matches(
                "ad_success,\\d+\\|" + Build.BRAND + "\\|" + Build.MODEL + "\\|" + Build.VERSION.RELEASE));
    }

    @Test
    public void rewardVideoClosedEarlyIsAJump() {
        Activity game = game(true);
        // Tapping the top view before the video ends closes it, and the script gets ad_close with
        // videoJump.
        JsbBridge.sendToNative("showRewardVideo", "0");
        shadowOf(Looper.getMainLooper()).idle();
        topOfContent(game).performClick();
        idle(15);
        assertEquals(List.of("ad_close,videoJump"), script);
    }

    @Test
    public void interstitialClosesWithPositionAndHeldAdIsShownAgain() {
        // A second playScreen while an ad is shown adds no view. The close after 15 seconds still
        // carries its position, 2, and removes the ad.
        Activity game = game(true);
        JsbBridge.sendToNative("playScreen", "1");
        shadowOf(Looper.getMainLooper()).idle();
        View ad = topOfContent(game);
        JsbBridge.sendToNative("playScreen", "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad == topOfContent(game));
        idle(15);
        assertEquals(List.of("ad_close,2"), script);
        assertFalse(ad.isAttachedToWindow());
    }

    @Test
    public void loadErrorsReachTheScript() {
        // Without the splash, loads fail: the reward error has empty data and the interstitial
        // error carries position 3.
        game(false);
        JsbBridge.sendToNative("showRewardVideo", "0");
        JsbBridge.sendToNative("playScreen", "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("rewardLoadError,", "InterstitialLoadError,3"), script);
    }

    @Test
    public void gdtSplashAndRewardVideoShow() {
        // YLHSDK is driven statically on a bare Activity. Its splash fills the container and is
        // gone after 5 seconds, and the reward video adds a view above the container.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        YLHSDK.setActivity(activity, activity);
        YLHSDK.initSDK();
        YLHSDK.initSplashContainer(container);
        YLHSDK.showSplashAD(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        idle(5);
        assertEquals(0, container.getChildCount());

        YLHSDK.getRewardVideoAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topOfContent(activity) != container);
    }
}
