/*
 * Butterknife view binding for MyCouponActivity: the constructors look up the tab layout, the
 * pull-to-refresh list and the empty layout by id, and unbind clears them again.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or is not of the given type; the quoted field name goes into
    // that message.
    target.mAmcTl = Utils.findRequiredViewAsType(source, R.id.amc_tl, "field 'mAmcTl'", TabLayout.class);
    target.mAmcBprv = Utils.findRequiredViewAsType(source, R.id.amc_bprv, "field 'mAmcBprv'", BasePullToRefreshView.class);
    target.mAmcEmptyLl = Utils.findRequiredViewAsType(source, R.id.amc_empty_ll, "field 'mAmcEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmcTl = null;
    target.mAmcBprv = null;
    target.mAmcEmptyLl = null;
  }
}
