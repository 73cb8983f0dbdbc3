/*
 * Binds rows for the user's coupon list, where a single status code set by setType decides how
 * every row looks. convert fills in amount, threshold, name, validity and scope. It then posts a
 * check that runs after layout and collapses a long scope to one line with an arrow that toggles
 * it. Unused coupons show a use button that posts an event and closes two screens; other statuses
 * hide the button and show a stamp image. Any exception during binding is printed, and the row
 * stays as far as it got.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.activity.NotificationActivity;
import com.lordenor.geilitongxue.business.personal.bean.MyCouponList;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

/**
 * 优惠券列表的适配器
 */
public class CouponListAdapter extends BaseQuickAdapter<MyCouponList.UserCouponListBean, BaseViewHolder> {
    /**
     * One flag is shared by every row, so each tap on a row's arrow first reads that row's own
     * state into it.
     */
    private boolean isClose = true;
    /**
     * 0 is unused and gets the use button. 1, 2 and 99 (the tabs' statuses) each get their own
     * stamp image. Any other value gets the disabled style with no stamp set.
     */
    private int mType;
    /**
     * The screen that the use button closes.
     */
    private Activity mActivity;

    public CouponListAdapter(Activity activity) {
        super(R.layout.item_coupon_list);
        mActivity = activity;
    }

    /**
     * Only stores the code; rows already bound keep their old look until they are rebound, so the
     * caller must refresh the list.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyCouponList.UserCouponListBean item) {
        try {
            if (item != null) {
                if (item.disciuntsType == 1) {//代金券
                    // Voucher: the amount is shown in yuan.
                    helper.setText(R.id.icl_coupon_price_tv, StoreUtils.formatDouble(item.disciunts) + "元");
                } else {//折扣券
                    // Discount: the stored rate is multiplied by ten, so 0.85 becomes 8.5 before
                    // rounding to two places, and then "折" is appended.
                    helper.setText(R.id.icl_coupon_price_tv, StoreUtils.round(item.disciunts * 10, 2) + "折");
                }
                helper.setText(R.id.icl_coupon_threshold_tv, "满" + StoreUtils.subZeroAndDot(item.conditions) + "元可用");
                helper.setText(R.id.icl_coupon_name_tv, item.couponName);
                helper.setText(R.id.icl_indate_tv, item.validTime);
                helper.setText(R.id.icl_coupon_rule_tv, item.couponScope);
                final TextView ijscRuleTv = helper.getView(R.id.icl_coupon_rule_tv);
                // Set to multi-line first so the posted check counts all of the scope's lines.
                ijscRuleTv.setSingleLine(false);
                // The line count is known only after layout, hence the post. With one line the
                // arrow is hidden; with more, the arrow is shown and the text shrinks to one line.
                ijscRuleTv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ijscRuleTv.getLineCount() <= 1) {
                            //设置指示向下的图标不可见
                            helper.setGone(R.id.icl_rule_iv, false);
                        } else {
                            //设置指示向下的图标可见
                            helper.setGone(R.id.icl_rule_iv, true);
                            helper.setImageResource(R.id.icl_rule_iv, R.drawable.course_close);
                            //设置其为一行
                            ijscRuleTv.setSingleLine(true);
                        }
                    }
                });
                helper.setOnClickListener(R.id.icl_rule_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setSingleLine(true) caps max lines at 1, so this reads whether this row
                        // is currently collapsed.
                        isClose = ijscRuleTv.getMaxLines() == 1;
                        if (isClose) {
                            helper.setImageResource(R.id.icl_rule_iv, R.drawable.course_shut);
                            ijscRuleTv.setSingleLine(false);
                        } else {
                            helper.setImageResource(R.id.icl_rule_iv, R.drawable.course_close);
                            ijscRuleTv.setSingleLine(true);
                        }
                        // After the flip, the flag is false when the row was just expanded and
                        // true when it was just collapsed.
                        isClose = !isClose;
                    }
                });
                helper.setOnClickListener(R.id.icl_immediate_use_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Event code 26 is sent before NotificationActivity and the host activity
                        // are finished.
                        EventBusUtils.sendEvent(new BaseEventBus<>(26));
                        ActivityUtils.finishActivity(NotificationActivity.class);
                        mActivity.finish();
                    }
                });
                // Button text, color and background are reset on each bind because recycled views
                // keep their earlier state.
                helper.setText(R.id.icl_immediate_use_tv, "立即使用");
                helper.setTextColor(R.id.icl_immediate_use_tv, UiUtils.getColor(R.color.cffbe48));
                helper.setBackgroundRes(R.id.icl_immediate_use_tv, R.drawable.stroke_cffbe48_corners_8px);
                if (mType == 0) {//未使用
                    helper.setGone(R.id.icl_bg_iv, false);
                    helper.setGone(R.id.icl_immediate_use_tv, true);
                    helper.setTextColor(R.id.icl_coupon_price_tv, UiUtils.getColor(R.color.cd0021b));
                } else {//不可用时将背景图片修改一下
                    helper.setGone(R.id.icl_bg_iv, true);
                    helper.setGone(R.id.icl_immediate_use_tv, false);
                    helper.setTextColor(R.id.icl_coupon_price_tv, UiUtils.getColor(R.color.c999999));
                    if (mType == 2) {
                        helper.setImageResource(R.id.icl_bg_iv, R.drawable.discount_freess);
                    } else if (mType == 1) {//已使用
                        helper.setImageResource(R.id.icl_bg_iv, R.drawable.discount_alreadyuse);
                    } else if (mType == 99) {
                        helper.setImageResource(R.id.icl_bg_iv, R.drawable.discount_over);
                    }
                }
                FrameLayout iclFl = helper.getView(R.id.icl_fl);
                // Only the last row gets the x24 bottom padding; every other row is reset to zero
                // for the same recycling reason.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    iclFl.setPadding(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.x24));
                } else {
                    iclFl.setPadding(0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
