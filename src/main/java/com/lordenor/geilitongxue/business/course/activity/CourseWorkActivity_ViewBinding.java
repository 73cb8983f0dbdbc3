/*
 * Looks up the views of CourseWorkActivity's layout, stores them in the activity's fields, and
 * sends clicks on the previous, next and answer-questions buttons to the activity's bkOnClick. The
 * constructor does all the lookups and wiring in one pass, so the activity's fields are only
 * usable after it runs. unbind reverses this: it clears every field and detaches the three click
 * listeners, and it may be called only once.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class CourseWorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is nulled by unbind, and unbind uses that null to
   * detect a second call.
   */
  private CourseWorkActivity target;

  /**
   * Views that got click listeners are kept here so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View tvPreviousView;

  private View tvNextView;

  private View tvAnswerQuestionsView;

  /**
   * Searches from the window's decor view, so every id in the activity's content can be found.
   */
  @UiThread
  public CourseWorkActivity_ViewBinding(CourseWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWorkActivity_ViewBinding(final CourseWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // description names the field in that error.
    target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
    target.tv_work_index = Utils.findRequiredViewAsType(source, R.id.tv_work_index, "field 'tv_work_index'", TextView.class);
    target.tv_work_subject = Utils.findRequiredViewAsType(source, R.id.tv_work_subject, "field 'tv_work_subject'", TextView.class);
    target.ll_answer_questions = Utils.findRequiredViewAsType(source, R.id.ll_answer_questions, "field 'll_answer_questions'", LinearLayout.class);
    target.et_answer_questions = Utils.findRequiredViewAsType(source, R.id.et_answer_questions, "field 'et_answer_questions'", EditText.class);
    target.tv_answer_length = Utils.findRequiredViewAsType(source, R.id.tv_answer_length, "field 'tv_answer_length'", TextView.class);
    target.rl_answer_option = Utils.findRequiredViewAsType(source, R.id.rl_answer_option, "field 'rl_answer_option'", RecyclerView.class);
    target.ll_reference_answer = Utils.findRequiredViewAsType(source, R.id.ll_reference_answer, "field 'll_reference_answer'", LinearLayout.class);
    target.tv_option_answer = Utils.findRequiredViewAsType(source, R.id.tv_option_answer, "field 'tv_option_answer'", TextView.class);
    target.tv_reference_answer = Utils.findRequiredViewAsType(source, R.id.tv_reference_answer, "field 'tv_reference_answer'", TextView.class);
    // Clickable views are found once. The same view is cast into the field, remembered for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tv_previous' and method 'bkOnClick'");
    target.tv_previous = Utils.castView(view, R.id.tv_previous, "field 'tv_previous'", TextView.class);
    tvPreviousView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // clicking. All three buttons share bkOnClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'bkOnClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bkOnClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_questions, "field 'tv_answer_questions' and method 'bkOnClick'");
    target.tv_answer_questions = Utils.castView(view, R.id.tv_answer_questions, "field 'tv_answer_questions'", TextView.class);
    tvAnswerQuestionsView = view;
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
    CourseWorkActivity target = this.target;
    // A second call fails here instead of running into null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_work_type = null;
    target.tv_work_index = null;
    target.tv_work_subject = null;
    target.ll_answer_questions = null;
    target.et_answer_questions = null;
    target.tv_answer_length = null;
    target.rl_answer_option = null;
    target.ll_reference_answer = null;
    target.tv_option_answer = null;
    target.tv_reference_answer = null;
    target.tv_previous = null;
    target.tv_next = null;
    target.ll_bottom = null;
    target.tv_answer_questions = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvAnswerQuestionsView.setOnClickListener(null);
    tvAnswerQuestionsView = null;
  }
}
