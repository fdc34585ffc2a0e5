/*
 * Splash callbacks: splashClose to continue past the splash, loadSuccess once it shows.
 */
package com.cocos.game;

public interface SplashInterface {
    void splashClose();
    void loadSuccess();
}
