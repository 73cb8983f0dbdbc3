/*
 * Fetches one page of a category's course list from the BaseRetrofit.lordenor() service, passing
 * page number, page size and category id in that order. It applies BaseRxSchedulers.io_main() to
 * the Flowable and keeps no state.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseList;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class CourseListModel implements CourseListContract.Model {

    @Override
    public Flowable<BaseEntity<CourseList>> publicIndexProductVoPageList(int current, int pageSize, int productCategoryId) {
        return BaseRetrofit.lordenor().publicIndexProductVoPageList(current, pageSize, productCategoryId).compose(BaseRxSchedulers.io_main());
    }
}
