/*
 * Connects a ClassInformationActivity to the views of its layout and later detaches them. The
 * constructor looks each view up by id under a root view, casts it to the field's type and writes
 * it into the activity's field. Unbind nulls those same fields and may run only once.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassInformationActivity_ViewBinding implements Unbinder {
  private ClassInformationActivity target;

  @UiThread
  public ClassInformationActivity_ViewBinding(ClassInformationActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassInformationActivity_ViewBinding(ClassInformationActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has another
    // type, so a missing layout element fails here at bind time rather than later as a null field.
    target.cv_header = Utils.findRequiredViewAsType(source, R.id.cv_header, "field 'cv_header'", CircleImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_studentId = Utils.findRequiredViewAsType(source, R.id.tv_studentId, "field 'tv_studentId'", TextView.class);
    target.tv_weixin_mobile = Utils.findRequiredViewAsType(source, R.id.tv_weixin_mobile, "field 'tv_weixin_mobile'", TextView.class);
    target.tv_copy_wechat_number = Utils.findRequiredViewAsType(source, R.id.tv_copy_wechat_number, "field 'tv_copy_wechat_number'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind call hit the check above.
    this.target = null;

    target.cv_header = null;
    target.tv_title = null;
    target.tv_class = null;
    target.tv_studentId = null;
    target.tv_weixin_mobile = null;
    target.tv_copy_wechat_number = null;
    target.tv_description = null;
    target.iv_qr_code = null;
  }
}
