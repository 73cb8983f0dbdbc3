/*
 * Contract for a paged homework list filtered by a source value. The presenter loads either page
 * one or the next page, and the model takes the page number, page size and source. The view gets
 * the accumulated list, a count for load-more and a signal to stop refreshing.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class HomeWorkHistoryContract {
    public interface View extends BaseIView {

        void setMyHomeWorkListData(List<HomeWorkList.ListBean> list);

        /**
         * After a success this receives the server's total; after a failure it receives the number
         * of items already loaded.
         */
        void LoadMore(int total);

        void finishRefresh();
    }

    interface Presenter extends BaseIPresenter<View> {

        void getMyHomeWorkListData(boolean refresh, int source);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<HomeWorkList>> getMyHomeWorkListData(int mCurrent, int mPageSize, int source);
    }
}
