/*
 * Drives each HttpUtils request against BackendServer and checks the reply against the server's
 * data, which the tests also read and change directly through BackendServer.data(), orders() and
 * smsCode(). Callback-style calls go through call(), which keeps the raw reply body and parses it
 * as a JSON object. Retrofit-style calls go through rx(), which returns the value the observer
 * got. Both idle the main looper until an answer lands, and data() and list() then assert code
 * "200" before unwrapping. Requests that carry no user id are answered for the saved uid, as
 * settleIn shows by switching it to 2.
 */
package com.quaratra.bless.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaratra.bless.TestSupport;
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
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.stub.backend.BackendServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import rx.Observer;

/**
 * Each public HttpUtils call against the backend stand-in (doAsyncIntegral is empty and left out):
 * the callback or observer gets what the stand-in computed from the request; plus the refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /**
     * Runs before each test. reset() puts the seed data back, so counts and balances start from
     * the same values in every test. Saving uid 1 makes the logged-in user the owner of phone
     * 13800000001, the account the login below returns.
     */
    @Before
    public void setUp() {
        BackendServer.reset();
        UserUtils.getInstance().saveUid("1");
    }

    @Test
    public void loginRegisterAndMyInfo() {
        // The login reply carries the user id under data. The same phone with a wrong password
        // still reaches onSuccess, with code "400" and the server's message, so call() returns it
        // instead of an error.
        assertEquals("1", data(call(c -> HttpUtils.doAsyncLogin("13800000001", "abc123", c))).get("userId").getAsString());
        JsonObject wrong = call(c -> HttpUtils.doAsyncLogin("13800000001", "nope", c));
        assertEquals("400", wrong.get("code").getAsString());
        assertEquals("密码错误", wrong.get("msg").getAsString());

        // register with the inviter of a QR link: the inviter gets the reward in points
        double inviterPoints = points("2");
        // The last argument is a register link whose invitationUserIdQRCode is 2. The test expects
        // the inviter, user 2, to gain exactly 10 points over the balance read just before.
        JsonObject reg = call(c -> HttpUtils.doAsyncRegister("13600000011", null, "newpass1", null, "新人", null, null, "m",
                BackendServer.baseUrl() + "/page/register.html?invitationUserIdQRCode=2", c));
        // The id in the reply must equal the id of the record the server stored for the new phone,
        // read straight from its data.
        String newId = data(reg).get("userId").getAsString();
        assertEquals(newId, user("13600000011").get("userId").getAsString());
        assertEquals(inviterPoints + 10, points("2"), 0.001);

        // third-party register: needs the SMS code, stores the openId
        assertEquals("200", call(c -> HttpUtils.getSendMS("13600000012", c)).get("code").getAsString());
        // smsCode reads the code the server generated for this phone. From it the test builds a
        // code that is surely wrong: 111111 if the real one is 000000, otherwise 000000.
        String code = BackendServer.smsCode("13600000012");
        assertEquals("验证码错误", call(c -> HttpUtils.doAsyncRegister("13600000012", "000000".equals(code) ? "111111" : "000000",
                "qqpass1", null, "Q", "QQ", "QQ-NEW", null, null, c)).get("msg").getAsString());
        // With the real code the registration succeeds, and the openId passed, QQ-NEW, ends up in
        // the new user's userQq field.
        assertEquals("200", call(c -> HttpUtils.doAsyncRegister("13600000012", code, "qqpass1", null, "Q", "QQ", "QQ-NEW", null, null, c))
                .get("code").getAsString());
        assertEquals("QQ-NEW", user("13600000012").get("userQq").getAsString());

        // The callback and Retrofit variants of my-info are both checked. The Retrofit one maps
        // into MineData, whose coupon field holds the points as text.
        assertEquals("13800000001", data(call(HttpUtils::doAsyncGetMyInfo)).get("userPhone").getAsString());
        BaseEntity<MineData> mine = rx(HttpUtils::doAsyncGetMyInfos);
        assertEquals("13800000001", mine.getData().userPhone);
        // points() returns the raw double, so %.2f reproduces the text the server sends; for
        // example 520.0 becomes "520.00".
        assertEquals(String.format("%.2f", points("1")), mine.getData().coupon);
        assertEquals("1", mine.getData().state0); // orders in state 1
    }

    @Test
    public void pointsTransferChecksCodeAndPoints() {
        // The transfer below succeeds with the code sent to the sender's own phone, not the
        // recipient's.
        call(c -> HttpUtils.getSendMS("13800000001", c));
        String code = BackendServer.smsCode("13800000001");
        String bad = "000000".equals(code) ? "111111" : "000000";
        // A wrong code is refused with its message, and so is an amount of 99999, which is more
        // than user 1 holds.
        assertEquals("验证码错误", call(c -> HttpUtils.giveCoupon("5", "13800000002", bad, c)).get("msg").getAsString());
        assertEquals("积分不足", call(c -> HttpUtils.giveCoupon("99999", "13800000002", code, c)).get("msg").getAsString());
        // Balances are read after the refusals, so the 5-point change is measured from the state
        // just before the successful transfer.
        double from = points("1");
        double to = points("2");
        assertEquals("200", call(c -> HttpUtils.giveCoupon("5", "13800000002", code, c)).get("code").getAsString());
        assertEquals(from - 5, points("1"), 0.001);
        assertEquals(to + 5, points("2"), 0.001);
        assertEquals("400", call(c -> HttpUtils.giveCoupon("5", "13800000002", code, c)).get("code").getAsString()); // code used up
        // putCouponPic reports the money for 3 as "3.00", formatted with two decimals.
        assertEquals("3.00", data(call(c -> HttpUtils.putCouponPic("3", c))).get("money").getAsString());
    }

    @Test
    public void listsFilterAndPage() {
        // With these arguments the seed data yields two bills, each of billType 1 and dated in May
        // 2024. Changing only the first argument to 2 yields none.
        JsonObject bills = data(call(c -> HttpUtils.getUserBill("1", "1", "", "2024-05", null, 0, c)));
        assertEquals(2, bills.getAsJsonArray("userBills").size());
        for (JsonElement b : bills.getAsJsonArray("userBills")) {
            assertEquals("1", b.getAsJsonObject().get("billType").getAsString());
            assertTrue(b.getAsJsonObject().get("insertTime").getAsString().startsWith("2024-05"));
        }
        assertEquals(0, data(call(c -> HttpUtils.getUserBill("2", "1", "", "2024-05", null, 0, c))).getAsJsonArray("userBills").size());

        // The first argument 2 returns two goods and 3 returns none. A keyword filters on
        // productName, and the loop checks every returned name contains it.
        assertEquals(2, list(call(c -> HttpUtils.getHomeGoodList("2", null, null, null, c))).size()); // 12 goods
        assertEquals(0, list(call(c -> HttpUtils.getHomeGoodList("3", null, null, null, c))).size());
        for (JsonElement g : list(call(c -> HttpUtils.getHomeGoodList("1", "纸", null, "1", c)))) {
            assertTrue(g.getAsJsonObject().get("productName").getAsString().contains("纸"));
        }
        // field() asserts that every row shares the value, so the 茶饮 keyword must return only
        // shops of that one name.
        assertEquals("清泉茶饮", field(list(call(c -> HttpUtils.getShopList("1", "120.155", "30.274", "茶饮", null, null, null, c))), "shopName"));
        JsonArray near = list(call(c -> HttpUtils.getShopList("1", "120.155", "30.274", null, null, null, null, c)));
        assertEquals("1", near.get(0).getAsJsonObject().get("shopId").getAsString()); // nearest first
        // Each of these checks goes through field(), so the filter must hold on every returned
        // row, not just the first.
        assertEquals("1", field(list(call(c -> HttpUtils.getUserCashCouponList("1", 0, 0, c))), "couponId"));
        assertEquals("1", field(list(call(c -> HttpUtils.getUserOrderList("1", 0, null, c))), "orderState"));
        assertEquals("2", field(list(call(c -> HttpUtils.getStoreOrderList("1", 2, null, c))), "orderState"));
        assertEquals(2, list(call(c -> HttpUtils.getUserCash("1", c))).size());
        assertEquals("3", list(call(c -> HttpUtils.getNewList("1", c))).get(0).getAsJsonObject().get("newId").getAsString()); // newest first
        assertEquals(7, list(call(c -> HttpUtils.getRecommendProductList("1", c))).size());
        // Looking up system info by the key hotline returns rows whose systemValue is the
        // configured number.
        assertEquals("4000000000", field(list(call(c -> HttpUtils.getSystemInfo("hotline", c))), "systemValue"));
        assertEquals(3, list(call(HttpUtils::getShopAddress)).size());
        assertEquals(3, list(call(HttpUtils::getClassTitleList)).size());
        assertEquals("1", field(list(call(c -> HttpUtils.getClassTwoList("1", "1", c))), "parentId"));
    }

    @Test
    public void homeGoodsAndCollections() {
        // For this coordinate pair the home data lists shop 7 first.
        JsonObject home = data(call(c -> HttpUtils.doAsyncHomeTopData("30.3100", "120.2000", c)));
        assertEquals("7", home.getAsJsonArray("shops").get(0).getAsJsonObject().get("shopId").getAsString());
        assertEquals("23.90", data(call(c -> HttpUtils.getProductDetails("1", "102", c))).get("productPrice").getAsString());
        assertEquals(2, list(call(c -> HttpUtils.getProductParameter("1", c))).size());
        assertEquals("商家入驻指南", data(call(c -> HttpUtils.getNewShare("2", c))).get("newTitle").getAsString());
        // An unknown news id is answered with code "404" through onSuccess, so call() returns it
        // rather than an error body.
        assertEquals("404", call(c -> HttpUtils.getNewShare("99", c)).get("code").getAsString());
        // Collecting the same item twice gives "200" and then "201", so the server keeps this
        // state between calls within a test.
        assertEquals("200", call(c -> HttpUtils.doAsyncCollet("3", null, c)).get("code").getAsString());
        assertEquals("201", call(c -> HttpUtils.doAsyncCollet("3", null, c)).get("code").getAsString());
    }

    @Test
    public void shopCalls() {
        // The store info for shop 2 carries a list of other shops, which must not include shop 2
        // itself.
        BaseEntity<StoreDetailBean> shop = rx(o -> HttpUtils.doAsyncGetStoreInfo("2", o));
        assertEquals("清泉茶饮", shop.getData().shopName);
        assertTrue(shop.getData().shops.stream().noneMatch(s -> s.shopId.equals("2")));
        // The explicit type witness on rx is needed. The implicitly typed lambda does not fix T,
        // so without it T is Object and getData() would not compile.
        assertEquals("057100000003", this.<BaseEntity<StoreDetailBean>>rx(o -> HttpUtils.doAsyncGetStoreInfoDetail("3", o)).getData().shopPhone);
        BaseEntity<StoreStateBean> state = rx(o -> HttpUtils.doAsyncGetStoreStateInfo("4", o));
        assertEquals("201", state.getCode()); // in review
        assertEquals("1", state.getData().shopState);
        // Passing null asks for the logged-in user's own store, which is shop 1 for user 1.
        assertEquals("1", this.<BaseEntity<StoreDetailBean>>rx(o -> HttpUtils.doAsyncGetOwnStoreInfo(null, o)).getData().shopId);
        assertEquals(3, this.<BaseListEntity<ClassifyBean>>rx(o -> HttpUtils.doAsyncGetClassify("0", o)).getData().size());
        assertEquals("阿青", this.<BaseEntity<OrderDetailEntity>>rx(o -> HttpUtils.getStoreOrderDetail("4", o)).getData().userName);
        assertEquals(2, this.<BaseListEntity<OrderListGoodBean>>rx(o -> HttpUtils.getStoreOrderList("1", 4, o)).getData().size());

        JsonObject index = data(call(HttpUtils::doAsyncGetShopIndex));
        assertEquals("58.00", index.get("money").getAsString()); // paid orders 42.00 + 16.00
        assertEquals("2", index.get("count").getAsString());
        // The earning for 2024-05 is checked against the 58.00 shop total above.
        JsonObject profit = data(call(c -> HttpUtils.doAsyncGetStoreEarning("1", 1, "2024-05", c)));
        assertEquals("5.80", profit.get("profitMoney").getAsString()); // 10 %
        // A value of 60 is refused with "400", while 20 is accepted and echoed back as shopProfit.
        assertEquals("400", call(c -> HttpUtils.doAsyncStateSale("1", null, null, null, null, "60", c)).get("code").getAsString());
        assertEquals("20", data(call(c -> HttpUtils.doAsyncStateSale("1", null, null, null, null, "20", c))).get("shopProfit").getAsString());
    }

    @Test
    public void settleIn() throws Exception {
        // The store types return three classify entries, and each child of type 1 has parentId 1.
        // The region lookup returns two entries for level 1, and a named city under 110000.
        assertEquals(3, data(call(c -> HttpUtils.doAsyncGetStoreType(null, c))).getAsJsonArray("classifyList").size());
        assertEquals("1", field(list(call(c -> HttpUtils.doAsyncGetStoreToType("1", c))), "parentId"));
        assertEquals(2, list(call(c -> HttpUtils.doAsyncGetSelUnionPay("1", null, c))).size());
        assertEquals("溪口市", list(call(c -> HttpUtils.doAsyncGetSelUnionPay("2", "110000", c))).get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("900110100001", field(list(call(c -> HttpUtils.getBranchBankList("河畔", "青岚市", null, c))), "bankCodeInformation"));

        // A four-byte temp file is uploaded, and the reply's data is a URL. Fetching it
        // synchronously on the same OkHttp client must return exactly those four bytes, which
        // shows the server kept the upload.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        String url = call(c -> HttpUtils.doPostImage(photo, c)).get("data").getAsString();
        try (okhttp3.Response r = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(4, r.body().bytes().length);
        }

        // The store is submitted as user 2, so the server attaches it to that user: shopState
        // becomes 1 and shopId matches the id in the reply.
        UserUtils.getInstance().saveUid("2");
        // The typed null local fills the three trailing String parameters.
        String s = null;
        JsonObject saved = call(c -> HttpUtils.doAsyncPutStoreInfo(null, "11", "阿青小面", "057100000099", "阿青", "13800000002", "阿青",
                "900110100001", "青岚城市银行河畔支行", "6200000000000001", "110000,110100", "青岚省,青岚市", "河畔路40号",
                "110000,110100", "青岚省,青岚市", "120.156", "30.275", url, url, url, url, url, url, url, url, "1", s, s, s, c));
        assertEquals("200", saved.get("code").getAsString());
        JsonObject user2 = user("13800000002");
        assertEquals("1", user2.get("shopState").getAsString());
        assertEquals(data(saved).get("shopId").getAsString(), user2.get("shopId").getAsString());
    }

    @Test
    public void payQueryAnswersUnpaidUntilTestCodeMarksPaid() throws Exception {
        // This is the form a payment screen sends itself, bypassing HttpUtils, for shop 2 and user
        // 4. The server answers orderPaymentAll with two decimals, so 12.5 becomes "12.50".
        Map<String, String> order = new HashMap<>();
        order.put("shopId", "2");
        order.put("userId", "4");
        order.put("orderPayment", "12.5");
        order.put("orderPayType", "0");
        JsonObject info = post("https://api.pay-demo.example/app/home/payQrCodeOrder", order);
        assertEquals("12.50", info.get("orderPaymentAll").getAsString());
        Map<String, String> query = new HashMap<>();
        // The query keys on the orderNum the create call returned. The order reports status 1
        // until its paid flag is set, and 0 afterwards.
        query.put("originalMerOrderId", info.get("orderNum").getAsString());
        assertEquals(1, post("https://api.pay-demo.example/app/home/payQuery", query).get("status").getAsInt());
        // orders() hands out the server's own order objects, so addProperty here changes what the
        // next payQuery reads.
        for (JsonElement o : BackendServer.orders()) {
            if (o.getAsJsonObject().get("orderNum").getAsString().equals(info.get("orderNum").getAsString())) {
                o.getAsJsonObject().addProperty("paid", true);
            }
        }
        assertEquals(0, post("https://api.pay-demo.example/app/home/payQuery", query).get("status").getAsInt());
    }

    // ---- helpers

    /** Sends a request through HttpUtils and returns the reply body its callback got. */
    private static JsonObject call(Consumer<HttpListBeanCallback> request) {
        // A one-element array lets the anonymous callback hand the body back, since it can only
        // capture effectively final locals. A null entry means no answer yet.
        String[] body = new String[1];
        request.accept(new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String reply) {
                body[0] = reply;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport failure becomes a JSON body with code "error" and the exception
                // text. The wait then ends, and data() or list() fail showing it.
                body[0] = "{\"code\":\"error\",\"msg\":\"" + e + "\"}";
            }
        });
        // Callbacks are posted to the main looper, so this idles it repeatedly until one of them
        // has set the body.
        TestSupport.waitUntil(() -> body[0] != null);
        return JsonParser.parseString(body[0]).getAsJsonObject();
    }

    /** Sends a Retrofit request through HttpUtils and returns what its observer got. */
    @SuppressWarnings("unchecked")
    private <T> T rx(Consumer<Observer<T>> request) {
        // This holds either the observer's value or its Throwable. onCompleted sets nothing, so a
        // stream that completes without a value keeps waiting until waitUntil times out.
        Object[] result = new Object[1];
        request.accept(new Observer<T>() {
            @Override
            public void onNext(T t) {
                result[0] = t;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }

            @Override
            public void onCompleted() {
            }
        });
        TestSupport.waitUntil(() -> result[0] != null);
        // An observer error fails the test, with the original exception as the cause.
        if (result[0] instanceof Throwable) {
            throw new AssertionError((Throwable) result[0]);
        }
        return (T) result[0];
    }

    /** A screen's own request (form text AES under a 12-character key), sent on the app's client. */
    private static JsonObject post(String url, Map<String, String> params) throws Exception {
        // The data field is the parameters as URLBuilder formats them, AES-encrypted with the key
        // string. The key field is that same string RSA-encrypted, so the server can recover the
        // AES key.
        FormBody body = new FormBody.Builder().add("data", AESUtils.encryptData("YOUR_AES_KEY", URLBuilder.format(params)))
                .add("key", RSAUtils.encryptByPublicKey("YOUR_AES_KEY")).build();
        // execute() runs synchronously on the app's client, so unlike call() no looper idling is
        // needed.
        try (okhttp3.Response r = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject data(JsonObject reply) {
        // The whole reply is the assertion message, so a refusal shows its code and msg.
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply.getAsJsonObject("data");
    }

    private static JsonArray list(JsonObject reply) {
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply.getAsJsonArray("data");
    }

    /** The field of the first row, after checking that every row has the same value. */
    private static String field(JsonArray rows, String name) {
        // An empty result fails here, so a filter that returns nothing cannot pass by vacuous
        // agreement in the loop below.
        assertNotEquals(0, rows.size());
        String value = rows.get(0).getAsJsonObject().get(name).getAsString();
        rows.forEach(r -> assertEquals(value, r.getAsJsonObject().get(name).getAsString()));
        return value;
    }

    /**
     * Looks a user up by phone in the server's live data, to check what a request stored.
     */
    private static JsonObject user(String phone) {
        for (JsonElement u : BackendServer.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userPhone").getAsString().equals(phone)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /**
     * Reads the coupon field, the points balance, as a double. Callers compare it with a 0.001
     * tolerance.
     */
    private static double points(String userId) {
        for (JsonElement u : BackendServer.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return u.getAsJsonObject().get("coupon").getAsDouble();
            }
        }
        throw new AssertionError("no user " + userId);
    }
}
