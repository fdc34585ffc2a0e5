/*
 * A single countdown shared by the app. start sets remainTime, reports it, and schedules tick on
 * the main looper. Each second, tick lowers remainTime, and every interval seconds it passes each
 * item to onTip, until remainTime reaches 0. The class also carries a server time difference,
 * which the next check takes once.
 */
package zenvario;

import java.util.ArrayList;

import util.TaskRunner;

/**
 * Counts the remaining play time down each second and hands each item to the listener every interval
 * seconds.
 */
public final class AntiManager {
    public long remainTime;
    public int interval;
    public final ArrayList<AntiPlayItem> items = new ArrayList<>();
    private AntiManagerListener listener;
    private int serverTimeDiff;
    private long elapsed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // One step per second; with interval 60, tips go out at elapsed 60, 120 and so on.
            remainTime--;
            elapsed++;
            if (interval > 0 && elapsed % interval == 0) {
                for (AntiPlayItem item : items) {
                    listener.onTip(item);
                }
            }
            // Stops rescheduling at zero, e.g. start(3) runs three ticks: remainTime goes 2, 1,
            // then 0.
            if (remainTime > 0) {
                TaskRunner.postDelayed(this, 1000);
            }
        }
    };

    public static AntiManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setListener(AntiManagerListener listener) {
        this.listener = listener;
    }

    public void start(int countDown) {
        // Removing the old tick first keeps a single countdown running when start is called again.
        TaskRunner.remove(tick);
        remainTime = countDown;
        elapsed = 0;
        // Reported even when it is 0 or less, in which case no tick is scheduled.
        listener.onCountDown(countDown);
        if (countDown > 0) {
            TaskRunner.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        TaskRunner.remove(tick);
        // Also clears items, so a later start gives no tips until the items are filled again.
        items.clear();
    }

    public void setServerTimeDiff(int diff) {
        serverTimeDiff = diff;
    }

    /**
     * The difference set last, once: the next check sends it.
     */
    int takeServerTimeDiff() {
        // Zeroed on read, so a difference is sent at most once; 0 means there is nothing to send.
        int diff = serverTimeDiff;
        serverTimeDiff = 0;
        return diff;
    }

    public interface AntiManagerListener {
        void onCountDown(int secs);

        void onTip(AntiPlayItem model);
    }

    public static final class Holder {
        public static final AntiManager INSTANCE = new AntiManager();
    }
}
