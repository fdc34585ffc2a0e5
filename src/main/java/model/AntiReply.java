/*
 * Wraps only a check reply's code, as passed to onAntiNeedVerify.
 */
package model;

public final class AntiReply {
    private final int code;

    public AntiReply(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
