/*
 * Runs a verification code screen whose mode is the Intent "type". Type 100 means login by SMS
 * code, while 101 and 102 mean checking a code before opening one of two set-new-password screens.
 * getIntentExtras must run first, because it fills the mobile, area and countdown fields and
 * pushes them to the view. getVerifyCode requests a new code, and userLoginByMobile is the entry
 * point for a typed code; it either logs in directly or hands off to verificationCode. Each
 * request shows a progress indicator and dismisses it on both success and failure.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.widget.VerificationCodeView;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.View, VerificationCodeContract.Model> implements VerificationCodeContract.Presenter {
    /**
     * The mode read from the Intent. It is -1 when absent, and for that value userLoginByMobile
     * sends nothing.
     */
    public int mType;
    public int mMobileArea;
    public String mMobile;
    public long mMillisInFuture;

    public VerificationCodePresenter(VerificationCodeContract.View view) {
        mView = view;
        mModel = new VerificationCodeModel();
    }

    @Override
    public void getIntentExtras(BaseActivity activity) {
        Intent intent = activity.getIntent();
        mType = intent.getIntExtra("type", -1);
        // When the extras are missing, the countdown defaults to 0 ms and the area defaults to 86.
        mMillisInFuture = intent.getLongExtra("millisInFuture", 0);
        mMobileArea = intent.getIntExtra("mobileArea", 86);
        mMobile = intent.getStringExtra("mobile");

        mView.setIntentType(mType);
        mView.smsCountDown(mMillisInFuture);
        mView.setVerificationCodeSendHint(mMobileArea, mMobile);
    }

    @Override
    public void getVerifyCode() {
        mView.showProgress();

        // useType is 1 for the login page type (100), otherwise 2
        BaseEmptySubscriber baseEmptySubscriber = mModel.getVerifyCode(mType == 100 ? 1 : 2, mMobile, mMobileArea)
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String message) {
                        mView.setVerifyCodeSuccess();

                        mView.dismissProgress();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mView.dismissProgress();
                    }
                });
        mView.addDisposable(baseEmptySubscriber);
    }

    @Override
    public void userLoginByMobile(Activity activity, String verifyCode) {
        // A code whose length differs from VerificationCodeView.VERIFICATION_CODE_COUNT is
        // ignored, so a partial code sends no request.
        if (verifyCode.length() == VerificationCodeView.VERIFICATION_CODE_COUNT) {
            // Type 100 logs in directly and types 101 and 102 verify the code first; any other
            // type sends nothing.
            if (mType == 100) {
                mView.showProgress();

                BaseSubscriber<Login> baseSubscriber = mModel.userLoginByMobile(mMobileArea, mMobile, verifyCode)
                        .subscribeWith(new BaseSubscriber<Login>() {
                            @Override
                            public void onSuccess(Login login, String msg) {
                                mView.setUserLoginSuccess(login);

                                mView.dismissProgress();
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                mView.dismissProgress();
                            }
                        });
                mView.addDisposable(baseSubscriber);
            }
            if (mType == 101 || mType == 102) {
                verificationCode(activity, verifyCode);
            }
        }
    }

    @Override
    public void verificationCode(final Activity activity, final String verifyCode) {
        mView.showProgress();

        // The fixed useType 2 matches the value getVerifyCode sends for any type other than 100.
        BaseEmptySubscriber baseEmptySubscriber = mModel.verificationCode(mMobile, mMobileArea, 2, verifyCode)
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String message) {
                        // Progress is dismissed before navigating, and the checked code is passed
                        // to the next screen along with the mobile.
                        mView.dismissProgress();

                        // Only types 101 and 102 navigate; for any other type a successful check
                        // leads nowhere.
                        if (mType == 101){
                            IntentUtils.setNewPassword(activity, mMobile, verifyCode);
                        }
                        if (mType == 102){
                            IntentUtils.personSetNewPassword(activity, mMobile, verifyCode);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mView.dismissProgress();
                    }
                });
        mView.addDisposable(baseEmptySubscriber);
    }
}
