package com.lordenor.geilitongxue.common.base.mvp;

import com.lordenor.geilitongxue.common.widget.StateLayout;

import io.reactivex.disposables.Disposable;

/**
 * What every screen offers its presenter; BaseActivity and BaseFragment implement it.
 */
public interface BaseIView {

    void showToast(String msg);

    void showProgress();

    void dismissProgress();

    /**
     * The request is disposed when the screen is destroyed.
     */
    void addDisposable(Disposable disposable);

    void setStateLayout(StateLayout state);

    /**
     * Empty data (null or an empty collection) shows the error state with a throwable and the
     * empty state without; any data shows the content.
     */
    void setStateLayout(Throwable throwable, Object data);
}
