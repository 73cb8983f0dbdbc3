/*
 * Runs password login: the area code and number come from the launching intent, the input is
 * checked locally, and only valid input reaches the model, with a progress indicator shown until
 * the request succeeds or fails.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class PasswordLoginPresenter
        extends BasePresenter<PasswordLoginContract.View, PasswordLoginContract.Model>
        implements PasswordLoginContract.Presenter {

    public int mMobileArea;
    public String mMobile;

    public PasswordLoginPresenter(PasswordLoginContract.View view) {
        mView = view;
        mModel = new PasswordLoginModel();
    }

    @Override
    public void getIntentExtras(Activity activity) {
        Intent intent = activity.getIntent();
        mMobile = intent.getStringExtra("mobile");
        // The area code defaults to 86 when absent, which selects the stricter phone-number rule
        // in the check below.
        mMobileArea = intent.getIntExtra("mobileArea", 86);
    }

    @Override
    public void userLogin(String mobile, String userPass) {
        // The login sends the mobile argument rather than the mMobile field read from the intent,
        // while the area code does come from the field.
        if (chckedMobileOrPassValid(mobile, userPass)) {
            mView.showProgress();
            BaseSubscriber<Login> subscriber = mModel.userLogin(mMobileArea, mobile, userPass)
                    .subscribeWith(new BaseSubscriber<Login>() {
                        @Override
                        public void onSuccess(Login data, String successMsg) {
                            mView.dismissProgress();
                            mView.setUserLoginSuccess(data);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            mView.dismissProgress();
                        }
                    });
            mView.addDisposable(subscriber);
        }
    }

    /**
     * Returns true only if both inputs pass: with area 86 the number needs 11 or more characters
     * and an exact mobile match, with other areas any non-empty number will do, and the password
     * needs 6 or more characters in both cases. Only a failed pattern shows a toast; for example,
     * area 86 with a 10-character number returns false with no message.
     */
    private boolean chckedMobileOrPassValid(String mobile, String userPass) {
        boolean valid = false;
        if (mMobileArea == 86) {
            if (mobile.length() >= 11) {
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort("手机号格式不正确");
                } else {
                    if (userPass.length() >= 6) {
                        valid = true;
                    }
                }
            }
        } else {
            if (mobile.length() >= 1) {
                if (userPass.length() >= 6) {
                    valid = true;
                }
            }
        }
        return valid;
    }

}
