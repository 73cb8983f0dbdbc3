/*
 * Connects the pay-status screen's layout to its activity: it looks up six views by id from a root
 * view, stores them in the activity's fields, and sends clicks on the left and right text views to
 * the activity's onClick. The activity-only constructor uses the window's decor view as that root.
 * unbind must run at most once and undoes everything the constructor set up.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class PayStatusActivity_ViewBinding implements Unbinder {
  private PayStatusActivity target;

  /**
   * Kept so that unbind can remove the click listener; the same applies to apsRightTvView below.
   */
  private View apsLeftTvView;

  private View apsRightTvView;

  @UiThread
  public PayStatusActivity_ViewBinding(PayStatusActivity target) {
    // Using the decor view as the root means every id has to be in the activity's current content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStatusActivity_ViewBinding(final PayStatusActivity target, View source) {
    this.target = target;

    target.mApsBgIv = Utils.findRequiredViewAsType(source, R.id.aps_bg_iv, "field 'mApsBgIv'", ImageView.class);
    target.mApsPayStatusTv = Utils.findRequiredViewAsType(source, R.id.aps_pay_status_tv, "field 'mApsPayStatusTv'", TextView.class);
    target.mApsHintTv = Utils.findRequiredViewAsType(source, R.id.aps_hint_tv, "field 'mApsHintTv'", TextView.class);
    target.mApsPriceTv = Utils.findRequiredViewAsType(source, R.id.aps_price_tv, "field 'mApsPriceTv'", TextView.class);
    View view;
    // Looked up as a plain View first so the one object can be both cast into the activity's field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.aps_left_tv, "field 'mApsLeftTv' and method 'onClick'");
    target.mApsLeftTv = Utils.castView(view, R.id.aps_left_tv, "field 'mApsLeftTv'", TextView.class);
    apsLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_right_tv, "field 'mApsRightTv' and method 'onClick'");
    target.mApsRightTv = Utils.castView(view, R.id.aps_right_tv, "field 'mApsRightTv'", TextView.class);
    apsRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStatusActivity target = this.target;
    // A second call to unbind fails here rather than dereferencing listener views that have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApsBgIv = null;
    target.mApsPayStatusTv = null;
    target.mApsHintTv = null;
    target.mApsPriceTv = null;
    target.mApsLeftTv = null;
    target.mApsRightTv = null;

    // Removing the listeners stops them from keeping a reference to the activity after unbind.
    apsLeftTvView.setOnClickListener(null);
    apsLeftTvView = null;
    apsRightTvView.setOnClickListener(null);
    apsRightTvView = null;
  }
}
