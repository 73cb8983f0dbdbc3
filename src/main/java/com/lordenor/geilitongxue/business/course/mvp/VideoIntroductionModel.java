/*
 * Sends productId and courseId as a string map to BaseRetrofit.lordenor() to get a course
 * introduction, composing the io_main scheduler transformer onto the result.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.VideoIntroduction;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VideoIntroductionModel implements VideoIntroductionContract.Model {

    @Override
    public Flowable<BaseEntity<VideoIntroduction>> productDetailIntroduce(int productId, int courseId) {
        // Each id becomes its decimal string, so courseId 7 is sent as "7".
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("courseId", String.valueOf(courseId));
        return BaseRetrofit.lordenor()
                .productDetailIntroduce(map)
                .compose(BaseRxSchedulers.io_main());
    }
}
