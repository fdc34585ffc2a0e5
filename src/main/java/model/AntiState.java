/*
 * save writes both fields through AntiStateStore, which needs init first; reset clears only this
 * object in memory.
 */
package model;

/**
 * The last remote countdown (the reply's result as JSON) and when it was saved.
 */
public final class AntiState {
    public String result;
    public long savedAt;

    public void reset() {
        result = null;
        savedAt = 0;
    }

    public void save() {
        AntiStateStore.save(this);
    }
}
