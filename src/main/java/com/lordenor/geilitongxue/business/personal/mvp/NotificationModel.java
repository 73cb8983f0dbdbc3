/*
 * Builds the two notification requests on the shared Retrofit service: a paged list query by page
 * number, page size and source, and a read-mark call. Both go through the io_main transformer.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;

public class NotificationModel implements NotificationContract.Model {
    @Override
    public Flowable<BaseEntity<Notification>> getInformList(int current, int pageSize, int source) {
        return BaseRetrofit.lordenor()
                .getMessageList(current, pageSize, source)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> saveMessageRead(int id) {

        // The message id is sent as a one-entry map under the key "id", which forms the request
        // body.
        HashMap<String, Integer> body = new HashMap<>();
        body.put("id", id);
        return BaseRetrofit.lordenor()
                .saveMessageRead(body)
                .compose(BaseRxSchedulers.io_main());
    }


}
