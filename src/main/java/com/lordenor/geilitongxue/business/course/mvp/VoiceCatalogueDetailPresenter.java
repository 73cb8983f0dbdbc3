/*
 * Drives the voice chapter detail screen. getIntentExtras reads courseCatalogueId from the Intent
 * and must run before getCatalogueDetail, which fetches the detail, caches it with its flattened
 * chapter list, and feeds the view the playlist, chapter list, pay status and state layout.
 * getCataloguePosByList returns 0 and catalogueShare does nothing until that detail is cached.
 * catalogueShare also needs the chapter currently held by PlayerManager, and catalogueInfo lets
 * only one notes request deliver results by disposing the previous one.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.bean.ChapterLecturePpt;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VoiceCatalogueDetail;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

/***
 * 语音课程详情
 */
public class VoiceCatalogueDetailPresenter extends BasePresenter<VoiceCatalogueDetailContract.View, VoiceCatalogueDetailContract.Model> implements VoiceCatalogueDetailContract.Presenter {


    /**
     * Read from the Intent; -1 when the extra is missing.
     */
    public int mCourseCatalogueId;
    /**
     * Null until the first successful detail request; getCataloguePosByList and catalogueShare
     * check for null before using it.
     */
    public VoiceCatalogueDetail.CourseCatalogueDetailBean mCourseCatalogueDetail;
    public List<MultiItemEntity> mCourseList;
    /**
     * Kept so the next notes request can dispose this one if it is still pending.
     */
    private BaseSubscriber<ChapterLecturePpt> mLecturePptSubscriber;//笔记 讲义...

    public VoiceCatalogueDetailPresenter(VoiceCatalogueDetailContract.View view) {
        this.mView = view;
        this.mModel = new VoiceCatalogueDetailModel();
    }

    /**
     * 初始化参数
     *
     * @param activity
     */
    @Override
    public void getIntentExtras(Activity activity) {
        Intent intent = activity.getIntent();
        mCourseCatalogueId = intent.getIntExtra("courseCatalogueId", -1);

    }

    /**
     * 获取课程详情信息
     */
    @Override
    public void getCatalogueDetail() {
        BaseSubscriber<VoiceCatalogueDetail> headerSubscriber = new BaseSubscriber<VoiceCatalogueDetail>() {
            @Override
            public void onSuccess(VoiceCatalogueDetail response, String msg) {
                mCourseCatalogueDetail = response.courseCatalogueDetail;

                VoiceCatalogueDetail.CourseCatalogueDetailBean.ProductCourseLecturerInfoVoBean productCourseLecturerInfoVo = mCourseCatalogueDetail.productCourseLecturerInfoVo;
                // The flattened list built by the detail bean is cached here and also passed to
                // setChapterList.
                mCourseList = mCourseCatalogueDetail.getCourseList();

                // The product id comes from the lecturer info in the response, not from the
                // Intent.
                mView.setPlayerList(productCourseLecturerInfoVo.productId, mCourseCatalogueDetail.courseCatalogueParentList);
                mView.setChapterList(mCourseList);
                mView.setCoursePayStatus(productCourseLecturerInfoVo.isPayProduct, productCourseLecturerInfoVo.isFree); //更改底部布局

                // Success reports a null error together with the newly cached detail.
                mView.setStateLatoutByPaye(null, mCourseCatalogueDetail);

            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the error goes with the previously cached detail, which is null if no
                // request has succeeded.
                mView.setStateLatoutByPaye(throwable, mCourseCatalogueDetail);
            }
        };
        mModel.getCatalogueDetail(mCourseCatalogueId).subscribeWith(headerSubscriber);
        mView.addDisposable(headerSubscriber);
    }

    /**
     * 根据courseCatalogueId 查找索引
     *
     * @param courseCatalogueId
     * @return
     */
    @Override
    public int getCataloguePosByList(int courseCatalogueId) {
        // With no detail or parent list loaded this returns 0, the same value as the first entry,
        // so "not found" and "first position" look alike to callers.
        if (mCourseCatalogueDetail != null && mCourseCatalogueDetail.courseCatalogueParentList != null) {
            // The counter is not reset per parent. For example, with parents holding 2 and 3
            // children, the first child of the second parent is at position 2.
            int cataluePos = 0;
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean courseCatalogueParentListBean : mCourseCatalogueDetail.courseCatalogueParentList) {
                for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean : courseCatalogueParentListBean.courseCatalogueChildrenList) {
                    if (courseCatalogueId == courseCatalogueChildrenListBean.courseCatalogueId)
                        return cataluePos;
                    cataluePos++;
                }
            }
        }
        // Also reached when no child has a matching id.
        return 0;
    }

    /**
     * 课程分享
     */
    @Override
    public void catalogueShare() {
        // Sharing uses the chapter the player is currently on, which can differ from
        // mCourseCatalogueId.
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean voicePlayChapter = PlayerManager.getInstance().getPlayChapter();
        // Without a playing chapter or a loaded detail, no request is made and the view is not
        // called.
        if (voicePlayChapter != null && mCourseCatalogueDetail != null) {
            BaseSubscriber<CatalogueShare> catalogueShare = new BaseSubscriber<CatalogueShare>() {
                @Override
                public void onSuccess(CatalogueShare catalogueShare, String msg) {
                    mView.setCatalogueShare(catalogueShare);
                }

                // A failed share request leaves the view unchanged.
                @Override
                public void onFailure(Throwable throwable) {
                }
            };
            mModel.catalogueShare(voicePlayChapter.courseCatalogueId, mCourseCatalogueDetail.productCourseLecturerInfoVo.productId)
                    .subscribeWith(catalogueShare);
            mView.addDisposable(catalogueShare);
        }
    }

    /**
     * 讲义，ppt笔记
     *
     * @param notesType
     */
    @Override
    public void catalogueInfo(int courseCatalogueId, int notesType) {
        // Disposing the previous subscriber before replacing it drops its pending result, so a
        // slower earlier request cannot overwrite the notes from the latest call.
        if (mLecturePptSubscriber != null) mLecturePptSubscriber.dispose();
        mLecturePptSubscriber = new BaseSubscriber<ChapterLecturePpt>() {
            @Override
            public void onSuccess(ChapterLecturePpt data, String msg) {
                String notes = data.catalogueInfoVo.notes;
                String courseware = data.catalogueInfoVo.courseware;
                // notesType is captured from the call. A value of 1 shows the notes and any other
                // value shows the courseware, while the same notesType is also sent in the
                // request.
                mView.setChapterNotes(notesType == 1 ? notes : courseware);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the view's notes are set to an empty string.
                mView.setChapterNotes("");
            }
        };
        mModel.catalogueInfo(courseCatalogueId, notesType).subscribeWith(mLecturePptSubscriber);
        mView.addDisposable(mLecturePptSubscriber);
    }

}
