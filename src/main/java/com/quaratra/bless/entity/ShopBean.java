package com.quaratra.bless.entity;

/**
 * A shop in lists. juli is the distance text, businessState "0" open, isCollection "1" collected.
 */
public class ShopBean {
    public String shopId;
    public String shopName;
    public String doorway;
    public String addressDetail;
    public String juli;
    public String businessState;
    public String businessStartTime;
    public String businessEndTime;
    public String isCollection;
    public double shopLatitude;
    public double shopLongitude;
}
