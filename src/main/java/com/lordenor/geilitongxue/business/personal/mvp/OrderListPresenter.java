/*
 * Runs the paged order list, plus the detail, cancel and delete actions, for one view.
 * getOrderList keeps the current page in mCurrent and the merged list in mOrderListBeans. A
 * refresh resets to page 1 and replaces the list, while a load-more moves on one page and appends.
 * Every subscription is registered with the view through addDisposable.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.UserOrderListBean;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListContract.View,OrderListContract.Model>
    implements OrderListContract.Presenter{

    /**
     * Null until the first successful load. After a refresh it is the server's list itself, and
     * later load-mores append to that same instance.
     */
    private List<UserOrderListBean.OrderListBean> mOrderListBeans;

    /**
     * One-based number of the page last requested. Example: a refresh sets it to 1, then two
     * load-mores request pages 2 and 3.
     */
    private int mCurrent = 1;

    private int mPageSize = 10;

    private OrderDetailBean mOrderDetailInfo;


    public OrderListPresenter(OrderListContract.View view) {
        this.mView = view;
        this.mModel = new OrderListModel();
    }

    @Override
    public void getOrderList(boolean refresh, int type) {
        // Saved before the change so onFailure can roll mCurrent back. Example: at page 3, a
        // failed load-more would otherwise leave mCurrent at 4, and the next attempt would jump to
        // page 5.
        final int lastCurrent = mCurrent;
        // 加载更多page+1
        if (refresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }

        BaseSubscriber<UserOrderListBean> baseSubscriber = mModel.getOrderList(mCurrent, mPageSize, type)
                .subscribeWith(new BaseSubscriber<UserOrderListBean>() {
                    @Override
                    public void onSuccess(UserOrderListBean data, String msg) {
                        // The refresh flag is captured from the call, so a refresh result always
                        // replaces the list, even after earlier load-mores. Appending with addAll
                        // needs data.orderList to be non-null.
                        if (mOrderListBeans == null || refresh) { // 第一次加载注意为空,adapter中也不能为空
                            mOrderListBeans = data.orderList;
                        } else {
                            mOrderListBeans.addAll(data.orderList);
                        }

                        mView.setOrderList(mOrderListBeans);
                        mView.finishRefresh();
                        // 设置是否可以加载更多
                        mView.setLoadMoreByTotal(data.total);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // 加载更多失败page-1
                        // Undoes the increment so the next load-more retries the same page. A
                        // failed refresh goes back to the page of the list still held.
                        mCurrent = lastCurrent;
                        // The view gets the unchanged list back, which is still null if no load
                        // has succeeded.
                        mView.setOrderList(mOrderListBeans);
                        mView.finishRefresh();
                        // 设置是否可以加载更多
                        mView.setLoadMoreByTotal(999);
                    }
                });

        mView.addDisposable(baseSubscriber);

    }

    @Override
    public void cancelOrder(String orderNo) {
        BaseEmptySubscriber subscribe = mModel.cancelOrder(orderNo).subscribeWith(new BaseEmptySubscriber() {

            @Override
            public void onSuccess(String successMsg) {
                mView.cancelOrder(true);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.cancelOrder(false);
            }
        });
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

    @Override
    public void getOrderDetailInfo(String orderNo) {
        BaseSubscriber<OrderDetailBean> baseSubscriber = mModel.getOrderDetailInfo(orderNo)
                .subscribeWith(new BaseSubscriber<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean data,String msg) {
                        mOrderDetailInfo = data;
                        mView.setOrderDetailInfo(mOrderDetailInfo);
                        mView.setStateLayout(null, data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure the view's detail is first cleared with null, then
                        // setStateLayout still receives the cached mOrderDetailInfo.
                        mView.setOrderDetailInfo(null);
                        mView.setStateLayout(throwable, mOrderDetailInfo);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }
}
