/*
 * Lets the presenter schedule its next check without depending on one timer implementation;
 * AntiPresenter uses the key only in its log line.
 */
package zenvario;

/**
 * A one-shot timer: after the seconds, its listener runs once; a new start replaces the old one.
 */
public interface AntiTimerView {
    void start(String key, long seconds, Listener listener);

    void cancel();

    interface Listener {
        void onTimeUp();
    }
}
