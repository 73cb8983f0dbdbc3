/*
 * Connects the course download screen's views to the activity's fields, looking each one up by
 * resource id under a root view. Three of them (the download button, the select-all button and the
 * clarity selector row) get debounced click listeners that all forward to the activity's
 * bkOnClick. unbind reverses this by clearing the fields and removing those listeners, and it may
 * be called only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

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

public class CourseDownloadActivity_ViewBinding implements Unbinder {
  private CourseDownloadActivity target;

  /**
   * Raw references to the three clickable views. They are kept here so unbind can still detach
   * their listeners after the activity's own fields have been set to null.
   */
  private View tv_download_view;

  private View tv_all_selete_view;

  private View ll_select_clarity_view;

  @UiThread
  public CourseDownloadActivity_ViewBinding(CourseDownloadActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDownloadActivity_ViewBinding(final CourseDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    // A required lookup throws if the id is not found under source, so a layout without this view
    // fails here instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'bkOnClick'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    tv_download_view = view;
    // The debouncing listener suppresses rapid repeat clicks. All three listeners call the same
    // bkOnClick with the clicked view, so that method has to tell the buttons apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_selete, "field 'tv_all_selete' and method 'bkOnClick'");
    target.tv_all_selete = Utils.castView(view, R.id.tv_all_selete, "field 'tv_all_selete'", TextView.class);
    tv_all_selete_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.ll_download_bottom = Utils.findRequiredViewAsType(source, R.id.ll_download_bottom, "field 'll_download_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_clarity, "field 'll_select_clarity' and method 'bkOnClick'");
    target.ll_select_clarity = Utils.castView(view, R.id.ll_select_clarity, "field 'll_select_clarity'", LinearLayout.class);
    ll_select_clarity_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.tv_clarity = Utils.findRequiredViewAsType(source, R.id.tv_clarity, "field 'tv_clarity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDownloadActivity target = this.target;
    // A second unbind call fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
    target.tv_download = null;
    target.tv_all_selete = null;
    target.ll_download_bottom = null;
    target.ll_select_clarity = null;
    target.tv_clarity = null;

    // Each anonymous listener holds the final target, so detaching it stops these views from
    // keeping the activity reachable after unbind.
    tv_download_view.setOnClickListener(null);
    tv_download_view = null;
    tv_all_selete_view.setOnClickListener(null);
    tv_all_selete_view = null;
    ll_select_clarity_view.setOnClickListener(null);
    ll_select_clarity_view = null;
  }
}
