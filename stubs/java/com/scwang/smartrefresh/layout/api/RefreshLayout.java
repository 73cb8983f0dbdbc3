/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (com.scwang.smartrefresh.layout), which no
 * registry serves.
 */
package com.scwang.smartrefresh.layout.api;

/** The layout as handed to the refresh and load-more listeners. */
public interface RefreshLayout {
}
