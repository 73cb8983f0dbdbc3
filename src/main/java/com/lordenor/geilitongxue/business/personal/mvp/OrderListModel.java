/*
 * Builds the backend requests for the order list screen and returns each as a Flowable composed
 * with BaseRxSchedulers.io_main(). The list and detail queries both put a fixed payType of "1" in
 * their parameter maps. Cancel and delete pass only the order number.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.UserOrderListBean;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class OrderListModel implements OrderListContract.Model {
    @Override
    public Flowable<BaseEntity<UserOrderListBean>> getOrderList(int current, int size, int type) {
        Map<String, String> paras = new HashMap<>();
        // The order type goes into the map as the orderStatus string. Page number and page size go
        // to getUserOrderList as separate arguments outside the map.
        paras.put("orderStatus", String.valueOf(type));
        paras.put("payType", "1");
        return BaseRetrofit.lordenor().getUserOrderList(paras, current, size).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> cancelOrder(String orderNo) {
        return BaseRetrofit.lordenor().cancelOrder(orderNo).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteOrder(String orderNo) {
        return BaseRetrofit.lordenor().deleteOrder(orderNo).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<OrderDetailBean>> getOrderDetailInfo(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("payType", "1");
        return BaseRetrofit.lordenor().getOrderDetail(map).compose(BaseRxSchedulers.io_main());
    }
}
