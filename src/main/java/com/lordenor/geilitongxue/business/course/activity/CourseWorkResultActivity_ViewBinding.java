/*
 * Looks up the views of CourseWorkResultActivity's layout, stores six of them in the activity's
 * fields, and sends a long press on the root layout to bkOnLongClick. unbind, allowed only once,
 * clears those fields and removes the long-click listener.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseWorkResultActivity_ViewBinding implements Unbinder {
  private CourseWorkResultActivity target;

  /**
   * The root layout is not stored on the activity. It is kept here only so unbind can detach its
   * listener.
   */
  private View rlRootView;

  @UiThread
  public CourseWorkResultActivity_ViewBinding(CourseWorkResultActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWorkResultActivity_ViewBinding(final CourseWorkResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or its view is not of the given type.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_catalogue_name = Utils.findRequiredViewAsType(source, R.id.tv_catalogue_name, "field 'tv_catalogue_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.tv_work_remark = Utils.findRequiredViewAsType(source, R.id.tv_work_remark, "field 'tv_work_remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'bkOnLongClick'");
    rlRootView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value decides whether the long press is consumed. bkOnLongClick
        // always returns true.
        return target.bkOnLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseWorkResultActivity target = this.target;
    // Throws on a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_nickname = null;
    target.tv_catalogue_name = null;
    target.tv_score = null;
    target.iv_qr_code = null;
    target.tv_work_remark = null;

    // Removing the listener breaks the reference from the root view back to the activity.
    rlRootView.setOnLongClickListener(null);
    rlRootView = null;
  }
}
