/*
 * Declares the view, model and presenter roles for setting a new password with a verification
 * code. The presenter receives the inputs, the model returns the request as a Flowable, and the
 * view exposes only a success callback.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class SetNewPasswordContract {
    public interface View extends BaseIView {
        void setNewPasswordSuccess();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity> codeChangePassword(String confirmUserPass, String userPass, String verifyCode, String mobile);
    }

    interface Presenter extends BaseIPresenter<View> {
        void getPassWord(String confirmUserPass, String userPass, String verifyCode,String mobile);
    }

}
