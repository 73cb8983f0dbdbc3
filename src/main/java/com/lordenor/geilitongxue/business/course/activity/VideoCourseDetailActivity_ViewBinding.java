/*
 * Connects the video course detail screen's layout to its activity. The constructor finds each
 * required view by id, stores it in the activity's matching field and attaches debounced click
 * listeners that all forward to the activity's bkOnClick. unbind undoes this by nulling those
 * fields and removing the listeners. Lookups run in order on the UI thread. A missing id or a view
 * of the wrong type ends construction with a Butter Knife exception that names the field or
 * method.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.widget.video.VideoView;

/**
 * Implements Butter Knife's Unbinder, so whoever creates the binding can later release the views
 * through unbind.
 */
public class VideoCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and read back by unbind; a null value means the bindings were already
   * released.
   */
  private VideoCourseDetailActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners. iv_back and iv_cover_back have
   * no field in the activity, so these references are the only handle to them.
   */
  private View tvPlayView;
  private View tvCourseBuyView;
  private View tvIntroductionView;
  private View tvVideoCatalogueView;
  private View tvManuscriptView;
  private View ivBackView;
  private View ivCoverBackView;

  @UiThread
  public VideoCourseDetailActivity_ViewBinding(VideoCourseDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseDetailActivity_ViewBinding(final VideoCourseDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found first as a plain View so that the same
    // instance receives both the typed activity field and the click listener.
    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.fl_cover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'fl_cover'", FrameLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_course_blur = Utils.findRequiredViewAsType(source, R.id.iv_course_blur, "field 'iv_course_blur'", ImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the handler, so a missing tv_play reports both in
    // the exception message.
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'bkOnClick'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlayView = view;
    // Every listener passes the clicked view to the same bkOnClick, which must tell the buttons
    // apart by that view. The debouncing base class ignores further clicks until a reset posted to
    // the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.ll_bottom_price = Utils.findRequiredViewAsType(source, R.id.ll_bottom_price, "field 'll_bottom_price'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
    target.tv_course_original_price = Utils.findRequiredViewAsType(source, R.id.tv_course_original_price, "field 'tv_course_original_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_buy, "field 'tv_course_buy' and method 'bkOnClick'");
    target.tv_course_buy = Utils.castView(view, R.id.tv_course_buy, "field 'tv_course_buy'", TextView.class);
    tvCourseBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_introduction, "field 'tv_introduction' and method 'bkOnClick'");
    target.tv_introduction = Utils.castView(view, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    tvIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // Bound without a type check, so the field receives the View exactly as found.
    target.view_introduction = Utils.findRequiredView(source, R.id.view_introduction, "field 'view_introduction'");
    view = Utils.findRequiredView(source, R.id.tv_video_catalogue, "field 'tv_video_catalogue' and method 'bkOnClick'");
    target.tv_video_catalogue = Utils.castView(view, R.id.tv_video_catalogue, "field 'tv_video_catalogue'", TextView.class);
    tvVideoCatalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.view_catalogue = Utils.findRequiredView(source, R.id.view_catalogue, "field 'view_catalogue'");
    view = Utils.findRequiredView(source, R.id.tv_manuscript, "field 'tv_manuscript' and method 'bkOnClick'");
    target.tv_manuscript = Utils.castView(view, R.id.tv_manuscript, "field 'tv_manuscript'", TextView.class);
    tvManuscriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.view_manuscript = Utils.findRequiredView(source, R.id.view_manuscript, "field 'view_manuscript'");
    target.mAjcdMarketingInfoTv = Utils.findRequiredViewAsType(source, R.id.ajcd_marketing_info_tv, "field 'mAjcdMarketingInfoTv'", TextView.class);
    target.mAjcdCountDownTv = Utils.findRequiredViewAsType(source, R.id.ajcd_count_down_tv, "field 'mAjcdCountDownTv'", TextView.class);
    target.mAjcdDetailTv = Utils.findRequiredViewAsType(source, R.id.ajcd_detail_tv, "field 'mAjcdDetailTv'", TextView.class);
    target.mAjcdCountDownRl = Utils.findRequiredViewAsType(source, R.id.ajcd_count_down_rl, "field 'mAjcdCountDownRl'", RelativeLayout.class);
    // Only a click handler is bound for this id; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'bkOnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover_back, "method 'bkOnClick'");
    ivCoverBackView = view;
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
    VideoCourseDetailActivity target = this.target;
    // A second unbind call fails here instead of reaching the listener views, which were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer holds the activity.
    this.target = null;

    // After these assignments the activity no longer references any view of the layout it was
    // bound to.
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.fl_cover = null;
    target.iv_cover = null;
    target.iv_course_blur = null;
    target.video_view = null;
    target.toolbar = null;
    target.tv_play = null;
    target.view_pager = null;
    target.ll_bottom_price = null;
    target.ll_price = null;
    target.tv_course_price = null;
    target.tv_course_original_price = null;
    target.tv_course_buy = null;
    target.tv_introduction = null;
    target.view_introduction = null;
    target.tv_video_catalogue = null;
    target.view_catalogue = null;
    target.tv_manuscript = null;
    target.view_manuscript = null;
    target.mAjcdMarketingInfoTv = null;
    target.mAjcdCountDownTv = null;
    target.mAjcdDetailTv = null;
    target.mAjcdCountDownRl = null;

    // Removing each listener lets go of the anonymous listener that captured the activity. None of
    // these views can be null here, because the constructor throws before finishing if any lookup
    // fails.
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    tvCourseBuyView.setOnClickListener(null);
    tvCourseBuyView = null;
    tvIntroductionView.setOnClickListener(null);
    tvIntroductionView = null;
    tvVideoCatalogueView.setOnClickListener(null);
    tvVideoCatalogueView = null;
    tvManuscriptView.setOnClickListener(null);
    tvManuscriptView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCoverBackView.setOnClickListener(null);
    ivCoverBackView = null;
  }
}
