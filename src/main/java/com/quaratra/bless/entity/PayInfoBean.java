/*
 * Holds the order-creation reply. orderId, code, msg and appPayJson are private and read through
 * getters; the rest are public fields. The Alipay address sits two levels deep, so callers must
 * check paymentDate and expend for null before reading qrcode_url.
 */
package com.quaratra.bless.entity;

/**
 * Reply of an order creation: the order, its amount, and what each channel needs to pay it
 * (paymentDate.expend.qrcode_url for Alipay, appPayJson for the WeChat app).
 */
public class PayInfoBean {
    private String code;
    private String msg;
    private String orderId;
    public String orderNum;
    public String insertTime;
    /**
     * Total amount as text, not as a number.
     */
    public String orderPaymentAll;
    public PaymentDateBean paymentDate;
    /**
     * Fields for a WeChat app pay request; getAppPayJson returns null when the reply has none.
     */
    private AppPayJsonBean appPayJson;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public PaymentDateBean getPaymentDate() {
        return paymentDate;
    }

    public AppPayJsonBean getAppPayJson() {
        return appPayJson;
    }

    public static class PaymentDateBean {
        public ExpendBean expend;
    }

    public static class ExpendBean {
        public String qrcode_url;
    }

    public static class AppPayJsonBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
