/*
 * Holds a total and a list of orders, each with its own product list; unlike OrderDetailBean, none
 * of these types is Serializable.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.util.List;

public class UserOrderListBean {

    public int total;
    public List<OrderListBean> orderList;

    public static class OrderListBean {

        public String orderNo;
        public double orderAmount;
        public int orderStatus;
        public String couponNo;
        public double payAmount;
        public int orderType;
        public String expireTime;
        public String gmtCreate;
        public int marketingCampaignId;
        public List<OrderProductListBean> orderProductList;

        /**
         * Same fields as OrderDetailBean's product type but a distinct class, so values move
         * between them only by copying.
         */
        public static class OrderProductListBean {

            public int productId;
            public String productName;
            public double price;
            public int quantity;
            public String productPic;
            public int productType;
        }
    }
}
