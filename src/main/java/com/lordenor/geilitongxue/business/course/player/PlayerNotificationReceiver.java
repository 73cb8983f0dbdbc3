/*
 * Handles the notification button broadcasts that PlayerNotification registers for at runtime. It
 * reads the PLAY_TYPE extra set on each button and calls the matching PlayerManager action, or
 * removes the notification for CANCEL.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PlayerNotificationReceiver extends BroadcastReceiver
{
	public final static String PLAYER_NOTIFICATION_RECEIVER = "player_notification_receiver";
	public final static String PLAY_TYPE = "play_type";
	public final static int PREVIOUS = 0;
	public final static int NEXT = 1;
	public final static int PLAY_PAUSE = 2;
	public final static int CANCEL = 3;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Intents with no action are ignored before the extra is read.
		if(intent == null || TextUtils.isEmpty(intent.getAction()))
		{
			return;
		}

		// A missing extra defaults to -1, which matches no branch, so the broadcast does nothing.
		int playType = intent.getIntExtra(PLAY_TYPE, -1);
		if(playType == PREVIOUS)
		{
			PlayerManager.getInstance().previous();
		}
		else if(playType == NEXT)
		{
			PlayerManager.getInstance().next();
		}
		else if(playType == PLAY_PAUSE)
		{
			PlayerManager.getInstance().playPause();
		}
		else if(playType == CANCEL)
		{
			PlayerNotification.getInstance().cancelAll();
		}
	}
}
