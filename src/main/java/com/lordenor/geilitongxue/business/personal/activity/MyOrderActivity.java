/*
 * Shows the user's orders in a tabbed pull-to-refresh list and handles the actions on each row.
 * Row buttons arrive through onLeft and onRight, which first record the order number and row
 * position. The presenter's answers (cancelOrder, deleteOrder, setOrderDetailInfo) and the payment
 * result in onActivityResult then act on that recorded row. A successful payment updates the row
 * and posts event 2, and bus events 2 and 29 trigger a reload of the first page.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.personal.adapter.OrderListAdapter;
import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.UserOrderListBean;
import com.lordenor.geilitongxue.business.personal.mvp.OrderListContract;
import com.lordenor.geilitongxue.business.personal.mvp.OrderListPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.PayResult;
import com.lordenor.geilitongxue.common.utils.TabAssist;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * @describe 我的订单
 */

public class MyOrderActivity extends BaseActivity implements OrderListContract.View, OnRefreshLoadmoreListener, OrderListAdapter.ClickCallBack {
    @BindView(R.id.amo_back_iv)
    ImageView mAmoBackIv;
    @BindView(R.id.amo_title_tv)
    TextView mAmoTitleTv;
    @BindView(R.id.amo_tl)
    TabLayout mAmoTl;
    @BindView(R.id.amo_bprv)
    BasePullToRefreshView mAmoBprv;
    @BindView(R.id.amo_empty_ll)
    LinearLayout mAmoEmptyLl;

    private TabAssist mTabAssist = new TabAssist();
    private OrderListPresenter mPresenter;
    private OrderListAdapter mAdapter;
    /**
     * Order type sent with every request; it stays -1 until a tab change sets it from the tab's
     * param, because the listener is attached after the initial setSelect(0).
     */
    private int mType = -1;
    /**
     * Order number and row of the last button tapped; the presenter callbacks and the payment
     * result all read these, so onLeft and onRight set them before any request about a row.
     */
    private String mOrderNo;
    private int mOperatePos;
    /**
     * Set once a payment made from this screen succeeds; after that, receiveEvent skips the reload
     * it would do for event 2.
     */
    private boolean mIsCurrentPay;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new OrderListPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        setStateLayout(StateLayout.STATE_SUCCESS);
        // The shared navigation bar is hidden; the layout's own back image and title take its
        // place, with the back image handled in onClick.
        mNavigationView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mAmoBprv.setOnRefreshLoadMoreListener(this);
    }

    @OnClick({R.id.amo_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.amo_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTabAssist.init(mAmoTl, 1);
        mTabAssist.setSelect(0);
        mPresenter.getOrderList(true, mType);
        mTabAssist.setTabChangeListener(new TabAssist.TabChangeListener() {
            @Override
            public void onTabChange(TabAssist.TabItem tabItem, int pos) {
                // Progress shown here is dismissed in setOrderList; rows are cleared and the list
                // hidden until the new tab's orders arrive.
                showProgress();
                mType = tabItem.getParam();
                if (mAdapter != null) {
                    mAdapter.getData().clear();
                }
                mAmoBprv.setVisibility(View.GONE);
                mPresenter.getOrderList(true, mType);
            }
        });
    }

    @Override
    public void onStateError() {
        mPresenter.getOrderList(true, mType);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getOrderList(true, mType);
    }

    @Override
    public void setOrderList(List<UserOrderListBean.OrderListBean> orderList) {
        dismissProgress();
        try {
            if (mAdapter == null) {
                mAdapter = new OrderListAdapter(this);
                // The click callback is set once, when the adapter is created, so onLeft and
                // onRight receive every row button tap.
                mAdapter.setClickCallBack(this);
                mAmoBprv.setAdapter(mAdapter);
                mAdapter.setNewData(orderList);
                mAmoBprv.setLayoutManager(new LinearLayoutManager(this));
                mAmoBprv.setRecyclerViewBackgroundColor(getResources().getColor(R.color.cf8f8f8));
                mAmoBprv.setBackgroundColor(getResources().getColor(R.color.cf8f8f8));
            } else {
                mAdapter.setNewData(orderList);
            }
            operateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void operateEmptyView() {
        // Runs after every change to the list, so removing the last order switches to the empty
        // layout.
        if (mAdapter.getData().size() <= 0) {
            mAmoBprv.setVisibility(View.GONE);
            mAmoEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mAmoEmptyLl.setVisibility(View.GONE);
            mAmoBprv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelOrder(boolean isSuccess) {
        if (isSuccess) {
            // Applies to the row recorded by onLeft, and 2 is the status onRight offers deletion
            // for; for example, cancelling at row 3 sets row 3 to 2 without a reload.
            mAdapter.getData().get(mOperatePos).orderStatus = 2;
            mAdapter.notifyDataSetChanged();
            operateEmptyView();
        }
    }

    @Override
    public void deleteOrder(boolean isSuccess) {
        if (isSuccess) {
            // Removes the row recorded by onRight; if it was the only row, operateEmptyView then
            // shows the empty layout.
            mAdapter.remove(mOperatePos);
            mAdapter.notifyDataSetChanged();
            operateEmptyView();
        }
    }

    @Override
    public void finishRefresh() {
        // The null check covers views already cleared by unbind; both animations end because one
        // callback follows both refresh and load-more.
        if (mAmoBprv != null) {
            mAmoBprv.finishRefresh();
            mAmoBprv.finishLoadmore();
        }
    }

    @Override
    public void setLoadMoreByTotal(int pageCount) {
        mAmoBprv.setLoadMoreByTotal(pageCount);
    }

    @Override
    public void setOrderDetailInfo(OrderDetailBean orderDetailInfo) {
        dismissProgress();
        // A null detail only dismisses the progress; otherwise the place-order page opens for
        // mOrderNo with the fetched details.
        if (orderDetailInfo != null) {
            IntentUtils.enterIntoPlaceOrder(MyOrderActivity.this, mOrderNo, 502, true, orderDetailInfo);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.getOrderList(false, mType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getOrderList(true, mType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                PayResult mPayResult = new PayResult(data);
                if (mPayResult.isSuccess()) {
                    showProgress();
                    // The event and the row update run 2000 ms later on this thread's Handler;
                    // the paid row is taken now, so a row tapped or a list reloaded in that
                    // window does not change which row is updated.
                    final UserOrderListBean.OrderListBean paidOrder = mAdapter.getData().get(mOperatePos);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            EventBusUtils.sendEvent(new BaseEventBus(2));
                            paidOrder.orderType = 1;
                            mAdapter.notifyDataSetChanged();
                            mIsCurrentPay = true;
                        }
                    }, 2000);
                } else {
                    ToastUtils.showShort("支付失败");
                }
            }
        }
    }

    @Override
    public void onLeft(int status, final String orderNo, int operatePos) {
        mOrderNo = orderNo;
        mOperatePos = operatePos;
        // Status 0 offers cancellation behind a confirm dialog; any other status only records the
        // row.
        if (status == 0) {
            GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提醒", "订单一旦取消，限时优惠可能一并失效不可恢复。确认取消？");
            dialog.setCancel("再等等");
            dialog.setConfirm("取消订单");
            dialog.setConfirmTextColor(getResources().getColor(R.color.cffbe48));
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Runs only after the user confirms; the presenter answers through
                    // cancelOrder.
                    mPresenter.cancelOrder(orderNo);
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        }
    }

    @Override
    public void onRight(int status, final String orderNo, int operatePos) {
        mOrderNo = orderNo;
        mOperatePos = operatePos;
        // Status 0 fetches the order details, answered by setOrderDetailInfo; status 1 sends event
        // 28 and closes; status 2 asks to confirm deletion, answered by deleteOrder. The checks
        // are separate ifs, but a status matches at most one of them.
        if (status == 0) {
            showProgress();
            mPresenter.getOrderDetailInfo(orderNo);
        }
        if (status == 1) {
            EventBusUtils.sendEvent(new BaseEventBus(28));
            finish();
        }
        if (status == 2) {
            GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提醒", "删除订单后不可恢复，确认删除？");
            dialog.setConfirmTextColor(getResources().getColor(R.color.cffbe48));
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.deleteOrder(orderNo);
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts into bus events; receiveEvent handles codes 2 and 29.
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        switch (event.code) {
            case 2:
                // Reloads on event 2 unless this screen made the payment itself, in which case the
                // row was already updated locally.
                if (!mIsCurrentPay) {
                    mPresenter.getOrderList(true, mType);
                }
                break;
            case 29:
                // Event 29 always reloads the first page of the current type.
                mPresenter.getOrderList(true, mType);
                break;
        }
    }
}
