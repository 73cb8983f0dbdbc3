/*
 * Butter Knife view binding that fills PublicBenefitCourseActivity's pull-to-refresh and
 * placeholder fields from the view tree. Binding fails if either id is absent or has another type,
 * and unbind nulls both fields and rejects a second call; no click handlers are wired here.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class PublicBenefitCourseActivity_ViewBinding implements Unbinder {
  private PublicBenefitCourseActivity target;

  @UiThread
  public PublicBenefitCourseActivity_ViewBinding(PublicBenefitCourseActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicBenefitCourseActivity_ViewBinding(PublicBenefitCourseActivity target,
      View source) {
    this.target = target;

    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.ll_loading_placeholder = Utils.findRequiredViewAsType(source, R.id.ll_loading_placeholder, "field 'll_loading_placeholder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicBenefitCourseActivity target = this.target;
    // The first unbind clears target, so a repeat call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
    target.ll_loading_placeholder = null;
  }
}
