/*
 * Binds the coupons offered for a course order and lets the user pick at most one. convert draws
 * each row much like the plain coupon list, but here the styling comes from the item. Coupons with
 * useState 1 get the use button, which reads "已选择" when the item's isSelect is true; other states
 * get a disabled stamp. Tapping the button calls updateItem, which toggles isSelect in the shared
 * data list and keeps mSelectLists in step. It then redraws every row and passes the selection to
 * the registered SelectCouponCallBack.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程订单选择优惠券的适配器
 */

public class CouponSelectListAdapter extends BaseQuickAdapter<OrderInfoBean.UserCouponVoListBean, BaseViewHolder> {

    /**
     * 判断规则是否显示了
     */
    private boolean isClose = true;
    /**
     * Context from the constructor, used for the last row's padding dimension.
     */
    private Context mContext;
    /**
     * Optional; updateItem skips the report when it is null.
     */
    public SelectCouponCallBack mSelectCouponCallBack;
    /**
     * The same list given to the base adapter; updateItem writes isSelect flags into it by
     * position.
     */
    private List<OrderInfoBean.UserCouponVoListBean> mLists;
    /**
     * Holds the chosen coupon or nothing. It never has more than one entry, because every add
     * comes right after a clear whenever the list is not empty.
     */
    private List<OrderInfoBean.UserCouponVoListBean> mSelectLists = new ArrayList<>();

    /**
     * @param data 数据源
     */
    public CouponSelectListAdapter(Context context, @Nullable List<OrderInfoBean.UserCouponVoListBean> data) {
        super(R.layout.item_coupon_list, data);
        mContext = context;
        mLists = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfoBean.UserCouponVoListBean item) {
        try {
            if (item != null) {
                if (item.disciuntsType == 1) {//代金券
                    helper.setText(R.id.icl_coupon_price_tv, StoreUtils.formatDouble(item.disciunts) + "元");
                } else {//折扣券
                    helper.setText(R.id.icl_coupon_price_tv, StoreUtils.round(item.disciunts * 10, 2) + "折");
                }
                helper.setText(R.id.icl_coupon_threshold_tv, "满" + StoreUtils.subZeroAndDot(item.conditions) + "元可用");
                helper.setText(R.id.icl_coupon_name_tv, item.couponName);
                helper.setText(R.id.icl_indate_tv, item.validTime);
                final TextView ijscRuleTv = helper.getView(R.id.icl_coupon_rule_tv);
                ijscRuleTv.setSingleLine(false);
                // Resets the arrow to the collapsed icon before the scope text is measured,
                // because the posted check below only changes the arrow's visibility.
                helper.setImageResource(R.id.icl_rule_iv, R.drawable.course_close);
                helper.setText(R.id.icl_coupon_rule_tv, item.couponScope);
                ijscRuleTv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ijscRuleTv.getLineCount() <= 1) {
                            //设置指示向下的图标不可见
                            helper.setGone(R.id.icl_rule_iv, false);
                        } else {
                            //设置指示向下的图标可见
                            helper.setGone(R.id.icl_rule_iv, true);
                            //设置其为一行
                            ijscRuleTv.setSingleLine(true);
                        }
                    }
                });
                helper.setOnClickListener(R.id.icl_rule_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setSingleLine(true) caps max lines at 1, so a value of 1 means this row
                        // is collapsed and the tap expands it.
                        isClose = ijscRuleTv.getMaxLines() == 1;
                        if (isClose) {
                            helper.setImageResource(R.id.icl_rule_iv, R.drawable.course_shut);
                            ijscRuleTv.setSingleLine(false);
                        } else {
                            helper.setImageResource(R.id.icl_rule_iv, R.drawable.course_close);
                            ijscRuleTv.setSingleLine(true);
                        }
                        isClose = !isClose;
                    }
                });
                helper.setOnClickListener(R.id.icl_immediate_use_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coupons in any other state ignore taps.
                        if (item.useState == 1) {
                            updateItem(helper.getAdapterPosition());
                        }
                    }
                });
                // The label follows the item's isSelect flag, which updateItem sets.
                if (item.isSelect) {
                    helper.setText(R.id.icl_immediate_use_tv, "已选择");
                    helper.setTextColor(R.id.icl_immediate_use_tv, UiUtils.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.icl_immediate_use_tv, R.drawable.solid_ffbe48_corners_8px);
                } else {
                    helper.setText(R.id.icl_immediate_use_tv, "立即使用");
                    helper.setTextColor(R.id.icl_immediate_use_tv, UiUtils.getColor(R.color.cffbe48));
                    helper.setBackgroundRes(R.id.icl_immediate_use_tv, R.drawable.stroke_cffbe48_corners_8px);
                }
                if (item.useState == 1) {
                    helper.setGone(R.id.icl_bg_iv, false);
                    helper.setGone(R.id.icl_immediate_use_tv, true);
                    helper.setTextColor(R.id.icl_coupon_price_tv, UiUtils.getColor(R.color.cd0021b));
                } else {
                    helper.setGone(R.id.icl_bg_iv, true);
                    helper.setGone(R.id.icl_immediate_use_tv, false);
                    helper.setTextColor(R.id.icl_coupon_price_tv, UiUtils.getColor(R.color.c999999));
                    // Every state other than 1 gets the same disabled stamp.
                    helper.setImageResource(R.id.icl_bg_iv, R.drawable.discount_dis);
                }
                FrameLayout iclFl = helper.getView(R.id.icl_fl);
                // Only the last row gets the x24 bottom padding; other rows are reset because
                // recycled views keep their earlier padding.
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

    /**
     * 更新数据
     *
     * @param position
     */
    public void updateItem(int position) {
        // Example: with nothing chosen, tapping A adds A and marks it. Tapping B then clears the
        // list and every flag before adding B. Tapping B again empties the list, and the callback
        // receives an empty list. Any exception, such as a bad position, is swallowed, and neither
        // the redraw nor the callback runs.
        try {
            OrderInfoBean.UserCouponVoListBean item = getItem(position);
            boolean isSelect = item.isSelect;
            if (isSelect) {
                mSelectLists.clear();
                mLists.get(position).isSelect = false;
            } else {
                if (mSelectLists.size() > 0) {
                    mSelectLists.clear();
                    int len = mLists.size();
                    for (int i = 0; i < len; i++) {
                        mLists.get(i).isSelect = false;
                    }
                }
                mSelectLists.add(item);
                mLists.get(position).isSelect = true;
            }
            // The whole list is redrawn because the previously chosen row may be anywhere.
            notifyDataSetChanged();
            if (mSelectCouponCallBack != null) {
                mSelectCouponCallBack.onUpdate(mSelectLists);
            }
        } catch (Exception e) {

        }
    }

    public void setSelectCouponCallBack(SelectCouponCallBack selectCouponCallBack) {
        mSelectCouponCallBack = selectCouponCallBack;
    }

    /**
     * Receives mSelectLists itself after every change, holding zero or one coupon.
     */
    public interface SelectCouponCallBack {
        void onUpdate(List<OrderInfoBean.UserCouponVoListBean> array);
    }
}
