/*
 * Keeps a growing coupon list across page loads: each getCouponList call moves the page counter,
 * requests that page, and on success replaces or extends the held list before pushing it to the
 * view with the server total. A failure moves the counter back so the next load-more asks again.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.MyCouponList;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class CouponListPresenter extends BasePresenter<CouponListContract.View, CouponListContract.Model>
        implements CouponListContract.Presenter {

    private int mCurrent = 1;
    private int mPageSize = 10;
    private List<MyCouponList.UserCouponListBean> mCouponList;


    public CouponListPresenter(CouponListContract.View view) {
        this.mView = view;
        this.mModel = new CouponListModel();
    }

    @Override
    public void getCouponList(final boolean isRefresh, int type) {
        // lastCurrent lets a failure undo the move; for example mCurrent 3 becomes 4 for load-more
        // and returns to 3 if that request fails.
        final int lastCurrent = mCurrent;
        if (isRefresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }

        BaseSubscriber<MyCouponList> couponListSubscriber = mModel.getCouponList(mCurrent, mPageSize, type)
                .subscribeWith(new BaseSubscriber<MyCouponList>() {
                    @Override
                    public void onSuccess(MyCouponList couponList, String msg) {
                        // The first successful page, or any refresh, takes the response list
                        // itself; later pages are added into that same list object.
                        if (mCouponList == null || isRefresh) {
                            mCouponList = couponList.userCouponList;
                        } else {
                            mCouponList.addAll(couponList.userCouponList);
                        }

                        mView.setCouponList(mCouponList);

                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(couponList.total);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed refresh goes back to the pages still held, or to 0 when none
                        // are.
                        mCurrent = mCouponList != null ? lastCurrent : 0;
                        // mCouponList may still be null here if no page has loaded yet.
                        mView.setCouponList(mCouponList);
                        // With mCurrent set to 0 above, a later load-more increments it to 1 and
                        // so requests the first page again.
                        mView.finishRefresh();
                        mView.setLoadMoreByTotal(999);
                    }
                });

        mView.addDisposable(couponListSubscriber);
    }
}
