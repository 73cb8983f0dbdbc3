/*
 * Stand-in for Umeng's common configuration (com.umeng.commonsdk), whose served jar fails the JVM's verifier.
 * It keeps the settings the app gives at start; no statistics are sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean sLogEnabled;
    static String sAppKey;
    static String sChannel;
    static int sDeviceType;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sDeviceType = deviceType;
    }
}
