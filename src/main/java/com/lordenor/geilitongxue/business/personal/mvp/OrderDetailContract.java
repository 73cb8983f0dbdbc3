/*
 * Declares the three roles of the order detail screen. The view hands an order number to the
 * presenter, the presenter gets a Flowable from the model, and the result comes back through the
 * view callback of the same name. Fetch, cancel and delete each appear once in every role, so
 * changing one action means changing all three interfaces.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class OrderDetailContract {

    interface Presenter extends BaseIPresenter<View> {

        void getOrderDetailInfo(String orderNo);

        void cancelOrder(String orderNo);

        void deleteOrder(String orderNo);
    }

    public interface View extends BaseIView {

        void setOrderDetailInfo(OrderDetailBean orderDetailInfo);

        /**
         * Receives only a success flag, with no message and no refreshed order.
         */
        void cancelOrder(boolean success);

        void deleteOrder(boolean success);
    }

    public interface Model extends BaseIModel {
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
}
