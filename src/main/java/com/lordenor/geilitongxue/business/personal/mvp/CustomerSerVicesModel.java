/*
 * Fetches customer-service data from BaseRetrofit.lordenor() and applies
 * BaseRxSchedulers.io_main(), returning the Flowable unsubscribed so the presenter decides when
 * the request runs.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.CustomerServices;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class CustomerSerVicesModel implements CustomerSerVicesContract.Model {
    @Override
    public Flowable<BaseEntity<CustomerServices>> customerServer() {
        return BaseRetrofit.lordenor()
                .customerServer()
                .compose(BaseRxSchedulers.io_main());

    }
}
