package com.quaratra.bless.entity;

/**
 * A goods item shown as a picture in the exchange page's product blocks.
 */
public class ProductsBean {
    public String productId;
    public String productImg;
}
