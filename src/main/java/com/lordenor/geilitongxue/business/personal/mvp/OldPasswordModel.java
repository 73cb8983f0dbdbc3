/*
 * Builds the password change request. Each of the three inputs is hashed separately and placed in
 * a map, which is sent through the shared Retrofit service with the io_main transformer.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.blankj.utilcode.util.EncryptUtils;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class OldPasswordModel implements OldPasswordContract.Model {
    @Override
    public Flowable<BaseEntity> oldPasswordChange(String confirmNewUserPass, String newUserPass, String oldUserPass) {
        // passwords are sent as MD5 hex strings
        Map<String, String> body = new HashMap<>();
        // The confirmation is hashed on its own as well, so the server receives all three values,
        // not only two.
        body.put("confirmNewUserPass", EncryptUtils.encryptMD5ToString(confirmNewUserPass));
        body.put("newUserPass", EncryptUtils.encryptMD5ToString(newUserPass));
        body.put("oldUserPass", EncryptUtils.encryptMD5ToString(oldUserPass));
        return BaseRetrofit.lordenor()
                .oldPasswordChange(body)
                .compose(BaseRxSchedulers.io_main());
    }
}
