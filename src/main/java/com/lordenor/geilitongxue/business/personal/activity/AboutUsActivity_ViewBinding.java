/*
 * Looks up the about text, the agreement text and the QR image in AboutUsActivity's view tree and
 * stores them on the activity; unbind clears them again and may be called only once.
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

/**
 * Binds the about text, the user agreement link and the QR code image.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    /**
     * Binds against the window's decor view, so it must run after the activity has set its content
     * view.
     */
    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        target.tv_about_us = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
        target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
        target.iv_about_us_qr = Utils.findRequiredViewAsType(source, R.id.iv_about_us_qr, "field 'iv_about_us_qr'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_about_us = null;
        target.tv_user_agreement = null;
        target.iv_about_us_qr = null;
    }
}
