/*
 * Supplies the course home page data through two requests, one for banners and one for the index
 * blocks. Both are built through BaseRetrofit.lordenor() with BaseRxSchedulers.io_main applied.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class CourseModel implements CourseContract.Model {

    @Override
    public Flowable<BaseEntity<CourseBanner>> bannerList() {
        // Banners are always requested with type 1.
        return BaseRetrofit.lordenor().bannerList(1) // banner 类型
                .compose(BaseRxSchedulers.<BaseEntity<CourseBanner>>io_main());
    }

    @Override
    public Flowable<BaseEntity<HomeCourse>> indexBlockVoList() {
        return BaseRetrofit.lordenor().indexBlockVoList()
                .compose(BaseRxSchedulers.<BaseEntity<HomeCourse>>io_main());
    }

}
