/*
 * Butter Knife binder for VerificationCodeActivity. It finds each bound view under a root view,
 * casts it and stores it in the matching activity field. The two clickable views get debounced
 * listeners that forward to bkOnClick. unbind clears the fields and listeners and may run only
 * once.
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
import com.lordenor.geilitongxue.business.course.widget.VerificationCodeView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private VerificationCodeActivity target;

  /**
   * The resend view is kept so unbind can detach its listener.
   */
  private View view2131297384;

  private View view2131297534;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // The window decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and the message names the field.
    target.verification_view = Utils.findRequiredViewAsType(source, R.id.verification_view, "field 'verification_view'", VerificationCodeView.class);
    target.tv_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code_countdown, "field 'tv_code_countdown' and method 'bkOnClick'");
    target.tv_code_countdown = Utils.castView(view, R.id.tv_code_countdown, "field 'tv_code_countdown'", TextView.class);
    view2131297384 = view;
    // The debouncing listener drops clicks that come too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.ll_user_agreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'bkOnClick'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    // The agreement view is kept for the same reason as the resend view.
    view2131297534 = view;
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
    VerificationCodeActivity target = this.target;
    // A second unbind call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verification_view = null;
    target.tv_verification_code = null;
    target.tv_code_countdown = null;
    target.ll_user_agreement = null;
    target.tv_user_agreement = null;

    // Detaching listeners stops the views from still pointing at the activity.
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297534.setOnClickListener(null);
    view2131297534 = null;
  }
}
