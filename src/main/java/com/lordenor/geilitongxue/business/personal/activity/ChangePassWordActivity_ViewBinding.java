/*
 * Attaches click listeners to the two password-change rows, both forwarding to
 * ChangePassWordActivity.onClick, and detaches them in unbind; no views are stored on the activity
 * itself.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

/**
 * Binds the two rows that start a password change, by code or by old password.
 */
public class ChangePassWordActivity_ViewBinding implements Unbinder {
    private ChangePassWordActivity target;

    /**
     * Kept only so unbind can reach the views whose listeners it must clear.
     */
    private View mAabUpdatePawIpView;
    private View mAabUpdatePawRlView;

    @UiThread
    public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
        // Looks up ids in the decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws at once with "method 'onClick'" in the message, so the layout must
        // contain both rows.
        view = Utils.findRequiredView(source, R.id.aab_update_paw_ip, "method 'onClick'");
        mAabUpdatePawIpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aab_update_paw_rl, "method 'onClick'");
        mAabUpdatePawRlView = view;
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
        ChangePassWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing both listeners is the whole teardown here, because the activity has no bound
        // fields.
        mAabUpdatePawIpView.setOnClickListener(null);
        mAabUpdatePawIpView = null;
        mAabUpdatePawRlView.setOnClickListener(null);
        mAabUpdatePawRlView = null;
    }
}
