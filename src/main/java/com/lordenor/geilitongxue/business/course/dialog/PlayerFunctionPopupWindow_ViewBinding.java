/*
 * Connects PlayerFunctionPopupWindow to its inflated layout: the constructor looks up the three
 * required views, stores them as TextViews in the target's fields and routes each click to
 * bkOnClick. unbind reverses this once, clearing the target's fields and the click listeners; a
 * second call throws IllegalStateException.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class PlayerFunctionPopupWindow_ViewBinding implements Unbinder {
  private PlayerFunctionPopupWindow target;

  /**
   * The binder keeps its own references to the clicked views so that unbind can still remove their
   * listeners after the target's fields are cleared.
   */
  private View pwTvWorkView;
  private View pwTvSleepView;
  private View pwTvDownloadView;

  @UiThread
  public PlayerFunctionPopupWindow_ViewBinding(final PlayerFunctionPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, and castView
    // fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.pw_tv_work, "field 'pw_tv_work' and method 'bkOnClick'");
    target.pw_tv_work = Utils.castView(view, R.id.pw_tv_work, "field 'pw_tv_work'", TextView.class);
    pwTvWorkView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not run bkOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_tv_sleep, "field 'pw_tv_sleep' and method 'bkOnClick'");
    target.pw_tv_sleep = Utils.castView(view, R.id.pw_tv_sleep, "field 'pw_tv_sleep'", TextView.class);
    pwTvSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_tv_download, "field 'pw_tv_download' and method 'bkOnClick'");
    target.pw_tv_download = Utils.castView(view, R.id.pw_tv_download, "field 'pw_tv_download'", TextView.class);
    pwTvDownloadView = view;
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
    PlayerFunctionPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.pw_tv_work = null;
    target.pw_tv_sleep = null;
    target.pw_tv_download = null;

    pwTvWorkView.setOnClickListener(null);
    pwTvWorkView = null;
    pwTvSleepView.setOnClickListener(null);
    pwTvSleepView = null;
    pwTvDownloadView.setOnClickListener(null);
    pwTvDownloadView = null;
  }
}
