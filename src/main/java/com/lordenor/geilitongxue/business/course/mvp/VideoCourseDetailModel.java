/*
 * Builds the network requests for the video course detail screen. Each method packs its ids into a
 * string map or passes them as direct arguments, calls the matching endpoint on
 * BaseRetrofit.lordenor(), and applies BaseRxSchedulers.io_main() through compose before returning
 * the Flowable. The class keeps no fields, so one instance can serve every call.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.FindSomeCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VideoCourseDetailModel implements VideoCourseDetailContract.Model {

    @Override
    public Flowable<BaseEntity<VideoCourseDetail>> productDetailVideoPlayerInfo(int productId, int courseId) {
        // Ids go in as decimal strings, so a -1 from a missing intent extra is sent as "-1".
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        return BaseRetrofit.lordenor()
                .productDetailVideoPlayerInfo(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<CourseDownload>> courseDownload(int productId, int courseId) {
        // Unlike the map-based calls, this endpoint takes the ids as plain arguments, followed by
        // the fixed values 1 and 999, which do not depend on any input.
        return BaseRetrofit.lordenor()
                .courseDownload(
                        productId,
                        courseId,
                        1,
                        999)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<VideoCourseDetailCatalogue>> productDetailCatalogueItemByParentId(int productId, int courseId) {
        // Builds the same two-key map as productDetailVideoPlayerInfo.
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        return BaseRetrofit.lordenor()
                .productDetailCatalogueItemByParentId(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<FindSomeCatalogue>> findCourseCatalogueChildrenVoNextAndPreList(int productId, int courseId, int courseCatalogueId, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        map.put("courseCatalogueId", String.valueOf(courseCatalogueId));
        // type is passed through unchecked. The presenter reads the reply's current, next or
        // previous entry for 1, 2 or 3.
        map.put("type", String.valueOf(type));
        return BaseRetrofit.lordenor()
                .findCourseCatalogueChildrenVoNextAndPreList(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(int productId) {
        // The single id is passed directly, with no map.
        return BaseRetrofit.lordenor()
                .getDiscountsInfo(productId)
                .compose(BaseRxSchedulers.io_main());
    }

}
