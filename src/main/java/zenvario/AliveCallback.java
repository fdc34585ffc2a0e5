/*
 * Turns the JSON body of an alive-check response into a true, false or failure result on the
 * stored callback. Transport failures are passed straight through with their code and message.
 */
package zenvario;

import org.json.JSONException;
import org.json.JSONObject;

import base.ResultCallback;
import http.HttpJsonCallback;

public final class AliveCallback extends HttpJsonCallback {
    public final ResultCallback callback;

    public AliveCallback(AliveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.callback.onFail(code, msg);
    }

    /**
     * Code 100 with a result object reports its alive field, which reads as false when absent.
     * Code 5001 reports false. Codes 2002 and 1000 report failure with the message. Any other
     * code, or 100 without a result, calls nothing. Malformed JSON throws JSONException.
     */
    @Override
    public void onResponse(String s) throws JSONException {
        JSONObject object = new JSONObject(s);
        int code = object.optInt("code");
        String msg = object.optString("msg");
        JSONObject result = object.optJSONObject("result");
        if (code == 100 && result != null) {
            boolean alive = result.optBoolean("alive");
            this.callback.onSuccess(alive);
        } else {
            if (code == 5001) {
                this.callback.onSuccess(Boolean.FALSE);
            } else if (code == 2002) {
                this.callback.onFail(code, msg);
            } else if (code == 1000) {
                this.callback.onFail(code, msg);
            }
        }
    }
}
