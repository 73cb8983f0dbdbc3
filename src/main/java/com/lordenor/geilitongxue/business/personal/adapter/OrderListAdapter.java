/*
 * Shows the user's orders. Each row gets the creation time, a status label, the paid total, two
 * action buttons configured by status and a nested list of the order's products. Button taps go to
 * a callback registered through setClickCallBack, carrying the status, order number and current
 * position, so the host decides what happens. A tap on the row, or a finger lifted over the
 * product list, opens the order detail screen with the order number.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.activity.OrderDetailActivity;
import com.lordenor.geilitongxue.business.personal.bean.UserOrderListBean;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

public class OrderListAdapter extends BaseQuickAdapter<UserOrderListBean.OrderListBean,
        BaseViewHolder> {

    /**
     * Null until setClickCallBack is called; while null, taps on both buttons do nothing.
     */
    public ClickCallBack mClickCallBack;
    private Context mContext;

    public OrderListAdapter(Context context) {
        super(R.layout.item_order_list);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserOrderListBean.OrderListBean item) {
        if (item != null) {
            try {
                helper.setText(R.id.iol_order_time_tv, item.gmtCreate);//订单时间
                helper.setText(R.id.iol_order_status_tv, getStatus(item.orderStatus));//订单状态
                // The label keeps a fixed dark colour through inline HTML and is followed by a
                // yuan sign and the formatted pay amount.
                helper.setText(R.id.iol_total_price_tv,
                        Html.fromHtml("<font color='#3E3E3E'>总计：</font>¥ " +
                                StoreUtils.formatDoubleData(item.payAmount)));//合计金额
                // Status 0 shows both buttons, while 1 and 2 hide the left one and relabel the
                // right. The checks are separate ifs with no fallback, so a status outside 0 to 2
                // leaves the buttons as a recycled row last had them.
                if (item.orderStatus == 0) {
                    //待支付
                    helper.setGone(R.id.iol_left_tv, true);
                    helper.setText(R.id.iol_left_tv, "取消订单");
                    helper.setBackgroundRes(R.id.iol_left_tv, R.drawable.stroke_c666666_corners_8px);
                    helper.setTextColor(R.id.iol_left_tv, mContext.getResources().getColor(R.color.c666666));

                    helper.setGone(R.id.iol_right_tv, true);
                    helper.setText(R.id.iol_right_tv, "去付款");
                    helper.setBackgroundRes(R.id.iol_right_tv, R.drawable.solid_fed243_corners_8px);
                    helper.setTextColor(R.id.iol_right_tv, mContext.getResources().getColor(R.color.c333333));

                }
                if (item.orderStatus == 1) {
                    //已支付
                    helper.setGone(R.id.iol_left_tv, false);

                    helper.setGone(R.id.iol_right_tv, true);
                    helper.setText(R.id.iol_right_tv, "查看课程");
                    helper.setBackgroundRes(R.id.iol_right_tv, R.drawable.stroke_cffbe48_corners_8px);
                    helper.setTextColor(R.id.iol_right_tv, mContext.getResources().getColor(R.color.cffbe48));

                }
                if (item.orderStatus == 2) {
                    //已取消
                    helper.setGone(R.id.iol_left_tv, false);

                    helper.setGone(R.id.iol_right_tv, true);
                    helper.setText(R.id.iol_right_tv, "删除订单");
                    helper.setBackgroundRes(R.id.iol_right_tv, R.drawable.stroke_c666666_corners_8px);
                    helper.setTextColor(R.id.iol_right_tv, mContext.getResources().getColor(R.color.c666666));

                }
                RecyclerView rv = helper.getView(R.id.iol_course_rv);
                // A fresh inner adapter is built on every bind and given orderType, so products
                // hide their quantity when the order type is 1.
                OrderItemListAdapter itemListAdapter = new OrderItemListAdapter(mContext, item.orderType);
                itemListAdapter.setNewData(item.orderProductList);
                rv.setAdapter(itemListAdapter);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                // Nested scrolling is turned off so the inner list does not run its own
                // nested-scroll handling inside the outer list.
                rv.setNestedScrollingEnabled(false);


                helper.setOnClickListener(R.id.iol_left_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickCallBack != null) {
                            // The position is read at tap time rather than captured at bind time,
                            // so it reflects inserts and removals since; it can be
                            // RecyclerView.NO_POSITION while the row is being removed.
                            mClickCallBack.onLeft(item.orderStatus, item.orderNo, helper.getAdapterPosition());
                        }
                    }
                });
                helper.setOnClickListener(R.id.iol_right_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickCallBack != null) {
                            mClickCallBack.onRight(item.orderStatus, item.orderNo, helper.getAdapterPosition());
                        }
                    }
                });

                final RelativeLayout iolRl = helper.getView(R.id.iol_rl);
                helper.setOnClickListener(R.id.iol_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored context is cast to Activity here, so the adapter must be
                        // built with an Activity or this tap throws.
                        IntentUtils.startActivity((Activity) mContext, new Intent((Activity)
                                mContext, OrderDetailActivity.class).putExtra("orderNo", item.orderNo));
                    }
                });

                // The inner list would otherwise take touches over the products without opening
                // the order. On ACTION_UP the row's click is fired by hand, and returning false
                // lets the inner list still receive the event.
                helper.setOnTouchListener(R.id.iol_course_rv, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                            iolRl.performClick();
                        }
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to pending, paid and cancelled labels; any other status gives an empty
     * string.
     */
    private String getStatus(int status) {
        String orderStatus = "";
        if (status == 0) {
            orderStatus = "待支付";
        } else if (status == 1) {
            orderStatus = "已支付";
        } else if (status == 2) {
            orderStatus = "已取消";
        }
        return orderStatus;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    /**
     * Each tap carries the status because the same button means different actions per status: the
     * right button is the pay action at status 0 and the delete action at status 2.
     */
    public interface ClickCallBack {
        void onLeft(int status, String orderNo, int position);

        void onRight(int status, String orderNo, int position);
    }
}
