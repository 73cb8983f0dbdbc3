/*
 * Service that hosts playback. On creation it initialises the player, sleep timer, media session
 * and notification singletons, passing itself as their context. Bound clients receive a
 * PlayerBinder that returns this service. On destruction only PlayerManager is told to tear down.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

/**
 * 播放器的Service
 */
public class PlayerService extends Service
{
	private PlayerBinder mPlayerBinder = new PlayerBinder();

	private static final String TAG = "播放服务";

	@Override
	public void onCreate()
	{
		super.onCreate();
		LogUtils.e(TAG, "onCreate");
		// PlayerManager is initialised first. MediaSessionManager and PlayerNotification both need
		// this service as their context.
		PlayerManager.getInstance().init(this);
		QuitTimer.getInstance().init(this);
		MediaSessionManager.get().init(this);
		PlayerNotification.getInstance().init(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogUtils.e(TAG, "onDestroy");
		PlayerManager.getInstance().onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		LogUtils.e(TAG, "onBind");
		// Every bind gets the same binder instance, whose getService hands back this service.
		return mPlayerBinder;
	}

	@Override
	public void unbindService(ServiceConnection conn)
	{
		super.unbindService(conn);
		LogUtils.e(TAG, "unbindService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		LogUtils.e(TAG, "onStartCommand " + flags + "  ---  " + startId);
		return super.onStartCommand(intent, flags, startId);
	}

	public class PlayerBinder extends Binder
	{
		public PlayerService getService()
		{
			return PlayerService.this;
		}
	}
}
