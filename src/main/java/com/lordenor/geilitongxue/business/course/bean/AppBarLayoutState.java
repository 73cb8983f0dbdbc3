/*
 * Names the three positions an app bar layout can be in.
 */
package com.lordenor.geilitongxue.business.course.bean;

public enum AppBarLayoutState {
    /**
     * 展开状态
     */
    EXPANDED,

    /**
     * 折叠(闭合)状态
     */
    COLLAPSED,

    /**
     * 折叠和展开之间的中间状态
     */
    IDLE
}
