/*
 * Binds PraiseListActivity's single pull-to-refresh view. The constructor finds it under the
 * source root, failing if the id is absent or the type differs, and unbind nulls the field,
 * throwing if called a second time.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class PraiseListActivity_ViewBinding implements Unbinder {

    private PraiseListActivity target;

    @UiThread
    public PraiseListActivity_ViewBinding(PraiseListActivity target) {
        // The decor view serves as the root, so the lookup covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
        this.target = target;

        target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PraiseListActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this runs, the activity's refresh and load-more code must not run, since it uses
        // pull_to_refresh.
        target.pull_to_refresh = null;
    }
}
