/*
 * Groups mipmap resource identifiers for this package and declares none.
 */
package com.yl.privacy;

public final class R$mipmap {
}
