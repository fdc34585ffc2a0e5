/*
 * Holds the layout identifiers that the dialog, the gate activity and both web activities pass to
 * setContentView.
 */
package com.yl.privacy;

public final class R$layout {
    public static int activity_privacy_web = 2131296284;
    public static int activity_privacy_gate = 2131296285;
    public static int activity_user_web = 2131296286;
    public static int dialog_privacy = 2131296289;
}
