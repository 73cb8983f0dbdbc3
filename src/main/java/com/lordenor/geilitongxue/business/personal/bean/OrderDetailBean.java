/*
 * Nests one order record inside a wrapper that also carries marketingCampaignAmount and
 * couponAmount beside it. Every level implements Serializable. Amounts are doubles, so sums built
 * from them can carry binary rounding error.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    public double marketingCampaignAmount;
    public double couponAmount;
    public OrderInfoBean orderInfo;

    public static class OrderInfoBean implements Serializable{

        public String orderNo;
        public String channel;
        public double orderAmount;
        public double productAmount;
        public double payAmount;
        public int orderType;
        public int orderStatus;
        public String expireTime;
        public String couponNo;
        public int marketingCampaignId;
        public String gmtCreate;
        public String gmtModified;
        public List<OrderProductListBean> orderProductList;

        /**
         * Same fields as UserOrderListBean's product type, but this one is Serializable and the
         * two are separate classes.
         */
        public static class OrderProductListBean implements Serializable{

            public int productId;
            public String productName;
            public double price;
            public int quantity;
            public String productPic;
            public int productType;
        }
    }
}
