/*
 * Connects PersonalFragment to its inflated views. The constructor looks up each id under source,
 * stores the views the fragment keeps as fields, and attaches listeners. Every entry's tap goes to
 * target.onClick and the avatar's long press goes to target.bkOnLongClick. unbind is the matching
 * teardown and may run once; afterwards the fragment holds no bound views and no view holds a
 * listener pointing back at it.
 */
package com.lordenor.geilitongxue.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the personal tab's header views, its entries (all routed to onClick) and the long press on the avatar.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the binding as already torn
     * down, which is how a second unbind is detected.
     */
    private PersonalFragment target;

    /**
     * One slot per view that gets a listener, kept so unbind can detach it; for rows the fragment
     * has no field for, such as the coupon or order rows, these are the binding's only references
     * to them.
     */
    private View mIvSetImageView;
    private View mIvSetImageTwoView;
    private View mIvMyNotificationView;
    private View mIvMyNotificationTwoView;
    private View mTvDiscountCouponView;
    private View mTvAboutUsImageView;
    private View mTvOffLineImageView;
    private View mTvMyServiceImageView;
    private View mTvHistoryRecordView;
    private View mTvMyOrderView;
    private View mTvHomeWorkRecordView;
    private View mTvMyClassView;
    private View mCvHeaderView;

    /**
     * Must run on the main thread once every id below exists under source. A missing id or a view
     * of the wrong class throws at once, with the quoted description in the message, so renaming a
     * layout id or a fragment field means changing this binding to match.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // Reused for each lookup so the listener is attached to the same view that was just
        // stored.
        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_my_title = Utils.findRequiredViewAsType(source, R.id.tv_my_title, "field 'tv_my_title'", TextView.class);
        target.sv_my_fragment = Utils.findRequiredViewAsType(source, R.id.sv_my_fragment, "field 'sv_my_fragment'", NestedScrollView.class);
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        // Each click-bound header icon is looked up once, cast for the field, remembered for
        // unbind, then given a listener; all four icons and all eight rows share target.onClick,
        // which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_set_image, "field 'iv_set_image' and method 'onClick'");
        target.iv_set_image = Utils.castView(view, R.id.iv_set_image, "field 'iv_set_image'", ImageView.class);
        mIvSetImageView = view;
        // ButterKnife's debouncing listener ignores taps that arrive before the current one has
        // been fully handled on the main thread, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_image_two, "field 'iv_set_image_two' and method 'onClick'");
        target.iv_set_image_two = Utils.castView(view, R.id.iv_set_image_two, "field 'iv_set_image_two'", ImageView.class);
        mIvSetImageTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_my_notification, "field 'iv_my_notification' and method 'onClick'");
        target.iv_my_notification = Utils.castView(view, R.id.iv_my_notification, "field 'iv_my_notification'", ImageView.class);
        mIvMyNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_my_notification_two, "field 'iv_my_notification_two' and method 'onClick'");
        target.iv_my_notification_two = Utils.castView(view, R.id.iv_my_notification_two, "field 'iv_my_notification_two'", ImageView.class);
        mIvMyNotificationTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rows from here on have no field on the fragment, so only a listener is attached and
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_discount_coupon, "method 'onClick'");
        mTvDiscountCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us_image, "method 'onClick'");
        mTvAboutUsImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_off_line_image, "method 'onClick'");
        mTvOffLineImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_service_image, "method 'onClick'");
        mTvMyServiceImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_record, "method 'onClick'");
        mTvHistoryRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
        mTvMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_work_record, "method 'onClick'");
        mTvHomeWorkRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_class, "method 'onClick'");
        mTvMyClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The avatar is both a field and a long-press target; it gets no click listener here.
        view = Utils.findRequiredView(source, R.id.cv_header, "field 'cv_header' and method 'bkOnLongClick'");
        target.cv_header = Utils.castView(view, R.id.cv_header, "field 'cv_header'", CircleImageView.class);
        mCvHeaderView = view;
        // Returning bkOnLongClick's result follows Android's rule: true consumes the long press so
        // no click follows it, and false lets normal handling continue.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.bkOnLongClick(p0);
            }
        });
    }

    /**
     * Teardown runs in three steps: clear target first so a repeat call hits the exception, null
     * the fragment's view fields, then detach every listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        // A second unbind stops here with an exception instead of failing on the view slots that
        // are already null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these stops the fragment from keeping the old view hierarchy reachable; any
        // fragment code that touches them after unbind will see null.
        target.iv_set_image = null;
        target.iv_set_image_two = null;
        target.iv_my_notification = null;
        target.iv_my_notification_two = null;
        target.cv_header = null;
        target.tv_title = null;
        target.tv_my_title = null;
        target.sv_my_fragment = null;
        target.ll_header = null;

        // Each anonymous listener captures target, so a listener left on a view would keep the
        // fragment reachable from it; the avatar's long-press listener is cleared the same way at
        // the end.
        mIvSetImageView.setOnClickListener(null);
        mIvSetImageView = null;
        mIvSetImageTwoView.setOnClickListener(null);
        mIvSetImageTwoView = null;
        mIvMyNotificationView.setOnClickListener(null);
        mIvMyNotificationView = null;
        mIvMyNotificationTwoView.setOnClickListener(null);
        mIvMyNotificationTwoView = null;
        mTvDiscountCouponView.setOnClickListener(null);
        mTvDiscountCouponView = null;
        mTvAboutUsImageView.setOnClickListener(null);
        mTvAboutUsImageView = null;
        mTvOffLineImageView.setOnClickListener(null);
        mTvOffLineImageView = null;
        mTvMyServiceImageView.setOnClickListener(null);
        mTvMyServiceImageView = null;
        mTvHistoryRecordView.setOnClickListener(null);
        mTvHistoryRecordView = null;
        mTvMyOrderView.setOnClickListener(null);
        mTvMyOrderView = null;
        mTvHomeWorkRecordView.setOnClickListener(null);
        mTvHomeWorkRecordView = null;
        mTvMyClassView.setOnClickListener(null);
        mTvMyClassView = null;
        mCvHeaderView.setOnLongClickListener(null);
        mCvHeaderView = null;
    }
}
