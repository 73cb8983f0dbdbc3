/*
 * Loads the choiceness works of one course page by page and keeps the rows loaded so far.
 * getIntentExtras must run first, since it sets the course id that every request sends.
 * excellentTast then either restarts at page 1 or moves one page on, and asks the model for that
 * page. On success it merges the rows and pushes the list, the end of the refresh, the total and
 * the state to the view.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;

import com.lordenor.geilitongxue.business.course.bean.ChoicenessWork;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class ChoicenessWorkPresenter extends BasePresenter<ChoicenessWorkContract.View, ChoicenessWorkContract.Model> implements ChoicenessWorkContract.Presenter {

    private int mCourseId;
    private int mCurrent = 1;
    private int mPageSize = 20;
    public List<ChoicenessWork.ListBean> mChoicenessWorkList;
    public int mProductId;
    public int mProductType;

    public ChoicenessWorkPresenter(ChoicenessWorkContract.View view) {
        this.mView = view;
        this.mModel = new ChoicenessWorkModel();
    }

    @Override
    public void getIntentExtras(Activity context) {
        Intent intent=context.getIntent();
        mCourseId=intent.getIntExtra("courseId",-1);
        mProductId=intent.getIntExtra("productId",-1);
        mProductType=intent.getIntExtra("productType",-1);
    }

    @Override
    public void excellentTast(boolean refreshing) {
        // Kept so that a failed request can undo the page change below. For example, at page 3 a
        // load-more asks for page 4, and a failure sets mCurrent back to 3.
        final int lastCurrent = mCurrent;
        if (refreshing) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<ChoicenessWork> subscriber = mModel.excellentTast(mCourseId,mCurrent, mPageSize).subscribeWith(new BaseSubscriber<ChoicenessWork>() {
            @Override
            public void onSuccess(ChoicenessWork data, String successMsg) {
                // A load-more appends to the rows already held. A refresh, or a first load with no
                // list yet, replaces them with the new page.
                if (mChoicenessWorkList != null && !refreshing) {
                    mChoicenessWorkList.addAll(data.list);
                } else {
                    mChoicenessWorkList = data.list;
                }
                mView.setChoicenessWorkList(mChoicenessWorkList);
                mView.finishRefresh();
                mView.setLoadMoreByTotal(data.total);
                mView.setStateLayout(null, mChoicenessWorkList);
            }

            @Override
            public void onFailure(Throwable e) {
                // Back to the page before this request, so the next load-more asks for the same
                // page again.
                mCurrent = lastCurrent;
                mView.finishRefresh();
                mView.setLoadMoreByTotal(999);
                mView.setStateLayout(e, mChoicenessWorkList);
            }
        });
        mView.addDisposable(subscriber);
    }
}
