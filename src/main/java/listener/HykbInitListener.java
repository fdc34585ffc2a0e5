/*
 * Reports that initialization succeeded, or its failure code and message.
 */
package listener;

public interface HykbInitListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
