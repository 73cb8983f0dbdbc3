/*
 * Assigns the five views of the course introduction screen to the activity's fields by resource
 * id, and unbind sets them back to null. Nothing here attaches listeners, so clearing the fields
 * and the target is all that unbind has to do.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.widget.BaseWebView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseIntroduceActivity_ViewBinding implements Unbinder {
  private CourseIntroduceActivity target;

  @UiThread
  public CourseIntroduceActivity_ViewBinding(CourseIntroduceActivity target) {
    // The search starts at the window's decor view, so this constructor needs the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseIntroduceActivity_ViewBinding(CourseIntroduceActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout, so all five fields are
    // non-null once this constructor returns.
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.iv_lecturer_header = Utils.findRequiredViewAsType(source, R.id.iv_lecturer_header, "field 'iv_lecturer_header'", CircleImageView.class);
    target.tv_lecturer_name = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_name, "field 'tv_lecturer_name'", TextView.class);
    target.tv_lecturer_introduce = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_introduce, "field 'tv_lecturer_introduce'", TextView.class);
    target.wb_product_introduce = Utils.findRequiredViewAsType(source, R.id.wb_product_introduce, "field 'wb_product_introduce'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceActivity target = this.target;
    // Fails on a repeated unbind because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_course_name = null;
    target.iv_lecturer_header = null;
    target.tv_lecturer_name = null;
    target.tv_lecturer_introduce = null;
    target.wb_product_introduce = null;
  }
}
