/*
 * Shows a dialog that lists a course's chapters for offline caching and queues video downloads at
 * a chosen clarity. setCacheCatalogue must be called first: it stores the CourseDownload, builds
 * or refreshes the list adapter, and shows the clarity at mCurrentClarityPos in tv_switch_clarity.
 * That label's text is the shared state that picks the download address, because download and
 * getDownloadUrl match it against each play address's typeName. Tapping one chapter and tapping
 * cache-all both pass the same network and purchase checks. Cache-all scans chapters on a pool
 * thread and hands each one to mHandler, which runs DownloadManager.start and then handles a
 * finish message that refreshes the list and shows a summary toast.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.SwitchCacheClarityDialog;
import com.lordenor.geilitongxue.business.course.adapter.VideoCourseCacheAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

/**
 * @Description : 课程视频缓存 列表对话框
 */
public class VideoCourseCacheDialog extends BaseVideoCourseDialog {

    private WifiHintDialog mWifiHintDialog;
    /**
     * Set by setCacheCatalogue. Its downloadCourseVo supplies the clarity list and the course
     * fields copied onto each chapter before download, and its page list is what cache-all scans.
     */
    private CourseDownload mCourseDownload;
    /**
     * When false, both download paths stop with a toast before any network prompt.
     */
    private boolean mIsBuyCourseOrFree;
    /**
     * Index into downloadCourseVo.sharpness. It starts at 0, so the first clarity is shown until
     * the user picks another, and it is kept across later setCacheCatalogue calls.
     */
    private int mCurrentClarityPos;
    private SwitchCacheClarityDialog mSwitchCacheClarityDialog;
    private RecyclerView recycler_view;
    private VideoCourseCacheAdapter mVideoCourseCacheAdapter;
    /**
     * Its text is the selected clarity name and is compared with typeName to pick a video URL.
     * When it matches no typeName, download queues nothing and getDownloadUrl returns an empty
     * string.
     */
    private TextView tv_switch_clarity;

    public VideoCourseCacheDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_video_course_cache, null);
        tv_switch_clarity = view.findViewById(R.id.tv_switch_clarity);
        recycler_view = view.findViewById(R.id.recycler_view);
        setContentView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CourseUtils.track("全屏播放-缓存-关闭");
            }
        });

        view.findViewById(R.id.tv_switch_clarity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchCacheClarityDialog();
            }
        });

        view.findViewById(R.id.tv_cache_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAllTask();
            }
        });

        view.findViewById(R.id.tv_cache_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that some activity is on top. The intent itself is launched from
                // mContext cast to Activity, so the dialog must be built with an Activity context.
                if (ActivityUtils.getTopActivity() != null) {
                    CourseUtils.track("全屏播放-缓存-缓存管理");
                    IntentUtils.myCourseDownload((Activity) mContext);
                }
            }
        });
    }

    /**
     * Creates the picker once and reuses it. Each call reloads the picker with the current
     * selection and reattaches the listener, which captures this call's sharpness list.
     */
    private void showSwitchCacheClarityDialog() {
        if (mSwitchCacheClarityDialog == null) {
            mSwitchCacheClarityDialog = new SwitchCacheClarityDialog(mContext);
        }
        // Relies on setCacheCatalogue having already set mCourseDownload.
        final List<String> sharpness = mCourseDownload.downloadCourseVo.sharpness;
        if (sharpness != null && mCurrentClarityPos < sharpness.size()) {
            mSwitchCacheClarityDialog.setClarityData(sharpness.get(mCurrentClarityPos), sharpness);
        } else {
            // A missing list or an index past its end shows the picker with no items and no
            // current entry.
            mSwitchCacheClarityDialog.setClarityData("", null);
        }
        mSwitchCacheClarityDialog.show();
        mSwitchCacheClarityDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick only changes mCurrentClarityPos and the label. Chapters already queued
                // keep their clarity, and later downloads use the new label text.
                if (sharpness != null && position < sharpness.size()) {
                    mCurrentClarityPos = position;
                    tv_switch_clarity.setText(sharpness.get(mCurrentClarityPos));
                    CourseUtils.track("全屏播放-缓存-选择清晰度", "清晰度", sharpness.get(mCurrentClarityPos));
                }
            }
        });
    }

    /**
     * A null catalogue leaves the old list and label as they were, but it still replaces
     * mCourseDownload and the purchase flag.
     */
    public void setCacheCatalogue(CourseDownload cacheCatalogue, int courseCatalogueId, boolean isBuyCourseOrFree) {
        mCourseDownload = cacheCatalogue;
        mIsBuyCourseOrFree = isBuyCourseOrFree;
        setCacheCatalogueAdapter(cacheCatalogue, courseCatalogueId);
        setCurrentClarity(cacheCatalogue);
    }

    private void setCacheCatalogueAdapter(CourseDownload cacheCatalogue, int courseCatalogueId) {
        if (cacheCatalogue != null) {
            // The adapter is built once with downloadCourseVo. Later calls only swap the id and
            // chapter list, and the two-argument setNewData does not receive downloadCourseVo.
            if (mVideoCourseCacheAdapter == null) {
                mVideoCourseCacheAdapter = new VideoCourseCacheAdapter(courseCatalogueId, cacheCatalogue.downloadCourseVo, cacheCatalogue.courseCatalogueChildrenPageInfo.list);
                recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
                recycler_view.setAdapter(mVideoCourseCacheAdapter);
            } else {
                mVideoCourseCacheAdapter.setNewData(courseCatalogueId, cacheCatalogue.courseCatalogueChildrenPageInfo.list);
            }
            // Registered again on every call. Reading getData at tap time keeps the position
            // matched to the current list.
            mVideoCourseCacheAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    downloadSingleTask(mVideoCourseCacheAdapter.getData().get(position));
                }
            });
        }
    }

    /**
     * Checks run in this order: any connection, purchase, already queued, then network type. Wi-Fi
     * downloads at once. Mobile data either points to settings when mobile caching is off or asks
     * for confirmation. Any other state shows a connection-error toast.
     */
    private void downloadSingleTask(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean
                                            childrenListBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接异常，请检查您的网络状态");
            return;
        }
        if (!mIsBuyCourseOrFree) {
            ToastUtils.showShort("购买后支持缓存");
            return;
        }
        if (childrenListBean != null) {
            // Returns quietly with no toast when isDownload finds an existing task.
            if (isDownload(childrenListBean)) {//如果存在，就不添加了
                return;
            }
            if (NetworkUtils.isWifiConnected()) {
                download(childrenListBean);
            } else if (NetworkUtils.isMobileData() && !UnStorageUtils.getIsMobileCacheCourse()) {
                final GeiLiCommonDialog dialog =
                        new GeiLiCommonDialog(mContext, "提示", CourseUtils.getNetworkSetttingHint("缓存课程"));
                dialog.setConfirm("前往设置");
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        IntentUtils.setting((Activity)mContext);
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(dialog)
                        .show();
            } else if (NetworkUtils.isMobileData()) {
                // Mobile caching is allowed here, so the download starts only after the user
                // confirms.
                final GeiLiCommonDialog dialog =
                        new GeiLiCommonDialog(mContext, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        download(childrenListBean);
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(dialog)
                        .show();
            } else {
                ToastUtils.showShort("网络连接异常，请检查您的网络状态");
            }
        }
    }

    /**
     * Looks for the play address whose typeName equals the label text. With no match nothing
     * happens, not even a toast.
     */
    private void download(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean) {
        if (childrenListBean != null) {
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean voListBean :
                    childrenListBean.playAddressVoList) {
                if (TextUtils.equals(tv_switch_clarity.getText(), voListBean.typeName)) {
                    // Course fields are copied onto the chapter because the chapter is serialised
                    // with Gson and passed to DownloadManager.start as the task's data. total is
                    // the current row count, so a list of 12 chapters gives total 12.
                    childrenListBean.courseName = mCourseDownload.downloadCourseVo.courseName;
                    childrenListBean.coursePic = mCourseDownload.downloadCourseVo.coursePic;
                    childrenListBean.productId = mCourseDownload.downloadCourseVo.productId;
                    childrenListBean.productType = mCourseDownload.downloadCourseVo.productType;
                    childrenListBean.courseType = mCourseDownload.downloadCourseVo.courseType;
                    childrenListBean.total = mVideoCourseCacheAdapter.getItemCount();
                    CourseUtils.track("全屏播放-缓存-章节", "课程名称", childrenListBean.courseName);
                    ToastUtils.showShort("成功添加到缓存列表中");
                    DownloadManager.start(mContext, voListBean.videoUrl,
                            mGson.toJson(childrenListBean), CourseUtils.getLordenorChacheFile(getContext(), childrenListBean.courseName, childrenListBean.catalogueName).getAbsolutePath());
                    mVideoCourseCacheAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Uses the same gate order as downloadSingleTask but skips the per-chapter queued check, which
     * downloadAll applies later. A null course or a null chapter list does nothing, silently.
     */
    private void downloadAllTask() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接异常，请检查您的网络状态");
            return;
        }
        if (!mIsBuyCourseOrFree) {
            ToastUtils.showShort("购买后支持缓存");
            return;
        }
        if (mCourseDownload != null && mCourseDownload.courseCatalogueChildrenPageInfo.list != null) {
            if (NetworkUtils.isWifiConnected()) {
                downloadAll();
            } else if (NetworkUtils.isMobileData() && !UnStorageUtils.getIsMobileCacheCourse()) {
                final GeiLiCommonDialog dialog =
                        new GeiLiCommonDialog(mContext, "提示", CourseUtils.getNetworkSetttingHint("缓存课程"));
               dialog.setConfirm("前往设置");
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        IntentUtils.setting((Activity)mContext);
                        }
                        });
                new XPopup.Builder(mContext)
                        .asCustom(dialog)
                        .show();
            } else if (NetworkUtils.isMobileData()) {
                final GeiLiCommonDialog dialog =
                        new GeiLiCommonDialog(mContext, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        downloadAll();
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(dialog)
                        .show();
            } else {
                ToastUtils.showShort("网络连接异常，请检查您的网络状态");
            }
        }
    }

    /**
     * 在后台线程中收集未下载的章节，通过mHandler在主线程开始下载
     */
    private void downloadAll() {
        // The pool thread only reads state and fills in chapter fields, and every
        // DownloadManager.start call goes through mHandler. Messages are sent from one thread in
        // order, so the finish message is handled after all chapter messages.
        if (mCourseDownload != null) {
            BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean : mCourseDownload.courseCatalogueChildrenPageInfo.list) {
                        // A chapter qualifies when it has no task yet and has an address for the
                        // label's clarity. For example, with 10 chapters, 3 already queued and 1
                        // lacking that clarity, 6 chapter messages go out and arg1 is 6.
                        if (!isDownload(childrenListBean) && !TextUtils.isEmpty(getDownloadUrl(childrenListBean.playAddressVoList))) {
                            childrenListBean.courseName = mCourseDownload.downloadCourseVo.courseName;
                            childrenListBean.coursePic = mCourseDownload.downloadCourseVo.coursePic;
                            childrenListBean.productId = mCourseDownload.downloadCourseVo.productId;
                            childrenListBean.productType = mCourseDownload.downloadCourseVo.productType;
                            childrenListBean.courseType = mCourseDownload.downloadCourseVo.courseType;
                            childrenListBean.total = mVideoCourseCacheAdapter.getItemCount();
                            Message message = mHandler.obtainMessage();
                            message.what = CODE_DOWNLOAD_CHAPTER;
                            message.obj = childrenListBean;
                            mHandler.sendMessage(message);
                            ++size;
                        }
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = CODE_DOWNLOAD_CHAPTER_FINISH;
                    // The handler uses this count to choose its toast; 0 means nothing could be
                    // cached.
                    message.arg1 = size;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * For courseType 2, a task on any clarity's videoUrl counts as queued. For other types, and
     * for type 2 when no clarity matches, only playAddress is checked. With no course data it
     * returns false.
     */
    private boolean isDownload(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean) {
        //如果存在，就不添加了
        if (mCourseDownload != null && mCourseDownload.downloadCourseVo != null) {
            if (mCourseDownload.downloadCourseVo.courseType == 2) {
                //检查所有清晰度的播放地址是否已有下载任务
                for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean listBean : childrenListBean.playAddressVoList) {
                    if (DownloadManager.taskExists(mContext, listBean.videoUrl)) {
                        return true;
                    }
                }
            }
            return DownloadManager.taskExists(mContext, childrenListBean.playAddress);
        }
        return false;
    }

    /**
     * Only displays the stored index and does not reset it. An index past the end of a shorter new
     * list leaves the label unchanged.
     */
    private void setCurrentClarity(CourseDownload cacheCatalogue) {
        if (cacheCatalogue != null) {
            final List<String> sharpness = cacheCatalogue.downloadCourseVo.sharpness;
            if (sharpness != null && mCurrentClarityPos < sharpness.size()) {
                tv_switch_clarity.setText(sharpness.get(mCurrentClarityPos));
            }
        }
    }

    /**
     * The first address whose typeName matches the label wins. A null list or no match returns an
     * empty string, which downloadAll treats as not cacheable.
     */
    private String getDownloadUrl(List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList) {
        if (playAddressVoList != null) {
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean listBean : playAddressVoList) {
                if (TextUtils.equals(tv_switch_clarity.getText(), listBean.typeName)) {
                    return listBean.videoUrl;
                }
            }
        }
        return "";
    }

    private Gson mGson = new Gson();
    /**
     * Message codes used only between downloadAll and mHandler.
     */
    private static final int CODE_DOWNLOAD_CHAPTER = 101;
    private static final int CODE_DOWNLOAD_CHAPTER_FINISH = 102;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_DOWNLOAD_CHAPTER:
                    if (msg.obj != null && msg.obj instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) {
                        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) msg.obj;
                        // The URL is looked up again from the label here rather than carried in
                        // the message.
                        DownloadManager.start(mContext, getDownloadUrl(childrenListBean.playAddressVoList),
                                mGson.toJson(childrenListBean), CourseUtils.getLordenorChacheFile(getContext(), childrenListBean.courseName, childrenListBean.catalogueName).getAbsolutePath());
                    }
                    break;
                case CODE_DOWNLOAD_CHAPTER_FINISH:
                    if (mVideoCourseCacheAdapter != null) {
                        // Replaces the adapter data with the full chapter list so the rows are
                        // redrawn after the new tasks.
                        mVideoCourseCacheAdapter.setNewData(mCourseDownload.courseCatalogueChildrenPageInfo.list);
                    }
                    // Sets the all-start flag even when no chapter was added.
                    StorageUtils.setDownloadStateAllStart(true);
                    ToastUtils.showShort(msg.arg1 == 0 ? "没有可以缓存的任务" : "成功添加到缓存列表中");
                    if (mCourseDownload.downloadCourseVo != null) {
                        CourseUtils.track("全屏播放-缓存-全部缓存", "课程名称", mCourseDownload.downloadCourseVo.courseName);
                    }
                    break;
            }
        }
    };
}
