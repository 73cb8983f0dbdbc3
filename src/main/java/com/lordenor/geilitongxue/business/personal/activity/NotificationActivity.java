/*
 * Shows a pull-to-refresh list of notification messages that it loads through
 * NotificationPresenter. initData, pull-down refresh and the error and empty retries all request
 * data with true. Load-more passes false. The presenter answers through setNotificationData,
 * LoadMore and finishRefresh, which drive the adapter and the refresh view. An event-bus message
 * with code 27 asks the presenter to mark one message as read.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.personal.adapter.NotificationAdapter;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.business.personal.mvp.NotificationContract;
import com.lordenor.geilitongxue.business.personal.mvp.NotificationPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationContract.View, OnRefreshLoadmoreListener {
    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    private NotificationPresenter mPresenter;
    private NotificationAdapter mAdapter;

    @Override
    protected BasePresenter presenter() {
        // Every later request goes through mPresenter, and this is the only place it is assigned.
        mPresenter = new NotificationPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("通知");
        // The success state is set before any data arrives, so the list area shows instead of a
        // loading or error page.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
        pull_to_refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load uses the same arguments as a pull-down refresh.
        mPresenter.getNotificationData(true, 1);
    }

    @Override
    public void onStateError() {
        mPresenter.getNotificationData(true, 1);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getNotificationData(true, 1);
    }

    @Override
    public void setNotificationData(List<Notification.MessageNotificationListBean> notificationData) {
        // The adapter and layout manager are created only on the first delivery. Later deliveries
        // pass the list to the existing adapter's setNewData.
        if (mAdapter == null) {
            mAdapter = new NotificationAdapter(this, notificationData);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(notificationData);
        }
    }

    @Override
    public void LoadMore(int total) {
        // The total is handed to the refresh view, which uses it to decide on further loading.
        pull_to_refresh.setLoadMoreByTotal(total);
    }

    @Override
    public void finishRefresh() {
        pull_to_refresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Only the boolean differs from a refresh. The second argument is 1 in every call in this
        // class.
        mPresenter.getNotificationData(false, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getNotificationData(true, 1);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus baseEventBus) {
        // The base class handles the event first. Codes other than 27 are ignored here.
        super.receiveEvent(baseEventBus);
        switch (baseEventBus.code) {
            // a notification message was read
            case 27:
                // The payload must be an Integer. A null value or any other type throws at this
                // cast.
                int id = (int) baseEventBus.data;
                mPresenter.getMessageRead(id);
                break;
        }
    }
}
