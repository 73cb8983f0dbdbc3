/*
 * Shows the manuscript of the chapter selected in the host video course page as HTML in a web
 * view. initData reads the productId and courseId arguments once. The manuscript is fetched again
 * on every resume, on an error or empty retry and on event code 2, each time for the catalogue id
 * the host activity reports. How much text shows depends on whether the course is bought or free
 * and on the chapter's trial flags, and the empty picture and text follow the same purchase state.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.bean.ChapterLecturePpt;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.widget.BaseWebView;
import com.lordenor.geilitongxue.common.widget.StateLayout;

/**
 * Describe: 视频课程-课程文稿
 */
public class VideoManuscriptFragment extends BaseFragment {

    @BindView(R.id.wb_manuscript) BaseWebView wb_manuscript;

    private int mProductId;
    private int mCourseId;
    /**
     * Last successful response; handed to the state layout on failure and null until a load
     * succeeds.
     */
    private ChapterLecturePpt mLecturePpt;

    @Override protected BaseIPresenter presenter() {
        // No presenter; catalogueInfo makes the network call directly.
        return null;
    }

    @Override public int contentView() {
        return R.layout.fragment_video_manuscript;
    }

    @Override public void initView() {
        mStateLayout.setLoadingTopMargin(R.dimen.y192);
        mStateLayout.setErrorTopMargin(R.dimen.y120);
        mStateLayout.setEmptyTopMargin(R.dimen.y192);
    }

    @Override public void initData() {
        getFragmentArguments();
    }

    /**
     * Reloads on every resume, so coming back to the page picks up a chapter change made
     * meanwhile.
     */
    @Override public void onResume() {
        super.onResume();
        catalogueInfo();
    }

    @Override public void initListener() {
    }

    @Override public void onStateError() {
        // Posts event code 5 before retrying, as the introduction page does.
        EventBusUtils.sendEvent(new BaseEventBus<>(5));
        catalogueInfo();
    }

    @Override public void onStateEmpty() {
        catalogueInfo();
    }

    @Override protected boolean isRegisterEventBus() {
        return true;
    }

    @Override protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        switch (event.code) {
            case 2:
                catalogueInfo();
                break;
        }
    }

    private void getFragmentArguments() {
        Bundle arguments = getArguments();
        // getArguments must not be null here; a fragment created without arguments throws
        // NullPointerException.
        mProductId = arguments.getInt("productId");
        mCourseId = arguments.getInt("courseId");
    }

    public void catalogueInfo() {
        // The request needs the host's catalogue id and purchase state, so nothing is fetched
        // under any other activity.
        if(mActivity instanceof VideoCourseDetailActivity){
            final VideoCourseDetailActivity videoCourseDetailActivity = (VideoCourseDetailActivity) mActivity;
            // Requests info for the host's current catalogue id with a fixed second argument of 1;
            // io_main runs it on the io thread and delivers results on the main thread.
            BaseSubscriber<ChapterLecturePpt> baseSubscriber =
                    BaseRetrofit.lordenor().catalogueInfo(videoCourseDetailActivity.getCourseCatalogueId(), 1)
                            .compose(BaseRxSchedulers.io_main()).subscribeWith(new BaseSubscriber<ChapterLecturePpt>() {

                        @Override public void onSuccess(ChapterLecturePpt data, String successMsg) {
                            mLecturePpt = data;
                            String manuscript = "";
                            // Bought or free courses get the full notes. Otherwise only trial
                            // chapters (isTry 1) show text: the full notes when isShowAll is 1,
                            // notesPercent when not. Any other chapter keeps the empty string.
                            if(videoCourseDetailActivity.isBuyCourseOrFree()){
                                manuscript = mLecturePpt.catalogueInfoVo.notes;
                            }else if(mLecturePpt.catalogueInfoVo.isTry == 1){
                                if(mLecturePpt.catalogueInfoVo.isShowAll == 1){
                                    manuscript = mLecturePpt.catalogueInfoVo.notes;
                                }else{
                                    manuscript = mLecturePpt.catalogueInfoVo.notesPercent;
                                }
                            }
                            wb_manuscript.loadDataWithBaseURL(null, manuscript, "text/html", "utf-8", null);
                            // The page is loaded even when empty, so an empty result shows the
                            // empty state over a blank page, not the previous chapter's text.
                            if(TextUtils.isEmpty(manuscript)){
                                mStateLayout.setStateLayout(StateLayout.STATE_EMPTY);
                            }else{
                                mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
                            }
                            // Free and bought courses use the generic empty picture; a paid course
                            // not yet bought gets manuscript_empty.
                            if(videoCourseDetailActivity.isFreeCourse()){
                                mStateLayout.setEmptyDrawable(R.drawable.empty_no_page);
                            } else if(!videoCourseDetailActivity.isBuyCourse()){
                                mStateLayout.setEmptyDrawable(R.drawable.manuscript_empty);
                            }else{
                                mStateLayout.setEmptyDrawable(R.drawable.empty_no_page);
                            }
                            // The empty text tells buyers the manuscript is blank and tells others
                            // that buying shows the full content.
                            mStateLayout.setEmptyText(videoCourseDetailActivity.isBuyCourseOrFree()?"空空如也":"购买后查看完成内容");
                        }

                        @Override public void onFailure(Throwable throwable) {
                            mStateLayout.setStateLayout(throwable, mLecturePpt);
                        }
                    });
            // Hands the subscription to the base fragment through addDisposable.
            addDisposable(baseSubscriber);
        }

    }
}
