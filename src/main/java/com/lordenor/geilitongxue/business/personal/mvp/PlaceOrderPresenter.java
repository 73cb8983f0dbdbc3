/*
 * Presenter for placing a course order, paying for it and loading order details. Each method
 * starts a request on the model and reports success or failure back to the view through the
 * matching view callback. When a view is attached, the method hands its subscriber to the view's
 * addDisposable. The view and model fields come from BasePresenter and are set once in the
 * constructor.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.google.gson.Gson;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.business.personal.bean.PaySuccessBean;
import com.lordenor.geilitongxue.business.personal.bean.PlaceOrderBean;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class PlaceOrderPresenter extends BasePresenter<PlaceOrderContract.View, PlaceOrderContract.Model> implements PlaceOrderContract.Presenter {

    /**
     * Binds the given view and builds a fresh PlaceOrderModel; both must be set before any request
     * method runs.
     */
    public PlaceOrderPresenter(PlaceOrderContract.View view) {
        mView = view;
        mModel = new PlaceOrderModel();
    }

    @Override
    public void coursePlaceOrder(String orderInfo) {
        BaseSubscriber<PlaceOrderBean> subscriber = mModel.coursePlaceOrder(orderInfo).subscribeWith(new BaseSubscriber<PlaceOrderBean>() {
            @Override
            public void onSuccess(PlaceOrderBean data, String successMsg) {
                try {
                    if (mView != null) {
                        // The view's first argument is the inverse of isBoughtProduct: a product
                        // already bought yields false and any other yields true, each with the
                        // order number and expiry time.
                        if (data.isBoughtProduct){
                            mView.coursePlaceOrder(false, data.orderNo, data.expireTime);
                        }else {
                            mView.coursePlaceOrder(true, data.orderNo, data.expireTime);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView != null){
                    // On failure the order number and expiry time are null, so the view must cope
                    // with nulls alongside false.
                    mView.coursePlaceOrder(false,null,null);
                }
            }
        });
        if (mView != null) {
            mView.addDisposable(subscriber);
        }
    }

    @Override
    public void doPay(String orderNo, String channel) {
        BaseSubscriber<PaySuccessBean> subscriber = mModel.doPay(orderNo, channel).subscribeWith(new BaseSubscriber<PaySuccessBean>() {
            @Override
            public void onSuccess(PaySuccessBean data, String successMsg) {
                try {
                    if (mView != null) {
                        // The charge object is re-serialized to a JSON string with Gson before it
                        // reaches the view.
                        String charge = new Gson().toJson(data.charge);
                        mView.doPay(true,charge);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView != null){
                    mView.doPay(false,null);
                }
            }
        });
        if (mView != null) {
            mView.addDisposable(subscriber);
        }
    }

    @Override
    public void getOrderInfo(String productInfo) {
        BaseSubscriber<OrderInfoBean> subscriber = mModel.getOrderInfo(productInfo).subscribeWith(new BaseSubscriber<OrderInfoBean>() {
            @Override
            public void onSuccess(OrderInfoBean data, String successMsg) {
                try {
                    if (mView != null) {
                        mView.getOrderInfo(data);
                    }
                    // Passes a null error together with the cart product list from the response.
                    mView.setStateLayout(null,data.shoppingCartProductVoList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mView != null){
                    // On failure the view first gets null order info, then the error with a null
                    // list.
                    mView.getOrderInfo(null);
                    mView.setStateLayout(throwable,null);
                }
            }
        });
        if (mView != null) {
            mView.addDisposable(subscriber);
        }
    }
}
