/*
 * Robolectric tests of the anti-addiction flow against a local AntiServer. start sets up the
 * server with a game id, a player kind ("adult", "minor" or "unverified"), an anti mode and the
 * minutes left, then points the SDK at it, clears the saved player and builds AppActivity, whose
 * setup begins the login and the check. Server replies arrive off the main thread, so tests wait
 * with pumpUntil and read progress from Robolectric's log records and its latest dialog. idleFor
 * moves timers on without real waiting.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import dialog.WebDialogBase;
import http.HttpClient;
import http.HttpJsonCallback;
import model.AntiReply;
import model.AntiStateStore;
import server.AntiServer;
import util.ResourceUtil;
import util.UserInfo;
import zenvario.AliveCallback;
import zenvario.AliveRequestParams;
import zenvario.AliveResultCallback;
import zenvario.AntiManager;
import zenvario.AntiWebDialog;
import zenvario.CountDownData;
import zenvario.HykbSdk;
import zenvario.ZenvaRioPresenter;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    private static final String GAME_ID = "YOUR_GAME_ID";
    private AntiServer server;
    private AppActivity activity;

    private void start(String gameId, String kind, int antiMode, int minutes) throws Exception {
        // The URL below uses the port the server reports, not the 0 passed in.
        server = AntiServer.start(0, gameId, kind, antiMode, minutes);
        // This is set before the activity is built, because building the activity begins the login
        // that uses this address.
        System.setProperty("hykb.server", "http://127.0.0.1:" + server.port() + "/");
        // UserInfo is static and outlives a test, so a token left from an earlier test would
        // satisfy pumpUntil at once.
        UserInfo.set(null, 0, null, 0);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs up to 500 rounds of due main-looper tasks, each followed by a 10 ms sleep, which is
     * about five real seconds. This lets replies posted from network threads land. The test fails
     * if done still reports false at the end.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Callers compare this count with exact numbers, so a log line that repeats also fails them.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    private void startAdult(int antiMode) throws Exception {
        start(GAME_ID, "adult", antiMode, 0);
        // The first "check code:100" record marks the check as finished with code 100.
        pumpUntil(() -> logged("AntiPresenter", "check code:100") == 1);
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String name) {
        // View ids are looked up by resource name at run time.
        return dialog.findViewById(ResourceUtil.getViewId(activity, name));
    }

    private String tip(Dialog dialog) {
        return ((TextView) view(dialog, "tv_tip")).getText().toString();
    }

    private static void idleFor(int seconds) {
        // Runs the delayed tasks that fall due within this many seconds of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startLogsThePlayerIn() throws Exception {
        start(GAME_ID, "adult", 0, 0);
        // A stored token marks the login as done.
        pumpUntil(() -> UserInfo.getToken() != null);
        assertEquals("10001", UserInfo.getUid());
    }

    @Test
    public void wrongGameIdGivesNoLogin() throws Exception {
        start("another_game", "adult", 0, 0);
        // With a game id the server does not expect, init fails with code 1000 and no token is
        // ever stored.
        pumpUntil(() -> logged("HYKBSDK", "onInitError code:1000") == 1);
        assertNull(UserInfo.getToken());
    }

    @Test
    public void adultPlaysWithNothingCounting() throws Exception {
        startAdult(0);
        // A zero next-task time means nothing is scheduled on the main looper, so no countdown or
        // heartbeat runs for an adult.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        assertNull(latest());
    }

    @Test
    public void minorGetsTipThenFloatAndCloseRestartsTimer() throws Exception {
        // Trace with 3 minutes left: the tip dialog shows at once, and the float popup is up after
        // 60 seconds. After the tip is closed, the same dialog stays latest for 119 seconds, and
        // at 120 a new one appears.
        start(GAME_ID, "minor", 0, 3);
        pumpUntil(() -> latest() != null);
        Dialog tipDialog = latest();
        assertEquals("您是未成年人，今日剩余游戏时间3分钟。", tip(tipDialog));
        idleFor(60);
        ZenvaRioPresenter presenter = HykbSdk.getPresenter();
        assertTrue(presenter.floatPopup.isShowing());
        TextView floatTip = (TextView) presenter.floatPopup.findViewById(ResourceUtil.getViewId(activity, "tv_tip"));
        assertEquals("您是未成年人，今日剩余游戏时间3分钟。实名认证", floatTip.getText().toString());
        view(tipDialog, "btn_close").performClick();
        assertFalse(tipDialog.isShowing());
        idleFor(119);
        assertSame(tipDialog, latest());
        idleFor(1);
        // The new dialog may need a server round trip, so the test pumps for it instead of
        // asserting at once.
        pumpUntil(() -> latest() != tipDialog && latest().isShowing());
    }

    @Test
    public void timeOverBansPollsAliveAndExitQuits() throws Exception {
        start(GAME_ID, "minor", 0, 0);
        // With 0 minutes the minor is banned, and the tip ends with the code 5001 in brackets.
        pumpUntil(() -> latest() != null && tip(latest()).endsWith("（5001）"));
        assertTrue(tip(latest()).startsWith("您今日的游戏时间已用完"));
        view(latest(), "btn_exit").performClick();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void banWhileFinishingShowsNoDialogAndSurvivesTheAliveCheck() throws Exception {
        start(GAME_ID, "minor", 0, 0);
        // The activity finishes before the ban arrives. The ban is still logged, but no anti
        // dialog may be made.
        activity.finish();
        pumpUntil(() -> logged("AntiPresenter", "onAntiBanGame") == 1);
        // The condition depends only on time, so this gives two more real seconds of pumping for
        // the alive check to run.
        long end = System.currentTimeMillis() + 2000;
        pumpUntil(() -> System.currentTimeMillis() > end);
        assertNull(HykbSdk.getPresenter().antiDialog);
    }

    /** Taps Verify in the anti dialog and returns the web dialog's WebView. */
    private WebView openWebDialog(Dialog antiDialog) {
        view(antiDialog, "btn_verify").performClick();
        // After the tap, the latest dialog is the web dialog, and its WebView is the first child
        // of its content view.
        return (WebView) ((ViewGroup) latest().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static WebDialogBase.Bridge bridge(WebView webView) {
        // The page calls native code through the JavaScript interface named AntiBridge; these
        // tests call it directly, as the page would.
        return (WebDialogBase.Bridge) shadowOf(webView).getJavascriptInterface("AntiBridge");
    }

    @Test
    public void verifyInWebDialogLetsTheAdultPlay() throws Exception {
        start(GAME_ID, "minor", 0, 0);
        pumpUntil(() -> latest() != null);
        Dialog banDialog = latest();
        WebView webView = openWebDialog(banDialog);
        Dialog webDialog = latest();
        assertEquals(new AntiWebDialog().getUrl(), shadowOf(webView).getLastLoadedUrl());
        // The page's form: POST verify, then the bridge's success.
        int[] code = {0};
        // code is a one-element array so that the anonymous callback can write to it. It ends up
        // holding 100 or the failure code.
        HttpClient.post(() -> AliveRequestParams.buildAliveParams().put("a", "verify"), new HttpJsonCallback() {
            @Override
            public void onResponse(String s) throws JSONException {
                code[0] = new JSONObject(s).getInt("code");
            }

            @Override
            public void onFailure(int c, String msg) {
                code[0] = c;
            }
        });
        pumpUntil(() -> code[0] == 100);
        // Success is reported only after the server has accepted the verify; it closes the web
        // dialog and starts a check whose 100 closes the ban dialog.
        bridge(webView).onSucceeded(100, "ok");
        assertFalse(webDialog.isShowing());
        pumpUntil(() -> logged("AntiPresenter", "check code:100") == 1);
        assertFalse(banDialog.isShowing());
    }


    @Test
    public void webDialogFailureAndCloseEndIt() throws Exception {
        start(GAME_ID, "minor", 0, 3);
        pumpUntil(() -> latest() != null);
        Dialog tipDialog = latest();
        // onFailed closes both the web dialog and the tip dialog but leaves a result in
        // AntiStateStore.
        bridge(openWebDialog(tipDialog)).onFailed(500, "bad id");
        assertFalse(latest().isShowing());
        assertFalse(tipDialog.isShowing());

        assertTrue(AntiStateStore.get().result != null);
        // performClick still works on the hidden tip dialog's button, so the web dialog can be
        // opened again; onClosed clears the stored result.
        bridge(openWebDialog(tipDialog)).onClosed();
        assertFalse(latest().isShowing());
        assertNull(AntiStateStore.get().result);
    }

    @Test
    public void unverifiedInModeOneGetsIdDialogWhoseExitQuits() throws Exception {
        // In anti mode 1, an unverified player gets an AlertDialog about real-name verification,
        // and its positive button quits the way the ban's exit does.
        start(GAME_ID, "unverified", 1, 0);
        pumpUntil(() -> latest() instanceof AlertDialog);
        AlertDialog idDialog = (AlertDialog) latest();
        assertTrue(shadowOf(idDialog).getMessage().toString().contains("实名认证"));
        idDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unreachableServerCountsDownTheSavedTime() throws Exception {
        // With 1 minute saved and the server stopped, closing the tip still brings back a 1-minute
        // tip after 60 seconds, and remainTime stays above 0.
        start(GAME_ID, "minor", 0, 1);
        pumpUntil(() -> latest() != null);
        Dialog first = latest();
        server.stop();
        view(first, "btn_close").performClick();
        idleFor(60);
        pumpUntil(() -> latest() != first);
        assertEquals("您是未成年人，今日剩余游戏时间1分钟。", tip(latest()));
        assertTrue(AntiManager.getInstance().remainTime > 0);
    }

    @Test
    public void aliveCallbackCodes() throws JSONException {
        List<String> seen = new ArrayList<>();
        AliveCallback callback = new AliveCallback(new AliveResultCallback() {
            @Override
            public void onSuccess(Boolean alive) {
                seen.add("alive " + alive);
            }

            @Override
            public void onFail(int code, String msg) {
                seen.add("fail " + code);
            }
        });
        // org.json's parser accepts these unquoted keys and values.
        for (String reply : new String[] {"{code:100,result:{alive:true}}", "{code:100}", "{code:5001}",
                "{code:2002}", "{code:1000}", "{code:7}"}) {
            callback.onResponse(reply);
        }
        // Trace: 100 with alive true gives "alive true", and 100 with no result gives "alive
        // false". 2002 and 1000 reach onFail, while 5001 and 7 reach neither callback.
        assertEquals(Arrays.asList("alive true", "alive false", "fail 2002", "fail 1000"), seen);
    }

    /**
     * Builds countdown data with interval 60, count_down 600 and two display_type 1 items with the
     * given tip types, whose tips are "a" and "b".
     */
    private static CountDownData twoItems(int firstType, int secondType) throws JSONException {
        return new CountDownData(new JSONObject("{interval:60,count_down:600,items:[{tip_type:" + firstType
                + ",display_type:1,tip:a},{tip_type:" + secondType + ",display_type:1,tip:b}]}"));
    }

    @Test
    public void twoItemsShowTheDialogOnlyWithTipTypeOne() throws Exception {
        startAdult(0);
        ZenvaRioPresenter presenter = HykbSdk.getPresenter();
        // Items of tip type 2 alone show neither a dialog nor the float popup. Once one item has
        // type 1, the dialog's tip joins both items' tips with a newline.
        presenter.onAntiPlayGameByHeartAndRemoteCountDown(twoItems(2, 2));
        assertNull(latest());
        assertNull(presenter.floatPopup);
        presenter.onAntiPlayGameByHeartAndRemoteCountDown(twoItems(2, 1));
        assertEquals("a\nb", tip(latest()));
    }

    @Test
    public void needVerifyRetriesTwiceAndOtherRepliesResetTheCount() throws Exception {
        // Trace for reply 3001: the first two in a row are retried, and the retry's check of 100
        // resets the count. After that, two more show nothing and the third shows the AlertDialog.
        startAdult(1);
        // Keeps the uid, type and token and sets the last value to 1.
        UserInfo.set(UserInfo.getUid(), UserInfo.getType(), UserInfo.getToken(), 1);
        ZenvaRioPresenter presenter = HykbSdk.getPresenter();
        AntiReply reply = new AntiReply(3001);
        presenter.onAntiNeedVerify(reply);
        presenter.onAntiNeedVerify(reply);
        // The retry's check answers 100, which resets the count.
        pumpUntil(() -> logged("AntiPresenter", "check code:100") == 2);
        presenter.onAntiNeedVerify(reply);
        presenter.onAntiNeedVerify(reply);
        assertNull(latest());
        presenter.onAntiNeedVerify(reply);
        assertTrue(latest() instanceof AlertDialog && latest().isShowing());
    }
}
