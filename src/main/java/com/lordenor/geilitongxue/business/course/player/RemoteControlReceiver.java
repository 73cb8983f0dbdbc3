/*
 * Handles hardware media-button broadcasts, acting only below API 21 and only on key release.
 * Hook, play, pause and play-pause keys all toggle through playPause, and next and previous keys
 * skip.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

public class RemoteControlReceiver extends BroadcastReceiver
{


	@Override
	public void onReceive(Context context, Intent intent)
	{
		KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Filtering to ACTION_UP makes one press act once instead of once per down and up event.
		if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP && Build.VERSION.SDK_INT < 21)
		{
			switch (keyEvent.getKeyCode())
			{
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_MEDIA_PLAY:
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
					PlayerManager.getInstance().playPause();
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					PlayerManager.getInstance().next();
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					PlayerManager.getInstance().previous();
					break;
			}
		}

	}
}
