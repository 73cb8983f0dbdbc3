/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. A video renderer is
 * not rebuilt here: the manager plays the URL with android.media.MediaPlayer (under Robolectric its shadow
 * plays along) and hands each event, on the main thread, to its listener. No proxy cache is kept: a video
 * plays from its URL whatever the cache flag says. The listener is the player that shows the video;
 * lastListener is the inline player while its full-screen copy listens.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GSYVideoBaseManager {
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected Context mContext;
    protected MediaPlayer mMediaPlayer;
    protected GSYMediaPlayerListener mListener;
    protected GSYMediaPlayerListener mLastListener;
    protected List<VideoOptionModel> mOptionModelList;
    protected Surface mSurface;
    protected float mSpeed = 1;
    /** Kept after release, so a finished video still tells its length. */
    protected int mDuration;

    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public GSYMediaPlayerListener lastListener() {
        return mLastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList;
    }

    /** Drops the current video and prepares url; the listener hears onPrepared, or onError when it fails. */
    public void prepare(String url, Map<String, String> header, boolean loop, float speed, boolean cache, File cachePath) {
        releaseMediaPlayer();
        mSpeed = speed;
        mDuration = 0;
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p == mMediaPlayer) {
                mDuration = p.getDuration();
                if (mListener != null) mListener.onPrepared();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == mMediaPlayer && mListener != null) mListener.onAutoCompletion();
        });
        mp.setOnSeekCompleteListener(p -> {
            if (p == mMediaPlayer && mListener != null) mListener.onSeekComplete();
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (p == mMediaPlayer && mListener != null) mListener.onBufferingUpdate(percent);
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (p == mMediaPlayer && mListener != null) mListener.onVideoSizeChanged();
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (p == mMediaPlayer && mListener != null) mListener.onInfo(what, extra);
            return true;
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == mMediaPlayer && mListener != null) mListener.onError(what, extra);
            return true;
        });
        try {
            mp.setDataSource(url, header);
            mp.setLooping(loop);
            mp.setSurface(mSurface);
            mp.prepareAsync();
        } catch (Exception e) {
            // reported like the player's own errors: later, on the main thread
            mMainHandler.post(() -> {
                if (mp == mMediaPlayer && mListener != null) mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            });
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            applySpeed();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    /** With the option "enable-accurate-seek" = 1 the seek lands on the exact frame, else on a key frame. */
    public void seekTo(long time) {
        if (mMediaPlayer == null) return;
        boolean accurate = false;
        if (mOptionModelList != null) {
            for (VideoOptionModel option : mOptionModelList) {
                accurate |= "enable-accurate-seek".equals(option.getName()) && option.getValueInt() == 1;
            }
        }
        mMediaPlayer.seekTo(Math.max(0, time), accurate ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    /** Speed of a playing video; a paused one takes it when it starts again. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) applySpeed();
    }

    private void applySpeed() {
        mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mDuration;
    }

    /** The surface the video is drawn on; null detaches it. */
    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) mMediaPlayer.setSurface(surface);
    }

    /** Stops and frees the video without telling the listener. */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
