package com.quaratra.bless.entity;

/**
 * A banner. toType says where a tap leads (0 web page bannerUrl, 1 goods, 2 shop, ...) and toId
 * names the target.
 */
public class BannerListBean {
    public String bannerImg;
    public String bannerUrl;
    public String toType;
    public String toId;
}
