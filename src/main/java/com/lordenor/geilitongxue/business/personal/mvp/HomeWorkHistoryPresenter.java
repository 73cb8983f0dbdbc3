/*
 * Keeps the paging state for the homework history list. Each call moves the page counter, requests
 * that page, and then either replaces or extends the cached list before pushing it to the view. On
 * failure the counter is restored and the view gets the data it already had. Calls should not
 * overlap, because every success writes to the same shared list and counter.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class HomeWorkHistoryPresenter extends BasePresenter<HomeWorkHistoryContract.View, HomeWorkHistoryContract.Model>
        implements HomeWorkHistoryContract.Presenter {
    /**
     * Page numbers start at 1, and each request asks for 20 items.
     */
    private int mCurrent = 1, mPageSize = 20;
    /**
     * Holds the list accumulated across pages; it stays null until the first success.
     */
    private List<HomeWorkList.ListBean> mHomeWorkList;

    public HomeWorkHistoryPresenter(HomeWorkHistoryContract.View view) {
        mView = view;
        mModel = new HomeWorkHistoryModel();
    }


    @Override
    public void getMyHomeWorkListData(boolean refresh, int source) {
        // Saved before the counter moves so onFailure can restore it. For example, with mCurrent
        // at 3, a load-more requests page 4 and a failure sets it back to 3. A refresh always
        // requests page 1.
        final int lastCurrent = mCurrent;
        if (refresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<HomeWorkList> baseSubscriber = mModel.getMyHomeWorkListData(mCurrent, mPageSize, source)
                .subscribeWith(new BaseSubscriber<HomeWorkList>() {
                    @Override
                    public void onSuccess(HomeWorkList homeWorkList, String msg) {
                        try {
                            List<HomeWorkList.ListBean> list = homeWorkList.list;
                            // A refresh replaces the list outright. A load-more before any success
                            // also takes the received list, since there is nothing to append to.
                            if (refresh || mHomeWorkList == null) {
                                mHomeWorkList = list;
                            } else {
                                // Appends in place, so the list object already passed to the view
                                // is changed as well.
                                mHomeWorkList.addAll(list);
                            }
                            mView.setMyHomeWorkListData(mHomeWorkList);
                            mView.finishRefresh();
                            // Passes the total reported by the server, not the size of the local
                            // list.
                            mView.LoadMore(homeWorkList.total);
                            mView.setStateLayout(null, mHomeWorkList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // roll back the page counter so the next load-more retries the same page
                        mCurrent = lastCurrent;
                        mView.finishRefresh();
                        // Reports 0 when nothing has loaded yet; otherwise it reports the number
                        // of items already held.
                        mView.LoadMore(mHomeWorkList == null ? 0 : mHomeWorkList.size());
                        mView.setStateLayout(t, mHomeWorkList);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }


}
