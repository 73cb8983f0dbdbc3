/*
 * Binds four CourseRecordActivity fields to views and sends clicks on the select-all and delete
 * text views to its bkOnClick method. The two clickable views are also kept here so that unbind
 * can detach their listeners after clearing the activity's fields. Unbind may run only once.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class CourseRecordActivity_ViewBinding implements Unbinder {
  private CourseRecordActivity target;

  private View tvAllCheckedView;

  private View tvDeleteView;

  @UiThread
  public CourseRecordActivity_ViewBinding(CourseRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseRecordActivity_ViewBinding(final CourseRecordActivity target, View source) {
    this.target = target;

    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.ll_edit_mode = Utils.findRequiredViewAsType(source, R.id.ll_edit_mode, "field 'll_edit_mode'", LinearLayout.class);
    // The view is looked up once and then cast for the field, so the same instance gets the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_all_checked, "field 'tv_all_checked' and method 'bkOnClick'");
    target.tv_all_checked = Utils.castView(view, R.id.tv_all_checked, "field 'tv_all_checked'", TextView.class);
    tvAllCheckedView = view;
    // ButterKnife's DebouncingOnClickListener forwards a click through doClick and drops clicks
    // that follow it too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'bkOnClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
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
    CourseRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.pull_to_refresh = null;
    target.ll_edit_mode = null;
    target.tv_all_checked = null;
    target.tv_delete = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    tvAllCheckedView.setOnClickListener(null);
    tvAllCheckedView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
