/*
 * Three fields; isBoughtProduct is a boxed Boolean, so it can be null.
 */
package com.lordenor.geilitongxue.business.personal.bean;

public class PlaceOrderBean {

    public String orderNo;
    public Boolean isBoughtProduct;
    public String expireTime;
}
