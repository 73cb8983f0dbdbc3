/*
 * Connects the set-password layout to PersonSetNewPasswordActivity: it finds five required views
 * by id under a root view and assigns them to the activity's fields. The two delete icons also get
 * click listeners that call the activity's bkOnClick. unbind clears the fields and listeners, and
 * it throws if called a second time.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class PersonSetNewPasswordActivity_ViewBinding implements Unbinder {
  private PersonSetNewPasswordActivity target;

  private View ivDeletePawView;

  private View ivDeleteAgainPawView;

  @UiThread
  public PersonSetNewPasswordActivity_ViewBinding(PersonSetNewPasswordActivity target) {
    // With only an activity given, the root is its window's decor view, so the views must already
    // be in the set content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSetNewPasswordActivity_ViewBinding(final PersonSetNewPasswordActivity target,
      View source) {
    this.target = target;

    target.et_new_paw = Utils.findRequiredViewAsType(source, R.id.et_new_paw, "field 'et_new_paw'", EditText.class);
    target.et_again_new_paw = Utils.findRequiredViewAsType(source, R.id.et_again_new_paw, "field 'et_again_new_paw'", EditText.class);
    View view;
    // The view is kept both in the activity field and in ivDeletePawView, so unbind can detach its
    // click listener later.
    view = Utils.findRequiredView(source, R.id.iv_delete_paw, "field 'iv_delete_paw' and method 'bkOnClick'");
    target.iv_delete_paw = Utils.castView(view, R.id.iv_delete_paw, "field 'iv_delete_paw'", ImageView.class);
    ivDeletePawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_again_paw, "field 'iv_delete_again_paw' and method 'bkOnClick'");
    target.iv_delete_again_paw = Utils.castView(view, R.id.iv_delete_again_paw, "field 'iv_delete_again_paw'", ImageView.class);
    ivDeleteAgainPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // tv_confirm gets no listener here; the activity attaches its own when both entries are long
    // enough.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSetNewPasswordActivity target = this.target;
    // Clearing target first means a second unbind is caught here instead of failing on listener
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_paw = null;
    target.et_again_new_paw = null;
    target.iv_delete_paw = null;
    target.iv_delete_again_paw = null;
    target.tv_confirm = null;

    // Only the two icon views are detached here, because they are the only ones this class gave a
    // listener.
    ivDeletePawView.setOnClickListener(null);
    ivDeletePawView = null;
    ivDeleteAgainPawView.setOnClickListener(null);
    ivDeleteAgainPawView = null;
  }
}
