package com.quaratra.bless.entity;

/**
 * The mine page's user data. Amounts and counts come as text; state0-state4 are the order counts
 * per order state, shopState is 0 none, 1 in review, 2 open, 3 refused.
 */
public class MineData {
    public String userHeadimg;
    public String userNickname;
    public String userPhone;
    public String userCash;
    public String cash;
    public String coupon;
    public String userIncomeCoupon;
    public String shopState;
    public String shopId;
    public String state0;
    public String state1;
    public String state2;
    public String state3;
    public String state4;
    public String isBackstage;
    public String url;
    /** service hotline */
    public String phone;
}
