/*
 * Turns JSON strings from the caller into parameter maps for the pre-order and place-order
 * requests. It also sends the payment request with an order number and a channel. Each returned
 * Flowable is composed with BaseRxSchedulers.io_main().
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lordenor.geilitongxue.business.personal.adapter.MapTypeAdapter;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.business.personal.bean.PaySuccessBean;
import com.lordenor.geilitongxue.business.personal.bean.PlaceOrderBean;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.Map;

public class PlaceOrderModel implements PlaceOrderContract.Model {

    @Override
    public Flowable<BaseEntity<OrderInfoBean>> getOrderInfo(String json) {
        // Every call builds a new Gson with MapTypeAdapter registered for Map<String, Object>, so
        // that adapter decides how the JSON object becomes map entries. The parsed map is then
        // sent as the request parameters. coursePlaceOrder repeats the same steps.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapTypeAdapter()).create();
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());

        return BaseRetrofit.lordenor().getOrderInfo(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<PlaceOrderBean>> coursePlaceOrder(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapTypeAdapter()).create();
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());

        return BaseRetrofit.lordenor().coursePlaceOrder(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<PaySuccessBean>> doPay(String orderNo, String channel) {
        // Every payment request sends a fixed third argument of "2" after the order number and
        // channel.
        return BaseRetrofit.lordenor().doPay(orderNo, channel, "2")
                .compose(BaseRxSchedulers.io_main());
    }
}
