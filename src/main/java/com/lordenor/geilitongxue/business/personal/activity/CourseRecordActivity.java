/*
 * Shows the user's course listening records in a pull-to-refresh list and offers an edit mode for
 * selecting and deleting them. Every load makes the same three presenter requests, for today's,
 * the last seven days' and older records: the first load, a refresh, load-more, a retry and the
 * reload after a delete. The presenter answers through setCourseRecordList, finishRefresh and
 * setLoadMoreByTotal. The presenter owns mRecordList, and the selection lives in its items'
 * isChecked flags, which the activity toggles and counts. The presenter turns the checked items
 * into the id string sent for deletion.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.personal.adapter.CourseRecordAdapter;
import com.lordenor.geilitongxue.business.personal.bean.CourseRecord;
import com.lordenor.geilitongxue.business.personal.mvp.CourseRecordContract;
import com.lordenor.geilitongxue.business.personal.mvp.CourseRecordPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class CourseRecordActivity extends BaseActivity implements CourseRecordContract.View {

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.ll_edit_mode)
    LinearLayout ll_edit_mode;
    @BindView(R.id.tv_all_checked)
    TextView tv_all_checked;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Assigned only in presenter(); every other method here dereferences it without a null check.
     */
    private CourseRecordPresenter mPresenter;
    //编辑状态
    private boolean mIsEditMode;
    private CourseRecordAdapter mCourseRecordAdapter;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new CourseRecordPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_record;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("历史记录");
        mNavigationView.setNegativeText("编辑", R.color.c999999);
    }

    @Override
    protected void initListener() {
        mNavigationView.setOnNegativeTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no records the button does nothing, so edit mode can never be entered on an
                // empty list.
                if (mPresenter.mRecordList == null || mPresenter.mRecordList.size() == 0){
                    return;
                }
                mIsEditMode = !mIsEditMode;
                mNavigationView.setNegativeText(mIsEditMode ? "完成" : "编辑");
                ll_edit_mode.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
                // Refresh and load-more are off while editing so that a reload cannot swap the
                // list out from under the current selection.
                pull_to_refresh.setEnableRefresh(!mIsEditMode);
                pull_to_refresh.setEnableLoadMore(!mIsEditMode);
                if (mCourseRecordAdapter != null){
                    mCourseRecordAdapter.setEditMode(mIsEditMode);
                    mCourseRecordAdapter.notifyDataSetChanged();
                }
            }
        });
        pull_to_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Same requests as a refresh except for the false passed for the history list.
                mPresenter.getUserListenRecordToDay();
                mPresenter.getRecentlySevenDay();
                mPresenter.getHistoryLaistListenRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getUserListenRecordToDay();
                mPresenter.getRecentlySevenDay();
                mPresenter.getHistoryLaistListenRecordList(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getUserListenRecordToDay();
        mPresenter.getRecentlySevenDay();
        mPresenter.getHistoryLaistListenRecordList(true);
    }

    @Override
    public void onStateError() {
        mPresenter.getUserListenRecordToDay();
        mPresenter.getRecentlySevenDay();
        mPresenter.getHistoryLaistListenRecordList(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getUserListenRecordToDay();
        mPresenter.getRecentlySevenDay();
        mPresenter.getHistoryLaistListenRecordList(true);
    }

    @OnClick({R.id.tv_all_checked, R.id.tv_delete})
    public void bkOnClick(View view) {
        // A true result from AntiShakeUtils.check drops the click, so a click it reports as a
        // repeat is ignored.
        if (AntiShakeUtils.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_all_checked:
                allCheckedOrInvertChecked();
                break;
            case R.id.tv_delete:
                showDeleteRecordDialog();
                break;
        }
    }

    @Override
    public void setCourseRecordList(List<CourseRecord.LaistListenRecordListBean> recordList, int toDaySize, int sevenDaySize, int historySize) {
        // The navigation label keeps the current mode, and its color is grey for a null or empty
        // list and dark otherwise.
        mNavigationView.setNegativeText(mIsEditMode ? "完成" : "编辑", (recordList == null || recordList.size() == 0) ? R.color.c999999 : R.color.c333333);
        // The adapter and layout manager are set up once; later results replace the adapter's data
        // and section sizes.
        if (mCourseRecordAdapter == null) {
            mCourseRecordAdapter = new CourseRecordAdapter(recordList, toDaySize, sevenDaySize, historySize);
            pull_to_refresh.setAdapter(mCourseRecordAdapter);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mCourseRecordAdapter.setNewData(recordList, toDaySize, sevenDaySize, historySize);
        }
        // The listener is set again on every call so that it indexes the recordList of the latest
        // result.
        mCourseRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseRecord.LaistListenRecordListBean listBean = recordList.get(position);
                if (mIsEditMode) {
                    listBean.isChecked = !listBean.isChecked;
                    // The flag is also written into the presenter's list, which getCheckedCount
                    // and getCheckedRecord read.
                    mPresenter.mRecordList.get(position).isChecked = listBean.isChecked;
                    mCourseRecordAdapter.notifyItemChanged(position);
                    int checkedCount = getCheckedCount();
                    // With 4 records and 4 checked the button offers to uncheck all; with fewer it
                    // offers to check all.
                    tv_all_checked.setText(recordList.size() == checkedCount ? "取消全选" : "全选");
                    // For 2 checked the delete text shows a count of 2 in parentheses and turns
                    // red; at 0 it is plain and grey.
                    tv_delete.setText(checkedCount == 0 ? "删除" : "删除  (" + checkedCount + ")");
                    tv_delete.setTextColor(checkedCount == 0 ? UiUtils.getColor(R.color.c999999) : UiUtils.getColor(R.color.cd0021b));
                } else {
                    IntentUtils.courseDetail(CourseRecordActivity.this, listBean.courseType, -1, listBean.courseId);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void setLoadMoreByTotal(int totalCount) {
        pull_to_refresh.setLoadMoreByTotal(totalCount);
    }

    /**
     * Counts the checked items in the presenter's list; a null list counts as 0.
     */
    private int getCheckedCount() {
        if (mPresenter.mRecordList == null) {
            return 0;
        }

        int checkedCount = 0;
        for (CourseRecord.LaistListenRecordListBean listBean : mPresenter.mRecordList) {
            if (listBean.isChecked) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Checks every item unless all are already checked, in which case it unchecks them all.
     */
    private void allCheckedOrInvertChecked() {
        if (mPresenter.mRecordList == null || mPresenter.mRecordList.size() == 0) return;
        int checkedCount = getCheckedCount();
        for (CourseRecord.LaistListenRecordListBean listBean : mPresenter.mRecordList) {
            // checkedCount is taken before the loop, so the labels below describe the new state by
            // comparing with the old one.
            listBean.isChecked = checkedCount != mPresenter.mRecordList.size();
        }
        // Example: 5 records with 2 checked become 5 checked, so the button offers to uncheck all
        // and delete shows 5 in red. 5 of 5 checked become 0, which gives check all, a plain
        // delete label and grey.
        tv_all_checked.setText(checkedCount == mPresenter.mRecordList.size() ? "全选" : "取消全选");
        tv_delete.setText(checkedCount == mPresenter.mRecordList.size() ? "删除" : "删除  (" + mPresenter.mRecordList.size() + ")");
        tv_delete.setTextColor(checkedCount == mPresenter.mRecordList.size() ? UiUtils.getColor(R.color.c999999) : UiUtils.getColor(R.color.cd0021b));
        mCourseRecordAdapter.notifyDataSetChanged();
    }

    private void showDeleteRecordDialog() {
        String lastListenRecordIds = mPresenter.getCheckedRecord();
        // An empty id string means nothing is checked, so only a toast asks the user to select
        // records.
        if (TextUtils.isEmpty(lastListenRecordIds)) {
            showToast("请勾选要删除的记录");
        } else {
            GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "确定要删除选中的课程吗");
            dialog.setConfirm("删除");
            dialog.setConfirmTextColor(getResources().getColor(R.color.cd0021b));
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.deleteLaistListenRecord(lastListenRecordIds);
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        }
    }

    @Override
    public void deleteLaistListenRecordSuccess() {
        // Leaves edit mode and resets the bar to its zero-selection look, matching what the reload
        // will show.
        mIsEditMode = false;
        mCourseRecordAdapter.setEditMode(mIsEditMode);
        tv_all_checked.setText("全选");
        tv_delete.setText("删除");
        tv_delete.setTextColor(UiUtils.getColor(R.color.c999999));
        ll_edit_mode.setVisibility(View.GONE);
        pull_to_refresh.setEnableRefresh(!mIsEditMode);
        pull_to_refresh.setEnableLoadMore(!mIsEditMode);
        // When setCourseRecordList next runs, mIsEditMode being false switches the navigation
        // label back to edit; this method does not change the label itself.
        mPresenter.getUserListenRecordToDay();
        mPresenter.getRecentlySevenDay();
        mPresenter.getHistoryLaistListenRecordList(true);
    }
}
