/*
 * Drives a paged course list for one screen. getIntentExtras reads the type, category id and title
 * from the launching Intent, and then productList or indexProductVoPageList loads the pages. For a
 * given type only one of the two loaders acts: type 5 uses indexProductVoPageList with the
 * category id, and every other type uses productList with the type itself. Both loaders share
 * mCurrent and mRecommendList, so a refresh goes back to page 1 and replaces the list, while a
 * load-more appends to it. The shared success and failure handlers report the rows, the total and
 * the error state back to the view.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.bean.RecommendCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class RecommendCoursePresenter extends BasePresenter<RecommendCourseContract.View, RecommendCourseContract.Model> implements RecommendCourseContract.Presenter {
    /**
     * Is -1 when the Intent has no "type" extra. Since -1 is not 5, productList then runs with
     * column type -1.
     */
    public int mCourseType;
    public int mProductCategoryId;

    /**
     * Holds the 1-based index of the last requested page. It moves before the request is sent and
     * is rolled back if the request fails.
     */
    private int mCurrent = 1;
    private int mPageSize = 20;

    /**
     * Holds the rows gathered across pages. It is null until the first successful load.
     */
    private List<HomeCourse.IndexBlockVoListBean.DataMapBean> mRecommendList;

    public RecommendCoursePresenter(RecommendCourseContract.View view){
        this.mView = view;
        this.mModel = new RecommendCourseModel();
    }

    @Override
    public void getIntentExtras(Activity activity){
        Intent intent = activity.getIntent();
        mCourseType = intent.getIntExtra("type",-1);
        mProductCategoryId = intent.getIntExtra("productCategoryId",-1);

        String name = intent.getStringExtra("name");
        mView.setTitleText(mCourseType, name);
    }

    @Override
    public void productList(boolean refreshing){
        if (mCourseType != 5){
            // Captured before the page changes so that a failed request can restore it. For
            // example, at page 3 a load-more asks for page 4, and on failure mCurrent goes back to
            // 3.
            final int lastCurrent = mCurrent;
            if (refreshing){
                mCurrent = 1;
            } else {
                mCurrent++;
            }

            BaseSubscriber<RecommendCourse> baseSubscriber = mModel.productList(mCurrent, mPageSize, mCourseType)
                    .subscribeWith(new BaseSubscriber<RecommendCourse>() {
                        @Override
                        public void onSuccess(RecommendCourse recommendCourse, String successMsg) {
                            setCourseListRequestSuccess(refreshing, recommendCourse);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            setCourseListRequestFailure(lastCurrent, error);
                        }
                    });
            mView.addDisposable(baseSubscriber);
        }
    }

    private void setCourseListRequestSuccess(boolean refreshing, RecommendCourse recommendCourse){
        List<HomeCourse.IndexBlockVoListBean.DataMapBean> recommendList = recommendCourse.list;

        // A refresh, or the first success, takes the new page as the list itself. Later pages are
        // appended, so with the default page size the list grows to 20, then 40, then 60 rows.
        if (mRecommendList != null && !refreshing){
            mRecommendList.addAll(recommendList);
        } else {
            mRecommendList = recommendList;
        }

        mView.setRecommendCourse(mRecommendList);

        mView.finishRefresh();
        // Passes the server's total to the view for its load-more state.
        mView.setLoadMoreByTotal(recommendCourse.total);
        mView.setStateLayout(null,mRecommendList);
    }

    private void setCourseListRequestFailure(int lastCurrent, Throwable error){
        // This goes back to the page before the failed request, so the next load-more asks for
        // the same page, and a failed refresh keeps the page of the rows still shown.
        mCurrent = lastCurrent;
        mView.finishRefresh();
        // No total arrives with a failure, so a fixed 999 is passed instead.
        mView.setLoadMoreByTotal(999);
        mView.setStateLayout(error,mRecommendList);
    }

    @Override
    public void indexProductVoPageList(boolean refreshing){
        // Works like productList but only for type 5. The paging and handlers are the same, but
        // the request filters by mProductCategoryId.
        if (mCourseType == 5){
            final int lastCurrent = mCurrent;
            if (refreshing){
                mCurrent = 1;
            } else {
                mCurrent++;
            }

            BaseSubscriber<RecommendCourse> baseSubscriber = mModel.indexProductVoPageList(mCurrent, mPageSize, mProductCategoryId)
                    .subscribeWith(new BaseSubscriber<RecommendCourse>() {
                        @Override
                        public void onSuccess(RecommendCourse recommendCourse, String successMsg) {
                            setCourseListRequestSuccess(refreshing, recommendCourse);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            setCourseListRequestFailure(lastCurrent, error);
                        }
                    });
            mView.addDisposable(baseSubscriber);
        }
    }
}
