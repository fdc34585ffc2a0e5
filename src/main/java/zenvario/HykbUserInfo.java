/*
 * Holds the uid, type and token that a login produced; none of them can change after construction.
 */
package zenvario;

/**
 * The player the login gave.
 */
public final class HykbUserInfo {
    public final String uid;
    public final int type;
    public final String token;

    public HykbUserInfo(String uid, int type, String token) {
        this.uid = uid;
        this.type = type;
        this.token = token;
    }
}
