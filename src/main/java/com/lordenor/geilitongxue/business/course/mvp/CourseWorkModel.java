/*
 * Implements the homework model by turning each call into a request on the shared Retrofit
 * service, with the BaseRxSchedulers transformer applied. The submit and draft calls pack their
 * arguments into string-to-string maps keyed by the server's field names; loading questions and
 * deleting all pass their values directly.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.business.course.bean.CourseWorkResult;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class CourseWorkModel implements CourseWorkContract.Model {

    @Override
    public Flowable<BaseEntity<CourseWork>> catalogueSubject(int courseCatalogueId) {
        return BaseRetrofit.lordenor().catalogueSubject(courseCatalogueId).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<CourseWorkResult>> userTask(int courseCatalogueId, int isHandIn, String answer, int subjectId, int score, int productType) {
        // Each number is converted with String.valueOf, so a score of 10 is sent as "10"; the
        // answer string goes in as given.
        Map<String, String> map = new HashMap<String, String>();
        map.put("courseCatalogueId", String.valueOf(courseCatalogueId));
        map.put("isHandIn", String.valueOf(isHandIn));
        map.put("answer", answer);
        map.put("subjectId", String.valueOf(subjectId));
        map.put("score", String.valueOf(score));
        map.put("productType", String.valueOf(productType));

        return BaseRetrofit.lordenor().userTask(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> userTaskDraft(String answer, int courseCatalogueId,  int subjectId) {
        // A draft sends only the answer, the catalogue id and the subject id, with no hand-in flag
        // or score.
        Map<String, String> map = new HashMap<String, String>();
        map.put("answer", answer);
        map.put("courseCatalogueId", String.valueOf(courseCatalogueId));
        map.put("subjectId", String.valueOf(subjectId));

        return BaseRetrofit.lordenor().userTaskDraft(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteAll() {
        return BaseRetrofit.lordenor().deleteAll().compose(BaseRxSchedulers.io_main());
    }
}
