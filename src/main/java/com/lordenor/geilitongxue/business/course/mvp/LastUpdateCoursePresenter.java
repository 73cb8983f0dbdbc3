/*
 * Drives paged loading of the recently updated course list. Each call picks a page number, asks
 * the model for that page, then replaces or extends the cached list and pushes it, the total and
 * the refresh and state-layout updates to the view. The page number and the cached list are fields
 * shared across calls, and a failed request rolls the page number back.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.LastUpdateCourse;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

/**
 * @function 微课首页中的最近更新的Presenter的实现类
 */

public class LastUpdateCoursePresenter extends BasePresenter<LastUpdateCourseContract.View, LastUpdateCourseContract.Model>
        implements LastUpdateCourseContract.Presenter {

    /**
     * Holds the list built up across pages; after a refresh it is the list object from the
     * response itself, and later loads append to that object.
     */
    private List<LastUpdateCourse.CourseRecentUpdateVoBean> mLastCourse;
    private int mCurrent = 1;

    private int mPageSize = 20;

    public LastUpdateCoursePresenter(LastUpdateCourseContract.View view) {
        mView = view;
        mModel = new LastUpdateCourseModel();
    }

    @Override
    public void recentUpdatesCourse(final boolean refreshing) {
        // Kept so a failure can undo the page change: with mCurrent at 3, loading more asks for
        // page 4, and a failure puts mCurrent back to 3 so the next load asks for page 4 again.
        final int lastCurrent = mCurrent;
        if (refreshing) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<LastUpdateCourse> subscriber = mModel.indexRecentUpdatesCourseMore(mCurrent, mPageSize)
                .subscribeWith(new BaseSubscriber<LastUpdateCourse>() {
                    @Override
                    public void onSuccess(LastUpdateCourse data, String successMsg) {
                        // 更新的集合数据添加
                        if (mLastCourse != null && !refreshing) {
                            mLastCourse.addAll(data.CourseRecentUpdateVo);
                        } else {
                            mLastCourse = data.CourseRecentUpdateVo;
                        }
                        // 调用 View 层绑定数据
                        mView.setLastCourseList(mLastCourse);
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(data.total);
                        mView.setStateLayout(null, mLastCourse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mCurrent = lastCurrent;
                        mView.finishRefresh();
                        // On failure a fixed 999 is passed instead of a server total, and the
                        // state layout gets the error with the list cached so far, which is null
                        // if nothing has loaded yet.
                        mView.setLoadMoreByTotal(999);
                        mView.setStateLayout(throwable, mLastCourse);
                    }
                });
        mView.addDisposable(subscriber);
    }

}
