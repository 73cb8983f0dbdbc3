/*
 * Runs one homework detail load. It asks the model for the bean, keeps the last successful result,
 * and reports each outcome to the view in two calls: the typed callback and setStateLayout. The
 * subscription is handed to the view through addDisposable.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class HomeWorkDetailPresenter extends BasePresenter<HomeWorkDetailContract.View, HomeWorkDetailContract.Model>
        implements HomeWorkDetailContract.Presenter {
    /**
     * Holds the last successfully loaded detail, so a later failure can still pass it to
     * setStateLayout.
     */
    private HomeWorkDetailBean mHomeWorkDetailBeans;

    public HomeWorkDetailPresenter(HomeWorkDetailContract.View view) {
        mView = view;
        mModel = new HomeWorkDetailModel();
    }

    @Override
    public void getHomeWorkDetail(int courseCatalogueId) {
        BaseSubscriber<HomeWorkDetailBean> baseSubscriber = mModel.getHomeWorkDetail(courseCatalogueId)
                .subscribeWith(new BaseSubscriber<HomeWorkDetailBean>() {
                    @Override
                    public void onSuccess(HomeWorkDetailBean homeWorkDetailBeans, String msg) {
                        // An exception thrown by the view callbacks is caught and printed here and
                        // does not escape onSuccess.
                        try {
                            // The result is cached before the view check, so it is kept even when
                            // no view is attached.
                            mHomeWorkDetailBeans = homeWorkDetailBeans;
                            if (mView != null) {
                                mView.getHomeWorkDetail(true, homeWorkDetailBeans);
                                mView.setStateLayout(null, homeWorkDetailBeans);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (mView != null) {
                            mView.getHomeWorkDetail(false, null);
                            // The typed callback gets null, but setStateLayout still receives the
                            // bean from an earlier success, if there was one, together with the
                            // error.
                            mView.setStateLayout(t, mHomeWorkDetailBeans);
                        }
                    }
                });
        // This check and the ones in both callbacks let the presenter keep running after the view
        // reference becomes null.
        if (mView != null) mView.addDisposable(baseSubscriber);
    }


}
