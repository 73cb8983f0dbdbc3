/*
 * Provides the two requests for the public-benefit course page, each taken from the shared
 * Retrofit service and passed through the common scheduler transformer.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class PublicBenefitCourseModel implements PublicBenefitCourseContract.Model {

    @Override
    public Flowable<BaseEntity<CourseBanner>> bannerList() {
        // The banner request always passes the fixed argument 2.
        return BaseRetrofit.lordenor().bannerList(2)
                .compose(BaseRxSchedulers.<BaseEntity<CourseBanner>>io_main());
    }

    @Override
    public Flowable<BaseEntity<PublicBenefitCourse>> publicProductCategoryList() {
        // The course category request takes no paging arguments.
        return BaseRetrofit.lordenor().publicProductCategoryList()
                .compose(BaseRxSchedulers.<BaseEntity<PublicBenefitCourse>>io_main());
    }

}
