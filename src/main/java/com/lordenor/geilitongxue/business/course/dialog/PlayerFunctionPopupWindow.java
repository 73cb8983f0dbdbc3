/*
 * Shows a small popup above a player control with three actions for the chapter PlayerManager is
 * currently playing: open its homework, step the sleep timer, and queue the chapter for offline
 * caching through Aria. The constructor first loads the sleep icons and binds the layout. It then
 * calls initData to paint the sleep icon and cache label from PlayerManager and Aria, and
 * setPopConfig to size the window. initData reads the bound views, so it must come after initView.
 * showUp places the window and calls initData again, and a QuitTimer listener refreshes the popup
 * when the timer ends. Homework and caching are refused with a toast when isPayProduct is false
 * and mIsFree equals 1.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.player.PlayerNotification;
import com.lordenor.geilitongxue.business.course.player.QuitTimer;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class PlayerFunctionPopupWindow extends PopupWindow {

    private Activity mActivity;

    @BindView(R.id.pw_tv_work)
    TextView pw_tv_work;
    @BindView(R.id.pw_tv_sleep)
    TextView pw_tv_sleep;
    @BindView(R.id.pw_tv_download)
    TextView pw_tv_download;

    /**
     * One icon per sleep state; initData and the sleep click choose among them by matching the
     * exact timer length in milliseconds.
     */
    private Drawable mSleep0Drawable;
    private Drawable mSleep30Drawable;
    private Drawable mSleep60Drawable;
    private Drawable mSleep90Drawable;

    /**
     * Set in setPopConfig; showUp uses mHeight to lift the popup above its anchor.
     */
    private int mWidth, mHeight;

    private int mProductType, mProductId;

    private String mCoursePic, mCourseName;//课程图片，课程名字

    private boolean isPayProduct;//是否买过，免费的时候判断下

    private int mIsFree;//是否免费

    /**
     * Kept so removeOnTimerListener can hand the same instance back to QuitTimer.
     */
    private QuitTimer.OnTimerListener mOnTimerListener;

    private static final int USER_TASK_UNFINISH = 0;//用户还未完成
    private static final int USER_TASK_FINISH = 1;//用户完成作业


    public PlayerFunctionPopupWindow(Activity activity, int productType, int productId, String coursePic, String courseName, boolean isPayProduct, int isFree) {
        super();
        this.mActivity = activity;
        this.mProductType = productType;
        this.mProductId = productId;
        this.mCoursePic = coursePic;
        this.mCourseName = courseName;
        this.isPayProduct = isPayProduct;
        this.mIsFree = isFree;
        initView();
        initData();
        setPopConfig();
    }

    private void initView() {
        mSleep0Drawable = UiUtils.paddingDrawable(R.drawable.course_player_sleep);
        mSleep30Drawable = UiUtils.paddingDrawable(R.drawable.course_player_30m);
        mSleep60Drawable = UiUtils.paddingDrawable(R.drawable.course_player_60m);
        mSleep90Drawable = UiUtils.paddingDrawable(R.drawable.course_player_90m);
        View view = UiUtils.inflate(R.layout.pw_chapter_lecture_palayer_function);
        // pw_tv_sleep and pw_tv_download stay null until this injects them, which is why initData
        // can only run afterwards.
        ButterKnife.bind(this, view);
        setContentView(view);

        // Registered on the QuitTimer singleton at construction, not on show, so it fires even
        // while the popup is hidden.
        QuitTimer.getInstance().addOnTimerListener(mOnTimerListener = new QuitTimer.OnTimerListener() {
            @Override
            public void onTimer(long remain) {

            }

            @Override
            public void onTimerEnd() {
                // When the timer runs out, this re-reads the sleep time so the icon follows what
                // PlayerManager now reports, then clears the player notifications.
                initData();
                PlayerNotification.getInstance().cancelAll();
            }
        });
    }

    private void initData() {
        // Sleep time is compared against exact millisecond values, e.g. 30 * 60 * 1000 =
        // 1,800,000; any other value leaves the icon as it was.
        long time = PlayerManager.getInstance().getSleepTime();
        if (time == 0) {
            pw_tv_sleep.setCompoundDrawables(mSleep0Drawable, null, null, null);
        } else if (time == 30 * 60 * 1000) {
            pw_tv_sleep.setCompoundDrawables(mSleep30Drawable, null, null, null);
        } else if (time == 60 * 60 * 1000) {
            pw_tv_sleep.setCompoundDrawables(mSleep60Drawable, null, null, null);
        } else if (time == 90 * 60 * 1000) {
            pw_tv_sleep.setCompoundDrawables(mSleep90Drawable, null, null, null);
        }
        // With no chapter playing the label falls back to the plain caching text; otherwise it
        // shows the cached text whenever Aria reports a task for the chapter's playAddress.
        CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        if (playChapter != null)
            pw_tv_download.setText(Aria.download(mActivity).taskExists(playChapter.playAddress) ? "已缓存" : "缓存");
        else
            pw_tv_download.setText("缓存");
    }

    /**
     * QuitTimer outlives the screen, so the screen removes the popup's listener when it is destroyed.
     */
    public void removeOnTimerListener() {
        QuitTimer.getInstance().removeOnTimerListener(mOnTimerListener);
    }

    private void setPopConfig() {
        // Width and height come from dimension resources, so the popup size is fixed rather than
        // measured from its content.
        mWidth = (int) UiUtils.getDimension(R.dimen.x210);
        mHeight = (int) UiUtils.getDimension(R.dimen.y284);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showUp(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The left edge is shifted x10 left of the anchor, and the top is the anchor's top minus
        // the popup height minus y18, so the popup sits above the anchor; e.g. if mHeight is 284
        // px and y18 is 18 px, an anchor at screen y 1000 puts the popup at y 698.
        int x = location[0] - (int) UiUtils.getDimension(R.dimen.x10);
        int y = location[1] - mHeight - (int) UiUtils.getDimension(R.dimen.y18);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        initData();//每次显示都实时更新
    }

    @OnClick({R.id.pw_tv_work, R.id.pw_tv_sleep, R.id.pw_tv_download,})
    public void bkOnClick(View view) {
        // Read on every click, since the playing chapter can change while this popup instance
        // lives.
        CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
        switch (view.getId()) {

            case R.id.pw_tv_work:
                if (playChapter != null) {
                    // If no chapter is playing, this whole branch does nothing and the popup stays
                    // open.
                    if (!isPayProduct && mIsFree == 1)//要买课才能做作业
                        ToastUtils.showShort("暂时没有权限，请购买后重试");
                    else {
                        // taskStatus 0 shows a no-homework toast, 1 is tracked and routed to
                        // IntentUtils.courseWork, and 2 or 3 go to IntentUtils.homeWorkDetail; any
                        // other value does nothing, but the popup is still dismissed.
                        if (playChapter.taskStatus == 0) {
                            ToastUtils.showShort("该节课暂无作业");
                        } else if (playChapter.taskStatus == 1) {
                            CourseUtils.track("章节详情-作业", "章节名称", playChapter.catalogueName);
                            IntentUtils.courseWork(mActivity, mCourseName, playChapter.catalogueName, playChapter.courseCatalogueId, mProductType, mProductId);
                        } else if (playChapter.taskStatus == 2 || playChapter.taskStatus == 3) {
                            IntentUtils.homeWorkDetail(mActivity, playChapter.courseCatalogueId, playChapter.productId);
                        }
                    }
                    dismiss();
                }
                break;
            case R.id.pw_tv_sleep:
                // Each click advances one step in the cycle 0, 30, 60, 90 minutes and back to 0,
                // passing the new length to PlayerManager.sleep; the icon is set directly here
                // rather than through initData.
                long sleepTime = PlayerManager.getInstance().getSleepTime();
                if (sleepTime == 0) {
                    ToastUtils.showShort("30分钟后停止播放");
                    PlayerManager.getInstance().sleep(30 * 60 * 1000);
                    pw_tv_sleep.setCompoundDrawables(mSleep30Drawable, null, null, null);
                } else if (sleepTime == 30 * 60 * 1000) {
                    ToastUtils.showShort("60分钟后停止播放");

                    PlayerManager.getInstance().sleep(60 * 60 * 1000);
                    pw_tv_sleep.setCompoundDrawables(mSleep60Drawable, null, null, null);
                } else if (sleepTime == 60 * 60 * 1000) {
                    ToastUtils.showShort("90分钟后停止播放");

                    PlayerManager.getInstance().sleep(90 * 60 * 1000);
                    pw_tv_sleep.setCompoundDrawables(mSleep90Drawable, null, null, null);
                } else if (sleepTime == 90 * 60 * 1000) {
                    // The step back to 0 is the only one that shows no toast.
                    PlayerManager.getInstance().sleep(0);
                    pw_tv_sleep.setCompoundDrawables(mSleep0Drawable, null, null, null);

                }
                if (playChapter != null)
                    CourseUtils.track("章节详情-睡眠", "章节名称", playChapter.catalogueName);
                break;
            case R.id.pw_tv_download:
                // A refusal here leaves the popup open, unlike every other outcome of this branch
                // that has a playing chapter.
                if (!isPayProduct && mIsFree == 1)
                    ToastUtils.showShort("暂时没有权限，请购买后重试");
                else {
                    if (playChapter != null) {
                        CourseUtils.track("章节详情-缓存", "章节名称", playChapter.catalogueName);

                        // An existing Aria task for this URL counts as cached, so repeated clicks
                        // do not queue the chapter again.
                        if (Aria.download(mActivity).taskExists(playChapter.playAddress)) {
                            ToastUtils.showShort("已缓存");
                        } else if (NetworkUtils.isWifiConnected()) {
                            download(playChapter);
                        } else if (NetworkUtils.isMobileData() && !UnStorageUtils.getIsMobileCacheCourse()) {
                            GeiLiCommonDialog dialog = new GeiLiCommonDialog(mActivity, "提示", CourseUtils.getNetworkSetttingHint("缓存课程"));
                            dialog.setConfirm("前往设置");
                            dialog.setOnConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    IntentUtils.setting(mActivity);
                                }
                            });
                            new XPopup.Builder(mActivity).asCustom(dialog).show();
                        } else if (NetworkUtils.isMobileData()) {
                            GeiLiCommonDialog dialog = new GeiLiCommonDialog(mActivity, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                            dialog.setOnConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    download(playChapter);
                                }
                            });
                            new XPopup.Builder(mActivity).asCustom(dialog).show();
                        } else {
                            ToastUtils.showShort("网络连接异常，请检查您的网络状态");
                        }
                        // Runs right after any dialog is shown; those dialogs are built on
                        // mActivity, not on this popup.
                        dismiss();
                    }
                }
                break;
        }
    }

    private void download(CourseCatalogueChildrenListBean playChapter) {
        final Gson gson = new Gson();
        // Course fields are copied onto the chapter bean before it is serialized, so the Aria
        // task's extend field carries the course name, picture and product ids along with the
        // chapter.
        playChapter.courseName = mCourseName;
        playChapter.coursePic = mCoursePic;
        playChapter.productId = mProductId;
        playChapter.productType = mProductType;

        LogUtils.e(new Gson().toJson(playChapter));

        // The file path is built from the course and chapter names, so courseName must be set
        // above before this line runs.
        Aria.download(mActivity).load(playChapter.playAddress).setExtendField(gson.toJson(playChapter))
                .setFilePath(CourseUtils.getLordenorChacheFile(mActivity, playChapter.courseName, playChapter.catalogueName).getAbsolutePath()).start();
        // The label changes as soon as the task is queued, matching initData, which treats any
        // existing Aria task as cached.
        pw_tv_download.setText("已缓存");
        ToastUtils.showShort("成功添加到缓存列表中");
    }
}
