/*
 * Loads the course home page. bannerList and indexBlockVoList each subscribe to a CourseModel
 * request, push the result into the view and hand the subscriber to the view through
 * addDisposable. Nothing is shared between the two calls, so the requests are independent and can
 * run in any order.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class CoursePresenter extends BasePresenter<CourseContract.View, CourseContract.Model>
        implements CourseContract.Presenter {

    public CoursePresenter(CourseContract.View view) {
        super.mView = view;
        super.mModel = new CourseModel();
    }

    @Override
    public void bannerList() {
        BaseSubscriber<CourseBanner> childSubscriber = mModel.bannerList()
                .subscribeWith(new BaseSubscriber<CourseBanner>() {

                    @Override
                    public void onSuccess(CourseBanner data, String message) {
                        mView.setBannerList(data.bannerList);
                    }

                    // A failed banner request leaves the view untouched.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        mView.addDisposable(childSubscriber);
    }

    @Override
    public void indexBlockVoList() {
        BaseSubscriber<HomeCourse> childSubscriber = mModel.indexBlockVoList()
                .subscribeWith(new BaseSubscriber<HomeCourse>() {

                    @Override
                    public void onSuccess(HomeCourse data, String message) {
                        // The view receives the items built by data.getMultiItemEntity() rather
                        // than the raw response.
                        mView.setCourseList(data.getMultiItemEntity());

                        // finishRefresh runs in both callbacks, so a refresh ends whether the load
                        // succeeds or fails.
                        mView.finishRefresh();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.finishRefresh();
                    }
                });
        mView.addDisposable(childSubscriber);
    }
}
