/*
 * Builds and sends the app's requests to one server, with one public static method per endpoint.
 * Each method that takes parameters puts its arguments, and often the logged-in user's id, into a
 * shared static map. It then formats the map and passes the text to AESUtils.encryptData with
 * AES_KEY. The result is sent as data, beside RSAUtils.encryptByPublicKey(AES_KEY) as key, and the
 * map is then cleared. Methods taking an rx Observer call NetWork.getApi(), working on the io
 * scheduler and delivering on the Android main thread; methods taking an HttpBeanCallback or
 * HttpListBeanCallback post a form with OkHttpUtils. The map is static and unsynchronized, so one
 * method must return before another starts filling it.
 */
package com.quaratra.bless.base.http;

import android.util.Log;

import com.quaratra.bless.base.Constant;
import com.quaratra.bless.base.MyApplication;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.BaseListEntity;
import com.quaratra.bless.entity.ClassifyBean;
import com.quaratra.bless.entity.MineData;
import com.quaratra.bless.entity.OrderDetailEntity;
import com.quaratra.bless.entity.OrderListGoodBean;
import com.quaratra.bless.entity.StoreDetailBean;
import com.quaratra.bless.entity.StoreStateBean;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every member is static, and the only field any method changes is map, which each method that
 * writes to it empties before returning.
 */
public class HttpUtils {
    /**
     * Key names for the shared map; only some methods use these constants, while others write the
     * same strings as literals, such as "userId" in giveCoupon or "type" in getClassTwoList, so a
     * renamed key has to be changed in both forms.
     */
    private static String USERID = "userId";
    private static String SHOPID = "shopId";
    private static String TYPE = "type";
    /**
     * Filled at the start of each call and cleared after the request is built. The payload text is
     * formatted and encrypted before map.clear() runs, so clearing never changes a request already
     * handed to OkHttpUtils or NetWork. If a method throws before reaching its clear, for example
     * a NullPointerException outside its try, the keys it already put stay in the map and go out
     * with the next call.
     */
    private static Map<String, String> map = new HashMap<>(); //需要传入的参数
    /**
     * Tag for the Log.i calls in the catch blocks of the Rx methods.
     */
    private static final String TAG = "HttpUtils";
    /**
     * Coordinate keys that doAsyncGetStoreInfo fills from UserUtils; doAsyncHomeTopData,
     * getShopList and doAsyncPutStoreInfo write the same names as literals.
     */
    private static String SHOPLONGITUDE = "shopLongitude";
    private static String SHOPLATITUDE = "shopLatitude";
    /**
     * Page size for every paged request except the Rx store order list, which pages by 12. It is a
     * string because the map holds only strings.
     */
    private static String pageSize = "10";//一页数目

    /**
     * One constant feeds both form values of every request: it encrypts the formatted parameters
     * and is also passed through RSAUtils.encryptByPublicKey to make the key value.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    /**
     * Each URL below is BASE_URL plus a path and is used only by the OkHttpUtils methods; the Rx
     * methods take no URL from this class and go through NetWork.getApi() instead.
     */
    private static final String BASE_URL = "https://www.shopapp.example";
    /**
     * These fields share names with methods, for example getHomeGoodList. Fields and methods live
     * in separate Java namespaces, so inside a method a bare name such as .url(getHomeGoodList)
     * means the URL string.
     */
    private static final String getMyInfo = BASE_URL + "/app/user/getUser";
    private static final String getStoreEarning = BASE_URL + "/app/shop/getShopProfit";
    private static final String getHomeTopData = BASE_URL + "/app/home/indexHome";
    private static final String getHomeGoodList = BASE_URL + "/app/product/getProductList";
    private static final String getNewList = BASE_URL + "/app/home/newsPage";
    private static final String getClassTitleList = BASE_URL + "/app/product/getClassify";
    private static final String getClassTwoList = BASE_URL + "/app/product/getSubordinateClassify";
    private static final String giveCoupon = BASE_URL + "/app/user/giveCoupon";
    private static final String putCouponPic = BASE_URL + "/app/user/giveCouponData";
    private static final String getProductDetails = BASE_URL + "/app/product/getProductDetail";
    private static final String getNewShare = BASE_URL + "/app/user/newsView";
    private static final String getRecommendProductList = BASE_URL + "/app/product/getRecommendProductList";
    private static final String getProductParameter = BASE_URL + "/app/product/getSku";
    private static final String doPostImage = BASE_URL + "/app/genericClass/uploadImg";
    private static final String getSendMS = BASE_URL + "/app/genericClass/toTel";
    private static final String doAsyncLogin = BASE_URL + "/app/user/login";
    private static final String doAsyncRegister = BASE_URL + "/app/user/register";
    private static final String doAsyncCollet = BASE_URL + "/app/user/userCollection";
    private static final String getUserCash = BASE_URL + "/app/user/getUsercash";
    private static final String getUserBill = BASE_URL + "/app/user/getMyBill";
    private static final String getUserCashCouponList = BASE_URL + "/app/user/getUserCashCouponList";
    /**
     * Used by both order list methods: getUserOrderList and the callback overload of
     * getStoreOrderList post to this one address.
     */
    private static final String getUserOrderList = BASE_URL + "/app/home/orderList";
    private static final String getShopList = BASE_URL + "/app/home/shopList";
    private static final String getSystemInfo = BASE_URL + "/app/genericClass/getSustemInfo";
    private static final String getShopAddress = BASE_URL + "/app/home/getShopAddress";
    private static final String getStoreType = BASE_URL + "/app/shop/appShowUpdLilyShop";
    private static final String getStoreToType = BASE_URL + "/app/shop/selectByPid";
    private static final String getSelUnionPay = BASE_URL + "/app/genericClass/selUnionPayAddressByparentList";
    private static final String getShopIndex = BASE_URL + "/app/shop/shopIndex";
    private static final String getBranchBankList = BASE_URL + "/app/genericClass/branchBankList";
    private static final String getAppSaveShop = BASE_URL + "/app/shop/appSaveShop";
    private static final String getStateSale = BASE_URL + "/app/shop/updShop";

    /**
     * 个人首页信息
     *
     * @param subscriber
     */
    public static void doAsyncGetMyInfos(Observer<BaseEntity<MineData>> subscriber) {
        // userId goes in only when UserUtils reports a login; otherwise the map stays empty and
        // the request carries no user id at all.
        if (UserUtils.getInstance().isLogin())
            map.put(USERID, UserUtils.getInstance().getUid());
        try {
            // Every Rx method builds its plain text with Constant.format, while the OkHttpUtils
            // methods and all log lines use URLBuilder.format. The arguments are evaluated before
            // getMyInfo is called, so the payload exists before map.clear() below.
            NetWork.getApi().getMyInfo(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // If encryption or the API call throws, the error is only printed: subscribe is never
            // reached, so the subscriber gets neither onNext nor onError.
            e.printStackTrace();
        }
        // Runs as soon as subscribe returns, not when the response arrives; the request on the io
        // thread already holds its own payload strings.
        map.clear();
    }

    /**
     * 店铺详情
     *
     * @param subscriber
     */
    public static void doAsyncGetStoreInfo(String shopId, Observer<BaseEntity<StoreDetailBean>> subscriber) {
        if (UserUtils.getInstance().isLogin())
            map.put(USERID, UserUtils.getInstance().getUid());
        // shopId is put without a null check, and HashMap accepts null values, so a null id is
        // stored as a null entry.
        map.put(SHOPID, shopId);
        // Coordinates are whatever UserUtils holds at the moment of the call, read on the calling
        // thread before the request is scheduled.
        map.put(SHOPLONGITUDE, UserUtils.getInstance().getLongitude());
        map.put(SHOPLATITUDE, UserUtils.getInstance().getLatitude());
        // The log shows the parameters unencrypted, formatted by URLBuilder rather than by the
        // Constant.format that builds the sent payload.
        LogUtils.i("店铺详情 " + "传输的值" + URLBuilder.format(map));
        try {
            NetWork.getApi().getStoreInfo(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            // Every Rx method logs under the same message text, doAsyncGeyStoreInfo, so the
            // message alone does not tell which method failed; the stack trace printed above does.
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
        }
        map.clear();
    }

    /**
     * 店铺详情从主页面进入
     *
     * @param subscriber
     */
    public static void doAsyncGetStoreInfoDetail(String shopId, Observer<BaseEntity<StoreDetailBean>> subscriber) {
        // Sends only the shop id, with no user id or coordinates; a null shopId leaves the map
        // empty, and the request still goes out.
        if (shopId != null)
            map.put(SHOPID, shopId);
        try {
            // Same decoration as doAsyncGetStoreInfo but through getStoreInfoDetail on the API,
            // delivering the same StoreDetailBean-typed result.
            NetWork.getApi().getStoreInfoDetail(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
        }
        map.clear();
    }

    /**
     * 店铺详情状态
     *
     * @param subscriber
     */
    public static void doAsyncGetStoreStateInfo(String shopId, Observer<BaseEntity<StoreStateBean>> subscriber) {
        // Same shape as doAsyncGetStoreInfoDetail, but through getStoreStateInfo with an observer
        // typed for StoreStateBean.
        if (shopId != null)
            map.put(SHOPID, shopId);
        try {
            NetWork.getApi().getStoreStateInfo(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
        }
        map.clear();
    }

    /**
     * 商家订单详情
     *
     * @param subscriber
     */
    public static void doAsyncGetOwnStoreInfo(String shopId, Observer<BaseEntity<StoreDetailBean>> subscriber) {
        // The shopId argument is not read; when the user is logged out nothing is put, so the
        // request carries an empty parameter set.
        if (UserUtils.getInstance().isLogin())
            map.put(USERID, UserUtils.getInstance().getUid());
        try {
            // Sends only the user id, through the same API call as doAsyncGetStoreInfo.
            NetWork.getApi().getStoreInfo(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
        }
        map.clear();
    }

    /**
     * 获取分类
     *
     * @param type
     */
    public static void doAsyncGetClassify(String type, Observer<BaseListEntity<ClassifyBean>> subscriber) {
        //0商家的分类上架
        map.put(TYPE, type);
        // type is put even when null. The Rx flow here delivers a BaseListEntity of ClassifyBean
        // rather than a single entity.
        try {
            NetWork.getApi().getClassify(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
            // The catch clears the map too; the clear after the block still runs and finds the map
            // already empty.
            map.clear();
        }
        map.clear();
    }

    /**
     * 获取个人信息 userId
     */
    public static void doAsyncGetMyInfo(HttpBeanCallback callback) {
        // Callback counterpart of doAsyncGetMyInfos: the same optional user id, but posted with
        // OkHttpUtils to getMyInfo and answered through an HttpBeanCallback.
        if (UserUtils.getInstance().isLogin())
            map.put(USERID, UserUtils.getInstance().getUid());
        LogUtils.i("获取个人信息 " + "传输的值" + URLBuilder.format(map));
        try {
            // The form has two fields: data, the encrypted parameter text, and key, the
            // RSA-processed AES_KEY. Every OkHttpUtils request in the class carries the same tag,
            // the application context, so cancelling by that tag stops all of them together.
            OkHttpUtils.post()
                    .url(getMyInfo)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            // A throw while building the form skips execute, so callback is never called and the
            // error shows only in the printed stack trace.
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取店铺收益 userId
     */
    public static void doAsyncGetStoreEarning(String shopId, int pageNum, String time, HttpBeanCallback callback) {
        // pageNum arrives as an int and is turned into text, so page 3 goes out as "3"; pageSize
        // is always the shared "10".
        if (shopId != null)
            map.put(SHOPID, shopId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        // time is optional; a null time leaves the key out rather than sending an empty value.
        if (time != null)
            map.put("time", time);
        LogUtils.i("获取个人信息 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getStoreEarning)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    //------------------------------------首页开始--------------------------

    /**
     * 获取商家前10
     */

    public static void doAsyncHomeTopData(String lat, String lng, HttpListBeanCallback callback) {
        // Each coordinate is sent only when given; with both null the request still carries data
        // and key, built from an empty map.
        if (lat != null)
            map.put("shopLatitude", lat);
        if (lng != null)
            map.put("shopLongitude", lng);
        LogUtils.i("获取首页  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getHomeTopData)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取商品前10
     */
    public static void getHomeGoodList(String pageNum, String text, String classifyId, String labelId, HttpListBeanCallback callback) {
        // pageNum is already a String, so String.valueOf(pageNum) resolves to valueOf(Object):
        // text passes through unchanged, but a null pageNum becomes the four-letter text "null"
        // instead of a missing key.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        // The three filters are optional and each is left out when null: text goes out as
        // productName, while labelId and classifyId keep their own names.
        if (text != null)
            map.put("productName", text);
        if (labelId != null)
            map.put("labelId", labelId);
        if (classifyId != null)
            map.put("classifyId", classifyId);
        LogUtils.i("获取首页  商品列表 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getHomeGoodList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取最新项目
     */
    public static void getNewList(String pageNum, HttpListBeanCallback callback) {
        // Only paging parameters; as in getHomeGoodList, a null pageNum is sent as the text
        // "null".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        LogUtils.i("获取首页  商品列表 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getNewList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 分类大列表
     */
    public static void getClassTitleList(HttpListBeanCallback callback) {
        // Posts a form with no data or key fields; the shared map is neither read nor cleared
        // here.
        try {
            OkHttpUtils.post()
                    .url(getClassTitleList)
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 分类二级列表
     */
    public static void getClassTwoList(String id, String type, HttpBeanCallback callback) {
        // Both values go in even when null; the literal key "type" equals the TYPE constant used
        // by doAsyncGetClassify.
        map.put("classifyId", id);
        map.put("type", type);
        LogUtils.i("获取二级分类 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getClassTwoList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    //--------------------------------------------首页结束---------------------

    /**
     * 赠送现金券
     */
    public static void giveCoupon(String money, String phone, String code, HttpBeanCallback callback) {
        // money, phone and code are each sent only when non-null, phone under userPhone; the user
        // id is added only for a logged-in user.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (money != null)
            map.put("money", money);
        if (phone != null)
            map.put("userPhone", phone);
        if (code != null)
            map.put("code", code);
        LogUtils.i("赠送现金券 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(giveCoupon)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * Same pattern as giveCoupon, reduced to the user id and money, and posted to putCouponPic;
     * money is left out when null.
     */
    public static void putCouponPic(String money, HttpBeanCallback callback) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (money != null)
            map.put("money", money);
        LogUtils.i("赠送现金券 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(putCouponPic)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 商品详情
     */
    public static void getProductDetails(String productId, String skuId, HttpBeanCallback callback) {
        // productId and skuId are both optional; with skuId left out the request names only the
        // product, and with both null it carries at most the user id.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (productId != null)
            map.put("productId", productId);
        if (skuId != null)
            map.put("skuId", skuId);
        LogUtils.i("商品详情 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getProductDetails)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 推荐项目
     *
     * @param newId
     * @param callback
     */
    public static void getNewShare(String newId, HttpBeanCallback callback) {
        // newId is put without a null check, so a null argument is stored as a null entry next to
        // the optional user id.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        map.put("newId", newId);
        LogUtils.i("获取推荐项目  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getNewShare)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取推荐商品
     *
     * @param pageNum
     * @param callback
     */
    public static void getRecommendProductList(String pageNum, HttpListBeanCallback callback) {
        // Here a null pageNum leaves the key out, unlike getHomeGoodList and getNewList, which
        // send the text "null".
        if (pageNum != null)
            map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        LogUtils.i("获取推荐商品详情 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getRecommendProductList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取商品参数
     *
     * @param productId
     * @param callback
     */
    public static void getProductParameter(String productId, HttpBeanCallback callback) {
        // Sends only productId, and only when it is non-null; no user id is added.
        if (productId != null)
            map.put("productId", productId);
        LogUtils.i("获取商品SKU 库存  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getProductParameter)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * Uploads one file as the multipart field imgFile under the fixed file name uploadImg.jpg,
     * whatever the file is really called. No data or key fields are added and the shared map is
     * not touched.
     */
    public static void doPostImage(File file, HttpBeanCallback callback) {
        // Concatenating a File calls its toString, which gives its path; a null file logs as
        // "null".
        LogUtils.i("上传图片  file的值" + file);
        try {
            OkHttpUtils.post()
                    .url(doPostImage)
                    .addFile("imgFile", "uploadImg.jpg", file)
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only userPhone, and only when it is non-null, so a null phone posts an empty parameter
     * set.
     */
    public static void getSendMS(String phone, HttpBeanCallback callback) {
        if (phone != null)
            map.put("userPhone", phone);
        LogUtils.i("获取商品SKU 库存  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getSendMS)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 登录  注册
     */
    public static void doAsyncLogin(String phone, String pwd, HttpBeanCallback callback) {
        // Both fields are optional; a null phone or password leaves its key out rather than
        // sending an empty value.
        if (phone != null)
            map.put("userPhone", phone);
        if (pwd != null)
            map.put("userPass", pwd);
        // the password is left out of the log
        HashMap<String, String> logMap = new HashMap<>(map);
        // The copy lets the password be dropped from the log line while map, which is still to be
        // encrypted and sent, keeps it.
        logMap.remove("userPass");
        LogUtils.i("获取登录  " + "传输的值" + URLBuilder.format(logMap));
        try {
            OkHttpUtils.post()
                    .url(doAsyncLogin)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 注册
     * QQ 微信登录也在这里注册
     */
    public static void doAsyncRegister(String phone, String code, String psd, String headPic,
                                       String name, String wayForLogin, String openId,
                                       String sex, String shareUrl, HttpBeanCallback callback) {
        // Phone, code and password are put without null checks, so nulls are stored as null
        // entries; every field after them is optional.
        map.put("userPhone", phone);
        map.put("code", code);
        map.put("userPass", psd);
        if (headPic != null)
            map.put("userHeadimg", headPic);
        if (name != null)
            map.put("userNickname", name);
        // openId is stored under userQq when wayForLogin is exactly "QQ" and under userWechat when
        // it is exactly "weChat"; equals is case-sensitive, so any other value, such as "qq",
        // sends no id.
        if (wayForLogin != null) {
            if (wayForLogin.equals("QQ"))
                map.put("userQq", openId);
            else if (wayForLogin.equals("weChat"))
                map.put("userWechat", openId);
        }
        // The invitation id is the text after the first '=' up to the next '='. For a shareUrl of
        // a?invitationUserIdQRCode=42 it is 42, and for a?invitationUserIdQRCode=42&b=7 it is
        // 42&b. If the marker is present but nothing follows a '=', split returns one element.
        // Then [1] throws ArrayIndexOutOfBoundsException outside the try, so no request is sent
        // and map keeps its keys.
        if (shareUrl != null && shareUrl.contains("invitationUserIdQRCode"))
            map.put("invitationUserId", shareUrl.split("=")[1]);
        // "m" maps to "1" and "f" to "2"; any other value, such as "M", sends no userSex at all.
        if (sex != null) {
            if (sex.equals("m"))
                map.put("userSex", "1");
            else if (sex.equals("f"))
                map.put("userSex", "2");
        }

        // the password is left out of the log
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("userPass");
        LogUtils.i("注册 和第三方登录  " + "传输的值" + URLBuilder.format(logMap));
        try {
            OkHttpUtils.post()
                    .url(doAsyncRegister)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 收藏店铺，商品
     *
     * @param shopId
     * @param proId
     * @param callback
     */
    public static void doAsyncCollet(String shopId, String proId, HttpBeanCallback callback) {
        // Either id, both, or neither may be given; shopId goes out through SHOPID and proId under
        // the literal productId.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (shopId != null)
            map.put(SHOPID, shopId);
        if (proId != null)
            map.put("productId", proId);
        LogUtils.i("店铺或者商品收藏、未收藏 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(doAsyncCollet)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    public static void doAsyncIntegral(String userId, String pageNum, String integralType, HttpBeanCallback callback) {
    }


    /**
     * 提现记录
     *
     * @param callback
     */
    public static void getUserCash(String pageNum, HttpListBeanCallback callback) {
        // pageNum is put as given, with no String.valueOf; a null page leaves the key out.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (pageNum != null)
            map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        LogUtils.i("提现记录  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getUserCash)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 我的帐单列表
     *
     * @param page
     * @param billType
     * @param type
     * @param time
     * @param billState
     * @param callback
     */
    public static void getUserBill(String page, String billType, String type, String time, String billState, int toType, HttpBeanCallback callback) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (page != null)
            map.put("pageNum", page);
        map.put("pageSize", pageSize);
        // billType is put without a null check, so a null value becomes a null entry.
        map.put("billType", billType);
        // type must not be null. An empty string leaves the type key out, and a null one throws
        // before any request is built.
        if (!type.equals(""))
            map.put("type", type);
        // time is put unconditionally.
        map.put("time", time);
        // If type is null, the equals call above throws outside the try, so map.clear() is
        // skipped. userId, pageNum, pageSize and billType then stay in the map for the next
        // method.
        LogUtils.i("我的账单列表  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getUserBill)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 我的现金券列表
     *
     * @param callback
     */
    public static void getUserCashCouponList(String pageNum, int type, int toType, HttpListBeanCallback callback) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (pageNum != null)
            map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Both ints are always sent as text, so type 1 with toType 0 goes out as "1" and "0";
        // there is no value that omits them.
        map.put("type", String.valueOf(type));//	0：代用券，1：使用券
        map.put("toType", String.valueOf(toType));//0：普通，1：商业
        LogUtils.i("我的现金券列表  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getUserCashCouponList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 普通商品订单列表
     *
     * @param callback
     */
    public static void getUserOrderList(String pageNum, int flag, String text, HttpListBeanCallback callback) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (pageNum != null)
            map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (text != null && !text.equals(""))
            map.put("productName", text);
        // flag picks one filter: 5 sends isRefund "1" with no orderState. Any other non-negative
        // flag sends orderState one higher, so flag 0 sends "1" and flag 3 sends "4". A negative
        // flag such as -1 sends neither key.
        if (flag >= 0) {
            if (flag == 5)
                map.put("isRefund", "1");
            else
                map.put("orderState", String.valueOf(flag + 1));
        }
        // Appends the raw flag after the formatted map so it can be compared with the orderState
        // derived from it.
        LogUtils.i("我的普通商品订单列表  " + "传输的值" + URLBuilder.format(map) + " flag : " + flag);

        try {
            OkHttpUtils.post()
                    .url(getUserOrderList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 商家订单详情
     *
     * @param subscriber
     */
    public static void getStoreOrderDetail(String orderId, Observer<BaseEntity<OrderDetailEntity>> subscriber) {
        // Sends only orderId, and only when it is non-null; the observer is typed for
        // OrderDetailEntity.
        if (orderId != null)
            map.put("orderId", orderId);
        LogUtils.i("获取商家订单记录  " + "传输的值" + URLBuilder.format(map));

        try {
            NetWork.getApi().getStoreOrderDetail(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
            // Clears in the catch as doAsyncGetClassify does; the clear after the block then finds
            // an empty map.
            map.clear();
        }
        map.clear();
    }


    /**
     * 商家订单记录
     *
     * @param subscriber
     */
    public static void getStoreOrderList(String pageNum, int state, Observer<BaseListEntity<OrderListGoodBean>> subscriber) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());

        // state is sent unchanged under the key state when it is zero or more; a negative state
        // leaves it out.
        if (state >= 0)
            map.put("state", String.valueOf(state));

        if (pageNum != null)
            map.put("pageNum", pageNum);
        map.put("pageSize", "12");
        LogUtils.i("获取商家订单记录  " + "传输的值" + URLBuilder.format(map));

        try {
            NetWork.getApi().getStoreOrderList(AESUtils.encryptData(AES_KEY, Constant.format(map)),
                    RSAUtils.encryptByPublicKey(AES_KEY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGeyStoreInfo: " + e.toString());
            map.clear();
        }
        map.clear();
    }


    /**
     * 普通商家订单列表
     *
     * @param callback
     */
    public static void getStoreOrderList(String pageNum, int state, String text, HttpListBeanCallback callback) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (pageNum != null)
            map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (text != null && !text.equals(""))
            map.put("productName", text);
        // Unlike getUserOrderList, state is sent unchanged: state 2 sends orderState "2" where
        // flag 2 there sends "3". State 5 still sends isRefund "1" instead of an orderState.
        if (state >= 0) {
            if (state == 5)
                map.put("isRefund", "1");
            else
                map.put("orderState", String.valueOf(state));
        }
        LogUtils.i("我的普通商品订单列表  " + "传输的值" + URLBuilder.format(map));
        try {
            // Posts to the same getUserOrderList address as the user order list; only the
            // parameters differ.
            OkHttpUtils.post()
                    .url(getUserOrderList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 店铺列表接口 该接口分页查询店铺列表
     */
    public static void getShopList(String pageNum, String longitude, String latitude,
                                   String shopName, String classifyId
            , String classifyParentId, String status, HttpListBeanCallback callback) {
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (pageNum != null)
            map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // String.valueOf receives Strings here, so a null longitude or latitude is sent as the
        // text "null"; both coordinate keys are therefore always present.
        map.put("shopLongitude", String.valueOf(longitude));
        map.put("shopLatitude", String.valueOf(latitude));

        // An empty shopName or status counts as absent, but classifyId and classifyParentId are
        // only checked for null, so an empty one is still sent.
        if (shopName != null && !shopName.equals(""))
            map.put("shopName", shopName);
        // classifyParentId goes out as classifyParid.
        if (classifyId != null)
            map.put("classifyId", classifyId);
        if (classifyParentId != null)
            map.put("classifyParid", classifyParentId);
        // status goes out under the key isRq, and only when it is neither null nor empty.
        if (status != null && !status.equals(""))
            map.put("isRq", status);
        LogUtils.i("店铺列表  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getShopList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 系统配置
     *
     * @param key
     * @param callback
     */
    public static void getSystemInfo(String key, HttpListBeanCallback callback) {
        // key is put under systemKey without a null check, and the reply goes to a list callback.
        map.put("systemKey", key);
        LogUtils.i("系统配置 " + "传输的值" + URLBuilder.format(map));

        try {
            OkHttpUtils.post()
                    .url(getSystemInfo)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 获取费率
     *
     * @param callback
     */
    public static void getShopAddress(HttpListBeanCallback callback) {
        // Like getClassTitleList, posts with no data or key fields and leaves the shared map
        // untouched.
        try {
            OkHttpUtils.post()
                    .url(getShopAddress)
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取商家上架下架状态和普通商家签约状态
     *
     * @param shopId
     * @param callback
     */
    public static void doAsyncGetStoreType(String shopId, HttpBeanCallback callback) {
        // Sends only shopId, and only when it is non-null; no user id is added.
        if (shopId != null)
            map.put(SHOPID, shopId);
        LogUtils.i("编辑店铺信息铺垫  " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getStoreType)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 根据所属大分类，查询店家分类
     *
     * @param classifyId
     * @param callback
     */
    public static void doAsyncGetStoreToType(String classifyId, HttpListBeanCallback callback) {
        // Sends only classifyId when non-null, and logs nothing before posting, unlike most
        // methods here.
        if (classifyId != null)
            map.put("classifyId", classifyId);
        try {
            OkHttpUtils.post()
                    .url(getStoreToType)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 获取银联信息
     *
     * @param level
     * @param callback
     */
    public static void doAsyncGetSelUnionPay(String level, String code, HttpBeanCallback callback) {
        // level and code are each optional; with both null the request carries an empty parameter
        // set.
        if (level != null)
            map.put("level", level);
        if (code != null)
            map.put("code", code);
        LogUtils.i("doAsyncGetSelUnionPay 传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getSelUnionPay)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }

    /**
     * 操作说明
     *
     * @param callback
     */
    public static void doAsyncGetShopIndex(HttpBeanCallback callback) {
        // Sends only the user id; when the user is logged out the map is empty but the request is
        // still posted.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        try {
            OkHttpUtils.post()
                    .url(getShopIndex)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 搜索支行
     *
     * @param callback
     */
    public static void getBranchBankList(String bankName, String cityName, String bankInformation, HttpListBeanCallback callback) {
        // Arguments are renamed on the wire: bankName goes out as branchBank, cityName as
        // unionPayCity and bankInformation as bankCodeInformation, each only when non-null.
        if (bankName != null)
            map.put("branchBank", bankName);
        if (cityName != null)
            map.put("unionPayCity", cityName);
        if (bankInformation != null)
            map.put("bankCodeInformation", bankInformation);
        LogUtils.i("搜索支行 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getBranchBankList)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 商家开通提交
     *
     * @param shopId
     * @param types
     * @param name
     * @param phone
     * @param nameP
     * @param phoneP
     * @param bankName
     * @param bankInformation
     * @param bankCode
     * @param bankCardNumber
     * @param unionPayAddressIds
     * @param unionPayAddressNames
     * @param addressDetail
     * @param addressIds
     * @param addressNames
     * @param longitude
     * @param latitude
     * @param doorway
     * @param indoor
     * @param goods
     * @param front
     * @param back
     * @param handlePic
     * @param accountPic
     * @param bankOther
     * @param businessState
     * @param salesmanId
     * @param isRealNameAuth
     * @param other
     * @param callback
     */
    public static void doAsyncPutStoreInfo(String shopId, String types, String name, String phone, String nameP, String phoneP, String bankName,
                                           String bankInformation, String bankCode, String bankCardNumber, String unionPayAddressIds,
                                           String unionPayAddressNames, String addressDetail, String addressIds, String addressNames,
                                           String longitude, String latitude, String doorway, String indoor,
                                           String goods, String front, String back, String handlePic, String accountPic, String bankOther,
                                           String businessState, String salesmanId, String isRealNameAuth, String other, HttpBeanCallback callback) {
        // Each string field is sent only when it is both non-null and non-empty, so passing ""
        // leaves it out just as null does. Several are renamed, for example types to classifyId,
        // front to idCardNoUpper and accountPic to bankFront.
        if (UserUtils.getInstance().isLogin())
            map.put("userId", UserUtils.getInstance().getUid());
        if (shopId != null && !shopId.equals(""))
            map.put(SHOPID, shopId);
        if (types != null && !types.equals(""))
            map.put("classifyId", types);//分类id
        if (name != null && !name.equals(""))
            map.put("shopName", name);//店铺名称
        if (phone != null && !phone.equals(""))
            map.put("shopPhone", phone);//客服电话
        if (nameP != null && !nameP.equals(""))
            map.put("legalName", nameP);//法人名字
        if (phoneP != null && !phoneP.equals(""))
            map.put("legalPhone", phoneP);//法人电话
        if (bankName != null && !bankName.equals(""))
            map.put("bankName", bankName);//银行所属人
        if (bankInformation != null && !bankInformation.equals(""))
            map.put("bankInformation", bankInformation);//银行信息编号
        if (bankCode != null && !bankCode.equals(""))
            map.put("bankCode", bankCode);//支行名
        if (bankCardNumber != null && !bankCardNumber.equals(""))
            map.put("bankCardNumber", bankCardNumber);//卡号
        if (unionPayAddressIds != null && !unionPayAddressIds.equals(""))
            map.put("unionPayAddressIds", unionPayAddressIds);//经营城市
        if (unionPayAddressNames != null && !unionPayAddressNames.equals(""))
            map.put("unionPayAddressNames", unionPayAddressNames);//经营城市段市
        if (addressIds != null && !addressIds.equals(""))
            map.put("addressIds", addressIds);
        if (addressNames != null && !addressNames.equals(""))
            map.put("addressNames", addressNames);
        if (addressDetail != null && !addressDetail.equals(""))
            map.put("addressDetail", addressDetail);
        if (longitude != null && !longitude.equals(""))
            map.put("shopLongitude", longitude);//经度
        if (latitude != null && !latitude.equals(""))
            map.put("shopLatitude", latitude);//纬度
        if (doorway != null && !doorway.equals(""))
            map.put("doorway", doorway);//门头照片地址
        if (indoor != null && !indoor.equals(""))
            map.put("indoor", indoor);//店内照片地址
        if (goods != null && !goods.equals(""))
            map.put("goods", goods);//商家经营照片地址
        if (front != null && !front.equals(""))
            map.put("idCardNoUpper", front);//身份证正面照片地址
        if (back != null && !back.equals(""))
            map.put("idCardNoLower", back);//身份证反面照片地址
        if (handlePic != null && !handlePic.equals(""))
            map.put("idCardNoSelfie", handlePic);//手持身份证照地址
        if (accountPic != null && !accountPic.equals(""))
            map.put("bankFront", accountPic);//银行账户照正面地址
        if (bankOther != null && !bankOther.equals(""))
            map.put("bankOther", bankOther);//银行卡其它照片地址
        if (businessState != null && !businessState.equals(""))
            map.put("businessState", businessState); //营业状态0否 1是
        if (salesmanId != null && !salesmanId.equals(""))
            map.put("salesmanId", salesmanId); //业务员
        // The hours are fixed at 9:00 to 18:00 on every submission and no argument changes them
        // here; doAsyncStateSale is the method that sends caller-chosen hours.
        map.put("businessStartTime", "9:00");//营业开始时间
        map.put("businessEndTime", "18:00");// 营业结束时间

        LogUtils.i("商家入驻提交 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getAppSaveShop)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.clear();
    }


    /**
     * 修改状态
     *
     * @param shopId
     * @param businessState
     * @param businessStartTime
     * @param phone
     * @param shopProfit
     * @param callback
     */
    public static void doAsyncStateSale(String shopId, String businessState, String businessStartTime, String
            businessEndTime, String phone, String shopProfit, HttpBeanCallback callback) {
        // Fields are checked only for null, so an empty string is sent as an empty value, unlike
        // doAsyncPutStoreInfo, which drops empty strings.
        if (shopId != null)
            map.put(SHOPID, shopId);
        if (businessState != null)
            map.put("businessState", businessState);
        if (businessStartTime != null)
            map.put("businessStartTime", businessStartTime);
        if (businessEndTime != null)
            map.put("businessEndTime", businessEndTime);
        // phone goes out under shopPhone, the same key doAsyncPutStoreInfo uses for its phone
        // argument.
        if (phone != null)
            map.put("shopPhone", phone);
        if (shopProfit != null)
            map.put("shopProfit", shopProfit);
        LogUtils.i("修改店铺营业信息 " + "传输的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url(getStateSale)
                    .addParams("data", AESUtils.encryptData(AES_KEY, URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AES_KEY))
                    .tag(MyApplication.getContext())
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last step of every map-using method; it leaves the shared map empty for whichever
        // method runs next.
        map.clear();
    }
}
