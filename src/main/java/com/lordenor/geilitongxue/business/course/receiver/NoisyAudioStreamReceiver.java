/*
 * Forwards every broadcast it receives to the shared player's playPause call, without looking at
 * the intent's action or extras.
 */
package com.lordenor.geilitongxue.business.course.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.player.PlayerManager;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 播放（拔耳机暂停）
        PlayerManager.getInstance().playPause();
    }
}
