/*
 * Holds the player's uid, type, token and id-card status in static fields. HykbSdk.start sets them
 * together on a successful login, and callers read them afterwards; before that they are null or
 * 0.
 */
package util;

/**
 * The logged-in player, as the login reply gave it.
 */
public final class UserInfo {
    private static String uid;
    private static int type;
    private static String token;
    private static int idCardStatus;

    /**
     * All four are replaced at once, so a later login fully overwrites the earlier player.
     */
    public static void set(String uid, int type, String token, int idCardStatus) {
        UserInfo.uid = uid;
        UserInfo.type = type;
        UserInfo.token = token;
        UserInfo.idCardStatus = idCardStatus;
    }

    public static String getUid() {
        return uid;
    }

    public static int getType() {
        return type;
    }

    public static String getToken() {
        return token;
    }

    public static int getIdCardStatus() {
        return idCardStatus;
    }
}
