package com.quaratra.bless.entity;

import java.util.List;

/**
 * One shop with its hotline and the shops near it.
 */
public class StoreDetailBean extends ShopBean {
    public String shopPhone;
    public List<ShopBean> shops;
}
