/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.cocos.game;

public abstract class WindowUtilsBase {
}
