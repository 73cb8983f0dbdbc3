/*
 * Drives paged course search. Each call picks a page number, asks CourseSearchModel for that page,
 * and pushes the merged list, the end of refreshing, the total and the page state to the view. The
 * page number and the results gathered so far live in presenter fields that persist between calls,
 * so refresh and load-more calls build on each other's state.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseSearch;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class CourseSearchPresenter extends BasePresenter<CourseSearchContract.View, CourseSearchContract.Model> implements CourseSearchContract.Presenter {

    //当前页
    private int mCurrent = 1;
    public CourseSearchPresenter(CourseSearchContract.View mView) {
        this.mView = mView;
        mModel = new CourseSearchModel();
    }

    private int mPageSize = 20;
    private List<HomeCourse.IndexBlockVoListBean.DataMapBean> mSearchList;

    @Override
    public void productSearch(boolean refresh, String keywords) {
        // Saved so a failed request can restore the page number; without it, a failed load-more
        // would skip that page on the next try.
        final int lastCurrent = mCurrent;
        if(refresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<CourseSearch> baseSubscriber = mModel.productSearch(mCurrent, mPageSize, keywords).subscribeWith(new BaseSubscriber<CourseSearch>() {
            @Override
            public void onSuccess(CourseSearch data, String successMsg) {
                List<HomeCourse.IndexBlockVoListBean.DataMapBean> surList = data.list;
                // Load-more appends the new page to the list kept so far; a refresh, or the first
                // response, replaces that list with the response's list.
                if(mSearchList != null && refresh == false) {
                    mSearchList.addAll(surList);
                } else {
                    mSearchList = surList;
                }

                mView.setCourseList(mSearchList);
                mView.finishRefresh();
                mView.setLoadMoreByTotal(data.total);
                mView.setPageStateLayout(null, mSearchList);
            }

            @Override
            public void onFailure(Throwable error) {
                mCurrent = lastCurrent;
                mView.finishRefresh();
                mView.setLoadMoreByTotal(999);
                mView.setPageStateLayout(error, mSearchList);
            }
        });
        mView.addDisposable(baseSubscriber);
    }
}
