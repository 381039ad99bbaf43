package com.quaratra.bless.entity;

import java.util.List;

/**
 * One page of the user's bills with the cash and points totals.
 */
public class myBillListBean {
    public String userCash;
    public String incomeMoney;
    public String userCoupon;
    public String couponMoney;
    public List<UserBillsBean> userBills;

    /**
     * A bill. type "0" income, "1" expense; billType "0" cash, "1" points.
     */
    public static class UserBillsBean {
        public String billId;
        public String billName;
        public String billMoney;
        public String type;
        public String billType;
        public String insertTime;
    }
}
