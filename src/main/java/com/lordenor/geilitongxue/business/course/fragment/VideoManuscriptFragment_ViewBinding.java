/*
 * Binds and releases the web view field of VideoManuscriptFragment. The constructor finds the view
 * with id wb_manuscript in the source view and assigns it to the fragment. unbind clears that
 * field and the stored target.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BaseWebView;

public class VideoManuscriptFragment_ViewBinding implements Unbinder {
  private VideoManuscriptFragment target;

  @UiThread
  public VideoManuscriptFragment_ViewBinding(VideoManuscriptFragment target, View source) {
    this.target = target;

    target.wb_manuscript = Utils.findRequiredViewAsType(source, R.id.wb_manuscript, "field 'wb_manuscript'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManuscriptFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb_manuscript = null;
  }
}
