/*
 * Shows the user's homework history in a pull-to-refresh list. Start-up, pull-down and the error
 * and empty retries ask the presenter for a refresh, while pull-up asks for more. The presenter
 * then calls back LoadMore, finishRefresh and setMyHomeWorkListData. The adapter is made on the
 * first data callback and reused afterwards.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.adapter.HomeWorkHistoryAdapter;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.business.personal.mvp.HomeWorkHistoryContract;
import com.lordenor.geilitongxue.business.personal.mvp.HomeWorkHistoryPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomeWorkHistoryActivity extends BaseActivity implements HomeWorkHistoryContract.View, OnRefreshListener, OnLoadmoreListener {

    private HomeWorkHistoryPresenter mPresenter;
    private HomeWorkHistoryAdapter mAdapter;

    @BindView(R.id.ajmhw_bptrv)
    BasePullToRefreshView mAjmhwBptrv;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new HomeWorkHistoryPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_home_work_history;
    }

    @Override
    protected void initView() {
        setStateLayout(StateLayout.STATE_SUCCESS);
        mNavigationView.setTitle("作业记录");
    }

    @Override
    protected void initListener() {
        // This activity is both the refresh and the load-more listener, handled in onRefresh and
        // onLoadmore.
        mAjmhwBptrv.setOnRefreshListener(this);
        mAjmhwBptrv.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reqData(true);
    }


    @Override
    public void onStateError() {
        reqData(true);
    }

    @Override
    public void onStateEmpty() {
        reqData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reqData(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Only load-more passes false; every other trigger passes true.
        reqData(false);
    }

    /**
     * 执行我的作业历史记录api
     */
    private void reqData(boolean isRefresh) {
        // Requests are skipped until presenter() has set mPresenter. Any exception thrown while
        // issuing one is printed and swallowed.
        if (mPresenter != null) {
            try {
                // The second argument, 2, is the same on every request.
                mPresenter.getMyHomeWorkListData(isRefresh, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void LoadMore(int type) {
        // Hands the presenter's value straight to setLoadMoreByTotal.
        mAjmhwBptrv.setLoadMoreByTotal( type);
    }

    @Override
    public void finishRefresh() {
        // Ends both the refresh and the load-more animations, whichever request finished. Skipped
        // once the bound view has been cleared.
        if (mAjmhwBptrv != null) {
            mAjmhwBptrv.finishRefresh();
            mAjmhwBptrv.finishLoadmore();
        }
    }

    @Override
    public void setMyHomeWorkListData(List<HomeWorkList.ListBean> result) {
        // The first result creates the adapter and layout manager. Later results go to setNewData
        // on the same adapter, so the list view is not set up again.
        if (mAdapter == null) {
            mAdapter = new HomeWorkHistoryAdapter(HomeWorkHistoryActivity.this, result);
            mAjmhwBptrv.setAdapter(mAdapter);
            mAjmhwBptrv.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mAdapter.setNewData(result);
        }
    }
}
