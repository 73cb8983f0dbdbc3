/*
 * Requests one page of the user's classes from the shared Retrofit service, using the io_main
 * transformer; the caller owns the paging state.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.ClassesList;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class MyGroupModel implements MyGroupContract.Model {
    @Override
    public Flowable<BaseEntity<ClassesList>> getUserClassesList(int current, int pageSize) {
        return BaseRetrofit.lordenor()
                .getUserClassesList(current, pageSize)
                .compose(BaseRxSchedulers.io_main());
    }
}
