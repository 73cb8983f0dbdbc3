/*
 * Binds the voice course detail activity's price, marketing-countdown and pull-to-refresh views
 * from its layout, and sends clicks on the buy button to the activity's bkOnClick through a
 * debounced listener. unbind, allowed once, nulls those fields and removes the listener.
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

public class VoiceCourseDetailActivity_ViewBinding implements Unbinder {
  private VoiceCourseDetailActivity target;

  /**
   * The buy button is kept only so unbind can detach its listener; the activity has no field for
   * it here.
   */
  private View tvCourseBuyView;

  @UiThread
  public VoiceCourseDetailActivity_ViewBinding(VoiceCourseDetailActivity target) {
    // Looks up views under the window's decor view, so the content view must be in place before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceCourseDetailActivity_ViewBinding(final VoiceCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.pull_to_refresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pull_to_refresh'", BasePullToRefreshView.class);
    target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
    target.tv_course_original_price = Utils.findRequiredViewAsType(source, R.id.tv_course_original_price, "field 'tv_course_original_price'", TextView.class);
    target.ll_bottom_price = Utils.findRequiredViewAsType(source, R.id.ll_bottom_price, "field 'll_bottom_price'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.mAjcdMarketingInfoTv = Utils.findRequiredViewAsType(source, R.id.ajcd_marketing_info_tv, "field 'mAjcdMarketingInfoTv'", TextView.class);
    target.mAjcdCountDownTv = Utils.findRequiredViewAsType(source, R.id.ajcd_count_down_tv, "field 'mAjcdCountDownTv'", TextView.class);
    target.mAjcdDetailTv = Utils.findRequiredViewAsType(source, R.id.ajcd_detail_tv, "field 'mAjcdDetailTv'", TextView.class);
    target.mAjcdCountDownRl = Utils.findRequiredViewAsType(source, R.id.ajcd_count_down_rl, "field 'mAjcdCountDownRl'", RelativeLayout.class);
    // Bound only for its click. A missing tv_course_buy throws an exception that names bkOnClick.
    view = Utils.findRequiredView(source, R.id.tv_course_buy, "method 'bkOnClick'");
    tvCourseBuyView = view;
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
    VoiceCourseDetailActivity target = this.target;
    // A repeated unbind throws instead of reaching the already-nulled tvCourseBuyView.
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

    // Detaching the listener releases the anonymous listener that captured the activity.
    tvCourseBuyView.setOnClickListener(null);
    tvCourseBuyView = null;
  }
}
