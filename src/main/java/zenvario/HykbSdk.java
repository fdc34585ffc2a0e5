/*
 * Starts the SDK for an activity: it stores the game settings, opens the state store and posts a
 * login. On success it records the player and stops every timer of the previous presenter. It then
 * creates a ZenvaRioPresenter bound to this activity, with a callback whose exit ends the app,
 * starts it, and returns the player's info. The reply handling runs on the main thread through
 * HttpClient.
 */
package zenvario;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import account.AntiAccount;
import http.HttpClient;
import http.HttpJsonCallback;
import model.AntiStateStore;
import util.ActivityUtil;
import util.AntiLog;
import util.UserInfo;

/**
 * Logs the player in and starts the anti-addiction presenter for the activity.
 */
public final class HykbSdk {
    /**
     * Only the latest successful start's presenter is kept; getPresenter returns null until a
     * login succeeds.
     */
    private static ZenvaRioPresenter presenter;

    public static ZenvaRioPresenter getPresenter() {
        return presenter;
    }

    /**
     * On code 100 the player is kept in UserInfo and AntiAccount, the last start's presenter stops and
     * a new one starts; any other code, or no answer, goes to callback.onFailed.
     */
    public static void start(Activity activity, HykbConfig config, HykbCallback callback) {
        AntiAccount account = AntiAccount.getInstance();
        account.setGameId(config.gameId);
        account.setOrientation(config.orientation);
        // Opened before the request, so the presenter's check can read and write saved state once
        // login succeeds.
        AntiStateStore.init(activity);
        HttpClient.post(() -> HttpClient.params("login", config.gameId), new HttpJsonCallback() {
            @Override
            public void onResponse(String s) throws JSONException {
                JSONObject object = new JSONObject(s);
                if (object.optInt("code") != 100) {
                    callback.onFailed(object.optInt("code"), object.optString("msg"));
                    return;
                }
                // Unlike optInt above, getJSONObject, getString and getInt throw on a missing
                // field; HttpClient turns that into onFailed with -1, and a missing uid, type,
                // token or idcard_status fails before UserInfo changes.
                JSONObject result = object.getJSONObject("result");
                UserInfo.set(result.getString("uid"), result.getInt("type"), result.getString("token"),
                        result.getInt("idcard_status"));
                account.setAntiMode(result.getInt("anti_mode"));
                account.setLoggedIn(true);
                if (presenter != null) {
                    // The last start's activity is gone: only its timers stop, its views are left alone.
                    presenter.resetTimer();
                    presenter.stopHeartbeat();
                    AntiManager.getInstance().stop();
                    AntiAliveManager.getInstance().stop();
                }
                // Created only after the old presenter's timers are stopped above, so those timers
                // are gone before this one starts.
                presenter = new ZenvaRioPresenter();
                presenter.activity = activity;
                presenter.callback = new AntiCallback() {
                    @Override
                    public void onContinue() {
                        AntiLog.log(presenter.tag, "continue");
                    }

                    @Override
                    public void onExit() {
                        // Exit ends the whole process through ActivityUtil, not just this
                        // activity.
                        ActivityUtil.exitApp(activity);
                    }
                };
                // Started before callback.onSuccess, so the presenter is already running when the
                // caller learns the login succeeded.
                presenter.onAntiStart();
                callback.onSuccess(new HykbUserInfo(UserInfo.getUid(), UserInfo.getType(), UserInfo.getToken()));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
