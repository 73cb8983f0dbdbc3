/*
 * Wires CourseFragment's annotated fields to views found under the given root view, and routes
 * clicks on the search icon to bkOnClick through a listener that ignores rapid repeat taps. unbind
 * clears every field and detaches that listener, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.lordenor.geilitongxue.business.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener even after the fragment's field has
   * been nulled.
   */
  private View view2131296677;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or of the wrong type, naming the field in
    // the message.
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.ll_course_search = Utils.findRequiredViewAsType(source, R.id.ll_course_search, "field 'll_course_search'", LinearLayout.class);
    target.view_statusbar_view_height = Utils.findRequiredView(source, R.id.view_statusbar_view_height, "field 'view_statusbar_view_height'");
    target.rl_course_search = Utils.findRequiredViewAsType(source, R.id.rl_course_search, "field 'rl_course_search'", RelativeLayout.class);
    target.tv_course_tag = Utils.findRequiredViewAsType(source, R.id.tv_course_tag, "field 'tv_course_tag'", TextView.class);
    // The found view serves both the iv_course_search field and the click listener, so it is
    // looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.iv_course_search, "field 'iv_course_search' and method 'bkOnClick'");
    target.iv_course_search = Utils.castView(view, R.id.iv_course_search, "field 'iv_course_search'", ImageView.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
    target.ll_course_search = null;
    target.view_statusbar_view_height = null;
    target.rl_course_search = null;
    target.tv_course_tag = null;
    target.iv_course_search = null;

    view2131296677.setOnClickListener(null);
    view2131296677 = null;
  }
}
