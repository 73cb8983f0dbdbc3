/*
 * Builds request parameters as a string map and asks BaseRetrofit.lordenor() for catalogue data,
 * composing the io_main scheduler transformer onto the stream. One call loads the catalogue for a
 * product and course; the other loads the entries under a parentId.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VideoCatalogueModel implements VideoCatalogueContract.Model {

    @Override
    public Flowable<BaseEntity<VideoCatalogue>> productDetailCatalogueItem(int productId, int courseId) {
        // The ids are sent as decimal strings, so productId 12 becomes "12".
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        return BaseRetrofit.lordenor()
                .productDetailCatalogueItem(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<VideoCourseDetailCatalogue>> productDetailCatalogueItemByParentId(int productId, int courseId, int parentId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        // The same two keys as the top-level query, plus parentId to pick the node whose entries
        // are loaded.
        map.put("parentId", String.valueOf(parentId));
        return BaseRetrofit.lordenor()
                .productDetailCatalogueItemByParentId(map)
                .compose(BaseRxSchedulers.io_main());
    }
}
