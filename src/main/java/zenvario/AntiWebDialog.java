/*
 * A web dialog for the anti-addiction page. It builds its URL from server config, account and user
 * data. After the base class handles each result, it forwards the result to an optional
 * AntiWebCallback: success and close both map to onFinish, failure to onError.
 */
package zenvario;

import account.AntiAccount;
import config.ServerConfig;
import dialog.WebDialogBase;
import model.AntiState;
import model.AntiStateStore;
import util.UserInfo;

public final class AntiWebDialog extends WebDialogBase {
    public AntiWebCallback listener;

    @Override
    public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        if (this.listener != null) {
            this.listener.onError(code, msg);
        }
    }

    @Override
    public void onSucceeded(int code, String msg) {
        super.onSucceeded(code, msg);
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public void onClosed() {
        super.onClosed();
        if (this.listener != null) {
            // Closing clears and saves the stored anti state before reporting finish. With no
            // listener, the state is left as it is.
            AntiState state = AntiStateStore.get();
            state.reset();
            state.save();
            this.listener.onFinish();
        }
    }

    @Override
    public String getUrl() {
        String url = ServerConfig.getInstance().getAntiWebUrl();
        int orientation = AntiAccount.getInstance().getOrientation();
        String gameId = AntiAccount.getInstance().getGameId();
        String uid = UserInfo.getUid();
        int type = UserInfo.getType();
        String token = UserInfo.getToken();
        // Values are appended as they are, without encoding. For example, url U, orientation 1 and
        // game g give U?orientaion=1&gameId=g, followed by the user fields and the fixed version.
        return url + "?orientaion=" + orientation + "&gameId=" + gameId + "&uid=" + uid + "&type=" + type + "&token=" + token + "&version=1.1.4.0";
    }

    public interface AntiWebCallback {
        void onFinish();
        void onError(int code, String msg);
    }
}
