/*
 * Loads about-us data once for each getAboutUs call: it subscribes to the model's Flowable, passes
 * the payload to the view's setSuccess on success, and registers the subscriber through the view's
 * addDisposable.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.AboutUs;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class AboutUsPresenter extends BasePresenter<AboutUsContract.View, AboutUsContract.Model>
        implements AboutUsContract.Presenter {

    public AboutUsPresenter(AboutUsContract.View view) {
        this.mView = view;
        this.mModel = new AboutUsModel();
    }

    @Override
    public void getAboutUs() {
        BaseSubscriber<AboutUs> baseSubscriber = mModel.aboutUs()
                .subscribeWith(new BaseSubscriber<AboutUs>() {
                    @Override
                    public void onSuccess(AboutUs data, String successMsg) {
                        mView.setSuccess(data);
                    }

                    // A failed request makes no call on the view from this override, so the screen
                    // keeps whatever it already shows.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        mView.addDisposable(baseSubscriber);
    }
}
