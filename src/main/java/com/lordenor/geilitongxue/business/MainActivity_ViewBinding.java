/*
 * Links MainActivity's bound view fields and tab clicks to a root view. The one-argument
 * constructor uses the window's decor view as that root. The two-argument form finds each id,
 * failing if one is absent, and attaches click listeners that all call bkOnClick. unbind clears
 * the fields and listeners and may run only once.
 */
package com.lordenor.geilitongxue.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.widget.VoicePlayerView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws instead of clearing again.
   */
  private MainActivity target;

  /**
   * The three tab containers are kept in fields so unbind can detach their click listeners.
   */
  private View view2131296811;

  private View view2131296813;

  private View view2131296812;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has the wrong type; the quoted text names the
    // field or method in that error.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.voice_player = Utils.findRequiredViewAsType(source, R.id.voice_player, "field 'voice_player'", VoicePlayerView.class);
    target.lav_tab_course = Utils.findRequiredViewAsType(source, R.id.lav_tab_course, "field 'lav_tab_course'", LottieAnimationView.class);
    target.tv_tab_course = Utils.findRequiredViewAsType(source, R.id.tv_tab_course, "field 'tv_tab_course'", TextView.class);
    target.lav_tab_study = Utils.findRequiredViewAsType(source, R.id.lav_tab_study, "field 'lav_tab_study'", LottieAnimationView.class);
    target.tv_tab_study = Utils.findRequiredViewAsType(source, R.id.tv_tab_study, "field 'tv_tab_study'", TextView.class);
    target.lav_tab_personal = Utils.findRequiredViewAsType(source, R.id.lav_tab_personal, "field 'lav_tab_personal'", LottieAnimationView.class);
    target.tv_tab_personal = Utils.findRequiredViewAsType(source, R.id.tv_tab_personal, "field 'tv_tab_personal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_course, "method 'bkOnClick'");
    view2131296811 = view;
    // The debouncing listener drops rapid repeat clicks before handing the view to bkOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_study, "method 'bkOnClick'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_personal, "method 'bkOnClick'");
    view2131296812 = view;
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
    MainActivity target = this.target;
    // Guards against a second unbind after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.voice_player = null;
    target.lav_tab_course = null;
    target.tv_tab_course = null;
    target.lav_tab_study = null;
    target.tv_tab_study = null;
    target.lav_tab_personal = null;
    target.tv_tab_personal = null;

    // Clears the click listeners so the tab views stop holding references that lead back to the
    // activity.
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
  }
}
