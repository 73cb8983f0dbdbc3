/*
 * Drives the order detail screen. Each call subscribes to the model's Flowable, sends the outcome
 * to one view callback and registers the subscription with the view through addDisposable, so the
 * view can release it. The last fetched detail is cached in mOrderDetailInfo, so a later failed
 * fetch can still pass the earlier data to setStateLayout. Cancel and delete report only success
 * or failure.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View, OrderDetailContract.Model>
        implements OrderDetailContract.Presenter {

    /**
     * Null until the first successful fetch. Only getOrderDetailInfo writes it.
     */
    private OrderDetailBean mOrderDetailInfo;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.mView = view;
        this.mModel = new OrderDetailModel();
    }

    @Override
    public void getOrderDetailInfo(String orderNo) {
        BaseSubscriber<OrderDetailBean> baseSubscriber = mModel.getOrderDetailInfo(orderNo)
                .subscribeWith(new BaseSubscriber<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean data, String successMsg) {
                        mOrderDetailInfo = data;
                        mView.setOrderDetailInfo(mOrderDetailInfo);
                        // Success passes a null throwable with the new data. Failure passes the
                        // error with the previously cached detail, which is still null if no fetch
                        // has succeeded yet.
                        mView.setStateLayout(null, data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.setStateLayout(throwable, mOrderDetailInfo);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }

    @Override
    public void cancelOrder(String orderNo) {
        BaseEmptySubscriber subscribe = mModel.cancelOrder(orderNo).subscribeWith(new BaseEmptySubscriber() {

            @Override
            public void onSuccess(String successMsg) {
                // Both cancel callbacks check the view before reporting, so a result that arrives
                // after the view is gone is dropped.
                if (mView != null) {
                    mView.cancelOrder(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView != null) {
                    mView.cancelOrder(false);
                }
            }
        });
        if (mView != null)
            mView.addDisposable(subscribe);
    }

    @Override
    public void deleteOrder(String orderNo) {
        BaseEmptySubscriber subscribe = mModel.deleteOrder(orderNo)
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {
                        mView.deleteOrder(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.deleteOrder(false);
                    }
                });
        mView.addDisposable(subscribe);
    }
}
