package com.quaratra.bless.entity;

/**
 * A goods item of the goods lists.
 */
public class GoodBean {
    public String productId;
    public String productName;
    public String productImg;
    public String productPrice;
}
