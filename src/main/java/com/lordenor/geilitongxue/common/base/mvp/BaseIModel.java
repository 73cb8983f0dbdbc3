package com.lordenor.geilitongxue.common.base.mvp;

/**
 * Marker of a contract's model.
 */
public interface BaseIModel {
}
