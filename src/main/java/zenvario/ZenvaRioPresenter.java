/*
 * Drives the anti-addiction screens from the callbacks of a shared countdown manager and an
 * alive-check manager. Each state callback stores the latest CountDownData, restarts or stops the
 * managers and the heartbeat, and routes the play items. Tip type 1 goes to a modal AntiDialog,
 * type 2 to a short float popup, and verification needs go to an ID card dialog or a web dialog.
 * Dialogs are built lazily, reused, shown on the UI thread and tied to the inherited activity.
 * When a dialog closes, the timer from createTimerView restarts from the manager's remaining time.
 */
package zenvario;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import account.AntiAccount;
import callbacks.AntiRequest;
import dialog.IdCardDialog;
import model.AntiLinkInfo;
import model.AntiReply;
import popup.FloatPopup;
import popup.PopupClickListener;
import util.ActivityUtil;
import util.AntiLog;
import util.DisplayUtil;
import util.ResourceUtil;
import util.TaskRunner;
import util.UserInfo;

/***
 * 防沉迷业务处理类
 *
 * Reacts to anti-addiction events: applies countdowns, shows tip dialogs, float popups and ID
 * or web dialogs.
 */
public class ZenvaRioPresenter extends AntiPresenterBase implements AntiListener {
    /**
     * Built lazily and kept for reuse; because of the null checks before each use, any of them may
     * still be absent.
     */
    public AntiDialog antiDialog;
    public AntiWebDialog webDialog;
    public IdCardDialog idCardDialog;
    public FloatPopup floatPopup;
    /**
     * Holds the last data from any state callback; onAntiNeedVerify reads its interval.
     */
    private CountDownData countDownData;
    /**
     * Counts soft verification retries since the last resetRetryCount; once it reaches 2, the ID
     * card dialog is shown.
     */
    private int retryCount = 0;
    /**
     * Closing the anti dialog cancels the timer and restarts it from the manager's remaining time.
     * Continuing through the float notifies callback, and verifying opens the web dialog.
     */
    private AntiDialog.DialogListener dialogCallback = new AntiDialog.DialogListener() {
        public void onClose() {
            dismissDialog();
            timerView.cancel();
            startTimer(AntiManager.Holder.INSTANCE.remainTime);
        }

        public void onFloat(AntiPlayItem model) {
            showAntiFloat(model);
            if (callback != null) {
                callback.onContinue();
            }
        }

        public void onExit() {
            if (callback != null) {
                callback.onExit();
            }
        }

        public void onVerify() {
            showAntiTip();
        }
    };

    /**
     * Receives the manager's countdown ticks and tips. A tip with displayType 2 goes straight to
     * the float popup; other tips are wrapped in a one-item list and routed by tip type.
     */
    private AntiManager.AntiManagerListener remoteCallback = new AntiManager.AntiManagerListener() {
        @Override
        public void onCountDown(int secs) {
            startTimer(secs);
        }

        @Override
        public void onTip(AntiPlayItem model) {
            if (model.displayType != 2) {
                List<AntiPlayItem> list = Arrays.asList(model);
                handleAntiList(list);
            } else {
                showAntiFloat(model);
            }
        }
    };

    /**
     * Registers with the shared manager instance, so its ticks and tips reach this presenter from
     * creation on.
     */
    public ZenvaRioPresenter() {
        // 注册防沉迷倒计时回调
        AntiManager.getInstance().setListener(remoteCallback);
    }

    private void dismissDialog() {
        if (antiDialog != null) {
            antiDialog.dismiss();
        }
    }

    private void dismissAll() {
        dismissFloat();
        dismissDialog();
    }

    private void dismissFloat() {
        if (floatPopup != null) {
            floatPopup.dismiss();
        }
    }

    /**
     * Does nothing when the activity is gone or finishing, or when data is null or empty. The
     * float is closed first so the dialog is not shown over it.
     */
    private void showAntiDialog(List<AntiPlayItem> data) {
        AntiLog.log(this.tag, "showAntiDialog ");
        if (activity != null && !activity.isFinishing()) {
            if (floatPopup != null) {
                floatPopup.dismiss();
            }
            if (data != null && data.size() > 0) {
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An open dialog is refreshed with the new items instead of being
                        // replaced. Otherwise any old dialog is dismissed and a fresh one is built
                        // and wired to dialogCallback.
                        if (antiDialog != null && antiDialog.isShowing()) {
                            AntiLog.log(tag, "showAntiDialog update");
                            antiDialog.updateItems(data);
                            return;
                        }
                        AntiLog.log(tag, "showAntiDialog show");
                        if (antiDialog != null) {
                            antiDialog.dismiss();
                        }
                        antiDialog = new AntiDialog();
                        antiDialog.setListener(dialogCallback);
                        if (!antiDialog.isShowing()) {
                            antiDialog.show(activity, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * With one item, type 1 opens the dialog, type 2 the float, and other types are ignored. With
     * two items, the dialog opens with both when either has type 1; otherwise nothing happens.
     * Null, empty and longer lists are ignored.
     */
    private void handleAntiList(List<AntiPlayItem> list) {
        AntiLog.log(this.tag, "onAntiPlayGameByHeartAndRemoteCountDown");
        if (list != null && list.size() > 0) {
            AntiLog.log(this.tag, "onAntiPlayGameByHeartAndRemoteCountDown size:" + list.size());
            if (list.size() == 1) {
                AntiPlayItem item = list.get(0);
                AntiLog.log(this.tag, "onAntiPlayGameByHeartAndRemoteCountDown type:" + item.getTipType());
                int type = item.getTipType();
                if (type == 1) {
                    showAntiDialog(list);
                } else if (type == 2) {
                    showAntiFloat(item);
                }
            } else if (list.size() == 2) {
                if (list.get(0).getTipType() == 1 || list.get(1).getTipType() == 1) {
                    showAntiDialog(list);
                }
            }
        }
    }

    /**
     * Rebuilds the popup when none exists or when it belongs to another activity. Otherwise the
     * same popup is refilled and shown again.
     */
    private void showAntiFloat(final AntiPlayItem item) {
        AntiLog.log(this.tag, "showAntiFloat ");
        if (item == null) {
            return;
        }
        String tip = item.getTip();
        AntiLinkInfo link_info = item.getLink();
        final String layout_name = "hykb_anti_float_pop";
        if (floatPopup == null || floatPopup.getActivity() != activity) {
            AntiLog.log(this.tag, "showAntiFloat 3333");
            // Shown for 5000 ms, centred horizontally 30 dp below the top.
            this.floatPopup = new FloatPopup(activity).setDuration(5000).setContentView(ResourceUtil.getLayoutId(activity, layout_name)).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL).setYOffset(DisplayUtil.dp2px(activity, 30.0F)).setOnClickListener(ResourceUtil.getViewId(activity, "iv_close"), new PopupClickListener() {
                @Override
                public void onClick(FloatPopup popup, View view) {
                    // Clearing the field makes the next call build a new popup.
                    popup.dismiss();
                    floatPopup = null;
                }
            });
        } else {
            AntiLog.log(this.tag, "showAntiFloat 22222");
        }
        // Must follow the build step, because setTipText reads its view from floatPopup.
        setTipText(tip, link_info);
        this.floatPopup.show();
    }

    /**
     * Builds the dialog once, on the UI thread. Its exit action notifies callback, marks the
     * account as logged out and exits the app. Each call shows the dialog again with the reply
     * code.
     */
    private void showIdDialog(final int code) {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (idCardDialog == null) {
                    idCardDialog = new IdCardDialog();
                    idCardDialog.setOnExitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onExit();
                            }
                            AntiAccount.getInstance().setLoggedIn(false);
                            ActivityUtil.exitApp(activity);
                        }
                    });
                }
                idCardDialog.show(activity, code);
            }
        });
    }

    /**
     * Stops both managers before reconfiguring, so the new interval and items apply to a fresh run
     * started from data.countDown. The items are appended to the manager's list.
     */
    private void applyCountDown(CountDownData data) {
        AntiAliveManager.Holder.INSTANCE.stop();
        AntiManager manager = AntiManager.Holder.INSTANCE;
        manager.stop();
        manager.interval = data.interval;
        if (data.items != null) {
            manager.items.addAll(data.items);
        }
        manager.start(data.countDown);
    }

    /**
     * The link text is appended after the tip. The span starts at its last occurrence, e.g. tip
     * "abc" and link "go" span 3 to 5. Needs floatPopup to be set.
     */
    private void setTipText(String tip, AntiLinkInfo link) {
        TextView anti_tip_tv = (TextView) floatPopup.findViewById(ResourceUtil.getViewId(activity, "tv_tip"));
        String link_text = link != null ? link.getText() : "";
        SpannableString spannableString = new SpannableString(tip + link_text);
        if (!TextUtils.isEmpty(link_text)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // A tap opens the link's URL with ACTION_VIEW, but only when the URL is
                    // non-empty.
                    if (link != null && !TextUtils.isEmpty(link.getUrl())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link.getUrl()));
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#23c268"));
                }
            };
            int start = spannableString.toString().lastIndexOf(link_text);
            int end = start + link_text.length();
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        anti_tip_tv.setText(spannableString);
        anti_tip_tv.setMovementMethod(LinkMovementMethod.getInstance());
        anti_tip_tv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Uses the inherited timerView, timerKey and timerListener. Passing 0, as onAntiStart and a
     * successful alive check do, starts the timer from zero.
     */
    public void startTimer(long time) {
        timerView.start(timerKey, time, timerListener);
    }

    public void dismissWebDialog() {
        if (webDialog != null) {
            webDialog.dismiss();
        }
    }

    /**
     * Opens the web verification dialog without a request.
     */
    public void showAntiTip() {
        showWebDialog(null);
    }

    /**
     * The dialog is built once; later calls reuse the same dialog and callback. Finishing restarts
     * the timer from the remaining time and lets the game continue. An error closes both dialogs
     * and restarts the timer without notifying callback.
     */
    public void showWebDialog(AntiRequest request) {
        if (webDialog == null) {
            webDialog = new AntiWebDialog();
            webDialog.listener = new AntiWebDialog.AntiWebCallback() {
                public void onFinish() {
                    webDialog.dismiss();
                    startTimer(AntiManager.Holder.INSTANCE.remainTime);
                    if (callback != null) {
                        callback.onContinue();
                    }
                }

                public void onError(int code, String msg) {
                    dismissDialog();
                    webDialog.dismiss();
                    timerView.cancel();
                    startTimer(AntiManager.Holder.INSTANCE.remainTime);
                }
            };
        }
        webDialog.show(activity);
    }

    /**
     * Gives the base class an AntiPresenter, built with this presenter, as its timer view.
     */
    @Override
    public AntiTimerView createTimerView() {
        return new AntiPresenter(this);
    }

    /**
     * Does nothing before a timer view exists. Otherwise it zeroes the manager's remaining time,
     * so later restarts begin at 0, and then cancels the timer.
     */
    public void resetTimer() {
        if (timerView == null) {
            return;
        }
        AntiManager.Holder.INSTANCE.remainTime = 0;
        timerView.cancel();
    }

    /**
     * Full teardown: the timer, both managers, the heartbeat, all dialogs and the popup.
     */
    public void resetAll() {
        resetTimer();
        AntiAliveManager.Holder.INSTANCE.stop();
        AntiManager.Holder.INSTANCE.stop();
        stopHeartbeat();
        dismissAll();
        dismissWebDialog();
        dismissFloat();
    }

    @Override
    public void resetRetryCount() {
        retryCount = 0;
    }

    // 本地状态
    @Override
    public void onAntiPlayGameByHeartAndLocalCountDown(CountDownData data) {
        // Configures the countdown and, when the data carries items, routes them; with no items,
        // any open dialogs are closed instead.
        AntiLog.log(this.tag, "onAntiPlayGameByHeartAndLocalCountDown");
        countDownData = data;
        applyCountDown(data);
        if (data.getItems().size() == 0) {
            AntiLog.log(this.tag, "onAntiPlayGameByHeartAndLocalCountDown 222");
            dismissDialog();
            dismissWebDialog();
        } else {
            AntiLog.log(this.tag, "onAntiPlayGameByHeartAndLocalCountDown 333");
            handleAntiList(data.getItems());
        }
    }

    // 远程状态
    @Override
    public void onAntiPlayGameByHeartAndRemoteCountDown(CountDownData data) {
        // Unlike the local variant, this always closes open dialogs before routing the items, even
        // when the list is empty.
        AntiLog.log(this.tag, "onAntiPlayGameByHeartAndRemoteCountDown");
        countDownData = data;
        applyCountDown(data);
        dismissDialog();
        dismissWebDialog();
        List<AntiPlayItem> list = data.getItems();
        handleAntiList(list);
    }

    @Override
    public void onAntiPlayGame() {
        // Play is unrestricted, so both managers and the heartbeat stop and every dialog and the
        // popup close.
        AntiLog.log(this.tag, "onAntiPlayGame");
        AntiAliveManager.getInstance().stop();
        AntiManager.getInstance().stop();
        stopHeartbeat();
        dismissAll();
        dismissWebDialog();
    }

    @Override
    public void onAntiNeedVerify(AntiReply reply) {
        // In anti mode 1, an ID card status of 0 or less, or two earlier retries, shows the ID
        // card dialog. Otherwise the timer restarts at 0, both managers stop and the retry is
        // counted. For example, with status 1 the first two calls retry and the third shows the
        // dialog. Other modes set a server time difference of 200 and restart the manager with the
        // last interval, or with 60 when there is no data.
        if (AntiAccount.getInstance().getAntiMode() == 1) {
            dismissDialog();
            AntiLog.log(this.tag, "getUserIdcardStatus:" + UserInfo.getIdCardStatus() + ",retryCount:" + retryCount);
            if (UserInfo.getIdCardStatus() <= 0 || retryCount >= 2) {
                showIdDialog(reply.getCode());
            } else {
                startTimer(0);
                AntiAliveManager.getInstance().stop();
                AntiManager.getInstance().stop();
                retryCount++;
            }
        } else {
            int diff_server_time = 200;
            AntiManager.getInstance().setServerTimeDiff(diff_server_time);
            AntiManager.getInstance().stop();
            int count_down = countDownData != null ? countDownData.getInterval() : 60;
            AntiManager.getInstance().start(count_down);
        }
    }

    /**
     * Only onAntiBanGame registers this with the alive manager.
     */
    private AntiAliveManager.AliveResultListener aliveCallback = new AntiAliveManager.AliveResultListener() {
        public void onResult(boolean result, int code) {
            // A success resets and restarts the timer from 0. A failure goes to antiDialog when
            // one was built.
            if (result) {
                resetTimer();
                startTimer(0);
            } else if (antiDialog != null) {
                antiDialog.onAliveFailed(code);
            }
        }
    };

    @Override
    public void onAntiBanGame(CountDownData data) {
        // Shows the ban items and stops the heartbeat and the countdown. It then starts the alive
        // check with the first item's alive key; with no items, no alive check starts.
        AntiLog.log(this.tag, "onAntiBanGame");
        countDownData = data;
        showAntiDialog(data.getItems());
        stopHeartbeat();
        AntiManager.getInstance().stop();
        if (data.getItems().size() > 0) {
            AntiPlayItem item = data.getItems().get(0);
            AntiAliveManager.getInstance().stop();
            AntiAliveManager.getInstance().setAliveKey(item.getAliveKey());
            AntiAliveManager.getInstance().setListener(aliveCallback);
            AntiAliveManager.getInstance().start();
        }
    }

    @Override
    public void onAntiPlayGameByHeart(CountDownData data) {
        // Reconfigures the countdown and closes the dialogs; the items go to the manager but are
        // not shown here.
        AntiLog.log(this.tag, "onAntiPlayGameByHeart");
        countDownData = data;
        applyCountDown(data);
        dismissDialog();
        dismissWebDialog();
    }

    @Override
    public void onAntiStart() {
        // Starts the timer from 0 and starts the heartbeat.
        AntiLog.log(this.tag, "anti start ...");
        startTimer(0);
        startHeartbeat();
    }
}
