/*
 * Holds one shared audio player for a course's chapter list, built on Android's MediaPlayer, and
 * records how far each chapter has been heard. A caller runs init once, then sets a list and a
 * position; play(int) loads a chapter (a finished local download when one exists), and the
 * prepared callback seeks and starts it. While playing, a main-thread Runnable polls the position,
 * saves it, counts listening ticks and watches for a stalled position at raised speed. Pausing,
 * completion and chapter changes upload a progress percentage, and event methods patch the cached
 * chapter beans. mState moves IDLE, PREPARE, PLAY, PAUSE and gates most public calls.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.listener.OnPlayerEventListener;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.receiver.NoisyAudioStreamReceiver;
import com.lordenor.geilitongxue.business.course.receiver.ScreenStatusReceiver;
import com.lordenor.geilitongxue.business.course.storage.PlayerManagerStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 音乐管理器
 * @包名 com.lordenor.geilitongxue.business.course.player
 */
public class PlayerManager implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = "音乐播放服务";
    /** 初始无效状态*/
    public static final int STATE_IDLE = 0;
    /** 初始化完成*/
    public static final int STATE_PREPARE = 1;
    /** 播放*/
    public static final int STATE_PLAY = 2;
    /** 暂停*/
    public static final int STATE_PAUSE = 3;
    /** 倍速播放进度更新时间 */
    private static final int UPDATE_PROGRESS_MULTIPLE_1 = 1000;
    /**
     * About 1000 / 1.3 and 1000 / 1.5 ms, so at 1.3x or 1.5x speed each progress tick still covers
     * roughly one second of audio.
     */
    private static final int UPDATE_PROGRESS_MULTIPLE_103 = 770;
    private static final int UPDATE_PROGRESS_MULTIPLE_105 = 667;

    /**
     * Sleep timer lengths in milliseconds, for example 30 * 60 * 1000 = 1,800,000 ms for thirty
     * minutes.
     */
    public static final long PLAYER_SLEEP_0 = 0;
    public static final long PLAYER_SLEEP_30 = 30 * 60 * 1000;
    public static final long PLAYER_SLEEP_60 = 60 * 60 * 1000;
    public static final long PLAYER_SLEEP_90 = 90 * 60 * 1000;

    private Context mContext;
    /** 播放状态*/
    private int mState = STATE_IDLE;
    /**
     * Null until init runs, so adding or removing a listener before init is silently ignored.
     */
    private List<OnPlayerEventListener> mOnPlayerEventListeners;
    private List<CourseCatalogueChildrenListBean> mChapterList;
    /** 当前播放的课节位置*/
    private int mPlayPosition;
    /** 当前播放的位置因为更新播放进度条*/
    private int mLastProgress;
    /** 进度更新时间*/
    private int mMultiple = UPDATE_PROGRESS_MULTIPLE_1;
    /** 最小连续听课进度上传时间*/
    private static final int MIN_LISTEN_PROGRESS = 3;
    //音频管理器
    private AudioFocusManager mAudioFocusManager;
    private MediaPlayer mMediaPlayer;
    private Handler mHandler;
    private IntentFilter mNoisyFilter;
    private NoisyAudioStreamReceiver mNoisyAudioStreamReceiver;
    private ScreenStatusReceiver mScreenStatusReceiver;
    private IntentFilter mScreenStatusFilter;
    private long mSleepTime = 0;
    /**
     * One-shot flag read in onPrepared: seek to the chapter's lastListenTime; next() and
     * previous() clear it.
     */
    private boolean isSeekToPlay;
    /**
     * One-shot flag read in onPrepared: seek to the saved last progress, applied after the
     * isSeekToPlay seek and so overriding it.
     */
    private boolean isPlayLastProgress;
    private boolean isScreenOnOrUnlock = true;
    //已经注册全局广播
    private boolean isRegisterNoisyReceiver;
    /**
     * Counts progress ticks since the last start or upload, not milliseconds; saveChapterListen
     * compares it with MIN_LISTEN_PROGRESS and then resets it.
     */
    private int mChapterListenTime;
    /**
     * Number of ticks in a row at a non-1.0 speed that read the same position as the tick before.
     */
    private int mRepetitionCount;

    /**
     * Private so the only instance is the one held in SingletonHolder.
     */
    private PlayerManager() {

    }

    //上次的播放进度
    public void playLastProgress() {
        // Only sets the flag; the seek happens on the next onPrepared, and only when the stored
        // progress is not zero.
        isPlayLastProgress = true;
    }

    /**
     * 设置屏幕是否处于亮屏或解锁状态
     * */
    public void setScreenOnOrUnlock(boolean isScreenOnOrUnlock) {
        // Set from outside, for instance by the screen receiver; starts as true and is never
        // changed inside this class.
        this.isScreenOnOrUnlock = isScreenOnOrUnlock;
    }

    public boolean isScreenOnOrUnlock() {
        return isScreenOnOrUnlock;
    }

    //保存当前播放进度
    public void setPlayLastProgress() {
        // Reads the live player position, so the player must already exist (init has run).
        PlayerManagerStorage.putPlayLastProgress(mMediaPlayer.getCurrentPosition());
    }

    //保存当前播放进度
    public void setPlayLastProgress(int progress) {
        PlayerManagerStorage.putPlayLastProgress(progress);
    }

    //获取当前保存的播放进度
    public int getPlayLastProgress() {
        return PlayerManagerStorage.getPlayLastProgress();
    }

    /**
     * Keeps the field and storage in step; getPlayPosition reads storage, not this field.
     */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
        PlayerManagerStorage.putPlayPosition(mPlayPosition);
    }

    /**
     * Returns the stored value, which init copies into mPlayPosition so a restart resumes on the
     * same chapter.
     */
    public int getPlayPosition() {
        return PlayerManagerStorage.getPlayPosition();
    }

    /** 设置准备完成后是否跳转到上次听课的位置*/
    public void setSeekToPlay(boolean seekToPlay) {
        isSeekToPlay = seekToPlay;
    }

    /**
     * Persists the list and keeps the same list object in memory, so the update methods below
     * change the beans that were passed in.
     */
    public void setPlayList(List<CourseCatalogueChildrenListBean> lists) {
        PlayerManagerStorage.putPlayLists(lists);
        mChapterList = lists;
    }

    public List<CourseCatalogueChildrenListBean> getPlayList() {
        return mChapterList;
    }


    /**
     * A listener already in the list is not added twice, so each event reaches it once.
     */
    public void addOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        if (mOnPlayerEventListeners != null) {
            if (!mOnPlayerEventListeners.contains(onPlayerEventListener)) {
                mOnPlayerEventListeners.add(onPlayerEventListener);
            }
        }
    }

    public void removeOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        if (mOnPlayerEventListeners != null) {
            if(onPlayerEventListener != null) {
                mOnPlayerEventListeners.remove(onPlayerEventListener);
            }
        }
    }

    /**
     * 单例模式
     */
    public static PlayerManager getInstance() {
        // The holder class creates the instance on first access, but its fields stay null until
        // init(Context) is called.
        return SingletonHolder.sInstance;
    }

    /**
     * Must run once before any other call: it creates the player, handler, receivers and listener
     * list that the other methods use without null checks.
     */
    public void init(Context context) {
        mContext = context;
        mPlayPosition = getPlayPosition();
        mMultiple = getMultipleUpdateTime();
        //从本地存储中获取播放列表
        mChapterList = PlayerManagerStorage.getPlayList();
        mOnPlayerEventListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
        mMediaPlayer = new MediaPlayer();
        mAudioFocusManager = new AudioFocusManager(context);
        mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mNoisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
        mScreenStatusReceiver = new ScreenStatusReceiver();
        mScreenStatusFilter = new IntentFilter();
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_ON);
        //解锁
        mScreenStatusFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered for good here and unregistered only in onDestroy, so onDestroy must follow a
        // call to init.
        mContext.registerReceiver(mScreenStatusReceiver, mScreenStatusFilter);
        // All four callbacks come back to this object; onPrepared is what starts playback after
        // play() calls prepareAsync.
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);

    }
    /*** 将要播放的节点经过判断后调用播放*/
    public void play(int playPosition) {
        // Positions outside 0..size-1, or an empty or null list, are ignored without changing the
        // stored position.
        if (mChapterList != null && mChapterList.size() != 0) {
            if (playPosition >= 0 && playPosition <= mChapterList.size() - 1) {
                CourseCatalogueChildrenListBean willChapter = mChapterList.get(playPosition);
                // Read before setPlayPosition, so this is the chapter that was current before the
                // switch.
                CourseCatalogueChildrenListBean chapter = getPlayChapter();
                // The new position is saved even when the chapter is not reloaded, e.g. playing id
                // 57 at index 2 and calling play(2) keeps playing without a restart, while play(3)
                // with another id reloads.
                setPlayPosition(playPosition);
                if (chapter == null) {
                    play(willChapter);
                } else {
                    if (!isPlay()) {
                        play(willChapter);
                    } else {
                        if (willChapter.courseCatalogueId != chapter.courseCatalogueId) {
                            play(willChapter);
                        }
                    }
                }
            }
        }
    }

    private void play(CourseCatalogueChildrenListBean chapter) {
        LogUtils.e(TAG, "播放当前线程 " + Thread.currentThread().getName());
        if (chapter == null) {
            return;
        }
        // When a download task for the chapter URL is finished and its file still exists, the
        // local path is played and listeners get 100% buffering at once; if the file is gone the
        // task is cancelled and the network URL is used.
        if (mMediaPlayer != null) {
            try {
                String playUrl = chapter.playAddress;
                if (DownloadManager.taskExists(mContext, chapter.playAddress)) {
                    DownloadEntity entity = DownloadManager.getDownloadEntity(mContext, chapter
                            .playAddress);
                    // 状态 1 表示下载完成
                    if (entity != null && entity.getState() == 1) {
                        //判断文件是否删除,如果删除了则删除下载列表和下载文件
                        boolean isFileExists = FileUtils.isFileExists(entity.getDownloadPath());
                        if (isFileExists) {
                            playUrl = entity.getDownloadPath();
                            for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
                                listener.onBufferingUpdate(mMediaPlayer, 100);
                            }
                        } else {
                            DownloadManager.cancel(mContext, entity.getUrl());
                        }
                    }
                }
                LogUtils.e(TAG, "播放的地址" + playUrl + " 当前线程 " + Thread.currentThread().getName());
                //开始制定装载数据源,通知监听prepare的状态
                mMediaPlayer.reset();
                // reset() just before this puts the player back in its idle state, which
                // setDataSource requires when a chapter was loaded before.
                mMediaPlayer.setDataSource(playUrl);
                mMediaPlayer.prepareAsync();
                // PREPARE lasts until onPrepared fires; playPause in this state stops instead of
                // waiting.
                mState = STATE_PREPARE;
                //在通知栏里显示播放信息
                PlayerNotification.getInstance().showPlay(chapter);
                MediaSessionManager.get().updateMetaData(chapter);
                MediaSessionManager.get().updatePlaybackState();
                for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
                    listener.onPlayerChanged(chapter);
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("播放错误");
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // pause() saves the position and progress before listeners hear about the error.
        pause();
        for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
            listener.onPlayerError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion for it.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.e(TAG, "音频准备完成当前线程 " + Thread.currentThread().getName());
        // Uses the chapter at mPlayPosition, which play(int) has already updated to the chapter
        // being prepared.
        CourseCatalogueChildrenListBean chapter = getPlayChapter();
        if (chapter != null) {
            boolean isExist = DownloadManager.taskExists(mContext, chapter.playAddress);
            if (isExist) {
                DownloadEntity entity = DownloadManager.getDownloadEntity(mContext, chapter
                        .playAddress);
                //查看文件是否完成下载
                if (entity != null && entity.getState() == 1) {
                    //判断下载的文件是否仍然存在
                    boolean isFileExists = FileUtils.isFileExists(entity.getDownloadPath());
                    if (isFileExists) {
                        for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
                            listener.onBufferingUpdate(mMediaPlayer, 100);
                        }
                    }
                }
            }

            //处理听课进度跳转
            if (isSeekToPlay && chapter.isHearOut != 1) {
                // lastListenTime is in seconds while seekTo takes milliseconds, e.g. 95 becomes
                // 95000; chapters already heard out start from the beginning.
                mMediaPlayer.seekTo(chapter.lastListenTime * 1000);
                isSeekToPlay = false;
            }

            //根据标示结合保存上次的播放进度来播放
            int lastProgress = getPlayLastProgress();
            //是否播放上次中途退出
            if (isPlayLastProgress && lastProgress != 0) {
                // Runs after the chapter seek, so a saved progress wins when both flags are set.
                mMediaPlayer.seekTo(getPlayLastProgress());
                isPlayLastProgress = false;
            }
            // start() accepts the PREPARE state set by play(), so playback begins as soon as
            // preparing ends.
            start();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.e(TAG, "onCompletion " + "当前进度 " + mMediaPlayer.getCurrentPosition() + "总进度 " +
                mMediaPlayer.getDuration() + "当前线程 " + Thread.currentThread().getName());
        // Ending before the full duration while offline is taken as a cut stream: the chapter
        // pauses at its current point instead of being marked complete.
        if (mMediaPlayer.getCurrentPosition() < mMediaPlayer.getDuration()) {
            if (!NetworkUtils.isConnected()) {
                pause();
                return;
            }
        } 
        CourseCatalogueChildrenListBean chapter = getPlayChapter();
        if (chapter == null) {
            return;
        }
        for (OnPlayerEventListener onPlayerEventListener : mOnPlayerEventListeners) {
            onPlayerEventListener.onCompletion(chapter, mMediaPlayer.getDuration());
        }

        // The pause passes the duration, so saveChapterListen sees position == duration and
        // uploads 100% even after a short listen. The saved progress is cleared after it, so the
        // next resume does not seek to the end.
        //保存听课进度
        pause(mMediaPlayer.getDuration());
        // Runs after the pause so the zero replaces the value pause stored, and if the chapter has
        // an exercise it moves on to the next one.
        setPlayLastProgress(0);
        //存在练习就直接进行跳转下一节
        if (chapter.isEvaluate) {
            next();
        }
    }


    /***
     * 根据播放按钮后的位置决定接下来的操作，决定action的类型*/
    public void playPause() {
        LogUtils.e(TAG, "playPause" + "当前线程 " + Thread.currentThread().getName());
        // IDLE, the last branch, reloads the current chapter, which covers the first play after
        // init and playback after stop().
        if (isPrepare()) {
            stop();
        } else if (isPlay()) {
            pause();
        } else if (isPause()) {
            start();
        } else {
            play(getPlayChapter());
        }
    }

    public void start() {
        LogUtils.e(TAG, "start" + "当前线程 " + Thread.currentThread().getName());
        CourseCatalogueChildrenListBean chapter = getPlayChapter();
        if (chapter == null) {
            return;
        }
        // Only a prepared or paused player can start; calls in PLAY or IDLE are ignored.
        if (!isPrepare() && !isPause()) {
            return;
        }
        // When audio focus is refused nothing changes and the player stays in its current state.
        if (mAudioFocusManager.requestAudioFocus()) {
            try {
                //每次恢复播放都重新计算连续播放时间
                mChapterListenTime = 0;

                // Set before setPlaybackParams because that method only changes speed while
                // isPlay() is true.
                mState = STATE_PLAY;
                setPlaybackParams(getPlayerMultiple());
                mMediaPlayer.start();
                // Removing first keeps a single progress loop running even if start is reached
                // again.
                mHandler.removeCallbacks(mProgressRun);
                mHandler.post(mProgressRun);
                // Registered on each start and unregistered on each pause; the flag lets pause and
                // onDestroy unregister only when registered.
                mContext.registerReceiver(mNoisyAudioStreamReceiver, mNoisyFilter);
                isRegisterNoisyReceiver = true;

                //在通知栏里显示播放信息
                PlayerNotification.getInstance().showPlay(chapter);
                MediaSessionManager.get().updatePlaybackState();
                for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
                    listener.onPlayerStart();
                }
            } catch (IllegalStateException e) {
                ToastUtils.showShort("播放开始的时候出错了");
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停并放弃音频焦点
     * 保存听课进度
     */
    public void pause() {
        if (isIdle()) {
            return;
        }
        // The four-argument pause acts only in PLAY, so from PREPARE or PAUSE these wrappers
        // change nothing.
        pause(true, mMediaPlayer.getCurrentPosition());
    }

    /**
     * 暂停并放弃音频焦点
     * 保存听课进度
     */
    public void pause(int progress) {
        if (isIdle()) {
            return;
        }
        pause(true, progress);
    }

    /**
     * 暂停
     *
     * @param abandonAudioFocus 是否放弃音频焦点
     */
    public void pause(boolean abandonAudioFocus) {
        if (isIdle()) {
            return;
        }
        pause(abandonAudioFocus, mMediaPlayer.getCurrentPosition());
    }

    /**
     * 保存听课进度
     */
    public void pause(boolean abandonAudioFocus, int progress) {
        LogUtils.e(TAG, "pause" + "当前线程 " + Thread.currentThread().getName());
        // Every other state returns without saving, so a second pause does not upload progress
        // again.
        if (isPlay()) {
            if (abandonAudioFocus) {
                //放弃音频焦点
                mAudioFocusManager.abandonAudioFocus();
            }
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                // A player in the Error state (onError) rejects pause. The rest still runs, so the
                // state turns to PAUSE and the progress is saved.
                e.printStackTrace();
            }
            mState = STATE_PAUSE;
            mHandler.removeCallbacks(mProgressRun);
            if (isRegisterNoisyReceiver) {
                mContext.unregisterReceiver(mNoisyAudioStreamReceiver);
                isRegisterNoisyReceiver = false;
            }
            CourseCatalogueChildrenListBean chapter = getPlayChapter();
            PlayerNotification.getInstance().showPause(chapter);
            MediaSessionManager.get().updatePlaybackState();
            for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
                listener.onPlayerPasue();
            }

            // The given progress is stored for resuming and then sent as listening progress;
            // onCompletion passes the duration here.
            setPlayLastProgress(progress);
            //保存听课进度
            saveChapterListen(progress);
        }
    }

    public void stop() {
        LogUtils.e(TAG, "stop" + "当前线程 " + Thread.currentThread().getName());
        if (isIdle()) {
            return;
        }
        pause();
        // pause() acts only while playing, so from PREPARE this just drops the pending prepare and
        // returns to IDLE.
        mMediaPlayer.reset();
        mState = STATE_IDLE;
    }

    public void seekTo(int progress) {
        // No state check here: the seek goes straight to the player and the media session is
        // refreshed.
        mMediaPlayer.seekTo(progress);
        MediaSessionManager.get().updatePlaybackState();
    }

    public void next() {
        LogUtils.e(TAG, "next" + "当前线程 " + Thread.currentThread().getName());
        isSeekToPlay = false;
        if (mChapterList == null || mChapterList.size() == 0) {
            return;
        }
        int playPosition = 0;
        //保存听课进度
        if (mChapterListenTime > MIN_LISTEN_PROGRESS) {
            // Progress is uploaded before the position changes, so it counts for the chapter that
            // was playing.
            saveChapterListen(mMediaPlayer.getCurrentPosition());
        }
        // Past the last index it wraps to the first, e.g. with 5 chapters position 4 moves to 0.
        if (mPlayPosition + 1 > mChapterList.size() - 1) {
            playPosition = 0;
        } else {
            if ((mPlayPosition + 1) < mChapterList.size()) {
                playPosition = mPlayPosition + 1;
            } else {
                playPosition = 0;
            }
        }
        play(playPosition);
    }

    public void previous() {
        LogUtils.e(TAG, "previous" + "当前线程 " + Thread.currentThread().getName());
        isSeekToPlay = false;
        if (mChapterList == null || mChapterList.size() == 0) {
            return;
        }
        int playPosition = 0;
        //保存听课进度
        if (mChapterListenTime > MIN_LISTEN_PROGRESS) {
            saveChapterListen(mMediaPlayer.getCurrentPosition());
        }
        // At the first chapter nothing plays; unlike next() there is no wrap to the end.
        if (mPlayPosition - 1 < 0) {
            return;
        } else {
            if ((mPlayPosition - 1) < mChapterList.size()) {
                playPosition = mPlayPosition - 1;
            } else {
                playPosition = 0;
            }
        }
        play(playPosition);
    }

    /**
     * Returns null for a missing list or an out-of-range position, which makes start, onPrepared
     * and onCompletion return early.
     */
    public CourseCatalogueChildrenListBean getPlayChapter() {
        if (mChapterList == null || mChapterList.size() == 0) {
            return null;
        }
        if (mPlayPosition < 0 || mPlayPosition > mChapterList.size() - 1) {
            return null;
        }
        return mChapterList.get(mPlayPosition);
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * 初始无效状态,准备,播放,暂停四种状态
     */
    public boolean isIdle() {
        return mState == STATE_IDLE;
    }

    public boolean isPrepare() {
        return mState == STATE_PREPARE;
    }

    public boolean isPlay() {
        return mState == STATE_PLAY;
    }

    public boolean isPause() {
        return mState == STATE_PAUSE;
    }

    public int getPlayerState() {
        return mState;
    }

    public float getPlayerMultiple() {
        return PlayerManagerStorage.getPlayerMultiple();
    }
    public void setPlayerMultiple(float multiple) {

        // Only 1.0, 1.3 and 1.5 change the tick interval; any other speed is still stored and
        // applied but keeps the previous interval.
        if (multiple == 1.0f) {
            mMultiple = UPDATE_PROGRESS_MULTIPLE_1;
        } else if (multiple == 1.3f) {
            mMultiple = UPDATE_PROGRESS_MULTIPLE_103;
        } else if (multiple == 1.5f) {
            mMultiple = UPDATE_PROGRESS_MULTIPLE_105;
        }
        PlayerManagerStorage.putPlayerMultiple(multiple);

        setPlaybackParams(multiple);
    }
    /**
     * 获取当前倍速更新的时间
     * */
    private int getMultipleUpdateTime() {
        float multiple = getPlayerMultiple();
        int operationTime = UPDATE_PROGRESS_MULTIPLE_1;
        // Picks the tick interval from the stored speed so init restores it after a restart;
        // unknown speeds fall back to 1000 ms.
        if (multiple == 1.0f) {

        } else if (multiple == 1.3f) {
            operationTime = UPDATE_PROGRESS_MULTIPLE_103;
        } else if (multiple == 1.5f) {
            operationTime = UPDATE_PROGRESS_MULTIPLE_105;
        }
        return operationTime;
    }

    private void setPlaybackParams(float multiple) {
        try {
            // Speed changes need API 23 and a playing player; otherwise the stored speed is
            // applied by the next start().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isPlay()) {
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(multiple));
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }  catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getSleepTime() {
        return mSleepTime;
    }

    public void setSleepTime(long sleepTime) {
        mSleepTime = sleepTime;
    }

    public int getPlaySecond() {
        return mChapterListenTime;
    }

    public void sleep(long millisecond) {
        mSleepTime = millisecond;
        QuitTimer.getInstance().start(millisecond);
    }

    private Runnable mProgressRun = new Runnable() {

        @Override
        public void run() {
            // The loop stops itself outside PLAY, since it reposts only from the branch below.
            if (isPlay()) {
                for (OnPlayerEventListener listener : mOnPlayerEventListeners) {
                    listener.onPlayerProgress(mMediaPlayer.getCurrentPosition(),
                            mMediaPlayer.getDuration());
                }
                LogUtils.e("当前播放进度 " + mMediaPlayer.getCurrentPosition());
                int currentPosition = mMediaPlayer.getCurrentPosition();
                float playerMultiple = getPlayerMultiple();
                //倍速播放时检测进度是否停滞
                if (mLastProgress == currentPosition && playerMultiple != 1.0f) {
                    // Only counted at raised speed, so a stall at 1.0x never triggers the restart
                    // below.
                    mRepetitionCount++;
                } else {
                    mRepetitionCount = 0;
                }
                // After four stalled ticks in a row, e.g. about 4 x 770 ms at 1.3x, playback drops
                // to 1.0x and reloads the chapter, resuming from the position pause just saved
                // through playLastProgress.
                if (mRepetitionCount == 4) {
                    pause();
                    ToastUtils.showShort("倍速播放错误，已重新开始播放");
                    mLastProgress = 0;
                    mRepetitionCount = 0;
                    setPlayerMultiple(1.0f);
                    playLastProgress();
                    // play() leaves the state at PREPARE, so this setPlaybackParams call has no
                    // effect; start() after preparing applies the 1.0 speed.
                    play(getPlayChapter());
                    setPlaybackParams(getPlayerMultiple());
                } else {
                    mLastProgress = currentPosition;
                    setPlayLastProgress(currentPosition);
                    //连续播放时间
                    mChapterListenTime += 1;
                    // Reposts itself at the speed's interval, so mChapterListenTime rises by one
                    // per tick.
                    mHandler.postDelayed(mProgressRun, mMultiple);
                }
            }
        }
    };

    /**
     * @功能 保存听课进度
     */
    public void saveChapterListen(int currentPostion) {
        CourseCatalogueChildrenListBean chapter = getPlayChapter();
        if (chapter == null) {
            return;
        }
        //连续听课超过最小时间或已播放到结尾时才上传进度
        if (mChapterListenTime > MIN_LISTEN_PROGRESS || currentPostion == mMediaPlayer.getDuration()) {
            // Percent is position over duration, truncated, e.g. 45000 / 180000 ms gives 25; a
            // position equal to the duration gives 100 even after a short listen.
            double totalProgress = currentPostion / (double) mMediaPlayer.getDuration();
            int percent = (int) (totalProgress * 100);
            UpdateChapterProgressService.sendCatalogueListen(mContext, chapter.courseCatalogueId,
                    percent > 100 ? 100 : percent, chapter.isEvaluate, mChapterListenTime,
                    chapter.productId, chapter.courseId, currentPostion);
            //重新开始计算当前课节连续播放时间
            mChapterListenTime = 0;
        }
    }

    public void saveChapterListen() {
        if (isPlay()) {
            saveChapterListen(mMediaPlayer.getCurrentPosition());
        }
    }

    //保存上一次保存的听课进度
    public void saveLastChapterListen() {
        CourseCatalogueChildrenListBean chapter = getPlayChapter();
        if (chapter == null) {
            return;
        }
        int lastPlayProgress = getPlayLastProgress();
        if (lastPlayProgress != 0) {
            // playTime is taken as seconds and scaled to ms, e.g. saved 90000 ms of a 300 s
            // chapter gives 30%; the tick count is sent but not reset here.
            double totalProgress = (double)lastPlayProgress / (double) (chapter.playTime * 1000);
            int percent = (int) (totalProgress * 100);
            UpdateChapterProgressService.sendCatalogueListen(mContext, chapter.courseCatalogueId,
                    percent > 100 ? 100 : percent, chapter.isEvaluate, mChapterListenTime,
                    chapter.productId, chapter.courseId, lastPlayProgress);
        }
    }

    public void updateChapterListen(ChapterListenerProgressEventbus  event) {
        if (event == null) {
            return;
        }
        if (mChapterList == null) {
            return;
        }
        CourseCatalogueChildrenListBean bean = new CourseCatalogueChildrenListBean();
        bean.courseCatalogueId = event.courseCatalogueId;
        // indexOf gets a probe bean holding only the id, so finding the chapter depends on how the
        // bean type defines equals.
        int index = mChapterList.indexOf(bean);
        if (index != -1) {
            CourseCatalogueChildrenListBean listBean = mChapterList.get(index);
            //如果听过了,不在处理
            if (listBean.isHearOut != 1) {
                //如果听完了完成百分比100%,则设置已完成,否则更新听课进度最后的播放时间
                if (event.percent == 100) {
                    listBean.isHearOut = 1;
                    listBean.catalogueListenProgress = "已完成";
                } else {
                    // Percent already reached comes from lastListenTime over playTime, e.g. 60 of
                    // 300 gives 20; an event of 35 then sets the label to 35% and lastListenTime
                    // to 105, while lower percents are ignored.
                    double lastLength = (double) listBean.lastListenTime / (double) listBean.playTime;
                    int lastProgress = (int) (lastLength * 100);
                    int currentProgress = event.percent;
                    if (currentProgress > lastProgress) {
                        listBean.catalogueListenProgress = "完成" + currentProgress + "%";
                        listBean.lastListenTime = (int) (((double)currentProgress / 100) * listBean.playTime);
                    }
                }
            }
        }
    }

    public void updateWorkStatus(ChapterWorkEventBus event) {
        if (event == null) {
            return;
        }
        if (mChapterList == null) {
            return;
        }
        CourseCatalogueChildrenListBean bean = new CourseCatalogueChildrenListBean();
        bean.courseCatalogueId = event.courseCatalogueId;
        int index = mChapterList.indexOf(bean);
        if (index != -1) {
            CourseCatalogueChildrenListBean listBean = mChapterList.get(index);
            // Types 1 and 2 set taskStatus 3 and a score label, type 3 sets taskStatus 2, and any
            // other type leaves the bean as it is.
            if (event.type == 1 || event.type == 2) {
                listBean.taskStatus = 3;
                listBean.score = String.valueOf(event.score) + "分";
            } else if (event.type == 3) {
                listBean.taskStatus = 2;
            }
        }
    }
    /**
     * 处理重复作业状态更新
     * */
    public void updateChapterEvaluate(int courseCatalogueId) {
        if(mChapterList == null) {
            return;
        }

        CourseCatalogueChildrenListBean bean = new CourseCatalogueChildrenListBean();
        bean.courseCatalogueId = courseCatalogueId;
        // Marks the chapter so that finishing its audio in onCompletion moves straight on with
        // next().
        int index = mChapterList.indexOf(bean);
        if( index != -1) {
            CourseCatalogueChildrenListBean listBean = mChapterList.get(index);
            listBean.isEvaluate = true;
        }
    }

    public void onDestroy() {
        PlayerNotification.getInstance().cancelAll();
        PlayerNotification.getInstance().onDestroy();
        QuitTimer.getInstance().destory();
        // Assumes init registered the screen receiver; the noisy receiver is unregistered only
        // when the flag shows it is still registered.
        mContext.unregisterReceiver(mScreenStatusReceiver);
        if (isRegisterNoisyReceiver) {
            mContext.unregisterReceiver(mNoisyAudioStreamReceiver);
            isRegisterNoisyReceiver = false;
        }
        if (mMediaPlayer != null) {
            // After release the same player object cannot be used again, and init is the only
            // place that builds a new one.
            mMediaPlayer.release();
        }
    }

    private static class SingletonHolder {
        /**
         * Created when getInstance first touches this holder, giving one instance per process
         * without explicit locking.
         */
        private static PlayerManager sInstance = new PlayerManager();
    }
}
