/*
 * Passes the page number, page size and source straight to the shared Retrofit homework list call
 * and applies the io_main transformer; it keeps no paging state.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class HomeWorkHistoryModel implements HomeWorkHistoryContract.Model {
    @Override
    public Flowable<BaseEntity<HomeWorkList>> getMyHomeWorkListData(int current, int pageSize, int source) {
        return BaseRetrofit.lordenor()
                .getHomeWorkList(current, pageSize, source)
                .compose(BaseRxSchedulers.io_main());
    }
}
