/*
 * Drives the study screen: each public method subscribes to one model request, hands the result to
 * the view and registers the subscription through the view's addDisposable. It keeps the last
 * weekly listen info, weekly data and accumulated listening list, so a failed request still passes
 * the last good data to setStateLayout. It also tracks the page counter for the paged list.
 */
package com.lordenor.geilitongxue.business.study.mvp;

import com.lordenor.geilitongxue.business.personal.bean.Study;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.business.study.bean.StudyWeekBean;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class StudyPresenter extends BasePresenter<StudyContract.View, StudyContract.Model> implements StudyContract.Presenter {

    public Study.ListenHomeInBean mListenHomeIn;
    private StudyWeekBean weeklyBean;
    private List<ListenRecord.LastListenRecordListBean> mLastListenRecordList;
    /**
     * Page number of the last requested page, starting at 1; it moves before a request and is
     * restored if that request fails.
     */
    private int mCurrent = 1;
    private int mPageSize = 20;

    public StudyPresenter(StudyContract.View view) {
        mView = view;
        mModel = new StudyModel();
    }

    @Override
    public void getWeekListenTime() {
        BaseSubscriber<Study> baseSubscriber = mModel.getListenHomeInfo()
                .subscribeWith(new BaseSubscriber<Study>() {
                    @Override
                    public void onSuccess(Study data, String successMsg) {
                        mListenHomeIn = data.listenHomeIn;
                        mView.setWeekListenTime(mListenHomeIn);
                        mView.setStateLayout(null, mListenHomeIn);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Passes the last successful listen info along with the error; this is
                        // null before the first success.
                        mView.setStateLayout(throwable, mListenHomeIn);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }

    @Override
    public void getWeekData(int type) {
        BaseSubscriber<StudyWeekBean> baseSubscriber = mModel.getListenRecordDateList(type)
                .subscribeWith(new BaseSubscriber<StudyWeekBean>() {
                    @Override
                    public void onSuccess(StudyWeekBean data, String successMsg) {
                        weeklyBean = data;
                        mView.setWeekData(weeklyBean);
                        mView.setStateLayout(null, weeklyBean);
                        mView.succeed();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mView.setStateLayout(throwable, weeklyBean);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }

    @Override
    public void getOnlineList(final boolean isRefresh, int type) {
        // Saved so a failed load-more does not skip a page. With mCurrent 2, load-more asks for
        // page 3, and a failure sets mCurrent back to 2, so the next try asks for page 3 again.
        final int lastCurrent = mCurrent;
        if (isRefresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<ListenRecord> baseSubscriber = mModel.getListenRecordList(mCurrent, mPageSize, type)
                .subscribeWith(new BaseSubscriber<ListenRecord>() {
                    @Override
                    public void onSuccess(ListenRecord data, String successMsg) {
                        List<ListenRecord.LastListenRecordListBean> lastListenRecordList = data.lastListenRecordList;
                        // Load-more appends into the held list. A refresh, or the first result,
                        // takes the server's list itself as the held list. Later pages are then
                        // added to that same object, and the view gets that reference until the
                        // next refresh.
                        if (mLastListenRecordList != null && !isRefresh) {
                            mLastListenRecordList.addAll(lastListenRecordList);
                        } else {
                            mLastListenRecordList = lastListenRecordList;
                        }
                        mView.setOnlineList(mLastListenRecordList);
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(data.total);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mCurrent = lastCurrent;
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(999);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }

}
