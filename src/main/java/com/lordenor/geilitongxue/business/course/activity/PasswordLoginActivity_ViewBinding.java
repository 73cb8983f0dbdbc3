/*
 * Binds PasswordLoginActivity's views and clicks the Butter Knife way. The constructor finds each
 * required view under the source root, assigns it to the activity's field and gives each clickable
 * view a debounced listener that calls bkOnClick. Every clickable view is also kept in a private
 * field of this class, so unbind can null the activity's fields and detach each listener. A second
 * unbind throws.
 */
package com.lordenor.geilitongxue.business.course.activity;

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

public class PasswordLoginActivity_ViewBinding implements Unbinder {

    private PasswordLoginActivity target;

    @UiThread
    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole content the
        // activity set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string only goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'bkOnClick'");
        // castView checks the view's type and fails with the field description if it doesn't
        // match.
        target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
        countryCodeView = view;
        // Butter Knife's debouncing listener drops clicks that arrive while a previous click is
        // still being handled, so a rapid double tap on login reaches bkOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bkOnClick(p0);
            }
        });
        // The text fields have no click binding, so they are looked up and cast in one call and
        // are not kept for unbind.
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_mobile, "field 'iv_delete_mobile' and method 'bkOnClick'");
        target.iv_delete_mobile = Utils.castView(view, R.id.iv_delete_mobile, "field 'iv_delete_mobile'", ImageView.class);
        deleteMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bkOnClick(p0);
            }
        });
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_password, "field 'iv_delete_password' and method 'bkOnClick'");
        target.iv_delete_password = Utils.castView(view, R.id.iv_delete_password, "field 'iv_delete_password'", ImageView.class);
        deletePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bkOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_hide_password, "field 'iv_show_hide_password' and method 'bkOnClick'");
        target.iv_show_hide_password = Utils.castView(view, R.id.iv_show_hide_password, "field 'iv_show_hide_password'", ImageView.class);
        showHidePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bkOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'bkOnClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bkOnClick(p0);
            }
        });
        // The forget-password view has only a method binding: no activity field is set, and it is
        // kept here solely to detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'bkOnClick'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bkOnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PasswordLoginActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so calls such as changedInputValidState
        // would throw if they ran after unbind.
        target.tv_country_code = null;
        target.et_mobile = null;
        target.iv_delete_mobile = null;
        target.et_password = null;
        target.iv_delete_password = null;
        target.iv_show_hide_password = null;
        target.tv_login = null;

        // Detaching the listeners drops their references to the activity through target.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;

        deleteMobileView.setOnClickListener(null);
        deleteMobileView = null;

        deletePasswordView.setOnClickListener(null);
        deletePasswordView = null;

        showHidePasswordView.setOnClickListener(null);
        showHidePasswordView = null;

        loginView.setOnClickListener(null);
        loginView = null;

        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }

    private View countryCodeView;
    private View forgetPasswordView;
    private View loginView;
    private View deleteMobileView;
    private View deletePasswordView;
    private View showHidePasswordView;
}
