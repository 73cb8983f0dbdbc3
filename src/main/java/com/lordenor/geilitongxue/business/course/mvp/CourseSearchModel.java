/*
 * Fetches one page of course search results for a page number, page size and keywords from the
 * shared Retrofit service, with the BaseRxSchedulers transformer applied.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseSearch;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class CourseSearchModel implements CourseSearchContract.Model {

    @Override
    public Flowable<BaseEntity<CourseSearch>> productSearch(int current, int pageSize, String keywords) {
        return BaseRetrofit.lordenor().productSearch(current, pageSize, keywords).compose(BaseRxSchedulers.io_main());
    }
}
