/*
 * Shows a course's cached downloads in one of two modes, chosen by the intent's type extra:
 * finished downloads for one course, sorted by chapter order, or every unfinished download with
 * pause-all and resume-all controls. Lists are built on a background pool and handed to MyHandler,
 * which installs them, cancels tasks or opens playback. Scheduler callbacks, reached through the
 * listener proxy, patch or remove rows in mCourseDownloadTasks, the list shared by the adapter,
 * selection and delete code. Edit mode adds selection, select-all and delete; delete only asks the
 * scheduler to cancel, and rows leave when the cancel callback arrives.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseDownloadTaskAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownloadTask;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.listener.OnPlayerEvent;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *   @desc : 缓存界面
 */

public class JyCourseDownloadTaskActivity extends BaseActivity {
    /**
     * Values of the intent's "type" extra: 0 lists finished downloads for mCourseId and 1 lists
     * all unfinished downloads. Any other value, including the -1 default, takes neither branch in
     * the mode-dependent methods, so no title or list is set.
     */
    public static final int EXTRAS_TYPE_COMPLETE = 0;
    public static final int EXTRAS_TYPE_DOWNLOAD = 1;

    /**
     * Message codes MyHandler switches on: a built list to install, a task to cancel, and a
     * chapter list plus position to play.
     */
    private static final int CODE_DOWNLOAD_DATA = 0;
    private static final int CODE_DOWNLOAD_DELETE = 1;
    private static final int CODE_PLAY_LIST = 2;

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.tv_all_selete)
    TextView tv_all_selete;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_download_course)
    TextView tv_download_course;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Parses each entity's string payload into a chapter bean; it is used both on background
     * threads and on the handler's thread.
     */
    private Gson mGson = new Gson();
    private Handler mHandler;
    private CourseDownloadTaskAdapter mDownloadAdapter;
    /**
     * The list currently shown. Scheduler callbacks and selection code read and mutate it, and
     * setDownloadTaskData replaces it.
     */
    private List<CourseDownloadTask> mCourseDownloadTasks;
    /**
     * True while the bottom edit bar is shown; item taps then toggle selection instead of playing
     * or resuming.
     */
    private boolean isEdit;
    /**
     * Mirrors the persisted all-start flag in StorageUtils. True means the bottom button offers
     * pause-all; false means it offers cache-all.
     */
    private boolean isRunningTask;
    private int mType;
    /**
     * Both default to -1 when the intent lacks the extra.
     */
    private int mCourseId;


    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_download_task;
    }

    @Override
    protected void initView() {
        // Registers this activity with the download scheduler so the @Download callbacks below
        // start arriving; it is paired with unRegister in onDestroy.
        DownloadManager.register(this);
        // Created before initData starts any background load, because every worker posts its
        // result through this handler.
        mHandler = new MyHandler(this);
        mNavigationView.setNegativeText("编辑");
        // Pulling is disabled in both directions, so the view only hosts the list.
        pull_to_refresh.setEnableRefresh(false);
        pull_to_refresh.setEnableLoadMore(false);
        mStateLayout.setEmptyText("您还没有缓存课程\n在课程详情页点击缓存，选择章节进行缓存");
        mStateLayout.setEmptyDrawable(R.drawable.empty);
        // Player events only trigger a full adapter refresh, so the playing markers in rows follow
        // the player.
        PlayerManager.getInstance().addOnPlayerEventListener(mOnPlayerEvent);
    }

    @Override
    protected void initListener() {
        mNavigationView.setOnNegativeTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditStatus();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: both following calls branch on mType, which only getIntentExtras
        // sets.
        getIntentExtras();
        setDownloadTaskStatus();
        getDownloadTaskData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The storage check runs on every resume, so a permission revoked while away is caught on
        // return; a denial closes the screen.
        getDownloadPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.unRegister(this);
        PlayerManager.getInstance().removeOnPlayerEventListener(mOnPlayerEvent);
        if (mHandler != null) {
            // Drops queued messages so a load, delete or play result that finishes after destroy
            // is not handled.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStateError() {
        // The retry and empty actions of the state layout both reload the list for the current
        // mode.
        getDownloadTaskData();
    }

    @Override
    public void onStateEmpty() {
        getDownloadTaskData();
    }

    /**
     * 获取存储权限
     */
    private void getDownloadPermissions() {
        boolean downloadPermissions = PermissionUtils.isGranted(PermissionConstants.STORAGE);
        if (!downloadPermissions) {
            PermissionUtils.permission(PermissionConstants.STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            finish();
                        }
                    }).request();
        }
    }

    @OnClick({R.id.tv_delete, R.id.tv_download_course, R.id.tv_all_selete})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_selete:
                allSelete();
                break;
            case R.id.tv_delete:
                deleteTask();
                break;
            case R.id.tv_download_course:
                changedDownloadState();
                break;
            default:
                break;
        }
    }

    /**
     * 获取意图传递的值
     */
    private void getIntentExtras() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", -1);
        mCourseId = intent.getIntExtra("courseId", -1);
    }

    /**
     * 标题编辑修改状态
     */
    private void setEditStatus() {
        // Each call flips edit mode and updates the title action, the bottom bar and the adapter
        // together.
        isEdit = !isEdit;
        mNavigationView.setNegativeText(isEdit ? "取消" : "编辑");
        ll_bottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (mDownloadAdapter != null) {
            mDownloadAdapter.setEdit(this.isEdit);
        }
    }

    /**
     * 右下角功能state修改以及状态设置
     */
    private void changedDownloadState() {
        // In finished mode the button opens the cache picker for the same course instead of
        // toggling downloads.
        if (mType == EXTRAS_TYPE_COMPLETE) {
            CourseUtils.track("缓存-缓存中-缓存更多课程");
            IntentUtils.courseDownload(this, -1, mCourseId);
        } else if (mType == EXTRAS_TYPE_DOWNLOAD) {
            // The toggle runs 500 ms later on the button's message queue, with a progress
            // indicator shown until the delayed block starts.
            showProgress();
            tv_download_course.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    // isRunningTask is read when the delayed block runs, not when the button was
                    // tapped.
                    if (isRunningTask) {//当前状态是 全部缓存
                        //status:Stop
                        DownloadManager.stopAllTask(JyCourseDownloadTaskActivity.this);
                        tv_download_course.setText("全部缓存");
                        tv_download_course.setTextColor(UiUtils.getColor(R.color.cffbe48));
                        tv_download_course.setCompoundDrawables(UiUtils.paddingDrawable(R.drawable.my_download), null, null, null);
                        changedDownloadOrStopState();
                    } else {//当前状态是 全部停止
                        // Resuming checks the network. Wi-Fi resumes at once. Mobile data with the
                        // mobile-cache setting off shows a dialog that leads to settings. Mobile
                        // data with the setting on asks for confirmation first. Anything else only
                        // shows a toast. Only the Wi-Fi and confirmed paths flip isRunningTask.
                        if (NetworkUtils.isWifiConnected()) {
                            DownloadManager.resumeAllTask(JyCourseDownloadTaskActivity.this);
                            tv_download_course.setText("全部暂停");
                            tv_download_course.setTextColor(UiUtils.getColor(R.color.c666666));
                            tv_download_course.setCompoundDrawables(UiUtils.paddingDrawable(R.drawable.my_all_stop), null, null, null);
                            changedDownloadOrStopState();
                        } else if (NetworkUtils.isMobileData() && !UnStorageUtils.getIsMobileCacheCourse()) {
                            GeiLiCommonDialog dialog = new GeiLiCommonDialog(JyCourseDownloadTaskActivity.this, "提示", CourseUtils.getNetworkSetttingHint("缓存课程"));
                            dialog.setConfirm("前往设置");
                            dialog.setOnConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    IntentUtils.setting(JyCourseDownloadTaskActivity.this);
                                }
                            });
                            new XPopup.Builder(JyCourseDownloadTaskActivity.this).asCustom(dialog).show();
                        } else if (NetworkUtils.isMobileData()) {
                            GeiLiCommonDialog dialog = new GeiLiCommonDialog(JyCourseDownloadTaskActivity.this, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                            dialog.setOnConfirmListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    DownloadManager.resumeAllTask(JyCourseDownloadTaskActivity.this);
                                    tv_download_course.setText("全部暂停");
                                    tv_download_course.setTextColor(UiUtils.getColor(R.color.c666666));
                                    tv_download_course.setCompoundDrawables(UiUtils.paddingDrawable(R.drawable.my_all_stop), null, null, null);
                                    changedDownloadOrStopState();
                                }
                            });
                            new XPopup.Builder(JyCourseDownloadTaskActivity.this).asCustom(dialog).show();
                        } else {
                            showToast("网络连接异常，请检查您的网络状态");
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * 状态设置以及adapter修改
     */
    private void changedDownloadOrStopState() {
        // This flips the flag rather than setting it, so each caller must invoke it once per real
        // state change; the new value is persisted and pushed to the adapter.
        isRunningTask = !isRunningTask;
        StorageUtils.setDownloadStateAllStart(isRunningTask);
        if (mDownloadAdapter != null) mDownloadAdapter.setIsRunningTask(isRunningTask);
        dismissProgress();
    }

    /**
     * 获取下载状态并设置相应的样式
     */
    private void setDownloadTaskStatus() {
        // Restores the flag saved by earlier toggles, so the pause or cache label survives leaving
        // and reopening the screen.
        isRunningTask = StorageUtils.getDownloadStateAllStart();
        if (mType == EXTRAS_TYPE_COMPLETE) {
            mNavigationView.setTitle("缓存");
            tv_download_course.setText("缓存更多课程");
            tv_download_course.setCompoundDrawables(UiUtils.paddingDrawable(R.drawable.my_download_add), null, null, null);
        } else if (mType == EXTRAS_TYPE_DOWNLOAD) {
            mNavigationView.setTitle("缓存课程");
            tv_download_course.setText(isRunningTask ? "全部暂停" : "全部缓存");
            tv_download_course.setCompoundDrawables(isRunningTask ? UiUtils.paddingDrawable(R.drawable.my_all_stop) : UiUtils.paddingDrawable(R.drawable.my_download), null, null, null);
            tv_download_course.setTextColor(isRunningTask ? UiUtils.getColor(R.color.c666666) : UiUtils.getColor(R.color.cffbe48));
        }
    }

    /**
     * 获取对应下载数据
     */
    private void getDownloadTaskData() {
        if (mType == EXTRAS_TYPE_COMPLETE) {
            // Finished mode loads all completed entities off the main thread, keeps those whose
            // parsed courseId equals mCourseId, then sorts them.
            BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    List<CourseDownloadTask> courseDownloadTasks = new ArrayList<>();
                    List<DownloadEntity> downloadTasks = DownloadManager.getAllCompleteTask(JyCourseDownloadTaskActivity.this);
                    if (downloadTasks != null) {
                        for (DownloadEntity downLoadEntity : downloadTasks) {
                            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child =
                                    mGson.fromJson(downLoadEntity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);
                            if (mCourseId == child.courseId) {
                                CourseDownloadTask downloadTask = new CourseDownloadTask();
                                downloadTask.downloadEntity = downLoadEntity;
                                courseDownloadTasks.add(downloadTask);
                            }
                        }
                    }
                    // Bubble sort by the chapter bean's listId, re-parsing both neighbours on each
                    // comparison. With listIds 3,1,2, pass one gives 1,3,2 and then 1,2,3; pass
                    // two swaps nothing. Equal ids are not swapped, so their order is kept.
                    for (int index = 0; index < courseDownloadTasks.size() - 1; index++) {
                        for (int j = 0; j < courseDownloadTasks.size() - index - 1; j++) {
                            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child1 =
                                    mGson.fromJson(courseDownloadTasks.get(j).downloadEntity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);
                            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child2 =
                                    mGson.fromJson(courseDownloadTasks.get(j + 1).downloadEntity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);
                            if (child1.listId > child2.listId) {
                                CourseDownloadTask downloadTask = courseDownloadTasks.get(j);
                                courseDownloadTasks.set(j, courseDownloadTasks.get(j + 1));
                                courseDownloadTasks.set(j + 1, downloadTask);
                            }
                        }
                    }
                    // The result goes through the handler because setDownloadTaskData touches
                    // views. An empty list is still sent, so the empty state can show.
                    Message message = mHandler.obtainMessage();
                    message.what = CODE_DOWNLOAD_DATA;
                    message.obj = courseDownloadTasks;
                    mHandler.sendMessage(message);
                }
            });

        } else if (mType == EXTRAS_TYPE_DOWNLOAD) {
            // Unfinished mode takes every incomplete entity without filtering by course and keeps
            // the scheduler's order.
            BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    List<CourseDownloadTask> courseDownloadTasks = new ArrayList<>();
                    List<DownloadEntity> downloadTasks = DownloadManager.getAllNotCompletTask(JyCourseDownloadTaskActivity.this);
                    if (downloadTasks != null) {
                        for (DownloadEntity downLoadEntity : downloadTasks) {
                            CourseDownloadTask downloadTask = new CourseDownloadTask();
                            downloadTask.downloadEntity = downLoadEntity;
                            courseDownloadTasks.add(downloadTask);
                        }
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = CODE_DOWNLOAD_DATA;
                    message.obj = courseDownloadTasks;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Adapter设置
     *
     * @param courseDownloadTasks 下载数据
     */
    private void setDownloadTaskData(List<CourseDownloadTask> courseDownloadTasks) {
        // The list is stored by reference as the shared list, so deleteRunningTask and the
        // selection code later mutate this same object in place.
        mCourseDownloadTasks = courseDownloadTasks;
        // The adapter is built on the first delivery; later deliveries only swap its data.
        if (mDownloadAdapter == null) {
            mDownloadAdapter = new CourseDownloadTaskAdapter(courseDownloadTasks, isRunningTask);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mDownloadAdapter);
        } else {
            mDownloadAdapter.setNewData(courseDownloadTasks);
        }
        // The state layout chooses between content and the empty view from this list.
        mStateLayout.setStateLayout(null, mCourseDownloadTasks);
        // An empty list counts as fully selected in isAll, so the label then reads cancel-all.
        tv_all_selete.setText(isAll() ? "取消全选" : "全选");
        // The click listener is replaced on every call so it captures the list just installed.
        mDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickByState(courseDownloadTasks, position);
            }
        });
    }

    /**
     * Item的点击事件
     *
     * @param courseDownloadTasks 下载数据
     * @param position            position
     */
    private void onItemClickByState(List<CourseDownloadTask> courseDownloadTasks, int position) {

        CourseDownloadTask downloadTask = courseDownloadTasks.get(position);
        DownloadEntity downloadEntity = downloadTask.downloadEntity;

        if (isEdit) {
            // In edit mode a tap only toggles the row's check mark; the list is reinstalled to
            // refresh rows and labels, and the delete count is recounted.
            downloadTask.checked = !downloadTask.checked;
            setDownloadTaskData(mCourseDownloadTasks);
            tv_delete.setText("删除 (" + getCheckedCount() + ")");
        } else {
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child =
                    mGson.fromJson(downloadTask.downloadEntity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);

            int state = downloadEntity.getState();
            String url = downloadEntity.getUrl();
            // Entity state 4 stops the download, and state 1 plays the file only if it is still on
            // disk. Any other state is resumed under the same network rules as resume-all.
            if (state == 4) {//停止下载
                DownloadManager.stop(this, url);
            } else if (state == 1) {//下载完成,判断是否存在
                boolean fileExists = FileUtils.isFileExists(downloadEntity.getDownloadPath());
                if (fileExists) {
                    playTask(position);
                } else {
                    // A finished entry whose file is gone is cancelled in the scheduler, and the
                    // list is reloaded.
                    DownloadManager.cancel(this, downloadTask.downloadEntity.getUrl());
                    getDownloadTaskData();
                    showToast("该文件已删除，请重新缓存");
                }
            } else {//等待开始
                if (NetworkUtils.isWifiConnected()) {
                    // Starting a single task also sets the shared flag to running, so the bottom
                    // button switches to pause-all.
                    isRunningTask = true;
                    StorageUtils.setDownloadStateAllStart(isRunningTask);
                    // setDownloadTaskStatus re-reads the flag just saved to restyle the button.
                    setDownloadTaskStatus();
                    if (mDownloadAdapter != null) mDownloadAdapter.setIsRunningTask(isRunningTask);
                    DownloadManager.resume(this, url);
                } else if (NetworkUtils.isMobileData() && !UnStorageUtils.getIsMobileCacheCourse()) {
                    GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", CourseUtils.getNetworkSetttingHint("缓存课程"));
                    dialog.setConfirm("前往设置");
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            IntentUtils.setting(JyCourseDownloadTaskActivity.this);
                        }
                    });
                    new XPopup.Builder(this).asCustom(dialog).show();
                } else if (NetworkUtils.isMobileData()) {
                    GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            isRunningTask = true;
                            StorageUtils.setDownloadStateAllStart(isRunningTask);
                            setDownloadTaskStatus();
                            if (mDownloadAdapter != null)
                                mDownloadAdapter.setIsRunningTask(isRunningTask);
                            DownloadManager.resume(JyCourseDownloadTaskActivity.this, url);
                        }
                    });
                    new XPopup.Builder(this).asCustom(dialog).show();
                } else {
                    showToast("网络连接异常，请检查您的网络状态");
                }
            }
        }
    }

    /**
     * 点击播放
     *
     * @param position 播放对应position
     */
    private void playTask(int position) {
        // Parses every row into a chapter bean off the main thread. The chapter list keeps row
        // order, so position still indexes the tapped row when MyHandler reads it.
        BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Nothing is posted if the shared list is null.
                if (mCourseDownloadTasks != null) {
                    List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> chapters = new ArrayList<>();
                    for (CourseDownloadTask downloadTask : mCourseDownloadTasks) {
                        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child =
                                mGson.fromJson(downloadTask.downloadEntity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);
                        chapters.add(child);
                    }
                    Message message = mHandler.obtainMessage();
                    message.obj = chapters;
                    message.arg1 = position;
                    message.what = CODE_PLAY_LIST;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 选中的条数
     *
     * @return 选中的条数
     */
    private int getCheckedCount() {
        // Returns 0 when the list is null.
        int count = 0;
        if (mCourseDownloadTasks != null) {
            for (CourseDownloadTask downloadTask : mCourseDownloadTasks) {
                if (downloadTask.checked) count++;
            }
        }
        return count;
    }

    /**
     * 全选操作
     */
    @SuppressLint("SetTextI18n")
    private void allSelete() {
        if (mCourseDownloadTasks != null) {
            // Works as a toggle: if every row is checked, all are cleared; otherwise all are
            // checked. For example, with 3 rows and 2 checked, all is false, so all 3 become
            // checked and the label reads 删除 (3).
            boolean all = isAll();
            for (CourseDownloadTask downloadTask : mCourseDownloadTasks) {
                downloadTask.checked = !all;
            }
            setDownloadTaskData(mCourseDownloadTasks);
            tv_delete.setText("删除 (" + (all ? 0 : mCourseDownloadTasks.size()) + ")");
            tv_all_selete.setText(all ? "全选" : "取消全选");
        }
    }

    /**
     * 是否已全选
     *
     * @return 是否已全选
     */
    private boolean isAll() {
        // A null list gives false; an empty list gives true, because no row is unchecked.
        if (mCourseDownloadTasks != null) {
            for (CourseDownloadTask downloadTask : mCourseDownloadTasks) {
                if (!downloadTask.checked) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 删除 按鈕
     */
    private void deleteTask() {
        // Delete needs at least one checked row; otherwise only a toast is shown.
        boolean status = isSeleteTask();
        if (!status) {
            showToast("请选择需要删除的课程");
        } else {
            deleteDownloadTask();
        }
    }

    /**
     * 是否存在已选
     *
     * @return 是否存在已选
     */
    private boolean isSeleteTask() {
        if (mCourseDownloadTasks != null) {
            for (CourseDownloadTask downloadTask : mCourseDownloadTasks) {
                if (downloadTask.checked) return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 删除选项
     */
    private void deleteDownloadTask() {
        // Nothing is cancelled until the user confirms.
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "确定要删除选中的课程吗？");
        dialog.setConfirm("确定");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                final List<CourseDownloadTask> downloadTasks = mCourseDownloadTasks == null ? null : new ArrayList<>(mCourseDownloadTasks);
                BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadTasks != null) {
                            // This only posts one cancel message per checked task. Rows leave the
                            // list later, when the scheduler's cancel callback reaches
                            // deleteRunningTask, so the loop walks a copy taken before it starts.
                            for (CourseDownloadTask downloadTask : downloadTasks) {
                                if (downloadTask.checked) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = CODE_DOWNLOAD_DELETE;
                                    message.obj = downloadTask;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                });
                // The delete button is only reachable while editing, so this toggle leaves edit
                // mode and hides the bottom bar.
                tv_delete.setText("删除 (0)");
                setEditStatus();
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    /**
     * Scheduler callbacks. Progress-type events refresh the matching row in place, while cancel
     * and complete remove it.
     */
    @Download.onPre
    void onPre(DownloadTask task) {
        LogUtils.e("onPre");
        updateTask(task);
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        LogUtils.e("taskStart");
        updateTask(task);
    }

    @Download.onTaskResume
    void taskResume(DownloadTask task) {
        LogUtils.e("taskResume");
        updateTask(task);
    }

    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        LogUtils.e("taskStop");
        updateTask(task);
    }

    /**
     * Cancellation is how rows leave after a delete confirmed in edit mode.
     */
    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        LogUtils.e("taskCancel");
        deleteRunningTask(task);
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        LogUtils.e("taskFail");
        updateTask(task);
    }

    /**
     * Completion removes the row as well, as cancel does.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        LogUtils.e("taskComplete");
        deleteRunningTask(task);
    }

    @Download.onTaskRunning
    void taskRunning(DownloadTask task) {
        LogUtils.e("taskRunning");
        updateTask(task);
    }

    /**
     * 根据task更新task
     *
     * @param task DownloadTask
     */
    private synchronized void updateTask(DownloadTask task) {
        // Rows are found through indexItem, and events for entities not in the list are ignored.
        // The row keeps its wrapper and checked flag; only its entity is replaced before the
        // adapter updates that position.
        if (mCourseDownloadTasks != null) {
            int index = indexItem(task);
            if (index != -1) {
                if (index >= 0 && index < mCourseDownloadTasks.size()) {
                    CourseDownloadTask courseDownloadTask = mCourseDownloadTasks.get(index);
                    courseDownloadTask.downloadEntity = task.getDownloadEntity();
                    if (mDownloadAdapter != null) {
                        mDownloadAdapter.setData(index, courseDownloadTask);
                    }
                }
            }
        }
    }

    /**
     * 删除List数据
     *
     * @param task DownLoadTask
     */
    @SuppressLint("SetTextI18n")
    private synchronized void deleteRunningTask(DownloadTask task) {
        // Removes the matching row in place, reinstalls the list to refresh the adapter and empty
        // state, and recounts the delete label.
        if (mCourseDownloadTasks != null) {
            int index = indexItem(task);
            if (index != -1) {
                if (index >= 0 && index < mCourseDownloadTasks.size()) {
                    mCourseDownloadTasks.remove(index);
                    setDownloadTaskData(mCourseDownloadTasks);
                    tv_delete.setText("删除 (" + getCheckedCount() + ")");
                }
            }
        }
    }

    /**
     * 查找task在List中的位置
     *
     * @param task DownLoadTask
     * @return 在List中的position
     */
    private synchronized int indexItem(DownloadTask task) {
        // Matching wraps the task's entity in a fresh CourseDownloadTask and relies on that
        // class's equals. With Object's identity equality, a new probe would never match and every
        // lookup would return -1.
        if (mCourseDownloadTasks == null) return -1;
        CourseDownloadTask downloadTask = new CourseDownloadTask();
        downloadTask.downloadEntity = task.getDownloadEntity();
        return mCourseDownloadTasks.indexOf(downloadTask);
    }

    private OnPlayerEvent mOnPlayerEvent = new OnPlayerEvent() {
        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            updateAdapterByPlayManager();
        }

        @Override
        public void onPlayerPasue() {
            super.onPlayerPasue();
            updateAdapterByPlayManager();
        }

        @Override
        public void onCompletion(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child, int time) {
            super.onCompletion(child, time);
            updateAdapterByPlayManager();
        }

        @Override
        public void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean nextChapter) {
            super.onPlayerChanged(nextChapter);
            updateAdapterByPlayManager();
        }
    };

    /**
     * 更新标记
     */
    private void updateAdapterByPlayManager() {
        // A full refresh; no per-row change is computed.
        if (mDownloadAdapter != null) mDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the activity weakly so queued messages don't keep a finished activity alive; messages
     * that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JyCourseDownloadTaskActivity> mActivity;

        public MyHandler(JyCourseDownloadTaskActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JyCourseDownloadTaskActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Installs a list built by a background loader.
                    case CODE_DOWNLOAD_DATA:
                        if (msg.obj != null) {
                            List<CourseDownloadTask> courseDownloadTasks = (List<CourseDownloadTask>) msg.obj;
                            activity.setDownloadTaskData(courseDownloadTasks);
                        }
                        break;
                    case CODE_DOWNLOAD_DELETE:
                        if (msg.obj != null) {
                            if (msg.obj instanceof CourseDownloadTask) {
                                CourseDownloadTask courseDownloadTask = (CourseDownloadTask) msg.obj;
                                // Asks the scheduler to cancel; the row is removed later by the
                                // cancel callback.
                                DownloadManager.cancel(activity, courseDownloadTask.downloadEntity.getUrl());
                            }
                        }
                        break;
                    case CODE_PLAY_LIST:
                        if (msg.obj != null) {
                            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> chapters = (List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean>) msg.obj;
                            // arg1 is the tapped position, an index into the chapter list built in
                            // row order.
                            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child = chapters.get(msg.arg1);
                            // Playback is skipped if edit mode was entered while the chapter list
                            // was being built.
                            if (!activity.isEdit)
                                IntentUtils.voiceCatalogueOrVideoCourse(activity, child.courseType, child.productId, child.courseId, child.courseCatalogueId);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
