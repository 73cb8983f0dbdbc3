/*
 * Wraps two backend calls for the personal page and returns each as a Flowable composed with
 * BaseRxSchedulers.io_main().
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.UserInfo;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;

public class PersonalModel implements PersonalContract.Model {
    @Override
    public Flowable<BaseEntity<UserInfo>> getUserInfo(int source) {
        return BaseRetrofit.lordenor().getUserInfo(source).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> saveMessageRead(int id) {
        // The notice id is sent as an Integer map entry keyed "id", not as a bare argument.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("id", id);
        return BaseRetrofit.lordenor().saveMessageRead(map).compose(BaseRxSchedulers.io_main());
    }
}
