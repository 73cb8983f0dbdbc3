/*
 * Contract for the user's paged class list. The presenter refreshes or loads the next page, the
 * model fetches a page by number and size, and the view receives the merged list, a count for
 * load-more and a signal to stop refreshing.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.ClassesList;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class MyGroupContract {

    public interface View extends BaseIView {
        void LoadMore(int total);

        void setUserClassesList(List<ClassesList.UserClassesListBean> list);

        void finishRefresh();

    }

    interface Presenter extends BaseIPresenter<View> {

        /**
         * Passing true restarts from page one; passing false requests the page after the current
         * one.
         */
        void getUserClassesList(boolean refresh);
    }

    public interface Model extends BaseIModel {

        Flowable<BaseEntity<ClassesList>> getUserClassesList(int current, int pageSize);
    }
}
