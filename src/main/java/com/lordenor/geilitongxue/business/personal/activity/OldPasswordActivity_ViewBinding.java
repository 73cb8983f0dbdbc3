/*
 * Binds OldPasswordActivity's three password fields, three clear icons and confirm button into the
 * activity's fields. The constructor looks up each required view under the given root, sends
 * clicks on all three clear icons to the one method bkOnClick, and keeps those icons so their
 * listeners can be detached. unbind nulls every bound field, removes the three listeners, and
 * throws if it is called a second time.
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

public class OldPasswordActivity_ViewBinding implements Unbinder {
  private OldPasswordActivity target;

  private View ivDeleteOldPawView;

  private View ivDeleteNewPawView;

  private View ivDeleteNewPawAgainView;

  @UiThread
  public OldPasswordActivity_ViewBinding(OldPasswordActivity target) {
    // The decor view is used as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldPasswordActivity_ViewBinding(final OldPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // the wrong type.
    target.et_aapw_old_paw = Utils.findRequiredViewAsType(source, R.id.et_aapw_old_paw, "field 'et_aapw_old_paw'", EditText.class);
    target.et_aapw_new_paw = Utils.findRequiredViewAsType(source, R.id.et_aapw_new_paw, "field 'et_aapw_new_paw'", EditText.class);
    target.et_aapw_new_paw_again = Utils.findRequiredViewAsType(source, R.id.et_aapw_new_paw_again, "field 'et_aapw_new_paw_again'", EditText.class);
    // The view is looked up once and used both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete_oldPaw, "field 'iv_delete_oldPaw' and method 'bkOnClick'");
    target.iv_delete_oldPaw = Utils.castView(view, R.id.iv_delete_oldPaw, "field 'iv_delete_oldPaw'", ImageView.class);
    // Each clear icon is stored separately because unbind needs all three after the activity's
    // fields are nulled.
    ivDeleteOldPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three icons forward to bkOnClick, which tells them apart by view id.
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_newPaw, "field 'iv_delete_newPaw' and method 'bkOnClick'");
    target.iv_delete_newPaw = Utils.castView(view, R.id.iv_delete_newPaw, "field 'iv_delete_newPaw'", ImageView.class);
    ivDeleteNewPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_newPawAgain, "field 'iv_delete_newPawAgain' and method 'bkOnClick'");
    target.iv_delete_newPawAgain = Utils.castView(view, R.id.iv_delete_newPawAgain, "field 'iv_delete_newPawAgain'", ImageView.class);
    ivDeleteNewPawAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // The confirm button is bound without a listener. The activity attaches its own click handler
    // in changConfirmColor.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldPasswordActivity target = this.target;
    // A null target means unbind already ran, so this check stops the stored views from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_aapw_old_paw = null;
    target.et_aapw_new_paw = null;
    target.et_aapw_new_paw_again = null;
    target.iv_delete_oldPaw = null;
    target.iv_delete_newPaw = null;
    target.iv_delete_newPawAgain = null;
    target.tv_confirm = null;

    // The listeners are removed through the stored views, since the activity's fields were set to
    // null above.
    ivDeleteOldPawView.setOnClickListener(null);
    ivDeleteOldPawView = null;
    ivDeleteNewPawView.setOnClickListener(null);
    ivDeleteNewPawView = null;
    ivDeleteNewPawAgainView.setOnClickListener(null);
    ivDeleteNewPawAgainView = null;
  }
}
