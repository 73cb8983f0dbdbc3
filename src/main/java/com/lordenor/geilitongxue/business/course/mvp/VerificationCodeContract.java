/*
 * Declares the contracts for a verification code screen that handles both login by SMS code and
 * code checks before a new password is set. The view shows the countdown and the send hint and
 * reacts to a sent code or a login. The presenter requests a code, checks it or logs in with it,
 * and the model exposes the three network calls.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class VerificationCodeContract {
    public interface View extends BaseIView {
        void setIntentType(int type);

        void smsCountDown(long millisInFuture);

        void setVerificationCodeSendHint(int mobileArea, String mobile);

        void setVerifyCodeSuccess();

        void setUserLoginSuccess(Login login);
    }

    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(BaseActivity activity);

        void getVerifyCode();

        void userLoginByMobile(Activity activity, String verifyCode);

        void verificationCode(Activity activity, String verifyCode);
    }

    public interface Model extends BaseIModel {
        /**
         * Uses a raw BaseEntity, because callers subscribe with BaseEmptySubscriber and read only
         * a message.
         */
        Flowable<BaseEntity> getVerifyCode(int useType, String mobile, int mobileArea);

        Flowable<BaseEntity> verificationCode(String mobile, int mobileArea, int useType, String verifyCode);

        /**
         * The only one of the three calls that yields a payload, the Login result.
         */
        Flowable<BaseEntity<Login>> userLoginByMobile(int mobileArea, String mobile, String verifyCode);
    }
}
