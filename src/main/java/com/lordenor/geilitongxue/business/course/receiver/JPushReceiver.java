/*
 * Receives push-service broadcasts and logs every extra; it acts only when the user opens a
 * notification. It then reads the "parameter" field from the extra JSON, and Gson turns it into a
 * notification bean. A screen is opened from the current top activity, chosen by the bean's type
 * field, and then event code 30 is posted with the bean. Any exception thrown during handling is
 * caught and printed, so a bad payload never reaches the system.
 */
package com.lordenor.geilitongxue.business.course.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.TestActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyCouponActivity;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.e(TAG, "推送消息 : " + intent.getAction() + "\n extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                //收到通知后用户操作的动作
                String parameter = getIntentParameter(bundle);
                Notification.MessageNotificationListBean notification = new Gson().fromJson(parameter, Notification.MessageNotificationListBean.class);
                Activity topActivity = ActivityUtils.getTopActivity();

                // Gson returns null for the empty string that getIntentParameter yields when no
                // parameter is found, so such broadcasts open nothing and post no event.
                if (notification != null && topActivity != null ) {
                    // Types 1, 2 and 11 share one course-message detail screen, opened with -1 as
                    // its first id.
                    if (notification.type == 1 ||
                            notification.type == 2 ||
                            notification.type == 11) {
                        IntentUtils.courseMessageDetail(topActivity, -1, notification.typeDataId);
                    } else if (notification.type == 3) {
                        IntentUtils.homeWorkDetail(topActivity, notification.typeDataId, notification.id);
                    } else if (notification.type == 4) {
                        // Starts the main screen with argument 1, then finishes every other
                        // activity except MainActivity.
                        IntentUtils.startMainWithCourse(topActivity, 1);
                        ActivityUtils.finishOtherActivities(MainActivity.class);
                    } else if (notification.type == 5) {
                        IntentUtils.startActivity(topActivity, MyCouponActivity.class);
                    }else if (notification.type == 10){
                        //精选作业
                        IntentUtils.choicenessWorkDetail(topActivity,notification.typeDataSecondId,notification.typeDataId);
                    } else {
                        // Any unlisted type opens TestActivity with the raw extras; it starts from
                        // the receiver's context, which is not an Activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required.
                        Intent mIntent = new Intent(context, TestActivity.class);
                        mIntent.putExtras(bundle);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//打开新Activity
                        context.startActivity(mIntent);
                    }
                    // Posted after every branch above, including the fallback, but only when both
                    // the bean and a top activity exist.
                    EventBusUtils.sendEvent(new BaseEventBus<>(30, notification));
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the "parameter" string from the JSON in the extra key. It returns an empty string if
     * the bundle is null, the extra is empty, the JSON does not parse, or no "parameter" key is
     * present.
     */
    private String getIntentParameter(Bundle bundle) {
        String parameter = "";
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator it = json.keys();
                        while (it.hasNext()) {
                            String myKey = (String) it.next();
                            if (TextUtils.equals(myKey, "parameter")) {
                                parameter = json.optString(myKey);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return parameter;
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one line per extra. The notification id is read as an int and
        // the connection flag as a boolean. The extra JSON is expanded into one line per key, with
        // the outer key repeated on each line. If that JSON does not parse it is skipped without
        // output, and an empty extra adds no line.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator it = json.keys();
                    while (it.hasNext()) {
                        String myKey = (String) it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    continue;
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
