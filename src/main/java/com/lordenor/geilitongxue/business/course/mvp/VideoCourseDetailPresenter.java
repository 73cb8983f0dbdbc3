/*
 * Drives the video course detail screen. getIntentExtras first stores the launch ids, the intent
 * type and an optional lesson. productDetailVideoPlayerInfo then loads the player info, and the
 * intent type decides whether the view resumes the last listen record or fetches a lesson by
 * catalogue id. Once that info is cached, the download and catalogue requests and the two-argument
 * lesson lookup can run. The update methods then patch the cached current lesson and catalogue
 * list in place from event objects, so that later reads of those beans see the new state.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.bean.FindSomeCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.fragment.VideoCatalogueFragment;
import com.lordenor.geilitongxue.business.course.fragment.VideoIntroductionFragment;
import com.lordenor.geilitongxue.business.course.fragment.VideoManuscriptFragment;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseDetailPresenter extends BasePresenter<VideoCourseDetailContract.View, VideoCourseDetailContract.Model> implements VideoCourseDetailContract.Presenter {

    /**
     * Read from the intent, with -1 when absent. It picks the success branch in
     * productDetailVideoPlayerInfo and the failure fallback in the lookups.
     */
    public int mIntentType;
    public int mProductId;
    public int mCourseId;
    /**
     * Defaults to -1 when the extra is missing. For intent types 1 and 2 it is the catalogue id
     * sent with lookup type 1.
     */
    public int mCourseCatalogueId;//当前课时id
    /**
     * May be null when the intent has no such parcelable. In that case the one-argument lookup
     * does nothing, and the failure fallbacks pass null to the view.
     */
    public CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean mCurrentCatalogue;//当前课时
    /**
     * Set only by a successful player info call. Until then, courseDownload,
     * productDetailCatalogueItemByParentId, the two-argument lookup and updateEvaluateStatus do
     * nothing.
     */
    public VideoCourseDetail mVideoCourseDetail;
    /**
     * Replaced on each catalogue success. updatePlayerProgress and updateWorkStatus search it by
     * catalogue id.
     */
    public List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> mCourseCatalogueList;
    public CourseDownload mCourseDownload;

    /**
     * The model is created here rather than injected, so every presenter talks to a new
     * VideoCourseDetailModel.
     */
    public VideoCourseDetailPresenter(VideoCourseDetailContract.View view) {
        mView = view;
        mModel = new VideoCourseDetailModel();
    }

    @Override
    public void getIntentExtras(BaseActivity activity) {
        Intent intent = activity.getIntent();
        mIntentType = intent.getIntExtra("intent_type", -1);
        mProductId = intent.getIntExtra("productId", -1);
        mCourseId = intent.getIntExtra("courseId", -1);
        mCourseCatalogueId = intent.getIntExtra("courseCatalogueId", -1);
        mCurrentCatalogue = intent.getParcelableExtra("childrenListBean");
    }

    /**
     * Requests player info using the intent ids, caches the reply, shows the price and success
     * state, then continues by intent type.
     */
    @Override
    public void productDetailVideoPlayerInfo() {
        BaseSubscriber<VideoCourseDetail> subscriber = mModel
                .productDetailVideoPlayerInfo(mProductId, mCourseId)
                .subscribeWith(new BaseSubscriber<VideoCourseDetail>() {
                    @Override
                    public void onSuccess(VideoCourseDetail videoCourseDetail, String message) {
                        mVideoCourseDetail = videoCourseDetail;
                        mView.setCoursePrice(videoCourseDetail.videoPlayerInfoVo);
                        mView.setStateLayout(null, mVideoCourseDetail);
                        // Type 0 resumes the last listen record. Types 1 and 2 both ask for lookup
                        // type 1 on mCourseCatalogueId, which needs mVideoCourseDetail set just
                        // above. Any other type stops after the price.
                        if (mIntentType == 0) {
                            //记录的视频
                            mView.setCourseVideoInfo(videoCourseDetail.videoPlayerInfoVo.courseLastListenRecordVo);
                        } else if (mIntentType == 1) {
                            findCourseCatalogueChildrenVoNextAndPreList(1, mCourseCatalogueId);
                        } else if (mIntentType == 2) {
                            findCourseCatalogueChildrenVoNextAndPreList(1, mCourseCatalogueId);
                        }
                    }

                    // Only intent type 2 falls back to the lesson passed in the intent and still
                    // shows success. Other types show the error, together with whatever detail was
                    // cached before, which is null on a first load.
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (mIntentType == 2) {
                            mView.setCourseVideoParams(mCurrentCatalogue);
                            mView.setStateLayout(StateLayout.STATE_SUCCESS);
                        } else {
                            mView.setStateLayout(throwable, mVideoCourseDetail);
                        }
                    }
                });
        // Registered with the view, which holds the subscription.
        mView.addDisposable(subscriber);
    }

    @Override
    public void courseDownload() {
        if (mVideoCourseDetail != null) {
            // Uses the product and course ids from the server reply, not the intent ids.
            BaseSubscriber<CourseDownload> subscriber = mModel
                    .courseDownload(
                            mVideoCourseDetail.videoPlayerInfoVo.productId,
                            mVideoCourseDetail.videoPlayerInfoVo.courseId)
                    .subscribeWith(new BaseSubscriber<CourseDownload>() {
                        @Override
                        public void onSuccess(CourseDownload courseDownload, String message) {
                            mCourseDownload = courseDownload;
                            mView.showCacheCatalogueDialog(mCourseDownload);
                        }

                        // Failure is ignored, so no dialog appears.
                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
            mView.addDisposable(subscriber);
        }
    }

    @Override
    public void getDiscountsInfo() {

    }

    @Override
    public void productDetailCatalogueItemByParentId() {
        if (mVideoCourseDetail != null) {
            BaseSubscriber<VideoCourseDetailCatalogue> subscriber = mModel
                    .productDetailCatalogueItemByParentId(
                            mVideoCourseDetail.videoPlayerInfoVo.productId,
                            mVideoCourseDetail.videoPlayerInfoVo.courseId)
                    .subscribeWith(new BaseSubscriber<VideoCourseDetailCatalogue>() {
                        @Override
                        public void onSuccess(VideoCourseDetailCatalogue videoCourseDetailCatalogue, String message) {
                            // The list shown in the dialog is also kept for the later status
                            // updates.
                            mCourseCatalogueList = videoCourseDetailCatalogue.courseCatalogueChildrenList;
                            mView.showCatalogueDialog(mCourseCatalogueList);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                        }
                    });
            mView.addDisposable(subscriber);
        }
    }

    /**
     * Takes all three ids from the intent lesson.
     */
    @Override
    public void findCourseCatalogueChildrenVoNextAndPreList(int type) {
        if (mCurrentCatalogue != null) {
            findCourseCatalogueChildrenVoNextAndPreList(
                    type,
                    mCurrentCatalogue.productId,
                    mCurrentCatalogue.courseId,
                    mCurrentCatalogue.courseCatalogueId);
        }

    }

    /**
     * Takes the product and course from the cached player info, plus the given catalogue id.
     */
    @Override
    public void findCourseCatalogueChildrenVoNextAndPreList(int type, int courseCatalogueId) {
        if (mVideoCourseDetail != null) {
            findCourseCatalogueChildrenVoNextAndPreList(
                    type,
                    mVideoCourseDetail.videoPlayerInfoVo.productId,
                    mVideoCourseDetail.videoPlayerInfoVo.courseId,
                    courseCatalogueId);
        }
    }

    @Override
    public void findCourseCatalogueChildrenVoNextAndPreList(int type, int productId, int courseId, int courseCatalogueId) {
        // Reorders the arguments, because the model expects type last.
        BaseSubscriber<FindSomeCatalogue> subscriber = mModel
                .findCourseCatalogueChildrenVoNextAndPreList(
                        productId,
                        courseId,
                        courseCatalogueId,
                        type)
                .subscribeWith(new BaseSubscriber<FindSomeCatalogue>() {
                    @Override
                    public void onSuccess(FindSomeCatalogue findSomeCatalogue, String message) {
                        // The reply carries current, next and previous lessons. The type picks
                        // one, and a null entry or any other type leaves the view unchanged.
                        if (type == 1) {
                            if (findSomeCatalogue.currentCourseCatalogueChildrenVo != null) {
                                mView.setCourseVideoParams(findSomeCatalogue.currentCourseCatalogueChildrenVo);
                            }
                        } else if (type == 2) {
                            if (findSomeCatalogue.nextCourseCatalogueChildrenVo != null) {
                                mView.setCourseVideoParams(findSomeCatalogue.nextCourseCatalogueChildrenVo);
                            }
                        } else if (type == 3) {
                            if (findSomeCatalogue.preCourseCatalogueChildrenVo != null) {
                                mView.setCourseVideoParams(findSomeCatalogue.preCourseCatalogueChildrenVo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // As in the player info failure, only intent type 2 falls back to the
                        // intent lesson.
                        if (mIntentType == 2) {
                            mView.setCourseVideoParams(mCurrentCatalogue);
                            mView.setStateLayout(StateLayout.STATE_SUCCESS);
                        }
                    }
                });
        mView.addDisposable(subscriber);
    }

    /**
     * Creates new fragments on each call, every one given the intent product and course ids (-1 if
     * missing), in the order introduction, catalogue, manuscript.
     */
    @Override
    public List<BaseFragment> getVideoFragments() {
        List<BaseFragment> fragments = new ArrayList<>();

        VideoIntroductionFragment introductionFragment = new VideoIntroductionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("productId", mProductId);
        bundle1.putInt("courseId", mCourseId);
        introductionFragment.setArguments(bundle1);

        VideoCatalogueFragment catalogueFragment = new VideoCatalogueFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("productId", mProductId);
        bundle2.putInt("courseId", mCourseId);
        catalogueFragment.setArguments(bundle2);

        VideoManuscriptFragment manuscriptFragment = new VideoManuscriptFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("productId", mProductId);
        bundle3.putInt("courseId", mCourseId);
        manuscriptFragment.setArguments(bundle3);

        fragments.add(introductionFragment);
        fragments.add(catalogueFragment);
        fragments.add(manuscriptFragment);

        return fragments;
    }

    @Override
    public void updateEvaluateStatus(int courseCatalogueId) {
        // Needs both the player info and the current lesson.
        if (mVideoCourseDetail != null && mCurrentCatalogue != null) {
            mCurrentCatalogue.isEvaluate = true;//当前课件已评价
            // The last listen record is a separate object, so it is flagged too when it is for the
            // evaluated lesson.
            if (courseCatalogueId == mVideoCourseDetail.videoPlayerInfoVo.courseLastListenRecordVo.courseCatalogueId) {
                mVideoCourseDetail.videoPlayerInfoVo.courseLastListenRecordVo.isEvaluate = true;
            }
            if (mCourseCatalogueList != null) {
                // Finds the list entry through the bean's equals, since the list may hold a
                // different object than mCurrentCatalogue.
                int parentCatalogueIndex = mCourseCatalogueList.indexOf(mCurrentCatalogue);
                if (parentCatalogueIndex != -1) {
                    mCourseCatalogueList.get(parentCatalogueIndex).isEvaluate = true;
                }
            }
        }
    }

    @Override
    public void updatePlayerProgress(Object obj) {
        if (mCourseCatalogueList != null && obj != null && obj instanceof ChapterListenerProgressEventbus) {
            ChapterListenerProgressEventbus eventbus = (ChapterListenerProgressEventbus) obj;

            // A probe bean carrying only the event's catalogue id, matched through the bean's
            // equals.
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean findBean = new CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean();
            findBean.courseCatalogueId = eventbus.courseCatalogueId;
            int indexOfData = mCourseCatalogueList.indexOf(findBean);
            if (indexOfData != -1) {//目录中依然存在此课件
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean currentBean = mCourseCatalogueList.get(indexOfData);

                // The label only moves forward. Example: lastListenTime 300 and playTime 600 give
                // 50. An event percent of 60 sets "完成60%", while 40 leaves the label as it is. At
                // 100 or above, or once heard out, the lesson is marked complete for good. With
                // playTime 0 the stored progress counts as 0.
                if (eventbus.percent < 100 && currentBean.isHearOut != 1) {
                    double progress = currentBean.playTime > 0 ? (double) currentBean.lastListenTime / currentBean.playTime : 0;
                    int percent = (int) (progress * 100);
                    if (eventbus.percent > percent) {
                        String catalogueListenProgress = "完成" + eventbus.percent + "%";
                        currentBean.catalogueListenProgress = catalogueListenProgress;
                    }
                } else {
                    currentBean.isHearOut = 1;
                    currentBean.catalogueListenProgress = "已完成";
                }

                // Stored after the comparison, so the next event is compared against this event's
                // time.
                currentBean.lastListenTime = eventbus.lastTime;
            }
        }
    }

    /**
     * Event types 1 and 2 set taskStatus 3 and a score made from String.valueOf(score) followed by
     * "分". Type 3 sets taskStatus 2, and other types change nothing.
     */
    @Override
    public void updateWorkStatus(Object obj) {
        if (obj != null && obj instanceof ChapterWorkEventBus) {
            ChapterWorkEventBus eventbus = (ChapterWorkEventBus) obj;

            if (mCurrentCatalogue != null && mCurrentCatalogue.courseCatalogueId == eventbus.courseCatalogueId) {//当前课件
                if (eventbus.type == 1 || eventbus.type == 2) {
                    mCurrentCatalogue.taskStatus = 3;
                    mCurrentCatalogue.score = String.valueOf(eventbus.score) + "分";
                } else if (eventbus.type == 3) {
                    mCurrentCatalogue.taskStatus = 2;
                }
            }

            // The list entry may be a different object from mCurrentCatalogue, so it gets the same
            // changes.
            if (mCourseCatalogueList != null) {
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean findBean = new CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean();
                findBean.courseCatalogueId = eventbus.courseCatalogueId;
                int indexOfData = mCourseCatalogueList.indexOf(findBean);
                if (indexOfData != -1) {//目录中依然存在此课件
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean currentBean = mCourseCatalogueList.get(indexOfData);
                    if (eventbus.type == 1 || eventbus.type == 2) {
                        currentBean.taskStatus = 3;
                        currentBean.score = String.valueOf(eventbus.score) + "分";
                    } else if (eventbus.type == 3) {
                        currentBean.taskStatus = 2;
                    }
                }
            }

        }
    }
}
