/*
 * Reports the login result: the player's info, or a failure code and message.
 */
package zenvario;

public interface HykbCallback {
    void onSuccess(HykbUserInfo userInfo);

    void onFailed(int code, String msg);
}
