/*
 * Wraps a list of coupon entries, each with two mutable flags, isSelect and isCanUse, both false
 * until set.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class SelectCouponList {

    public List<UserCouponListBean> userCouponList;

    public static class UserCouponListBean {

        public String couponNo;
        public String couponName;
        public double conditions;
        public double disciunts;
        public int disciuntsType;
        public String validTime;
        public String couponScope;
        public boolean isSelect;
        public boolean isCanUse;
    }
}
