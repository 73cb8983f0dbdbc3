/*
 * Receives screen broadcasts, updates PlayerManager's screen-on-or-unlocked flag, and posts an
 * event with a code: 15 for screen off, 16 for screen on and 17 for user present. Screen on sets
 * the flag to true even while the lock screen is still showing.
 */
package com.lordenor.geilitongxue.business.course.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;

/**
 * 屏幕状态：记录是否亮屏/解锁，并发出事件 15 灭屏、16 亮屏（可能在锁屏界面）、17 解锁
 */
public class ScreenStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is compared first, so a null action just matches nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            PlayerManager.getInstance().setScreenOnOrUnlock(false);
            EventBusUtils.sendEvent(new BaseEventBus<>(15));
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            PlayerManager.getInstance().setScreenOnOrUnlock(true);
            EventBusUtils.sendEvent(new BaseEventBus<>(16));
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            PlayerManager.getInstance().setScreenOnOrUnlock(true);
            EventBusUtils.sendEvent(new BaseEventBus<>(17));
        }
    }
}
