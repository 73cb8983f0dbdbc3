/*
 * Binds CourseMessageActivity's view fields by resource id and connects the send button to its
 * bkOnClick method; unbind undoes all of it. Lookups use findRequiredView, which fails when a view
 * is missing from the layout, and unbind may run only once.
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

public class CourseMessageActivity_ViewBinding implements Unbinder {
  private CourseMessageActivity target;

  private View sendLeaveView;

  @UiThread
  public CourseMessageActivity_ViewBinding(CourseMessageActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMessageActivity_ViewBinding(final CourseMessageActivity target, View source) {
    this.target = target;

    View view;
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.state_layout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'state_layout'", BaseStateLayout.class);
    target.et_leave_message = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'et_leave_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_leave, "field 'tv_send_leave' and method 'bkOnClick'");
    target.tv_send_leave = Utils.castView(view, R.id.tv_send_leave, "field 'tv_send_leave'", TextView.class);
    // The send view is kept so unbind can detach its click listener after the activity's field is
    // cleared.
    sendLeaveView = view;
    // The click passes through DebouncingOnClickListener before bkOnClick, which runs its own
    // AntiShakeUtils check too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bkOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMessageActivity target = this.target;
    // A second call throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
    target.state_layout = null;
    target.et_leave_message = null;
    target.tv_send_leave = null;

    sendLeaveView.setOnClickListener(null);
    sendLeaveView = null;
  }
}
