package com.cocos.game;

/**
 * loadSuccess fires after the splash renders; splashClose fires when it closes.
 */
public interface SplashInterface {
    public abstract void splashClose();
    public abstract void loadSuccess();
}
