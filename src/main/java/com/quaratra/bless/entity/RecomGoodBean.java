/*
 * Plain holder of four text fields, with no logic or checks.
 */
package com.quaratra.bless.entity;

/**
 * A recommended goods item.
 */
public class RecomGoodBean {
    public String productId;
    public String productName;
    public String productImg;
    public String productPrice;
}
