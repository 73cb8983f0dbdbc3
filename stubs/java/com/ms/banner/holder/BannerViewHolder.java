/*
 * Stand-in for Banner's BannerViewHolder (com.ms.banner), which no registry serves: builds and
 * binds one page.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
