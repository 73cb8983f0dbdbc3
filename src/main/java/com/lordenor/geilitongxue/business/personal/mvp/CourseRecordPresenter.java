/*
 * Loads three sections of listening records with independent requests and shows them as one list
 * only after all three have finished. Each request clears its own finish flag, stores its result
 * on success or keeps its old list on failure, then sets the flag and calls
 * mergeCourseRecordOrSetList, which waits for every flag.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import android.text.TextUtils;

import com.lordenor.geilitongxue.business.personal.bean.CourseRecord;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseRecordPresenter extends BasePresenter<CourseRecordContract.View, CourseRecordContract.Model>
        implements CourseRecordContract.Presenter {

    private int mCurrent = 1;
    private int mPageSize = 20;

    /**
     * mRecordList is replaced by a new merged list on every merge, so code holding the older list
     * does not see later changes; getCheckedRecord reads the current one.
     */
    public List<CourseRecord.LaistListenRecordListBean> mRecordList = new ArrayList<>();
    private List<CourseRecord.LaistListenRecordListBean> mToDayRecordList = new ArrayList<>();
    private List<CourseRecord.LaistListenRecordListBean> mSevenDayRecordList = new ArrayList<>();
    private List<CourseRecord.LaistListenRecordListBean> mHistoryRecordList = new ArrayList<>();

    /**
     * All three flags start false, so nothing is shown until each section has been requested and
     * answered at least once.
     */
    private boolean mSevenDayFinish;
    private boolean mToDayFinish;
    private boolean mHistoryFinish;
    private int mTotalCount;


    public CourseRecordPresenter(CourseRecordContract.View view) {
        this.mView = view;
        this.mModel = new CourseRecordModel();
    }

    @Override
    public void getUserListenRecordToDay() {
        // Clearing the flag first holds back the merge until this response arrives, even if the
        // other two sections are already done.
        mToDayFinish = false;
        BaseSubscriber<CourseRecord> subscriber = mModel.getUserListenRecordToDay()
                .subscribeWith(new BaseSubscriber<CourseRecord>() {
                    @Override
                    public void onSuccess(CourseRecord courseRecord, String msg) {
                        mToDayFinish = true;
                        mToDayRecordList = courseRecord.laistListenRecordList;
                        mergeCourseRecordOrSetList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mToDayFinish = true;
                        mergeCourseRecordOrSetList();
                    }
                });
        mView.addDisposable(subscriber);
    }

    @Override
    public void getRecentlySevenDay() {
        mSevenDayFinish = false;
        BaseSubscriber<CourseRecord> subscriber = mModel.getRecentlySevenDay()
                .subscribeWith(new BaseSubscriber<CourseRecord>() {
                    @Override
                    public void onSuccess(CourseRecord courseRecord, String msg) {
                        mSevenDayFinish = true;
                        mSevenDayRecordList = courseRecord.laistListenRecordList;
                        mergeCourseRecordOrSetList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mSevenDayFinish = true;
                        mergeCourseRecordOrSetList();
                    }
                });
        mView.addDisposable(subscriber);
    }

    @Override
    public void getHistoryLaistListenRecordList(final boolean isRefresh) {
        // On a load-more only this flag is cleared; the today and seven-day flags stay true from
        // earlier, so the merge runs as soon as the history page returns.
        mHistoryFinish = false;
        // Example: mCurrent 2 becomes 3 for load-more, and a failed request sets it back to 2,
        // while a refresh always asks for page 1.
        final int lastCurrent = mCurrent;
        if (isRefresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }

        BaseSubscriber<CourseRecord> subscriber = mModel.getHistoryLaistListenRecordList(mCurrent, mPageSize)
                .subscribeWith(new BaseSubscriber<CourseRecord>() {
                    @Override
                    public void onSuccess(CourseRecord courseRecord, String msg) {
                        mHistoryFinish = true;
                        mTotalCount = courseRecord.total;
                        // A refresh takes the response list itself; a later page is appended into
                        // that same list object.
                        if (isRefresh) {
                            mHistoryRecordList = courseRecord.laistListenRecordList;
                        } else {
                            mHistoryRecordList.addAll(courseRecord.laistListenRecordList);
                        }
                        mergeCourseRecordOrSetList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mHistoryFinish = true;
                        mCurrent = lastCurrent;
                        mergeCourseRecordOrSetList();
                    }
                });
        mView.addDisposable(subscriber);
    }

    private void mergeCourseRecordOrSetList() {

        // Returns until all three requests have finished, whether they succeeded or failed.
        if (!(mToDayFinish && mSevenDayFinish && mHistoryFinish)) return;

        // Order is today, seven days, then history; the three sizes let the view find each
        // section, so sizes 2, 5 and 20 put history at index 7.
        List<CourseRecord.LaistListenRecordListBean> list = new ArrayList<>();
        list.addAll(mToDayRecordList);
        list.addAll(mSevenDayRecordList);
        list.addAll(mHistoryRecordList);

        mRecordList = list;

        mView.setCourseRecordList(mRecordList,
                mToDayRecordList.size(),
                mSevenDayRecordList.size(),
                mHistoryRecordList.size());
        mView.finishRefresh();
        mView.setLoadMoreByTotal(mTotalCount);
        // Passes no error and the merged list to setStateLayout, leaving the choice of state
        // layout to the view.
        mView.setStateLayout(null, mRecordList);
    }

    @Override
    public void deleteLaistListenRecord(String lastListenRecordIds) {
        // getCheckedRecord returns empty text when nothing is checked, so this shows a prompt
        // instead of sending a request.
        if (TextUtils.isEmpty(lastListenRecordIds)) {
            mView.showToast("请勾选要删除的记录");
            return;
        }

        BaseEmptySubscriber subscriber = mModel.deleteLaistListenRecord(lastListenRecordIds)
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {
                        mView.deleteLaistListenRecordSuccess();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });

        mView.addDisposable(subscriber);
    }

    public String getCheckedRecord() {

        // Builds an object with a lastListenRecordIds array holding the id of every checked record
        // in mRecordList order; returns empty text when the list is empty, when nothing is checked
        // or when JSON building fails.
        if (mRecordList == null || mRecordList.size() == 0) return "";

        try {
            JSONArray lastListenRecordIdsArray = new JSONArray();
            for (CourseRecord.LaistListenRecordListBean bean : mRecordList) {
                if (bean.isChecked) {
                    lastListenRecordIdsArray.put(bean.id);
                }
            }

            if (lastListenRecordIdsArray.length() == 0) return "";

            JSONObject lastListenRecordIdsBean = new JSONObject();
            lastListenRecordIdsBean.put("lastListenRecordIds", lastListenRecordIdsArray);

            return lastListenRecordIdsBean.toString();

        } catch (JSONException e) {

            e.printStackTrace();
        }
        return "";
    }


}
