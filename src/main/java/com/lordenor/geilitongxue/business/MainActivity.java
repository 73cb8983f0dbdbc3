/*
 * Hosts the app's three-tab home screen: a ViewPager filled with fragments from MainPresenter,
 * plus a Lottie icon and label for each tab that changedLottieTab keeps in step with the current
 * page. initData runs a fixed startup sequence. It saves the last playback progress, builds the
 * pages, registers the network and screen receivers, binds PlayerService, starts a version check,
 * sets the push alias, and finally reads an intent extra that may jump to the study tab. Event-bus
 * codes then drive pausing or resuming downloads on network changes, token-expiry handling and tab
 * switches. onDestroy releases the receivers, service binding, player listener and version-check
 * missions that initData set up.
 */
package com.lordenor.geilitongxue.business;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.lordenor.geilitongxue.BaseApp;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.MainViewPagerAdapter;
import com.lordenor.geilitongxue.business.course.bean.AppVersionUpdate;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.mvp.MainContract;
import com.lordenor.geilitongxue.business.course.mvp.MainPresenter;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.player.PlayerService;
import com.lordenor.geilitongxue.business.course.receiver.NetworkChangeReceiver;
import com.lordenor.geilitongxue.business.course.receiver.ScreenStatusReceiver;
import com.lordenor.geilitongxue.business.course.service.TokenInvalidService;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.widget.VoicePlayerView;
import com.lordenor.geilitongxue.business.course.widget.video.VideoView;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.List;

/**
 * description：Main页面
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Assigned only inside presenter(), so presenter() must have run before initData; setMainPages
     * and the other presenter calls would otherwise hit null.
     */
    private MainPresenter mPresenter;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.voice_player)
    VoicePlayerView voice_player;

    //课程
    @BindView(R.id.lav_tab_course)
    LottieAnimationView lav_tab_course;
    @BindView(R.id.tv_tab_course)
    TextView tv_tab_course;
    //学习
    @BindView(R.id.lav_tab_study)
    LottieAnimationView lav_tab_study;
    @BindView(R.id.tv_tab_study)
    TextView tv_tab_study;
    //个人
    @BindView(R.id.lav_tab_personal)
    LottieAnimationView lav_tab_personal;
    @BindView(R.id.tv_tab_personal)
    TextView tv_tab_personal;

    //课程
    private final int TAB_COURSE = 0;
    //学习
    private final int TAB_STUDY = 1;
    //个人
    private final int TAB_PERSONAL = 2;

    /**
     * Both receivers are created in registerSystemReceiver and unregistered in onDestroy, which
     * checks each for null before releasing it.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private ScreenStatusReceiver mScreenStatusReceiver;

    //推送数据跳转
    private int courseId =0;

    /**
     * Keeps a typed reference in mPresenter as well as returning it to the base class, so this
     * activity can call MainPresenter-specific methods such as getMainFragments.
     */
    @Override
    protected BasePresenter presenter() {
        mPresenter = new MainPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The course page is shown first, so its icon starts almost at the end of its animation
        // (0.99) to display the selected frame without playing; the other two icons keep their
        // layout progress until changedLottieTab resets them.
        lav_tab_course.setProgress(0.99f);
        lav_tab_course.useHardwareAcceleration(true);
        lav_tab_study.useHardwareAcceleration(true);
        lav_tab_personal.useHardwareAcceleration(true);

        // mNavigationView and mStateLayout come from BaseActivity; the base navigation view is
        // hidden and the state layout is set to success straight away, matching onStateError and
        // onStateEmpty, which do nothing.
        mNavigationView.setVisibility(View.GONE);

        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: getPushData runs last, so its tab jump acts on the pager that
        // setMainPages has already given an adapter.
        setDefaultRequest();

        setMainPages();

        registerSystemReceiver();

        bindPlayerService();

        // Network version check; it returns early, without any request, once an update dialog has
        // been shown before.
        appVersionUpdate();

        setJPushAlias();

        //获取推送数据
        getPushData();
    }

    /**
     * Reads the push payload passed to this activity and may switch the starting tab.
     */
    private void getPushData() {

        // The extra defaults to 0 when absent; only the value 1 switches to the study tab, and any
        // other value leaves the course tab showing.
        courseId = getIntent().getIntExtra("courseId",0);

        //直接跳转到学习界面
        if (courseId == 1){
            changedLottieTab(TAB_STUDY);
        }


    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onStateError() {
        //need do nothing
    }

    @Override
    public void onStateEmpty() {
        //need do nothing
    }

    /**
     * 覆盖退出 activity 动画
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so while storage access is not granted the permission request is
        // made again each time the activity returns to the foreground.
        super.onResume();

        getDownloadPermissions();
    }

    @Override
    protected void onDestroy() {
        // Releases, in turn, everything initData registered: both receivers, the player service
        // binding, the voice player's listener and the version-check missions.
        super.onDestroy();
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
        if (mScreenStatusReceiver != null) {
            unregisterReceiver(mScreenStatusReceiver);
        }

        //解绑服务
        if (mConnection != null) {
            // Undoes bindPlayerService; because the binding used BIND_AUTO_CREATE, a service that
            // was only kept alive by this binding can now be destroyed.
            unbindService(mConnection);
        }

        //移除播放监听器
        voice_player.removeOnPlayerEventListener();

        // Cancels the version request and download tied to this activity, so their callbacks,
        // which touch mDownloadBuilder and may call finish(), stop after destroy.
        AllenVersionChecker.getInstance().cancelAllMission(this);

    }

    /**
     * Reference y for the swipe gesture. It is reset on each ACTION_DOWN and moves only once the
     * finger has travelled at least 20 pixels from it.
     */
    private float mLastTouchY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Observes vertical drags across the whole screen to show or hide the floating voice
        // player, without consuming any event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                float deltaY = mLastTouchY - currentY;
                // Worked example: down at y=500, then a move to 470 gives deltaY=30, which is an
                // upward drag and hides a shown player. A move to 530 instead gives -30, a
                // downward drag that shows a hidden one. Smaller moves are ignored and leave the
                // reference unchanged.
                if (Math.abs(deltaY) >= 20){
                    mLastTouchY = currentY;
                    // Shows the player only when it is hidden and isColse() is false, so repeated
                    // drags don't toggle it again and a player that isColse() reports is left
                    // alone.
                    if (deltaY < 0 && !voice_player.isShowPlayer() && !voice_player.isColse()){
                        //播放提示按钮显示
                        voice_player.changeVoicePlayerHideOrShow(true);
                    }
                    if (deltaY > 0 && voice_player.isShowPlayer() && !voice_player.isColse()){
                        //播放提示按钮隐藏
                        voice_player.changeVoicePlayerHideOrShow(false);
                    }
                }
                break;
        }
        // Always passes the event on, so child views still scroll and click normally.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 虚拟按键-返回
     * keyCode  :  keyCode  返回键值
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its bound player service stay alive. With false, moveTaskToBack acts only when this
        // activity is the task root, but the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //这样就可以在手机的back键的时候，让其返回到手机桌面
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the pager from the presenter's fragment list; if that list is null the pager gets no
     * adapter and tab switches have no pages to show.
     */
    public void setMainPages() {
        List<BaseFragment> mainFragments = mPresenter.getMainFragments();
        if (mainFragments != null) {
            MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), mPresenter.getMainFragments());
            view_pager.setAdapter(adapter);
            // A limit of 3 keeps every page up to three positions away alive, which covers all
            // three tab indices, so switching tabs never recreates a fragment.
            view_pager.setOffscreenPageLimit(3);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus baseEventBus) {
        super.receiveEvent(baseEventBus);
        // Codes 9 and 10 are network-change events, 13 is token expiry, and 26 and 28 switch tabs;
        // any other code is only handled by the base class.
        switch (baseEventBus.code) {
            case 9:
                //网络变化：wifi环境
                cancelOrDownloadTask(9);
                break;
            case 10:
                //网络变化：非wifi环境
                cancelOrDownloadTask(10);
                break;
            case 13:
                //token失效
                TokenInvalidService.startTokenInvalidService(this);
                break;
            case 26:
                //跳转到课程页
                changedLottieTab(TAB_COURSE);
                break;
            case 28:
                //跳转到学习列表页面
                changedLottieTab(TAB_STUDY);
                break;
        }
    }

    /**
     * All three tab containers share this handler; it maps each view id to its TAB index.
     */
    @OnClick({R.id.ll_tab_course, R.id.ll_tab_study, R.id.ll_tab_personal})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_course:
                //课程Tab
                changedLottieTab(TAB_COURSE);
                break;
            case R.id.ll_tab_study:
                //学习Tab
                changedLottieTab(TAB_STUDY);
                break;
            case R.id.ll_tab_personal:
                //个人Tab
                changedLottieTab(TAB_PERSONAL);
                break;
        }
    }

    /**
     * Menu切换
     *
     * @param tabIndex 对应Tab Index
     */
    private void changedLottieTab(int tabIndex) {
        // Picking the tab that is already current does nothing, so its animation isn't replayed
        // and no colours change.
        if (view_pager.getCurrentItem() != tabIndex) {
            int textSelectColor = UiUtils.getColor(R.color.c333333);
            int textColor = UiUtils.getColor(R.color.c666666);
            // Each branch resets all three icons to frame 0, plays only the selected one and
            // pauses the others. It colours the selected label c333333 and the others c666666,
            // then moves the pager. The TAB constants also serve as the pager's page indices.
            switch (tabIndex) {
                case TAB_COURSE:
                    //课程
                    lav_tab_course.setProgress(0);
                    lav_tab_course.playAnimation();

                    lav_tab_study.setProgress(0);
                    lav_tab_study.pauseAnimation();

                    lav_tab_personal.setProgress(0);
                    lav_tab_personal.pauseAnimation();

                    tv_tab_course.setTextColor(textSelectColor);
                    tv_tab_study.setTextColor(textColor);
                    tv_tab_personal.setTextColor(textColor);

                    view_pager.setCurrentItem(TAB_COURSE);
                    break;
                case TAB_STUDY:
                    //学习
                    lav_tab_course.setProgress(0);
                    lav_tab_course.pauseAnimation();

                    lav_tab_study.setProgress(0);
                    lav_tab_study.playAnimation();

                    lav_tab_personal.setProgress(0);
                    lav_tab_personal.pauseAnimation();

                    tv_tab_course.setTextColor(textColor);
                    tv_tab_study.setTextColor(textSelectColor);
                    tv_tab_personal.setTextColor(textColor);

                    view_pager.setCurrentItem(TAB_STUDY);
                    break;
                case TAB_PERSONAL:
                    //个人
                    lav_tab_course.setProgress(0);
                    lav_tab_course.pauseAnimation();

                    lav_tab_study.setProgress(0);
                    lav_tab_study.pauseAnimation();

                    lav_tab_personal.setProgress(0);
                    lav_tab_personal.playAnimation();

                    tv_tab_course.setTextColor(textColor);
                    tv_tab_study.setTextColor(textColor);
                    tv_tab_personal.setTextColor(textSelectColor);

                    view_pager.setCurrentItem(TAB_PERSONAL);
                    break;
            }
        }
    }

    /**
     * 设置默认请求状态
     */
    private void setDefaultRequest() {
        //保存上次视频播放的进度
        VideoView.saveLastProgress(this);
        //保存最近一次Chapter的播放进度
        PlayerManager.getInstance().saveLastChapterListen();
    }

    /**
     * Receivers are registered at runtime here, so they only receive broadcasts while this
     * activity exists; onDestroy unregisters them.
     */
    private void registerSystemReceiver() {
        //监听网络变化
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter netWorkFilter = new IntentFilter();
        // NetworkChangeReceiver listens for connectivity changes; the codes 9 and 10 handled in
        // receiveEvent mark wifi and non-wifi.
        netWorkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, netWorkFilter);

        //监听锁屏
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusFilter = new IntentFilter();
        // The screen receiver gets screen off, screen on and user present (unlock) broadcasts.
        screenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenStatusReceiver, screenStatusFilter);
    }

    /**
     * 获取存储空间权限
     */
    private void getDownloadPermissions() {

        // Both read and write storage must be granted; if either is missing, the pair is requested
        // together.
        boolean gratedPermission = PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!gratedPermission) {
            PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {


                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        }
                    })
                    .request();
        }
    }


    /**
     * 取消or重启所有下载任务
     *
     * @param startOrStop 事件码：9 开始，10 暂停
     */
    private void cancelOrDownloadTask(int startOrStop) {
        // Only incomplete download tasks count; with none, nothing is resumed or stopped, the
        // stored state is untouched and no toast is shown.
        List<DownloadEntity> downloadTasks = Aria.download(this).getAllNotCompletTask();
        if (downloadTasks != null && downloadTasks.size() > 0) {

            // 9 resumes every task and records that all downloads are started. 10 stops them,
            // records false and shows a toast. Any other code changes nothing.
            if (startOrStop == 9) {

                //wifi状态
                DownloadManager.resumeAllTask(this);
                //记录所有下载都已启动的状态
                StorageUtils.setDownloadStateAllStart(true);

            } else if (startOrStop == 10) {

                //非wifi状态
                DownloadManager.stopAllTask(this);
                //记录所有都被终止的状态
                StorageUtils.setDownloadStateAllStart(false);

                showToast("非wifi环境，缓存中断");

            }

        }

    }

    private PlayerService mPlayerService;
    /**
     * On connect, keeps the PlayerService from the binder and attaches voice_player's event
     * listener; onDestroy removes that listener. The binder is cast to PlayerService.PlayerBinder,
     * so the bound service must return that type.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerService.PlayerBinder playerBinder = (PlayerService.PlayerBinder) service;
            mPlayerService = playerBinder.getService();
            voice_player.addOnPlayerEventListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 绑定服务
     */
    private void bindPlayerService() {
        // BIND_AUTO_CREATE starts the service if it isn't running; onServiceConnected is called
        // later, not during this call.
        Intent intent = new Intent(this, PlayerService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * mAppVersionUpdate is set in the success callback and read by the dialog builders, which hide
     * their cancel buttons when isForce is 1; while it is null, the cancel buttons keep their
     * layout visibility.
     */
    private AppVersionUpdate mAppVersionUpdate;
    private DownloadBuilder mDownloadBuilder;

    private void appVersionUpdate() {
        try {
            //弹出过更新提示之后，不再检查版本更新
            boolean isShowUpdateDialog = UnStorageUtils.getIsShowUpdateDialog();
            // The flag is written in getCustomVersionDialog, so after the first update dialog is
            // built, no later start of this activity checks for versions.
            if (isShowUpdateDialog) {
                //不需要更新的时候直接返回
                return;
            }
            //检查版本更新
            HttpParams httpParams = new HttpParams();
            // Query parameters: the fixed type "2", the installed version code, and isTest "1" in
            // debug builds or "0" otherwise.
            httpParams.put("type", "2");
            httpParams.put("appVersion", String.valueOf(AppUtils.getAppVersionCode()));
            httpParams.put("isTest", BaseApp.isDebug ? "1" : "0");
            RequestVersionBuilder requestBuilder = AllenVersionChecker.getInstance()
                    .requestVersion();
            requestBuilder.setRequestMethod(HttpRequestMethod.GET);
            requestBuilder.setRequestParams(httpParams);
            requestBuilder.setRequestUrl(UnStorageUtils.getRequestUpdateEnvironmentUrl());
            // request() returns the builder stored in mDownloadBuilder; the success callback
            // writes to that field, so it relies on the response arriving after this assignment.
            mDownloadBuilder = requestBuilder.request(new RequestVersionListener() {
                @Nullable
                @Override
                public UIData onRequestVersionSuccess(String result) {

                    UIData uiData = null;
                    mAppVersionUpdate = CourseUtils.getAppVersionUpdate(result);

                    // Example: installed code 12 and newNumber 13 passes. On mobile data with
                    // isForce 0, uiData stays null and no dialog is offered. With isForce 1 the
                    // dialog is prepared on any network. A newNumber of 12 or below, or an
                    // unparsable result, also returns null.
                    if (mAppVersionUpdate != null && mAppVersionUpdate.newNumber > AppUtils.getAppVersionCode()) {
                        //wifi环境或者有强制升级版本情况下才弹出提示
                        if (!NetworkUtils.isMobileData() || mAppVersionUpdate.isForce == 1) {
                            mDownloadBuilder.setForceRedownload(mAppVersionUpdate.isForce == 1);
                            mDownloadBuilder.setNewestVersionCode(mAppVersionUpdate.newNumber);
                            if (mAppVersionUpdate.isForce == 1) {
                                // For a forced update, finish() closes this screen when the
                                // library calls onShouldForceUpdate.
                                mDownloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                    @Override
                                    public void onShouldForceUpdate() {
                                        finish();
                                    }
                                });
                            }
                            uiData = UIData.create();
                            uiData.setContent(mAppVersionUpdate.fuction);
                            uiData.setTitle(mAppVersionUpdate.versionName);
                            uiData.setDownloadUrl(mAppVersionUpdate.downloadUrl);
                        }

                    }

                    return uiData;
                }

                @Override
                public void onRequestVersionFailure(String message) {

                }

            });

            mDownloadBuilder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                @Override
                public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                    //记录已弹出过更新提示
                    UnStorageUtils.setIsShowUpdateDialog(true);

                    Dialog dialog = new Dialog(context);
                    CourseUtils.hideDialogBlueDivier(dialog);
                    View view = UiUtils.inflate(R.layout.dialog_app_version_update);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);//设置点击屏幕Dialog不消失
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    //版本名
                    TextView tv_version_info = view.findViewById(R.id.tv_version_info);
                    //新版本特性
                    TextView tv_update_content = view.findViewById(R.id.tv_update_content);
                    //取消
                    TextView versionchecklib_version_dialog_cancel = view.findViewById(R.id.versionchecklib_version_dialog_cancel);
                    //判断是否强制更新,强制更新不显示取消按钮
                    if (mAppVersionUpdate != null) {
                        // Forced updates hide the cancel button, and the dialog is neither
                        // cancellable nor closed by outside touches, so the user has to proceed.
                        versionchecklib_version_dialog_cancel.setVisibility(mAppVersionUpdate.isForce == 1 ? View.GONE : View.VISIBLE);
                    }
                    if (versionBundle != null) {
                        tv_version_info.setText("新版本" + versionBundle.getTitle());
                        // The content text may hold a literal backslash followed by n; each such
                        // pair becomes a real line break, so "a\nb" shows as two lines.
                        String content = versionBundle.getContent().replace("\\n", "\n");
                        tv_update_content.setText(content);
                    }

                    return dialog;
                }
            });

            mDownloadBuilder.setCustomDownloadingDialogListener(new CustomDownloadingDialogListener() {
                @Override
                public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                    Dialog dialog = new Dialog(context);
                    CourseUtils.hideDialogBlueDivier(dialog);
                    View view = UiUtils.inflate(R.layout.dialog_app_version_update_downloading);
                    dialog.setCancelable(false);//设置点击屏幕Dialog不消失
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(view);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }

                    return dialog;
                }

                @Override
                public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                    // The library calls updateUI with the download progress, which is written to
                    // the pb ProgressBar from the downloading layout.
                    ProgressBar progressBar = dialog.findViewById(R.id.pb);
                    progressBar.setProgress(progress);
                }
            });

            mDownloadBuilder.setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                @Override
                public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                    Dialog dialog = new Dialog(context);
                    CourseUtils.hideDialogBlueDivier(dialog);
                    View view = UiUtils.inflate(R.layout.dialog_app_version_update_download_failed);
                    dialog.setContentView(view);
                    //取消
                    TextView versionchecklib_failed_dialog_cancel = view.findViewById(R.id.versionchecklib_failed_dialog_cancel);
                    // As in the version dialog, a forced update hides the failed dialog's cancel
                    // button.
                    if (mAppVersionUpdate != null) {
                        versionchecklib_failed_dialog_cancel.setVisibility(mAppVersionUpdate.isForce == 1 ? View.GONE : View.VISIBLE);
                    }
                    return dialog;
                }
            });

            // Download progress is shown only in the custom dialog, not as a system notification.
            mDownloadBuilder.setShowNotification(false);
            // Starts the whole mission with this activity as context; onDestroy cancels it through
            // cancelAllMission.
            mDownloadBuilder.executeMission(this);

        } catch (Exception e) {
            // Any exception while building the request is printed, and startup carries on without
            // a version check.
            e.printStackTrace();
        }

    }


    /**
     * 设置推送别名
     */
    private void setJPushAlias() {
        // The alias is set only when stored login info exists; push is resumed first, then userId
        // is passed both as the int sequence and, as a string, as the alias.
        Login.LordenorUserBean loginUserInfo = StorageUtils.getLoginUserInfo();
        if (loginUserInfo != null) {
            JPushInterface.resumePush(this);
            JPushInterface.setAlias(this, loginUserInfo.userId, String.valueOf(loginUserInfo.userId));
        }
    }

}
