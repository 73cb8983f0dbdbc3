/*
 * A plain mutable value with one getter and one setter per field and no checks; until they are
 * set, use is false, couponAmount is 0.0 and couponId is null.
 */
package com.lordenor.geilitongxue.business.personal.event;

/**
 * 选择优惠券的结果（事件 23）：是否使用、优惠金额和优惠券 id
 */
public class SelectCouponEvent {
    private boolean use;
    private double couponAmount;
    private String couponId;

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
