/*
 * Wraps the record service calls, each through BaseRetrofit.lordenor() with
 * BaseRxSchedulers.io_main() applied; the three list requests all pass the fixed value 2 as an
 * extra argument.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.google.gson.Gson;
import com.lordenor.geilitongxue.business.personal.bean.CourseRecord;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.Map;

public class CourseRecordModel implements CourseRecordContract.Model {

    @Override
    public Flowable<BaseEntity<CourseRecord>> getUserListenRecordToDay() {
        return BaseRetrofit.lordenor()
                .getUserListenRecordToDay(2)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<CourseRecord>> getRecentlySevenDay() {
        return BaseRetrofit.lordenor()
                .getRecentlySevenDay(2)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<CourseRecord>> getHistoryLaistListenRecordList(int current, int pageSize) {
        return BaseRetrofit.lordenor()
                .getHistoryLaistListenRecordList(current, pageSize, 2)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteLaistListenRecord(String lastListenRecordIds) {

        // The argument is the JSON object text built by the presenter's getCheckedRecord, an
        // object holding a lastListenRecordIds array; Gson turns it into a map for the service
        // call. The presenter rejects empty text before this point.
        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(lastListenRecordIds, Map.class);

        return BaseRetrofit.lordenor()
                .deleteLaistListenRecord(map)
                .compose(BaseRxSchedulers.io_main());
    }

}
