/*
 * Builds the course detail and discount requests through BaseRetrofit.lordenor() and composes each
 * with BaseRxSchedulers.io_main(). The course detail parameters go into a map, so the optional
 * course id can be left out.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VoiceCourseDetailModel implements VoiceCourseDetailContract.Model {
    @Override
    public Flowable<BaseEntity<CourseDetail>> getCourseDetail(int productId, int courseId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("productId", productId);
        // The presenter uses -1 as the default when the Intent has no courseId, so that case sends
        // productId only. For example, (12, -1) produces a map of productId=12.
        if (courseId != -1) map.put("courseId", courseId);
        return BaseRetrofit.lordenor().getCourseDetail(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(int productId) {
        return BaseRetrofit.lordenor().getDiscountsInfo(productId).compose(BaseRxSchedulers.io_main());
    }
}
