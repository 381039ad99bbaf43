package com.quaratra.bless.entity;

/**
 * A shop order in the merchant's order list.
 */
public class OrderListGoodBean {
    public String orderId;
    public String orderNum;
    public String orderState;
    public String orderPayment;
    public String insertTime;
    public String productName;
    public String productImg;
    public String productNum;
}
