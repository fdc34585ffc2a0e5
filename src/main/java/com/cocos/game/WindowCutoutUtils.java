/*
 * Static helper that stores a display cutout mode in window layout parameters; callers must still
 * apply them to the window.
 */
package com.cocos.game;

import android.view.WindowManager;

public abstract class WindowCutoutUtils {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
