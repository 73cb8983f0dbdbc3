/*
 * Connects a customer-services activity to its layout. The constructor looks up eight image and
 * text views by id and stores them in the activity's fields. It then attaches tap handlers to
 * three row views, and each handler forwards the tapped view to the activity's OnClick. Create it
 * on the UI thread after the layout is set. unbind clears those fields and handlers and may run
 * only once.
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

public class CustomerSerVicesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CustomerSerVicesActivity target;

  /**
   * Kept only so unbind can remove the click listeners, because the activity has no fields for
   * these three rows.
   */
  private View rlMyCustomerServerView;
  private View rlCustomerServerPhoneView;
  private View rlCustomerServerWxView;

  @UiThread
  public CustomerSerVicesActivity_ViewBinding(CustomerSerVicesActivity target) {
    // With no explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSerVicesActivity_ViewBinding(final CustomerSerVicesActivity target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with this id or the view is not of the
    // stated class. The quoted text names the field in that error.
    target.iv_my_customer_server = Utils.findRequiredViewAsType(source, R.id.iv_my_customer_server, "field 'iv_my_customer_server'", ImageView.class);
    target.tv_my_customer_server = Utils.findRequiredViewAsType(source, R.id.tv_my_customer_server, "field 'tv_my_customer_server'", TextView.class);
    target.iv_customer_server_phone = Utils.findRequiredViewAsType(source, R.id.iv_customer_server_phone, "field 'iv_customer_server_phone'", ImageView.class);
    target.tv_customer_server_phone = Utils.findRequiredViewAsType(source, R.id.tv_customer_server_phone, "field 'tv_customer_server_phone'", TextView.class);
    target.tv_customer_server_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_customer_server_phone_number, "field 'tv_customer_server_phone_number'", TextView.class);
    target.iv_customer_server_wx = Utils.findRequiredViewAsType(source, R.id.iv_customer_server_wx, "field 'iv_customer_server_wx'", ImageView.class);
    target.tv_customer_server_wx = Utils.findRequiredViewAsType(source, R.id.tv_customer_server_wx, "field 'tv_customer_server_wx'", TextView.class);
    target.tv_customer_server_wx_phone = Utils.findRequiredViewAsType(source, R.id.tv_customer_server_wx_phone, "field 'tv_customer_server_wx_phone'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_my_customer_server, "method 'OnClick'");
    rlMyCustomerServerView = view;
    // The debouncing listener drops further taps until a re-enable, posted after the first tap,
    // runs on the main thread, so a fast double tap reaches OnClick once. p0 is the tapped row, so
    // OnClick can tell the three rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_server_phone, "method 'OnClick'");
    rlCustomerServerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_server_wx, "method 'OnClick'");
    rlCustomerServerWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSerVicesActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_my_customer_server = null;
    target.tv_my_customer_server = null;
    target.iv_customer_server_phone = null;
    target.tv_customer_server_phone = null;
    target.tv_customer_server_phone_number = null;
    target.iv_customer_server_wx = null;
    target.tv_customer_server_wx = null;
    target.tv_customer_server_wx_phone = null;

    // Removing the listeners stops the rows from keeping the captured activity reachable after
    // unbind.
    rlMyCustomerServerView.setOnClickListener(null);
    rlMyCustomerServerView = null;
    rlCustomerServerPhoneView.setOnClickListener(null);
    rlCustomerServerPhoneView = null;
    rlCustomerServerWxView.setOnClickListener(null);
    rlCustomerServerWxView = null;
  }
}
