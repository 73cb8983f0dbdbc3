/*
 * Fetches the about-us data from the BaseRetrofit.lordenor() service and applies
 * BaseRxSchedulers.io_main() before returning, so the presenter subscribes to a Flowable that
 * already carries this scheduling.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.AboutUs;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class AboutUsModel implements AboutUsContract.Model {
    @Override
    public Flowable<BaseEntity<AboutUs>> aboutUs() {
        return BaseRetrofit.lordenor()
                .aboutUs()
                .compose(BaseRxSchedulers.io_main());
    }
}
