/*
 * Device strings from android.os.Build: the device code, and the manufacturer and model joined by
 * a space.
 */
package cn.obvivik.duang.util;

import android.os.Build;

/**
 * Texts naming this device.
 */
public class DisplayText {

    public static String getDeviceCode() {
        return Build.DEVICE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
