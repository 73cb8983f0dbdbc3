/*
 * Binds MyCourseDownloadActivity's five view fields by id under a root view and sends clicks on
 * three of them to the activity's bkOnClick. That method's switch on view id then picks
 * select-all, delete, or opening the unfinished tasks. unbind clears both the fields and the
 * listeners, and it may run only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class MyCourseDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private MyCourseDownloadActivity target;

  private View rlAllNotCompletView;

  private View tvAllSeleteView;

  private View tvDeleteView;

  @UiThread
  public MyCourseDownloadActivity_ViewBinding(MyCourseDownloadActivity target) {
    // The decor view is the search root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseDownloadActivity_ViewBinding(MyCourseDownloadActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with the quoted description rather than leaving
    // a null field.
    View view = Utils.findRequiredView(source, R.id.rl_all_not_complet, "field 'rl_all_not_complet' and method 'bkOnClick'");
    target.rl_all_not_complet = Utils.castView(view, R.id.rl_all_not_complet, "field 'rl_all_not_complet'", RelativeLayout.class);
    rlAllNotCompletView = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // pull_to_refresh and ll_bottom are bound as fields only, so there is no listener to undo for
    // them.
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
    MyCourseDownloadActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_all_not_complet = null;
    target.pull_to_refresh = null;
    target.ll_bottom = null;
    target.tv_all_selete = null;
    target.tv_delete = null;

    // Removing the listeners stops the views from reaching the activity through them.
    rlAllNotCompletView.setOnClickListener(null);
    rlAllNotCompletView = null;
    tvAllSeleteView.setOnClickListener(null);
    tvAllSeleteView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
