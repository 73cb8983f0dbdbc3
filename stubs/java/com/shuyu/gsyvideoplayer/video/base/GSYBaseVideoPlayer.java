/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. A video renderer is
 * not rebuilt: this player draws no frames and makes no surface (mSurface stays null). It keeps the state
 * machine that the app's video views drive, plays through GSYVideoManager (android.media.MediaPlayer),
 * runs the 150 ms progress timer, the seek bar, the touch gestures with their dialogs, the start button,
 * audio focus, the full-screen copy and the way back, and calls the VideoAllCallBack at each step. The
 * whole player lives in this class; GSYVideoPlayer and StandardGSYVideoPlayer give the app the names it
 * extends. The views of getLayoutId()'s layout are found by id name: start, surface_container, thumb,
 * back, title, fullscreen, progress, current, total, layout_top, layout_bottom, loading, lock_screen.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** Id of the full-screen copy in the Activity's content. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    private static final int PROGRESS_INTERVAL = 150;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected AudioManager mAudioManager;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected boolean mLooping;
    protected float mSpeed = 1;
    protected boolean mCache;
    protected File mCachePath;
    protected long mSeekOnStart;
    protected boolean mHadPlay;
    protected boolean mNeedShowWifiTip = true;
    /** No lock option is set by the app, so the lock stays off. */
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected VideoAllCallBack mVideoAllCallBack;
    protected Surface mSurface;
    protected View mThumbImageView;

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mLoadingProgressBar;
    protected View mLockScreen;
    protected Dialog mBrightnessDialog;
    protected Dialog mVolumeDialog;
    protected Dialog mProgressDialog;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected int mDownPosition;
    protected int mSeekTimePosition;
    protected float mSeekRatio = 1;
    protected int mGestureDownVolume;
    protected int mThreshold = 80;
    protected float mDownY;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = this::onProgressTick;
    private final Runnable mDismissControlTask = this::hideControls;
    /**
     * Only a full loss of audio focus does anything in this stub; GSYVideoPlayer's own player also
     * pauses on a transient loss (AUDIOFOCUS_LOSS_TRANSIENT), while here the video keeps playing.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) getCurrentPlayer().onLossAudio();
    };
    private float mDownX;
    private int mBufferPercent;
    private int mCurrentPosition;
    private int mStateBeforeBuffering = -1;
    private boolean mPauseBeforePrepared;
    private int mDismissControlTime = 2500;
    /** The full-screen copy of this inline player while it is shown; on the copy, the inline player. */
    private GSYBaseVideoPlayer mFullPlayer;
    private GSYBaseVideoPlayer mNormalPlayer;
    private boolean mActionBarHidden;
    private boolean mStatusBarHidden;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public abstract int getLayoutId();

    public abstract int getShrinkImageRes();

    public abstract int getEnlargeImageRes();

    protected abstract int getBrightnessLayoutId();

    protected abstract int getVolumeLayoutId();

    protected abstract int getProgressDialogLayoutId();

    /** Inflates getLayoutId() into this view and wires its standard views; no state UI runs yet. */
    protected void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        mTitleTextView = find("title");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mLoadingProgressBar = find("loading");
        mLockScreen = find("lock_screen");
        for (View v : new View[]{mStartButton, mThumbImageViewLayout, mFullscreenButton, find("back")}) {
            if (v != null) v.setOnClickListener(this);
        }
        View surface = find("surface_container");
        if (surface != null) surface.setOnTouchListener(this);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mFullscreenButton != null) {
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(Dialog dialog, String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) dialog.findViewById(id);
    }

    // ----------------------------------------------------------------------------- playback

    /** Takes url (title shown above it) as this player's video. The video this player is playing goes on
     * when the url is the same one (so a view taking back the playback keeps it), else it is dropped. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        if (isInPlayback() && TextUtils.equals(url, mOriginUrl)) return true;
        if (isInPlayback() && isCurrentMediaListener()) getGSYVideoManager().releaseMediaPlayer();
        mUrl = url;
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mHadPlay = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return !TextUtils.isEmpty(url);
    }

    /** Prepares and plays the video now; a player that was playing another one goes back to normal. */
    public void startPlayLogic() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) previous.onCompletion();
        manager.setListener(this);
        manager.initContext(getContext());
        mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mStateBeforeBuffering = -1;
        mPauseBeforePrepared = false;
        mBufferPercent = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath);
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_NORMAL) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        } else if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_ERROR) {
            mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
        }
        startPlayLogic();
    }

    /** Start button: starts from normal or error, pauses while playing, resumes a paused video. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) return;
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
            } else {
                startButtonLogic();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onVideoPause();
            if (mVideoAllCallBack != null && mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
            } else if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
            } else if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            onVideoResume(false);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    /** A video from the network while not on Wi-Fi asks first, unless the tip is turned off. */
    public boolean isShowNetConfirm() {
        if (TextUtils.isEmpty(mOriginUrl) || mOriginUrl.startsWith("file") || mOriginUrl.startsWith("android.resource")
                || !mNeedShowWifiTip) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    protected void showWifiDialog() {
        new AlertDialog.Builder(getActivityContext())
                .setMessage("当前非WIFI网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", (dialog, which) -> startButtonLogic())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        GSYVideoBaseManager manager = getGSYVideoManager();
        mCurrentPosition = (int) mSeekOnStart;
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        onSurfaceUpdated(mSurface);
    }

    /** Pauses the video (once prepared, when asked while preparing); the full-screen copy does it while shown. */
    @Override
    public void onVideoPause() {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoPause();
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) mPauseBeforePrepared = true;
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)
                && isCurrentMediaListener()) {
            mCurrentPosition = getCurrentPositionWhenPlaying();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Plays a paused video on, from the position it was paused at when seek is asked. */
    @Override
    public void onVideoResume(boolean seek) {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoResume(seek);
            return;
        }
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (seek && mCurrentPosition > 0) getGSYVideoManager().seekTo(mCurrentPosition);
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        getGSYVideoManager().releaseMediaPlayer();
        mAudioManager.abandonAudioFocus(mAudioFocusListener);
    }

    /** The video was taken over by another player: back to normal. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        getGSYVideoManager().releaseMediaPlayer();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState != CURRENT_STATE_PREPAREING) {
            mStateBeforeBuffering = mCurrentState;
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END && mStateBeforeBuffering != -1) {
            setStateAndUi(mStateBeforeBuffering);
            mStateBeforeBuffering = -1;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferPercent = percent;
    }

    @Override
    public void onSeekComplete() {
    }

    /** No surface is drawn, so a new video size changes nothing. */
    @Override
    public void onVideoSizeChanged() {
    }

    /** Audio focus lost to another app: the video is released; the next start prepares it again. */
    protected void onLossAudio() {
        if (isInPlayback() && isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }

    /** Called once a video is shown on this player (after prepare, or on a player taking it over). */
    public void onSurfaceUpdated(Surface surface) {
    }

    /** Called on the full-screen copy when it is removed; true: its surface may be released. */
    public boolean onSurfaceDestroyed(Surface surface) {
        return true;
    }

    protected void setDisplay(Surface surface) {
        getGSYVideoManager().setDisplay(surface);
    }

    /**
     * soundTouch is ignored in this stub; in GSYVideoPlayer it asks the player to keep the sound's
     * pitch at the new speed.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        getGSYVideoManager().setSpeed(speed);
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Releases the video if this player shows it. */
    public void release() {
        cancelProgressTimer();
        mHandler.removeCallbacks(mDismissControlTask);
        if (isCurrentMediaListener()) {
            GSYVideoBaseManager manager = getGSYVideoManager();
            manager.releaseMediaPlayer();
            manager.setListener(null);
            manager.setLastListener(null);
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    protected GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected boolean isCurrentMediaListener() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        return manager.listener() == this || manager.lastListener() == this;
    }

    private boolean isInPlayback() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        return getGSYVideoManager().getDuration();
    }

    public int getCurrentPositionWhenPlaying() {
        return isInPlayback() && mCurrentState != CURRENT_STATE_PREPAREING ? getGSYVideoManager().getCurrentPosition() : 0;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    /** The stand-in has no animation, pause frame or sensor rotation: these options change nothing. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setShowPauseCover(boolean showPauseCover) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    // ----------------------------------------------------------------------------- progress and controls

    /** Sets the state and shows its UI. The progress timer runs while the playing UI is shown. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mDismissControlTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                startDismissControlTimer();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    private void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    private void onProgressTick() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) return;
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        setProgressAndTime(duration > 0 ? (int) (position * 100L / duration) : 0, mBufferPercent, position, duration);
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
    }

    /** Bar in percent, times in ms. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
    }

    private void startDismissControlTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
        mHandler.postDelayed(mDismissControlTask, mDismissControlTime);
    }

    private void hideControls() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingClear();
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            changeUiToPlayingBufferingClear();
        } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
            changeUiToPrepareingClear();
        }
    }

    private void seekTo(long position) {
        getGSYVideoManager().seekTo(position);
        mCurrentPosition = (int) position;
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL && !TextUtils.isEmpty(mUrl)) {
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
                clickStartIcon();
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                backFromFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v.getId() == getResources().getIdentifier("back", "id", getContext().getPackageName())
                && mIfCurrentIsFullscreen) {
            backFromFull(getContext());
        }
    }

    /** Touches on surface_container: a tap toggles the controls; a drag seeks (sideways), or sets the
     * brightness (left half) or the volume (right half). */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangePosition = mChangeVolume = mBrightness = false;
                mDownPosition = getCurrentPositionWhenPlaying();
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mHandler.removeCallbacks(mDismissControlTask);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if (!mChangePosition && !mChangeVolume && !mBrightness
                        && (Math.abs(deltaX) > mThreshold || Math.abs(deltaY) > mThreshold)) {
                    if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                        mChangePosition = mHadPlay && isInPlayback();
                        if (mChangePosition) cancelProgressTimer();
                    } else if (mDownX < getWidth() / 2f) {
                        mBrightness = true;
                    } else {
                        mChangeVolume = true;
                    }
                }
                if (mChangePosition || mChangeVolume || mBrightness) touchSurfaceMove(deltaX, deltaY, y);
                break;
            case MotionEvent.ACTION_UP:
                if (mChangePosition) {
                    seekTo(mSeekTimePosition);
                    if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
                } else if (mBrightness) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
                } else if (mChangeVolume) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
                } else {
                    onClickUiToggle();
                    if (mVideoAllCallBack != null && mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                    } else if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                    }
                }
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                startDismissControlTimer();
                break;
            default:
                break;
        }
        return true;
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (mChangePosition) {
            int total = getDuration();
            mSeekTimePosition = (int) Math.max(0, Math.min(total, mDownPosition + total * deltaX / mScreenWidth / mSeekRatio));
            showProgressDialog(deltaX, CommonUtil.stringForTime(mSeekTimePosition), mSeekTimePosition,
                    CommonUtil.stringForTime(total), total);
        } else if (mChangeVolume) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, mGestureDownVolume + (int) (-deltaY * 3 * max / mScreenHeight)));
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showVolumeDialog(-deltaY, volume * 100 / max);
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            onBrightnessSlide(-deltaY / mScreenHeight);
            mDownY = y;
        }
    }

    /** Changes the window's brightness by percent (of the full range) and shows it. */
    protected void onBrightnessSlide(float percent) {
        Window window = ((Activity) getActivityContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float current = lp.screenBrightness <= 0 ? 0.5f : lp.screenBrightness;
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, current + percent));
        window.setAttributes(lp);
        showBrightnessDialog(lp.screenBrightness);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
        mHandler.removeCallbacks(mDismissControlTask);
    }

    /** Seeks to the bar's percent of the video. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mHadPlay && isInPlayback() && mCurrentState != CURRENT_STATE_PREPAREING) {
            seekTo((long) getDuration() * seekBar.getProgress() / 100);
            if (mVideoAllCallBack != null && mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            startProgressTimer();
        }
        dismissProgressDialog();
        startDismissControlTimer();
    }

    protected Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    // ----------------------------------------------------------------------------- UI of each state

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    private void showControls(int top, int bottom, int start, int loading, int thumb) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
    }

    /** Taps switch the controls of the current state between shown and hidden. */
    protected void onClickUiToggle() {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (shown) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow();
        } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            changeUiToCompleteShow();
        }
    }

    /** The stand-in has no icons of its own: a subclass draws the start button per state. */
    protected void updateStartImage() {
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToNormal() {
        showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        startProgressTimer();
    }

    protected void changeUiToPlayingClear() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        startProgressTimer();
    }

    protected void changeUiToPauseShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPauseClear() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToError() {
        showControls(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    // ----------------------------------------------------------------------------- gesture dialogs

    private Dialog newDialog(int layoutId) {
        Dialog dialog = new Dialog(getActivityContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    /** percent: brightness 0..1; shown in the layout's app_video_brightness text if there is one. */
    protected void showBrightnessDialog(float percent) {
        if (mBrightnessDialog == null) mBrightnessDialog = newDialog(getBrightnessLayoutId());
        TextView text = find(mBrightnessDialog, "app_video_brightness");
        if (text != null) text.setText((int) (percent * 100) + "%");
        if (!mBrightnessDialog.isShowing()) mBrightnessDialog.show();
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) mVolumeDialog = newDialog(getVolumeLayoutId());
        ProgressBar bar = find(mVolumeDialog, "volume_progressbar");
        if (bar != null) bar.setProgress(volumePercent);
        if (!mVolumeDialog.isShowing()) mVolumeDialog.show();
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (mProgressDialog == null) mProgressDialog = newDialog(getProgressDialogLayoutId());
        TextView current = find(mProgressDialog, "tv_current");
        TextView duration = find(mProgressDialog, "tv_duration");
        ProgressBar bar = find(mProgressDialog, "duration_progressbar");
        if (current != null) current.setText(seekTime);
        if (duration != null) duration.setText(" / " + totalTime);
        if (bar != null && totalTimeDuration > 0) bar.setProgress((int) (seekTimePosition * 100L / totalTimeDuration));
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) mBrightnessDialog.dismiss();
    }

    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null) mVolumeDialog.dismiss();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    // ----------------------------------------------------------------------------- full screen

    /** The full-screen copy while it is shown, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** Shows a full-screen copy of this player (same class, made with (Context, true)) over the
     * Activity's content; the copy takes over the video and the callback. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null && bar.isShowing()) {
            bar.hide();
            full.mActionBarHidden = true;
        }
        Window window = activity.getWindow();
        if (statusBar && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mStatusBarHidden = true;
        }
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cancelProgressTimer();
        mHandler.removeCallbacks(mDismissControlTask);
        mFullPlayer = full;
        full.mNormalPlayer = this;
        GSYVideoBaseManager manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.setLastListener(this);
            manager.setListener(full);
        }
        copyStateTo(full);
        full.setStateAndUi(mCurrentState);
        if (mHadPlay && isInPlayback()) full.onSurfaceUpdated(full.mSurface);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    private void copyStateTo(GSYBaseVideoPlayer to) {
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mMapHeadData = mMapHeadData;
        to.mLooping = mLooping;
        to.mSpeed = mSpeed;
        to.mCache = mCache;
        to.mCachePath = mCachePath;
        to.mSeekOnStart = mSeekOnStart;
        to.mHadPlay = mHadPlay;
        to.mNeedShowWifiTip = mNeedShowWifiTip;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mDismissControlTime = mDismissControlTime;
        to.mBufferPercent = mBufferPercent;
        to.mCurrentPosition = mCurrentPosition;
        to.mStateBeforeBuffering = mStateBeforeBuffering;
        to.mPauseBeforePrepared = mPauseBeforePrepared;
        to.mCurrentState = mCurrentState;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(mTitle);
        if (mProgressBar != null && to.mProgressBar != null) to.mProgressBar.setProgress(mProgressBar.getProgress());
        if (mCurrentTimeTextView != null && to.mCurrentTimeTextView != null) to.mCurrentTimeTextView.setText(mCurrentTimeTextView.getText());
        if (mTotalTimeTextView != null && to.mTotalTimeTextView != null) to.mTotalTimeTextView.setText(mTotalTimeTextView.getText());
    }

    /** Removes the full-screen copy shown in the context's Activity and gives the video back to the
     * inline player; true if there was a copy. */
    public boolean backFromFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewById(FULLSCREEN_ID);
        if (!(view instanceof GSYVideoPlayer)) return false;
        GSYBaseVideoPlayer full = (GSYBaseVideoPlayer) view;
        GSYBaseVideoPlayer normal = full.mNormalPlayer;
        full.cancelProgressTimer();
        full.mHandler.removeCallbacks(full.mDismissControlTask);
        full.dismissProgressDialog();
        full.dismissVolumeDialog();
        full.dismissBrightnessDialog();
        content.removeView(full);
        full.onSurfaceDestroyed(full.mSurface);
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (full.mActionBarHidden && bar != null) bar.show();
        if (full.mStatusBarHidden) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (normal != null) {
            normal.mFullPlayer = null;
            GSYVideoBaseManager manager = getGSYVideoManager();
            if (manager.listener() == full) {
                manager.setListener(normal);
                manager.setLastListener(null);
            }
            normal.resolveNormalVideoShow(full, content, (GSYVideoPlayer) full);
        }
        if (full.mVideoAllCallBack != null) full.mVideoAllCallBack.onQuitFullscreen(full.mOriginUrl, full.mTitle, normal);
        return true;
    }

    /** On the inline player back from full screen: takes the copy's state and shows it. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) ((GSYBaseVideoPlayer) gsyVideoPlayer).copyStateTo(this);
        setDisplay(mSurface);
        setStateAndUi(mCurrentState);
        if (mHadPlay && isInPlayback()) onSurfaceUpdated(mSurface);
    }

    /** Landscape shows the full-screen copy, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null && !mIfCurrentIsFullscreen) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mFullPlayer != null) {
            mFullPlayer.backFromFull(activity);
        }
    }
}
