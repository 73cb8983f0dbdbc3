/*
 * Builds the study screen's requests: each method forwards its arguments to the matching call on
 * the shared lordenor Retrofit service and composes the io_main transformer from BaseRxSchedulers
 * onto the result. No state is kept, so each call returns a new Flowable whose request starts only
 * once the presenter subscribes.
 */
package com.lordenor.geilitongxue.business.study.mvp;

import com.lordenor.geilitongxue.business.personal.bean.Study;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.business.study.bean.StudyWeekBean;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class StudyModel implements StudyContract.Model {

    @Override
    public Flowable<BaseEntity<Study>> getListenHomeInfo() {
        return BaseRetrofit.lordenor()
                .getListenHomeInfo()
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<StudyWeekBean>> getListenRecordDateList(int type) {
        return BaseRetrofit.lordenor()
                .getListenRecordDateList(type)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<ListenRecord>> getListenRecordList(int pageNow, int pageSize, int type) {
        // pageNow starts at 1 in the presenter, and pageSize is 20 there.
        return BaseRetrofit.lordenor()
                .getListenRecordList(pageNow, pageSize, type)
                .compose(BaseRxSchedulers.io_main());
    }

}
