/*
 * Shows a paged course list behind a pull-to-refresh view and hands all loading to
 * CourseListPresenter. The presenter reads the intent extras and fetches pages, passing true to
 * start again from the first page or false to load the next one. It reports back through the view
 * methods for title, list data, end of refresh and the total count that limits load-more.
 * mPresenter is assigned only in presenter(), so that call has to happen before initData and the
 * listeners use it.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseListAdapter;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.business.course.mvp.CourseListContract;
import com.lordenor.geilitongxue.business.course.mvp.CourseListPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @description: 课程列表
 */
public class CourseListActivity extends BaseActivity implements CourseListContract.View {

  @BindView(R.id.pull_to_refresh)
  BasePullToRefreshView pull_to_refresh;

  private CourseListPresenter mPresenter;
  private CourseListAdapter mAdapter;

  @Override
  protected BasePresenter presenter() {
    mPresenter = new CourseListPresenter(this);
    return mPresenter;
  }

  @Override
  protected int contentView() {
    return R.layout.activity_course_list;
  }

  @Override
  protected void initView() {
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mPresenter.getIntentExtras(this);
    // The first request passes true, so the screen opens on a fresh first page.
    mPresenter.publicIndexProductVoPageList(true);
  }

  @Override
  protected void initListener() {
    pull_to_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more passes false so the presenter fetches the following page instead of starting
        // over.
        mPresenter.publicIndexProductVoPageList(false);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.publicIndexProductVoPageList(true);
      }
    });
  }

  @Override
  public void onStateError() {
    // The error and empty states both retry by reloading from the first page.
    mPresenter.publicIndexProductVoPageList(true);
  }

  @Override
  public void onStateEmpty() {
    mPresenter.publicIndexProductVoPageList(true);
  }

  @Override
  public void setNavigationTitle(String title) {
    mNavigationView.setTitle(title);
  }

  @Override
  public void setCourseList(List<PublicBenefitCourse.ProductCategoryVoListBean.ListBean> courseList) {
    // The first delivered list creates the adapter and installs it with a vertical layout manager.
    // Every later call only hands the new list to that same adapter through setNewData.
    if (mAdapter == null) {
      mAdapter = new CourseListAdapter(courseList);
      pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
      pull_to_refresh.setAdapter(mAdapter);
    } else {
      mAdapter.setNewData(courseList);
    }
  }

  @Override
  public void finishRefresh() {
    pull_to_refresh.finishRefresh();
  }

  @Override
  public void setLoadMoreByTotal(int total) {
    // Passes the total item count so the refresh view can decide whether more pages remain to be
    // loaded.
    pull_to_refresh.setLoadMoreByTotal(total);
  }
}
