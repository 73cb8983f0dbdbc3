/*
 * Shows a pull-to-refresh list of recently updated courses, which LastUpdateCoursePresenter fills
 * through the contract's View callbacks. initData first installs the adapter with a null list and
 * then asks the presenter for data. Pull-down refresh and the error and empty retries all request
 * with true, and only load-more requests with false. A listener registered on the PlayerManager
 * singleton in initListener, and removed in onDestroy, redraws the whole list on every playback
 * event. It relies on mCourseAdapter already having been created by setLastCourseList.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.LastUpdateCourseAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.LastUpdateCourse;
import com.lordenor.geilitongxue.business.course.listener.OnPlayerEvent;
import com.lordenor.geilitongxue.business.course.mvp.LastUpdateCourseContract;
import com.lordenor.geilitongxue.business.course.mvp.LastUpdateCoursePresenter;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Describe:最近更新课程
 */
public class LastUpdateCourseActivity extends BaseActivity
        implements LastUpdateCourseContract.View, OnRefreshListener, OnRefreshLoadmoreListener {

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;

    /**
     * Created lazily by the first setLastCourseList call; every later call only swaps its data.
     */
    private LastUpdateCourseAdapter mCourseAdapter;
    private LastUpdateCoursePresenter mPresenter;

    @Override
    protected BasePresenter presenter() {
        // Kept in mPresenter so the refresh, retry and load-more callbacks can reach
        // recentUpdatesCourse; BaseActivity receives the same instance.
        mPresenter = new LastUpdateCoursePresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_last_update_course;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("最近更新");
    }

    @Override
    protected void initListener() {
        // Registered on a process-wide singleton, so it must be paired with the removal in
        // onDestroy, or the singleton keeps referencing this activity after it closes.
        PlayerManager.getInstance().addOnPlayerEventListener(mOnPlayerEvent);
        pull_to_refresh.setOnRefreshListener(this);
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
        mNavigationView.setOnNegativeIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish only schedules the close, so the tracking call after it still runs.
                CourseUtils.track("最近更新-返回");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Passing null here builds the adapter and attaches the layout manager before any data
        // arrives, so every result afterwards goes through setNewData.
        setLastCourseList(null);
        // true is the value used for refresh and retries; false is used only for load-more.
        mPresenter.recentUpdatesCourse(true);
    }

    @Override
    public void onStateError() {
        // Error and empty states both retry by repeating the same request as a pull-down refresh.
        mPresenter.recentUpdatesCourse(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.recentUpdatesCourse(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().removeOnPlayerEventListener(mOnPlayerEvent);
    }

    /**
     * Each override keeps the base behaviour via super, then calls notifyDataSetChanged, which
     * rebinds every visible row rather than one position.
     */
    private OnPlayerEvent mOnPlayerEvent = new OnPlayerEvent() {
        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            mCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayerPasue() {
            super.onPlayerPasue();
            mCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCompletion(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean, int position) {
            super.onCompletion(courseCatalogueChildrenListBean, position);
            mCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean) {
            super.onPlayerChanged(courseCatalogueChildrenListBean);
            mCourseAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void setLoadMoreByTotal(int total) {
        // Forwards the server total to the refresh widget unchanged.
        pull_to_refresh.setLoadMoreByTotal(total);
    }

    @Override
    public void setLastCourseList(List<LastUpdateCourse.CourseRecentUpdateVoBean> courseRecentUpdateVoList) {
        // The first call creates the adapter and wires it to the list; later calls reuse it, so
        // the layout manager is set only once.
        if (mCourseAdapter == null) {
            mCourseAdapter = new LastUpdateCourseAdapter(this, courseRecentUpdateVoList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mCourseAdapter);
        } else {
            mCourseAdapter.setNewData(courseRecentUpdateVoList);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.recentUpdatesCourse(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // false is used only here, for pulling up to load more, as opposed to the true of a
        // refresh.
        mPresenter.recentUpdatesCourse(false);
    }
}
