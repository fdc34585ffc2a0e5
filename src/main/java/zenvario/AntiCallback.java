/*
 * Lets the presenter tell the host to keep playing or to exit.
 */
package zenvario;

public interface AntiCallback {
    void onContinue();

    void onExit();
}
