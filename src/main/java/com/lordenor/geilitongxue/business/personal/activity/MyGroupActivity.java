/*
 * Lists the classes the user belongs to in a pull-to-refresh list backed by MyGroupPresenter.
 * Loads start in initData and run again on refresh, on load-more and on state-layout retry. The
 * presenter returns rows through setUserClassesList and paging through LoadMore and finishRefresh.
 * The adapter is created on the first result and refilled after that, and an empty image and text
 * replace the list when no rows come back.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.adapter.MyGroupAdapter;
import com.lordenor.geilitongxue.business.personal.bean.ClassesList;
import com.lordenor.geilitongxue.business.personal.mvp.MyGroupContract;
import com.lordenor.geilitongxue.business.personal.mvp.MyGroupPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @describe 我的社群
 */

public class MyGroupActivity extends BaseActivity implements MyGroupContract.View, OnRefreshLoadmoreListener {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.tv_null)
    TextView tv_null;

    private MyGroupPresenter mPresenter;
    private MyGroupAdapter mAdapter;

    @Override
    protected BasePresenter presenter() {
        // mPresenter is assigned only here; every later request goes through it.
        mPresenter = new MyGroupPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("我的社群");
        // The success state is set at once; emptiness is shown by iv_null and tv_null rather than
        // by the state layout.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        pull_to_refresh.getRecycler().setBackgroundColor(getResources().getColor(R.color.cf8f8f8));
    }

    @Override
    protected void initListener() {
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // true loads the first page; only onLoadmore passes false.
        mPresenter.getUserClassesList(true);
    }

    @Override
    public void onStateError() {
        // A retry from the error or empty state reloads the first page.
        mPresenter.getUserClassesList(true);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getUserClassesList(true);
    }

    @Override
    public void setUserClassesList(List<ClassesList.UserClassesListBean> userClassesList) {

        if (mAdapter == null) {
            // The first list is handed to the constructor; later results replace the data through
            // setNewData.
            mAdapter = new MyGroupAdapter(this, userClassesList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(userClassesList);
        }

        // The decision uses the argument, so an empty page hides the list and shows the empty
        // image and text.
        if (userClassesList.size() == 0) {
            pull_to_refresh.setVisibility(View.GONE);
            iv_null.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.VISIBLE);
        } else {
            pull_to_refresh.setVisibility(View.VISIBLE);
            iv_null.setVisibility(View.GONE);
            tv_null.setVisibility(View.GONE);
        }

    }

    @Override
    public void LoadMore(int pageCount) {
        // Passes the page count on to the pull view, which handles load-more paging.
        pull_to_refresh.setLoadMoreByTotal(pageCount);
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.getUserClassesList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getUserClassesList(true);
    }
}
