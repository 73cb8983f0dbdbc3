package com.lordenor.geilitongxue.common.base.mvp;

/**
 * Holds the view and the model; each presenter sets both in its constructor.
 */
public abstract class BasePresenter<V extends BaseIView, M extends BaseIModel> implements BaseIPresenter<V> {

    protected V mView;

    protected M mModel;
}
