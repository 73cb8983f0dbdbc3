/*
 * Sends a verification-code request, packing the use type, phone number and area code into a
 * string map for the service call and applying the shared scheduler transformer.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel implements LoginContract.Model {

    @Override
    public Flowable<BaseEntity> getVerifyCode(int useType, String mobile, int mobileArea) {
        Map<String, String> param = new HashMap<>();
        // The integers are turned into strings because the map holds only string values.
        param.put("useType", String.valueOf(useType));
        param.put("mobile", mobile);
        param.put("mobileArea", String.valueOf(mobileArea));
        return BaseRetrofit.lordenor().getVerifyCode(param)
                .compose(BaseRxSchedulers.io_main());
    }

}
