/*
 * Declares the three roles for loading a single homework detail. The presenter starts a load for a
 * course catalogue id, the model returns the server call as a Flowable of the wrapped bean, and
 * the view receives the outcome.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class HomeWorkDetailContract {
    public interface View extends BaseIView {

        /**
         * On failure the presenter calls this with false and a null bean, so implementations must
         * handle null.
         */
        void getHomeWorkDetail(boolean success, HomeWorkDetailBean classesList);
    }

    interface Presenter extends BaseIPresenter<View> {

        void getHomeWorkDetail(int courseCatalogueId);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<HomeWorkDetailBean>> getHomeWorkDetail(int courseCatalogueId);
    }
}
