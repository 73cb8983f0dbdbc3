/*
 * Turns every connectivity broadcast into one EventBus code, read fresh from the current network
 * state rather than from the intent: 9 for Wi-Fi, 10 for mobile data, 11 otherwise. Wi-Fi is
 * checked first, so it wins when both are up.
 */
package com.lordenor.geilitongxue.business.course.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isWifiConnected()) {
            EventBusUtils.sendEvent(new BaseEventBus<>(9));
        } else if (NetworkUtils.isMobileData()) {
            EventBusUtils.sendEvent(new BaseEventBus<>(10));
        } else {
            //无网络连接
            EventBusUtils.sendEvent(new BaseEventBus<>(11));
        }
    }
}
