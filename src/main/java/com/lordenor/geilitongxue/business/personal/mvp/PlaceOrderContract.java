package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.business.personal.bean.PaySuccessBean;
import com.lordenor.geilitongxue.business.personal.bean.PlaceOrderBean;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class PlaceOrderContract {

    /**
     * coursePlaceOrder yields the order number that doPay takes. getOrderInfo only fetches
     * pre-order information.
     */
    interface Presenter extends BaseIPresenter<View> {

        /**
         * 获取预下单信息
         * @param json json串
         */
        void getOrderInfo(String json);

        /**
         * 课程下单
         * @param json josn串
         */
        void coursePlaceOrder(String json);

        /**
         * 课程支付
         */
        void doPay(String orderNo, String channel);
    }

    public interface Model extends BaseIModel {
        /**
         * 获取预下单信息
         * @param json 参数json串
         * @return
         */
        Flowable<BaseEntity<OrderInfoBean>> getOrderInfo(String json);

        /**
         * 课程下单
         * @param json 参数
         * @return
         */
        Flowable<BaseEntity<PlaceOrderBean>> coursePlaceOrder(String json);

        /**
         * 课程支付
         * @param orderNo 订单编号
         * @param channel 付款类型
         * @return
         */
        Flowable<BaseEntity<PaySuccessBean>> doPay(String orderNo, String channel);
    }

    /**
     * The boolean callbacks carry true on success and false on failure, with msg for the user.
     */
    public interface View extends BaseIView {
        /**
         * 获取预下单信息
         * @param orderInfoBean 预下单信息
         */
        void getOrderInfo(OrderInfoBean orderInfoBean);

        /**
         * 课程下单
         * @param result true 成功 / false 失败
         * @param orderNo 订单编号
         */
        void coursePlaceOrder(boolean result, String orderNo, String msg);

        /**
         * 课程支付回调
         * @param result true 成功 / false 失败
         * @param msg 失败提示信息
         */
        void doPay(boolean result, String msg);
    }
}
