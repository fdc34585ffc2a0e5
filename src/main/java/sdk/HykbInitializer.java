/*
 * Sends an init request carrying the game id and maps the reply to HykbInitListener on the main
 * thread; only the game id goes into the request.
 */
package sdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpClient;
import http.HttpJsonCallback;
import listener.HykbInitListener;

public final class HykbInitializer {
    /**
     * Checks the game id with the server: code 100 is success, anything else (or no answer) a failure.
     */
    public static void init(Activity activity, String gameId, int orientation, HykbInitListener listener) {
        // The body lambda runs inside HttpClient.post, so an error while building it arrives as
        // onFailed with -1.
        HttpClient.post(() -> HttpClient.params("init", gameId), new HttpJsonCallback() {
            @Override
            public void onResponse(String s) throws JSONException {
                JSONObject object = new JSONObject(s);
                // A missing code reads as 0 through optInt, so it counts as a failure and is
                // passed on as code 0.
                if (object.optInt("code") == 100) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(object.optInt("code"), object.optString("msg"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failures pass straight through: -1 when no HTTP answer came, else the
                // HTTP status.
                listener.onFailed(code, msg);
            }
        });
    }
}
