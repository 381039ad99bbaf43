package com.quaratra.bless.entity;

/**
 * A shop order with its buyer and delivery address.
 */
public class OrderDetailEntity extends OrderListGoodBean {
    public String userName;
    public String userPhone;
    public String address;
    public String remark;
}
