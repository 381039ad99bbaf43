package com.quaratra.bless.base.http;

import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.ClassifyBean;
import com.quaratra.bless.entity.MineData;
import com.quaratra.bless.entity.OrderDetailEntity;
import com.quaratra.bless.entity.OrderListGoodBean;
import com.quaratra.bless.entity.StoreDetailBean;
import com.quaratra.bless.entity.StoreStateBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit access to the backend. It shares OkHttpUtils' client, so the backend setting applies
 * here too. Every call posts the form fields "data" (AES of Constant.format of the parameters) and
 * "key" (the RSA-encrypted AES key).
 */
public class NetWork {
    private static final String BASE_URL = "https://www.shopapp.example/";

    private static Api api;
    private static OkHttpClient apiClient;

    /** The interface, built again when OkHttpUtils was given another client. */
    public static synchronized Api getApi() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (api == null || apiClient != client) {
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            apiClient = client;
        }
        return api;
    }

    public interface Api {
        /** The user's mine-page data; userId. */
        @FormUrlEncoded
        @POST("app/user/getUser")
        Observable<BaseEntity<MineData>> getMyInfo(@Field("data") String data, @Field("key") String key);

        /** A shop with its nearby shops; shopId (or only userId: the user's own shop), userId, shopLongitude, shopLatitude. */
        @FormUrlEncoded
        @POST("app/shop/getShopInfo")
        Observable<BaseEntity<StoreDetailBean>> getStoreInfo(@Field("data") String data, @Field("key") String key);

        /** A shop's details; shopId. */
        @FormUrlEncoded
        @POST("app/shop/getShopDetail")
        Observable<BaseEntity<StoreDetailBean>> getStoreInfoDetail(@Field("data") String data, @Field("key") String key);

        /** A shop's state; shopId. */
        @FormUrlEncoded
        @POST("app/shop/getShopState")
        Observable<BaseEntity<StoreStateBean>> getStoreStateInfo(@Field("data") String data, @Field("key") String key);

        /** Shop classifications; type. */
        @FormUrlEncoded
        @POST("app/shop/getClassify")
        Observable<BaseListEntity<ClassifyBean>> getClassify(@Field("data") String data, @Field("key") String key);

        /** One order of the merchant's shop; orderId. */
        @FormUrlEncoded
        @POST("app/shop/getShopOrderDetail")
        Observable<BaseEntity<OrderDetailEntity>> getStoreOrderDetail(@Field("data") String data, @Field("key") String key);

        /** The merchant's shop orders; userId, state, pageNum, pageSize. */
        @FormUrlEncoded
        @POST("app/shop/getShopOrderList")
        Observable<BaseListEntity<OrderListGoodBean>> getStoreOrderList(@Field("data") String data, @Field("key") String key);
    }
}
