/*
 * A course video player view that drives the loading animation and the cover image through the
 * player's UI states, handles share, rating and retry clicks, and records viewing time and
 * playback position. While playing, setProgressAndTime adds to mPlayerTime and writes the elapsed
 * time and position to storage on each call. savePlayerProgress turns those values into a
 * percentage and hands them to SavePlayerProgressService on pause and on completion.
 * saveLastProgress later rebuilds a record from the stored values and submits it again. The
 * overridden setViewShowState filters every cover-visibility request that the UI-state methods
 * make.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.dialog.CatalogueEvaluateDialog;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.dialog.VideoCourseCacheDialog;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.service.SavePlayerProgressService;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoView extends VideoUiView {

    private VideoCourseCacheDialog mVideoCourseCacheDialog;

    public VideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fullscreen instance shows the title, cache, clarity and catalogue controls and hides the
     * fullscreen button; the inline instance does the reverse, keeping its title and cache icon
     * INVISIBLE so they still take up space.
     */
    @Override
    protected void initView() {
        super.initView();
        LogUtils.e("视频播放", " initView " + mIfCurrentIsFullscreen);
        if (mIfCurrentIsFullscreen) {
            mTitleTextView.setVisibility(VISIBLE);
            iv_cache.setVisibility(VISIBLE);
            tv_clarity.setVisibility(VISIBLE);
            tv_catalogue.setVisibility(VISIBLE);
            mFullscreenButton.setVisibility(GONE);
        } else {
            mTitleTextView.setVisibility(INVISIBLE);
            iv_cache.setVisibility(INVISIBLE);
            tv_clarity.setVisibility(GONE);
            tv_catalogue.setVisibility(GONE);
            mFullscreenButton.setVisibility(VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        super.initListener();
        //点击封面切换控件显示
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUiToggle();
            }
        });
    }

    // 根据加载控件是否可见播放或暂停加载动画
    private void playLoadingLottieAnim() {
        // The visibility of mLoadingProgressBar alone decides whether the animation runs. Each
        // changeUiTo* method calls this after its own visibility changes, so the animation follows
        // the latest state.
        if (mLoadingProgressBar.getVisibility() == VISIBLE) {
            // The animation restarts from frame 0 only when it is not already running, so repeated
            // state changes while loading do not make it jump back to the start.
            if (!lnv_loading.isAnimating()) {
                lnv_loading.setRepeatCount(ValueAnimator.INFINITE);
                lnv_loading.setProgress(0);
                lnv_loading.playAnimation();
            }
        } else if (lnv_loading.isAnimating()) {
            lnv_loading.pauseAnimation();
        }
    }

    //进度和时间的处理
    public void setCurrentOrTotalProgress(int currentTime, int totalTime) {
        // Times arrive in seconds and are scaled by 1000 for stringForTime. For 30 of 120 seconds,
        // the ratio is 0.25 and the bar is set to 25. With totalTime 0 the division gives NaN or
        // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        double dPor = currentTime / (double) totalTime;
        int progress = (int) (dPor * 100);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime * 1000));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime * 1000));
        mProgressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; only the share, rating and retry ids are added
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share:
                shareCatalogue();
                break;
            case R.id.ll_grade:
                showEvaluateDialog();
                break;
            case R.id.tv_error:
                // The retry tap is tracked with a label for fullscreen or inline mode and then
                // goes through the normal start-icon path. onError stored a seek position, so
                // playback can resume where it failed.
                track(mIfCurrentIsFullscreen ? "全屏播放-点击重试" : "视频课程-点击重试");
                clickStartIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is requested when no catalogue is loaded. The server reply decides whether the user
     * first sees the free-gift dialog or goes straight to sharing.
     */
    private void shareCatalogue() {
        if (mCurrentCatalogue != null) {
            Map<String, Integer> params = new HashMap<>();
            params.put("courseCatalogueId", mCurrentCatalogue.courseCatalogueId);
            params.put("productId", mCurrentCatalogue.productId);
            BaseRetrofit.lordenor()
                    .catalogueShare(params)
                    .compose(BaseRxSchedulers.io_main())
                    .subscribeWith(new BaseSubscriber<CatalogueShare>() {
                        @Override
                        public void onSuccess(CatalogueShare data, String successMsg) {
                            // receiveNum is compared with a fixed limit of 5. With receiveNum 2,
                            // the dialog offers 3 remaining chances; at 5 or more, the share sheet
                            // opens without asking.
                            if (data.receiveNum < 5) {
                                showShareDialog(5 - data.receiveNum, mCurrentCatalogue.productName, data.catalogueName, data.geiLiCatalogueShareUrl, data.sharePic, data.shareDescription);
                            } else {
                                UmengManager.shareTack(
                                        (Activity) getContext(),
                                        mIfCurrentIsFullscreen ? "全屏播放-分享章节" : "视频课程-分享章节",
                                        "课程名称/章节名称/分享平台",
                                        mCurrentCatalogue.productName + "/" + data.catalogueName,
                                        data.catalogueName,
                                        data.geiLiCatalogueShareUrl,
                                        data.sharePic,
                                        data.shareDescription, null
                                );
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
        }
    }

    private void showShareDialog(int receiveNum, String productName, String catalogueName, String geiLiCatalogueShareUrl, String sharePic, String shareDescription) {
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(getContext());
        // The count shown is the remaining number computed by the caller, not the server's
        // receiveNum.
        dialog.setContent("您有" + receiveNum + "次赠送好友免费听课的机会，确定分享？");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The share runs only on confirm, with the same labels and share payload as the
                // direct path in shareCatalogue.
                UmengManager.shareTack(
                        (Activity) getContext(),
                        mIfCurrentIsFullscreen ? "全屏播放-分享章节" : "视频课程-分享章节",
                        "课程名称/章节名称/分享平台",
                        productName + "/" + catalogueName,
                        catalogueName,
                        geiLiCatalogueShareUrl,
                        sharePic,
                        shareDescription, null
                );
            }
        });
        new XPopup.Builder(mContext).asCustom(dialog).show();
    }


    private void showEvaluateDialog() {
        track("视频课程-评分");
        // The settings panel is hidden even when no dialog follows, for example when the catalogue
        // is already rated.
        fl_setting.setVisibility(INVISIBLE);
        // isEvaluate blocks a second rating. It becomes true only after saveCatalogueEvaluate
        // succeeds.
        if (mCurrentCatalogue != null && !mCurrentCatalogue.isEvaluate) {
            final CatalogueEvaluateDialog catalogueEvaluateDialog = new CatalogueEvaluateDialog(mContext);
            catalogueEvaluateDialog.setOnConfirmRatingBarListener(new CatalogueEvaluateDialog.OnConfirmRatingBarListener() {
                @Override
                public void onConfirmRatingBar(float rating) {
                    // The rating is truncated, so 3.5 becomes 3. A result of 0 keeps the dialog
                    // open and prompts for a choice; any other value is submitted and closes the
                    // dialog.
                    int star = (int) rating;
                    if (star == 0) {
                        ToastUtils.showShort("请选择评分");
                    } else {
                        saveCatalogueEvaluate(star);
                        catalogueEvaluateDialog.dismiss();
                    }
                }
            });
            new XPopup.Builder(mContext).asCustom(catalogueEvaluateDialog).show();
        }
    }

    private void saveCatalogueEvaluate(int star) {
        if (mCurrentCatalogue != null) {
            Map<String, Integer> map = new HashMap<String, Integer>();
            map.put("courseCatalogueId", mCurrentCatalogue.courseCatalogueId);
            map.put("star", star);
            map.put("productId", mCurrentCatalogue.productId);
            map.put("courseId", mCurrentCatalogue.courseId);
            BaseRetrofit.lordenor().saveCatalogueEvaluate(map)
                    .compose(BaseRxSchedulers.io_main())
                    .subscribeWith(new BaseEmptySubscriber() {
                        @Override
                        public void onSuccess(String message) {
                            ToastUtils.showShort("评分成功");
                            // The local flag is set so showEvaluateDialog won't offer the dialog
                            // again. Listeners receive an event with code 6 and the catalogue id.
                            mCurrentCatalogue.isEvaluate = true;
                            EventBusUtils.sendEvent(new BaseEventBus<Integer>(6, mCurrentCatalogue.courseCatalogueId));
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
        }
    }


    //--------------------------------------- 重写系统方法--------------------------------------

    //监听播放进度 每隔0.15秒执行一次
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // Per the existing comment this runs about every 150 ms, so each call while playing adds
        // 150 ms of watch time. The stored time and position are what saveLastProgress reads if
        // this view never gets to save.
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPlayerTime += 150;
            //记录本次观看时长和当前播放位置
            StorageUtils.putVideoLastThisListenTime(mPlayerTime);
            StorageUtils.putVideoLastLastTime(getCurrentPositionWhenPlaying());
        }
        //显示已学完的封面
        if (!isLoadLastFramePic
                && getCurrentPositionWhenPlaying() > getDuration() - 3000
                && getCurrentPositionWhenPlaying() < getDuration()) {
            setVideoCoverPic(getDuration());
            isLoadLastFramePic = true;
        }
        long videoTimingTime = StorageUtils.getVideoTimingTime();
        // The timer is checked only when the stored setting is exactly 1800000 or 3600000 ms (30
        // or 60 minutes). Once the current clock passes the stored end time, playback pauses,
        // which also saves progress through onVideoPause. The setting and its UI are then reset to
        // -1, so the pause happens only once.
        if (videoTimingTime == 30 * 60 * 1000 || videoTimingTime == 60 * 60 * 1000) {
            long videoTimingEndTime = StorageUtils.getVideoTimingEndTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > videoTimingEndTime) {
                onVideoPause();
                ToastUtils.showShort("定时播放结束");
                StorageUtils.setVideoTimingTime(-1);
                setVideoTimingUi(-1);
            }
        }
    }


    //这里需要设置速度 缓存的初始化速度
    @Override
    public void onPrepared() {
        // The stored speed is applied once the media is ready. The duration is stored so
        // saveLastProgress can compute a percentage without a player.
        super.onPrepared();
        setSpeedPlaying(UnStorageUtils.getVideoSpeed(), true);
        StorageUtils.putVideoLastDuration(getDuration());
    }


    //---------------------------------------接口方法 ---------------------------------
    @Override
    public void onVideoPause() {
        // Every pause, including the one from the sleep timer, tries to save progress, subject to
        // the limits in savePlayerProgress.
        super.onVideoPause();
        savePlayerProgress();
    }

    @Override
    public void onVideoResume() {
        // Three outcomes are possible. If mobile-data playback is not allowed, the user is sent to
        // settings and the video does not resume. If it is allowed, a cost warning must be
        // confirmed first. Otherwise playback resumes at once.
        if (isShowNetConfirm()) {
            if (!UnStorageUtils.getVideoMobilePlay()) {
                GeiLiCommonDialog dialog = new GeiLiCommonDialog(mContext, "提示",
                        CourseUtils.getNetworkSetttingHint("播放视频"));
                dialog.setConfirm("前往设置");
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        IntentUtils.setting((Activity) mContext);
                    }
                });
                new XPopup.Builder(mContext).asCustom(dialog).show();
            } else {
                GeiLiCommonDialog wifiDialog = new GeiLiCommonDialog(mContext, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                wifiDialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The flag records the confirmation before resuming. The outside listener
                        // is told only after the resume call.
                        isClickWifiDialog = true;
                        onVideoResume(true);
                        if (mOnCustomVideoClickListener != null) {
                            mOnCustomVideoClickListener.onClickWifiConfirm();
                        }
                    }
                });
                new XPopup.Builder(mContext).asCustom(wifiDialog).show();
            }
        } else {
            onVideoResume(true);
        }
    }

    @Override
    public void onError(int what, int extra) {
        //播放出错时设置封面图片
        setVideoCoverPic(mCoverPath);
        //记录出错前的播放进度
        if (getCurrentPositionWhenPlaying() != 0) {
            setSeekOnStart(getCurrentPositionWhenPlaying());
        }
        super.onError(what, extra);
        //显示封面
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        // The completion UI is set up before the base class handles completion. The flag is then
        // cleared so the last-frame cover can be set again on the next play.
        setPlayerCompleteUiState();//处理完成效果界面
        super.onAutoCompletion();
        isLoadLastFramePic = false;
        releaseTmpManager();
        // Passing the duration as the position makes the saved percentage 100, whatever the last
        // reported position was.
        savePlayerProgress(getDuration());
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        //释放临时列表
        releaseTmpManager();
    }

    //音频焦点丢失
    @Override
    protected void onLossAudio() {
        //记录当前进度，再次播放时从此处开始
        if (getCurrentPositionWhenPlaying() != 0) {
            setSeekOnStart(getCurrentPositionWhenPlaying());
        }
        super.onLossAudio();
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // setVisibility is called directly because setViewShowState ignores requests to hide the
        // cover.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Requests to hide or remove the cover layout are dropped and only VISIBLE goes through.
        // The only hide shown in this view is the direct call in onSurfaceUpdated, once a frame is
        // available.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While playing, the parent is told not to intercept touches, so a scrolling container
        // does not take seek or swipe gestures away from the player.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
    //----------------------------------------- ui 处理方法------------------------------------

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        // The loading indicator is forced visible, so the playLoadingLottieAnim call from the
        // other state methods starts the animation.
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // The thumb layout is read here without a null check, unlike in onSurfaceUpdated.
        LogUtils.e("视频播放", "changeUiToNormal" + mIfCurrentIsFullscreen + mThumbImageViewLayout.getChildCount());
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(fl_error, INVISIBLE);//不显示错误的界面
        //显示封面
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        //隐藏完成的界面
        setViewShowState(fl_completion, INVISIBLE);
        // The path cover is set first. The frame at mFrameTimeMs is then set as the cover
        // image.
        setVideoCoverPic(mCoverPath);
        setVideoCoverPic(mFrameTimeMs);//显示指定帧的封面图片
        // Player brightness is restored as part of returning to the normal state.
        setVideoBrightness();//恢复播放器亮度
        playLoadingLottieAnim();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        LogUtils.e("视频播放", "changeUiToPreparingShow" + mIfCurrentIsFullscreen);
        //隐藏标题栏和底部控制栏
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        //显示封面
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        //开始播放图标显示
        setViewShowState(mStartButton, VISIBLE);
        //隐藏错误界面
        setViewShowState(fl_error, INVISIBLE);
        //隐藏播放完毕界面
        setViewShowState(fl_completion, INVISIBLE);
        playLoadingLottieAnim();
    }

    //开始播放
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        LogUtils.e("视频播放", "changeUiToPlayingShow" + mIfCurrentIsFullscreen);
        //隐藏错误界面
        setViewShowState(fl_error, INVISIBLE);
        //隐藏完成界面
        setViewShowState(fl_completion, INVISIBLE);
        playLoadingLottieAnim();
    }

    //暂停播放
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        LogUtils.e("视频播放", "changeUiToPauseShow" + mIfCurrentIsFullscreen);
        //隐藏错误界面
        setViewShowState(fl_error, INVISIBLE);
        //隐藏完成界面
        setViewShowState(fl_completion, INVISIBLE);
        playLoadingLottieAnim();
    }

    //播放错误
    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        LogUtils.e("视频播放", "changeUiToError" + mIfCurrentIsFullscreen);
        //隐藏定时
        setViewShowState(fl_timing, INVISIBLE);
        //隐藏设置
        setViewShowState(fl_setting, INVISIBLE);
        //隐藏倍速
        setViewShowState(fl_speed, INVISIBLE);
        //隐藏全屏设置
        setViewShowState(fl_full_setting, INVISIBLE);
        //显示错误界面
        setViewShowState(fl_error, VISIBLE);
        //隐藏完成界面
        setViewShowState(fl_completion, INVISIBLE);
        //隐藏封面
        setViewShowState(iv_cover, INVISIBLE);
        //隐藏清晰度dialog
        dissmissSwitchClarityDialog();
        playLoadingLottieAnim();
    }

    //播放完成
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        LogUtils.e("视频播放", "changeUiToCompleteShow" + mIfCurrentIsFullscreen);
        //隐藏定时
        setViewShowState(fl_timing, INVISIBLE);
        //隐藏设置
        setViewShowState(fl_setting, INVISIBLE);
        //隐藏倍速
        setViewShowState(fl_speed, INVISIBLE);
        //隐藏全屏设置
        setViewShowState(fl_full_setting, INVISIBLE);
        //隐藏错误界面
        setViewShowState(fl_error, INVISIBLE);
        //显示播放完毕界面
        setViewShowState(fl_completion, VISIBLE);
        //隐藏标题栏和底部控制栏
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        //隐藏加载封面
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        //隐藏清晰度dialog
        dissmissSwitchClarityDialog();
        playLoadingLottieAnim();
    }

    //加载中动画
    @Override
    protected void changeUiToPlayingBufferingShow() {
        // The progress dialog is closed before the base class switches to the buffering UI.
        dismissProgressDialog();
        super.changeUiToPlayingBufferingShow();
        LogUtils.e("视频播放", "changeUiToPlayingBufferingShow" + mIfCurrentIsFullscreen);
        //控制是否显示标题栏和底部控制栏
        setViewShowState(mTopContainer, isChanging ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, isChanging ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        //隐藏错误界面
        setViewShowState(fl_error, INVISIBLE);
        //隐藏完成界面
        setViewShowState(fl_completion, INVISIBLE);
        playLoadingLottieAnim();

    }



    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // The clarity dialog is closed along with the other widgets, so it does not stay open
        // after the controls auto-hide.
        dissmissSwitchClarityDialog();
    }

    //---------------------------------------- 功能性方法------------------------------------------
    private void savePlayerProgress() {
        // The live playback position is passed, unlike onAutoCompletion, which passes the full
        // duration.
        savePlayerProgress(getCurrentPositionWhenPlaying());
    }

    private void savePlayerProgress(int currentProgress) {
        // Saving needs a loaded catalogue and at least MIN_SAVE_PLAYER_PROGRESS ms of watch time.
        // Below that limit the time keeps growing until a later save.
        if (mCurrentCatalogue != null && mPlayerTime >= MIN_SAVE_PLAYER_PROGRESS) {
            // For a position of 45000 in a 90000 duration, the ratio is 0.5 and the progress is
            // 50. Values above 100 are capped. Watch time is sent in whole seconds, and the
            // counter is reset only after a send, so time is not reported twice.
            double dPor = currentProgress / (double) getDuration();
            int progress = (int) (dPor * 100);
            SavePlayerProgressService.sendSavePlayerProgress(mContext, mCurrentCatalogue.courseCatalogueId, progress >= 100 ? 100 : progress, (int) (mPlayerTime / 1000), currentProgress);
            mPlayerTime = 0;
        }
    }

    //保存之前没有保存的进度记录
    public static void saveLastProgress(Activity context) {
        // A null activity means nothing is sent.
        if (context == null) {
            return;
        }
        int courseCatalogueId = StorageUtils.getVideoLastCoursecatalogueid();
        long duration = StorageUtils.getVideoLastDuration();
        long mVideoLastThisListenTime = StorageUtils.getVideoLastThisListenTime();
        long mVideoLastLastTime = StorageUtils.getVideoLastLastTime();
        // A record is sent only when a catalogue id was stored, and when either the watch time is
        // strictly greater than the limit or the last position has reached the stored duration.
        // This check uses a strict comparison, while savePlayerProgress uses >=.
        if (courseCatalogueId != -1 && (mVideoLastThisListenTime > MIN_SAVE_PLAYER_PROGRESS || (mVideoLastLastTime >= duration))) {
            //计算之前的进度然后进行保存
            double dPor = mVideoLastLastTime / (double) duration;
            int progress = (int) (dPor * 100);
            SavePlayerProgressService.sendSavePlayerProgress(context, courseCatalogueId, progress >= 100 ? 100 : progress, (int) (mVideoLastThisListenTime / 1000), (int) mVideoLastLastTime);
        }
    }
}
