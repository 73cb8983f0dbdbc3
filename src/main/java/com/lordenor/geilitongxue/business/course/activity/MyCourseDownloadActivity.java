/*
 * Shows finished course downloads grouped by course, with an edit mode for selecting and deleting
 * whole courses and a row that leads to unfinished tasks. On each onResume, a pool thread parses
 * the completed entities from their stored JSON, groups them by course and posts the result to
 * MyHandler. The handler's thread then calls setDownloadData, which refreshes the state layout,
 * the list and the toolbar. The selection lives in the isChecked flags of mMyCourseDownloads,
 * which the item-click, select-all and delete paths all share. Deleting posts one cancel message
 * per url and then a reload message to the same handler, so the reload is handled last.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.MyCourseDownloadAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.MyCourseDownload;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCourseDownloadActivity extends BaseActivity {


    /**
     * Message codes for MyHandler: deliver the grouped data, cancel one download url, and reload
     * after a delete.
     */
    private static final int CODE_DOWNLOAD_DATA = 100;
    private static final int CODE_DOWNLOAD_DELETE = 101;
    private static final int CODE_DELETE_COMPLET = 102;
    @BindView(R.id.rl_all_not_complet)
    RelativeLayout rl_all_not_complet;
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_all_selete)
    TextView tv_all_selete;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Created on the first setDownloadData call; later loads only swap its data.
     */
    private MyCourseDownloadAdapter mDownloadAdapter;

    /**
     * Edit-mode flag, flipped by the toolbar text button and read by item clicks to choose between
     * toggling a selection and opening a course.
     */
    private boolean isEdit;

    /**
     * Used on the pool thread to parse each completed entity's stored string.
     */
    private Gson mGson = new Gson();
    /**
     * The list the adapter was last given; the isChecked flags of its entries are the selection
     * state.
     */
    private List<MyCourseDownload> mMyCourseDownloads;

    private MyHandler mHandler;


    /**
     * Holds the activity weakly so that queued messages don't keep a finished activity reachable;
     * a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MyCourseDownloadActivity> mActivity;

        public MyHandler(MyCourseDownloadActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be gone by the time a queued message is handled.
            final MyCourseDownloadActivity myCourseDownloadActivity = mActivity.get();
            if (myCourseDownloadActivity != null) {
                switch (msg.what) {
                    case CODE_DOWNLOAD_DATA:
                        if (msg.obj != null) {
                            // Unchecked cast; only getDownloadData posts this code, and it always
                            // sends an ArrayList of groups.
                            List<MyCourseDownload> downloadGroups = (List<MyCourseDownload>) msg.obj;
                            myCourseDownloadActivity.setDownloadData(downloadGroups);
                        }
                        break;
                    case CODE_DOWNLOAD_DELETE:
                        if (msg.obj != null) {
                            String url = (String) msg.obj;
                            // Each url of a checked course arrives as its own message.
                            DownloadManager.cancel(myCourseDownloadActivity, url);

                        }
                        break;
                    case CODE_DELETE_COMPLET:
                        // Sent after all the delete messages of one confirm, so queue order
                        // handles it after them.
                        myCourseDownloadActivity.getDownloadData();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected BasePresenter presenter() {
        // No presenter is used; all loading happens in this class.
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_my_course_download;
    }

    @Override
    protected void initView() {
        // The worker in getDownloadData posts through this handler, so the handler must exist
        // before the first load.
        mHandler = new MyHandler(this);

        // Both gestures are off, so the list changes only through reloads.
        pull_to_refresh.setEnableLoadMore(false);
        pull_to_refresh.setEnableRefresh(false);
        mNavigationView.setTitle("缓存");

        mStateLayout.setEmptyText("您还没有缓存课程\n在课程详情页点击缓存，选择章节进行缓存");
        mStateLayout.setEmptyDrawable(R.drawable.empty);

    }

    @Override
    protected void initListener() {
        mNavigationView
                .setOnPositiveIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseUtils.track("缓存-返回");
                        finish();
                    }
                });
        // The toolbar's text button flips edit mode.
        mNavigationView.setOnNegativeTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditStatus();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, so deletions or downloads that
        // finished elsewhere show up.
        getDownloadData();
        // Runs on each resume, but a request is made only while storage access is not granted.
        getDownloadPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // A null token removes every pending message, so no cancel or reload runs after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStateError() {
        // Retrying from either the error view or the empty view simply reloads the list.
        getDownloadData();
    }

    @Override
    public void onStateEmpty() {
        getDownloadData();
    }

    private void setEditStatus() {
        // Toggles the flag; the button text, the bottom bar and the adapter mode then follow the
        // new value.
        isEdit = !isEdit;
        mNavigationView.setNegativeText(isEdit ? "取消" : "编辑");
        ll_bottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The adapter exists only after the first load has arrived.
        if (mDownloadAdapter != null) {
            mDownloadAdapter.setEdit(isEdit);
        }
        if (isEdit) {
            CourseUtils.track("缓存-编辑");
        }

    }

    @OnClick({R.id.tv_all_selete, R.id.tv_delete, R.id.rl_all_not_complet})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_selete:
                allSelete();
                break;
            case R.id.tv_delete:
                deleteDownload();
                break;
            case R.id.rl_all_not_complet:
                // Opens the task screen with 1 and -1, whereas an item tap passes 0 and a course
                // id.
                IntentUtils.courseDownloadTask(this, 1, -1);
                break;
            default:
                break;
        }
    }


    /**
     * 权限
     */
    private void getDownloadPermissions() {
        // Nothing happens when access is already granted. A denial closes the screen, and a grant
        // needs no follow-up because data loads regardless.
        boolean storageGranted = PermissionUtils.isGranted(PermissionConstants.STORAGE);
        if (!storageGranted) {
            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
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

    private void getDownloadData() {

        // Parsing and grouping run on the BaseThreadManager pool, and the result comes back
        // through mHandler, whose thread applies it to the views.
        BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                List<DownloadEntity> allCompleteTask = DownloadManager.getAllCompleteTask(MyCourseDownloadActivity.this);
                List<MyCourseDownload> downloadGroups = new ArrayList<>();
                if (allCompleteTask != null) {
                    for (DownloadEntity entity : allCompleteTask) {
                        // Each completed entity's getStr holds a chapter bean as JSON, and its
                        // course fields become the group's header data.
                        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean = mGson.fromJson(entity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);
                        MyCourseDownload downloadInfo = new MyCourseDownload();
                        downloadInfo.courseId = courseCatalogueChildrenListBean.courseId;
                        List<String> urls = new ArrayList<>();
                        // indexOf compares, using MyCourseDownload's equals, against an entry
                        // where only courseId is set. On a match, the chapter is counted into the
                        // earlier group instead of starting a new one. With grouping by courseId,
                        // three chapters of course A and one of course B give two groups, with
                        // downCount 3 and 1, each listing its chapters' urls.
                        int indexOf = downloadGroups.indexOf(downloadInfo);
                        if (indexOf == -1) {//第一次加
                            downloadInfo.coursePic = courseCatalogueChildrenListBean.coursePic;
                            downloadInfo.courseName = courseCatalogueChildrenListBean.courseName;
                            downloadInfo.downCount = 1;
                            downloadInfo.lecturerName = courseCatalogueChildrenListBean.lecturerName;
                            downloadInfo.urls = urls;
                            downloadInfo.courseType = courseCatalogueChildrenListBean.courseType;
                            downloadInfo.total = courseCatalogueChildrenListBean.total;
                            downloadInfo.urls.add(entity.getUrl());
                            downloadGroups.add(downloadInfo);
                        } else {
                            MyCourseDownload downloadInfo1 = downloadGroups.get(indexOf);
                            downloadInfo1.downCount = downloadInfo1.downCount + 1;
                            downloadInfo.total = courseCatalogueChildrenListBean.total;
                            // The group's url list gathers every chapter url so that a delete can
                            // cancel each one.
                            downloadInfo1.urls.add(entity.getUrl());
                        }
                    }
                }
                // An empty list is still posted when there are no tasks, so the state layout can
                // react to it.
                Message message = mHandler.obtainMessage();
                message.what = CODE_DOWNLOAD_DATA;
                message.obj = downloadGroups;

                mHandler.sendMessage(message);
            }
        });

    }

    private void setDownloadData(List<MyCourseDownload> downloadGroups) {
        // Keeps the list for selection; the item click passes this same list back in to redraw
        // after a toggle.
        mMyCourseDownloads = downloadGroups;
        List<DownloadEntity> allNotCompletTask = DownloadManager.getAllNotCompletTask(this);
        // The unfinished-tasks row is visible only when at least one unfinished task exists.
        rl_all_not_complet.setVisibility(allNotCompletTask == null || allNotCompletTask.size() == 0 ? View.GONE : View.VISIBLE);
        // The empty state is chosen only when the list is null, or when it is empty and the
        // unfinished query returned null. An empty list together with an empty, non-null
        // unfinished list selects success.
        if (mMyCourseDownloads == null || (mMyCourseDownloads.size() == 0 && allNotCompletTask == null)) {
            mStateLayout.setStateLayout(StateLayout.STATE_EMPTY);
        } else {
            mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        }
        if (mDownloadAdapter == null) {
            mDownloadAdapter = new MyCourseDownloadAdapter(downloadGroups);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mDownloadAdapter);
        } else {
            // setNewData swaps in the list without creating a new adapter.
            mDownloadAdapter.setNewData(downloadGroups);
        }
        // With no items, the text button is blanked and made unclickable, so edit mode can't be
        // entered on an empty list.
        if (mDownloadAdapter.getItemCount() == 0) {
            mNavigationView
                    .setNegativeText("")
                    .setClickable(mDownloadAdapter.getItemCount() != 0);
        } else {
            mNavigationView
                    .setNegativeText(isEdit ? "取消" : "编辑")
                    .setClickable(mDownloadAdapter.getItemCount() != 0);
        }
        // The label follows the current selection: when every group is checked, it shows the
        // cancel wording.
        tv_all_selete.setText(isAll() ? "取消全选" : "全选");
        // Registered again on each call, replacing the previous listener.
        mDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdit) {
                    // position indexes mMyCourseDownloads, the list the adapter was last given.
                    MyCourseDownload downloadInfo = mMyCourseDownloads.get(position);
                    downloadInfo.isChecked = !downloadInfo.isChecked;
                    // Redraws through the same path as a load, which refreshes the rows and the
                    // select-all label.
                    setDownloadData(mMyCourseDownloads);
                    tv_delete.setText("删除 (" + getCheckedCount() + ")");

                } else {
                    // Outside edit mode, this uses the downloadGroups the listener was registered
                    // with, which at that time is the same list as mMyCourseDownloads.
                    CourseUtils.track("缓存-课程", "课程名称", downloadGroups.get(position).courseName);
                    IntentUtils.courseDownloadTask(MyCourseDownloadActivity.this, 0, downloadGroups.get(position).courseId);
                }
            }
        });
    }

    /**
     * Counts the checked groups; the result is 0 when no data has loaded yet.
     */
    private int getCheckedCount() {
        int count = 0;
        if (mMyCourseDownloads != null) {
            for (MyCourseDownload downloadInfo : mMyCourseDownloads) {
                if (downloadInfo.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    @SuppressLint("SetTextI18n")
    private void allSelete() {
        if (mMyCourseDownloads != null) {
            // If every group is checked, clears them all; otherwise checks them all. For example,
            // 2 of 3 checked gives isAll false, so all three become checked and the button reads
            // 删除 (3).
            boolean isAll = isAll();
            for (MyCourseDownload downloadInfo : mMyCourseDownloads) {
                downloadInfo.isChecked = !isAll;
            }
            setDownloadData(mMyCourseDownloads);
            // The count uses the isAll value from before the toggle, which matches the new state:
            // 0 after clearing, or the full size after checking all.
            tv_delete.setText("删除 (" + (isAll ? 0 : mMyCourseDownloads.size()) + ")");
            tv_all_selete.setText(isAll ? "全选" : "取消全选");
            if (!isAll) {
                CourseUtils.track("缓存-全选");
            }
        }
    }

    /**
     * 是否全选
     */
    private boolean isAll() {
        // A non-null empty list counts as all selected, because the loop never finds an unchecked
        // entry; a null list does not.
        boolean isAll = false;
        if (mMyCourseDownloads != null) {
            isAll = true;
            for (MyCourseDownload downloadInfo : mMyCourseDownloads) {
                if (!downloadInfo.isChecked) {
                    isAll = false;
                    break;
                }
            }
        }
        return isAll;
    }

    private void deleteDownload() {
        boolean isSeleteTask = isSeleteTask();
        if (!isSeleteTask) {
            showToast("请选择需要删除的课程");
        } else {
            deleteMyDownloadTask();
        }
    }

    /**
     * Returns true as soon as one group is checked.
     */
    private boolean isSeleteTask() {
        boolean isAllSelete = false;
        if (mMyCourseDownloads != null) {
            for (MyCourseDownload downloadInfo : mMyCourseDownloads) {
                if (downloadInfo.isChecked) {
                    isAllSelete = true;
                    break;
                }
            }
        }
        return isAllSelete;

    }

    private void deleteMyDownloadTask() {
        // Nothing is cancelled until the user confirms in this dialog.
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "确定要删除选中的课程吗？");
        dialog.setConfirm("删除");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (mMyCourseDownloads != null) {
                    for (MyCourseDownload downloadInfo : mMyCourseDownloads) {
                        if (downloadInfo.isChecked) {
                            // Posts one cancel message per url of each checked course; for
                            // example, a group with downCount 3 posts three.
                            for (String url : downloadInfo.urls) {
                                Message message = mHandler.obtainMessage();
                                message.what = CODE_DOWNLOAD_DELETE;
                                message.obj = url;
                                mHandler.sendMessage(message);
                            }
                            // A tracking failure is printed and skipped, so the loop goes on to
                            // the remaining checked courses.
                            try {
                                CourseUtils.track("缓存-删除", "课程名称", downloadInfo.courseName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                    // Queued on the same handler after all the cancel messages, so the reload runs
                    // after every cancel has been handled.
                    mHandler.sendEmptyMessage(CODE_DELETE_COMPLET);
                }

            }
        });
        new XPopup.Builder(this)
                .asCustom(dialog).show();

    }

}
