/*
 * Holds two public, non-final static ints named as view identifiers.
 */
package com.britetia.nldc;

public final class R$id {
    public static int primaryViewId = 2131165190;
    public static int secondaryViewId = 2131165279;
}
