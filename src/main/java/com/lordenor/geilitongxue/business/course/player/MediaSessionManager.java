/*
 * Publishes the player's state to the system media session and routes its transport controls back
 * to PlayerManager. A single shared instance wraps one MediaSessionCompat created against
 * PlayerService. init must run before updatePlaybackState or updateMetaData, because mediaSession
 * is only assigned in setupMediaSession. The two update methods read PlayerManager's current state
 * and chapter and push them to the session, and the callback turns Play, Pause, Next, Previous,
 * Stop and Seek requests back into PlayerManager calls.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lordenor.geilitongxue.business.course.bean.CourseDetail;

/**
 * 锁屏时页面按钮的处理
 */

public class MediaSessionManager
{
	/**
	 * Bitmask of the actions reported in every playback state, so media controllers only offer
	 * these buttons.
	 */
	private final static long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
					PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;

	private final static String TAG = "MediaSessionManager";
	private PlayerService playService;

	private MediaSessionCompat mediaSession;

	private MediaSessionManager()
	{
	}

	/**
	 * The instance is created by JVM class initialisation on the first get() call, which makes the
	 * lazy creation thread-safe without locking.
	 */
	private static class SingletonHolder
	{
		private static MediaSessionManager instance = new MediaSessionManager();
	}

	public static MediaSessionManager get()
	{

		return SingletonHolder.instance;
	}

	public void init(PlayerService playerService)
	{
		this.playService = playerService;
		setupMediaSession();

	}

	private void setupMediaSession()
	{
		// A repeated init deactivates and releases the old session first, so at most one session
		// from this manager stays active.
		if (mediaSession != null)
		{
			mediaSession.setActive(false);
			mediaSession.release();
		}
		mediaSession = new MediaSessionCompat(playService, TAG);
		mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

		mediaSession.setCallback(callback);
		mediaSession.setActive(true);

	}

	public void updatePlaybackState()
	{
		// Preparing counts as playing: isPlay false with isPrepare true still gives STATE_PLAYING,
		// and only the case where both are false gives STATE_PAUSED.
		int playbackState = !PlayerManager.getInstance().isPlay() && !PlayerManager.getInstance().isPrepare() ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING;


		mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
						.setActions(MEDIA_SESSION_ACTIONS)
						.setState(playbackState, PlayerManager.getInstance().getCurrentPosition(), 1.0f).build());
	}

	public void updateMetaData(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean chapter)
	{
		if (chapter == null)
		{
			// A null chapter clears the metadata so controllers stop showing the previous chapter.
			mediaSession.setMetadata(null);
			return;
		}
		MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
						.putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapter.catalogueName)
						.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, chapter.lecturerName)
						.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, chapter.catalogueName)
						.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, chapter.catalogueName).
										putLong(MediaMetadataCompat.METADATA_KEY_DURATION, chapter.playTime);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// The track count comes from the size of PlayerManager's play list and is added only
			// on API 21 and above.
			metadata.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, PlayerManager.getInstance().getPlayList().size());
		}

		mediaSession.setMetadata(metadata.build());
	}

	private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback()
	{
		@Override
		public void onPlay()
		{
			// Both onPlay and onPause toggle through playPause, so the result depends on
			// PlayerManager's current state, not on which request arrived.
			PlayerManager.getInstance().playPause();
		}

		@Override
		public void onPause()
		{
			PlayerManager.getInstance().playPause();
		}

		@Override
		public void onSkipToNext()
		{
			PlayerManager.getInstance().next();
		}

		@Override
		public void onSkipToPrevious()
		{
			PlayerManager.getInstance().previous();
		}

		@Override
		public void onStop()
		{

			PlayerManager.getInstance().stop();
		}

		@Override
		public void onSeekTo(long pos)
		{
			PlayerManager.getInstance().seekTo((int) pos);
		}
	};
}
