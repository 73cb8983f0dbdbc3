/*
 * Sends a password login request, putting the area code, phone number and password into a string
 * map and passing the call from the shared Retrofit service through the common scheduler
 * transformer.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.blankj.utilcode.util.EncryptUtils;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginModel implements PasswordLoginContract.Model {

    @Override
    public Flowable<BaseEntity<Login>> userLogin(int mobileArea, String mobile, String userPass) {
        Map<String, String> param = new HashMap<>();
        param.put("mobileArea", String.valueOf(mobileArea));
        param.put("mobile", mobile);
        // Only the MD5 hex digest of the password goes into the request, not the typed text.
        param.put("userPass", EncryptUtils.encryptMD5ToString(userPass));
        return BaseRetrofit.lordenor().userLogin(param)
                .compose(BaseRxSchedulers.<BaseEntity<Login>>io_main());
    }

}
