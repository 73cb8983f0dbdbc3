/*
 * Builds the three verification code requests as String-to-String maps. The int area code and use
 * type are converted with String.valueOf. Each request goes through the shared Retrofit client
 * composed with io_main. The keys are fixed strings sent as written, so renaming one changes the
 * request.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class VerificationCodeModel implements VerificationCodeContract.Model {
    @Override
    public Flowable<BaseEntity> getVerifyCode(int useType, String mobile, int mobileArea) {
        // The presenter passes useType as 1 for login and 2 otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("useType", String.valueOf(useType));
        map.put("mobile", mobile);
        map.put("mobileArea", String.valueOf(mobileArea));
        return BaseRetrofit.lordenor().getVerifyCode(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> verificationCode(String mobile, int mobileArea, int useType, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileArea", String.valueOf(mobileArea));
        map.put("useType", String.valueOf(useType));
        // verifyCode is stored as given, so a null code becomes a null value in the HashMap.
        map.put("verifyCode", verifyCode);
        return BaseRetrofit.lordenor().verificationCode(map)
                .compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<Login>> userLoginByMobile(int mobileArea, String mobile, String verifyCode) {
        // This request has no useType, unlike the other two.
        Map<String, String> map = new HashMap<>();
        map.put("mobileArea", String.valueOf(mobileArea));
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        return BaseRetrofit.lordenor().userLoginByMobile(map)
                .compose(BaseRxSchedulers.io_main());
    }
}
