package com.quaratra.bless.entity;

import java.util.List;

/**
 * Header data of the home page: banners, search keywords, shop classifications, notices and the
 * recommended shops.
 */
public class HomeDataBean {
    public List<BannerListBean> bannerList;
    public List<String> keywordList;
    public List<ClassifyBean> lilyShopClassifies;
    public List<String> strings;
    public List<ShopBean> shops;
}
