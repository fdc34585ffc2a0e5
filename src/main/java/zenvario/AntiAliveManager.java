/*
 * Polls the server with the alive key. start posts a request at once and reschedules it every 30 s
 * on the main looper until stop is called. Each answer is handed to AliveCallback, which reports
 * through result, and result maps it to listener.onResult, so setListener must come before start.
 */
package zenvario;

import http.HttpClient;
import util.TaskRunner;

/**
 * Asks the server whether the player may play again, now and every 30 s until stopped.
 */
public final class AntiAliveManager {
    private String aliveKey;
    private AliveResultListener listener;
    private final AliveResultCallback result = new AliveResultCallback() {
        @Override
        public void onSuccess(Boolean alive) {
            // True reports code 100 and false reports 5001, so the listener always gets a code
            // along with the flag.
            listener.onResult(alive, alive ? 100 : 5001);
        }

        @Override
        public void onFail(int code, String msg) {
            listener.onResult(false, code);
        }
    };
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // The key is read when each request body is built, so setAliveKey must come before
            // start.
            HttpClient.post(() -> AliveRequestParams.buildAliveParams().put("alive_key", aliveKey),
                    new AliveCallback(result));
            // The next poll is scheduled without waiting for this answer, so on a slow network
            // requests can overlap.
            TaskRunner.postDelayed(this, 30000);
        }
    };

    public static AntiAliveManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setAliveKey(String aliveKey) {
        this.aliveKey = aliveKey;
    }

    public void setListener(AliveResultListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing first means a second start leaves one schedule rather than two.
        TaskRunner.remove(poll);
        poll.run();
    }

    public void stop() {
        TaskRunner.remove(poll);
    }

    public interface AliveResultListener {
        void onResult(boolean result, int code);
    }

    public static final class Holder {
        public static final AntiAliveManager INSTANCE = new AntiAliveManager();
    }
}
