/*
 * Loads customer-service entries on each getCustomerData call by subscribing to the model and
 * routing the result to the view, then registers the subscriber through the view's addDisposable.
 * Each call starts a new request, and nothing is kept between calls.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.CustomerServices;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class CustomerSerVicesPresenter extends BasePresenter<CustomerSerVicesContract.View, CustomerSerVicesContract.Model>
implements  CustomerSerVicesContract.Presenter{

    public CustomerSerVicesPresenter(CustomerSerVicesContract.View view) {
        this.mView = view;
        this.mModel = new CustomerSerVicesModel();
    }

    @Override
    public void getCustomerData() {
        BaseSubscriber<CustomerServices> customerSubscriber = mModel.customerServer()
                .subscribeWith(new BaseSubscriber<CustomerServices>() {
                    @Override
                    public void onSuccess(CustomerServices data, String successMsg) {
                        // data.customerList reaches the view as is, so the view must handle an
                        // empty or null list. A failure shows the error state.
                        List<CustomerServices.CustomerListBean> list = data.customerList;
                        mView.setCustomerData(list);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.setStateLayout(throwable, null);
                    }
                });

        mView.addDisposable(customerSubscriber);
    }
}
