/*
 * Fetches one homework detail for a course catalogue id through the shared Retrofit service.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class HomeWorkDetailModel implements HomeWorkDetailContract.Model {
    @Override
    public Flowable<BaseEntity<HomeWorkDetailBean>> getHomeWorkDetail(int courseCatalogueId) {
        // The request comes from the shared Retrofit instance and passes through the project's
        // io_main transformer before the presenter subscribes.
        return BaseRetrofit.lordenor()
                .getHomeWorkDetail(courseCatalogueId)
                .compose(BaseRxSchedulers.io_main());
    }
}
