/*
 * Loads a voice course's detail for an Activity. getIntentExtras must run first to read productId
 * and courseId from the Intent, and both are -1 when absent. getCourseDetail then requests the
 * detail and caches it with its flattened list in public fields. It hands the view the list with
 * the last-listen record, then the header data, then the state layout.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

/***
 * 语音课程详情
 */
public class VoiceCourseDetailPresenter extends BasePresenter<VoiceCourseDetailContract.View, VoiceCourseDetailContract.Model> implements VoiceCourseDetailContract.Presenter {


    /**
     * Public and read from the Intent; -1 when the extra is missing.
     */
    public int mProductId;
    private int mCourseId;
    /**
     * Null until the first successful request.
     */
    public CourseDetail.CourseDetailBean mCourseDetail;
    /**
     * Rebuilt by the detail bean's getCourseList on each successful request.
     */
    public List<MultiItemEntity> mCourseList;

    public VoiceCourseDetailPresenter(VoiceCourseDetailContract.View view) {
        this.mView = view;
        this.mModel = new VoiceCourseDetailModel();
    }

    /**
     * 初始化参数
     *
     * @param activity
     */
    @Override
    public void getIntentExtras(Activity activity) {
        Intent intent = activity.getIntent();
        mProductId = intent.getIntExtra("productId", -1);
        mCourseId = intent.getIntExtra("courseId", -1);

    }

    /**
     * 获取课程详情信息
     */
    @Override
    public void getCourseDetail() {
        BaseSubscriber<CourseDetail> headerSubscriber = new BaseSubscriber<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail response, String msg) {
                mCourseDetail = response.courseDetail;
                mCourseList = mCourseDetail.getCourseList();
                // The chapter list is set before the header, and the state layout is set last.
                mView.setCourseList(mCourseList, mCourseDetail.courseLastListenRecordVo.isListen, mCourseDetail.courseLastListenRecordVo.courseCatalogueId);
                mView.setHeaderDetail(mCourseDetail, mCourseDetail.isShowExcellent, mCourseDetail.courseStatus);
                mView.setStateLayout(null, mCourseDetail);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the error goes with the previously cached detail, which is null
                // before any request has succeeded.
                mView.setStateLayout(throwable, mCourseDetail);
            }
        };
        mModel.getCourseDetail(mProductId, mCourseId).subscribeWith(headerSubscriber);
        mView.addDisposable(headerSubscriber);
    }

    @Override
    public void getDiscountsInfo() {
    }
}
