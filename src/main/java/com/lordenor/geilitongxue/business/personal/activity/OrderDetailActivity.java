/*
 * Shows one order's details and offers actions that depend on its status: 0 is waiting for
 * payment, 1 is paid and 2 is closed. initData sends the intent's order number to the presenter,
 * which answers through setOrderDetailInfo; that method fills the views and stores the bean and
 * status that later clicks check. For a waiting order, operateCountDown fetches network time and
 * posts the remaining milliseconds through mHandler, which starts a TimeCount; its ticks rewrite
 * the hint and its finish asks the presenter to cancel. Cancel and delete results come back
 * through cancelOrder and deleteOrder, which post event 29 and then reload or close the page.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.ClipboardUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.adapter.OrderDetailListAdapter;
import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.mvp.OrderDetailContract;
import com.lordenor.geilitongxue.business.personal.mvp.OrderDetailPresenter;
import com.lordenor.geilitongxue.business.personal.utils.PersonalUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.DateUtils;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.HttpURLConnectionUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    @BindView(R.id.aod_coupon_price_tv)
    TextView mAodCouponPriceTv;
    @BindView(R.id.aod_coupon_rl)
    RelativeLayout mAodCouponRl;
    @BindView(R.id.aod_total_price_tv)
    TextView mAodTotalPriceTv;
    @BindView(R.id.aod_order_no_tv)
    TextView mAodOrderNoTv;
    @BindView(R.id.aod_order_time_tv)
    TextView mAodOrderTimeTv;
    @BindView(R.id.aod_pay_time_tip_tv)
    TextView mAodPayTimeTipTv;
    @BindView(R.id.aod_pay_time_tv)
    TextView mAodPayTimeTv;
    @BindView(R.id.aod_pay_away_tip_tv)
    TextView mAodPayAwayTipTv;
    @BindView(R.id.aod_pay_away_tv)
    TextView mAodPayAwayTv;
    @BindView(R.id.aod_success_iv)
    ImageView mAodSuccessIv;
    @BindView(R.id.aod_hint_tv)
    TextView mAodHintTv;
    @BindView(R.id.aod_look_course_tv)
    TextView mAodLookCourseTv;
    @BindView(R.id.aod_rv)
    RecyclerView mAodRv;
    @BindView(R.id.aod_order_status_rl)
    RelativeLayout mAodOrderStatusRl;
    @BindView(R.id.aod_left_tv)
    TextView mAodLeftTv;
    @BindView(R.id.aod_right_tv)
    TextView mAodRightTv;
    @BindView(R.id.aod_pay_status_tv)
    TextView mAodPayStatusTv;
    @BindView(R.id.aod_title_tv)
    TextView mAodTitleTv;
    @BindView(R.id.aod_line_view)
    View mAodLineView;
    @BindView(R.id.aod_order_line_view)
    View mAodOrderLineView;
    @BindView(R.id.aod_view)
    View mAodView;
    @BindView(R.id.aod_order_time_tip_tv)
    TextView mAodOrderTimeTipTv;
    @BindView(R.id.aod_order_no_tip_tv)
    TextView mAodOrderNoTipTv;
    @BindView(R.id.aod_copy_tv)
    TextView mAodCopyTv;

    /**
     * Message codes for mHandler: START_TIME_COUNT carries the remaining milliseconds in obj, and
     * OPERATE_TIME asks operateCountDown to fetch the network time again.
     */
    private static final int START_TIME_COUNT = 0x111;
    private static final int OPERATE_TIME = 0x222;
    /**
     * Set in presenter(); initData and every later request rely on it already being set.
     */
    private OrderDetailPresenter mPresenter;

    /**
     * Read from the intent extra "orderNo"; passed to every load, cancel and delete request and
     * copied by the copy button.
     */
    private String mOrderNo;
    /**
     * Bean from the last load whose orderInfo was non-null; while it is null the pay button does
     * nothing.
     */
    private OrderDetailBean mOrderDetailBean;
    /**
     * Status from the last successful load; it stays 0 until a load succeeds, and the click
     * branches and the status text check it.
     */
    private int mOrderStatus;
    private OrderDetailListAdapter mAdapter;
    /**
     * Countdown most recently started; it is cancelled after a successful cancel and in onDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Expire time of a waiting order, kept so an OPERATE_TIME retry can call operateCountDown
     * again with the same value.
     */
    private String mExpireTime;
    /**
     * Set on the first failed time fetch so that only one retry is posted while this activity
     * lives; it is never reset.
     */
    private boolean mIsRegain;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case START_TIME_COUNT:
                    try {
                        // obj holds a boxed long; the cast unboxes it, and the catch reports a
                        // wrong type instead of crashing.
                        if (msg.obj != null) {
                            long differTime = (long) msg.obj;
                            // Ticks once a second; for example, 90000 ms gives about 90 hint
                            // updates before onFinish.
                            mTimeCount = new TimeCount(differTime, 1000);
                            mTimeCount.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case OPERATE_TIME: // 再次请求服务器时间
                    operateCountDown(mExpireTime);
                    break;
            }
        }
    };

    @Override
    protected BasePresenter presenter() {
        // Every click handler and callback reaches the presenter through this field.
        mPresenter = new OrderDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        setStateLayout(StateLayout.STATE_SUCCESS);
        mNavigationView.setTitle("订单详情");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves mOrderNo null, and it is passed to the presenter as is.
        mOrderNo = getIntent().getStringExtra("orderNo");
        mPresenter.getOrderDetailInfo(mOrderNo);
    }

    @OnClick({R.id.aod_copy_tv, R.id.aod_left_tv, R.id.aod_right_tv, R.id.aod_look_course_tv})
    public void onClick(View v) {
        // The copy button's id is passed for every click, so all four buttons share one debounce
        // check.
        if (AntiShakeUtils.check(R.id.aod_copy_tv))
            return;
        switch (v.getId()) {
            case R.id.aod_copy_tv:
                ClipboardUtils.copyText(this, mOrderNo, "复制成功");
                break;
            case R.id.aod_left_tv: // 取消订单
                // Cancelling is offered only for a waiting order, and the request is sent only
                // after the user confirms the dialog.
                if (mOrderStatus == 0) {
                    GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提醒", "订单一旦取消，限时优惠可能一并失效不可恢复。确认取消？");
                    dialog.setConfirmTextColor(getResources().getColor(R.color.cffbe48));
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.cancelOrder(mOrderNo);
                        }
                    });
                    new XPopup.Builder(this).asCustom(dialog).show();
                }
                break;
            case R.id.aod_right_tv: // 去付款
                // The pay page needs the loaded bean, so nothing happens before the first
                // successful load.
                if (mOrderDetailBean == null)
                    return;
                if (mOrderStatus == 0) {
                    // Opens the order page with this order, the fixed code 502, the flag true and
                    // the loaded bean.
                    IntentUtils.enterIntoPlaceOrder(this, mOrderNo, 502, true, mOrderDetailBean);
                }
                break;
            case R.id.aod_look_course_tv: // 去学习 或者删除订单
                // A paid order posts event 28 and closes both the order list and this page; a
                // closed order asks before deleting.
                if(mOrderStatus == 1){ //完成
                    EventBusUtils.sendEvent(new BaseEventBus<>(28));
                    ActivityUtils.finishActivity(MyOrderActivity.class);
                    finish();
                }else if(mOrderStatus == 2){ // 关闭、取消订单
                    // 删除
                    GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提醒", "删除订单后不可恢复，确认删除？");
                    dialog.setConfirmTextColor(getResources().getColor(R.color.cffbe48));
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.deleteOrder(mOrderNo);
                        }
                    });
                    new XPopup.Builder(this).asCustom(dialog).show();
                }
                break;
        }
    }


    @Override
    public void onStateError() {
        mPresenter.getOrderDetailInfo(mOrderNo);
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getOrderDetailInfo(mOrderNo);
    }

    @Override
    public void setOrderDetailInfo(OrderDetailBean orderDetailInfo) {
        // A null response or a null orderInfo switches to the error layout and keeps the previous
        // bean and status.
        if (orderDetailInfo != null && orderDetailInfo.orderInfo != null) {
            mOrderDetailBean = orderDetailInfo;
            mOrderStatus = orderDetailInfo.orderInfo.orderStatus;
            // An unknown status gets empty text and matches none of the three blocks below, so the
            // status views keep whatever they showed before.
            mAodPayStatusTv.setText(getStatusContent(mOrderStatus));
            if (mOrderStatus == 1) { // 支付成功
                mAodSuccessIv.setImageResource(R.drawable.my_order_success);
                // Only "学习" and "我的课程" are highlighted; the dash between them is drawn in dark
                // grey.
                String hint = "请前往<font color ='#FFBE48'>学习</font><font color ='#333333'>-</font><font color ='#FFBE48'>我的课程</font>查看";
                mAodHintTv.setText(Html.fromHtml(hint));
                mAodLookCourseTv.setVisibility(View.VISIBLE);
                mAodLookCourseTv.setText("查看课程");
                mAodLookCourseTv.setTextColor(getResources().getColor(R.color.white));
                mAodLookCourseTv.setBackgroundColor(getResources().getColor(R.color.cfed243));
                mAodLeftTv.setVisibility(View.GONE);
                mAodRightTv.setVisibility(View.GONE);
            }
            if (mOrderStatus == 0) { // 待付款
                mAodSuccessIv.setImageResource(R.drawable.my_order_wait);
                mExpireTime = orderDetailInfo.orderInfo.expireTime;
                // Each load of a waiting order starts a new countdown from the stored expire time.
                operateCountDown(mExpireTime);
                mAodLookCourseTv.setVisibility(View.GONE);
                mAodLeftTv.setVisibility(View.VISIBLE);
                mAodLeftTv.setText("取消订单");
                mAodRightTv.setVisibility(View.VISIBLE);
                mAodRightTv.setText("去付款");
            }
            if (mOrderStatus == 2) { // 关闭
                mAodSuccessIv.setImageResource(R.drawable.my_order_fail);
                mAodHintTv.setText("若订单使用了优惠券，将退回原账户");
                mAodLookCourseTv.setVisibility(View.VISIBLE);
                mAodLookCourseTv.setText("删除订单");
                mAodLookCourseTv.setTextColor(getResources().getColor(R.color.c333333));
                mAodLookCourseTv.setBackgroundColor(getResources().getColor(R.color.cf8f8f8));
                mAodLeftTv.setVisibility(View.GONE);
                mAodRightTv.setVisibility(View.GONE);
            }

            // 优惠金额
            if (orderDetailInfo.couponAmount > 0) {
                mAodCouponRl.setVisibility(View.VISIBLE);
                mAodCouponPriceTv.setText("-" + StoreUtils.subZeroAndDot(StoreUtils.round(orderDetailInfo.couponAmount, 2)));
            } else {
                mAodCouponRl.setVisibility(View.GONE);
            }

            // 实付金额
            if (orderDetailInfo.orderInfo.payAmount <= 0) {
                orderDetailInfo.orderInfo.payAmount = 0.01;
            }
            mAodTotalPriceTv.setText(Html.fromHtml("<font color='#3E3E3E'>总计： </font>" + "¥ " + StoreUtils.formatDoubleData(orderDetailInfo.orderInfo.payAmount)));
            mAodOrderNoTv.setText(orderDetailInfo.orderInfo.orderNo);
            mAodOrderTimeTv.setText(orderDetailInfo.orderInfo.gmtCreate);
            // Paid orders show the pay time from gmtModified and the payment channel, closed
            // orders show gmtModified as the cancel time, and every other status hides both rows.
            if (mOrderStatus == 1) { // 已完成
                mAodPayTimeTipTv.setVisibility(View.VISIBLE);
                mAodPayTimeTv.setVisibility(View.VISIBLE);
                mAodPayTimeTipTv.setText("支付时间");
                mAodPayTimeTv.setText(orderDetailInfo.orderInfo.gmtModified);
                mAodPayAwayTipTv.setVisibility(View.VISIBLE);
                mAodPayAwayTv.setVisibility(View.VISIBLE);
                mAodPayAwayTv.setText(getPayAwayContent(orderDetailInfo.orderInfo.channel));
            } else if (mOrderStatus == 2) { // 关闭
                mAodPayTimeTipTv.setVisibility(View.VISIBLE);
                mAodPayTimeTv.setVisibility(View.VISIBLE);
                mAodPayTimeTipTv.setText("取消时间");
                mAodPayTimeTv.setText(orderDetailInfo.orderInfo.gmtModified);
                mAodPayAwayTipTv.setVisibility(View.GONE);
                mAodPayAwayTv.setVisibility(View.GONE);
            } else {
                mAodPayTimeTipTv.setVisibility(View.GONE);
                mAodPayTimeTv.setVisibility(View.GONE);
                mAodPayAwayTipTv.setVisibility(View.GONE);
                mAodPayAwayTv.setVisibility(View.GONE);
            }

            // The adapter is built once with the first load's orderType; later loads only swap the
            // product list, so a changed orderType is not applied.
            if (mAdapter == null) {
                mAdapter = new OrderDetailListAdapter(this, orderDetailInfo.orderInfo.orderType);
                mAdapter.setNewData(orderDetailInfo.orderInfo.orderProductList);
                mAodRv.setNestedScrollingEnabled(false);
                mAodRv.setLayoutManager(new LinearLayoutManager(this));
                mAodRv.setAdapter(mAdapter);
            } else {
                mAdapter.setNewData(orderDetailInfo.orderInfo.orderProductList);
            }
        } else {
            mStateLayout.setStateLayout(StateLayout.STATE_ERROR);
        }

    }

    @Override
    public void cancelOrder(boolean isSuccess) {
        // A failed cancel changes nothing; on success the reload redraws the page with the new
        // status and the countdown is stopped.
        if (isSuccess) {
            EventBusUtils.sendEvent(new BaseEventBus<>(29));
            if (mPresenter != null) {
                mPresenter.getOrderDetailInfo(mOrderNo);
                if (mTimeCount != null)
                    mTimeCount.cancel();
            }
        }
    }

    @Override
    public void deleteOrder(boolean isSuccess) {
        if(isSuccess){
            // After a successful delete this page closes, and event 29 is sent first so other
            // screens can react.
            EventBusUtils.sendEvent(new BaseEventBus<>(29));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and dropping queued messages keeps ticks and posted messages from
        // touching views after destroy.
        if (mTimeCount != null)
            mTimeCount.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * description:倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 61999 ms is formatted as 61 seconds.
            String remainTime = PersonalUtils.getCountDownInfo(millisUntilFinished / 1000);
            String hint = "剩余<font color ='#FFBE48'>" + remainTime + "</font>未支付将自动取消订单";
            mAodHintTv.setText(Html.fromHtml(hint));
        }

        @Override
        public void onFinish() {
            // Reaching zero cancels through the same presenter call as the cancel button, without
            // a confirmation dialog.
            if (mPresenter != null)
                mPresenter.cancelOrder(mOrderNo);
        }
    }

    /**
     * description:倒计时
     */
    private void operateCountDown(String expireTime) {
        // A null or empty expire time starts no countdown, so the hint text stays as it was.
        if (!TextUtils.isEmpty(expireTime)) {
            // One message is obtained up front and used by whichever callback branch posts it.
            Message message = mHandler.obtainMessage();
            // The parsed expire time is compared with the network time, so both are taken as the
            // same kind of millisecond timestamp.
            long remainTime = DateUtils.parseLong(expireTime);
            HttpURLConnectionUtils.getNetTime(new HttpURLConnectionUtils.TimeCallBack() {
                @Override
                public void onResponse(long time) {
                    // -1 and 0 count as no time and switch to the error layout; otherwise, for
                    // example, an expire time of 1000120000 minus a network time of 1000000000
                    // gives 120000 ms, a two-minute countdown, and an order already past its
                    // expiry posts nothing.
                    if (time != -1 && time != 0) {
                        long differTime = remainTime - time;
                        if (differTime > 0) {
                            message.what = START_TIME_COUNT;
                            message.obj = differTime;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        mStateLayout.setStateLayout(StateLayout.STATE_ERROR);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // The first failure posts one OPERATE_TIME retry; any later failure is
                    // ignored.
                    if (!mIsRegain) {
                        mIsRegain = true;
                        message.what = OPERATE_TIME;
                        mHandler.sendMessage(message);
                    }

                }
            });
        }
    }

    /**
     * Maps status codes 0, 1 and 2 to their labels; any other code gives an empty string.
     */
    private String getStatusContent(int orderStatus) {
        if (orderStatus == 1) {
            return "支付成功";
        } else if (orderStatus == 0) {
            return "等待支付";
        } else if (orderStatus == 2) {
            return "订单取消";
        }
        return "";
    }

    /**
     * The two alipay codes, the three wx codes and user_currency map to their labels; any other
     * channel, including null, gives an empty string.
     */
    private String getPayAwayContent(String channel){
        if ("alipay".equals(channel) || "alipay_wap".equals(channel)){
            return "支付宝";
        }else if ("wx".equals(channel) || "wx_pub".equals(channel) || "wx_wap".equals(channel)){
            return "微信";
        } else if ("user_currency".equals(channel)){
            return "账户余额";
        }
        return "";
    }

}
