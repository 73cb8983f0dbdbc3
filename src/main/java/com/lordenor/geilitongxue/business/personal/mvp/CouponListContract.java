/*
 * Declares the paged coupon list: the presenter loads a page of a given coupon type, either
 * restarting or appending, and the view receives the accumulated list, a total that decides
 * further loading, and a signal to end its refresh indicator.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.MyCouponList;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CouponListContract {

    public interface View extends BaseIView {
        void setCouponList(List<MyCouponList.UserCouponListBean> beans);

        void setLoadMoreByTotal(int total);

        void finishRefresh();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<MyCouponList>> getCouponList(int current, int pageSize, int type);
    }

    interface Presenter extends BaseIPresenter<View> {

        void getCouponList(boolean isRefresh, int type);
    }
}
