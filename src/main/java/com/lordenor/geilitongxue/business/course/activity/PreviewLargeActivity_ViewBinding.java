/*
 * Butter Knife view binding for PreviewLargeActivity. The constructor looks up the pager and the
 * counter text in the source view, assigns them to the activity's fields, and routes taps on the
 * save-photo view to savePhotoToSDCard. unbind clears those fields and the click listener, and can
 * run only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.PreviewLargeViewPager;

public class PreviewLargeActivity_ViewBinding implements Unbinder {
  private PreviewLargeActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View flSavePhotoView;

  @UiThread
  public PreviewLargeActivity_ViewBinding(PreviewLargeActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewLargeActivity_ViewBinding(final PreviewLargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", PreviewLargeViewPager.class);
    target.tv_current_count = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tv_current_count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_save_photo, "method 'savePhotoToSDCard'");
    flSavePhotoView = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePhotoToSDCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewLargeActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.tv_current_count = null;

    flSavePhotoView.setOnClickListener(null);
    flSavePhotoView = null;
  }
}
