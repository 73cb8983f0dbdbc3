/*
 * Pages through the user's class list, using the same counter and rollback scheme as the other
 * list presenters. Successes either replace or extend the cached list and push it to the view.
 * Failures restore the counter and report how many items are already held.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.ClassesList;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

import java.util.List;

public class MyGroupPresenter extends BasePresenter<MyGroupContract.View, MyGroupContract.Model>
        implements MyGroupContract.Presenter {
    /**
     * Holds the list accumulated across pages; it is null until the first success.
     */
    private List<ClassesList.UserClassesListBean> userClassesListData;
    private int mCurrent = 1, mPageSize = 20;

    public MyGroupPresenter(MyGroupContract.View view) {
        mView = view;
        mModel = new MyGroupModel();
    }

    @Override
    public void getUserClassesList(boolean isRefresh) {
        // Kept so that a failed request leaves the counter where it was. For example, if page 2
        // fails, mCurrent returns to 1 and the next load-more asks for page 2 again.
        final int lastCurrent = mCurrent;
        if (isRefresh) {
            mCurrent = 1;
        } else {
            mCurrent++;
        }
        BaseSubscriber<ClassesList> baseSubscriber = mModel.getUserClassesList(mCurrent, mPageSize)
                .subscribeWith(new BaseSubscriber<ClassesList>() {
                    @Override
                    public void onSuccess(ClassesList classesList, String msg) {

                        List<ClassesList.UserClassesListBean> list = classesList.userClassesList;
                        // A refresh, or a first success with no cached list, takes the received
                        // list as is; any other success appends to it.
                        if (isRefresh || userClassesListData == null) {
                            userClassesListData = list;
                        } else {
                            userClassesListData.addAll(list);
                        }
                        mView.setUserClassesList(userClassesListData);
                        // The view receives the server total after a success, whereas the failure
                        // path passes the local list size.
                        mView.LoadMore(classesList.total);
                        mView.finishRefresh();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mCurrent = lastCurrent;
                        mView.finishRefresh();
                        mView.LoadMore(userClassesListData == null ? 0 : userClassesListData.size());
                        // Passes the cached list along with the error, so the view still has data
                        // to show when one exists.
                        mView.setStateLayout(t, userClassesListData);
                    }
                });
        mView.addDisposable(baseSubscriber);
    }

}
