/*
 * Butter Knife view binding for ChoicenessWorkActivity. It assigns the single pull-to-refresh view
 * by id and clears it on unbind, which can run only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class ChoicenessWorkActivity_ViewBinding implements Unbinder {
  private ChoicenessWorkActivity target;

  @UiThread
  public ChoicenessWorkActivity_ViewBinding(ChoicenessWorkActivity target) {
    // Binds against the window's decor view, so R.id.pull_to_refresh must be in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoicenessWorkActivity_ViewBinding(ChoicenessWorkActivity target, View source) {
    this.target = target;

    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicenessWorkActivity target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
  }
}
