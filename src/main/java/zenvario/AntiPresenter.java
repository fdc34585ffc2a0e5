/*
 * Implements the one-shot timer with TaskRunner. start cancels any pending run, logs under the
 * presenter's tag, and posts onTimeUp after seconds times 1000 ms, e.g. 90 s becomes 90000 ms.
 */
package zenvario;

import util.AntiLog;
import util.TaskRunner;

/**
 * The presenter's timer, on the main looper.
 */
public final class AntiPresenter implements AntiTimerView {
    private final AntiPresenterBase presenter;
    private Runnable pending;

    public AntiPresenter(AntiPresenterBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void start(String key, long seconds, Listener listener) {
        cancel();
        AntiLog.log(presenter.tag, "timer " + key + " in " + seconds + "s");
        // Kept in a field so cancel can remove this exact Runnable.
        pending = listener::onTimeUp;
        TaskRunner.postDelayed(pending, seconds * 1000);
    }

    @Override
    public void cancel() {
        if (pending != null) {
            TaskRunner.remove(pending);
        }
    }
}
