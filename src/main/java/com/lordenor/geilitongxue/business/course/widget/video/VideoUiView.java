/*
 * Course video player view built on VideoWidgetView. It adds a clarity switcher, speed and
 * sleep-timer panels, volume and brightness sliders, a purchase or homework prompt after playback,
 * and a non-WiFi confirmation before network playback. setUp takes a course detail and a catalogue
 * entry, resolves the clarity list and start index, and passes the chosen url to the inherited
 * setUp. Entering fullscreen copies this instance's fields onto the new fullscreen instance, and
 * leaving copies them back and runs setUp again, so any new state field belongs in both copy
 * lists. A clarity switch prepares a second manager whose mGSYMediaPlayer callbacks seek it to the
 * current position and swap it in once the seek completes.
 */
package com.lordenor.geilitongxue.business.course.widget.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetail;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.dialog.SwitchVideoClarityDialog;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.List;

public class VideoUiView extends VideoWidgetView {

    protected static final String TAG = "视频播放";
    /**
     * Host callbacks for the fullscreen cache and catalogue buttons; both of those click cases do
     * nothing while this is null.
     */
    protected OnCustomVideoClickListener mOnCustomVideoClickListener;
    /**
     * Set when the user confirms the non-WiFi dialog, so the clickStartIcon call that follows
     * skips the prompt; clickStartIcon clears it at its end, so each confirmation covers one start
     * or resume.
     */
    protected boolean isClickWifiDialog;
    /**
     * Clarity sources for the current catalogue entry, indexed by mSourcePosition;
     * resolveStartChange may overwrite an entry's url with a local download path, and the rewrite
     * stays in the list.
     */
    protected List<SwitchVideoModel> mUrlList;
    /**
     * Frame time in milliseconds used for the cover image; setUp raises any value under 1000 to
     * 1000.
     */
    protected long mFrameTimeMs;
    /**
     * Second manager used only during a clarity switch: assigned in changUrl, cleared in
     * resolveChangedResult or releaseTmpManager. The mGSYMediaPlayer callbacks act only while it
     * is non-null.
     */
    protected GSYVideoManager mTmpManager;
    /**
     * True from changUrl until resolveChangedResult; while it is set, onClickUiToggle ignores
     * taps.
     */
    protected boolean isChanging;
    protected int mSourcePosition = 0;
    /**
     * Clarity index that was playing before the current switch; onError restores it when the new
     * source fails.
     */
    protected int mPreSourcePosition = 0;
    /**
     * False means trial viewing: the end panel offers purchase, and the buy button opens the order
     * page.
     */
    protected boolean isBuyCourseOrFree;
    /**
     * In this class it is only carried between the inline and fullscreen instances.
     */
    protected long mPlayerTime;
    /**
     * Number of sibling entries; a value of 0 or 1 makes isSingleCatalogue true, which removes the
     * autoplay-next wording.
     */
    protected int mCourseCatalogueChildrenCount;


    /**
     * Like mPlayerTime, it is only copied between the inline and fullscreen instances here.
     */
    protected boolean isLoadLastFramePic;
    protected String mCoverPath;
    /**
     * Created lazily by showSwitchClarityDialog and nulled on dismiss, so each opening after a
     * pick builds a new dialog.
     */
    protected SwitchVideoClarityDialog mSwitchVideoClarityDialog;
    protected VideoCourseDetail mVideoCourseDetail;
    /**
     * True only while the user drags the seek bar, between the start and stop tracking callbacks;
     * it gates the preview dialog in onProgressChanged.
     */
    private boolean isTrackingSeekBar;

    /**
     * Three seconds expressed in milliseconds.
     */
    public static final int MIN_SAVE_PLAYER_PROGRESS = 3 * 1000;

    public VideoUiView(Context context) {
        super(context);
    }

    public VideoUiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUiView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void setOnCustomVideoClickListener(OnCustomVideoClickListener onCustomVideoClickListener) {
        this.mOnCustomVideoClickListener = onCustomVideoClickListener;
    }

    /**
     * Url of the selected clarity, or an empty string when there is no list or mSourcePosition is
     * past its end.
     */
    private String getCurrentUrl() {
        return mUrlList != null && mSourcePosition < mUrlList.size() ? mUrlList.get(mSourcePosition).url : "";
    }

    /**
     * Display name of the selected clarity, with the same empty-string fallback as getCurrentUrl;
     * it is what tv_clarity shows.
     */
    private String getCurrentKey() {
        return mUrlList != null && mSourcePosition < mUrlList.size() ? mUrlList.get(mSourcePosition).name : "";
    }

    /**
     * Stores the frame time, then passes ImageLoader the current source url, that time and
     * mCoverPath. mCoverPath is read at call time, so a path set afterwards is not used by this
     * load.
     */
    public void setVideoCoverPic(long frameTimeMs) {
        this.mFrameTimeMs = frameTimeMs;
        ImageLoader.with(mContext, getCurrentUrl(), frameTimeMs, mCoverPath, iv_cover);
    }

    /**
     * Stores the path for later frame loads and loads it into iv_cover, passing the loading
     * drawable for both drawable arguments.
     */
    public void setVideoCoverPic(String path) {
        this.mCoverPath = path;
        ImageLoader.with(mContext, path, R.drawable.image_loading, R.drawable.image_loading, iv_cover);

    }

    /**
     * Same load as the one-argument frame version, but into another instance's iv_cover; the
     * context, url and stored fields all come from this instance. A null view does nothing.
     */
    public void setVideoCoverPic(VideoUiView videoUiView, long frameTimeMs) {
        if (videoUiView != null) {
            this.mFrameTimeMs = frameTimeMs;
            ImageLoader.with(mContext, getCurrentUrl(), frameTimeMs, mCoverPath, videoUiView.iv_cover);

        }
    }

    /**
     * Stores the path on this instance and loads it into the other view's iv_cover without the
     * placeholder arguments; a null view does nothing.
     */
    public void setVideoCoverPic(VideoUiView videoUiView, String path) {
        if (videoUiView != null) {
            this.mCoverPath = path;
            ImageLoader.with(mContext, path, videoUiView.iv_cover);
        }
    }

    /**
     * Fills the end-of-playback panel. Offline or without course detail, it shows plain ended text
     * and hides the button. For a trial viewer it shows trial-ended text and a buy button. For an
     * owner with taskStatus 1 it shows a homework button, and for other owners it hides the
     * button. Owners see plain ended text when the stored timer is -2 or the course has one entry,
     * and the five-second autoplay notice otherwise.
     */
    protected void setPlayerCompleteUiState() {

        if (NetworkUtils.isConnected() && mVideoCourseDetail != null) {

            if (!isBuyCourseOrFree) { // 未购买或者不免费(试看)
                // Timer value -2, the pause-after-this-chapter choice, replaces the purchase
                // prompt text with a plain ended message.
                tv_completion.setText(StorageUtils.getVideoTimingTime() == -2 ? "播放结束" : "试看结束，购买即可查看完成课程");
                tv_buy_work.setText("立即购买");
                tv_buy_work.setCompoundDrawables(null, UiUtils.paddingDrawable(R.drawable.video_course_buy), null, null);
                tv_buy_work.setVisibility(VISIBLE);

            } else { // 购买或者是免费

                if (mCurrentCatalogue != null && mCurrentCatalogue.taskStatus == 1) { // 课堂任务未做

                    // Example: bought course, taskStatus 1, stored timer -1 and five entries gives
                    // the autoplay notice together with the homework button.
                    tv_completion.setText(StorageUtils.getVideoTimingTime() == -2 || isSingleCatalogue() ? "播放结束" : "5秒后将自动播放下一节");
                    tv_buy_work.setText("课后作业");
                    tv_buy_work.setCompoundDrawables(null, UiUtils.paddingDrawable(R.drawable.video_course_homework), null, null);
                    tv_buy_work.setVisibility(VISIBLE);

                } else { // 没有未做的课堂任务

                    tv_completion.setText(StorageUtils.getVideoTimingTime() == -2 || isSingleCatalogue() ? "播放结束" : "5秒后将自动播放下一节");
                    // Text and drawable are cleared along with the visibility, so no buy or
                    // homework state from an earlier completion stays on the reused view.
                    tv_buy_work.setText("");
                    tv_buy_work.setCompoundDrawables(null, null, null, null);
                    tv_buy_work.setVisibility(GONE);

                }

            }

        } else { //无网络或者无数据
            tv_completion.setText("播放结束");
            tv_buy_work.setText("");
            tv_buy_work.setCompoundDrawables(null, null, null, null);
            tv_buy_work.setVisibility(GONE);
        }

    }

    /**
     * Makes the same decisions as the no-argument version from this instance's state, but writes
     * them to another instance's views; startWindowFullscreen uses it to prepare the fullscreen
     * player. A null view does nothing.
     */
    protected void setPlayerCompleteUiState(VideoUiView videoUiView) {
        if (videoUiView != null) {

            if (NetworkUtils.isConnected() && mVideoCourseDetail != null) {

                if (!isBuyCourseOrFree) { // 未购买或者不免费(试看)

                    videoUiView.tv_completion.setText(StorageUtils.getVideoTimingTime() == -2 ? "播放结束" : "试看结束，购买即可查看完成课程");
                    videoUiView.tv_buy_work.setText("立即购买");
                    videoUiView.tv_buy_work.setCompoundDrawables(null, UiUtils.paddingDrawable(R.drawable.video_course_buy), null, null);
                    videoUiView.tv_buy_work.setVisibility(VISIBLE);

                } else { // 购买或者是免费

                    if (mCurrentCatalogue != null && mCurrentCatalogue.taskStatus == 1) { // 课堂任务未做

                        videoUiView.tv_completion.setText(StorageUtils.getVideoTimingTime() == -2 || isSingleCatalogue() ? "播放结束" : "5秒后将自动播放下一节");
                        videoUiView.tv_buy_work.setText("课后作业");
                        videoUiView.tv_buy_work.setCompoundDrawables(null, UiUtils.paddingDrawable(R.drawable.video_course_homework), null, null);
                        videoUiView.tv_buy_work.setVisibility(VISIBLE);

                    } else { // 没有未做的课堂任务

                        videoUiView.tv_completion.setText(StorageUtils.getVideoTimingTime() == -2 || isSingleCatalogue() ? "播放结束" : "5秒后将自动播放下一节");
                        videoUiView.tv_buy_work.setText("");
                        videoUiView.tv_buy_work.setCompoundDrawables(null, null, null, null);
                        videoUiView.tv_buy_work.setVisibility(GONE);

                    }

                }

            } else { //无网络或者无数据
                videoUiView.tv_completion.setText("播放结束");
                videoUiView.tv_buy_work.setText("");
                videoUiView.tv_buy_work.setCompoundDrawables(null, null, null, null);
                videoUiView.tv_buy_work.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds a catalogue entry and returns the inherited setUp result. catalogueChildrenListBean
     * must be non-null because its play addresses are read at once. mCurrentCatalogue and the url
     * list are set before getCurrentUrl and getCurrentKey are read below, and that order is needed
     * for both to return the new entry's values.
     */
    public boolean setUp(VideoCourseDetail courseDetail, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean catalogueChildrenListBean, int courseCatalogueChildrenCount, boolean isBuyCourseOrFree, long frameTimeMs) {
        this.mVideoCourseDetail = courseDetail;

        this.mCourseCatalogueChildrenCount = courseCatalogueChildrenCount;

        this.mCurrentCatalogue = catalogueChildrenListBean;

        this.isBuyCourseOrFree = isBuyCourseOrFree;

        // VideoManager picks the clarity list and the start index from the entry's play addresses.
        VideoResource videoResource = VideoManager.getVideoResource(mContext, this.mCurrentCatalogue.playAddressVoList);

        this.mSourcePosition = videoResource.playIndex;

        this.mUrlList = videoResource.switchVideoModels;

        // Clamps the time to at least one second: 0 or 800 become 1000, and 2500 stays 2500.
        this.mFrameTimeMs = frameTimeMs < 1000 ? 1000 : frameTimeMs;

        mTitleTextView.setText(this.mCurrentCatalogue.catalogueName);

        // Shows the selected clarity's name, or nothing when the index is out of range.
        tv_clarity.setText(getCurrentKey());


        // Expires a stored 30- or 60-minute timer whose end time has already passed before the
        // entry starts.
        initTimingTask();

        return setUp(getCurrentUrl(), false, this.mCurrentCatalogue.catalogueName);
    }


    /**
     * Lets the parent build the fullscreen instance, then copies this instance's course state onto
     * it. The cast assumes the parent returns a VideoUiView. The new view's cover, end panel and
     * clarity label are then refreshed, and this view's gesture dialogs are closed.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {

        LogUtils.e(TAG, "startWindowFullscreen  " + mIfCurrentIsFullscreen);

        VideoUiView videoView = (VideoUiView) super.startWindowFullscreen(context, actionBar, statusBar);

        // 把当前状态传给全屏播放器
        videoView.mVideoCourseDetail = mVideoCourseDetail;

        //数据
        videoView.mUrlList = mUrlList;

        videoView.isBuyCourseOrFree = isBuyCourseOrFree;

        videoView.mSourcePosition = mSourcePosition;


        videoView.mThumbImageView = mThumbImageView;

        videoView.mOnCustomVideoClickListener = mOnCustomVideoClickListener;

        videoView.mSeekOnStart = mSeekOnStart;

        videoView.mCurrentCatalogue = mCurrentCatalogue;

        videoView.mCoverPath = mCoverPath;

        videoView.mFrameTimeMs = mFrameTimeMs;

        videoView.mPlayerTime = mPlayerTime;

        videoView.mCourseCatalogueChildrenCount = mCourseCatalogueChildrenCount;

        videoView.isClickWifiDialog = isClickWifiDialog;

        videoView.isLoadLastFramePic = isLoadLastFramePic;

        // Both cover loads write to the fullscreen view's iv_cover but read the url, frame time
        // and path from this instance.
        setVideoCoverPic(videoView, mCoverPath);

        setVideoCoverPic(videoView, mFrameTimeMs);

        setPlayerCompleteUiState(videoView);

        // The label changes only when this instance's bottom bar is visible and this instance is
        // flagged fullscreen.
        setClarityText(videoView);

        dismissVolumeDialog();
        dismissBrightnessDialog();
        dismissProgressDialog();

        return videoView;
    }

    /**
     * Runs on leaving fullscreen with the fullscreen instance. It copies every field back and runs
     * setUp again, which derives mSourcePosition and mUrlList from the catalogue through
     * VideoManager and calls initTimingTask again. A null player skips all of it.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        LogUtils.e(TAG, "resolveNormalVideoShow");

        if (gsyVideoPlayer != null) {

            VideoUiView videoView = (VideoUiView) gsyVideoPlayer;
            //数据
            this.isBuyCourseOrFree = videoView.isBuyCourseOrFree;

            this.mCurrentCatalogue = videoView.mCurrentCatalogue;

            this.mSourcePosition = videoView.mSourcePosition;

            this.mUrlList = videoView.mUrlList;

            this.mThumbImageView = videoView.mThumbImageView;

            this.mOnCustomVideoClickListener = videoView.mOnCustomVideoClickListener;

            this.mFrameTimeMs = videoView.mFrameTimeMs;

            this.mSeekOnStart = videoView.mSeekOnStart;

            this.mCoverPath = videoView.mCoverPath;

            this.mPlayerTime = videoView.mPlayerTime;

            this.isClickWifiDialog = videoView.isClickWifiDialog;

            this.isLoadLastFramePic = videoView.isLoadLastFramePic;

            this.mCourseCatalogueChildrenCount = videoView.mCourseCatalogueChildrenCount;

            this.mVideoCourseDetail = videoView.mVideoCourseDetail;

            // Runs after mVideoCourseDetail, mCurrentCatalogue and the purchase flag are copied,
            // because the end panel reads them.
            setPlayerCompleteUiState();

            videoView.dismissVolumeDialog();
            videoView.dismissBrightnessDialog();
            videoView.dismissProgressDialog();

            setUp(this.mVideoCourseDetail, this.mCurrentCatalogue, this.mCourseCatalogueChildrenCount, this.isBuyCourseOrFree, this.mFrameTimeMs);

        }
    }

    /**
     * super.onClick handles the inherited controls first; this switch adds only the
     * course-specific ids.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.back:
            case R.id.iv_loading_back:
                // Back closes the activity only when inline, and mContext is cast to Activity, so
                // the view must have an Activity as its context. In fullscreen this case does
                // nothing here.
                if (!mIfCurrentIsFullscreen) {
                    track("视频课程-返回");
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }

                break;
            case R.id.tv_clarity:
                //清晰度
                showSwitchClarityDialog();
                break;
            case R.id.iv_more:
                setVideoSettings();
                break;
            case R.id.iv_completion_back:
            case R.id.iv_error_back:
                if (!mIfCurrentIsFullscreen) {
                    track("视频课程-返回");
                    Activity activity = (Activity) mContext;
                    activity.finish();
                } else {
                    setPlayerCompleteUiState();
                    backFromFull(mContext);
                }
                break;
            case R.id.tv_replay:
                track(mIfCurrentIsFullscreen ? "全屏播放-重新播放" : "视频课程-重新播放");
                startButtonLogic();
                break;
            case R.id.ll_speed: // 全屏设置倍速
                setSpeedSettings();
                break;
            case R.id.ll_timing_60min:
            case R.id.ll_timing_60min_full: // 60分钟后自动暂停
                // Each timer choice updates both lists, persists the value that initTimingTask and
                // setPlayerCompleteUiState read later, and hides the fullscreen settings panel.
                // 3600000 ms is 60 minutes.
                setVideoTimingUi(3600000);
                StorageUtils.setVideoTimingTime(3600000);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("课程将在60分钟后自动暂停");
                break;
            case R.id.ll_timing_30min:
            case R.id.ll_timing_30min_full:// 30分钟后自动暂停
                setVideoTimingUi(1800000);
                StorageUtils.setVideoTimingTime(1800000);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("课程将在30分钟后自动暂停");
                break;
            case R.id.ll_video_current:
            case R.id.ll_video_current_full:// 课程将在当前章节播放完成后自动暂停

                setVideoTimingUi(-2);
                StorageUtils.setVideoTimingTime(-2);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("课程将在当前章节播放完成后自动暂停");
                break;
            case R.id.ll_speed_1o:
            case R.id.ll_speed_1o_full:
                // setVideoSpeedUi persists the speed whether or not the overridden setSpeedPlaying
                // below applied it.
                setSpeedPlaying(1F, true);
                setVideoSpeedUi(1F);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("1.0倍数播放");
                break;
            case R.id.ll_speed_1o25:
            case R.id.ll_speed_1o25_full:
                setSpeedPlaying(1.25F, true);
                setVideoSpeedUi(1.25F);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("1.25倍数播放");

                break;
            case R.id.ll_speed_1o5:
            case R.id.ll_speed_1o5_full:
                setSpeedPlaying(1.5F, true);
                setVideoSpeedUi(1.5F);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("1.5倍数播放");

                break;
            case R.id.ll_speed_2o:
            case R.id.ll_speed_2o_full:
                setSpeedPlaying(2F, true);
                setVideoSpeedUi(2F);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("2.0倍数播放");
                break;
            case R.id.iv_speed_close:
                setViewShowState(fl_speed, INVISIBLE);
                break;
            case R.id.ll_timing: // 全屏设置定时
                setVideoTiming();

                break;
            case R.id.iv_timing_close:
                setViewShowState(fl_timing, INVISIBLE);

                break;
            case R.id.iv_setting_close:
                setViewShowState(fl_setting, INVISIBLE);
                break;
            case R.id.iv_cache: // 缓存
                if (mOnCustomVideoClickListener != null) {
                    track("全屏播放-缓存");
                    // Top and bottom bars are hidden before control passes to the host.
                    setViewShowState(mTopContainer, INVISIBLE);
                    setViewShowState(mBottomContainer, INVISIBLE);
                    mOnCustomVideoClickListener.onClickCacheCatalogue();
                }
                break;
            case R.id.ll_dont_open_timing_full:
            case R.id.ll_dont_open_timing:
                // -1 is the no-timer value; initTimingTask also writes it when a timer has run
                // out.
                setVideoTimingUi(-1);
                StorageUtils.setVideoTimingTime(-1);
                setViewShowState(fl_full_setting, INVISIBLE);
                ToastUtils.showShort("不启动定时关闭");
                break;
            case R.id.tv_catalogue: // 目录
                if (mOnCustomVideoClickListener != null) {
                    track("全屏播放-目录");
                    setViewShowState(mTopContainer, INVISIBLE);
                    setViewShowState(mBottomContainer, INVISIBLE);
                    mOnCustomVideoClickListener.onClickCatalogue();
                }
                break;
            case R.id.tv_buy_work: //立即购买 课后作业 播放完成后布局的显示
                // Without both the course detail and the entry the click does nothing. Trial
                // viewers go to the order page. Buyers go to homework only when taskStatus is 1,
                // and otherwise nothing happens.
                if (mVideoCourseDetail != null && mCurrentCatalogue != null) {
                    VideoCourseDetail.VideoPlayerInfoVoBean videoPlayerInfoVo = mVideoCourseDetail.videoPlayerInfoVo;
                    if (!isBuyCourseOrFree) {
                        IntentUtils.enterIntoPlaceOrder((Activity) mContext, 503, videoPlayerInfoVo.productId, 1);
                    } else {
                        if (mCurrentCatalogue.taskStatus == 1) { // 课堂任务未做
                            IntentUtils.courseWork((Activity) mContext, this.mCurrentCatalogue.courseName, this.mCurrentCatalogue.catalogueName, this.mCurrentCatalogue.courseCatalogueId, mVideoCourseDetail.videoPlayerInfoVo.productType, videoPlayerInfoVo.productId);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * 全屏定时
     */
    protected void setVideoTiming() {
        // Shows the timer panel alone, hiding the settings and speed panels, so only one panel
        // covers the video.
        setViewShowState(fl_setting, INVISIBLE);
        setViewShowState(fl_speed, INVISIBLE);
        setViewShowState(fl_timing, VISIBLE);
    }

    /**
     * Only the 30- and 60-minute timers have an end time. A stored end time already past resets
     * the setting to -1: with an end time T and a current time of T plus 1 ms, the result is -1.
     * Values -1 and -2 stay unchanged. This only clears the setting and pauses nothing.
     */
    private void initTimingTask() {
        long videoTiming = StorageUtils.getVideoTimingTime();
        if (videoTiming == 1800000L || videoTiming == 3600000L) {

            long endTime = StorageUtils.getVideoTimingEndTime();

            long currentTime = System.currentTimeMillis();

            if (currentTime > endTime) {
                StorageUtils.setVideoTimingTime(-1);
            }

        }

    }

    /**
     * Zero or one child entries count as a single entry, which removes the autoplay-next wording
     * from the end panel.
     */
    protected boolean isSingleCatalogue() {
        return mCourseCatalogueChildrenCount == 0 || mCourseCatalogueChildrenCount == 1;
    }

    /**
     * 设置视频定时界面的显示
     */
    protected void setVideoTimingUi(int time) {

        // In both the inline and the fullscreen timer lists, one option gets the cffbe48 colour
        // and a visible marker view, and the other three get white text and an invisible marker.
        int white = getResources().getColor(R.color.white);
        int cffbe48 = getResources().getColor(R.color.cffbe48);

        // Closes the fullscreen timer picker whatever the value.
        setViewShowState(fl_timing, INVISIBLE);

        if (mIfCurrentIsFullscreen) {
            track("视频课程-定时");

        } else {
            track("全屏播放-定时");
        }

        // Values: -1 means none, -2 means the end of the current chapter, 1800000 means 30 minutes
        // and 3600000 means 60 minutes; any other value is highlighted like -1.
        if (time == -1) {
            tv_dont_open_timing.setTextColor(cffbe48);
            tv_video_current.setTextColor(white);
            tv_timing_30min.setTextColor(white);
            tv_timing_60min.setTextColor(white);

            view_dont_open_timing.setVisibility(VISIBLE);
            view_video_current.setVisibility(INVISIBLE);
            view_timing_30min.setVisibility(INVISIBLE);
            view_timing_60min.setVisibility(INVISIBLE);

            tv_dont_open_timing_full.setTextColor(cffbe48);
            tv_video_current_full.setTextColor(white);
            tv_timing_30min_full.setTextColor(white);
            tv_timing_60min_full.setTextColor(white);

            view_dont_open_timing_full.setVisibility(VISIBLE);
            view_video_current_full.setVisibility(INVISIBLE);
            view_timing_30min_full.setVisibility(INVISIBLE);
            view_timing_60min_full.setVisibility(INVISIBLE);

        } else if (time == -2) {
            tv_dont_open_timing.setTextColor(white);
            tv_video_current.setTextColor(cffbe48);
            tv_timing_30min.setTextColor(white);
            tv_timing_60min.setTextColor(white);

            view_dont_open_timing.setVisibility(INVISIBLE);
            view_video_current.setVisibility(VISIBLE);
            view_timing_30min.setVisibility(INVISIBLE);
            view_timing_60min.setVisibility(INVISIBLE);

            tv_dont_open_timing_full.setTextColor(white);
            tv_video_current_full.setTextColor(cffbe48);
            tv_timing_30min_full.setTextColor(white);
            tv_timing_60min_full.setTextColor(white);

            view_dont_open_timing_full.setVisibility(INVISIBLE);
            view_video_current_full.setVisibility(VISIBLE);
            view_timing_30min_full.setVisibility(INVISIBLE);
            view_timing_60min_full.setVisibility(INVISIBLE);

        } else if (time == 1800000) {
            tv_dont_open_timing.setTextColor(white);
            tv_video_current.setTextColor(white);
            tv_timing_30min.setTextColor(cffbe48);
            tv_timing_60min.setTextColor(white);

            view_dont_open_timing.setVisibility(INVISIBLE);
            view_video_current.setVisibility(INVISIBLE);
            view_timing_30min.setVisibility(VISIBLE);
            view_timing_60min.setVisibility(INVISIBLE);

            tv_dont_open_timing_full.setTextColor(white);
            tv_video_current_full.setTextColor(white);
            tv_timing_30min_full.setTextColor(cffbe48);
            tv_timing_60min_full.setTextColor(white);

            view_dont_open_timing_full.setVisibility(INVISIBLE);
            view_video_current_full.setVisibility(INVISIBLE);
            view_timing_30min_full.setVisibility(VISIBLE);
            view_timing_60min_full.setVisibility(INVISIBLE);

        } else if (time == 3600000) {
            tv_dont_open_timing.setTextColor(white);
            tv_video_current.setTextColor(white);
            tv_timing_30min.setTextColor(white);
            tv_timing_60min.setTextColor(cffbe48);

            view_dont_open_timing.setVisibility(INVISIBLE);
            view_video_current.setVisibility(INVISIBLE);
            view_timing_30min.setVisibility(INVISIBLE);
            view_timing_60min.setVisibility(VISIBLE);


            tv_dont_open_timing_full.setTextColor(white);
            tv_video_current_full.setTextColor(white);
            tv_timing_30min_full.setTextColor(white);
            tv_timing_60min_full.setTextColor(cffbe48);

            view_dont_open_timing_full.setVisibility(INVISIBLE);
            view_video_current_full.setVisibility(INVISIBLE);
            view_timing_30min_full.setVisibility(INVISIBLE);
            view_timing_60min_full.setVisibility(VISIBLE);

        } else {
            tv_dont_open_timing.setTextColor(cffbe48);
            tv_video_current.setTextColor(white);
            tv_timing_30min.setTextColor(white);
            tv_timing_60min.setTextColor(white);

            view_dont_open_timing.setVisibility(VISIBLE);
            view_video_current.setVisibility(INVISIBLE);
            view_timing_30min.setVisibility(INVISIBLE);
            view_timing_60min.setVisibility(INVISIBLE);

            tv_dont_open_timing_full.setTextColor(cffbe48);
            tv_video_current_full.setTextColor(white);
            tv_timing_30min_full.setTextColor(white);
            tv_timing_60min_full.setTextColor(white);

            view_dont_open_timing_full.setVisibility(VISIBLE);
            view_video_current_full.setVisibility(INVISIBLE);
            view_timing_30min_full.setVisibility(INVISIBLE);
            view_timing_60min_full.setVisibility(INVISIBLE);
        }

    }

    // 设置视频播放速度
    protected void setSpeedSettings() {

        //需要隐藏的
        setViewShowState(fl_setting, INVISIBLE);
        // The speed panel replaces the settings and timer panels.
        setViewShowState(fl_speed, VISIBLE);
        setViewShowState(fl_timing, INVISIBLE);
    }

    /**
     * Applies a speed only once the player has left the normal state, and always passes false for
     * soundTouch, whatever the caller asked.
     */
    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            super.setSpeedPlaying(speed, false);
        }
    }

    /**
     * Persists the speed, closes the speed picker and highlights the matching option in both
     * lists; any speed other than 1, 1.25, 1.5 or 2 highlights 1.0. The exact float comparison
     * matches the literals that onClick passes.
     */
    protected void setVideoSpeedUi(float speed) {

        int white = UiUtils.getColor(R.color.white);
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);

        // Writes to storage on every call, including when setVideoSettings only resyncs the UI
        // with the stored value.
        UnStorageUtils.setVideoSpeed(speed);

        setViewShowState(fl_speed, INVISIBLE);

        if (mIfCurrentIsFullscreen) {
            track("视频课程-倍速");
        } else {
            track("全屏播放-倍速");
        }

        if (speed == 1f) {
            tv_speed_1o.setTextColor(cffbe48);
            tv_speed_1o25.setTextColor(white);
            tv_speed_1o5.setTextColor(white);
            tv_speed_2o.setTextColor(white);

            view_speed_1o.setVisibility(VISIBLE);
            view_speed_1o25.setVisibility(INVISIBLE);
            view_speed_1o5.setVisibility(INVISIBLE);
            view_speed_2o.setVisibility(INVISIBLE);

            tv_speed_1o_full.setTextColor(cffbe48);
            tv_speed_1o25_full.setTextColor(white);
            tv_speed_1o5_full.setTextColor(white);
            tv_speed_2o_full.setTextColor(white);

            view_speed_1o_full.setVisibility(VISIBLE);
            view_speed_1o25_full.setVisibility(INVISIBLE);
            view_speed_1o5_full.setVisibility(INVISIBLE);
            view_speed_2o_full.setVisibility(INVISIBLE);

        } else if (speed == 1.25f) {
            tv_speed_1o.setTextColor(white);
            tv_speed_1o25.setTextColor(cffbe48);
            tv_speed_1o5.setTextColor(white);
            tv_speed_2o.setTextColor(white);

            view_speed_1o.setVisibility(INVISIBLE);
            view_speed_1o25.setVisibility(VISIBLE);
            view_speed_1o5.setVisibility(INVISIBLE);
            view_speed_2o.setVisibility(INVISIBLE);

            tv_speed_1o_full.setTextColor(white);
            tv_speed_1o25_full.setTextColor(cffbe48);
            tv_speed_1o5_full.setTextColor(white);
            tv_speed_2o_full.setTextColor(white);

            view_speed_1o_full.setVisibility(INVISIBLE);
            view_speed_1o25_full.setVisibility(VISIBLE);
            view_speed_1o5_full.setVisibility(INVISIBLE);
            view_speed_2o_full.setVisibility(INVISIBLE);

        } else if (speed == 1.5f) {
            tv_speed_1o.setTextColor(white);
            tv_speed_1o25.setTextColor(white);
            tv_speed_1o5.setTextColor(cffbe48);
            tv_speed_2o.setTextColor(white);

            view_speed_1o.setVisibility(INVISIBLE);
            view_speed_1o25.setVisibility(INVISIBLE);
            view_speed_1o5.setVisibility(VISIBLE);
            view_speed_2o.setVisibility(INVISIBLE);

            tv_speed_1o_full.setTextColor(white);
            tv_speed_1o25_full.setTextColor(white);
            tv_speed_1o5_full.setTextColor(cffbe48);
            tv_speed_2o_full.setTextColor(white);

            view_speed_1o_full.setVisibility(INVISIBLE);
            view_speed_1o25_full.setVisibility(INVISIBLE);
            view_speed_1o5_full.setVisibility(VISIBLE);
            view_speed_2o_full.setVisibility(INVISIBLE);

        } else if (speed == 2.0f) {
            tv_speed_1o.setTextColor(white);
            tv_speed_1o25.setTextColor(white);
            tv_speed_1o5.setTextColor(white);
            tv_speed_2o.setTextColor(cffbe48);

            view_speed_1o.setVisibility(INVISIBLE);
            view_speed_1o25.setVisibility(INVISIBLE);
            view_speed_1o5.setVisibility(INVISIBLE);
            view_speed_2o.setVisibility(VISIBLE);

            tv_speed_1o_full.setTextColor(white);
            tv_speed_1o25_full.setTextColor(white);
            tv_speed_1o5_full.setTextColor(white);
            tv_speed_2o_full.setTextColor(cffbe48);

            view_speed_1o_full.setVisibility(INVISIBLE);
            view_speed_1o25_full.setVisibility(INVISIBLE);
            view_speed_1o5_full.setVisibility(INVISIBLE);
            view_speed_2o_full.setVisibility(VISIBLE);

        } else {
            tv_speed_1o.setTextColor(cffbe48);
            tv_speed_1o25.setTextColor(white);
            tv_speed_1o5.setTextColor(white);
            tv_speed_2o.setTextColor(white);

            view_speed_1o.setVisibility(VISIBLE);
            view_speed_1o25.setVisibility(INVISIBLE);
            view_speed_1o5.setVisibility(INVISIBLE);
            view_speed_2o.setVisibility(INVISIBLE);

            tv_speed_1o_full.setTextColor(cffbe48);
            tv_speed_1o25_full.setTextColor(white);
            tv_speed_1o5_full.setTextColor(white);
            tv_speed_2o_full.setTextColor(white);

            view_speed_1o_full.setVisibility(VISIBLE);
            view_speed_1o25_full.setVisibility(INVISIBLE);
            view_speed_1o5_full.setVisibility(INVISIBLE);
            view_speed_2o_full.setVisibility(INVISIBLE);
        }
    }

    protected void setVideoVolume() {

        // 当前音量设置
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The seek bar uses ten steps per volume unit: a maximum of 15 and a current volume of 6
        // give a max of 150 and a progress of 60.
        sb_drag_volume_full.setMax(maxVolume * 10);
        sb_drag_volume_full.setProgress(10 * currentVolume);
    }

    protected void setVideoBrightness() {

        // mContext is cast to Activity here as well, to read the window's attributes.
        WindowManager.LayoutParams localLayoutParams = ((Activity) mContext).getWindow().getAttributes();

        float progress = localLayoutParams.screenBrightness;

        int brightness = 0;

        // screenBrightness is negative when the window follows the system setting; that case and
        // exactly 0 show 100, values above 1 show 255, and values in between are scaled and
        // truncated, so 0.5 gives 127.
        if (progress <= 0) {
            brightness = 100;
        } else if (progress > 1) {
            brightness = 255;
        } else {
            brightness = (int) (progress * 255);
        }

        sb_drag_brightness_full.setProgress(brightness);
    }

    /**
     * 设置视频设置全屏竖屏底部栏界面的显示
     */
    protected void setVideoSettings() {
        // 全屏 竖屏
        if (mIfCurrentIsFullscreen) {
            // Fullscreen opens the full panel and first syncs the volume and brightness sliders
            // from the system; inline opens the smaller panel.
            track("全屏播放-更多");
            setViewShowState(fl_full_setting, VISIBLE);
            setVideoVolume();
            setVideoBrightness();
        } else {
            track("视频课程-更多");
            setViewShowState(fl_setting, VISIBLE);
        }

        if (mCurrentCatalogue != null) {
            // The rating row is hidden once the entry has been rated.
            ll_grade.setVisibility(mCurrentCatalogue.isEvaluate ? GONE : VISIBLE); // 是否评分过
        }


        // Control bars stay hidden while a settings panel is open.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);

        // Resyncs both highlights from storage; each of these calls also closes its own picker
        // panel and sends a track event.
        setVideoSpeedUi(UnStorageUtils.getVideoSpeed());
        setVideoTimingUi(StorageUtils.getVideoTimingTime());

    }

    protected void setClarityText() {
        // Updates the label only while the bottom bar shows in fullscreen; local playback shows
        // the local label instead of a clarity name.
        if (mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE && mIfCurrentIsFullscreen) {
            tv_clarity.setText(isShowLocalFlag() ? "本地" : getCurrentKey());
        }
    }

    protected void setClarityText(VideoUiView videoUiView) {
        // Same check, made on this instance's state, but it writes another view's label.
        if (mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE && mIfCurrentIsFullscreen) {
            videoUiView.tv_clarity.setText(isShowLocalFlag() ? "本地" : getCurrentKey());
        }
    }

    // 是否播放本地
    protected boolean isShowLocalFlag() {
        // True only when offline with a file already present at the current url, which
        // resolveStartChange may have replaced with a download path.
        return mUrlList != null && !NetworkUtils.isConnected() && DownloadManager.isFileExists(getCurrentUrl());
    }

    /**
     * 显示切换清晰度弹窗
     */
    protected void showSwitchClarityDialog() {

        // No picker before the first playback or during local playback.
        if (!mHadPlay || isShowLocalFlag()) return;

        if (mSwitchVideoClarityDialog == null) {
            mSwitchVideoClarityDialog = new SwitchVideoClarityDialog(mContext);
        }
        // List and selection are set on every open, so a reused dialog shows the current index.
        mSwitchVideoClarityDialog.setSwitchVideoList(mUrlList, mSourcePosition);
        mSwitchVideoClarityDialog.show(tv_clarity);
        // The listener is set after show; a pick starts the switch and then drops the dialog.
        mSwitchVideoClarityDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                resolveStartChange(position);
                dissmissSwitchClarityDialog();
            }
        });

    }

    protected void dissmissSwitchClarityDialog() {
        if (mSwitchVideoClarityDialog != null) {
            // Nulling the field makes the next open create a fresh dialog.
            mSwitchVideoClarityDialog.dismiss();
            mSwitchVideoClarityDialog = null;
        }
    }


    /**
     * 切换清晰度逻辑
     */
    protected void resolveStartChange(final int position) {

        // position must be a valid index into mUrlList, because it is read before any check.
        final String name = mUrlList.get(position).name;
        // The same clarity, or any state other than playing or paused, does nothing.
        if (mSourcePosition != position) {
            if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {

                // A finished download rewrites this list entry's url to its local path, and the
                // rewrite persists for later switches and for getCurrentUrl.
                if (DownloadManager.isDownloadComplete(mContext, mUrlList.get(position).url)) {
                    mUrlList.get(position).url = DownloadManager.getDownloadPathByDownloadUrl(mContext, mUrlList.get(position).url);
                }

                // For a remote source off WiFi: if mobile playback is disabled in settings, the
                // user is only offered the settings screen and no switch happens; otherwise the
                // switch waits for confirmation.
                if (isShowNetConfirm(mUrlList.get(position).url)) {

                    if (!UnStorageUtils.getVideoMobilePlay()) {
                        GeiLiCommonDialog dialog = new GeiLiCommonDialog(mContext, "提示", CourseUtils.getNetworkSetttingHint("播放视频"));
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
                        GeiLiCommonDialog dialog = new GeiLiCommonDialog(mContext, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                        dialog.setOnConfirmListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                changUrl(name, position);
                            }
                        });
                        new XPopup.Builder(mContext).asCustom(dialog).show();
                    }
                } else {
                    changUrl(name, position);
                }
            }
        }
    }

    protected void changUrl(String name, int position) {

        ToastUtils.showShort("正在切换" + name);
        CourseUtils.track("全屏播放-清晰度", "清晰度", name);
        setViewShowState(mLoadingProgressBar, VISIBLE);

        String url = mUrlList.get(position).url;

        // The progress timer and widgets stop while the loader shows;
        // changeUiToPlayingBufferingShow below brings back the buffering UI once prepare has been
        // requested.
        cancelProgressTimer();
        hideAllWidget();
        if (mTitle != null && mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        // Saved so that onError can roll back to it.
        mPreSourcePosition = mSourcePosition;
        // Blocks onClickUiToggle until resolveChangedResult.
        isChanging = true;
        tv_clarity.setText(name);

        mSourcePosition = position;

        // The chosen clarity name is persisted before the switch has succeeded.
        UnStorageUtils.putCurrentClarity(name);

        // mTmpManager must be assigned before resolveChangeUrl, which writes nothing while it is
        // null; its player events go to mGSYMediaPlayer.
        mTmpManager = GSYVideoManager.tmpInstance(mGSYMediaPlayer);

        mTmpManager.initContext(getContext().getApplicationContext());
        resolveChangeUrl(mCache, mCachePath, url);
        // Prepares the new url with the current headers, looping, speed and cache settings; the
        // old manager keeps playing until onSeekComplete swaps them.
        mTmpManager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, null);
        changeUiToPlayingBufferingShow();

    }

    /**
     * Sets the cache flags and both url fields only while a temporary manager exists, and does
     * nothing otherwise.
     */
    protected void resolveChangeUrl(boolean cacheWithPlay, File cachePath, String url) {
        if (mTmpManager != null) {
            mCache = cacheWithPlay;
            mCachePath = cachePath;
            this.mUrl = url;
            this.mOriginUrl = url;
        }
    }

    /**
     * 切换成功
     */
    protected void resolveChangedResult() {
        // Runs on both success and failure of a switch.
        isChanging = false;

        String name = mUrlList.get(mSourcePosition).name;
        String url = mUrlList.get(mSourcePosition).url;
        tv_clarity.setText(name);
        // Before mTmpManager is cleared, since resolveChangeUrl writes nothing without it. On a
        // failed switch this puts back the address of the clarity still playing.
        resolveChangeUrl(mCache, mCachePath, url);
        mTmpManager = null;
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * Releases the pending switch player, if any, and nulls it so the callbacks below stop acting.
     */
    protected void releaseTmpManager() {
        if (mTmpManager != null) {
            mTmpManager.releaseMediaPlayer();
            mTmpManager = null;
        }
    }

    /**
     * Listener for the temporary manager. Once prepared, it starts and seeks to the position the
     * old player has reached. When the seek completes, it becomes the global manager with the old
     * listeners and surface, and the old player is released. Each step checks mTmpManager, so a
     * released switch is ignored.
     */
    protected GSYMediaPlayer mGSYMediaPlayer = new GSYMediaPlayer() {

        @Override
        public void onPrepared() {
            super.onPrepared();
            if (mTmpManager != null) {
                mTmpManager.start();
                // Seeking to the old player's current position makes the new clarity continue from
                // where the old one is.
                mTmpManager.seekTo(getCurrentPositionWhenPlaying());
            }
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            if (mTmpManager != null) {
                // Captures the old manager before changeManager replaces the global instance, so
                // its listeners can be moved and it can be released afterwards.
                GSYVideoBaseManager manager = GSYVideoManager.instance();
                GSYVideoManager.changeManager(mTmpManager);
                mTmpManager.setLastListener(manager.lastListener());
                mTmpManager.setListener(manager.listener());
                mTmpManager.setDisplay(mSurface);
                changeUiToPlayingClear();
                resolveChangedResult();

                // The old player is released last, after the new one has the surface.
                manager.releaseMediaPlayer();
            }
        }

        @Override
        public void onError(int what, int extra) {
            super.onError(what, extra);
            // Restores the index, so the label and url go back to the clarity that is still
            // playing.
            mSourcePosition = mPreSourcePosition;
            if (mTmpManager != null) {
                mTmpManager.releaseMediaPlayer();
            }
            // The label update and the toast are posted to run on the view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    resolveChangedResult();
                    Toast.makeText(mContext, "切换失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    };


    /**
     * Detaches the player's display when the surface goes away, and always returns true.
     */
    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        //清空释放
        setDisplay(null);
        return true;
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        isTrackingSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        isTrackingSeekBar = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (isTrackingSeekBar) {

            int mDuration = getDuration();

            // The drag preview assumes a 0–100 progress range: a duration of 600000 ms at progress
            // 25 gives 150000 ms. The double product avoids the int overflow that duration times
            // 100 would reach above about 21474836 ms.
            long newPosition = (long) (((double) mDuration * progress) / 100);

            String seekTime = CommonUtil.stringForTime((int) newPosition);
            String totalTime = CommonUtil.stringForTime(mDuration);

            showProgressDialog(0, seekTime, progress, totalTime, mDuration);
        }
    }

    @Override
    protected void onClickUiToggle() {

        // In locked fullscreen a tap only reveals the lock button.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }

        // Taps are ignored during a clarity switch.
        if (isChanging) return;

        if (mCurrentState == CURRENT_STATE_NORMAL) {

            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }

            // In the normal state the toggle also shows the thumbnail layer.
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
        // Refreshes the clarity label after the bottom bar may have appeared.
        setClarityText();
    }

    @Override
    protected void clickStartIcon() {
        // An empty url only logs an error.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }

        // Start or retry: off WiFi the dialog is shown first unless it was just confirmed;
        // confirming sets isClickWifiDialog and calls back into this method.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {

            if (isShowNetConfirm() && !isClickWifiDialog) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {

            // An exception from pausing is printed, and the state still moves to paused.
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);

            // Callbacks fire only when this view is the current media listener, using the
            // fullscreen or inline variant.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            // Resume asks for WiFi confirmation again, like a fresh start.
            if (isShowNetConfirm() && !isClickWifiDialog) {
                showWifiDialog();
                return;
            }
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, VideoUiView.this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, VideoUiView.this);
                }
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        // Example: a confirm sets the flag, the repeated call skips the dialog, starts playback,
        // and the flag is cleared here. The early returns above leave it unchanged.
        isClickWifiDialog = false;
    }

    /**
     * 指定地址播放前是否需要非WIFI网络确认
     */
    protected boolean isShowNetConfirm(String url) {
        // Urls starting with file or android.resource never prompt; any other url prompts off WiFi
        // when mNeedShowWifiTip is set. The url must be non-null.
        return !url.startsWith("file") && !url.startsWith("android.resource")
                && !NetworkUtils.isWifiConnected() && mNeedShowWifiTip;
    }

    /**
     * 当前地址播放前是否需要非WIFI网络确认
     */
    @Override
    public boolean isShowNetConfirm() {
        // Same test on mOriginUrl, and an empty or null origin never prompts. Being offline also
        // counts as off WiFi, and showWifiDialog turns that case into a network toast.
        return !TextUtils.isEmpty(mOriginUrl) && !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource")
                && !NetworkUtils.isWifiConnected() && mNeedShowWifiTip;
    }

    public void autoPlay() {
        // isClickWifiDialog is not consulted here, so a non-WiFi source always prompts before
        // autoplay.
        if (isShowNetConfirm()) {
            showWifiDialog();
            return;
        }
        startPlayLogic();
    }

    @Override
    protected void showWifiDialog() {

        // Three outcomes: offline shows a toast; disabled mobile playback offers the settings
        // screen; otherwise confirming marks the prompt as accepted and repeats the start click.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接异常，请检查您的网络状态");
        } else if (!UnStorageUtils.getVideoMobilePlay()) {
            GeiLiCommonDialog dialog = new GeiLiCommonDialog(mContext, "提示", CourseUtils.getNetworkSetttingHint("播放视频"));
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
            GeiLiCommonDialog dialog = new GeiLiCommonDialog(mContext, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    isClickWifiDialog = true;
                    clickStartIcon();
                }
            });
            new XPopup.Builder(mContext).asCustom(dialog).show();
        }
    }

}
