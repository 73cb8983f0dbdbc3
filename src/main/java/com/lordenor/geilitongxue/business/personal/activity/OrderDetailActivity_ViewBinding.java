/*
 * Binds the views of an OrderDetailActivity to its fields and wires four clickable text views to
 * the activity's onClick, in the form ButterKnife's Unbinder expects. Construction looks up each
 * required view under a source view, casts it to the field's type, and gives the copy,
 * look-course, left and right views a debouncing click listener. unbind reverses this once: it
 * drops the target, nulls every bound field, clears the four listeners and forgets the stored
 * views. A second unbind throws.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null here means the bindings
   * were already released.
   */
  private OrderDetailActivity target;

  /**
   * Keeps the view found under R.id.aod_copy_tv so unbind can still detach its click listener
   * after the activity's own field has been nulled.
   */
  private View view2131296320;

  /**
   * Same role for the view found under R.id.aod_look_course_tv.
   */
  private View view2131296326;

  /**
   * Same role for the view found under R.id.aod_left_tv.
   */
  private View view2131296324;

  /**
   * Same role for the view found under R.id.aod_right_tv.
   */
  private View view2131296338;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // Every lookup is required: a missing id or a view of the wrong class makes the Utils call
    // throw, and the quoted string names the field in that error.
    this.target = target;

    target.mAodSuccessIv = Utils.findRequiredViewAsType(source, R.id.aod_success_iv, "field 'mAodSuccessIv'", ImageView.class);
    target.mAodPayStatusTv = Utils.findRequiredViewAsType(source, R.id.aod_pay_status_tv, "field 'mAodPayStatusTv'", TextView.class);
    target.mAodHintTv = Utils.findRequiredViewAsType(source, R.id.aod_hint_tv, "field 'mAodHintTv'", TextView.class);
    target.mAodOrderStatusRl = Utils.findRequiredViewAsType(source, R.id.aod_order_status_rl, "field 'mAodOrderStatusRl'", RelativeLayout.class);
    target.mAodTitleTv = Utils.findRequiredViewAsType(source, R.id.aod_title_tv, "field 'mAodTitleTv'", TextView.class);
    target.mAodLineView = Utils.findRequiredView(source, R.id.aod_line_view, "field 'mAodLineView'");
    target.mAodRv = Utils.findRequiredViewAsType(source, R.id.aod_rv, "field 'mAodRv'", RecyclerView.class);
    target.mAodCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.aod_coupon_price_tv, "field 'mAodCouponPriceTv'", TextView.class);
    target.mAodCouponRl = Utils.findRequiredViewAsType(source, R.id.aod_coupon_rl, "field 'mAodCouponRl'", RelativeLayout.class);
    target.mAodTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.aod_total_price_tv, "field 'mAodTotalPriceTv'", TextView.class);
    target.mAodView = Utils.findRequiredView(source, R.id.aod_view, "field 'mAodView'");
    target.mAodOrderNoTipTv = Utils.findRequiredViewAsType(source, R.id.aod_order_no_tip_tv, "field 'mAodOrderNoTipTv'", TextView.class);
    target.mAodOrderNoTv = Utils.findRequiredViewAsType(source, R.id.aod_order_no_tv, "field 'mAodOrderNoTv'", TextView.class);
    target.mAodOrderLineView = Utils.findRequiredView(source, R.id.aod_order_line_view, "field 'mAodOrderLineView'");
    // A single lookup serves both the field and the click binding; the local variable is reused
    // for the next three clickable views.
    View view = Utils.findRequiredView(source, R.id.aod_copy_tv, "field 'mAodCopyTv' and method 'onClick'");
    target.mAodCopyTv = Utils.castView(view, R.id.aod_copy_tv, "field 'mAodCopyTv'", TextView.class);
    view2131296320 = view;
    // The debouncing listener ignores a click that follows another before the main thread has run
    // again, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners route to the same target.onClick, which has to tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    target.mAodOrderTimeTipTv = Utils.findRequiredViewAsType(source, R.id.aod_order_time_tip_tv, "field 'mAodOrderTimeTipTv'", TextView.class);
    target.mAodOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.aod_order_time_tv, "field 'mAodOrderTimeTv'", TextView.class);
    target.mAodPayTimeTipTv = Utils.findRequiredViewAsType(source, R.id.aod_pay_time_tip_tv, "field 'mAodPayTimeTipTv'", TextView.class);
    target.mAodPayTimeTv = Utils.findRequiredViewAsType(source, R.id.aod_pay_time_tv, "field 'mAodPayTimeTv'", TextView.class);
    target.mAodPayAwayTipTv = Utils.findRequiredViewAsType(source, R.id.aod_pay_away_tip_tv, "field 'mAodPayAwayTipTv'", TextView.class);
    target.mAodPayAwayTv = Utils.findRequiredViewAsType(source, R.id.aod_pay_away_tv, "field 'mAodPayAwayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aod_look_course_tv, "field 'mAodLookCourseTv' and method 'onClick'");
    target.mAodLookCourseTv = Utils.castView(view, R.id.aod_look_course_tv, "field 'mAodLookCourseTv'", TextView.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_left_tv, "field 'mAodLeftTv' and method 'onClick'");
    target.mAodLeftTv = Utils.castView(view, R.id.aod_left_tv, "field 'mAodLeftTv'", TextView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_right_tv, "field 'mAodRightTv' and method 'onClick'");
    target.mAodRightTv = Utils.castView(view, R.id.aod_right_tv, "field 'mAodRightTv'", TextView.class);
    view2131296338 = view;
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
    // Copies the target into a local before clearing the field, so the lines below can still null
    // the activity's views.
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, because by then the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, even if the activity object
    // itself lives on.
    target.mAodSuccessIv = null;
    target.mAodPayStatusTv = null;
    target.mAodHintTv = null;
    target.mAodOrderStatusRl = null;
    target.mAodTitleTv = null;
    target.mAodLineView = null;
    target.mAodRv = null;
    target.mAodCouponPriceTv = null;
    target.mAodCouponRl = null;
    target.mAodTotalPriceTv = null;
    target.mAodView = null;
    target.mAodOrderNoTipTv = null;
    target.mAodOrderNoTv = null;
    target.mAodOrderLineView = null;
    target.mAodCopyTv = null;
    target.mAodOrderTimeTipTv = null;
    target.mAodOrderTimeTv = null;
    target.mAodPayTimeTipTv = null;
    target.mAodPayTimeTv = null;
    target.mAodPayAwayTipTv = null;
    target.mAodPayAwayTv = null;
    target.mAodLookCourseTv = null;
    target.mAodLeftTv = null;
    target.mAodRightTv = null;

    // Listeners are removed through the stored views rather than through the activity fields,
    // which were nulled just above.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
