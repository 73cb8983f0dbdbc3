/*
 * Holds order totals with the cart product list and the list of candidate coupons, all
 * Serializable. The chosen coupon appears both as couponNo and as per-coupon isSelect flags, and
 * nothing here keeps them in step.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {

    public double couponDisciunts;
    public int productQuantity;
    public double productAmount;
    public double orderAmount;
    public double payAmount;
    public int orderType;
    public String couponNo;
    public List<ShoppingCartProductVoListBean> shoppingCartProductVoList;
    public List<UserCouponVoListBean> userCouponVoList;

    public static class ShoppingCartProductVoListBean implements Serializable{

        public int productId;
        public String productName;
        public String productPic;
        public int quantity;
        public double price;
        public double costPrice;
        public boolean isMainCourse;
    }

    public static class UserCouponVoListBean implements Serializable {

        public String couponNo;
        public String couponName;
        public int conditionsType;
        public double conditions;
        public int disciuntsType;
        public double disciunts;
        /**
         * orderDisciunts is stored apart from disciunts; this class computes neither.
         */
        public double orderDisciunts;
        public String validTime;
        public String couponScope;
        public boolean isSelect;
        /**
         * useState is an int whose values are not defined here.
         */
        public int useState;
    }
}
