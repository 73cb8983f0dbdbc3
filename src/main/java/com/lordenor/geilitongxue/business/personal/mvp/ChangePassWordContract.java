/*
 * Declares the change-password screen's verification-code flow: the presenter takes an Activity
 * and asks the model for a code by account and numeric mobile area, and the view hears only of
 * success.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class ChangePassWordContract {

    public interface View extends BaseIView {
        void setVerifyCodeSuccess();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity> getVerifyCode(String account, int mobileArea);
    }

    interface Presenter extends BaseIPresenter<View> {
        void getVerifyCode(Activity activity);
    }
}
