package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class HomeWorkHistoryPresenter extends BasePresenter<HomeWorkHistoryContract.View, HomeWorkHistoryContract.Model>
        implements HomeWorkHistoryContract.Presenter {
    private int mCurrent = 1, mPageSize = 20;
    private List<HomeWorkList.ListBean> mCouponListBeans;

    public HomeWorkHistoryPresenter(HomeWorkHistoryContract.View view) {
        mView = view;
        mModel = new HomeWorkHistoryModel();
    }


    @Override
    public void getMyHomeWorkListData(boolean refresh, int source) {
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
                            if (refresh || mCouponListBeans == null) {
                                mCouponListBeans = list;
                            } else {
                                mCouponListBeans.addAll(list);
                            }
                            mView.setMyHomeWorkListData(mCouponListBeans);
                            mView.finishRefresh();
                            mView.LoadMore(homeWorkList.total);
                            mView.setStateLayout(null, mCouponListBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // roll back the page counter so the next load-more retries the same page
                        mCurrent = lastCurrent;
                        mView.finishRefresh();
                        mView.LoadMore(mCouponListBeans == null ? 0 : mCouponListBeans.size());
                        mView.setStateLayout(t, mCouponListBeans);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }


}
