/*
 * Handles the verification-code step of login. The login type, phone number and area code come
 * from the launching intent. On request, the presenter either resumes a running countdown for the
 * same number or validates the number and asks the model to send a code. The previous number, area
 * code, back time and countdown length are public fields that are never assigned in this class.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;

public class LoginPresenter extends BasePresenter<LoginContract.View, LoginContract.Model>
        implements LoginContract.Presenter {

    public int mType, mMobileArea, mOldMobileArea;
    public String mMobile, mOldMobile;

    /**
     * Both default to 0, and with those values no countdown is ever resumed, because the remaining
     * time comes out negative.
     */
    public long mOldBackTime;
    public long millisInFuture;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mModel = new LoginModel();
    }

    @Override
    public void getIntentExtra(Activity activity) {
        Intent intent = activity.getIntent();
        // The type defaults to -1 when the extra is absent; only 100 is treated specially below.
        mType = intent.getIntExtra("type", -1);
        mMobile = intent.getStringExtra("mobile");
        // The stored last-login area code is parsed even when the extra is present, and
        // Integer.parseInt throws NumberFormatException if that string is not a number.
        mMobileArea = intent.getIntExtra("mobileArea", Integer.parseInt(UnStorageUtils.getLastLoginMobileArea()));
        mView.setIntentType(mType);
    }

    @Override
    public void getVerifyCode(Activity activity, String mobile) {
        // isOldCountDown runs first, so when a countdown is resumed the number is never validated
        // and no request is sent.
        if (isOldCountDown(activity, mobile) && chekedMobileValid(mobile)) {
            mView.showProgress();
            // Type 100 sends use type 1; every other type sends 2.
            BaseEmptySubscriber subscriber = mModel.getVerifyCode(mType == 100
                    ? 1 : 2, mobile, mMobileArea).subscribeWith(new BaseEmptySubscriber() {
                @Override
                public void onSuccess(String successMsg) {
                    mView.setVerifyCodeSuccess(mType);
                    mView.dismissProgress();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mView.dismissProgress();
                }
            });
            mView.addDisposable(subscriber);
        }
    }

    private boolean chekedMobileValid(String mobile) {
        boolean valid = false;
        // Area 86 needs at least 11 characters and an exact mobile match, and a toast appears only
        // when a long enough number fails the pattern, so a shorter number returns false silently;
        // other areas only need a non-empty number.
        int length = mobile.length();
        if (mMobileArea == 86) {
            if (length >= 11) {
                if (!RegexUtils.isMobileExact(mobile)) {
                    mView.showToast("手机号格式不正确");
                } else {
                    valid = RegexUtils.isMobileExact(mobile);
                }
            }
        } else {
            valid = length != 0;
        }
        return valid;
    }

    private boolean isOldCountDown(Activity activity, String mobile) {
        boolean valid = true;
        // 同一号码的倒计时尚未结束时, 直接跳转到验证码页面继续倒计时
        if (TextUtils.equals(mMobileArea + mobile, mOldMobileArea + mOldMobile)) {
            long subtraction = System.currentTimeMillis() - mOldBackTime;
            // The remaining time is the countdown length minus the time since mOldBackTime; for
            // example, 60000 ms with 20000 ms elapsed leaves 40000 ms, which is handed to the
            // verification screen.
            if (millisInFuture - subtraction > 0) {
                int type = 100;
                IntentUtils.verificationCode(activity, mType, millisInFuture - subtraction, mMobileArea, mobile, type);
                valid = false;
            }
        }
        return valid;
    }

}
