/*
 * Holds one campaign with its rule text, a list of condition and disciunts pairs, and a list of
 * products. It and both nested types implement Serializable, so any field added must also be
 * serializable, and the runtime classes behind the List fields matter as well.
 */
package com.lordenor.geilitongxue.business.personal.bean;

import java.io.Serializable;
import java.util.List;

public class MarketingList implements Serializable {

    public int id;
    public String courseTagName;
    public String endTime;
    public String ruleContent;
    public List<DiscountsListBean> discountsList;
    public List<ProductListBean> productList;

    public static class DiscountsListBean implements Serializable {

        public int conditionsType;
        public int disciuntsType;
        public double conditions;
        public double disciunts;
    }

    public static class ProductListBean implements Serializable{

        public int id;
        public String productName;
        public String productPic;
        public int ifBuy;
        public int productQuantity;
        public double price;
        public double costPrice;
        /**
         * isSelect is a mutable boolean that starts false, kept per product beside ifBuy.
         */
        public boolean isSelect;
    }
}
