/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnMultiPurposeListener (com.scwang.smartrefresh.layout),
 * which no registry serves.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Hears the header open for a refresh and close when it ends. */
public interface OnMultiPurposeListener {
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);
}
