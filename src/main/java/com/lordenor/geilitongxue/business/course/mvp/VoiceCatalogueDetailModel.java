/*
 * Supplies the network requests for the catalogue detail screen through BaseRetrofit.lordenor().
 * Each request is composed with BaseRxSchedulers.io_main() before it is returned, so callers get a
 * Flowable they can subscribe to directly. The detail and notes requests pass their ids as plain
 * arguments, while the share request packs its two ids into a map.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.bean.ChapterLecturePpt;
import com.lordenor.geilitongxue.business.course.bean.VoiceCatalogueDetail;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VoiceCatalogueDetailModel implements VoiceCatalogueDetailContract.Model {
    @Override
    public Flowable<BaseEntity<VoiceCatalogueDetail>> getCatalogueDetail(int courseCatalogueId) {
        return BaseRetrofit.lordenor().getCatalogueDetail(courseCatalogueId).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<CatalogueShare>> catalogueShare(int courseCatalogueId, int productId) {
        // Both ids always go into the map under these exact keys; no key is left out, unlike the
        // course detail request, which drops a courseId of -1.
        Map<String, Integer> map = new HashMap<>();
        map.put("courseCatalogueId", courseCatalogueId);
        map.put("productId", productId);
        return BaseRetrofit.lordenor().catalogueShare(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<ChapterLecturePpt>> catalogueInfo(int courseCatalogueId, int notesType) {
        return BaseRetrofit.lordenor().catalogueInfo(courseCatalogueId, notesType).compose(BaseRxSchedulers.io_main());
    }

}
