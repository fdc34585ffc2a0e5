/*
 * Holds two public, non-final static ints named as layout identifiers.
 */
package com.britetia.nldc;

public final class R$layout {
    public static int activityLayoutId = 2131296288;
    public static int splashLayoutId = 2131296577;
}
