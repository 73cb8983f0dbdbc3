/*
 * Binds SetNewPasswordActivity's two password inputs, the login_in text and four icons: a clear
 * icon and a visibility toggle for each input. The icons are stored on the activity and also
 * forward taps to its OnClick method (capital O), which must tell the four apart by view id. The
 * inputs and login_in get no listener here. unbind nulls all seven fields, removes the four
 * listeners and may run only once.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

/**
 * Binds the two password fields, their clear and show icons (routed to OnClick) and the confirm text.
 */
public class SetNewPasswordActivity_ViewBinding implements Unbinder {
    private SetNewPasswordActivity target;

    /**
     * One reference per icon that has a listener, so unbind can still clear it after the
     * activity's own fields are nulled.
     */
    private View mIvConfirmDeleteView;
    private View mIvNewDeleteView;
    private View mImNewVisibleInvisibleView;
    private View mImConfirmVisibleInvisibleView;

    @UiThread
    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
        // Looks up ids from the decor view, so it must follow setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Plain field bindings: a missing id or a view of another class throws at once, naming the
        // field.
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
        target.et_affirm_password = Utils.findRequiredViewAsType(source, R.id.et_affirm_password, "field 'et_affirm_password'", EditText.class);
        target.login_in = Utils.findRequiredViewAsType(source, R.id.login_in, "field 'login_in'", TextView.class);
        // For each icon the view is found once, cast to ImageView for the field, remembered, then
        // given the listener, so the field and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.iv_confirm_delete, "field 'iv_confirm_delete' and method 'OnClick'");
        target.iv_confirm_delete = Utils.castView(view, R.id.iv_confirm_delete, "field 'iv_confirm_delete'", ImageView.class);
        mIvConfirmDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the activity's OnClick; renaming that method means changing all four
                // listeners.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_new_delete, "field 'iv_new_delete' and method 'OnClick'");
        target.iv_new_delete = Utils.castView(view, R.id.iv_new_delete, "field 'iv_new_delete'", ImageView.class);
        mIvNewDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_new_visible_invisible, "field 'im_new_visible_invisible' and method 'OnClick'");
        target.im_new_visible_invisible = Utils.castView(view, R.id.im_new_visible_invisible, "field 'im_new_visible_invisible'", ImageView.class);
        mImNewVisibleInvisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_confirm_visible_invisible, "field 'im_confirm_visible_invisible' and method 'OnClick'");
        target.im_confirm_visible_invisible = Utils.castView(view, R.id.im_confirm_visible_invisible, "field 'im_confirm_visible_invisible'", ImageView.class);
        mImConfirmVisibleInvisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetNewPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeat unbind throw rather than run twice.
        this.target = null;

        // All seven activity fields are cleared, including the four icons that were also click
        // targets.
        target.iv_new_delete = null;
        target.et_new_password = null;
        target.et_affirm_password = null;
        target.iv_confirm_delete = null;
        target.login_in = null;
        target.im_new_visible_invisible = null;
        target.im_confirm_visible_invisible = null;

        // The listeners hold the activity, so each is detached before the reference to its view is
        // dropped.
        mIvConfirmDeleteView.setOnClickListener(null);
        mIvConfirmDeleteView = null;
        mIvNewDeleteView.setOnClickListener(null);
        mIvNewDeleteView = null;
        mImNewVisibleInvisibleView.setOnClickListener(null);
        mImNewVisibleInvisibleView = null;
        mImConfirmVisibleInvisibleView.setOnClickListener(null);
        mImConfirmVisibleInvisibleView = null;
    }
}
