/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api), which no registry serves as a client library.
 * A push service can't be reached from here: this keeps the client's state (push on or off, debug mode,
 * the alias the app registers) in the app's shared preferences "jpush", as the real client keeps it on the
 * device. Notifications reach the app only as the broadcasts that JPushReceiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("initialized", true).apply();
        log("init");
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("pushStopped", false).apply();
        log("resumePush");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).putInt("aliasSequence", sequence).apply();
        log("setAlias " + sequence + " " + alias);
    }

    private static void log(String message) {
        if (sDebugMode) {
            Log.d(TAG, message);
        }
    }
}
