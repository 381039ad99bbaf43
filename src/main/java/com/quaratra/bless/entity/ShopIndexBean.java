package com.quaratra.bless.entity;

import java.util.List;

/**
 * The merchant's own shop page: amounts, banners, collection QR code and discount limits.
 */
public class ShopIndexBean {
    public String money;
    public String count;
    public String couponMoney;
    public String cashMoney;
    public String collectionCode;
    public String shopProfit;
    public String minShopProfit;
    public String maxShopProfit;
    public List<BannerListBean> bannerList;
}
