/*
 * Lets the user pick chapters of a course to cache for offline use and queues the picked ones with
 * DownloadManager. Pages of chapters are fetched by getCourseDownloadList, gathered in
 * mCourseDownloadList and shown by CourseDownloadAdapter. Selection lives in each chapter bean's
 * isChecked flag, and setCourseDownloadList recounts the bottom bar after each change. Chapters
 * that already have a download task cannot be toggled. Downloading walks a copy of the list on a
 * worker thread and posts each checked chapter to MyHandler, which resolves its address for the
 * chosen clarity and starts the task; the screen then closes.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseDownloadAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.dialog.BottomSheetDialog;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择缓存课程
 */
public class CourseDownloadActivity extends BaseActivity implements OnLoadmoreListener {
    /**
     * Message code that download() uses to post one checked chapter to MyHandler; the handler
     * ignores any other code.
     */
    private static final int CODE_DOWNLOAD_CHAPTER = 0x65;
    //*************************************** view **************************************************
    @BindView(R.id.ll_select_clarity)
    LinearLayout ll_select_clarity;
    @BindView(R.id.tv_clarity)
    TextView tv_clarity;
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    //*************************************** data **************************************************
    private int mProductId, mCourseId, mCurrent = 1, mPageSize = 20;
    /**
     * Clarity names from the latest response whose courseType is 2 and whose sharpness list is
     * non-empty; it stays null for other course types, which keeps the clarity dialog closed.
     */
    private List<String> mSharpness;
    /**
     * All chapters loaded so far, in adapter order. Item clicks index into it by adapter position,
     * so it must hold the same items in the same order as the adapter data.
     */
    private List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> mCourseDownloadList;
    /**
     * Course-level data, replaced by every successful page. While it is null, isDownload returns
     * false and getDownloadAddress returns an empty string.
     */
    private CourseDownload.DownloadCourseVoBean mDownloadCourseVo;
    private CourseDownloadAdapter mCourseDownloadAdapter;
    /**
     * Index into mSharpness for the chosen clarity. It starts at 0 and is read when each chapter's
     * download address is resolved.
     */
    private int mCurrentSharpness;
    @BindView(R.id.ll_download_bottom)
    LinearLayout ll_download_bottom;
    @BindView(R.id.tv_all_selete)
    TextView tv_all_selete;
    @BindView(R.id.tv_download)
    TextView tv_download;
    /**
     * Receives the chapters that download() posts from its worker thread.
     */
    private MyHandler mHandler;

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void initView() {
        // A Handler built with no arguments binds to the looper of the thread running initView, so
        // handleMessage runs there.
        mHandler = new MyHandler(this);

        pull_to_refresh.setOnLoadMoreListener(this);

        mNavigationView.setOnPositiveIconListener(view -> {
            finish();
            CourseUtils.track("选择缓存的课程-返回");
        });
    }

    @Override
    protected void initListener() {
        mNavigationView.setTitle("选择缓存的章节");

        // Only load-more paging is used. The first page comes from initData, and the state layout
        // callbacks retry it.
        pull_to_refresh.setEnableRefresh(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getIntentExtras();

        // Passing true loads page 1 and replaces any list already held.
        getCourseDownloadList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so storage permission is asked for again whenever the screen
        // returns without it.
        getDownloadPermissions();
    }

    @Override
    public void onStateError() {
        //加载失败
        getCourseDownloadList(true);
    }

    @Override
    public void onStateEmpty() {
        //页面为空
        getCourseDownloadList(true);
    }

    @OnClick({R.id.ll_select_clarity, R.id.tv_all_selete, R.id.tv_download})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_clarity:
                showSelectClarityDialog();
                break;
            case R.id.tv_all_selete:
                allSelete();
                break;
            case R.id.tv_download:
                downloadByCheckedData();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the page after mCurrent and appends it to the list.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //加载更多
        getCourseDownloadList(false);
    }

    private void getIntentExtras() {
        Intent extras = getIntent();
        // Missing extras become -1 and are sent to the server unchanged.
        mProductId = extras.getIntExtra("productId", -1);
        mCourseId = extras.getIntExtra("courseId", -1);
    }

    private void getDownloadPermissions() {
        boolean hasPermission = PermissionUtils.isGranted(PermissionConstants.STORAGE);
        if (!hasPermission) {
            PermissionUtils.permission(PermissionConstants.STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {

                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // Denying storage closes the screen. Granting needs no action.
                            finish();
                        }
                    })
                    .request();
        }
    }

    /**
     * Moves the page cursor before the request and puts the old value back if the request fails.
     * Example: mCurrent is 3 and load-more asks for page 4; if that fails, mCurrent returns to 3,
     * so the next load-more asks for page 4 again.
     */
    private void getCourseDownloadList(boolean isRefresh) {
        final int lastCurrent = mCurrent;
        if (isRefresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }

        BaseSubscriber<CourseDownload> baseSubscriber = BaseRetrofit.lordenor()
                .courseDownload(mProductId, mCourseId, mCurrent, mPageSize)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<CourseDownload>() {
                    @Override
                    public void onSuccess(CourseDownload data, String successMsg) {
                        mDownloadCourseVo = data.downloadCourseVo;
                        // Only courseType 2 shows the clarity picker and uses per-clarity
                        // addresses.
                        if (mDownloadCourseVo.courseType == 2) {
                            ll_select_clarity.setVisibility(View.VISIBLE);
                            if (mDownloadCourseVo.sharpness != null && mDownloadCourseVo.sharpness.size() != 0) {
                                mSharpness = mDownloadCourseVo.sharpness;
                                // The clarity index keeps the user's choice and goes back to the
                                // first entry only when it is past the end of the list.
                                if (mCurrentSharpness >= mSharpness.size()) {
                                    mCurrentSharpness = 0;
                                }
                                tv_clarity.setText(mSharpness.get(mCurrentSharpness));
                            }
                        }

                        // A refresh replaces the list with the new page, which drops the checked
                        // state of earlier items. Load-more appends the page to what is already
                        // held.
                        List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list = data.courseCatalogueChildrenPageInfo.list;
                        if (mCourseDownloadList != null && !isRefresh) {
                            mCourseDownloadList.addAll(list);
                        } else {
                            mCourseDownloadList = list;
                        }
                        // Rebuilds the adapter data and the bottom bar from the whole accumulated
                        // list, not just the new page.
                        setCourseDownloadList(mDownloadCourseVo, mCourseDownloadList);

                        pull_to_refresh.finishRefresh();
                        pull_to_refresh.setLoadMoreByTotal(data.courseCatalogueChildrenPageInfo.total);

                        mStateLayout.setStateLayout(null, mCourseDownloadList);
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        mCurrent = lastCurrent;
                        pull_to_refresh.finishRefresh();
                        pull_to_refresh.setLoadMoreByTotal(999);

                        mStateLayout.setStateLayout(ex, mCourseDownloadList);
                    }
                });
        addDisposable(baseSubscriber);
    }

    /**
     * Returns the chosen clarity name, or an empty string when there is no clarity list. It is
     * read only when the adapter is first built; later changes reach the adapter through
     * changeClarity.
     */
    private String getClarity() {
        return mSharpness != null && mCurrentSharpness < mSharpness.size() ? mSharpness.get(mCurrentSharpness) : "";
    }

    /**
     * The first call creates the adapter and layout manager; later calls only replace the data. It
     * then counts downloaded and checked chapters. Example: 10 chapters, 3 downloaded and 7
     * checked gives "确认缓存(7)" and the cancel-all label. With all 10 downloaded, isAll is true but
     * checkCount is 0, so the label reads "全选" and the bottom bar is hidden.
     */
    private void setCourseDownloadList(CourseDownload.DownloadCourseVoBean courseVoBean, List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list) {
        if (mCourseDownloadAdapter == null) {
            mCourseDownloadAdapter = new CourseDownloadAdapter(courseVoBean, getClarity(), list);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mCourseDownloadAdapter);
        } else {
            mCourseDownloadAdapter.setNewData(list);
        }

        if (mCourseDownloadList != null) {
            boolean isAll = false;
            int downloadCount = 0, checkCount = 0;
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean : mCourseDownloadList) {
                boolean isDownload = isDownload(listBean);
                if (isDownload) {
                    downloadCount++;
                }

                if (listBean.isChecked) {
                    checkCount++;
                }
            }

            // Everything counts as selected when the checked count equals the number of chapters
            // not yet downloaded.
            if (mCourseDownloadList.size() - downloadCount == checkCount) {
                isAll = true;
            }

            tv_download.setText("确认缓存(" + checkCount + ")");
            tv_all_selete.setText(isAll && checkCount != 0 ? "取消全选" : "全选");
            // The bottom bar hides when nothing is loaded or every loaded chapter already has a
            // download task.
            ll_download_bottom.setVisibility(mCourseDownloadList.size() == 0 || downloadCount == mCourseDownloadList.size() ? View.GONE : View.VISIBLE);
        }

        // Re-registered on each call, replacing the earlier listener, so it always captures the
        // latest courseVoBean.
        mCourseDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isDownload = isDownload(mCourseDownloadList.get(position));
                // A click on a downloaded chapter toggles nothing but still refreshes the counts
                // below.
                if (!isDownload) {
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean = mCourseDownloadList.get(position);
                    listBean.isChecked = !listBean.isChecked;
                    mCourseDownloadAdapter.setNewData(mCourseDownloadList);

                    if (listBean.isChecked) {
                        CourseUtils.track("选择缓存的课程-章节", "章节名称", listBean.courseName);
                    }
                }

                setDownloadCount();
                // Recounts and re-registers this listener with the updated flags.
                setCourseDownloadList(courseVoBean, mCourseDownloadList);
            }
        });
    }

    private void setDownloadCount() {
        tv_download.setText("确认缓存(" + getCheckDownloadCount() + ")");
    }

    /**
     * Checks in this order: nothing checked shows a toast; Wi-Fi downloads at once; mobile data
     * with mobile caching turned off opens a dialog that leads to settings; mobile data with it
     * allowed asks for confirmation first; anything else reports a network error.
     */
    private void downloadByCheckedData() {
        int count = getCheckDownloadCount();
        if (mCourseDownloadAdapter == null || count == 0) {
            showToast("请选择要缓存的课程");
        } else if (NetworkUtils.isWifiConnected()) {
            download();
        } else if (NetworkUtils.isMobileData() && !UnStorageUtils.getIsMobileCacheCourse()) {
            final GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示",
                    CourseUtils.getNetworkSetttingHint("缓存课程"));
            dialog.setConfirm("前往设置");
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // Leaves the selection as it is, so the user can return from settings and try
                    // again.
                    IntentUtils.setting(CourseDownloadActivity.this);
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        } else if (NetworkUtils.isMobileData()) {
            final GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "当前处于非WIFI网络，运营商可能收取网络费用，是否继续");
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming starts the same download path as on Wi-Fi.
                    download();
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        } else {
            ToastUtils.showShort("网络连接异常，请检查您的网络状态");
        }
    }

    private void download() {
        CourseUtils.track("在选择缓存的课程点击缓存");

        // Sets the DownloadManager task limit to 4 before queuing new tasks.
        DownloadManager.setMaxTaskNum(this, 4);
        // The worker thread iterates a shallow copy, so appends to mCourseDownloadList cannot
        // disturb the loop. The beans themselves are shared with the adapter, so the fields set
        // below change those same objects.
        final List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> downloadList = new ArrayList<>(mCourseDownloadList);
        BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean : downloadList) {
                    if (listBean.isChecked) {
                        if (mDownloadCourseVo != null) {
                            listBean.courseName = mDownloadCourseVo.courseName;
                            listBean.coursePic = mDownloadCourseVo.coursePic;
                            listBean.productId = mDownloadCourseVo.productId;
                            listBean.productType = mDownloadCourseVo.productType;
                            // Counts every loaded chapter, not just the checked ones. Example: 20
                            // loaded and 3 checked gives total 20 on each of the 3.
                            listBean.total = downloadList.size();
                        }

                        // One message per checked chapter. The address is resolved later in
                        // handleMessage, using the clarity chosen at that moment.
                        Message message = mHandler.obtainMessage();
                        message.what = CODE_DOWNLOAD_CHAPTER;
                        message.obj = listBean;
                        mHandler.sendMessage(message);
                    }
                }

                // Posted after all chapter messages. If mHandler uses the main looper, those
                // messages are handled before finish() runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the all-start download flag before the screen closes.
                        StorageUtils.setDownloadStateAllStart(true);
                        showToast("成功添加到缓存列表中");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Counts checked chapters across every loaded page. Returns 0 when nothing has loaded yet.
     */
    private int getCheckDownloadCount() {
        int count = 0;
        if (mCourseDownloadList == null) {
            return count;
        }

        for (int i = 0; i < mCourseDownloadList.size(); i++) {
            if (mCourseDownloadList.get(i).isChecked) {
                count++;
            }
        }

        return count;
    }

    /**
     * Works as a toggle. If every undownloaded chapter is checked, they are all unchecked;
     * otherwise they are all checked. Downloaded chapters keep their flag. Example: 5 chapters, 1
     * downloaded and 2 checked means isAll is false, so the other 4 become checked.
     */
    private void allSelete() {
        if (mCourseDownloadList == null) {
            return;
        }

        boolean isAll = isAll();
        for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean : mCourseDownloadList) {
            boolean isDownload = isDownload(listBean);
            if (!isDownload) {
                listBean.isChecked = !isAll;
            }
        }
        setCourseDownloadList(mDownloadCourseVo, mCourseDownloadList);
    }

    /**
     * Uses the same rule as setCourseDownloadList. An empty list gives 0 - 0 == 0 and returns
     * true.
     */
    private boolean isAll() {
        if (mCourseDownloadList != null) {
            boolean isAll = false;
            int downloadCount = 0, checkCount = 0;
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean : mCourseDownloadList) {
                boolean isDownload = isDownload(listBean);
                if (isDownload) {
                    downloadCount++;
                }

                if (listBean.isChecked) {
                    checkCount++;
                }
            }

            if (mCourseDownloadList.size() - downloadCount == checkCount) {
                isAll = true;
            }

            return isAll;
        }
        return false;
    }

    /**
     * Decides "downloaded" by whether DownloadManager already has a task for the chapter's URL. It
     * returns false before the first response arrives.
     */
    private boolean isDownload(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean) {
        if (mDownloadCourseVo == null || listBean == null) {
            return false;
        }

        boolean taskExists;
        // For courseType 2 a chapter counts as downloaded if any of its play addresses has a task.
        // Without play addresses it never counts.
        if (mDownloadCourseVo.courseType == 2) {
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean> playAddressVoList = listBean.playAddressVoList;
            if (playAddressVoList == null || playAddressVoList.size() == 0) {
                return false;
            }

            taskExists = false;
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean playAddressVoListBean : playAddressVoList) {
                taskExists = DownloadManager.taskExists(this, playAddressVoListBean.videoUrl);
                if (taskExists) {
                    break;
                }
            }
        } else {
            // Other course types have a single playAddress per chapter.
            taskExists = DownloadManager.taskExists(this, listBean.playAddress);
        }

        return taskExists;
    }

    /**
     * For courseType 2, returns the videoUrl whose typeName equals the chosen clarity name. If no
     * entry matches, it falls back to playAddress. If there is no clarity list, the index is out
     * of range or the chapter has no playAddressVoList, it returns an empty string. Example:
     * clarities [A, B] with index 1 returns the URL of the entry named B. Other types return
     * playAddress.
     */
    private String getDownloadAddress(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean) {
        if (mDownloadCourseVo == null || listBean == null) {
            return "";
        }

        String downloadAddress = listBean.playAddress;
        if (mDownloadCourseVo.courseType == 2) {
            if (mSharpness != null && mCurrentSharpness < mSharpness.size() && listBean.playAddressVoList != null) {
                for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean playAddressVoListBean : listBean.playAddressVoList) {
                    String clarity = mSharpness.get(mCurrentSharpness);
                    if (TextUtils.equals(clarity, playAddressVoListBean.typeName)) {
                        return playAddressVoListBean.videoUrl;
                    }
                }
            } else {
                return "";
            }
        }

        return downloadAddress;
    }

    /**
     * Opens the dialog with the current index passed in. It does nothing when the course has no
     * clarity list.
     */
    private void showSelectClarityDialog() {
        //显示清晰度
        if (mSharpness == null || mSharpness.size() == 0) {
            return;
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(this, "取消", mCurrentSharpness, mSharpness);
        dialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //切换了课程清晰度
                CourseUtils.track("选择缓存的课程-清晰度", "清晰度", mSharpness.get(mCurrentSharpness));

                // The new index applies to the label, the adapter and every address resolved after
                // this point.
                mCurrentSharpness = position;
                tv_clarity.setText(mSharpness.get(mCurrentSharpness));

                if (mCourseDownloadAdapter != null) {
                    mCourseDownloadAdapter.changeClarity(mSharpness.get(mCurrentSharpness));
                }

                dialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .asCustom(dialog)
                .show();
    }

    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep the
     * activity from being collected.
     */
    private static class MyHandler extends Handler {
        private Gson mGson = new Gson();
        private WeakReference<CourseDownloadActivity> mActivity;

        public MyHandler(CourseDownloadActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseDownloadActivity lordenorActivity = mActivity.get();
            switch (msg.what) {
                case CODE_DOWNLOAD_CHAPTER:
                    if (msg.obj != null && msg.obj instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) {
                        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listBean = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) msg.obj;
                        // Starts one task per chapter: the address for the current clarity, the
                        // chapter bean serialized to JSON with Gson, and a target file built from
                        // the course and catalogue names.
                        DownloadManager.start(lordenorActivity, lordenorActivity.getDownloadAddress(listBean), mGson.toJson(listBean), CourseUtils.getLordenorChacheFile(lordenorActivity, listBean.courseName, listBean.catalogueName).getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
