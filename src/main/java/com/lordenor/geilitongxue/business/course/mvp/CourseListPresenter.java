/*
 * Loads the courses of one product category page by page and keeps the rows loaded so far.
 * getIntentExtras must run first: it reads the category name and id from the launching Intent and
 * shows the name as the title. Each call to publicIndexProductVoPageList resets to page 1 or moves
 * one page on, and requests that page with a page size of 20. On success it merges the rows into
 * mCourseList before updating the view.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.bean.CourseList;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class CourseListPresenter extends BasePresenter<CourseListContract.View, CourseListContract.Model> implements CourseListContract.Presenter {

    private String mCategoryName;
    private int mProductCategoryId;
    private int mCurrent = 1;
    private int mPageSize = 20;
    private List<PublicBenefitCourse.ProductCategoryVoListBean.ListBean> mCourseList;

    public CourseListPresenter(CourseListContract.View view) {
        this.mView = view;
        this.mModel = new CourseListModel();
    }

    @Override
    public void getIntentExtras(Activity context) {
        Intent intent = context.getIntent();
        mCategoryName = intent.getStringExtra("categoryName");
        // Falls back to -1 when the Intent carries no productCategoryId, and that -1 is then sent
        // with every page request.
        mProductCategoryId = intent.getIntExtra("productCategoryId", -1);

        mView.setNavigationTitle(mCategoryName);
    }

    @Override
    public void publicIndexProductVoPageList(boolean refreshing) {
        // Saved before the page moves, so onFailure can put it back. For example, a load-more from
        // page 2 requests page 3, and a failure returns mCurrent to 2.
        final int lastCurrent = mCurrent;
        if (refreshing) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<CourseList> courseListBaseSubscriber = mModel.publicIndexProductVoPageList(mCurrent, mPageSize, mProductCategoryId).subscribeWith(new BaseSubscriber<CourseList>() {

            @Override
            public void onSuccess(CourseList data, String successMsg) {
                // A load-more appends the new rows. A refresh, or a first load with nothing held
                // yet, replaces the list, so page 1 of a refresh drops the old rows.
                if (mCourseList != null && !refreshing) {
                    mCourseList.addAll(data.list);
                } else {
                    mCourseList = data.list;
                }
                mView.setCourseList(mCourseList);
                mView.finishRefresh();
                mView.setLoadMoreByTotal(data.total);
                // Unlike onFailure, the state layout here is given only the page just received,
                // not the merged list.
                mView.setStateLayout(null, data.list);
            }

            @Override
            public void onFailure(Throwable e) {
                // Lets a retried load-more ask for the same page, and keeps the page of the rows
                // still shown after a failed refresh.
                mCurrent = lastCurrent;
                mView.finishRefresh();
                mView.setLoadMoreByTotal(999);
                mView.setStateLayout(e, mCourseList);
            }
        });
        mView.addDisposable(courseListBaseSubscriber);
    }
}
