/*
 * Loads a product introduction for a fragment and passes it to the view. getArguments must run
 * first, because it reads the product and course ids from the fragment's Bundle that
 * productDetailIntroduce then sends to the model. On success the introduction is cached in
 * mIntroduceVoBean, handed to the view, and the state layout is set with no error. On failure the
 * view gets the error with whatever introduction was cached before, which is null if no request
 * has succeeded yet.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.os.Bundle;

import com.lordenor.geilitongxue.business.course.bean.VideoIntroduction;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class VideoIntroductionPresenter extends BasePresenter<VideoIntroductionContract.View, VideoIntroductionContract.Model> implements VideoIntroductionContract.Presenter {
    private int mProductId;
    private int mCourseId;
    /**
     * Public, so other code can read the last introduction loaded; null until a request succeeds.
     */
    public VideoIntroduction.ProductIntroduceVoBean mIntroduceVoBean;

    public VideoIntroductionPresenter(VideoIntroductionContract.View view) {
        mView = view;
        mModel = new VideoIntroductionModel();
    }

    @Override
    public void getArguments(BaseFragment fragment) {
        Bundle bundle = fragment.getArguments();
        // Bundle.getInt returns 0 for a missing key, so absent ids are sent to the model as 0.
        mProductId = bundle.getInt("productId");
        mCourseId = bundle.getInt("courseId");
    }

    @Override
    public void productDetailIntroduce() {
        BaseSubscriber<VideoIntroduction> subscriber = new BaseSubscriber<VideoIntroduction>() {
            @Override
            public void onSuccess(VideoIntroduction videoIntroduction, String msg) {
                mIntroduceVoBean = videoIntroduction.productIntroduceVo;
                mView.setProductIntroduce(mIntroduceVoBean);
                // A null throwable marks the success case for the state layout.
                mView.setStateLayout(null, mIntroduceVoBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.setStateLayout(throwable, mIntroduceVoBean);
            }
        };
        mModel.productDetailIntroduce(mProductId, mCourseId).subscribeWith(subscriber);
        // The same subscriber object is handed to the view through addDisposable after the request
        // has been subscribed.
        mView.addDisposable(subscriber);
    }
}
