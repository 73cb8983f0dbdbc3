/*
 * Binds the coupon screen's asc_cb image as a clickable view that calls the activity's onClick,
 * plus its asc_rv list, looking both up by id under a root view. unbind() may run only once; it
 * clears both fields and removes the click listener.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

public class SelectCouponActivity_ViewBinding implements Unbinder {
    private SelectCouponActivity target;

    /**
     * Kept so unbind() can remove the listener set on asc_cb.
     */
    private View mAscCbView;

    @UiThread
    public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
        this.target = target;

        // Throws if asc_cb is missing under source; the same view is cast into the field, stored
        // above and given the listener.
        View view = Utils.findRequiredView(source, R.id.asc_cb, "field 'mAscCb' and method 'onClick'");
        target.mAscCb = Utils.castView(view, R.id.asc_cb, "field 'mAscCb'", ImageView.class);
        mAscCbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAscRv = Utils.findRequiredViewAsType(source, R.id.asc_rv, "field 'mAscRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCouponActivity target = this.target;
        // A repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAscCb = null;
        target.mAscRv = null;

        // Detaching the listener drops its reference to the activity.
        mAscCbView.setOnClickListener(null);
        mAscCbView = null;
    }
}
