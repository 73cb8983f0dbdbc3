/*
 * Builds and shows the player's custom-layout notification and keeps PlayerService in the
 * foreground while audio plays. init must run first: it stores the service, gets the
 * NotificationManager and registers PlayerNotificationReceiver for the button broadcasts. showPlay
 * posts the notification through startForeground, while showPause only re-posts it under the same
 * ID. Each button in the layout sends a broadcast with a PLAY_TYPE extra, which the receiver turns
 * into a PlayerManager call. cancelAll pauses playback and removes the notification, and onDestroy
 * unregisters the receiver.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;

public class PlayerNotification
{
	/**
	 * One ID is shared by startForeground and notify, so play and pause updates replace the same
	 * notification instead of adding a second one.
	 */
	private static final int PLAYER_NOTIFICATION_ID = 0x111;
	private NotificationManager mNotificationManager;

	private static class SingletonHolder
	{
		private static PlayerNotification sNotification = new PlayerNotification();
	}

	private PlayerNotification()
	{
	}

	public static PlayerNotification getInstance()
	{
		return SingletonHolder.sNotification;
	}

	private PlayerService mPlayerService;
	private PlayerNotificationReceiver mPlayerNotificationReceiver;
	private IntentFilter mIntentFilter;

	public void init(PlayerService playerService)
	{
		mPlayerService = playerService;
		mNotificationManager = (NotificationManager) mPlayerService.getSystemService(Context.NOTIFICATION_SERVICE);
		mPlayerNotificationReceiver = new PlayerNotificationReceiver();
		mIntentFilter = new IntentFilter(PlayerNotificationReceiver.PLAYER_NOTIFICATION_RECEIVER);
		mPlayerService.registerReceiver(mPlayerNotificationReceiver, mIntentFilter);
	}

	/**
	 * 展开播放
	 */
	public void showPlay(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean)
	{
		if(childrenListBean != null)
		{
			// isPlay true makes the layout show the pause-style drawable while audio plays.
			mPlayerService.startForeground(PLAYER_NOTIFICATION_ID, buildNotification(mPlayerService, childrenListBean, true));
		}
	}

	/**
	 * 暂停播放
	 */
	public void showPause(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean)
	{
		if(childrenListBean != null)
		{
			// The notification is re-posted with the play drawable, but the foreground state
			// started in showPlay is not changed.
			mNotificationManager.notify(PLAYER_NOTIFICATION_ID, buildNotification(mPlayerService, childrenListBean, false));
		}
	}

	/**
	 * 取消所有Notification
	 */
	public void cancelAll()
	{
		// Both fields are set only in init, so before init this does nothing.
		if(mPlayerService != null && mNotificationManager != null)
		{
			// Playback is paused before the notification is removed, so audio does not keep
			// playing with no controls on screen.
			PlayerManager.getInstance().pause();
			mPlayerService.stopForeground(true);
			mNotificationManager.cancel(PLAYER_NOTIFICATION_ID);
			// Beyond the player notification, this also clears every other notification this app
			// has posted.
			mNotificationManager.cancelAll();
		}
	}

	public void onDestroy()
	{
		if(mPlayerService != null)
		{
			// Must be paired with a prior init; the receiver registered there is removed from the
			// same service.
			mPlayerService.unregisterReceiver(mPlayerNotificationReceiver);
		}
	}

	private boolean isRegisterNotificationReceiver;

	/**
	 * 构建Notification
	 */
	private Notification buildNotification(Context context, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean, boolean isPlay)
	{
		// The tap target opens the chapter PlayerManager is playing, not necessarily the chapter
		// passed in; with no playing chapter it sends -1.
		CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
		Intent intentTO = new Intent(context, VoiceCatalogueDetailActivity.class);
		intentTO.putExtra("courseCatalogueId", playChapter == null ? -1 : playChapter.courseCatalogueId);
		// NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TOP
		// with SINGLE_TOP reuses an existing instance instead of stacking a new one.
		intentTO.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentTO.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intentTO.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT with a fixed request code replaces the extras of the existing
		// PendingIntent on each rebuild, so the chapter id stays current.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentTO, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder;

		// From API 26 a notification needs a channel. Recreating a channel with an existing id
		// does not duplicate it, and IMPORTANCE_LOW posts without sound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String id = "1001";
			String name = "示例课堂";
			NotificationChannel chan = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
			mNotificationManager.createNotificationChannel(chan);

			builder = new NotificationCompat.Builder(context).
							setAutoCancel(true).
							setChannelId(id).
							setContentIntent(pendingIntent)
							.setSmallIcon(R.mipmap.ic_launcher)
					.setCustomContentView(getRemoteViews(context, childrenListBean, isPlay));
		}
		else
		{
			builder = new NotificationCompat.Builder(context).
							setAutoCancel(true).
							setContentIntent(pendingIntent)
							.setSmallIcon(R.mipmap.ic_launcher)
					.setCustomContentView(getRemoteViews(context, childrenListBean, isPlay));

		}

		return builder.build();
	}

	/**
	 * 获取remoteViews
	 */
	private RemoteViews getRemoteViews(Context context, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean, boolean isPlay)
	{
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_lordenor_player);
		remoteViews.setTextViewText(R.id.tv_chapter_name, childrenListBean.catalogueName);
		// playTime is scaled by 1000 before formatting; for example, 90 is passed as 90000.
		remoteViews.setTextViewText(R.id.tv_chapter_play_time, CourseUtils.getPlayTime(childrenListBean.playTime * 1000));
		remoteViews.setImageViewResource(R.id.iv_play_pause, isPlay ? R.drawable.state_play_suspended : R.drawable.state_play);

		//上一曲
		Intent previousIntent = new Intent(PlayerNotificationReceiver.PLAYER_NOTIFICATION_RECEIVER);
		previousIntent.putExtra(PlayerNotificationReceiver.PLAY_TYPE, PlayerNotificationReceiver.PREVIOUS);
		// Request codes 0 to 3 keep the four broadcasts distinct. Intents that differ only in
		// extras count as equal, so with a shared code FLAG_UPDATE_CURRENT would give every button
		// the last PLAY_TYPE.
		PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.iv_previous, previousPendingIntent);
		//播放
		Intent playOrPauseIntent = new Intent(PlayerNotificationReceiver.PLAYER_NOTIFICATION_RECEIVER);
		playOrPauseIntent.putExtra(PlayerNotificationReceiver.PLAY_TYPE, PlayerNotificationReceiver.PLAY_PAUSE);
		PendingIntent playOrPausePendingIntent = PendingIntent.getBroadcast(context, 1, playOrPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, playOrPausePendingIntent);
		//下一曲
		Intent nextIntent = new Intent(PlayerNotificationReceiver.PLAYER_NOTIFICATION_RECEIVER);
		nextIntent.putExtra(PlayerNotificationReceiver.PLAY_TYPE, PlayerNotificationReceiver.NEXT);
		PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);
		//取消
		Intent canelIntent = new Intent(PlayerNotificationReceiver.PLAYER_NOTIFICATION_RECEIVER);
		canelIntent.putExtra(PlayerNotificationReceiver.PLAY_TYPE, PlayerNotificationReceiver.CANCEL);
		PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 3, canelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.iv_cancel, cancelPendingIntent);

		return remoteViews;
	}
}
