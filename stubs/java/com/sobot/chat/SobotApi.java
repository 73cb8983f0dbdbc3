/*
 * Stand-in for the Sobot customer-service chat SDK (com.sobot.chat), which no registry serves.
 * A chat service can't be reached from here: it keeps the app key and user id the app gives, and
 * startSobotChat opens a bare screen that shows the session the app asked for, with no chat.
 */
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    static String sAppKey;
    static String sUid;

    public static void initSobotSDK(Context context, String appKey, String uid) {
        sAppKey = appKey;
        sUid = uid;
    }

    public static void startSobotChat(Context context, Information info) {
        context.startActivity(new Intent(context, SobotChatActivity.class).putExtra(SobotChatActivity.EXTRA_INFO, info));
    }
}
