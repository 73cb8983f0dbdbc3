/*
 * Loads a semester course product for its screen. getIntentExtras must run first to set
 * mProductId, and then getSemesterCourseDetail and getDiscountsInfo each send one request keyed by
 * it. The detail result is kept in mCourseDetail and handed to the view as buy info, introduction
 * and term list. The same field goes to the state layout on both success and failure, so after an
 * earlier success a failed reload still has the old detail.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.SemesterCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class SemesterCoursePresenter extends BasePresenter<SemesterCourseContract.View, SemesterCourseContract.Model> implements SemesterCourseContract.Presenter {
    /**
     * Is -1 when the Intent has no "productId" extra, and requests are then sent with -1.
     */
    public int mProductId;
    /**
     * Null until the first successful detail load, and kept across later failures.
     */
    public SemesterCourse.CourseDetailBean mCourseDetail;

    public SemesterCoursePresenter(SemesterCourseContract.View view) {
        this.mView = view;
        this.mModel = new SemesterCourseModel();
    }

    @Override
    public void getIntentExtras(Activity activity) {
        Intent intent = activity.getIntent();
        mProductId = intent.getIntExtra("productId", -1);
    }

    @Override
    public void getSemesterCourseDetail() {
        BaseSubscriber<SemesterCourse> baseSubscriber = mModel.getSemesterCourseDetail(mProductId)
                .subscribeWith(new BaseSubscriber<SemesterCourse>() {
                    @Override
                    public void onSuccess(SemesterCourse semesterCourse, String successMsg) {
                        // Stored before the view calls, so the failure path and other callers see
                        // the latest detail.
                        mCourseDetail = semesterCourse.courseDetail;

                        mView.setBuyInfo(mCourseDetail);

                        mView.setProductIntroduction(mCourseDetail.productIntroduction);

                        mView.setCourseList(mCourseDetail.termCourseList);

                        mView.setStateLayout(null, mCourseDetail);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // mCourseDetail is still null here if no load has succeeded yet.
                        mView.setStateLayout(error, mCourseDetail);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }

    @Override
    public void getDiscountsInfo() {
        BaseSubscriber<DiscountsInfoBean> baseSubscriber = mModel.getDiscountsInfo(mProductId)
                .subscribeWith(new BaseSubscriber<DiscountsInfoBean>() {
                    @Override
                    public void onSuccess(DiscountsInfoBean discountsInfoBean, String successMsg) {
                        mView.setDiscountsInfo(true, discountsInfoBean);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On failure the view gets false and no bean, so it must not read the bean
                        // in that case.
                        mView.setDiscountsInfo(false, null);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }
}
