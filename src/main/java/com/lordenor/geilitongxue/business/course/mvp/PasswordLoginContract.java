/*
 * Declares the roles for password login: the presenter reads the phone number and area code from
 * the intent and checks the input, the model sends the login request, and the view receives the
 * login data on success.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class PasswordLoginContract {

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<Login>> userLogin(int mobileArea, String mobile, String userPass);

    }

    public interface View extends BaseIView {

        void setUserLoginSuccess(Login data);

    }

    interface Presenter extends BaseIPresenter<View> {

        void getIntentExtras(Activity activity);

        void userLogin(String mobile, String userPass);

    }

}
