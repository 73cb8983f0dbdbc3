/*
 * Fetches one page of recently updated courses for the course home screen from the shared Retrofit
 * service and applies the common scheduler transformer, so the presenter receives a ready
 * Flowable.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.LastUpdateCourse;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

/**
 * @function 微课首页中的最近更新的Model的实现类
 */

public class LastUpdateCourseModel implements LastUpdateCourseContract.Model {

    @Override
    public Flowable<BaseEntity<LastUpdateCourse>> indexRecentUpdatesCourseMore(int current, int pageSize) {
        // Both paging values pass through unchanged; the presenter picks the page number, starting
        // from 1.
        return BaseRetrofit.lordenor().indexRecentUpdatesCourseMore(current, pageSize)
                .compose(BaseRxSchedulers.<BaseEntity<LastUpdateCourse>>io_main());
    }

}
