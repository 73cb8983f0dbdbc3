/*
 * Fills AccountBindActivity's mobile field and routes taps on the password and number rows to its
 * onClick, which must branch on view id. unbind clears the field, removes both listeners and
 * throws if run twice.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

/**
 * Binds the mobile number text and the two rows that open the password and number dialogs.
 */
public class AccountBindActivity_ViewBinding implements Unbinder {
    private AccountBindActivity target;

    /**
     * The two rows aren't fields on the activity, so these are the only handles unbind has for
     * detaching their listeners.
     */
    private View mWornChangePasswordView;
    private View mPhoneNumberView;

    @UiThread
    public AccountBindActivity_ViewBinding(AccountBindActivity target) {
        // Uses the decor view, so setContentView must already have run or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
        this.target = target;

        View view;
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.worn_change_password, "method 'onClick'");
        mWornChangePasswordView = view;
        // Debounced: a tap that arrives before the previous one is fully handled is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_number, "method 'onClick'");
        mPhoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_mobile = null;

        // The listeners capture target, so they are removed to stop the views from referring back
        // to the activity.
        mWornChangePasswordView.setOnClickListener(null);
        mWornChangePasswordView = null;
        mPhoneNumberView.setOnClickListener(null);
        mPhoneNumberView = null;
    }
}
