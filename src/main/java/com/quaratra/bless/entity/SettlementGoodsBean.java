package com.quaratra.bless.entity;

import java.util.List;

/**
 * The order view before submitting: goods, delivery address and prices (as text).
 */
public class SettlementGoodsBean {
    public UserAddressBean userAddress;
    public String userCoupon;
    public String postage;
    public String productTotalPrice;
    public String totalPrice;
    private List<ProductsBean> goods;

    public List<ProductsBean> getGoods() {
        return goods;
    }

    /**
     * Number of pieces: the sum of every row's productNum.
     */
    public int getGoodsSize() {
        int size = 0;
        if (goods != null) {
            for (ProductsBean good : goods) {
                try {
                    size += Integer.parseInt(good.productNum);
                } catch (NumberFormatException e) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * One goods row; productNum is the count as text.
     */
    public static class ProductsBean {
        public String productId;
        public String productName;
        public String productImg;
        public String productPrice;
        public String skuName;
        public String productNum;
    }

    /**
     * The delivery address; user_address_id is null or empty when the user has none.
     */
    public static class UserAddressBean {
        private String user_address_id;
        private String user_name;
        private String user_phone;
        private String address_area;
        private String address_detail;

        public String getUser_address_id() {
            return user_address_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getAddress_area() {
            return address_area;
        }

        public String getAddress_detail() {
            return address_detail;
        }
    }
}
