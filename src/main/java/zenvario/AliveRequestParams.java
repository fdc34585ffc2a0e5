/*
 * Builds the JSON request body for an alive check: fixed c, a and v fields plus the game id and
 * the current user's uid, type and token. These values are read each time the method is called.
 */
package zenvario;

import org.json.JSONException;
import org.json.JSONObject;

import account.AntiAccount;
import util.UserInfo;

/***
 * 保活检查请求参数
 */
public abstract class AliveRequestParams {

    public static JSONObject buildAliveParams() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("c", "authgame");
        object.put("a", "checkAlive");
        object.put("v", "1546");
        object.put("app_id", AntiAccount.getInstance().getGameId());
        object.put("uid", UserInfo.getUid());
        object.put("type", UserInfo.getType());
        object.put("user_token", UserInfo.getToken());
        return object;
    }
}
