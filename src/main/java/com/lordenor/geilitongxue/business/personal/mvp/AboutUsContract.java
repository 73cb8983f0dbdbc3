/*
 * Declares the about-us screen's three roles: the view receives the loaded AboutUs, the model
 * returns it as a Flowable of BaseEntity, and the presenter, package-private here, triggers the
 * load through getAboutUs.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.AboutUs;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class AboutUsContract {

    public interface View extends BaseIView {

        void setSuccess(AboutUs aboutUs);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<AboutUs>> aboutUs();
    }

    interface Presenter extends BaseIPresenter<View> {

        void getAboutUs();
    }
}
