/*
 * Binds MyOrderActivity's layout views into the activity's fields and routes clicks on the back
 * image to the activity's onClick. The constructor looks up each required view under the given
 * root and stores the back view so that unbind can later detach its listener. unbind clears every
 * bound field and the listener, and a binding can be unbound only once.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View amoBackIvView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // The one-argument form searches the window's decor view, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mAmoTl = Utils.findRequiredViewAsType(source, R.id.amo_tl, "field 'mAmoTl'", TabLayout.class);
    target.mAmoBprv = Utils.findRequiredViewAsType(source, R.id.amo_bprv, "field 'mAmoBprv'", BasePullToRefreshView.class);
    target.mAmoEmptyLl = Utils.findRequiredViewAsType(source, R.id.amo_empty_ll, "field 'mAmoEmptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.amo_back_iv, "field 'mAmoBackIv' and method 'onClick'");
    target.mAmoBackIv = Utils.castView(view, R.id.amo_back_iv, "field 'mAmoBackIv'", ImageView.class);
    // The back view is kept here because unbind nulls the activity's field before it removes the
    // click listener.
    amoBackIvView = view;
    // Clicks pass through ButterKnife's debouncing listener, which forwards the clicked view to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAmoTitleTv = Utils.findRequiredViewAsType(source, R.id.amo_title_tv, "field 'mAmoTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmoTl = null;
    target.mAmoBprv = null;
    target.mAmoEmptyLl = null;
    target.mAmoBackIv = null;
    target.mAmoTitleTv = null;

    amoBackIvView.setOnClickListener(null);
    amoBackIvView = null;
  }
}
