/*
 * Wires VideoIntroductionFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's matching field and routes clicks on seven views to bkOnClick.
 * Every view that got a listener is also kept in a private field here, so unbind can detach each
 * listener and clear all fields on both sides. A binder works once: after unbind it refuses a
 * second call.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class VideoIntroductionFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; null after unbind, which is how a repeated unbind is detected.
     */
    private VideoIntroductionFragment target;

    /**
     * Each of these view fields holds a view whose click listener this binder set, kept only so
     * unbind can detach it.
     */
    private View tv_expand_view;

    private View tv_choiceness_work_view;

    private View iv_send_friends_view;

    private View tv_copyright_agreement_view;

    private View tv_leave_message_view;

    private View iv_course_cache_view;

    private View iv_course_share_view;

    @UiThread public VideoIntroductionFragment_ViewBinding(VideoIntroductionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
        // layout that drops or retypes a view fails here at bind time, not later on first use.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
        target.tv_chapter_name = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tv_chapter_name'", TextView.class);
        target.iv_lecturer_name = Utils.findRequiredViewAsType(source, R.id.iv_lecturer_name, "field 'iv_lecturer_name'", ImageView.class);
        target.tv_lecturer_name = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_name, "field 'tv_lecturer_name'", TextView.class);
        target.tv_lecturer_introduce = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_introduce, "field 'tv_lecturer_introduce'",
                TextView.class);
        // Views that are both fields and click targets are found once as View, cast for the
        // fragment field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tv_expand' and method 'bkOnClick'");
        target.tv_expand = Utils.castView(view, R.id.tv_expand, "field 'tv_expand'", TextView.class);
        tv_expand_view = view;
        // The debouncing listener ignores a further click that comes before the current one has
        // been handled, so a quick double tap runs bkOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
        target.rl_choiceness = Utils.findRequiredViewAsType(source, R.id.rl_choiceness, "field 'rl_choiceness'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_choiceness_work, "field 'tv_choiceness_work' and method 'bkOnClick'");
        target.tv_choiceness_work = Utils.castView(view, R.id.tv_choiceness_work, "field 'tv_choiceness_work'", TextView.class);
        tv_choiceness_work_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
        target.recycler_choiceness = Utils.findRequiredViewAsType(source, R.id.recycler_choiceness, "field 'recycler_choiceness'",
                RecyclerView.class);
        target.wb_course_introduce = Utils.findRequiredViewAsType(source, R.id.wb_course_introduce, "field 'wb_course_introduce'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_send_friends, "field 'iv_send_friends' and method 'bkOnClick'");
        target.iv_send_friends = Utils.castView(view, R.id.iv_send_friends, "field 'iv_send_friends'", ImageView.class);
        iv_send_friends_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
        target.ll_copyright_agreement = Utils.findRequiredViewAsType(source, R.id.ll_copyright_agreement, "field 'll_copyright_agreement'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_copyright_agreement, "field 'tv_copyright_agreement' and method 'bkOnClick'");
        target.tv_copyright_agreement = Utils.castView(view, R.id.tv_copyright_agreement, "field 'tv_copyright_agreement'", TextView.class);
        tv_copyright_agreement_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
        // These three views have no field in the fragment; they are looked up only to attach the
        // click handler, and a missing id still throws.
        view = Utils.findRequiredView(source, R.id.tv_leave_message, "method 'bkOnClick'");
        tv_leave_message_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_cache, "method 'bkOnClick'");
        iv_course_cache_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_share, "method 'bkOnClick'");
        iv_course_share_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.bkOnClick(clickedView);
            }
        });
    }

    @Override @CallSuper public void unbind() {
        VideoIntroductionFragment target = this.target;
        // A second unbind throws IllegalStateException, because target is cleared just below on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field in the fragment so it keeps no reference into the destroyed view
        // tree.
        target.scroll_view = null;
        target.tv_course_name = null;
        target.tv_chapter_name = null;
        target.iv_lecturer_name = null;
        target.tv_lecturer_name = null;
        target.tv_lecturer_introduce = null;
        target.tv_expand = null;
        target.rl_choiceness = null;
        target.tv_choiceness_work = null;
        target.recycler_choiceness = null;
        target.wb_course_introduce = null;
        target.iv_send_friends = null;
        target.ll_copyright_agreement = null;
        target.tv_copyright_agreement = null;

        // Clearing each listener drops the anonymous listener's reference back to the fragment,
        // then the stored view is released.
        tv_expand_view.setOnClickListener(null);
        tv_expand_view = null;
        tv_choiceness_work_view.setOnClickListener(null);
        tv_choiceness_work_view = null;
        iv_send_friends_view.setOnClickListener(null);
        iv_send_friends_view = null;
        tv_copyright_agreement_view.setOnClickListener(null);
        tv_copyright_agreement_view = null;
        tv_leave_message_view.setOnClickListener(null);
        tv_leave_message_view = null;
        iv_course_cache_view.setOnClickListener(null);
        iv_course_cache_view = null;
        iv_course_share_view.setOnClickListener(null);
        iv_course_share_view = null;
    }
}
