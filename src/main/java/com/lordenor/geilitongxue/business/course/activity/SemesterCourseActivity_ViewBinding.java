/*
 * Binds nine view fields of a SemesterCourseActivity by their ids. It looks them up in a given
 * view, or in the window's decor view when none is given. It also sends clicks on the buy button
 * to bkOnClick through a debouncing listener. The buy button itself is kept so that unbind can
 * remove its listener. unbind nulls all the fields and throws if it is called twice.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;

public class SemesterCourseActivity_ViewBinding implements Unbinder {
  private SemesterCourseActivity target;

  /**
   * The buy button has no field on the activity, so it is held here only so that unbind can detach
   * its listener.
   */
  private View tvCourseBuyView;

  @UiThread
  public SemesterCourseActivity_ViewBinding(SemesterCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SemesterCourseActivity_ViewBinding(final SemesterCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the view is
    // missing or has another type.
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
    target.tv_course_original_price = Utils.findRequiredViewAsType(source, R.id.tv_course_original_price, "field 'tv_course_original_price'", TextView.class);
    target.ll_bottom_price = Utils.findRequiredViewAsType(source, R.id.ll_bottom_price, "field 'll_bottom_price'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.mAjcdMarketingInfoTv = Utils.findRequiredViewAsType(source, R.id.ajcd_marketing_info_tv, "field 'mAjcdMarketingInfoTv'", TextView.class);
    target.mAjcdCountDownTv = Utils.findRequiredViewAsType(source, R.id.ajcd_count_down_tv, "field 'mAjcdCountDownTv'", TextView.class);
    target.mAjcdDetailTv = Utils.findRequiredViewAsType(source, R.id.ajcd_detail_tv, "field 'mAjcdDetailTv'", TextView.class);
    target.mAjcdCountDownRl = Utils.findRequiredViewAsType(source, R.id.ajcd_count_down_rl, "field 'mAjcdCountDownRl'", RelativeLayout.class);
    View view;
    // The quoted text names the target method, and appears in the error if the buy button cannot
    // be found.
    view = Utils.findRequiredView(source, R.id.tv_course_buy, "method 'bkOnClick'");
    tvCourseBuyView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap reaches
    // bkOnClick only once.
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
    SemesterCourseActivity target = this.target;
    // A second unbind throws, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_to_refresh = null;
    target.tv_course_price = null;
    target.tv_course_original_price = null;
    target.ll_bottom_price = null;
    target.ll_price = null;
    target.mAjcdMarketingInfoTv = null;
    target.mAjcdCountDownTv = null;
    target.mAjcdDetailTv = null;
    target.mAjcdCountDownRl = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous click listener.
    tvCourseBuyView.setOnClickListener(null);
    tvCourseBuyView = null;
  }
}
