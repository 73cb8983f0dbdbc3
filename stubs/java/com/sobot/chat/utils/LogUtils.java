/*
 * Stand-in for the Sobot chat SDK's log helper (com.sobot.chat.utils.LogUtils), which no registry serves.
 */
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("sobot", message);
    }
}
