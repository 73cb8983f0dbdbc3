/*
 * Builds the verification-code request as a map of string parameters and sends it through
 * BaseRetrofit.lordenor(), applying BaseRxSchedulers.io_main().
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class ChangePassWordModel implements ChangePassWordContract.Model {
    @Override
    public Flowable<BaseEntity> getVerifyCode(String account, int mobileArea) {
        Map<String, String> params = new HashMap<>();
        // useType is always the fixed value 2, sent as the string "2"; mobileArea is turned into
        // its decimal text, so 86 becomes "86".
        params.put("useType", String.valueOf(2));
        params.put("mobile", account);
        params.put("mobileArea", String.valueOf(mobileArea));
        return BaseRetrofit.lordenor()
                .getVerifyCode(params)
                .compose(BaseRxSchedulers.io_main());
    }
}
