/*
 * Provides the two paged course-list requests for the recommend course screen. Each request is
 * built by the shared Retrofit client and composed with the io_main transformer. Both pass the
 * page number, the page size and one filter id through unchanged.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.RecommendCourse;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class RecommendCourseModel implements RecommendCourseContract.Model {
    @Override
    public Flowable<BaseEntity<RecommendCourse>> productList(int current, int pageSize, int columnType){
        return BaseRetrofit.lordenor().productList(current, pageSize, columnType)
                .compose(BaseRxSchedulers.io_main());
    }

    /**
     * Filters by product category id instead of column type. The presenter makes this call only
     * when the course type is 5.
     */
    @Override
    public Flowable<BaseEntity<RecommendCourse>> indexProductVoPageList(int current, int pageSize, int productCategoryId){
        return BaseRetrofit.lordenor().indexProductVoPageList(current, pageSize, productCategoryId)
                .compose(BaseRxSchedulers.io_main());
    }
}
