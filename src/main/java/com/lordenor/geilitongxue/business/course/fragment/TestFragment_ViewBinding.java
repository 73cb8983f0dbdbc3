/*
 * Connects TestFragment's seven buttons to its bkOnClick method and later undoes that link. The
 * constructor looks up each button id under the source view and stores the view in its own field.
 * It then installs a debouncing listener that forwards the clicked view to the fragment. unbind
 * must be called once to clear those listeners and references.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class TestFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the clicks; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private TestFragment target;

  /**
   * Each view field keeps one bound button so that unbind can remove its listener without looking
   * the view up again.
   */
  private View view2131296395;

  private View view2131296399;

  private View view2131296400;

  private View view2131296401;

  private View view2131296392;

  private View view2131296398;

  private View view2131296402;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView needs the id to exist under source; the description string names the click
    // method and is used in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'bkOnClick'");
    view2131296395 = view;
    // DebouncingOnClickListener filters rapid repeat clicks; doClick then forwards the view so
    // that bkOnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // The remaining buttons repeat the same lookup, store and listener steps, one field per
    // button.
    view = Utils.findRequiredView(source, R.id.button1, "method 'bkOnClick'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'bkOnClick'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'bkOnClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cache, "method 'bkOnClick'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhichi, "method 'bkOnClick'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'bkOnClick'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any overriding unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so clearing the listeners and then the view fields
    // removes every path from the views back to the fragment.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
