/*
 * Looks up JyCourseDownloadTaskActivity's download, select-all and delete buttons, its
 * pull-to-refresh list and its bottom bar, and stores them in the activity's fields. The three
 * buttons send clicks to the activity's shared bkOnClick handler, which is expected to branch on
 * the clicked view. unbind clears the fields and listeners, and it can run only once per binding.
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

public class JyCourseDownloadTaskActivity_ViewBinding implements Unbinder {
  private JyCourseDownloadTaskActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View tvDownloadCourseView;

  private View tvAllSeleteView;

  private View tvDeleteView;

  @UiThread
  public JyCourseDownloadTaskActivity_ViewBinding(JyCourseDownloadTaskActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JyCourseDownloadTaskActivity_ViewBinding(final JyCourseDownloadTaskActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once, and that same instance is cast into the field, remembered and
    // given a listener. A missing id or wrong type throws, naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_download_course, "field 'tv_download_course' and method 'bkOnClick'");
    target.tv_download_course = Utils.castView(view, R.id.tv_download_course, "field 'tv_download_course'", TextView.class);
    tvDownloadCourseView = view;
    // Each debounced listener ignores clicks that arrive before the main thread re-enables
    // clicking, which avoids double actions on a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // These two views get no listener, so they are only stored on the activity.
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_selete, "field 'tv_all_selete' and method 'bkOnClick'");
    target.tv_all_selete = Utils.castView(view, R.id.tv_all_selete, "field 'tv_all_selete'", TextView.class);
    tvAllSeleteView = view;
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
    JyCourseDownloadTaskActivity target = this.target;
    // target being null means unbind already ran, and calling it again throws instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_download_course = null;
    target.pull_to_refresh = null;
    target.ll_bottom = null;
    target.tv_all_selete = null;
    target.tv_delete = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive it do not keep it reachable.
    tvDownloadCourseView.setOnClickListener(null);
    tvDownloadCourseView = null;
    tvAllSeleteView.setOnClickListener(null);
    tvAllSeleteView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
