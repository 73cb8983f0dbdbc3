/*
 * Builds the form for a code-based password change and returns the request as a Flowable.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.blankj.utilcode.util.EncryptUtils;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;

public class SetNewPasswordModel implements SetNewPasswordContract.Model {
    @Override
    public Flowable<BaseEntity> codeChangePassword(String confirmUserPass, String userPass, String verifyCode,String mobile) {
        HashMap<String, String> map = new HashMap<>();
        // Both password fields are sent as MD5 hex strings, while the verification code and mobile
        // number go as given.
        map.put("confirmUserPass", EncryptUtils.encryptMD5ToString(confirmUserPass));
        map.put("userPass", EncryptUtils.encryptMD5ToString(userPass));
        map.put("verifyCode", verifyCode);
        map.put("mobile", mobile);

        // The request is composed with BaseRxSchedulers.io_main before the presenter subscribes to
        // it.
        return BaseRetrofit.lordenor().codeChangePassword(map).compose(BaseRxSchedulers.io_main());
    }
}
