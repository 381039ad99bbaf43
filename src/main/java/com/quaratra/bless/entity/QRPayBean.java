/*
 * Carries a paid order between screens by parceling its four text fields. writeToParcel and the
 * Parcel constructor must keep the same field order, because each readString takes the next string
 * that was written.
 */
package com.quaratra.bless.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paid shop order as the pay result screen shows it. orderPayType "0" Alipay, "1" WeChat.
 */
public class QRPayBean implements Parcelable {
    public String orderPayNum;
    public String orderpayTime;
    public String orderPayPic;
    public String orderPayType;

    public QRPayBean() {
    }

    /**
     * Reads in writeToParcel's order; swapping two lines here silently swaps the values.
     */
    protected QRPayBean(Parcel in) {
        orderPayNum = in.readString();
        orderpayTime = in.readString();
        orderPayPic = in.readString();
        orderPayType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderPayNum);
        dest.writeString(orderpayTime);
        dest.writeString(orderPayPic);
        dest.writeString(orderPayType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Creator<QRPayBean> CREATOR = new Creator<QRPayBean>() {
        @Override
        public QRPayBean createFromParcel(Parcel in) {
            return new QRPayBean(in);
        }

        @Override
        public QRPayBean[] newArray(int size) {
            return new QRPayBean[size];
        }
    };
}
