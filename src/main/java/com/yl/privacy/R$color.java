/*
 * Holds the colour resource identifier that PrivacyDialog passes to getColor for link text.
 */
package com.yl.privacy;

public final class R$color {
    public static int link_color = 2130968613;
}
