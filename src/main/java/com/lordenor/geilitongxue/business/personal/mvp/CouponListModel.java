/*
 * Fetches one page of coupons of a given type through BaseRetrofit.lordenor() with
 * BaseRxSchedulers.io_main() applied.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.MyCouponList;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class CouponListModel implements CouponListContract.Model {
    @Override
    public Flowable<BaseEntity<MyCouponList>> getCouponList(int current, int pageSize, int type) {
        // The service call takes type first, then current and pageSize, so this call reorders the
        // method's arguments to match.
        return BaseRetrofit.lordenor()
                .getCouponList(type, current, pageSize)
                .compose(BaseRxSchedulers.io_main());
    }
}
