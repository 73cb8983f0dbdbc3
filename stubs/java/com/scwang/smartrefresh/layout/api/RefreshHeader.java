/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (com.scwang.smartrefresh.layout), which no
 * registry serves.
 */
package com.scwang.smartrefresh.layout.api;

/** The header as handed to the multi-purpose listener. */
public interface RefreshHeader {
}
