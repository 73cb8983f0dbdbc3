/*
 * Connects CourseMessageDetailActivity's annotated fields to the views of its layout, and routes
 * clicks on the send view to bkOnClick through a debouncing listener. The constructor looks up and
 * casts each view; unbind nulls those fields and the click listener, and may be called only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;

public class CourseMessageDetailActivity_ViewBinding implements Unbinder {
  private CourseMessageDetailActivity target;

  private View tvSendLeaveView;

  @UiThread
  public CourseMessageDetailActivity_ViewBinding(CourseMessageDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMessageDetailActivity_ViewBinding(final CourseMessageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or has
    // the wrong type.
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.state_layout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'state_layout'", BaseStateLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_leave, "field 'tv_send_leave' and method 'bkOnClick'");
    target.tv_send_leave = Utils.castView(view, R.id.tv_send_leave, "field 'tv_send_leave'", TextView.class);
    tvSendLeaveView = view;
    // The debouncing listener drops clicks that come too close to the previous one before
    // bkOnClick runs, in addition to the activity's own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.et_leave_message = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'et_leave_message'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMessageDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
    target.state_layout = null;
    target.tv_send_leave = null;
    target.et_leave_message = null;

    // The listener is detached from the kept send view so that the view no longer calls back into
    // the activity.
    tvSendLeaveView.setOnClickListener(null);
    tvSendLeaveView = null;
  }
}
