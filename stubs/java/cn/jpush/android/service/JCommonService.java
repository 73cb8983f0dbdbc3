/*
 * Stand-in for the JPush client's common service (cn.jpush.android.service.JCommonService), which the app's
 * JPushJCommonService extends. No push connection exists here, so the service binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
