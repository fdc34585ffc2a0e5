/*
 * Holds the identifier of the privacy message string that PrivacyDialog scans for the two
 * agreement titles.
 */
package com.yl.privacy;

public final class R$string {
    public static int privacy_message = 2131493122;
}
