package com.lordenor.geilitongxue.common.widget;

/**
 * 加载试图的状态
 */
public enum StateLayout {

    /**
     * 加载
     */
    STATE_LOADING,
    /**
     * 错误
     */
    STATE_ERROR,
    /**
     * 空
     */
    STATE_EMPTY,
    /**
     * 成功
     */
    STATE_SUCCESS


}
