/*
 * Turns an order number into one of three backend requests and returns each as a Flowable already
 * composed with BaseRxSchedulers.io_main(), so callers subscribe without choosing threads.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailModel implements OrderDetailContract.Model {

    @Override
    public Flowable<BaseEntity<OrderDetailBean>> getOrderDetailInfo(String orderNo) {
        // The detail request sends a form map with the order number and a fixed payType of "1".
        // Cancel and delete pass the bare number instead.
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("payType", "1");
        return BaseRetrofit.lordenor().getOrderDetail(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> cancelOrder(String orderNo) {
        return BaseRetrofit.lordenor().cancelOrder(orderNo).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteOrder(String orderNo) {
        return BaseRetrofit.lordenor().deleteOrder(orderNo).compose(BaseRxSchedulers.io_main());
    }


}
