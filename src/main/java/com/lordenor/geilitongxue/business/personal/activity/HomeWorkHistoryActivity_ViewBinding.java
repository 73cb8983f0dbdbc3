/*
 * Binds the homework history activity's pull-to-refresh list from its layout and releases it on
 * unbind, which may run only once.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class HomeWorkHistoryActivity_ViewBinding implements Unbinder {
  private HomeWorkHistoryActivity target;

  @UiThread
  public HomeWorkHistoryActivity_ViewBinding(HomeWorkHistoryActivity target) {
    // With no root given, the view is searched for in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkHistoryActivity_ViewBinding(HomeWorkHistoryActivity target, View source) {
    this.target = target;

    target.mAjmhwBptrv = Utils.findRequiredViewAsType(source, R.id.ajmhw_bptrv, "field 'mAjmhwBptrv'", BasePullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkHistoryActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAjmhwBptrv = null;
  }
}
