/*
 * Butter Knife view binding for AreaSelectActivity. The constructor looks up the three annotated
 * views by id in a root view and assigns them to the activity's fields. unbind clears those fields
 * and the stored target, and it can run only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.widget.city.IndexBar;

public class AreaSelectActivity_ViewBinding implements Unbinder {
  private AreaSelectActivity target;

  @UiThread
  public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaSelectActivity_ViewBinding(AreaSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.recycer_view = Utils.findRequiredViewAsType(source, R.id.recycer_view, "field 'recycer_view'", RecyclerView.class);
    target.index_bar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'index_bar'", IndexBar.class);
    target.tv_index_bar_hint = Utils.findRequiredViewAsType(source, R.id.tv_index_bar_hint, "field 'tv_index_bar_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaSelectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycer_view = null;
    target.index_bar = null;
    target.tv_index_bar_hint = null;
  }
}
