package com.lordenor.geilitongxue.common.base.mvp;

/**
 * Marker of a contract's presenter, bound to the contract's view.
 */
public interface BaseIPresenter<V extends BaseIView> {
}
