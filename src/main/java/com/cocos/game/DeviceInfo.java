/*
 * Copies device model, brand and OS release into static strings; they stay empty until getInfo
 * runs.
 */
package com.cocos.game;

import android.os.Build;

public class DeviceInfo {
    public static String MODEL = "";
    public static String BRAND = "";
    public static String VERSION = "";

    public static void getInfo(){
        MODEL = Build.MODEL;
        BRAND = Build.BRAND;
        VERSION = Build.VERSION.RELEASE;
    }
}
