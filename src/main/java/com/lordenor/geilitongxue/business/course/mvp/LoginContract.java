/*
 * Declares the model, view and presenter roles for requesting a verification code: the presenter
 * reads the launching intent and starts the request, the model sends it, and the view is told the
 * login type and when a code was sent.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class LoginContract {

    public interface Model extends BaseIModel {

        Flowable<BaseEntity> getVerifyCode(int useType, String mobile, int mobileArea);

    }

    public interface View extends BaseIView {

        void setIntentType(int type);

        void setVerifyCodeSuccess(int type);

    }

    interface Presenter extends BaseIPresenter<View> {

        void getIntentExtra(Activity activity);

        void getVerifyCode(Activity activity, String mobile);

    }

}
