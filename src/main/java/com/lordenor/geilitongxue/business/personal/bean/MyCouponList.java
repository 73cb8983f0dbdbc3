/*
 * Pairs a coupon count with a list of coupon entries; here conditions is a String, unlike the
 * double used in SelectCouponList and OrderInfoBean.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class MyCouponList {

    public int total;
    public List<UserCouponListBean> userCouponList;

    public static class UserCouponListBean {

        public String couponNo;
        public String couponName;
        public String conditions;
        public int disciuntsType;
        public double disciunts;
        public String validTime;
        public String couponScope;
    }
}
