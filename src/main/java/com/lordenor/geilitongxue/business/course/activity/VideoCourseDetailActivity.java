/*
 * Shows a video course's detail screen: a collapsing header that holds either the player or a
 * cover image, a three-tab pager below it, and a bottom price and purchase bar. The presenter
 * loads course data and calls back into the view methods here, and this class also reads presenter
 * fields such as mVideoCourseDetail, mCurrentCatalogue and mCourseCatalogueList directly. Player
 * callbacks switch the app bar's scroll flags so the header stays pinned while video loads or
 * plays, and can collapse once playback is paused. When a lesson finishes, a delayed handler
 * message (or onResume, if another screen was on top) asks the presenter for the next lesson.
 * Numeric EventBus codes drive data refreshes, progress updates, lesson switches and locking of
 * the orientation listener.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.MainViewPagerAdapter;
import com.lordenor.geilitongxue.business.course.bean.AppBarLayoutState;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetail;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.dialog.VideoCourseCacheDialog;
import com.lordenor.geilitongxue.business.course.dialog.VideoCourseCatalogueDialog;
import com.lordenor.geilitongxue.business.course.listener.VideoCallBack;
import com.lordenor.geilitongxue.business.course.mvp.VideoCourseDetailContract;
import com.lordenor.geilitongxue.business.course.mvp.VideoCourseDetailPresenter;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.course.widget.video.OnCustomVideoClickListener;
import com.lordenor.geilitongxue.business.course.widget.video.VideoOrientationUtils;
import com.lordenor.geilitongxue.business.course.widget.video.VideoView;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 视频课程详情
 */
public class VideoCourseDetailActivity extends BaseActivity implements VideoCourseDetailContract.View {

    /**
     * Tab titles and their indicator views; the click handler bolds exactly one title and shows
     * only its indicator.
     */
    @BindView(R.id.tv_manuscript)
    TextView            tv_manuscript;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_video_catalogue)
    TextView tv_video_catalogue;
    @BindView(R.id.view_introduction)
    View                view_introduction;
    @BindView(R.id.view_catalogue)
    View                view_catalogue;
    @BindView(R.id.view_manuscript)
    View                view_manuscript;
    @BindView(R.id.view_pager)
    ViewPager           view_pager;

    /**
     * Lives inside the collapsing header; its visibility is swapped with fl_cover, based on
     * isHaveVideoData and the app bar state.
     */
    @BindView(R.id.video_view)
    VideoView video_view;
    @BindView(R.id.tv_play)
    TextView  tv_play;
    @BindView(R.id.toolbar)
    Toolbar   toolbar;

    /**
     * Bottom purchase bar; ll_price inside it is hidden for productType 1 and filled with current
     * and struck-through original price otherwise.
     */
    @BindView(R.id.ll_bottom_price)
    LinearLayout ll_bottom_price;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_course_price)
    TextView     tv_course_price;
    @BindView(R.id.tv_course_original_price)
    TextView     tv_course_original_price;
    @BindView(R.id.tv_course_buy)
    TextView     tv_course_buy;
    @BindView(R.id.iv_cover)
    ImageView    iv_cover;
    @BindView(R.id.fl_cover)
    FrameLayout  fl_cover;
    /**
     * Marketing countdown row: setCoursePrice hides it first, and only setDiscountsInfo shows it
     * again, when bean.isShow is true.
     */
    @BindView(R.id.ajcd_count_down_rl)
    RelativeLayout mAjcdCountDownRl;
    @BindView(R.id.ajcd_marketing_info_tv)
    TextView       mAjcdMarketingInfoTv;
    @BindView(R.id.ajcd_count_down_tv)
    TextView       mAjcdCountDownTv;
    @BindView(R.id.ajcd_detail_tv)
    TextView       mAjcdDetailTv;

    public static final int INTENT_TYPE_PRODUCT = 0;
    public static final int INTENT_TYPE_CATALOGUE = 1;
    public static final int INTENT_TYPE_CACHE = 2;

    /**
     * Pager positions passed to setCurrentItem; each one selects the fragment at that index in
     * mPresenter.getVideoFragments(), so the list order must match these values.
     */
    private final int TAB_INTRODUCTION    = 0;
    private final int TAB_CATALOGUE = 1;
    private final int TAB_MANUSCRIPT      = 2;

    private VideoOrientationUtils             orientationUtils; //视频显示方向管理
    private VideoCourseDetailPresenter                mPresenter; //P层
    private VideoCourseCacheDialog                    mVideoCourseCacheDialog; //缓存对话框
    private VideoCourseCatalogueDialog                mVideoCourseCatalogueDialog; //目录对话框

    /**
     * Set true in onPause and false in onResume; together with isPlay it decides whether
     * configuration changes are forwarded to the player.
     */
    private boolean isPause; //是否暂停
    /**
     * Set true in onPrepared, so rotation handling in onConfigurationChanged only starts once a
     * video has actually prepared.
     */
    private boolean isPlay; //是否播放
    /**
     * Set true in palyCoutseVideo; when false, the expanded or idle header shows the cover instead
     * of the player, and the collapsed toolbar hides the play button.
     */
    private boolean isHaveVideoData;//是否有视频数据

    /**
     * Passed to the presenter's findCourseCatalogueChildrenVoNextAndPreList; in this class only
     * TYPE_NEXT_CATALOGUE is sent, for auto-advance.
     */
    public static final int TYPE_CURRENT_CATALOGUE = 1; //当前视频
    public static final int TYPE_NEXT_CATALOGUE    = 2; //下一节视频
    public static final int TYPE_PREVIOUS_CATALOGUE    = 3; //上一节视频

    /**
     * The only message what-value MyHandler handles; it triggers the next-lesson lookup.
     */
    private static final int MSG_PLAY_NEXT_CATALOGUE  = 0;

    /**
     * Delay in milliseconds (5 * 1000 = 5000 ms) between a lesson completing and the auto-advance
     * check.
     */
    private static final int COUNT_DOWN_NEXT_CATALOGUE_TIME = 5 * 1000;

    private MyHandler mHandler;

    /**
     * Set when an auto-advance is scheduled and cleared when the handler or onResume performs it,
     * so the advance happens once, on whichever path runs first.
     */
    private boolean isCountDownNextCatalogue; //是否倒计时切换下一节

    /**
     * Records that onPause interrupted a preparing, playing or buffering video, so onResume can
     * resume it unless the user paused it manually.
     */
    private boolean isOnPausePlay;


    /**
     * 限时优惠倒计时相关
     */
    private TimeCount                    mTimeCount;


    /**
     * Back buttons finish the screen, the buy button opens the order screen for the current
     * product, the three tab titles switch pager pages, and the play button starts or resumes
     * video.
     */
    @OnClick({R.id.iv_back,R.id.tv_manuscript,R.id.tv_introduction,
            R.id.tv_video_catalogue,R.id.tv_course_buy,R.id.tv_play,R.id.iv_cover_back})
    public void  bkOnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
            case R.id.iv_cover_back:
                track("视频课程-返回");
                finish();
                break;
            case R.id.tv_course_buy:
                // Buying is ignored until the presenter has loaded the course detail, since the
                // product id comes from it.
                if (mPresenter.mVideoCourseDetail != null) {
                    track("视频课程-立即购买");
                    IntentUtils.enterIntoPlaceOrder(this, 503,
                            mPresenter.mVideoCourseDetail.videoPlayerInfoVo.productId, 1);
                }
                break;
            // Each tab case sets all three titles and indicators explicitly, so the result is the
            // same whatever tab was selected before.
            case R.id.tv_introduction:
                track("视频课程-简介");
                tv_introduction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_video_catalogue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_manuscript.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_introduction.setVisibility(View.VISIBLE);
                view_catalogue.setVisibility(View.INVISIBLE);
                view_manuscript.setVisibility(View.INVISIBLE);
                view_pager.setCurrentItem(TAB_INTRODUCTION);
                break;
            case R.id.tv_video_catalogue:
                track("视频课程-目录");
                tv_introduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_video_catalogue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_manuscript.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_introduction.setVisibility(View.INVISIBLE);
                view_catalogue.setVisibility(View.VISIBLE);
                view_manuscript.setVisibility(View.INVISIBLE);
                view_pager.setCurrentItem(TAB_CATALOGUE);
                break;
            case R.id.tv_manuscript:
                track("视频课程-文稿");
                tv_introduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_video_catalogue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_manuscript.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_introduction.setVisibility(View.INVISIBLE);
                view_catalogue.setVisibility(View.INVISIBLE);
                view_manuscript.setVisibility(View.VISIBLE);
                view_pager.setCurrentItem(TAB_MANUSCRIPT);
                break;
            case R.id.tv_play:
                clickImmediatelyPlay();
                break;
            default:
                break;
        }
    }
    private void track(String trackName){
        if(mPresenter.mCurrentCatalogue == null){
            return;
        }
    }
    private void trackProductName(String trackName){
        if(mPresenter.mCurrentCatalogue == null){
            return;
        }
    }
    /**
     * Ignores barColor and always applies a black status bar with fitsSystemWindows(true);
     * setImmersionBar later switches to fitsSystemWindows(false) once course data arrives.
     */
    @Override
    protected void setStatusBarColor(int barColor) {//决定沉浸式效果
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black);
        mImmersionBar.init();
    }

    /**
     * 是否已购买或免费课程
     */
    public boolean isBuyCourseOrFree(){
        boolean isBuy = false;
        if (mPresenter.mVideoCourseDetail != null) {
            VideoCourseDetail.VideoPlayerInfoVoBean bean = mPresenter.mVideoCourseDetail.videoPlayerInfoVo;
            if(bean != null){
                if(bean.isFree == 0 || bean.isPayProduct){
                    isBuy = true;
                }
            }
        }
        return isBuy;
    }
    /**
     * 是否已购买该课程
     */
    public boolean isBuyCourse(){
        boolean isBuy = false;
        if (mPresenter.mVideoCourseDetail != null) {
            VideoCourseDetail.VideoPlayerInfoVoBean bean = mPresenter.mVideoCourseDetail.videoPlayerInfoVo;
            if(bean != null){
                if(bean.isPayProduct){
                    isBuy = true;
                }
            }
        }
        return isBuy;
    }

    /**
     * 是否免费课程
     */
    public boolean isFreeCourse(){
        boolean isFree = false;
        if (mPresenter.mVideoCourseDetail != null) {
            VideoCourseDetail.VideoPlayerInfoVoBean bean = mPresenter.mVideoCourseDetail.videoPlayerInfoVo;
            if(bean != null){
                if(bean.isFree == 0){
                    isFree = true;
                }
            }
        }
        return isFree;
    }

    /**
     * Set by event code 2; the next onResume reloads the course detail once and then clears it.
     */
    private boolean mHasPaySuccess = false;

    /**
     * Last region of the app bar scroll, so the visibility swaps in onOffsetChanged run only when
     * the region changes, not on every pixel of scrolling.
     */
    private AppBarLayoutState mCurrentState = AppBarLayoutState.EXPANDED;
    @BindView(R.id.appBarLayout) AppBarLayout          appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_course_blur) ImageView           iv_course_blur;

    @Override
    protected BasePresenter presenter() {
        // Besides returning the presenter, this assigns mPresenter, which almost every other
        // method in this class dereferences.
        mPresenter = new VideoCourseDetailPresenter(this);
        return mPresenter;
    }
    @Override
    protected int contentView() {
        return R.layout.activity_video_course_detail;
    }
    @Override
    protected void initView() {
        // Pauses playback held by the PlayerManager singleton before this screen's video can
        // start, so both do not play at once.
        mNavigationView.setTitle("课程详情");
        PlayerManager.getInstance().pause();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsRelative(0, 0);
        // Created before any player callback can schedule a next-lesson message.
        mHandler = new MyHandler(this);
        initVideoSetting();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Intent extras are read before the detail request is issued; the pager adapter is then
        // built from fragments the presenter supplies.
        mPresenter.getIntentExtras(this);
        mPresenter.productDetailVideoPlayerInfo();
        setVpAdater();
    }
    @Override
    protected void initListener() {
        //视频的监听
        video_view.setOnCustomVideoClickListener(new OnCustomVideoClickListener() {
            // The first tap with no download data checks network, a loaded detail and purchase or
            // free status, then asks the presenter for the download list; once mCourseDownload is
            // held, later taps open the cache dialog with no new request.
            @Override
            public void onClickCacheCatalogue() {
                if(mPresenter.mCourseDownload == null){
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("网络连接异常，请检查您的网络状态");
                        return;
                    }
                    if(mPresenter.mVideoCourseDetail == null
                            || mPresenter.mVideoCourseDetail.videoPlayerInfoVo == null){
                        return;
                    }
                    if(!isBuyCourseOrFree()){
                        showToast("购买后支持缓存");
                        return;
                    }
                    mPresenter.courseDownload();
                }else {
                    showCacheCatalogueDialog(mPresenter.mCourseDownload); //缓存目录对话框
                }
            }
            @Override
            public void onClickCatalogue() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络连接异常，请检查您的网络状态");
                    return;
                }
                if(mPresenter.mCourseCatalogueList == null){
                    mPresenter.productDetailCatalogueItemByParentId();
                }else {
                    showCatalogueDialog(mPresenter.mCourseCatalogueList);
                }
            }

            @Override
            public void onClickWifiConfirm() {
                setCollapsingScrollState(false);
            }
        });
        video_view.setVideoAllCallBack(new VideoCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                dissmissCacheDialog();
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                //正在加载视频时的状态
                setCollapsingScrollState(false);
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
                setCollapsingScrollState(false);
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                track("全屏播放-返回");
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
                dismissCatalogueDialog();//目录对话框
                dissmissCacheDialog();//缓存对话框
            }
            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                isPersonPause = true;
                track("视频课程-暂停");
                setCollapsingScrollState(true);
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                isPersonPause = true;
                track("全屏播放-暂停");
                setCollapsingScrollState(true);
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }

            // A manual resume clears isPersonPause and pins the header again.
            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                isPersonPause = false;
                track("视频课程-播放");
                setCollapsingScrollState(false);
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                isPersonPause = false;
                track("全屏播放-播放");
                setCollapsingScrollState(false);
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                setCollapsingScrollState(false);
                dissmissCacheDialog();
                countDownNextCatalogue();
                EventBusUtils.sendEvent(new BaseEventBus<Object>(8));
            }
        });

        //appbar 的监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Three regions: offset 0 is EXPANDED, |offset| at or beyond the total scroll range is
            // COLLAPSED, anything between is IDLE. With a total range of 600, offset -600 is
            // collapsed (toolbar and blurred cover shown, player hidden) and -300 is idle.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //防止加载进度显示一半，而appbar完全被收起来的情况
                video_view.dismissProgressDialog();
                // Runs on every callback while the last region is EXPANDED, keeping the toolbar
                // hidden even if something else showed it.
                if(toolbar.getVisibility() == View.VISIBLE
                        && mCurrentState == AppBarLayoutState.EXPANDED){
                    toolbar.setVisibility(View.INVISIBLE);
                }
                if (verticalOffset == 0) {
                    if (mCurrentState != AppBarLayoutState.EXPANDED) {
                        toolbar.setVisibility(View.INVISIBLE);
                        tv_play.setVisibility(View.INVISIBLE);
                        fl_cover.setVisibility(isHaveVideoData?View.INVISIBLE : View.VISIBLE);
                        iv_course_blur.setVisibility(View.INVISIBLE);
                        video_view.setVisibility( isHaveVideoData ? View.VISIBLE : View.INVISIBLE);
                    }
                    mCurrentState = AppBarLayoutState.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (mCurrentState != AppBarLayoutState.COLLAPSED) {
                        toolbar.setVisibility(View.VISIBLE);
                        tv_play.setVisibility(isHaveVideoData ? View.VISIBLE : View.INVISIBLE);
                        fl_cover.setVisibility(View.VISIBLE);
                        iv_course_blur.setVisibility(View.VISIBLE);
                        video_view.setVisibility(View.INVISIBLE);
                    }
                    mCurrentState = AppBarLayoutState.COLLAPSED;
                } else {
                    if (mCurrentState != AppBarLayoutState.IDLE) {
                        toolbar.setVisibility(View.INVISIBLE);
                        tv_play.setVisibility(View.INVISIBLE);
                        fl_cover.setVisibility(isHaveVideoData?View.INVISIBLE : View.VISIBLE);
                        iv_course_blur.setVisibility(View.INVISIBLE);
                        video_view.setVisibility( isHaveVideoData ? View.VISIBLE : View.INVISIBLE);
                    }
                    mCurrentState = AppBarLayoutState.IDLE;
                }
            }
        });
        //触发全屏的监听
        video_view.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // Rotates to landscape via resolveByClick unless getIsLand() already reports 1, then
            // opens the player's window fullscreen.
            @Override
            public void onClick(View v) {
                track("视频课程-全屏播放");
                if (orientationUtils.getIsLand() != 1) {
                    orientationUtils.resolveByClick();
                }
                video_view.startWindowFullscreen(VideoCourseDetailActivity.this, true, true);
            }
        });

    }
    /**
     * 请求数据失败
     */
    @Override
    public void onStateError() {
        mPresenter.productDetailVideoPlayerInfo();
    }
    /**
     * 数据为空
     */
    @Override
    public void onStateEmpty() {
        mPresenter.productDetailVideoPlayerInfo();
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;    //注册EventBus
    }
    @Override
    protected void receiveEvent(BaseEventBus baseEventBus) {
        super.receiveEvent(baseEventBus);
        switch (baseEventBus.code){
            case 1:
                mPresenter.updateWorkStatus(baseEventBus.data);
                break;
            case 2:
                mHasPaySuccess = true;
                break;
            case 3:
                mPresenter.updatePlayerProgress(baseEventBus.data);
                break;
            case 4:
                chagnedVideo((CourseCatalogueChildrenListBean) baseEventBus.data);
                break;
            case 5:
                if (mPresenter.mVideoCourseDetail == null) {
                    mPresenter.productDetailVideoPlayerInfo();
                }
                break;
            case 6:
                mPresenter.updateEvaluateStatus((int) baseEventBus.data);
                break;
            case 10:
                // Acts only when the player's network confirm prompt is showing and the player
                // state is 2; it then lets the header collapse and pauses and resumes the player.
                if(video_view.isShowNetConfirm()){
                    //2: 播放中
                    if(video_view.getCurrentPlayer().getCurrentState() == 2){
                        setCollapsingScrollState(true);
                        video_view.onVideoPause();
                        video_view.onVideoResume();
                    }
                }
                break;
            case 13:
                video_view.onVideoPause();
                break;
            case 15:
                if (orientationUtils != null) {
                    orientationUtils.setIsPause(false);
                }
                break;
            case 16:
                //锁屏时 关闭方向监听
                if (orientationUtils != null) {
                    // The orientation listener is paused exactly when the keyguard restricts
                    // input, and unpaused otherwise.
                    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (mKeyguardManager != null) {
                        boolean  flag = mKeyguardManager.inKeyguardRestrictedInputMode();
                        orientationUtils.setIsPause(flag);
                    }
                }
                break;
            case 17:
                if (orientationUtils != null) {
                    orientationUtils.setIsPause(false);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //1: 准备中 2: 播放中 3: 缓冲中
        if(video_view.getCurrentState() == 1
                || video_view.getCurrentState() == 2
                || video_view.getCurrentState() == 3){
            isOnPausePlay = true;
        }
        video_view.onVideoPause();
        isPause = true;
    }
    /**
     * True after the user taps pause and false after they tap resume; it stops onResume from
     * overriding a manual pause.
     */
    private boolean isPersonPause ;
    @Override
    protected void onResume() {
        // After a payment event the detail is reloaded and class info fetched for the product; the
        // storage permission check then runs on every resume, and denying it closes the screen.
        super.onResume();
        if(mHasPaySuccess){
            mPresenter.productDetailVideoPlayerInfo();
            if (mPresenter != null && mPresenter.mVideoCourseDetail.videoPlayerInfoVo != null) {
                CourseUtils.getClassInfo(this, mPresenter.mVideoCourseDetail.videoPlayerInfoVo.productId);
            }
            mHasPaySuccess = false;
        }
        getDownloadPermissions();//获取存储权限
        isPause = false;
        if(isOnPausePlay && !isPersonPause){
            video_view.onVideoResume();
            isOnPausePlay = false;
        }
        // Picks up an auto-advance that the delayed message skipped because another screen was on
        // top.
        if(isCountDownNextCatalogue){
            mPresenter.findCourseCatalogueChildrenVoNextAndPreList(TYPE_NEXT_CATALOGUE);
            isCountDownNextCatalogue = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_view.getCurrentPlayer().release();
        mHandler.removeCallbacksAndMessages(null);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay && !isPause) {
            video_view.onConfigurationChanged(this, newConfig, null, true, true);
        }
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            track("视频课程-全屏播放");
        }
    }
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * 获取下载存储权限
     */
    private void getDownloadPermissions() {
        boolean granted = PermissionUtils.isGranted(PermissionConstants.STORAGE);
        if (!granted) {
            PermissionUtils.permission(PermissionConstants.STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            finish(); //禁止权限 退出界面
                        }
                    }).request();
        }
    }
    /**
     * Hides the navigation view and lets content draw under a black status bar; called each time
     * price or video data is applied.
     */
    private void setImmersionBar() {
        mNavigationView.setVisibility(View.GONE);
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.black)
                .reset();
        mImmersionBar.init();
    }
    /**
     * 视频播放的初始化
     */
    private void initVideoSetting() {
        // Controls hide after 3500 ms and automatic rotation is off; the orientation helper is
        // created disabled until onPrepared turns it on.
        video_view.setShowFullAnimation(false);
        video_view.setShowPauseCover(true);
        //控制栏自动隐藏时间
        video_view.setDismissControlTime(3500);
        //设置旋转
        video_view.setRotateViewAuto(false);
        orientationUtils = new VideoOrientationUtils(this, video_view);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        //开启精准seek
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(4, "enable-accurate-seek", 1);
        // The option list is set on the global GSYVideoManager instance, so it applies to players
        // that use that manager, not only to video_view.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    //viewpager 的适配
    private void setVpAdater() {
        // Fragments come from the presenter, and their order fixes the meaning of the TAB_
        // indices.
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(
                getSupportFragmentManager(),mPresenter.getVideoFragments());
        view_pager.setAdapter(adapter);
    }
    /**
     * 设置折叠布局的滚动状态
     */
    private void setCollapsingScrollState(boolean isAllScroll) {
        // True sets SCROLL, EXIT_UNTIL_COLLAPSED and SNAP so the header can collapse; false keeps
        // only SNAP, and AppBarLayout does not scroll a child without SCROLL, so the header stays
        // pinned. The params are reassigned so the new flags take effect.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (isAllScroll) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        collapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置课程的价格信息
     */
    @Override
    public void setCoursePrice(VideoCourseDetail.VideoPlayerInfoVoBean videoPlayerInfoVo) {
        if (videoPlayerInfoVo == null) {
            return;
        }
        setImmersionBar();

        video_view.setVideoCoverPic(videoPlayerInfoVo.courseBanner);
        ImageLoader.with(this,videoPlayerInfoVo.courseBanner,iv_cover);
        ImageLoader.with(this, videoPlayerInfoVo.courseBanner,
                iv_course_blur, new BlurTransformation(25, 5));
        ///////////////////////隐藏营销信息//////////////////////
        mAjcdCountDownRl.setVisibility(View.GONE);
        // 这里的逻辑
        // 1.课程购买了，隐藏ll_bottom_price,
        // 2.课程是免费课程，隐藏ll_bottom_price;
        if (videoPlayerInfoVo.isPayProduct) {
            ll_bottom_price.setVisibility(View.GONE);
        } else if (videoPlayerInfoVo.isFree == 0) {
            ll_bottom_price.setVisibility(View.GONE);
        } else if (videoPlayerInfoVo.courseStatus == 0) {
            ll_bottom_price.setVisibility(View.GONE);
        } else if (videoPlayerInfoVo.productType == 1) {
            ll_bottom_price.setVisibility(View.VISIBLE);
            // 服务包隐藏LL_Price
            ll_price.setVisibility(View.GONE);
            mPresenter.getDiscountsInfo();
        } else {
            tv_course_price.setText(CourseUtils.getCoursePrice(videoPlayerInfoVo.price));
            tv_course_original_price.setText("原价:  " + StoreUtils.formatDoubleData(videoPlayerInfoVo.costPrice));
            // OR-ing the flag keeps the paint's existing flags while adding the strike-through
            // line.
            tv_course_original_price.getPaint().setFlags(tv_course_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ll_bottom_price.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            View iv_video_share = video_view.findViewById(R.id.iv_share);
            iv_video_share.setVisibility(View.INVISIBLE);
            mPresenter.getDiscountsInfo();
        }
    }
    /**
     * 设置课程视频信息
     */
    @Override
    public void setCourseVideoInfo(@Nullable VideoCourseDetail.VideoPlayerInfoVoBean.CourseLastListenRecordVoBean courseLastListenRecordVo) {
        if (mPresenter.mVideoCourseDetail == null
                || courseLastListenRecordVo == null) {
            return;
        }
        // isFree != 0 means paid, so free courses always take the resume path even on a first
        // visit.
        if (!courseLastListenRecordVo.isListen && mPresenter.mVideoCourseDetail.videoPlayerInfoVo.isFree != 0) {
            //首次听课
             if (courseLastListenRecordVo.isTryListen) {
                //试听
                setLastVideoPlay(mPresenter.mVideoCourseDetail.videoPlayerInfoVo.productId,
                        mPresenter.mVideoCourseDetail.videoPlayerInfoVo.courseId,
                        courseLastListenRecordVo.courseCatalogueId, courseLastListenRecordVo.catalogueName,
                        courseLastListenRecordVo.isEvaluate, courseLastListenRecordVo.taskStatus,
                        courseLastListenRecordVo.lastListenTime, courseLastListenRecordVo.playTime,
                        getTryListenAddress(courseLastListenRecordVo.tryAddress));
            } else {
                // 没有试听,且没有购买--没有播放信息

                video_view.setVisibility(View.INVISIBLE);
                fl_cover.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPresenter.mVideoCourseDetail.videoPlayerInfoVo.courseCatalogueChildrenCount != 0) {
                // 播放上次听的位置
                setLastVideoPlay(mPresenter.mVideoCourseDetail.videoPlayerInfoVo.productId,
                        mPresenter.mVideoCourseDetail.videoPlayerInfoVo.courseId,
                        courseLastListenRecordVo.courseCatalogueId, courseLastListenRecordVo.catalogueName,
                        courseLastListenRecordVo.isEvaluate, courseLastListenRecordVo.taskStatus,
                        courseLastListenRecordVo.lastListenTime, courseLastListenRecordVo.playTime,
                        courseLastListenRecordVo.playAddressVoList);
            } else {
                video_view.setVisibility(View.INVISIBLE);
                fl_cover.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Builds a lesson bean from the record's fields and plays it; a null address list does
     * nothing, leaving whatever view is already shown.
     */
    private void setLastVideoPlay(int productId, int courseId, int courseCatalogueId,
                                  String catalogueName, boolean isEvaluate, int taskStatus,
                                  int lastListenTime, int playTime,
                                  final List<CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList) {
        if (playAddressVoList != null) {
            CourseCatalogueChildrenListBean lastListenRecordVoBean = new CourseCatalogueChildrenListBean();
            lastListenRecordVoBean.productId = productId;
            lastListenRecordVoBean.courseId = courseId;
            lastListenRecordVoBean.courseCatalogueId = courseCatalogueId;
            lastListenRecordVoBean.catalogueName = catalogueName;
            lastListenRecordVoBean.isEvaluate = isEvaluate;
            lastListenRecordVoBean.taskStatus = taskStatus;
            lastListenRecordVoBean.lastListenTime = lastListenTime;
            lastListenRecordVoBean.playTime = playTime;
            lastListenRecordVoBean.playAddressVoList = playAddressVoList;
            setCourseVideoParams(lastListenRecordVoBean);
        }
    }
    @Override
    public void setCourseVideoParams(CourseCatalogueChildrenListBean courseCatalogueChildrenListBean) {
        setImmersionBar();
        if(courseCatalogueChildrenListBean != null){
            if(courseCatalogueChildrenListBean.catalogueStatus != 2){
                palyCoutseVideo(courseCatalogueChildrenListBean);
            }else {
                video_view.setVisibility(View.INVISIBLE);
                fl_cover.setVisibility(View.VISIBLE);
            }
        }
    }
    //没有结束就设置播放视频信息
    private void palyCoutseVideo(CourseCatalogueChildrenListBean bean){
        video_view.setVisibility(View.VISIBLE);
        fl_cover.setVisibility(View.INVISIBLE);
        mPresenter.mCurrentCatalogue = bean;
        StorageUtils.putVideoLastCoursecatalogueid(bean.courseCatalogueId);
        long seekPosition = bean.lastListenTime >= bean.playTime ?
                0 : bean.lastListenTime * 1000;
        VideoView videoPlayer= (VideoView) video_view.getCurrentPlayer();
        videoPlayer.setSeekOnStart(seekPosition);
        videoPlayer.setCurrentOrTotalProgress(bean.lastListenTime,bean.playTime);
        videoPlayer.setUp(mPresenter.mVideoCourseDetail,bean ,
                getCourseCatalogueChildrenCount(),
                isBuyCourseOrFree(),seekPosition);
        videoPlayer.autoPlay();
        // Broadcasts the newly selected lesson under event code 7 after playback has been set up.
        EventBusUtils.sendEvent(
                new BaseEventBus(7, bean));
        isHaveVideoData = true;
    }

    /**
     * Returns 0 while no detail is loaded, which countDownNextCatalogue treats as having no next
     * lesson.
     */
    private int  getCourseCatalogueChildrenCount(){
        return mPresenter.mVideoCourseDetail == null ? 0 :
                mPresenter.mVideoCourseDetail.videoPlayerInfoVo.courseCatalogueChildrenCount;
    }

    /**
     * Wraps the trial address in a one-entry list labelled "标清", so trial playback goes through
     * the same address-list path as full lessons.
     */
    private List<CourseCatalogueChildrenListBean.PlayAddressVoListBean> getTryListenAddress(String address) {
        List<CourseCatalogueChildrenListBean.PlayAddressVoListBean> tryListenAddress = new ArrayList<>();
        CourseCatalogueChildrenListBean.PlayAddressVoListBean playAddressBean = new CourseCatalogueChildrenListBean.PlayAddressVoListBean();
        playAddressBean.typeName = "标清";
        playAddressBean.videoUrl = address;
        tryListenAddress.add(playAddressBean);
        return tryListenAddress;
    }

    /**
     * 显示视频缓存目录对话框
     * @param cacheCatalogue
     */
    @Override
    public void showCacheCatalogueDialog(CourseDownload cacheCatalogue){
        if(cacheCatalogue == null){
            return;
        }
        if (mVideoCourseCacheDialog == null) {
            mVideoCourseCacheDialog = new VideoCourseCacheDialog(this);
        }
        mVideoCourseCacheDialog.setCacheCatalogue(cacheCatalogue,
                mPresenter.mCurrentCatalogue == null ? -1 :
                        mPresenter.mCurrentCatalogue.courseCatalogueId,isBuyCourseOrFree());
        mVideoCourseCacheDialog.show();
    }

    /**
     * 销毁视频缓存目录对话框
     */
    protected void dissmissCacheDialog() {
        if (mVideoCourseCacheDialog != null) {
            mVideoCourseCacheDialog.dismiss();
            mVideoCourseCacheDialog = null;
        }
    }
    /**
     * 显示视频目录对话框
     */
    @Override
    public void showCatalogueDialog(List<CourseCatalogueChildrenListBean> beanList) {
        if (mVideoCourseCatalogueDialog == null) {
            mVideoCourseCatalogueDialog = new VideoCourseCatalogueDialog(this);
        }
        mVideoCourseCatalogueDialog.setCatalogueData(
                mPresenter.mCurrentCatalogue == null ? -1 :
                        mPresenter.mCurrentCatalogue.courseCatalogueId, beanList);
        mVideoCourseCatalogueDialog.show();
        mVideoCourseCatalogueDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chagnedVideo(beanList.get(position));
                mVideoCourseCatalogueDialog.dismiss();
            }
        });
    }
    /**
     * 销毁视频目录对话框
     */
    private void dismissCatalogueDialog(){
        if(mVideoCourseCatalogueDialog != null){
            mVideoCourseCatalogueDialog.dismiss();
            mVideoCourseCatalogueDialog = null;
        }
    }
    //切换视频
    private void chagnedVideo(CourseCatalogueChildrenListBean bean) {
        if ( bean== null) {
        } else {
            if (mPresenter.mCurrentCatalogue == null) {
                setCourseVideoParams(bean);
            } else if (mPresenter.mCurrentCatalogue.courseCatalogueId !=
                    bean.courseCatalogueId) {
                setCourseVideoParams(bean);
            }
        }
    }
    @Override
    public CourseCatalogueChildrenListBean getCurrentCatalogue() {
        return mPresenter.mCurrentCatalogue;
    }
    /**
     * 是否需要倒计时切换视频播放
     */
    private void countDownNextCatalogue() {
        if(StorageUtils.getVideoTimingTime() == -2){
            showToast("定时播放结束");
            StorageUtils.setVideoTimingTime(-1);
            return;
        }
        if (getCourseCatalogueChildrenCount() == 0
                || getCourseCatalogueChildrenCount() == 1) {
            return;
        }
        isCountDownNextCatalogue = true;
        Message message = mHandler.obtainMessage();
        message.what = MSG_PLAY_NEXT_CATALOGUE;
        mHandler.sendMessageDelayed(message, COUNT_DOWN_NEXT_CATALOGUE_TIME);
    }
    /**
     * 点击立即播放
     */
    private void clickImmediatelyPlay() {
        track("视频课程-立即播放");
        boolean isStartPlay = video_view.getCurrentPlayer().getCurrentState() == 0;
        if (isStartPlay) {
            video_view.autoPlay();
        } else {
            video_view.onVideoResume();
        }
        appBarLayout.setExpanded(true);
        video_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                //1: 准备中 2: 播放中 3: 缓冲中
                boolean isPlaying = video_view.getCurrentPlayer().getCurrentState() == 1
                        || video_view.getCurrentPlayer().getCurrentState() == 2
                        || video_view.getCurrentPlayer().getCurrentState() == 3;
                setCollapsingScrollState(isPlaying ? false : true);
            }
        }, 250);

    }

    /**
     * 设置优惠倒计时
     *
     * @param remainTime
     */
    private void operateCountDown(long remainTime) {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (remainTime > 0) {
            try {
                mTimeCount = new TimeCount(remainTime * 1000, 1000);
                mTimeCount.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCourseCatalogueId() {
        return  mPresenter.mCurrentCatalogue == null ? -1 : mPresenter.mCurrentCatalogue.courseCatalogueId;
    }

    /**
     * 获取营销活动信息
     *
     * @param success
     * @param bean
     */
    @Override
    public void setDiscountsInfo(boolean success, DiscountsInfoBean bean) {
        if (success) {
            mAjcdCountDownRl.setVisibility(bean.isShow ? View.VISIBLE : View.GONE);
            mAjcdMarketingInfoTv.setText(bean.courseTagName);
            operateCountDown(bean.remainingSeconds);

            mAjcdDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter.mVideoCourseDetail != null) {
                        CourseUtils.track("课程详情-营销活动详情", "课程名称/课程类型", mPresenter.mVideoCourseDetail.videoPlayerInfoVo.courseName + "/单品课");
                    }
                    // 显示活动介绍弹窗
                    GeiLiCommonDialog  geiLiCommonDialog = new GeiLiCommonDialog(
                            VideoCourseDetailActivity.this, "活动介绍",
                            bean.marketingInfo
                    );
                    XPopup.Builder builder = new XPopup.Builder(VideoCourseDetailActivity.this);
                    BasePopupView basePopupView = builder.asCustom(geiLiCommonDialog);
                    basePopupView.show();

                }
            });
        }
    }
    /**
     * Drives the marketing countdown text; each tick passes whole seconds left, so 59,999 ms shows
     * as 59, and finishing hides the whole row.
     */
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            mAjcdCountDownTv.setText(CourseUtils.getCountDownInfo(millisUntilFinished / 1000));

        }
        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            mAjcdCountDownRl.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the activity weakly so a pending delayed message does not keep a destroyed screen
     * alive. It advances only when the top activity is a VideoCourseDetailActivity and the player
     * state is 0 or 6; otherwise isCountDownNextCatalogue stays true for onResume to handle.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VideoCourseDetailActivity> mActivity;

        public MyHandler(VideoCourseDetailActivity activity) {
            this.mActivity = new WeakReference<VideoCourseDetailActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoCourseDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_PLAY_NEXT_CATALOGUE:
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (topActivity != null) {
                            //0: 初始状态 6: 播放完成
                            if (topActivity instanceof VideoCourseDetailActivity && (activity.video_view.getCurrentPlayer().getCurrentState()
                                    == 0 ||
                                    activity.video_view.getCurrentPlayer().getCurrentState() == 6)) {
                                activity.mPresenter.findCourseCatalogueChildrenVoNextAndPreList(TYPE_NEXT_CATALOGUE);
                                activity.isCountDownNextCatalogue = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }




}
