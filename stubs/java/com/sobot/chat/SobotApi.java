/*
 * Stand-in for the Sobot customer-service chat SDK (com.sobot.chat), which no registry serves.
 * A chat service can't be reached from here: it keeps the app key and user id the app gives.
 */
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    static String sAppKey;
    static String sUid;

    public static void initSobotSDK(Context context, String appKey, String uid) {
        sAppKey = appKey;
        sUid = uid;
    }
}
