/*
 * Declares an empty final class with no fields or methods.
 */
package com.britetia.nldc;

public final class R$string {
}
