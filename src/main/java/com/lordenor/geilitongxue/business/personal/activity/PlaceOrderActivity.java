/*
 * Shows an order-confirmation screen that lists the courses being bought, the coupon discount and
 * the price to pay, then takes the user through placing the order and paying for it. Launch extras
 * decide how it starts: with type 502 the request body is built from a serialized OrderDetailBean,
 * and with type 503 a ready order-info string is passed through; either way the presenter's answer
 * arrives in getOrderInfo, which fills the list and the prices. A new order is placed through
 * coursePlaceOrder and then charged through doPay, while an old order skips straight to doPay with
 * its stored order number. The returned charge is handed to Pingpp.createPayment, and
 * onActivityResult sends the outcome to the pay-status screen along with the amount, order number,
 * charge and expiry. Coupon choices arrive as event-bus events that replace the coupon id and
 * recompute the shown price.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.adapter.PayCourseListAdapter;
import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.business.personal.event.SelectCouponEvent;
import com.lordenor.geilitongxue.business.personal.mvp.PlaceOrderContract;
import com.lordenor.geilitongxue.business.personal.mvp.PlaceOrderPresenter;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.PayResult;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the View of PlaceOrderContract: the presenter calls back coursePlaceOrder, doPay and
 * getOrderInfo, and the fields below carry order state from one callback to the next.
 */
public class PlaceOrderActivity extends BaseActivity implements PlaceOrderContract.View {
    @BindView(R.id.apo_title_tv)
    TextView mApoTitleTv;
    @BindView(R.id.apo_rv)
    RecyclerView mApoRv;
    @BindView(R.id.apo_bottom_original_price_tv)
    TextView mApoBottomOriginalPriceTv;
    @BindView(R.id.apo_coupon_rl)
    RelativeLayout mApoCouponRl;
    @BindView(R.id.apo_coupon_price_tv)
    TextView mApoCouponPriceTv;
    @BindView(R.id.apo_wx_iv)
    ImageView mApoWxIv;
    @BindView(R.id.apo_wx_rl)
    RelativeLayout mApoWxRl;
    @BindView(R.id.apo_alipay_iv)
    ImageView mApoAlipayIv;
    @BindView(R.id.apo_alipay_rl)
    RelativeLayout mApoAlipayRl;
    @BindView(R.id.apo_bottom_price_tip_tv)
    TextView mApoBottomPriceTipTv;
    @BindView(R.id.apo_bottom_price_tv)
    TextView mApoBottomPriceTv;
    @BindView(R.id.apo_pay_away_tv)
    TextView mApoPayAwayTv;
    @BindView(R.id.apo_immediate_payment_tv)
    TextView mApoImmediatePaymentTv;
    @BindView(R.id.apo_line_view)
    View mApoLineView;
    @BindView(R.id.apo_immediate_payment_rl)
    RelativeLayout mApoImmediatePaymentRl;
    private PlaceOrderPresenter mPresenter;
    /**
     * Defaults to "wx" to match initCheckBox("wx") in initView. The click handler only ever
     * assigns "wx" or "alipay", and the value goes unchanged to the presenter's doPay.
     */
    private String mPayType = "wx";//支付方式
    private PayCourseListAdapter mAdapter;
    /**
     * When true, paying reuses mOrderNo instead of placing a new order. It comes from the launch
     * intent and can be replaced in onActivityResult when the result code is 501.
     */
    private boolean mIsOldOrder;//是否是旧订单
    /**
     * Sent as couponNo in the place-order JSON. It is set to "" whenever the coupon is dropped or
     * has no positive amount.
     */
    private String mCouponId;//优惠券id

    private double mCouponAmount;//优惠券价格
    /**
     * Holds the order amount minus the coupon. A value of zero or less is shown as ¥0.01, but the
     * stored value is left as is and passed on to the pay-status screen.
     */
    private double mPayAmount;//支付价格
    private double mOrderAmount;//订单总价格
    private double mProductAmount;//商品总价格

    private int mType;//页面来源类型
    private String mOrderInfo;//获取订单参数

    private String mOrderNo;//订单
    private List<OrderInfoBean.UserCouponVoListBean> mUserCouponVoListBeans;//优惠券
    /**
     * Starts empty, but getOrderInfo replaces the reference with the server's list, so the adapter
     * shows whatever list the server returned.
     */
    private List<OrderInfoBean.ShoppingCartProductVoListBean> mProductListBeans = new ArrayList<>();//获取商品列表集合
    private String mExpireTime;//待支付超时时间
    /**
     * Raw charge string from the last doPay callback, kept so it can be passed to the pay-status
     * screen.
     */
    private String mCharge;//支付的charge信息
    private int mOrderType;//订单类型

    @Override
    protected BasePresenter presenter() {
        // Kept as the concrete type because the calls below (getOrderInfo, coursePlaceOrder,
        // doPay) are made on PlaceOrderPresenter.
        mPresenter = new PlaceOrderPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initView() {
        // 设置标题
        mNavigationView.setTitle("确认订单");
        // 默认显示微信支付选中状态
        initCheckBox("wx");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches neither branch, so no order request is sent.
        mType = getIntent().getIntExtra("type", 0);
        mIsOldOrder = getIntent().getBooleanExtra("isOldOrder", false);
        if (mType == 502) {
            OrderDetailBean mOrderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("data");
            if (mIsOldOrder) {//是旧订单直接赋值即可
                // For an old order the state layout is marked successful at once, and the order
                // number, coupon and total are taken from the detail bean. getOrderInfo later uses
                // these saved values in place of the server's coupon and pay amount.
                mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
                // 获取订单编号
                mOrderNo = getIntent().getStringExtra("orderNo");
                // 获取优惠券ID
                mCouponId = mOrderDetailBean.orderInfo.couponNo;
                // 获取优惠券价格
                mCouponAmount = mOrderDetailBean.couponAmount;
                // 获取订单总价格
                mOrderAmount = mOrderDetailBean.orderInfo.orderAmount;
                // 获取订单过期时间
                mExpireTime = mOrderDetailBean.orderInfo.expireTime;
                // Both branches send the same request; they differ only in the fields filled in
                // beforehand.
                mPresenter.getOrderInfo(getParamInfo(mOrderDetailBean));
            } else {//获取下单信息
                mPresenter.getOrderInfo(getParamInfo(mOrderDetailBean));
            }
        } else if (mType == 503) {
            // The string is passed through unchanged and kept so that onStateError and
            // onStateEmpty can resend it.
            mOrderInfo = getIntent().getStringExtra("orderInfo");
            mPresenter.getOrderInfo(mOrderInfo);
        }
    }

    /**
     * 获取订单信息参数
     *
     * @param orderDetailBean 支付跳转页面详情
     * @return 订单参数
     */
    private String getParamInfo(OrderDetailBean orderDetailBean) {
        // Builds {"buyProductVoList":[{productId, quantity, isMainCourse},...],"orderType":...},
        // so two products give a two-element array. It returns "" when the bean is null, when the
        // product list is empty, or when any exception is raised, for example by a null orderInfo.
        try {
            if (orderDetailBean != null) {
                int mCount = orderDetailBean.orderInfo.orderProductList.size();
                JSONObject orderJsonObj = new JSONObject();
                JSONArray productJsonArray = new JSONArray();
                if (mCount > 0) {
                    for (int i = 0, len = mCount; i < len; i++) {
                        OrderDetailBean.OrderInfoBean.OrderProductListBean productBean = orderDetailBean.orderInfo.orderProductList.get(i);
                        JSONObject productJsonObj = new JSONObject();
                        productJsonObj.put("productId", productBean.productId);
                        productJsonObj.put("quantity", productBean.quantity);
                        // Every product is marked as a main course, whatever the bean says.
                        productJsonObj.put("isMainCourse", true);
                        productJsonArray.put(productJsonObj);
                    }
                    orderJsonObj.put("buyProductVoList", productJsonArray);
                    orderJsonObj.put("orderType", orderDetailBean.orderInfo.orderType);
                    LogUtils.e("获取订单信息：" + orderJsonObj.toString());
                    return orderJsonObj.toString();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.apo_coupon_price_tv, R.id.apo_immediate_payment_tv, R.id.apo_wx_rl, R.id.apo_alipay_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apo_coupon_price_tv:
                // 优惠券点击
                if (!AntiShakeUtils.check(R.id.apo_coupon_price_tv)) {
                    // AntiShakeUtils.check, keyed by the view id, blocks rapid repeat taps. When a
                    // tap gets through, the coupon picker opens with the list from the last
                    // getOrderInfo and the current coupon id.
                    IntentUtils.enterIntoJySelectCoupon(this, mUserCouponVoListBeans, mCouponId);
                }
                break;
            case R.id.apo_immediate_payment_tv:
                // 立即支付
                if (!AntiShakeUtils.check(R.id.apo_immediate_payment_tv)) {
                    // An old order pays with the stored mOrderNo. A new order shows progress
                    // first, which placeOrder's checks or the later presenter callbacks dismiss.
                    if (mIsOldOrder) {//是旧订单直接掉起支付即可
                        mPresenter.doPay(mOrderNo, mPayType);
                    } else {//是新的订单需要先下单，在掉起支付
                        showProgress();
                        placeOrder();
                    }

                }
                break;
            case R.id.apo_wx_rl:
                // 微信支付
                if (!mApoWxIv.isSelected()) {
                    // Tapping the row that is already selected does nothing; otherwise the type
                    // and both icons are updated.
                    mPayType = "wx";
                    initCheckBox(mPayType);
                }
                break;
            case R.id.apo_alipay_rl:
                // 支付宝支付
                if (!mApoAlipayIv.isSelected()) {
                    mPayType = "alipay";
                    initCheckBox(mPayType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化CheckBox
     *
     * @param payType 支付类型
     */
    private void initCheckBox(String payType) {
        // 设置支付选中状态
        if ("alipay".equals(payType)) {
            // Any payType other than "alipay", null included, falls to the else branch, so exactly
            // one of the two icons is selected.
            mApoAlipayIv.setSelected(true);
            mApoWxIv.setSelected(false);
        } else {
            mApoAlipayIv.setSelected(false);
            mApoWxIv.setSelected(true);
        }
    }


    /**
     * 立即支付
     */
    private void placeOrder() {
        try {
            // Each failed check dismisses the progress the caller showed, because no request will
            // follow to dismiss it.
            if (TextUtils.isEmpty(mPayType)) {
                showToast("请选择支付方式");
                dismissProgress();
            } else if (mAdapter == null || mAdapter.getData().size() <= 0) {
                showToast("网络繁忙，请稍后重试");
                dismissProgress();
            } else {
                // The place-order request runs only once the adapter holds at least one product;
                // the presenter answers in coursePlaceOrder.
                if (mPresenter != null) {
                    mPresenter.coursePlaceOrder(getPlaceOrderJsonString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下单参数
     *
     * @return json
     */
    private String getPlaceOrderJsonString() {
        String mPlaceOrderStr = "";
        try {
            JSONObject orderJsonObj = new JSONObject();
            JSONArray productJsonArray = new JSONArray();
            // With an empty adapter the object stays empty and "{}" is returned. placeOrder never
            // reaches that case, because it checks the same condition first. "" is returned only
            // after an exception.
            if (mAdapter != null && mAdapter.getData().size() > 0) {
                for (int i = 0, len = mAdapter.getData().size(); i < len; i++) {
                    JSONObject productJsonObj = new JSONObject();
                    // productId is sent as a String here, whereas getParamInfo puts it in as the
                    // bean's own value.
                    productJsonObj.put("productId", String.valueOf(mAdapter.getData().get(i).productId));
                    productJsonObj.put("quantity", mAdapter.getData().get(i).quantity);
                    productJsonObj.put("isMainCourse", true);
                    productJsonArray.put(productJsonObj);
                }
                orderJsonObj.put("buyProductVoList", productJsonArray);
                // org.json's put with a null value removes the key, so a null mCouponId leaves
                // couponNo out, while "" sends an empty string.
                orderJsonObj.put("couponNo", mCouponId);
            }
            LogUtils.e("示例学院下单：" + orderJsonObj.toString());
            return orderJsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPlaceOrderStr;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes receiveEvent get called for event-bus events.
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus baseEventBus) {
        super.receiveEvent(baseEventBus);
        // Code 23 carries a SelectCouponEvent. The checks are separate ifs, but a single code can
        // match only one of them.
        if (baseEventBus.code == 23) {
            operateSelectCoupon(baseEventBus);
        }
        if (baseEventBus.code == 24) {
            // Code 24 locks the coupon text and pays the stored mOrderNo without placing a new
            // order.
            mApoCouponPriceTv.setEnabled(false);
            mPresenter.doPay(mOrderNo, mPayType);
        }
        if (baseEventBus.code == 25) {
            // Code 25 places a new order, the same as tapping pay on a new order.
            showProgress();
            placeOrder();
        }
    }

    /**
     * 选择优惠券事件返回
     *
     * @param baseEventBus 事件
     */
    private void operateSelectCoupon(BaseEventBus baseEventBus) {
        try {
            // If the data is not a SelectCouponEvent, the cast throws, the exception is caught,
            // and the coupon and price stay unchanged.
            SelectCouponEvent selectCouponEvent = (SelectCouponEvent) baseEventBus.data;
            // 获取优惠券
            if (selectCouponEvent.isUse()) {
                mCouponAmount = selectCouponEvent.getCouponAmount();
                mCouponId = selectCouponEvent.getCouponId();
            } else {
                // When no coupon is used, both amount and id are cleared, so the next order is
                // placed without a coupon.
                mCouponAmount = 0.00;
                mCouponId = "";
            }
            // 计算支付价格
            calculatePayAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算支付价格
     */
    private void calculatePayAmount() {
        try {
            // 计算支付价格
            mPayAmount = mOrderAmount - mCouponAmount;
            if (mPayAmount <= 0.00) {
                mApoBottomPriceTv.setText("¥0.01");
            } else {
                mApoBottomPriceTv.setText("¥" + StoreUtils.
                        subZeroAndDot(StoreUtils.round(mPayAmount, 2)));
            }
            // 设置优惠券图标
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.drawable.arrow_like);
            //获取这个图片的宽高
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The arrow is always shown here and the text is re-enabled in both branches, undoing
            // the hidden, disabled state that setOrderOtherInfo sets when no coupon was available.
            mApoCouponPriceTv.setCompoundDrawables(null, null, drawable, null);
            if (mCouponAmount > 0) {
                mApoCouponPriceTv.setTextColor(getResources().getColor(R.color.cd0021b));
                mApoCouponPriceTv.setText("- ¥" + StoreUtils.
                        subZeroAndDot(StoreUtils.round(mCouponAmount, 2)));

                mApoCouponPriceTv.setEnabled(true);
            } else {
                mApoCouponPriceTv.setTextColor(getResources().getColor(R.color.c333333));
                mApoCouponPriceTv.setText("请选择优惠券");
                mApoCouponPriceTv.setEnabled(true);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作产品信息
     *
     * @param orderDetailBean 订单信息
     */
    private void operateProductInfo(OrderDetailBean orderDetailBean) {
        if (orderDetailBean != null) {
            try {
                int mCount = orderDetailBean.orderInfo.orderProductList.size();
                if (mCount > 0) {
                    for (int i = 0, len = mCount; i < len; i++) {
                        OrderInfoBean.ShoppingCartProductVoListBean productBean = new OrderInfoBean.ShoppingCartProductVoListBean();
                        OrderDetailBean.OrderInfoBean.OrderProductListBean orderProductListBean = orderDetailBean.orderInfo.orderProductList.get(i);
                        productBean.productPic = orderProductListBean.productPic;
                        productBean.productName = orderProductListBean.productName;
                        productBean.productId = orderProductListBean.productId;
                        productBean.price = orderProductListBean.price;
                        productBean.quantity = orderProductListBean.quantity;
                        mProductListBeans.add(productBean);
                    }
                }
                mOrderType = orderDetailBean.orderInfo.orderType;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置适配器数据
     */
    private void setAdapterDate() {
        // The first call creates the adapter with the current mOrderType; later calls only swap
        // the data, so the adapter keeps the order type it was created with.
        if (mAdapter == null) {
            mAdapter = new PayCourseListAdapter(this,mOrderType);
            mApoRv.setLayoutManager(new LinearLayoutManager(this));
            mApoRv.setAdapter(mAdapter);
            mAdapter.setNewData(mProductListBeans);
            mApoRv.setNestedScrollingEnabled(false);
        } else {
            mAdapter.setNewData(mProductListBeans);
        }
    }

    /**
     * 设置页面的其它数据
     *
     * @param couponNo         优惠券id
     * @param couponAmount     优惠券价格
     * @param payAmount        支付价格
     * @param orderAmount      订单总价格
     * @param productAmount 产品总价格
     */
    private void setOrderOtherInfo(String couponNo, double couponAmount, double payAmount, double orderAmount, double productAmount) {
        try {
            // Loaded up front but used only in the positive-coupon branch.
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = this.getResources().getDrawable(R.drawable.arrow_like);
            // 设置优惠券相关数据
            mCouponId = couponNo;
            mCouponAmount = couponAmount;
            // A null or empty coupon number greys the text, removes the arrow and disables the
            // picker.
            if (TextUtils.isEmpty(mCouponId)) {
                mApoCouponPriceTv.setTextColor(this.getResources().getColor(R.color.c999999));
                mApoCouponPriceTv.setText("暂无可用优惠券");
                mApoCouponPriceTv.setCompoundDrawables(null, null, null, null);
                mApoCouponPriceTv.setEnabled(false);
            } else {
                if (couponAmount > 0) {
                    // With a positive coupon, the text can be tapped only for a new order; an old
                    // order keeps its coupon.
                    mApoCouponPriceTv.setEnabled(mIsOldOrder? false:true);
                    mApoCouponPriceTv.setTextColor(this.getResources().getColor(R.color.cd0021b));
                    mApoCouponPriceTv.setText("- ¥" + StoreUtils.
                            subZeroAndDot(StoreUtils.round(couponAmount, 2)));

                    //获取这个图片的宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mApoCouponPriceTv.setCompoundDrawables(null, null, drawable, null);

                } else {
                    // A coupon number with an amount of zero or less counts as no coupon, and the
                    // id is cleared, so the next place-order sends couponNo "".
                    mCouponId = "";
                    mApoCouponPriceTv.setTextColor(this.getResources().getColor(R.color.c999999));
                    mApoCouponPriceTv.setText("暂无可用优惠券");
                    mApoCouponPriceTv.setCompoundDrawables(null, null, null, null);
                    mApoCouponPriceTv.setEnabled(false);
                }
            }
            // 设置支付价格
            mPayAmount = payAmount;
            // Uses the same ¥0.01 display floor as calculatePayAmount; the stored value is not
            // changed.
            if (mPayAmount <= 0.00) {
                mApoBottomPriceTv.setText("¥0.01");
            } else {
                mApoBottomPriceTv.setText("¥" + StoreUtils.
                        subZeroAndDot(StoreUtils.round(mPayAmount, 2)));
            }
            // 设置订单总价格
            mOrderAmount = orderAmount;
            // 设置产品总价格
            mProductAmount = productAmount;
            // orderAmount decides the branch, but productAmount is the number printed. For
            // example, orderAmount 0 with productAmount 30 shows 原价：0.01.
            if (orderAmount <= 0.00) {
                mApoBottomOriginalPriceTv.setText("原价：0.01");
            } else {
                mApoBottomOriginalPriceTv.setText("原价：" + StoreUtils.subZeroAndDot(StoreUtils.round(mProductAmount, 2)));
            }
            // setFlags replaces all paint flags with strike-through plus anti-alias, so the
            // original price is drawn struck out.
            mApoBottomOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void coursePlaceOrder(boolean isSuccess, String orderNo, String expireTime) {
        // On success it goes straight to payment with the order number just returned. On failure
        // it dismisses progress and shows the duplicate-purchase toast.
        if (isSuccess) {
            if (mPresenter != null) {
                mPresenter.doPay(orderNo, mPayType);
            }
        } else {
            dismissProgress();
            showToast("存在已经购买过的商品，请勿重新购买！");
        }
        // The order number and expiry are stored whether or not the order succeeded; the
        // pay-status screen reads them later.
        mOrderNo = orderNo;
        mExpireTime = expireTime;
    }

    /**
     * 支付
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void doPay(boolean isSuccess, String charge) {
        // Progress is dismissed and the charge is stored even on failure. On success,
        // Pingpp.createPayment starts the payment, and the outcome comes back in onActivityResult
        // with REQUEST_CODE_PAYMENT.
        dismissProgress();
        mCharge = charge;
        if (isSuccess) {//下单成功掉起支付
            Pingpp.createPayment(this, charge);
        }
    }

    /**
     * 设置下单信息
     *
     * @param orderInfoBean 订单信息
     */
    @Override
    public void getOrderInfo(OrderInfoBean orderInfoBean) {
        // A null bean is ignored, which leaves the list and prices as they were.
        if (orderInfoBean != null) {
            // 获取订单类型
            mOrderType = orderInfoBean.orderType;
            // 设置产品数据
            mProductListBeans = orderInfoBean.shoppingCartProductVoList;
            // 设置适配器数据
            setAdapterDate();
            // 设置其它数据
            if (mType == 502 && mIsOldOrder) {//旧订单沿用已保存的优惠券与价格
                // For an old order of type 502, the coupon saved in initData is kept and the pay
                // amount is worked out locally: a total of 100 with a coupon of 15 gives 85.
                // mOrderAmount is then replaced with the server's orderAmount inside
                // setOrderOtherInfo.
                setOrderOtherInfo(mCouponId, mCouponAmount, (mOrderAmount - mCouponAmount), orderInfoBean.orderAmount, orderInfoBean.productAmount);
            } else {
                // For every other case, the coupon, discount and pay amount all come from the
                // server's answer.
                setOrderOtherInfo(orderInfoBean.couponNo, orderInfoBean.couponDisciunts, orderInfoBean.payAmount, orderInfoBean.orderAmount, orderInfoBean.productAmount);
            }
            // 设置优惠券
            mUserCouponVoListBeans = orderInfoBean.userCouponVoList;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; PayResult reads the success, cancel or fail outcome and the
        // error message from the returned intent.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                PayResult mPayResult = new PayResult(data);
                if (mPayResult.isSuccess()) {
                    // On success, progress stays up for 2000 ms. Then event code 2 is sent and the
                    // status screen opens with status 1. The Handler is created on the UI thread,
                    // so the Runnable also runs there.
                    showProgress();
                    // 支付成功
                    int finalPayStatus = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            EventBusUtils.sendEvent(new BaseEventBus(2));
                            IntentUtils.enterIntoJyPayStatus(PlaceOrderActivity.this, finalPayStatus, mPayAmount, mOrderNo, mCharge, mExpireTime, mType);
                        }
                    }, 2000);

                }
                // Cancel opens the status screen with status 2 and failure with status 3; these
                // are separate ifs, each reading PayResult on its own.
                if (mPayResult.isCancel()) {
                    // 取消支付
                    int finalPayStatus = 2;
                    IntentUtils.enterIntoJyPayStatus(this, finalPayStatus, mPayAmount, mOrderNo, mCharge, mExpireTime, mType);
                }
                if (mPayResult.isFail()) {
                    // 支付失败
                    int finalPayStatus = 3;
                    IntentUtils.enterIntoJyPayStatus(this, finalPayStatus, mPayAmount, mOrderNo, mCharge, mExpireTime, mType);
                }
                // The error message is logged after any payment outcome.
                LogUtils.e(mPayResult.getErrorMsg());
            }
        } else if (resultCode == 501) {
            // 设置是否是旧订单
            mIsOldOrder = data.getBooleanExtra("isOldOrder", false);
            // For results with code 501, a new order clears the coupon id, puts the prompt text
            // back and selects the wx icon. An old order keeps its coupon and locks the picker.
            if (!mIsOldOrder) {
                mCouponId = "";
                mApoCouponPriceTv.setTextColor(this.getResources().getColor(R.color.c333333));
                mApoCouponPriceTv.setText("请选择优惠券");
                mApoCouponPriceTv.setEnabled(true);
                // 默认显示微信支付选中状态
                initCheckBox("wx");
            } else {
                mApoCouponPriceTv.setEnabled(false);
            }
        }
    }

    @Override
    public void onStateError() {
        // A retry resends the saved order-info string, and only for type 503; type 502 has no
        // retry here.
        if (mType == 503) {
            mPresenter.getOrderInfo(mOrderInfo);
        }
    }

    @Override
    public void onStateEmpty() {
        // An empty state triggers the same retry as an error, again only for type 503.
        if (mType == 503) {
            mPresenter.getOrderInfo(mOrderInfo);
        }
    }
}
