/*
 * Wires the order screen's views into an order activity's fields and routes clicks on four of them
 * to that activity's single onClick handler. The constructor looks up each view by id under the
 * given root, stores it in the target's matching field and, for the coupon price, WeChat row,
 * Alipay row and pay-now view, attaches a debouncing listener and keeps the view here. unbind()
 * must run at most once, after the bindings are made: it nulls the target's fields, then removes
 * the four listeners so those views stop reaching the activity.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

/**
 * 功能描述
 * <p>
 * place order activity  view binding
 */
public class PlaceOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(), so a null value marks bindings that are
     * already cleared.
     */
    private PlaceOrderActivity target;

    /**
     * Kept only so unbind() can remove the click listeners; the target's own fields are cleared
     * separately.
     */
    private View mApoCouponPriceTvView;
    private View mApoWxRlView;
    private View mApoAlipayRlView;
    private View mApoImmediatePaymentTvView;

    @UiThread
    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
        // Searches the whole window, so the activity's content view must already be set or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id under source, naming the quoted
        // field in the message, and also checks the view's type.
        target.mApoTitleTv = Utils.findRequiredViewAsType(source, R.id.apo_title_tv, "field 'mApoTitleTv'", TextView.class);
        target.mApoLineView = Utils.findRequiredView(source, R.id.apo_line_view, "field 'mApoLineView'");
        target.mApoRv = Utils.findRequiredViewAsType(source, R.id.apo_rv, "field 'mApoRv'", RecyclerView.class);
        // Looked up untyped first because the same View is needed three times: cast into the
        // target field, kept for unbind(), and given the listener.
        View view = Utils.findRequiredView(source, R.id.apo_coupon_price_tv, "field 'mApoCouponPriceTv' and method 'onClick'");
        target.mApoCouponPriceTv = Utils.castView(view, R.id.apo_coupon_price_tv, "field 'mApoCouponPriceTv'", TextView.class);
        mApoCouponPriceTvView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // one has been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views call the same target.onClick, which has to tell them
                // apart by v.getId().
                target.onClick(v);
            }
        });
        target.mApoCouponRl = Utils.findRequiredViewAsType(source, R.id.apo_coupon_rl, "field 'mApoCouponRl'", RelativeLayout.class);
        target.mApoPayAwayTv = Utils.findRequiredViewAsType(source, R.id.apo_pay_away_tv, "field 'mApoPayAwayTv'", TextView.class);
        target.mApoWxIv = Utils.findRequiredViewAsType(source, R.id.apo_wx_iv, "field 'mApoWxIv'", ImageView.class);
        // The local view variable is reused for each clickable view, so it must be stored in its
        // own field before being overwritten.
        view = Utils.findRequiredView(source, R.id.apo_wx_rl, "field 'mApoWxRl' and method 'onClick'");
        target.mApoWxRl = Utils.castView(view, R.id.apo_wx_rl, "field 'mApoWxRl'", RelativeLayout.class);
        mApoWxRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mApoAlipayIv = Utils.findRequiredViewAsType(source, R.id.apo_alipay_iv, "field 'mApoAlipayIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.apo_alipay_rl, "field 'mApoAlipayRl' and method 'onClick'");
        target.mApoAlipayRl = Utils.castView(view, R.id.apo_alipay_rl, "field 'mApoAlipayRl'", RelativeLayout.class);
        mApoAlipayRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mApoBottomPriceTipTv = Utils.findRequiredViewAsType(source, R.id.apo_bottom_price_tip_tv, "field 'mApoBottomPriceTipTv'", TextView.class);
        target.mApoBottomPriceTv = Utils.findRequiredViewAsType(source, R.id.apo_bottom_price_tv, "field 'mApoBottomPriceTv'", TextView.class);
        target.mApoBottomOriginalPriceTv = Utils.findRequiredViewAsType(source, R.id.apo_bottom_original_price_tv, "field 'mApoBottomOriginalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apo_immediate_payment_tv, "field 'mApoImmediatePaymentTv' and method 'onClick'");
        target.mApoImmediatePaymentTv = Utils.castView(view, R.id.apo_immediate_payment_tv, "field 'mApoImmediatePaymentTv'", TextView.class);
        mApoImmediatePaymentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mApoImmediatePaymentRl = Utils.findRequiredViewAsType(source, R.id.apo_immediate_payment_rl, "field 'mApoImmediatePaymentRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderActivity target = this.target;
        // A second unbind() call fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above holds even if a later step throws.
        this.target = null;

        target.mApoTitleTv = null;
        target.mApoLineView = null;
        target.mApoRv = null;
        target.mApoCouponPriceTv = null;
        target.mApoCouponRl = null;
        target.mApoPayAwayTv = null;
        target.mApoWxIv = null;
        target.mApoWxRl = null;
        target.mApoAlipayIv = null;
        target.mApoAlipayRl = null;
        target.mApoBottomPriceTipTv = null;
        target.mApoBottomPriceTv = null;
        target.mApoBottomOriginalPriceTv = null;
        target.mApoImmediatePaymentTv = null;
        target.mApoImmediatePaymentRl = null;

        // Removing the listener drops the anonymous class's reference to the activity, so a view
        // that outlives the screen no longer keeps the activity reachable.
        mApoCouponPriceTvView.setOnClickListener(null);
        mApoCouponPriceTvView = null;
        mApoWxRlView.setOnClickListener(null);
        mApoWxRlView = null;
        mApoAlipayRlView.setOnClickListener(null);
        mApoAlipayRlView = null;
        mApoImmediatePaymentTvView.setOnClickListener(null);
        mApoImmediatePaymentTvView = null;
    }
}
