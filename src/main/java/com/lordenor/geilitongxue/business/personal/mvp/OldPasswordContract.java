/*
 * Contract for changing the password by giving the old password and the new one twice. The view is
 * told only about success, and the model returns a payload-free entity.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class OldPasswordContract {
    public interface View extends BaseIView {

        void setNewPasswordSuccess();
    }

    interface Presenter extends BaseIPresenter<View> {
        void getPassWord(String confirmNewUserPass, String newUserPass, String oldUserPass);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity> oldPasswordChange(String confirmNewUserPass, String newUserPass, String oldUserPass);
    }
}
