/*
 * Defines the roles of the order list screen, which pages through orders filtered by type and can
 * also fetch one order's detail or cancel and delete an order. The refresh flag passed to
 * getOrderList chooses between reloading the first page and loading the next one. The view
 * receives the whole accumulated list, a total that decides whether more can load, and a call to
 * end its refresh indicator.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.UserOrderListBean;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class OrderListContract {

    interface Presenter extends BaseIPresenter<View> {

        /**
         * The model sends type as the orderStatus filter. Set refresh to true to restart from page
         * one, or false to load the next page.
         */
        void getOrderList(boolean refresh, int type);

        void getOrderDetailInfo(String orderNo);

        void cancelOrder(String orderNo);

        void deleteOrder(String orderNo);
    }

    public interface Model extends BaseIModel {
        /**
         * 获取订单列表
         *
         * @param current 页码
         * @param size    每页码数
         * @return
         */
        Flowable<BaseEntity<UserOrderListBean>> getOrderList(int current, int size, int type);

        /**
         * 获取订单详情信息
         *
         * @param code 订单编号
         * @return
         */
        Flowable<BaseEntity<OrderDetailBean>> getOrderDetailInfo(String code);

        /**
         * 取消订单
         *
         * @param code 订单编号
         * @return
         */
        Flowable<BaseEntity> cancelOrder(String code);

        /**
         * 删除订单
         *
         * @param code 订单编号
         * @return
         */
        Flowable<BaseEntity> deleteOrder(String code);
    }

    public interface View extends BaseIView {

        void setOrderList(List<UserOrderListBean.OrderListBean> list);

        void setLoadMoreByTotal(int total);

        void finishRefresh();

        void setOrderDetailInfo(OrderDetailBean orderDetailInfo);

        void cancelOrder(boolean success);

        void deleteOrder(boolean success);
    }
}
