// Stand-in for the app's backend: the dispatcher. Answers each address the app posts to with
// {"code","msg","data"} computed from the in-memory data (loaded from seed.json) and the request's
// parameters. Payment is billing: nothing here marks an order paid.
package com.quaratra.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Backend {
    final JsonObject db;
    /** phone -> the last SMS code sent to it */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** name -> uploaded file */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    Backend(String base, JsonObject seed) {
        this.base = base;
        this.db = absolute(seed).getAsJsonObject();
    }

    /** Image paths of the seed ("/img/...") as addresses on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** The reply text for a POST to path, or null when the address is unknown. */
    synchronized String answer(String path, Map<String, String> p, byte[] file) {
        switch (path) {
            // users
            case "/app/user/login": return login(p);
            case "/app/user/register": return register(p);
            case "/app/user/checkLogin": return checkLogin(p);
            case "/app/genericClass/toTel": return sendSms(p);
            case "/app/user/getUser": return myInfo(p);
            case "/app/user/giveCoupon": return giveCoupon(p);
            case "/app/user/giveCouponData": return couponPic(p);
            case "/app/user/userCollection": return collect(p);
            case "/app/user/getMyBill": return bills(p);
            case "/app/user/getUsercash": return ownRows("withdrawals", p, r -> true);
            case "/app/user/getUserCashCouponList":
                return ownRows("coupons", p, r -> matches(r, "type", p.get("type")) && matches(r, "toType", p.get("toType")));
            case "/app/home/orderList":
                return ownRows("orders", p, r -> contains(r, "productName", p.get("productName"))
                        && matches(r, "orderState", p.get("orderState")) && matches(r, "isRefund", p.get("isRefund")));
            // home, goods, news, settings
            case "/app/home/indexHome": return ok("", homeData(coord(p.get("shopLatitude")), coord(p.get("shopLongitude"))));
            case "/app/home/getHomeData":
            case "/app/home/index": return ok("", homeData(null, null));
            case "/app/genericClass/location": return ok("", db.get("location").deepCopy());
            case "/app/home/convertIndex": return ok("", convertData());
            case "/app/product/getProductList": return goodsList(p);
            case "/app/product/getRecommendProductList": return ok("", page(rows("goods", g -> is(g, "recommend", "1")), p));
            case "/app/product/getProductDetail": return productDetail(p);
            case "/app/product/getSku": return productSkus(p);
            case "/app/product/getClassify": return ok("", array(rows("productClassifies", c -> is(c, "parentId", "0"))));
            case "/app/product/getSubordinateClassify":
                return ok("", array(rows("0".equals(p.get("type")) ? "shopClassifies" : "productClassifies", c -> is(c, "parentId", p.get("classifyId")))));
            case "/app/home/newsPage": return ok("", page(sorted(rows("news", n -> true)), p));
            case "/app/user/newsView": return newsView(p);
            case "/app/genericClass/getSustemInfo":
                return ok("", array(rows("systemConfig", c -> empty(p.get("systemKey")) || is(c, "systemKey", p.get("systemKey")))));
            case "/app/home/getShopAddress": return ok("", db.get("rates").deepCopy());
            case "/app/goods/getGoods": return homeList(p, "goods");
            case "/app/goods/getDoctors": return homeList(p, "doctors");
            case "/app/goods/getHospital": return homeList(p, "hospitals");
            // shops
            case "/app/home/shopList": return shopList(p);
            case "/app/shop/getShopInfo": return shopInfo(p, true);
            case "/app/shop/getShopDetail": return shopInfo(p, false);
            case "/app/shop/getShopState": return shopState(p);
            case "/app/shop/getClassify":
                return ok("", array(rows("0".equals(p.get("type")) ? "shopClassifies" : "productClassifies", c -> is(c, "parentId", "0"))));
            case "/app/shop/appShowUpdLilyShop": return shopTypes(p);
            case "/app/shop/selectByPid": return ok("", array(rows("shopClassifies", c -> is(c, "parentId", p.get("classifyId")))));
            case "/app/genericClass/selUnionPayAddressByparentList":
                return ok("", array(rows("cities", c -> is(c, "level", p.get("level")) && ("1".equals(p.get("level")) || is(c, "parentCode", p.get("code"))))));
            case "/app/genericClass/branchBankList":
                return ok("", array(rows("branches", b -> contains(b, "branchBank", p.get("branchBank"))
                        && contains(b, "unionPayCity", p.get("unionPayCity")) && matches(b, "bankCodeInformation", p.get("bankCodeInformation")))));
            case "/app/genericClass/uploadImg": return upload(file);
            case "/app/shop/shopIndex": return shopIndex(p);
            case "/app/shop/appSaveShop": return saveShop(p);
            case "/app/shop/updShop": return updateShop(p);
            case "/app/shop/getShopProfit": return shopProfit(p);
            case "/app/shop/getShopOrderList": return shopOrders(p);
            case "/app/shop/getShopOrderDetail": return shopOrderDetail(p);
            // orders and payment
            case "/app/product/getOrderView": return orderView(p);
            case "/app/home/payOrder": return payOrder(p);
            case "/app/home/payQrCodeOrder": return payShop(p);
            case "/app/home/payQuery": return payQuery(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    private String login(Map<String, String> p) {
        if (empty(p.get("userPhone")) || empty(p.get("userPass"))) {
            return fail("400", "请输入手机号和密码");
        }
        JsonObject user = find("users", "userPhone", p.get("userPhone"));
        if (user == null) {
            return fail("400", "该手机号未注册");
        }
        if (!is(user, "userPass", p.get("userPass"))) {
            return fail("400", "密码错误");
        }
        return ok("登录成功", userId(user));
    }

    /** Registers a phone (honouring an inviter), or binds a QQ/WeChat openId to it. */
    private String register(Map<String, String> p) {
        String phone = p.get("userPhone");
        if (empty(phone) || !phone.matches("1[3-9]\\d{9}")) {
            return fail("400", "请输入正确的手机号码");
        }
        if (!empty(p.get("code")) && !p.get("code").equals(smsCodes.get(phone))) {
            return fail("400", "验证码错误");
        }
        String openKey = !empty(p.get("userQq")) ? "userQq" : !empty(p.get("userWechat")) ? "userWechat" : null;
        JsonObject user = find("users", "userPhone", phone);
        if (user != null) {
            if (openKey == null) {
                return fail("400", "该手机号已注册");
            }
            user.addProperty(openKey, p.get(openKey));
            smsCodes.remove(phone);
            return ok("绑定成功", userId(user));
        }
        if (empty(p.get("userPass")) || p.get("userPass").length() < 6) {
            return fail("400", "密码不能少于6位");
        }
        user = new JsonObject();
        user.addProperty("userId", nextId("users", "userId"));
        user.addProperty("userPhone", phone);
        user.addProperty("userPass", p.get("userPass"));
        user.addProperty("userNickname", empty(p.get("userNickname")) ? "用户" + phone.substring(7) : p.get("userNickname"));
        user.addProperty("userHeadimg", empty(p.get("userHeadimg")) ? base + "/img/avatar_new.png" : p.get("userHeadimg"));
        for (String key : new String[]{"userQq", "userWechat", "userSex"}) {
            if (!empty(p.get(key))) {
                user.addProperty(key, p.get(key));
            }
        }
        user.addProperty("userCash", "0.00");
        user.addProperty("coupon", "0.00");
        user.addProperty("shopState", "0");
        user.addProperty("shopId", "");
        user.addProperty("isBackstage", "0");
        JsonObject inviter = find("users", "userId", p.get("invitationUserId"));
        if (inviter != null) {
            user.addProperty("invitationUserId", s(inviter, "userId"));
            double reward = num(config("inviteReward"), 10);
            inviter.addProperty("coupon", money(num(s(inviter, "coupon"), 0) + reward));
            addBill(s(inviter, "userId"), "邀请好友奖励", reward, "0", "1");
        }
        all("users").add(user);
        smsCodes.remove(phone);
        return ok("注册成功", userId(user));
    }

    private String checkLogin(Map<String, String> p) {
        for (String key : new String[]{"userQq", "userWechat"}) {
            JsonObject user = empty(p.get(key)) ? null : find("users", key, p.get(key));
            if (user != null) {
                return ok("验证成功", userId(user));
            }
        }
        JsonObject reply = envelope("201", "该账号未绑定手机号", null);
        reply.addProperty("data", "");
        return gson.toJson(reply);
    }

    private String sendSms(Map<String, String> p) {
        String phone = p.get("userPhone");
        if (empty(phone) || !phone.matches("1[3-9]\\d{9}")) {
            return fail("400", "请输入正确的手机号码");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private String myInfo(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        String uid = s(user, "userId");
        JsonObject d = new JsonObject();
        for (String key : new String[]{"userHeadimg", "userNickname", "userPhone", "userCash", "coupon", "shopState", "shopId", "isBackstage"}) {
            d.addProperty(key, s(user, key));
        }
        d.addProperty("cash", money(sum(rows("coupons", c -> is(c, "userId", uid) && is(c, "type", "0")), "money")));
        d.addProperty("userIncomeCoupon", money(sum(rows("bills", b -> is(b, "userId", uid) && is(b, "billType", "1") && is(b, "type", "0")), "billMoney")));
        for (int i = 0; i < 5; i++) {
            String state = String.valueOf(i + 1);
            d.addProperty("state" + i, String.valueOf(rows("orders", o -> is(o, "userId", uid) && is(o, "orderState", state)).size()));
        }
        d.addProperty("url", base + "/page/backstage.html");
        d.addProperty("phone", config("hotline"));
        return ok("", d);
    }

    /** Moves points from the user to the owner of userPhone, after the SMS code sent to the user's phone. */
    private String giveCoupon(Map<String, String> p) {
        JsonObject from = find("users", "userId", p.get("userId"));
        if (from == null) {
            return fail("401", "请先登录");
        }
        String fromPhone = s(from, "userPhone");
        if (empty(p.get("code")) || !p.get("code").equals(smsCodes.get(fromPhone))) {
            return fail("400", "验证码错误");
        }
        JsonObject to = find("users", "userPhone", p.get("userPhone"));
        if (to == null) {
            return fail("400", "对方手机号未注册");
        }
        if (to == from) {
            return fail("400", "不能转赠给自己");
        }
        double amount = num(p.get("money"), 0);
        if (amount <= 0) {
            return fail("400", "请输入正确的转赠数量");
        }
        double have = num(s(from, "coupon"), 0);
        if (have < amount) {
            return fail("400", "积分不足");
        }
        smsCodes.remove(fromPhone);
        from.addProperty("coupon", money(have - amount));
        to.addProperty("coupon", money(num(s(to, "coupon"), 0) + amount));
        addBill(s(from, "userId"), "积分转赠给" + s(to, "userPhone"), amount, "1", "1");
        addBill(s(to, "userId"), "收到" + fromPhone + "转赠", amount, "0", "1");
        return ok("转赠成功", null);
    }

    /** The picture (a code on this server) with which the user hands over an amount of points. */
    private String couponPic(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        double amount = num(p.get("money"), 0);
        if (amount <= 0 || amount > num(s(user, "coupon"), 0)) {
            return fail("400", amount <= 0 ? "请输入正确的数量" : "积分不足");
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", money(amount));
        d.addProperty("couponPic", base + "/img/coupon_" + s(user, "userId") + "_" + money(amount) + ".png");
        return ok("", d);
    }

    /** Toggles the collection of a shop (or a goods item): 200 now collected, 201 no longer. */
    private String collect(Map<String, String> p) {
        String uid = p.get("userId");
        if (find("users", "userId", uid) == null) {
            return fail("401", "请先登录");
        }
        String key = !empty(p.get("shopId")) ? "shopId" : !empty(p.get("productId")) ? "productId" : null;
        if (key == null) {
            return fail("400", "请选择收藏对象");
        }
        JsonArray collections = all("collections");
        for (int i = 0; i < collections.size(); i++) {
            JsonObject c = collections.get(i).getAsJsonObject();
            if (is(c, "userId", uid) && is(c, key, p.get(key))) {
                collections.remove(i);
                return fail("201", "已取消收藏");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", uid);
        c.addProperty(key, p.get(key));
        collections.add(c);
        return ok("收藏成功", null);
    }

    private String bills(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        String uid = s(user, "userId");
        List<JsonObject> mine = rows("bills", b -> is(b, "userId", uid));
        JsonObject d = new JsonObject();
        d.addProperty("userCash", s(user, "userCash"));
        d.addProperty("incomeMoney", money(sum(filter(mine, b -> is(b, "billType", "0") && is(b, "type", "0")), "billMoney")));
        d.addProperty("userCoupon", s(user, "coupon"));
        d.addProperty("couponMoney", money(sum(filter(mine, b -> is(b, "billType", "1") && is(b, "type", "0")), "billMoney")));
        d.add("userBills", page(sorted(filter(mine, b -> matches(b, "billType", p.get("billType")) && matches(b, "type", p.get("type"))
                && (empty(p.get("time")) || s(b, "insertTime").startsWith(p.get("time"))))), p));
        return ok("", d);
    }

    /** One page of the user's rows of a table that pass the filter, newest first. */
    private String ownRows(String table, Map<String, String> p, Predicate<JsonObject> filter) {
        if (find("users", "userId", p.get("userId")) == null) {
            return fail("401", "请先登录");
        }
        return ok("", page(sorted(rows(table, r -> is(r, "userId", p.get("userId")) && filter.test(r))), p));
    }

    // ---------------------------------------------------------------- home, goods, news

    private JsonObject homeData(Double lat, Double lng) {
        JsonObject d = new JsonObject();
        d.add("bannerList", array(rows("banners", b -> is(b, "place", "home"))));
        d.add("keywordList", db.get("keywords").deepCopy());
        d.add("lilyShopClassifies", array(rows("shopClassifies", c -> is(c, "parentId", "0"))));
        d.add("strings", db.get("notices").deepCopy());
        List<JsonObject> shops = openShops(null, lat, lng);
        d.add("shops", array(shops.subList(0, Math.min(10, shops.size()))));
        return d;
    }

    private JsonObject convertData() {
        JsonObject d = new JsonObject();
        d.add("bannerList", array(rows("banners", b -> is(b, "place", "convert"))));
        d.add("productClassifyList", array(rows("productClassifies", c -> is(c, "parentId", "0"))));
        d.add("strings", db.get("notices").deepCopy());
        // every product of each block (the page shows the first two of a block)
        for (String block : new String[]{"zc", "fx", "xp", "tj"}) {
            JsonArray products = new JsonArray();
            for (JsonObject g : rows("goods", g -> is(g, "block", block))) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", s(g, "productId"));
                item.addProperty("productImg", s(g, "productImg"));
                products.add(item);
            }
            d.add(block + "Products", products);
        }
        d.add("labelList", db.get("labels").deepCopy());
        return d;
    }

    private String goodsList(Map<String, String> p) {
        String classify = p.get("classifyId");
        return ok("", page(rows("goods", g -> contains(g, "productName", p.get("productName")) && matches(g, "labelId", p.get("labelId"))
                && (empty(classify) || is(g, "classifyId", classify) || classify.equals(parentOf("productClassifies", s(g, "classifyId"))))), p));
    }

    private String productDetail(Map<String, String> p) {
        JsonObject product = find("goods", "productId", p.get("productId"));
        if (product == null) {
            return fail("404", "商品不存在");
        }
        JsonObject d = product.deepCopy();
        d.addProperty("isCollection", collected(p.get("userId"), "productId", s(product, "productId")));
        JsonObject shop = find("shops", "shopId", s(product, "shopId"));
        d.addProperty("shopName", shop == null ? "" : s(shop, "shopName"));
        JsonObject sku = sku(product, p.get("skuId"));
        if (sku != null) {
            d.addProperty("productPrice", s(sku, "skuPrice"));
            d.addProperty("skuName", s(sku, "skuName"));
        }
        return ok("", d);
    }

    private String productSkus(Map<String, String> p) {
        JsonObject product = find("goods", "productId", p.get("productId"));
        return product == null ? fail("404", "商品不存在") : ok("", product.get("skus").deepCopy());
    }

    private String newsView(Map<String, String> p) {
        JsonObject news = find("news", "newId", p.get("newId"));
        return news == null ? fail("404", "内容不存在") : ok("", news.deepCopy());
    }

    /** Home list items (goods, doctors or hospitals), nearest first when a position is given. */
    private String homeList(Map<String, String> p, String table) {
        List<JsonObject> items = new ArrayList<>();
        if (table.equals("goods")) {
            for (JsonObject g : rows("goods", g -> !"1".equals(p.get("isSeckill")) || is(g, "isSeckill", "1"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", s(g, "productId"));
                item.addProperty("name", s(g, "productName"));
                item.addProperty("img", s(g, "productImg"));
                item.addProperty("price", s(g, "productPrice"));
                items.add(item);
            }
        } else {
            items = rows(table, r -> true);
            Double lat = coord(p.get("hospitalLatitude"));
            Double lng = coord(p.get("hospitalLongitude"));
            if (lat != null && lng != null) {
                items.sort(Comparator.comparingDouble(r -> distance(lat, lng, r.get("hospitalLatitude").getAsDouble(), r.get("hospitalLongitude").getAsDouble())));
            }
        }
        return ok("", page(items, p));
    }

    // ---------------------------------------------------------------- shops

    /** Open shops (state 2) with distance text and collection flag, nearest first when a position is given. */
    private List<JsonObject> openShops(String uid, Double lat, Double lng) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : rows("shops", s -> is(s, "shopState", "2"))) {
            shops.add(shopOut(shop, uid, lat, lng));
        }
        if (lat != null && lng != null) {
            shops.sort(Comparator.comparingDouble(s -> distance(lat, lng, lat(s), lng(s))));
        }
        return shops;
    }

    private JsonObject shopOut(JsonObject shop, String uid, Double lat, Double lng) {
        JsonObject out = shop.deepCopy();
        out.addProperty("juli", lat == null || lng == null ? "" : juli(distance(lat, lng, lat(shop), lng(shop))));
        out.addProperty("isCollection", collected(uid, "shopId", s(shop, "shopId")));
        return out;
    }

    private String shopList(Map<String, String> p) {
        List<JsonObject> shops = filter(openShops(p.get("userId"), coord(p.get("shopLatitude")), coord(p.get("shopLongitude"))),
                s -> contains(s, "shopName", p.get("shopName")) && matches(s, "classifyId", p.get("classifyId")) && matches(s, "isRq", p.get("isRq"))
                        && (empty(p.get("classifyParid")) || p.get("classifyParid").equals(parentOf("shopClassifies", s(s, "classifyId")))));
        return ok("", page(shops, p));
    }

    /** A shop (shopId, or the user's own) with its hotline and the other open shops nearest to it. */
    private String shopInfo(Map<String, String> p, boolean withUser) {
        String uid = withUser ? p.get("userId") : null;
        JsonObject user = find("users", "userId", uid);
        String shopId = !empty(p.get("shopId")) ? p.get("shopId") : user == null ? null : s(user, "shopId");
        JsonObject shop = find("shops", "shopId", shopId);
        if (shop == null) {
            return fail("404", "店铺不存在");
        }
        Double lat = withUser ? coord(p.get("shopLatitude")) : null;
        Double lng = withUser ? coord(p.get("shopLongitude")) : null;
        JsonObject d = shopOut(shop, uid, lat != null ? lat : lat(shop), lng != null ? lng : lng(shop));
        List<JsonObject> near = filter(openShops(uid, lat(shop), lng(shop)), s -> !is(s, "shopId", shopId));
        JsonArray shops = new JsonArray();
        for (JsonObject s : near.subList(0, Math.min(5, near.size()))) {
            shops.add(shopOut(find("shops", "shopId", s(s, "shopId")), uid, lat != null ? lat : lat(shop), lng != null ? lng : lng(shop)));
        }
        d.add("shops", shops);
        return ok("", d);
    }

    private String shopState(Map<String, String> p) {
        JsonObject shop = find("shops", "shopId", p.get("shopId"));
        if (shop == null) {
            return fail("404", "店铺不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("shopId", s(shop, "shopId"));
        d.addProperty("shopState", s(shop, "shopState"));
        switch (s(shop, "shopState")) {
            case "2": return gson.toJson(envelope("200", "店铺已开通", d));
            case "1": return gson.toJson(envelope("201", "店铺审核中,请耐心等待", d));
            case "3": return gson.toJson(envelope("202", "店铺审核未通过,请修改后重新提交", d));
            default: return gson.toJson(envelope("203", "店铺未开通", d));
        }
    }

    private String shopTypes(Map<String, String> p) {
        JsonObject d = new JsonObject();
        d.add("classifyList", array(rows("shopClassifies", c -> is(c, "parentId", "0"))));
        JsonObject shop = find("shops", "shopId", p.get("shopId"));
        if (shop != null) {
            d.add("shop", shop.deepCopy());
        }
        return ok("", d);
    }

    private String upload(byte[] file) {
        if (file == null || file.length == 0) {
            return fail("400", "请选择图片");
        }
        String name = (uploads.size() + 1) + ".jpg";
        uploads.put(name, file);
        return ok("上传成功", new JsonPrimitive(base + "/upload/" + name));
    }

    private String shopIndex(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        JsonObject shop = find("shops", "shopId", s(user, "shopId"));
        if (shop == null) {
            return fail("400", "您还没有店铺");
        }
        List<JsonObject> paid = rows("orders", o -> is(o, "shopId", s(shop, "shopId")) && o.get("paid").getAsBoolean());
        JsonObject d = new JsonObject();
        d.addProperty("money", money(sum(paid, "orderPayment")));
        d.addProperty("count", String.valueOf(paid.size()));
        d.addProperty("couponMoney", s(user, "coupon"));
        d.addProperty("cashMoney", s(user, "userCash"));
        d.addProperty("collectionCode", base + "/img/qr_shop" + s(shop, "shopId") + ".png");
        d.addProperty("shopProfit", s(shop, "shopProfit"));
        d.addProperty("minShopProfit", config("minShopProfit"));
        d.addProperty("maxShopProfit", config("maxShopProfit"));
        d.add("bannerList", array(rows("banners", b -> is(b, "place", "shop"))));
        return ok("", d);
    }

    /** Stores a settle-in application: a new shop in review (state 1), or changes to the given one. */
    private String saveShop(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        for (String[] required : new String[][]{{"classifyId", "请选择店铺类型"}, {"shopName", "请输入店铺名称"}, {"shopPhone", "请输入客服电话"}}) {
            if (empty(p.get(required[0]))) {
                return fail("400", required[1]);
            }
        }
        JsonObject shop = find("shops", "shopId", p.get("shopId"));
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("shopId", nextId("shops", "shopId"));
            shop.addProperty("userId", s(user, "userId"));
            shop.addProperty("shopProfit", config("minShopProfit"));
            shop.addProperty("isRq", "0");
            all("shops").add(shop);
        } else if (!is(shop, "userId", s(user, "userId"))) {
            return fail("403", "不能修改他人的店铺");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("userId") && !e.getKey().equals("shopId")) {
                Double number = e.getKey().equals("shopLatitude") || e.getKey().equals("shopLongitude") ? coord(e.getValue()) : null;
                if (number != null) {
                    shop.addProperty(e.getKey(), number);
                } else {
                    shop.addProperty(e.getKey(), e.getValue());
                }
            }
        }
        if (!shop.has("shopLatitude") || !shop.get("shopLatitude").isJsonPrimitive() || !shop.get("shopLatitude").getAsJsonPrimitive().isNumber()) {
            shop.addProperty("shopLatitude", db.getAsJsonObject("location").get("latitude").getAsDouble());
            shop.addProperty("shopLongitude", db.getAsJsonObject("location").get("longitude").getAsDouble());
        }
        shop.addProperty("shopState", "1");
        user.addProperty("shopState", "1");
        user.addProperty("shopId", s(shop, "shopId"));
        JsonObject d = new JsonObject();
        d.addProperty("shopId", s(shop, "shopId"));
        return ok("提交成功,请等待审核", d);
    }

    private String updateShop(Map<String, String> p) {
        JsonObject shop = find("shops", "shopId", p.get("shopId"));
        if (shop == null) {
            return fail("404", "店铺不存在");
        }
        if (p.get("shopProfit") != null) {
            double profit = num(p.get("shopProfit"), -1);
            double min = num(config("minShopProfit"), 0);
            double max = num(config("maxShopProfit"), 100);
            if (profit < min || profit > max) {
                return fail("400", "折扣需在" + config("minShopProfit") + "到" + config("maxShopProfit") + "之间");
            }
        }
        for (String key : new String[]{"businessState", "businessStartTime", "businessEndTime", "shopPhone", "shopProfit"}) {
            if (p.get(key) != null) {
                shop.addProperty(key, p.get(key));
            }
        }
        return ok("修改成功", shop.deepCopy());
    }

    /** The shop's paid orders (of the month given) with the shop's share, and their totals. */
    private String shopProfit(Map<String, String> p) {
        JsonObject shop = find("shops", "shopId", p.get("shopId"));
        if (shop == null) {
            return fail("404", "店铺不存在");
        }
        double rate = num(s(shop, "shopProfit"), 0) / 100;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : sorted(rows("orders", o -> is(o, "shopId", p.get("shopId")) && o.get("paid").getAsBoolean()
                && (empty(p.get("time")) || s(o, "insertTime").startsWith(p.get("time")))))) {
            JsonObject out = o.deepCopy();
            out.addProperty("profit", money(num(s(o, "orderPayment"), 0) * rate));
            orders.add(out);
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderCount", String.valueOf(orders.size()));
        d.addProperty("profitMoney", money(sum(orders, "profit")));
        d.add("list", page(orders, p));
        return ok("", d);
    }

    private String shopOrders(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        return ok("", page(sorted(rows("orders", o -> is(o, "shopId", s(user, "shopId")) && matches(o, "orderState", p.get("state")))), p));
    }

    private String shopOrderDetail(Map<String, String> p) {
        JsonObject order = find("orders", "orderId", p.get("orderId"));
        return order == null ? fail("404", "订单不存在") : ok("", order.deepCopy());
    }

    // ---------------------------------------------------------------- orders and payment

    /** The goods rows of an order view or order: productId/productNum/skuId, or the user's cartIds. */
    private List<JsonObject> items(Map<String, String> p) {
        List<String[]> wanted = new ArrayList<>();
        if (!empty(p.get("productId"))) {
            wanted.add(new String[]{p.get("productId"), p.get("productNum"), p.get("skuId")});
        } else if (!empty(p.get("cartIds"))) {
            for (String cartId : p.get("cartIds").split(",")) {
                JsonObject cart = find("carts", "cartId", cartId.trim());
                if (cart == null || !is(cart, "userId", p.get("userId"))) {
                    return null;
                }
                wanted.add(new String[]{s(cart, "productId"), s(cart, "productNum"), s(cart, "skuId")});
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (String[] w : wanted) {
            JsonObject product = find("goods", "productId", w[0]);
            if (product == null) {
                return null;
            }
            JsonObject sku = sku(product, w[2]);
            JsonObject item = new JsonObject();
            item.addProperty("productId", w[0]);
            item.addProperty("productName", s(product, "productName"));
            item.addProperty("productImg", s(product, "productImg"));
            item.addProperty("productPrice", sku != null ? s(sku, "skuPrice") : s(product, "productPrice"));
            item.addProperty("skuName", sku != null ? s(sku, "skuName") : "");
            item.addProperty("productNum", String.valueOf(Math.max(1, (int) num(w[1], 1))));
            item.addProperty("shopId", s(product, "shopId"));
            items.add(item);
        }
        return items.isEmpty() ? null : items;
    }

    /** Goods total, postage (free from the configured amount) and the sum to pay. */
    private double[] prices(List<JsonObject> items) {
        double total = 0;
        for (JsonObject item : items) {
            total += num(s(item, "productPrice"), 0) * num(s(item, "productNum"), 1);
        }
        double postage = total >= num(config("freePostage"), 99) ? 0 : num(config("postage"), 0);
        return new double[]{total, postage, total + postage};
    }

    private String orderView(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        List<JsonObject> items = items(p);
        if (items == null) {
            return fail("404", "商品不存在");
        }
        double[] prices = prices(items);
        List<JsonObject> addresses = rows("addresses", a -> is(a, "userId", s(user, "userId")));
        addresses.sort(Comparator.comparing(a -> is(a, "isDefault", "1") ? 0 : 1));
        JsonObject d = new JsonObject();
        d.add("goods", array(items));
        d.add("userAddress", addresses.isEmpty() ? new JsonObject() : addresses.get(0).deepCopy());
        d.addProperty("userCoupon", s(user, "coupon"));
        d.addProperty("productTotalPrice", money(prices[0]));
        d.addProperty("postage", money(prices[1]));
        d.addProperty("totalPrice", money(prices[2]));
        return ok("", d);
    }

    /** Creates an unpaid goods order; the reply is the PayInfoBean itself (no data wrapper). */
    private String payOrder(Map<String, String> p) {
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("401", "请先登录");
        }
        JsonObject address = find("addresses", "user_address_id", p.get("userAddressId"));
        if (address == null || !is(address, "userId", s(user, "userId"))) {
            return fail("400", "请选择收货地址");
        }
        List<JsonObject> items = items(p);
        if (items == null) {
            return fail("404", "商品不存在");
        }
        int count = 0;
        for (JsonObject item : items) {
            count += Integer.parseInt(s(item, "productNum"));
        }
        JsonObject first = items.get(0);
        JsonObject order = newOrder("goods", s(user, "userId"), s(first, "shopId"), prices(items)[2]);
        order.addProperty("productId", s(first, "productId"));
        order.addProperty("productName", s(first, "productName") + (items.size() > 1 ? " 等" + items.size() + "种商品" : ""));
        order.addProperty("productImg", s(first, "productImg"));
        order.addProperty("productNum", String.valueOf(count));
        order.addProperty("remark", p.get("remark") == null ? "" : p.get("remark"));
        order.addProperty("userName", s(address, "user_name"));
        order.addProperty("userPhone", s(address, "user_phone"));
        order.addProperty("address", s(address, "address_area") + s(address, "address_detail"));
        if (empty(p.get("productId")) && !empty(p.get("cartIds"))) {
            JsonArray carts = all("carts");
            for (String cartId : p.get("cartIds").split(",")) {
                carts.remove(find("carts", "cartId", cartId.trim()));
            }
        }
        return gson.toJson(payInfo(order));
    }

    /** Creates an unpaid order paying a shop; the reply is the PayInfoBean with the Alipay page (an unpaid stand-in page). */
    private String payShop(Map<String, String> p) {
        JsonObject shop = find("shops", "shopId", p.get("shopId"));
        if (shop == null || !is(shop, "shopState", "2")) {
            return fail("404", "店铺不存在");
        }
        double amount = num(p.get("orderPayment"), 0);
        if (amount <= 0) {
            return fail("400", "请输入正确的支付金额");
        }
        JsonObject order = newOrder("qr", p.get("userId") == null ? "" : p.get("userId"), s(shop, "shopId"), amount);
        order.addProperty("productId", "");
        order.addProperty("productName", "到店付款");
        order.addProperty("productImg", s(shop, "doorway"));
        order.addProperty("productNum", "1");
        order.addProperty("orderPayType", p.get("orderPayType"));
        JsonObject reply = payInfo(order);
        JsonObject expend = new JsonObject();
        expend.addProperty("qrcode_url", base + "/pay/" + s(order, "orderNum"));
        JsonObject paymentDate = new JsonObject();
        paymentDate.add("expend", expend);
        reply.add("paymentDate", paymentDate);
        return gson.toJson(reply);
    }

    /** status 0 paid, 1 unpaid. Only test code can mark an order paid (BackendServer.orders()). */
    private String payQuery(Map<String, String> p) {
        JsonObject order = find("orders", "orderNum", p.get("originalMerOrderId"));
        if (order == null) {
            return fail("404", "订单不存在");
        }
        boolean paid = order.get("paid").getAsBoolean();
        JsonObject reply = envelope("200", paid ? "已支付" : "未支付", null);
        reply.addProperty("status", paid ? 0 : 1);
        return gson.toJson(reply);
    }

    private JsonObject newOrder(String type, String uid, String shopId, double amount) {
        JsonObject order = new JsonObject();
        String id = nextId("orders", "orderId");
        order.addProperty("orderId", id);
        order.addProperty("orderNum", "SO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", Integer.parseInt(id)));
        order.addProperty("orderType", type);
        order.addProperty("userId", uid);
        order.addProperty("shopId", shopId);
        order.addProperty("orderState", "1");
        order.addProperty("orderPayment", money(amount));
        order.addProperty("insertTime", now());
        order.addProperty("isRefund", "0");
        order.addProperty("paid", false);
        all("orders").add(order);
        return order;
    }

    private JsonObject payInfo(JsonObject order) {
        JsonObject reply = envelope("200", "下单成功", null);
        reply.addProperty("orderId", s(order, "orderId"));
        reply.addProperty("orderNum", s(order, "orderNum"));
        reply.addProperty("insertTime", s(order, "insertTime"));
        reply.addProperty("orderPaymentAll", s(order, "orderPayment"));
        return reply;
    }

    // ---------------------------------------------------------------- web pages (GET)

    /** Body of the HTML page at path (the app's web views). */
    String page(String path, Map<String, String> query) {
        synchronized (this) {
            JsonObject user = find("users", "userId", query.get("userId"));
            if (path.equals("/app/user/getMyShare") && user != null) {
                return "<h1>邀请好友</h1><p>" + esc(s(user, "userNickname")) + " 邀请你注册，注册后邀请人可得" + config("inviteReward")
                        + "积分。</p><p>" + base + "/page/register.html?invitationUserIdQRCode=" + s(user, "userId") + "</p>";
            }
            if (path.equals("/app/goods/getMyEarnings") && user != null) {
                return "<h1>我的收益</h1><p>积分收入 " + money(sum(rows("bills", b -> is(b, "userId", s(user, "userId"))
                        && is(b, "billType", "1") && is(b, "type", "0")), "billMoney")) + "</p><p>可用积分 " + s(user, "coupon") + "</p>";
            }
            JsonObject order = path.startsWith("/pay/") ? find("orders", "orderNum", path.substring(5)) : null;
            if (order != null) {
                return "<h1>订单 " + s(order, "orderNum") + "</h1><p>金额 " + s(order, "orderPayment") + "</p><p>"
                        + (order.get("paid").getAsBoolean() ? "已支付" : "未支付（支付服务为演示替身，不收款）") + "</p>";
            }
            String title = path.equals("/yszc-new.html") ? "隐私政策" : path.equals("/page/agreement.html") ? "用户协议" : esc(path);
            return "<h1>" + title + "</h1><p>本页由后端替身提供。</p>";
        }
    }

    // ---------------------------------------------------------------- helpers

    private String ok(String msg, JsonElement data) {
        return gson.toJson(envelope("200", msg, data));
    }

    private String fail(String code, String msg) {
        return gson.toJson(envelope(code, msg, null));
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject userId(JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", s(user, "userId"));
        return d;
    }

    private JsonArray all(String table) {
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all(table)) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> filter) {
        return rows.stream().filter(filter).collect(Collectors.toList());
    }

    /** Newest first by insertTime. */
    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "insertTime")).reversed());
        return rows;
    }

    private JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : all(table)) {
            if (is(e.getAsJsonObject(), field, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : all(table)) {
            max = Math.max(max, (int) num(s(e.getAsJsonObject(), field), 0));
        }
        return String.valueOf(max + 1);
    }

    private String parentOf(String table, String classifyId) {
        JsonObject classify = find(table, "classifyId", classifyId);
        return classify == null ? null : s(classify, "parentId");
    }

    private String collected(String uid, String key, String id) {
        return !empty(uid) && !rows("collections", c -> is(c, "userId", uid) && is(c, key, id)).isEmpty() ? "1" : "0";
    }

    private static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (is(e.getAsJsonObject(), "skuId", skuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String config(String key) {
        JsonObject c = find("systemConfig", "systemKey", key);
        return c == null ? null : s(c, "systemValue");
    }

    private void addBill(String uid, String name, double amount, String type, String billType) {
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", nextId("bills", "billId"));
        bill.addProperty("userId", uid);
        bill.addProperty("billName", name);
        bill.addProperty("billMoney", money(amount));
        bill.addProperty("type", type);
        bill.addProperty("billType", billType);
        bill.addProperty("insertTime", now());
        all("bills").add(bill);
    }

    /** One page (pageNum from 1, pageSize default 10) of copies of the rows; past the end: empty. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int pageNum = Math.max(1, (int) num(p.get("pageNum"), 1));
        int pageSize = (int) num(p.get("pageSize"), 10);
        pageSize = pageSize < 1 ? 10 : pageSize;
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rows.size(), pageNum * pageSize); i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean is(JsonObject o, String field, String value) {
        return value != null && value.equals(s(o, field));
    }

    /** An empty filter value matches everything. */
    private static boolean matches(JsonObject o, String field, String value) {
        return empty(value) || is(o, field, value);
    }

    private static boolean contains(JsonObject o, String field, String value) {
        return empty(value) || (s(o, field) != null && s(o, field).contains(value));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty() || value.equals("null");
    }

    private static double num(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double sum(List<JsonObject> rows, String field) {
        double total = 0;
        for (JsonObject r : rows) {
            total += num(s(r, field), 0);
        }
        return total;
    }

    /** A usable coordinate, or null (missing, "null", unparsable or 0). */
    private static Double coord(String value) {
        double v = num(value, 0);
        return v == 0 || Double.isNaN(v) ? null : v;
    }

    private static double lat(JsonObject shop) {
        return shop.get("shopLatitude").getAsDouble();
    }

    private static double lng(JsonObject shop) {
        return shop.get("shopLongitude").getAsDouble();
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String juli(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
