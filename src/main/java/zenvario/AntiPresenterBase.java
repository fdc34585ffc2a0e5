/*
 * Base of the anti-addiction presenter: subclasses implement the AntiListener outcomes and supply
 * the timer through createTimerView. check posts a check request and routes the reply code to one
 * listener method. It saves a 102 result as AntiState, so a later failed check can resume that
 * countdown locally. When the timer fires, its listener calls check again. A separate heartbeat
 * posts every 60 s once started, and its replies are only logged.
 */
package zenvario;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpClient;
import http.HttpJsonCallback;
import model.AntiReply;
import model.AntiState;
import model.AntiStateStore;
import util.AntiLog;
import util.TaskRunner;

/**
 * Holds the activity, the timer and the heartbeat, and turns the server's check into AntiListener calls.
 */
public abstract class AntiPresenterBase implements AntiListener {
    public Activity activity;
    public AntiCallback callback;
    public String tag = "AntiPresenter";
    /**
     * createTimerView runs during this class's field initialization, before a subclass's own
     * fields are set, so it must not rely on them.
     */
    public AntiTimerView timerView = createTimerView();
    public String timerKey = "anti_check";
    public AntiTimerView.Listener timerListener = this::check;
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            HttpClient.post(() -> AliveRequestParams.buildAliveParams().put("a", "heartbeat"), new HttpJsonCallback() {
                @Override
                public void onResponse(String s) {
                    AntiLog.log(tag, "heartbeat " + s);
                }

                @Override
                public void onFailure(int code, String msg) {
                    AntiLog.log(tag, "heartbeat failed " + code + "," + msg);
                }
            });
            // Rescheduled whatever the answer, so heartbeats continue every 60 s until
            // stopHeartbeat.
            TaskRunner.postDelayed(this, 60000);
        }
    };

    public abstract AntiTimerView createTimerView();

    public void startHeartbeat() {
        TaskRunner.remove(heartbeat);
        // The first heartbeat goes out after 60 s, not at once; removing first keeps a single
        // chain.
        TaskRunner.postDelayed(heartbeat, 60000);
    }

    public void stopHeartbeat() {
        TaskRunner.remove(heartbeat);
    }

    /**
     * Asks the server what the player may do. Without an answer, a saved remote countdown with time left
     * goes on locally, less the seconds since it was saved.
     */
    public void check() {
        HttpClient.post(() -> {
            JSONObject params = AliveRequestParams.buildAliveParams().put("a", "check");
            // Taken while the body is built, so each difference is sent at most once; a value of 0
            // adds no field.
            int diff = AntiManager.getInstance().takeServerTimeDiff();
            return diff != 0 ? params.put("server_time_diff", diff) : params;
        }, new HttpJsonCallback() {
            @Override
            public void onResponse(String s) throws JSONException {
                JSONObject object = new JSONObject(s);
                int code = object.optInt("code");
                JSONObject result = object.optJSONObject("result");
                AntiLog.log(tag, "check code:" + code);
                // Every answered code except 3001 resets the retry count, including codes that no
                // branch below handles.
                if (code != 3001) {
                    resetRetryCount();
                }
                // Codes other than these five call no outcome method.
                if (code == 100) {
                    onAntiPlayGame();
                } else if (code == 101) {
                    onAntiPlayGameByHeart(new CountDownData(result));
                } else if (code == 102) {
                    AntiState state = new AntiState();
                    state.result = result.toString();
                    // Stamped with the current time so that a later offline check can subtract the
                    // seconds since the save.
                    state.savedAt = System.currentTimeMillis();
                    state.save();
                    onAntiPlayGameByHeartAndRemoteCountDown(new CountDownData(result));
                } else if (code == 2001) {
                    onAntiBanGame(new CountDownData(result));
                } else if (code == 3001) {
                    onAntiNeedVerify(new AntiReply(code));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AntiLog.log(tag, "check failed " + code + "," + msg);
                AntiState state = AntiStateStore.get();
                // With no saved countdown, a failed check reports nothing to the listener.
                if (state.result == null) {
                    return;
                }
                try {
                    CountDownData data = new CountDownData(new JSONObject(state.result));
                    // E.g. 600 s saved 120 s ago leaves 480 s. The saved state is not rewritten,
                    // so each failure measures from the original save.
                    data.countDown -= (int) ((System.currentTimeMillis() - state.savedAt) / 1000);
                    // At 0 or below the countdown is treated as spent and no outcome is called.
                    if (data.countDown > 0) {
                        onAntiPlayGameByHeartAndLocalCountDown(data);
                    }
                } catch (JSONException e) {
                    AntiLog.log(tag, "bad saved state " + e);
                }
            }
        });
    }
}
