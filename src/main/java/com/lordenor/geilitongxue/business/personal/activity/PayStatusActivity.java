/*
 * Shows the result of paying for one order and drives the next steps from an integer pay status
 * read from the launching intent. For the awaiting-payment states it fetches network time and
 * compares it with the order's expiry. It then either starts a per-second countdown or switches to
 * the timeout view, and every one of these results is routed through a main-thread Handler. When
 * the countdown ends, the order is cancelled on the server. The two bottom buttons, the toolbar
 * icon and Back each act on the current status, and a new Pingpp payment reports back in
 * onActivityResult, which updates the status and redraws the screen.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.utils.PersonalUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.utils.DateUtils;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.HttpURLConnectionUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.PayResult;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.pingplusplus.android.Pingpp;

public class PayStatusActivity extends BaseActivity {
  @BindView(R.id.aps_bg_iv)
  ImageView mApsBgIv;
  @BindView(R.id.aps_pay_status_tv)
  TextView mApsPayStatusTv;
  @BindView(R.id.aps_hint_tv)
  TextView mApsHintTv;
  @BindView(R.id.aps_price_tv)
  TextView mApsPriceTv;
  @BindView(R.id.aps_left_tv)
  TextView mApsLeftTv;
  @BindView(R.id.aps_right_tv)
  TextView mApsRightTv;

  /**
   * Message codes for mHandler: start a countdown with the remaining milliseconds in obj, redraw
   * the screen for the current mPayStatus, or retry the time check.
   */
  private static final int START_TIME_COUNT = 0x111;
  private static final int REFRESH_VIEW = 0x222;
  private static final int OPERATE_TIME = 0x333;
  private String mOrderNo;
  /**
   * Current status. It is changed by the time check, the countdown, the payment result and network
   * failures, and it is read by every click handler before acting.
   */
  private int mPayStatus;
  /**
   * Launch type; only the value 503 is singled out, in rightClick.
   */
  private int mType;
  /**
   * Set after the first failed network-time request, so that a second failure ends in status 5
   * instead of another retry.
   */
  private boolean mIsRegain;
  /**
   * Filled from the "orderCreateTime" extra. operateCountDown treats its parsed value as the
   * moment the unpaid order expires.
   */
  private String mExpireTime;
  /**
   * Charge string from the intent, passed unchanged to Pingpp.createPayment when the user pays
   * again.
   */
  private String mCharge;
  /**
   * Only the latest countdown is kept. A new START_TIME_COUNT cancels the previous one, and both a
   * successful payment and onDestroy cancel it.
   */
  private TimeCount mTimeCount;

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case START_TIME_COUNT:
          try {
            if (msg.obj != null) {
              // obj must hold a boxed Long; any other type throws a ClassCastException, which the
              // catch only prints.
              long differTime = (long) msg.obj;
              if (mTimeCount != null) {
                mTimeCount.cancel();
              }
              // Ticks every 1000 ms; for example, a differTime of 90000 gives about 90 ticks
              // before onFinish.
              mTimeCount = new TimeCount(differTime, 1000);
              mTimeCount.start();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case REFRESH_VIEW:
          operatePayStatusView();
          break;
        case OPERATE_TIME:
          // Runs the time check a second time after the first failure, using the same expiry
          // string.
          operateCountDown(mExpireTime);
          break;
        default:
      }
    }
  };

  @Override
  protected BasePresenter presenter() {
    return null;
  }

  @Override
  protected int contentView() {
    return R.layout.activity_pay_status;
  }

  @Override
  protected void initView() {
    setStateLayout(StateLayout.STATE_SUCCESS);
    // A missing extra defaults to 0, which matches no status branch, so the views keep their
    // layout defaults.
    mType = getIntent().getIntExtra("type",0);
    mPayStatus = getIntent().getIntExtra("pay_status", 0);
    mOrderNo = getIntent().getStringExtra("orderNo");
    mCharge = getIntent().getStringExtra("charge");
    mExpireTime = getIntent().getStringExtra("orderCreateTime");
    operatePayStatusView();
    // The toolbar's positive icon behaves exactly like the Back key.
    mNavigationView.setOnPositiveIconListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackOperate();
      }
    });
  }

  /**
   * 支付状态页面处理
   * 1：支付成功
   * 2、3：等待支付
   * 4：超时未支付
   * 5：支付异常
   */
  private void operatePayStatusView() {
    // Resets the state layout, since a failed time check may have switched it to the error state.
    setStateLayout(StateLayout.STATE_SUCCESS);
    if (mPayStatus == 1) {
      mNavigationView.setTitle("支付成功");
      mApsBgIv.setImageResource(R.drawable.apply_sucess);
      mApsPayStatusTv.setText("支付成功");
      mApsHintTv.setVisibility(View.GONE);
      mApsPriceTv.setVisibility(View.VISIBLE);
      mApsPriceTv.setText(getPrice());
      mApsLeftTv.setText("查看订单");
      mApsRightTv.setText("前往听课");
    } else if (mPayStatus == 2 || mPayStatus == 3) {
      mNavigationView.setTitle("等待支付");
      mApsBgIv.setImageResource(R.drawable.apply_wait);
      mApsPayStatusTv.setText("等待支付");
      mApsHintTv.setVisibility(View.VISIBLE);
      mApsPriceTv.setVisibility(View.GONE);
      LogUtils.eTag("超时测试:====mPayStatus:" + mPayStatus + "mExpireTime:" + mExpireTime);
      // Starts the asynchronous time check. The hint keeps its layout text until the first tick or
      // a status change arrives.
      operateCountDown(mExpireTime);
      mApsLeftTv.setText("稍后支付");
      mApsRightTv.setText("立即支付");
    } else if (mPayStatus == 4) {
      mNavigationView.setTitle("超时支付");
      mApsBgIv.setImageResource(R.drawable.apply_fail);
      mApsPayStatusTv.setText("超时支付");
      mApsHintTv.setVisibility(View.VISIBLE);
      mApsPriceTv.setVisibility(View.GONE);
      mApsHintTv.setText("您的订单超时未支付被取消，请重新下单");
      mApsLeftTv.setText("取消");
      mApsRightTv.setText("重新下单");
    } else if (mPayStatus == 5) {
      mNavigationView.setTitle("支付异常");
      mApsBgIv.setImageResource(R.drawable.apply_fail);
      mApsPayStatusTv.setText("支付异常");
      mApsHintTv.setVisibility(View.VISIBLE);
      mApsPriceTv.setVisibility(View.GONE);
      mApsHintTv.setText("您的订单在支付时发生了网络异常，请前往订单详情查看支付结果");
      mApsLeftTv.setText("取消");
      mApsRightTv.setText("查看订单");
    }
  }

  /**
   * 倒计时处理
   */
  private void operateCountDown(String expireTime) {
    // An empty expiry string skips the check entirely, so no countdown starts and the status stays
    // as it is.
    if (!TextUtils.isEmpty(expireTime)) {
      // One Message is obtained up front, filled in by whichever callback branch runs, and sent at
      // most once per request.
      final Message message = mHandler.obtainMessage();
      final long remainTime = DateUtils.parseLong(expireTime);
      HttpURLConnectionUtils.getNetTime(new HttpURLConnectionUtils.TimeCallBack() {
        @Override
        public void onResponse(long time) {
          // A time of -1 or 0 is treated as no usable network time and is shown as the error
          // state.
          if (time == -1 || time == 0) {
            mStateLayout.setStateLayout(StateLayout.STATE_ERROR);
          } else {
            // Both values are in milliseconds. For example, an expiry of 1000600000 and a network
            // time of 1000000000 give 600000, a ten-minute countdown.
            long differTime = remainTime - time;
            LogUtils.eTag("超时测试:====remainTime:" + remainTime + "time:" + time + "时间差:" + differTime);
            if (differTime > 0) {
              message.what = START_TIME_COUNT;
              message.obj = differTime;
              mHandler.sendMessage(message);
              LogUtils.eTag("超时测试:====启动计时器");
            } else {
              LogUtils.eTag("超时测试:====更新页面状态");
              mPayStatus = 4;
              message.what = REFRESH_VIEW;
              mHandler.sendMessage(message);
            }
          }
        }

        @Override
        public void onFail(Exception e) {
          // The first failure retries through the handler; a second failure gives up and shows
          // status 5.
          if (!mIsRegain) {
            mIsRegain = true;
            message.what = OPERATE_TIME;
            mHandler.sendMessage(message);
            LogUtils.eTag("超时测试:====时间获取异常");
          } else {
            mPayStatus = 5;
            message.what = REFRESH_VIEW;
            mHandler.sendMessage(message);
            LogUtils.eTag("超时测试:====时间获取异常状态 5");
          }
        }
      });
    }
  }

  /**
   * 倒计时功能
   */
  class TimeCount extends CountDownTimer {

    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Converts the remaining milliseconds to whole seconds for PersonalUtils.getCountDownInfo;
      // for example, 61500 ms becomes 61.
      String remainTime = PersonalUtils.getCountDownInfo(millisUntilFinished/1000);
      mApsHintTv.setText("您的订单在"+ remainTime +"内未支付将被取消，请尽快完成支付");
    }

    @Override
    public void onFinish() {
      // Switches to the timeout view before asking the server to cancel; the cancel result is
      // ignored whether it succeeds or fails.
      mPayStatus = 4;
      operatePayStatusView();
      cancelOrder(mOrderNo);
    }
  }

  /**
   * The request runs through BaseRxSchedulers.io_main, and its subscription is registered with
   * addDisposable.
   */
  private void cancelOrder(String orderNo) {
    //订单超时取消
    BaseEmptySubscriber mDisposable = BaseRetrofit.lordenor().cancelOrder(orderNo)
        .compose(BaseRxSchedulers.io_main())
        .subscribeWith(new BaseEmptySubscriber() {
          @Override
          public void onSuccess(String data) {

          }

          @Override
          public void onFailure(Throwable t) {
          }
        });
    addDisposable(mDisposable);
  }

  /**
   * @return 支付金额，未传入时为 0.01
   */
  private String getPrice() {
    // Reads the extra twice. Any amount above zero is formatted by StoreUtils, for example 12.5;
    // zero or a negative amount falls back to the fixed string.
    return getIntent().getDoubleExtra("payment_amount", 0) > 0 ? StoreUtils.formatDoubleData(getIntent().getDoubleExtra("payment_amount", 0)) : "0.01";
  }

  @OnClick({R.id.aps_left_tv, R.id.aps_right_tv})
  public void onClick(View view) {
    // AntiShakeUtils.check filters rapid repeat taps on the same id; a true result drops the
    // click.
    if (AntiShakeUtils.check(view.getId())) {
      return;
    }
    switch (view.getId()){
      case R.id.aps_left_tv:
        leftClick();
        break;
      case R.id.aps_right_tv:
        rightClick();
        break;
      default:
    }
  }

  /**
   * The branches are separate ifs but none of them changes mPayStatus, so only one runs. Paid
   * opens the order detail for mOrderNo, awaiting or error goes back through rePay, and timeout
   * closes both screens.
   */
  private void leftClick(){
    if (mPayStatus == 1) {
      ActivityUtils.finishActivity(PlaceOrderActivity.class);
      finish();
      IntentUtils.startActivity(PayStatusActivity.this, new Intent(this, OrderDetailActivity.class).putExtra("orderNo", mOrderNo));
    }
    if (mPayStatus == 2 || mPayStatus == 3 || mPayStatus == 5){
      rePay();
    }
    if (mPayStatus == 4 ){
      ActivityUtils.finishActivity(PlaceOrderActivity.class);
      finish();
    }
  }

  /**
   * Returns result code 501 with isOldOrder set to true to the activity that started this one,
   * then closes.
   */
  private void rePay(){
    Intent intent = new Intent();
    intent.putExtra("isOldOrder",true);
    setResult(501, intent);
    finish();
  }

  private void rightClick(){
    if (mPayStatus == 1) {
      // Type 503 only closes the order screen and this one. Other types also close the order
      // detail and order list screens and post event 28 before closing.
      if (mType == 503) {
        ActivityUtils.finishActivity(PlaceOrderActivity.class);
        finish();
        ActivityUtils.finishActivity(PlaceOrderActivity.class);
        finish();
      } else {
        ActivityUtils.finishActivity(OrderDetailActivity.class);
        ActivityUtils.finishActivity(MyOrderActivity.class);
        ActivityUtils.finishActivity(PlaceOrderActivity.class);

        EventBusUtils.sendEvent(new BaseEventBus<>(28));
        finish();
      }
    }
    if (mPayStatus == 2 || mPayStatus == 3) {
      // Starts a new payment with the stored charge; its outcome comes back in onActivityResult
      // under Pingpp.REQUEST_CODE_PAYMENT.
      Pingpp.createPayment(PayStatusActivity.this, mCharge);
    }
    if (mPayStatus == 4){
      finish();
    }
    if (mPayStatus == 5){
      ActivityUtils.finishActivity(PlaceOrderActivity.class);
      finish();
      IntentUtils.startActivity(PayStatusActivity.this, new Intent(this, OrderDetailActivity.class).putExtra("orderNo", mOrderNo));
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initListener() {

  }

  @Override
  public void onStateError() {
    //时间获取异常
    Message message = mHandler.obtainMessage();
    // Redraws the screen for the current status, which also resets the state layout to success.
    message.what = REFRESH_VIEW;
    mHandler.sendMessage(message);
  }

  @Override
  public void onStateEmpty() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
      // Only RESULT_OK is examined; any other result code leaves the status and screen unchanged.
      if (resultCode == RESULT_OK) {
        PayResult mPayResult = new PayResult(data);
        if (mPayResult.isSuccess()) {
          // Stops the countdown first, so its onFinish cannot mark the paid order as timed out and
          // cancel it.
          if (mTimeCount != null) {
            mTimeCount.cancel();
          }
          showProgress();
          mPayStatus = 1;
          // Shows progress for two seconds, then posts event 2 and redraws the screen as paid.
          new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
              dismissProgress();
              EventBusUtils.sendEvent(new BaseEventBus<>(2));
              operatePayStatusView();
            }
          }, 2000);
        } else {
          // A payment that is not successful returns to the awaiting state. Redrawing restarts the
          // time check and the countdown from the same expiry.
          mPayStatus = 3;
          operatePayStatusView();
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    onBackOperate();
  }

  @Override
  protected void onDestroy() {
    // Cancelling the timer and clearing queued messages stops ticks and redraws from touching
    // views after the activity is destroyed.
    if (mTimeCount != null) {
      mTimeCount.cancel();
    }
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Same branching as leftClick, except that the paid status closes without opening the order
   * detail.
   */
  private void onBackOperate(){
    if (mPayStatus == 1) {
      ActivityUtils.finishActivity(PlaceOrderActivity.class);
      finish();
    }
    if (mPayStatus == 2 || mPayStatus == 3 || mPayStatus == 5){
      rePay();
    }
    if (mPayStatus == 4 ){
      ActivityUtils.finishActivity(PlaceOrderActivity.class);
      finish();
    }
  }
}
