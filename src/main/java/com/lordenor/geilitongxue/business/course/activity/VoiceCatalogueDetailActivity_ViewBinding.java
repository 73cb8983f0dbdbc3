/*
 * Binds the voice catalogue detail screen's layout to its activity. The constructor resolves each
 * required view by id and writes it into the matching activity field. It also hooks debounced
 * click listeners for the playback and navigation buttons, and all of them call the activity's
 * single bkOnClick. unbind must run at most once after construction; it nulls the fields and
 * detaches the listeners.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BaseStateLayout;
import com.lordenor.geilitongxue.common.widget.BaseWebView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class VoiceCatalogueDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a repeated call.
   */
  private VoiceCatalogueDetailActivity target;

  /**
   * Views with click handlers, kept so unbind can remove the listeners. iv_back, iv_previous and
   * iv_next exist only here, because the activity has no field for them.
   */
  private View ivPlayPauseView;
  private View ivSpeedMultipleView;
  private View ivPlayerMoreView;
  private View ivNegativeView;
  private View ivBackView;
  private View ivPreviousView;
  private View ivNextView;

  @UiThread
  public VoiceCatalogueDetailActivity_ViewBinding(VoiceCatalogueDetailActivity target) {
    // Uses the activity window's decor view as the lookup root, so this call must come after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceCatalogueDetailActivity_ViewBinding(final VoiceCatalogueDetailActivity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup, cast and listener attachment, so all three apply
    // to the same instance.
    View view;
    target.rg_chapter = Utils.findRequiredViewAsType(source, R.id.rg_chapter, "field 'rg_chapter'", RadioGroup.class);
    target.rb_lecture = Utils.findRequiredViewAsType(source, R.id.rb_lecture, "field 'rb_lecture'", RadioButton.class);
    target.rb_ppt = Utils.findRequiredViewAsType(source, R.id.rb_ppt, "field 'rb_ppt'", RadioButton.class);
    target.sliding_up_panel = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel, "field 'sliding_up_panel'", SlidingUpPanelLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BaseWebView.class);
    // The view is found untyped first, then cast to ImageView; a wrong view type in the layout
    // throws and names iv_play_pause.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'bkOnClick'");
    target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    ivPlayPauseView = view;
    // All listeners here route to bkOnClick with the clicked view. The debounced base class drops
    // clicks until its reset, posted to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed_multiple, "field 'iv_speed_multiple' and method 'bkOnClick'");
    target.iv_speed_multiple = Utils.castView(view, R.id.iv_speed_multiple, "field 'iv_speed_multiple'", ImageView.class);
    ivSpeedMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_player_more, "field 'iv_player_more' and method 'bkOnClick'");
    target.iv_player_more = Utils.castView(view, R.id.iv_player_more, "field 'iv_player_more'", ImageView.class);
    ivPlayerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // These views are only stored. No listener for the seek bar or chapter list is attached in
    // this binding.
    target.iv_open_chapter = Utils.findRequiredViewAsType(source, R.id.iv_open_chapter, "field 'iv_open_chapter'", ImageView.class);
    target.tv_current_progress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tv_current_progress'", TextView.class);
    target.sb_play_progress = Utils.findRequiredViewAsType(source, R.id.sb_play_progress, "field 'sb_play_progress'", SeekBar.class);
    target.tv_count_progress = Utils.findRequiredViewAsType(source, R.id.tv_count_progress, "field 'tv_count_progress'", TextView.class);
    target.rv_chapter = Utils.findRequiredViewAsType(source, R.id.rv_chapter, "field 'rv_chapter'", RecyclerView.class);
    target.ll_play_bottom = Utils.findRequiredViewAsType(source, R.id.ll_play_bottom, "field 'll_play_bottom'", LinearLayout.class);
    target.state_layout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'state_layout'", BaseStateLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_negative, "field 'iv_negative' and method 'bkOnClick'");
    target.iv_negative = Utils.castView(view, R.id.iv_negative, "field 'iv_negative'", ImageView.class);
    ivNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    // Listener-only binding: a missing iv_back still throws, and the error message names the
    // handler method instead of a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'bkOnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'bkOnClick'");
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'bkOnClick'");
    ivNextView = view;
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
    VoiceCatalogueDetailActivity target = this.target;
    // Fails fast on a second unbind, before any listener view, already nulled by the first call,
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views from the bound layout.
    target.rg_chapter = null;
    target.rb_lecture = null;
    target.rb_ppt = null;
    target.sliding_up_panel = null;
    target.webview = null;
    target.iv_play_pause = null;
    target.iv_speed_multiple = null;
    target.iv_player_more = null;
    target.iv_open_chapter = null;
    target.tv_current_progress = null;
    target.sb_play_progress = null;
    target.tv_count_progress = null;
    target.rv_chapter = null;
    target.ll_play_bottom = null;
    target.state_layout = null;
    target.iv_negative = null;

    // Each clickable view drops its listener, and with it the captured activity. All seven
    // references are non-null here because the constructor throws before completing if any lookup
    // fails.
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    ivSpeedMultipleView.setOnClickListener(null);
    ivSpeedMultipleView = null;
    ivPlayerMoreView.setOnClickListener(null);
    ivPlayerMoreView = null;
    ivNegativeView.setOnClickListener(null);
    ivNegativeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
