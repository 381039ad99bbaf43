package com.quaratra.bless.entity;

import java.util.List;

/**
 * Data of the points-exchange page: banners, classifications, notices, four product blocks and the
 * labels of the goods pages.
 */
public class mConvertListEntity {
    public List<BannerListBean> bannerList;
    public List<ClassifyBean> productClassifyList;
    public List<String> strings;
    public List<ProductsBean> zcProducts;
    public List<ProductsBean> fxProducts;
    public List<ProductsBean> xpProducts;
    public List<ProductsBean> tjProducts;
    public List<LabelListBean> labelList;

    /**
     * A label; its goods come from the goods list filtered by labelId.
     */
    public static class LabelListBean {
        public String labelId;
        public String labelName;
    }
}
