/*
 * Holds the view identifiers that the privacy dialog and both web activities look up with
 * findViewById.
 */
package com.yl.privacy;

public final class R$id {
    public static int btn_agree = 2131165212;
    public static int btn_back = 2131165244;
    public static int btn_disagree = 2131166184;
    public static int web_view = 2131166192;
    public static int tv_message = 2131166377;
}
