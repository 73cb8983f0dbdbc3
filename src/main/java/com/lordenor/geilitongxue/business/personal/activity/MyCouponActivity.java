/*
 * Shows the user's coupons in a tabbed pull-to-refresh list backed by CouponListPresenter.
 * Requests go out on start, on tab change, on refresh, on load-more and on state-layout retry,
 * each with the current mType. Results come back through setCouponList, finishRefresh and
 * setLoadMoreByTotal. The adapter is built on the first result and reused after that, and each
 * result switches between the list and the empty layout.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.adapter.CouponListAdapter;
import com.lordenor.geilitongxue.business.personal.bean.MyCouponList;
import com.lordenor.geilitongxue.business.personal.mvp.CouponListContract;
import com.lordenor.geilitongxue.business.personal.mvp.CouponListPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.TabAssist;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @describe 我的优惠券
 */

public class MyCouponActivity extends BaseActivity implements CouponListContract.View, OnRefreshLoadmoreListener {
    @BindView(R.id.amc_tl)
    TabLayout mAmcTl;
    @BindView(R.id.amc_bprv)
    BasePullToRefreshView mAmcBprv;
    @BindView(R.id.amc_empty_ll)
    LinearLayout mAmcEmptyLl;

    private TabAssist mTabAssist = new TabAssist();
    private CouponListPresenter mPresenter;
    private CouponListAdapter mAdapter;
    /**
     * Coupon type sent with every request; it starts at 0 and changes only when the tab listener
     * reads the selected tab's param.
     */
    private int mType;

    @Override
    protected BasePresenter presenter() {
        // mPresenter is assigned only here, so every other method relies on presenter() having run
        // first.
        mPresenter = new CouponListPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initView() {
        setStateLayout(StateLayout.STATE_SUCCESS);
        mNavigationView.setTitle("优惠券");
    }

    @Override
    protected void initListener() {
        mAmcBprv.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is attached after setSelect(0), so that first selection cannot reach it,
        // and the first request uses mType's default of 0.
        mTabAssist.init(mAmcTl, 2);
        mTabAssist.setSelect(0);
        mPresenter.getCouponList(true, mType);
        mTabAssist.setTabChangeListener(new TabAssist.TabChangeListener() {
            @Override
            public void onTabChange(TabAssist.TabItem tabItem, int pos) {
                // Progress shown here is dismissed in setCouponList; old rows are cleared and the
                // list hidden so stale coupons do not show while the new type loads.
                showProgress();
                mType = tabItem.getParam();
                if (mAdapter != null) {
                    mAdapter.getData().clear();
                }
                mAmcBprv.setVisibility(View.GONE);
                mPresenter.getCouponList(true, mType);
            }
        });
    }

    @Override
    public void onStateError() {
        mPresenter.getCouponList(true, mType);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getCouponList(true, mType);
    }

    @Override
    public void setCouponList(List<MyCouponList.UserCouponListBean> couponList) {
        dismissProgress();
        try {
            if (mAdapter == null) {
                mAdapter = new CouponListAdapter(this);
                mAmcBprv.setAdapter(mAdapter);
                // The type is set before the data, so the rows are bound with the tab the data was
                // requested for.
                mAdapter.setType(mType);
                mAdapter.setNewData(couponList);
                mAmcBprv.setLayoutManager(new LinearLayoutManager(this));
                mAmcBprv.setRecyclerViewBackgroundColor(getResources().getColor(R.color.cf8f8f8));
                mAmcBprv.setBackgroundColor(getResources().getColor(R.color.cf8f8f8));
            } else {
                mAdapter.setType(mType);
                mAdapter.setNewData(couponList);
            }
            // Checks the adapter's list after setNewData rather than the argument; zero rows hides
            // the list and shows the empty layout.
            if (mAdapter.getData().size() <= 0) {
                mAmcBprv.setVisibility(View.GONE);
                mAmcEmptyLl.setVisibility(View.VISIBLE);
            } else {
                mAmcEmptyLl.setVisibility(View.GONE);
                mAmcBprv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishRefresh() {
        // The null check covers views already cleared by unbind; both animations end because one
        // callback follows both refresh and load-more.
        if (mAmcBprv != null) {
            mAmcBprv.finishRefresh();
            mAmcBprv.finishLoadmore();
        }
    }

    @Override
    public void setLoadMoreByTotal(int pageCount) {
        mAmcBprv.setLoadMoreByTotal(pageCount);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // false asks for the next page; every other request passes true for a first-page load.
        mPresenter.getCouponList(false, mType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getCouponList(true, mType);
    }
}
