/*
 * Butter Knife binding that finds the edit field and the clear icon in the activity's view tree
 * and assigns them to its fields. Clicks on the icon go through a debouncing listener to OnClick.
 * unbind undoes this once, nulling the fields and removing the listener.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class SetNickNameActivityActivity_ViewBinding implements Unbinder {
  private SetNickNameActivityActivity target;

  private View ivDeleteOldPawView;

  @UiThread
  public SetNickNameActivityActivity_ViewBinding(SetNickNameActivityActivity target) {
    // With no root given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNickNameActivityActivity_ViewBinding(final SetNickNameActivityActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing, and the exception message names the
    // field.
    target.et_set_nickname = Utils.findRequiredViewAsType(source, R.id.et_set_nickname, "field 'et_set_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_oldPaw, "field 'iv_delete_oldPaw' and method 'OnClick'");
    target.iv_delete_oldPaw = Utils.castView(view, R.id.iv_delete_oldPaw, "field 'iv_delete_oldPaw'", ImageView.class);
    ivDeleteOldPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNickNameActivityActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_set_nickname = null;
    target.iv_delete_oldPaw = null;

    // Removing the listener means the icon no longer refers to the activity.
    ivDeleteOldPawView.setOnClickListener(null);
    ivDeleteOldPawView = null;
  }
}
