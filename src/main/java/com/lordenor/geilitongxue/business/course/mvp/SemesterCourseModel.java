/*
 * Builds the two requests for a semester course product. The detail call sends the product id in a
 * map under the key "productId", while the discount call passes it as a plain argument. Both go
 * through the shared Retrofit client and the io_main transformer.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.SemesterCourse;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;

public class SemesterCourseModel implements SemesterCourseContract.Model {
    @Override
    public Flowable<BaseEntity<SemesterCourse>> getSemesterCourseDetail(int productId) {
        // The map has a single entry, and the id is boxed as an Integer rather than turned into a
        // String.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("productId", productId);
        return BaseRetrofit.lordenor().getSemesterCourseDetail(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(int productId) {
        return BaseRetrofit.lordenor().getDiscountsInfo(productId)
                .compose(BaseRxSchedulers.io_main());
    }
}
