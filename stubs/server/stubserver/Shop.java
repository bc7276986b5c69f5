/*
 * Stand-in for the app's own server: the shop's state and the rules of each endpoint the app
 * calls (accounts, catalogue, cart, orders, refunds, addresses, favourites, fitting room), all in
 * memory. Replies are {code, msg, data} with 200 for success, plus the top-level fields some
 * callers read. One lock guards everything.
 */
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop {

    /** The origin the app's ServerUrls name when BaseApplication.initialized is false. */
    static final String ORIGIN = "http://api.shop.example:58080";

    interface Endpoint {
        JSONObject call(JSONObject p) throws JSONException;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final SecureRandom random = new SecureRandom();

    final JSONObject seed;
    final Map<String, JSONObject> brands = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> topics = new LinkedHashMap<String, JSONObject>();

    final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, Boolean> verified = new HashMap<String, Boolean>();
    public final List<JSONObject> feedback = new ArrayList<JSONObject>();
    final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
    final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> refunds = new LinkedHashMap<String, JSONObject>();
    final Map<String, List<JSONObject>> addresses = new HashMap<String, List<JSONObject>>();
    final Map<String, List<JSONObject>> favourites = new HashMap<String, List<JSONObject>>();
    final Map<String, List<String>> tried = new HashMap<String, List<String>>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, String> devices = new HashMap<String, String>();
    private int sequence = 1;

    Shop(JSONObject seed) throws JSONException {
        this.seed = seed;
        JSONArray b = seed.getJSONArray("brands");
        for (int i = 0; i < b.length(); i++) {
            brands.put(b.getJSONObject(i).getString("id"), b.getJSONObject(i));
        }
        JSONArray g = seed.getJSONArray("goods");
        for (int i = 0; i < g.length(); i++) {
            goods.put(g.getJSONObject(i).getString("id"), g.getJSONObject(i));
        }
        JSONArray t = seed.getJSONArray("topics");
        for (int i = 0; i < t.length(); i++) {
            topics.put(t.getJSONObject(i).getString("subjectId"), t.getJSONObject(i));
        }
        accounts();
        catalogue();
        cart();
        orders();
        addressesAndFavourites();
    }

    /** The paths of the calls received, in order. */
    public final List<String> calls = new ArrayList<String>();

    /** The reply of the endpoint at path, or null when there is none. */
    synchronized JSONObject call(String path, JSONObject params) throws JSONException {
        calls.add(path);
        Endpoint endpoint = endpoints.get(path);
        return endpoint == null ? null : endpoint.call(params);
    }

    private void on(String path, Endpoint endpoint) throws JSONException {
        endpoints.put("/gooda" + path, endpoint);
    }

    interface UserEndpoint {
        JSONObject call(JSONObject user, JSONObject p) throws JSONException;
    }

    /** An endpoint for a logged-in account: without one it answers 401. */
    private void onUser(String path, final UserEndpoint endpoint) throws JSONException {
        on(path, p -> {
            JSONObject user = user(p);
            return user == null ? notLoggedIn() : endpoint.call(user, p);
        });
    }

    static JSONObject reply(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    static JSONObject ok(Object data) throws JSONException {
        return reply(200, "操作成功").put("data", data);
    }

    private String next(String prefix) throws JSONException {
        return prefix + (sequence++);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static JSONArray page(List<?> items, int pageIndex, int pageSize) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = pageIndex * pageSize; i < items.size() && i < (pageIndex + 1) * pageSize; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** The user of the account in the request ("account" or "userId"/"userid"), or null. */
    private JSONObject user(JSONObject p) throws JSONException {
        String account = p.optString("account", p.optString("userId", p.optString("userid", "")));
        return users.get(account);
    }

    private static JSONObject notLoggedIn() throws JSONException {
        return reply(401, "请先登录");
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() throws JSONException {
        on("/getVerificationCode", p -> {
            String phone = p.optString("account");
            if (!phone.matches("1\\d{10}")) {
                return reply(400, "请输入正确的手机号");
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            verified.remove(phone);
            System.out.println("[sms] to " + phone + ": your verification code is " + code);
            return reply(200, "验证码已发送");
        });
        on("/verifyVerificationCode", p -> {
            String phone = p.optString("account");
            if (!checkCode(phone, p.optString("verificationCode"))) {
                return reply(400, "验证码错误");
            }
            verified.put(phone, true);
            return reply(200, "验证成功");
        });
        on("/app/register/v1.0", p -> {
            String phone = p.optString("account");
            if (users.containsKey(phone)) {
                return reply(400, "该手机号已注册");
            }
            if (!checkCode(phone, p.optString("verificationCode"))) {
                return reply(400, "验证码错误");
            }
            if (p.optString("password").isEmpty()) {
                return reply(400, "请输入密码");
            }
            smsCodes.remove(phone);
            JSONObject user = new JSONObject().put("account", phone).put("password", p.getString("password"))
                    .put("nickName", phone).put("img", "").put("IM_UserId", "im" + phone)
                    .put("chatPasswd", Long.toHexString(random.nextLong()));
            users.put(phone, user);
            return reply(200, "注册成功").put("data", profile(user));
        });
        on("/login/v1.0", p -> {
            JSONObject user = users.get(p.optString("account"));
            if (user == null) {
                return reply(400, "该账号未注册");
            }
            if (!user.getString("password").equals(p.optString("password"))) {
                return reply(400, "密码错误");
            }
            return reply(200, "登录成功").put("data", profile(user));
        });
        onUser("/logout/v1.0", (user, p) -> reply(200, "退出成功"));
        onUser("/editNickName/v1.0", (user, p) -> {
            if (p.optString("nickName").trim().isEmpty()) {
                return reply(400, "昵称不能为空");
            }
            user.put("nickName", p.getString("nickName").trim());
            return reply(200, "修改成功");
        });
        onUser("/editPwd/v1.0", (user, p) -> {
            if (!user.getString("password").equals(p.optString("oldPassword"))) {
                return reply(400, "原密码错误");
            }
            user.put("password", p.getString("password"));
            return reply(200, "修改成功");
        });
        on("/resetPwd/v1.0", p -> {
            String phone = p.optString("account");
            JSONObject user = users.get(phone);
            if (user == null) {
                return reply(400, "该账号未注册");
            }
            if (verified.remove(phone) == null) {
                return reply(400, "请先验证手机号");
            }
            user.put("password", p.getString("password"));
            return reply(200, "修改成功");
        });
        onUser("/app/updateHeadProtrait", (user, p) -> {
            user.put("img", p.getJSONObject("headProtrait").toString());
            return reply(200, "头像已更新");
        });
        on("/feedBack/v1.0", p -> {
            if (p.optString("opinion").trim().isEmpty()) {
                return reply(400, "请填写意见");
            }
            feedback.add(p);
            return reply(200, "感谢您的反馈");
        });
        onUser("/getOrdersCount/v1.0", (user, p) -> {
            int[] count = new int[11];
            for (JSONObject order : orders.values()) {
                if (order.getString("account").equals(user.getString("account")) && order.getInt("status") <= 10) {
                    count[order.getInt("status")]++;
                }
            }
            return ok(new JSONObject().put("noPaymentCon", count[1]).put("sendGoodsCon", count[2])
                    .put("fortheGoodsCon", count[3]).put("receiveCon", count[4] + count[10]).put("refundCon", count[7]));
        });
        // The older favourites' removal (CollectDialog), by the favourite's id.
        endpoints.put("/tbase/delCollection/v1.0", p -> endpoints.get("/gooda/CollectionInfo/app/cancel")
                .call(new JSONObject().put("account", p.optString("account")).put("objid", p.optString("collectId"))));
        // UpdateInfoRequest: binds the user to a mirror device.
        endpoints.put("/updateInfo", p -> {
            if (user(p) == null) {
                return notLoggedIn();
            }
            devices.put(p.getString("userId"), p.optString("deviceID"));
            return reply(200, "绑定成功");
        });
    }

    /** For tests: goods put in an account's cart, as the goods page's script does. */
    public synchronized void putInCart(String account, int skuId, int num) throws JSONException {
        addToCart(users.get(account), skuId, num);
    }

    /** For tests: the photos of an account's refunds. */
    public synchronized int refundPhotos(String account) throws JSONException {
        int photos = 0;
        for (JSONObject refund : refunds.values()) {
            if (orders.get(refund.getString("orderId")).getString("account").equals(account)) {
                photos += refund.getJSONArray("refundImg").length();
            }
        }
        return photos;
    }

    /** For tests: an address of an account's, as adding one makes it. */
    public synchronized void addAddress(String account, String name, String phone, String address) throws JSONException {
        JSONObject user = users.get(account);
        addressesOf(user).add(new JSONObject().put("addressId", sequence++).put("name", name).put("phone", phone)
                .put("areaCode", "110101").put("address", address).put("account", account).put("state", addressesOf(user).isEmpty() ? 1 : 0));
    }

    /** For tests: an order paid, as the payment service's notice makes it. */
    public synchronized void markPaid(String orderId) throws JSONException {
        orders.get(orderId).put("status", 2);
    }

    /** For tests: the trade number of an account's latest order handed to a payment service. */
    public synchronized String tradeOf(String account) throws JSONException {
        String trade = null;
        for (JSONObject order : orders.values()) {
            if (order.getString("account").equals(account) && order.has("trade")) {
                trade = order.getString("trade");
            }
        }
        return trade;
    }

    /** For tests: an account's latest order, as submitted. */
    public synchronized JSONObject latestOrderOf(String account) throws JSONException {
        JSONObject latest = null;
        for (JSONObject order : orders.values()) {
            if (order.getString("account").equals(account)) {
                latest = order;
            }
        }
        return latest;
    }

    /** For tests: the goods an account tried on, the latest first. */
    public synchronized List<String> triedBy(String account) {
        return tried.containsKey(account) ? new ArrayList<String>(tried.get(account)) : new ArrayList<String>();
    }

    /** For tests: the SKUs in an account's cart. */
    public synchronized List<Integer> cartSkus(String account) throws JSONException {
        List<Integer> skus = new ArrayList<Integer>();
        for (JSONObject line : carts.containsKey(account) ? carts.get(account) : new ArrayList<JSONObject>()) {
            skus.add(line.getInt("skuId"));
        }
        return skus;
    }

    /** For tests: goods favourited by an account, as the goods page does. */
    public synchronized void favourite(String account, String goodsId) throws JSONException {
        call("/gooda/CollectionInfo/app/add", new JSONObject().put("account", account).put("objid", goodsId));
    }

    /** For tests: a favourite removed elsewhere, as the goods page does. */
    public synchronized void unfavourite(String account, String goodsId) throws JSONException {
        call("/gooda/CollectionInfo/app/cancel", new JSONObject().put("account", account).put("objid", goodsId));
    }

    /** For tests: the brands taken off the shop, so that its brand list comes back empty. */
    public synchronized void removeBrands() {
        brands.clear();
    }

    /** For tests: a try-on in the fitting room, as its record request makes it. */
    public synchronized void tryOn(String account, String goodsId) throws JSONException {
        call("/gooda/room/try/goods", new JSONObject().put("userId", account).put("goodsItemId", goodsId));
    }

    /** For tests: how many favourites an account has. */
    public synchronized int favouritesOf(String account) {
        return favourites.containsKey(account) ? favourites.get(account).size() : 0;
    }

    /** For tests: the mirror device an account is bound to. */
    public synchronized String deviceOf(String account) {
        return devices.get(account);
    }

    /** For tests: whether an account's password is the one given, as sent by the app. */
    public synchronized boolean passwordIs(String account, String password) throws JSONException {
        return users.get(account).getString("password").equals(password);
    }

    /** For tests: a return of goods, asked for as the refund form does; its refund id. */
    public synchronized int returnGoods(String account, String orderId, int skuId) throws JSONException {
        JSONObject reply = call("/gooda/applyRefund/v1.0", new JSONObject().put("account", account).put("orderId", orderId)
                .put("skuId", skuId).put("refundType", 2).put("refundReason", 1).put("refundPrice", "1").put("refundInfo", ""));
        return reply.getJSONObject("data").getInt("refundId");
    }

    /** For tests: the logistics reported for a refund. */
    public synchronized JSONObject logisticsOf(int refundId) throws JSONException {
        return refunds.get(String.valueOf(refundId)).getJSONObject("logistics");
    }

    /** For tests: an account's profile picture, as logging in returns it. */
    public synchronized String profileImage(String account) throws JSONException {
        return users.get(account).getString("img");
    }

    /** For tests: an account, as registering makes it. */
    public synchronized void createAccount(String phone, String password) throws JSONException {
        users.put(phone, new JSONObject().put("account", phone).put("password", password).put("nickName", phone)
                .put("img", "").put("IM_UserId", "im" + phone).put("chatPasswd", "chat-" + phone));
    }

    /** For tests: an order of one SKU, to pay, as the cart's settlement makes it. */
    public synchronized String placeOrder(String account, int skuId, int num) throws JSONException {
        JSONObject user = users.get(account);
        List<JSONObject> lines = new ArrayList<JSONObject>();
        lines.add(new JSONObject().put("cartId", next("")).put("skuId", skuId).put("num", num).put("checked", 1));
        return newOrder(user, ((JSONObject) sku(skuId)[0]).getString("brandId"), lines).getString("orderId");
    }

    /** The code last texted to a phone, as its owner reads it from the SMS. */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    private boolean checkCode(String phone, String code) throws JSONException {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private static JSONObject profile(JSONObject user) throws JSONException {
        return new JSONObject().put("nickName", user.getString("nickName")).put("img", user.getString("img"))
                .put("IM_UserId", user.getString("IM_UserId")).put("chatPasswd", user.getString("chatPasswd"));
    }

    // ---------------------------------------------------------------- catalogue

    static String image(String name) {
        return "/images/" + name + ".png";
    }

    static JSONObject goodaFile(String name) throws JSONException {
        return new JSONObject().put("id", name).put("small", image(name + "-small")).put("src", image(name));
    }

    JSONObject brandJson(JSONObject brand) throws JSONException {
        String id = brand.getString("id");
        return new JSONObject().put("id", id).put("brandname", brand.getString("brandname"))
                .put("description", brand.getString("description"))
                .put("logo", goodaFile("brand-" + id + "-logo")).put("brandimage", goodaFile("brand-" + id));
    }

    static int skuId(JSONObject g, int sizeIndex) throws JSONException {
        return Integer.parseInt(g.getString("id")) * 10 + sizeIndex;
    }

    /** The goods and size index of a SKU, or null. */
    Object[] sku(int skuId) throws JSONException {
        JSONObject g = goods.get(String.valueOf(skuId / 10));
        if (g == null || skuId % 10 >= g.getJSONArray("sizes").length()) {
            return null;
        }
        return new Object[] {g, skuId % 10};
    }

    static String h5Goods(JSONObject g) throws JSONException {
        return ORIGIN + "/apph5/goods-detail.html?goodId=" + g.getString("id");
    }

    /** A goods item as the app's GoodsItem reads it, with the fields of a favourite as well. */
    JSONObject goodsJson(JSONObject g) throws JSONException {
        String id = g.getString("id");
        JSONObject category = new JSONObject().put("id", g.getString("category")).put("name", g.getString("category"));
        JSONObject item = new JSONObject().put("id", id).put("objid", id).put("goodsid", "G" + id).put("itemcode", "IC" + id)
                .put("name", g.getString("name")).put("price", g.getString("dealPrice"))
                .put("mainimg", goodaFile("goods-" + id)).put("displayimg", new JSONArray().put(goodaFile("goods-" + id)))
                .put("detail", h5Goods(g)).put("category", category).put("subcategory", new JSONArray().put(category))
                .put("brand", brandJson(brands.get(g.getString("brandId")))).put("state", g.getBoolean("onSale") ? "1" : "0")
                .put("skuId", String.valueOf(skuId(g, 0))).put("h5Url", h5Goods(g))
                .put("mainImgUrl", ORIGIN + image("goods-" + id)).put("dealPrice", g.getString("dealPrice"))
                .put("brandLogo", ORIGIN + image("brand-" + g.getString("brandId") + "-logo")).put("productId", id);
        if (g.getBoolean("hasModel")) {
            item.put("model", new JSONObject().put("id", "m" + id).put("modelname", g.getString("name"))
                    .put("modelAddressAndroid", goodaFile("model-" + id)).put("textureAddressArd", goodaFile("texture-" + id))
                    .put("modelpicture", goodaFile("goods-" + id)).put("sku", String.valueOf(skuId(g, 0))));
        }
        return item;
    }

    /** The older fitting room's clothes of a type code: 1 tops, 2 skirts and 3 trousers, others accessories. */
    List<JSONObject> roomClothes(int type) throws JSONException {
        String category = type == 1 ? "jacket" : type == 2 || type == 3 ? "trousers/skirt" : "accessories";
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : goods.values()) {
            if (g.getBoolean("onSale") && g.getBoolean("hasModel") && g.getString("category").equals(category)) {
                list.add(g);
            }
        }
        return list;
    }

    List<JSONObject> onSale() throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : goods.values()) {
            if (g.getBoolean("onSale")) {
                list.add(goodsJson(g));
            }
        }
        return list;
    }

    JSONObject topicJson(JSONObject t) throws JSONException {
        return new JSONObject(t.toString()).put("subjectImg", ORIGIN + image("topic-" + t.getString("subjectId")))
                .put("h5Url", ORIGIN + "/apph5/topic.html?subjectId=" + t.getString("subjectId"));
    }

    private void catalogue() throws JSONException {
        on("/getHomeInfoList/v1.0", p -> {
            JSONObject reply = reply(200, "操作成功");
            JSONArray brandList = new JSONArray();
            for (JSONObject b : brands.values()) {
                brandList.put(new JSONObject().put("brandId", Integer.parseInt(b.getString("id")))
                        .put("brandName", b.getString("brandname")).put("brandIntro", b.getString("description"))
                        .put("brandLogo", ORIGIN + image("brand-" + b.getString("id") + "-logo"))
                        .put("brandBackPic", ORIGIN + image("brand-" + b.getString("id"))));
            }
            JSONArray subjects = new JSONArray();
            for (JSONObject t : topics.values()) {
                subjects.put(topicJson(t));
            }
            JSONArray banners = new JSONArray();
            JSONArray seeded = seed.getJSONArray("banners");
            for (int i = 0; i < seeded.length(); i++) {
                JSONObject b = seeded.getJSONObject(i);
                boolean isGoods = "0".equals(b.getString("type"));
                String url = isGoods ? h5Goods(goods.get(b.getString("goodsId")))
                        : topicJson(topics.get(b.getString("subjectId"))).getString("h5Url");
                banners.put(new JSONObject().put("title", b.getString("title")).put("type", b.getString("type"))
                        .put("url", url).put("img", ORIGIN + image("banner-" + i)));
            }
            return reply.put("brand", brandList).put("subject", subjects).put("shuffingFigure", banners);
        });
        on("/home/goods/list", p -> ok(page(onSale(), p.optInt("pageNow", 1) - 1, p.optInt("pageSize", 10))));
        on("/brand/list", p -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject b : brands.values()) {
                list.add(brandJson(b));
            }
            return ok(page(list, p.optInt("pageNo", 0), p.optInt("pageSize", 10)));
        });
        on("/brand/info/get", p -> {
            JSONObject brand = brands.get(p.optString("brandId"));
            return brand == null ? reply(404, "品牌不存在") : ok(brandJson(brand));
        });
        on("/brand/goods/list", p -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject g : onSale()) {
                if (g.getJSONObject("brand").getString("id").equals(p.optString("brandId"))) {
                    list.add(g);
                }
            }
            return ok(page(list, p.optInt("pageNo", 0), p.optInt("pageSize", 10)));
        });
        on("/getSubjectList/v1.0", p -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject t : topics.values()) {
                list.add(topicJson(t));
            }
            return ok(page(list, p.optInt("pageNow", 1) - 1, p.optInt("pageSize", 10)));
        });
        on("/getKeywords/v1.0", p -> ok(seed.getJSONArray("keywords")));
        on("/getSearchList/v1.0", p -> {
            String key = p.optString("key").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject g : goods.values()) {
                String text = (g.getString("name") + " " + brands.get(g.getString("brandId")).getString("brandname")
                        + " " + g.getString("category")).toLowerCase(Locale.ROOT);
                if (g.getBoolean("onSale") && !key.isEmpty() && text.contains(key)) {
                    list.add(goodsJson(g));
                }
            }
            return ok(page(list, p.optInt("pageNo", 0), p.optInt("pageSize", 10)));
        });
        on("/store/list", p -> {
            String brandId = p.optJSONObject("brand") == null ? "" : p.getJSONObject("brand").optString("id");
            JSONArray list = new JSONArray();
            JSONArray stores = seed.getJSONArray("stores");
            for (int i = 0; i < stores.length(); i++) {
                if (stores.getJSONObject(i).getString("brandId").equals(brandId)) {
                    list.put(stores.getJSONObject(i));
                }
            }
            return ok(list);
        });
        // By a SKU, or the goods id that the fitting room sends the scene and the scene names back.
        on("/getProDetailBykuId/v1.0", p -> {
            Object[] sku = sku(p.optInt("skuId"));
            JSONObject g = sku == null ? goods.get(p.optString("skuId")) : (JSONObject) sku[0];
            if (g == null) {
                return reply(404, "商品不存在");
            }
            JSONObject detail = goodsJson(g);
            JSONArray sizes = new JSONArray();
            JSONArray names = g.getJSONArray("sizes");
            for (int i = 0; i < names.length(); i++) {
                sizes.put(new JSONObject().put("size", names.getString(i)).put("skuId", String.valueOf(skuId(g, i))));
            }
            return ok(detail.put("sizes", sizes).put("isCollectFlag", favourite(p, g.getString("id")) == null ? 0 : 1));
        });
        // By the goods id, a SKU, or the goods page's address.
        on("/goods/item/get", p -> {
            JSONObject g = goods.get(p.optString("objid", p.optString("id")));
            if (g == null && sku(p.optInt("skuId", -1)) != null) {
                g = (JSONObject) sku(p.getInt("skuId"))[0];
            }
            String page = p.optString("h5Url");
            if (g == null && page.contains("goodId=")) {
                g = goods.get(page.substring(page.indexOf("goodId=") + "goodId=".length()));
            }
            return g == null ? reply(404, "商品不存在") : ok(goodsJson(g));
        });
        on("/room/goods/list", p -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject g : goods.values()) {
                if (g.getBoolean("onSale") && g.getBoolean("hasModel") && g.getString("category").equals(p.optString("category"))) {
                    list.add(goodsJson(g));
                }
            }
            return ok(page(list, p.optInt("pageNo", 0), p.optInt("pageSize", 1000)));
        });
        on("/room/user/tried/goods", p -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            List<String> ids = tried.get(p.optString("userId"));
            for (int i = 0; ids != null && i < ids.size(); i++) {
                list.add(goodsJson(goods.get(ids.get(i))));
            }
            return ok(page(list, p.optInt("pageNo", 0), p.optInt("pageSize", 100)));
        });
        on("/room/try/goods", p -> {
            JSONObject g = goods.get(p.optString("goodsItemId"));
            if (g == null || p.optString("userId").isEmpty()) {
                return reply(400, "参数错误");
            }
            List<String> ids = tried.get(p.getString("userId"));
            if (ids == null) {
                tried.put(p.getString("userId"), ids = new ArrayList<String>());
            }
            ids.remove(g.getString("id"));
            ids.add(0, g.getString("id"));
            return reply(200, "操作成功");
        });
        // The mirror: its list is the account's tried-on clothes as Clothes, paged by pageNow (from 1).
        onUser("/getClothes/v1.0", (user, p) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (String id : triedBy(user.getString("account"))) {
                JSONObject g = goods.get(id);
                list.add(new JSONObject().put("productId", Integer.parseInt(id)).put("goods_name", g.getString("name"))
                        .put("goods_pkid", String.valueOf(skuId(g, 0))).put("sale_price", g.getString("dealPrice"))
                        .put("goods_url", h5Goods(g)).put("mainImg", ORIGIN + image("goods-" + id)));
            }
            return ok(page(list, p.optInt("pageNow", 1) - 1, p.optInt("pageSize", 10)));
        });
        on("/mirror/connect", p -> reply(200, "连接成功"));
        // The older fitting room's clothes (ClothesDialog) by classification: 1 tops, 2 skirts,
        // 3 trousers, 7 what the account tried, others accessories; each size is one sku.
        endpoints.put("/tbase/getClothes/v1.0", p -> {
            int type = p.optInt("classification");
            List<JSONObject> chosen = roomClothes(type);
            if (type == 7) {
                chosen = new ArrayList<JSONObject>();
                for (String id : triedBy(p.optString("account"))) {
                    chosen.add(goods.get(id));
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject g : chosen) {
                String id = g.getString("id");
                JSONArray sku = new JSONArray();
                for (int i = 0; i < g.getJSONArray("sizes").length(); i++) {
                    sku.put(new JSONObject().put("skuId", String.valueOf(skuId(g, i))).put("category", g.getString("category"))
                            .put("dealPrice", g.getString("dealPrice")).put("price", g.getString("price")).put("mutex", 0)
                            .put("user", p.optString("account")).put("item_number", "IC" + id).put("imgUrl", ORIGIN + image("goods-" + id))
                            .put("model", ORIGIN + "/models/" + id).put("texture", ORIGIN + image("texture-" + id)));
                }
                data.put(new JSONObject().put("productId", Integer.parseInt(id)).put("mainImg", ORIGIN + image("goods-" + id)).put("sku", sku));
            }
            return ok(data);
        });
    }

    // ---------------------------------------------------------------- cart

    private List<JSONObject> cartOf(JSONObject user) throws JSONException {
        List<JSONObject> lines = carts.get(user.getString("account"));
        if (lines == null) {
            carts.put(user.getString("account"), lines = new ArrayList<JSONObject>());
        }
        return lines;
    }

    private JSONObject line(List<JSONObject> lines, String cartId) throws JSONException {
        for (JSONObject line : lines) {
            if (line.getString("cartId").equals(cartId)) {
                return line;
            }
        }
        return null;
    }

    boolean valid(JSONObject line) throws JSONException {
        return ((JSONObject) sku(line.getInt("skuId"))[0]).getBoolean("onSale");
    }

    /** A cart line as the app's NewCart reads it. */
    JSONObject cartJson(JSONObject line) throws JSONException {
        Object[] sku = sku(line.getInt("skuId"));
        JSONObject g = (JSONObject) sku[0];
        JSONObject json = new JSONObject().put("cartId", line.getString("cartId")).put("skuId", line.getInt("skuId"))
                .put("productId", Integer.parseInt(g.getString("id"))).put("num", line.getInt("num"))
                .put("price", g.getString("price")).put("dealPrice", g.getString("dealPrice"))
                .put("color", g.getString("color")).put("size", g.getJSONArray("sizes").getString((Integer) sku[1]))
                .put("name", g.getString("name")).put("postage", 0).put("h5Url", h5Goods(g))
                .put("mainImgUrl", ORIGIN + image("goods-" + g.getString("id"))).put("checked", line.getInt("checked"))
                .put("productCode", "IC" + g.getString("id"));
        if (!g.getBoolean("onSale")) {
            json.put("on_sale_status", "已下架");
        }
        return json;
    }

    private double checkedTotal(List<JSONObject> lines) throws JSONException {
        double total = 0;
        for (JSONObject line : lines) {
            if (valid(line) && line.getInt("checked") == 1) {
                total += Double.parseDouble(((JSONObject) sku(line.getInt("skuId"))[0]).getString("dealPrice")) * line.getInt("num");
            }
        }
        return total;
    }

    private int allChecked(List<JSONObject> lines) throws JSONException {
        boolean any = false;
        for (JSONObject line : lines) {
            if (valid(line)) {
                any = true;
                if (line.getInt("checked") == 0) {
                    return 0;
                }
            }
        }
        return any ? 1 : 0;
    }

    private int count(List<JSONObject> lines) throws JSONException {
        int count = 0;
        for (JSONObject line : lines) {
            count += line.getInt("num");
        }
        return count;
    }

    void addToCart(JSONObject user, int skuId, int num) throws JSONException {
        List<JSONObject> lines = cartOf(user);
        for (JSONObject line : lines) {
            if (line.getInt("skuId") == skuId) {
                line.put("num", line.getInt("num") + num).put("checked", 1);
                return;
            }
        }
        lines.add(new JSONObject().put("cartId", next("")).put("skuId", skuId).put("num", num).put("checked", 1));
    }

    private void cart() throws JSONException {
        onUser("/addToCart/v1.0", (user, p) -> {
            int num = p.optInt("num", 1);
            if (sku(p.optInt("skuId")) == null || num < 1) {
                return reply(400, "商品不存在");
            }
            if (!((JSONObject) sku(p.getInt("skuId"))[0]).getBoolean("onSale")) {
                return reply(400, "商品已下架");
            }
            addToCart(user, p.getInt("skuId"), num);
            return reply(200, "加入购物车成功");
        });
        UserEndpoint count = (user, p) -> reply(200, "操作成功").put("count", count(cartOf(user)));
        onUser("/shopplingCartGoodsCon/v1.0", count);
        onUser("/getCartNumByUid/v1.0", count);
        onUser("/shoppingCartList/v1.0", (user, p) -> {
            List<JSONObject> lines = cartOf(user);
            Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
            JSONArray invalid = new JSONArray();
            for (JSONObject line : lines) {
                if (!valid(line)) {
                    invalid.put(cartJson(line));
                    continue;
                }
                String brandId = ((JSONObject) sku(line.getInt("skuId"))[0]).getString("brandId");
                JSONObject shop = shops.get(brandId);
                if (shop == null) {
                    shops.put(brandId, shop = new JSONObject().put("supplierId", brandId)
                            .put("supplierName", brands.get(brandId).getString("brandname"))
                            .put("supplierChecked", 1).put("products", new JSONArray()));
                }
                shop.getJSONArray("products").put(cartJson(line));
                if (line.getInt("checked") == 0) {
                    shop.put("supplierChecked", 0);
                }
            }
            return reply(200, "操作成功").put("isAllChecked", allChecked(lines)).put("productTotalPrice", money(checkedTotal(lines)))
                    .put("data", new JSONArray(shops.values())).put("datainvalid", invalid);
        });
        onUser("/updateCheckAll/v1.0", (user, p) -> {
            for (JSONObject line : cartOf(user)) {
                if (valid(line)) {
                    line.put("checked", p.optInt("checked"));
                }
            }
            return reply(200, "操作成功");
        });
        onUser("/updateCheckSingle/v1.0", (user, p) -> {
            JSONObject line = line(cartOf(user), p.optString("cartId"));
            if (line == null) {
                return reply(404, "购物车中没有该商品");
            }
            line.put("checked", p.optInt("checked"));
            return reply(200, "操作成功");
        });
        onUser("/checkBySupplier/v1.0", (user, p) -> {
            for (JSONObject line : cartOf(user)) {
                if (valid(line) && ((JSONObject) sku(line.getInt("skuId"))[0]).getString("brandId").equals(p.optString("supplierId"))) {
                    line.put("checked", p.optInt("checked"));
                }
            }
            return reply(200, "操作成功");
        });
        onUser("/editShoppingCartNum/v1.0", (user, p) -> {
            List<JSONObject> lines = cartOf(user);
            JSONObject line = line(lines, p.optString("cartId"));
            if (line == null) {
                return reply(404, "购物车中没有该商品");
            }
            if (p.optInt("num") < 1) {
                return reply(400, "数量不能小于1");
            }
            line.put("num", p.getInt("num")).put("checked", 1);
            return ok(new JSONObject().put("num", line.getInt("num")).put("count", count(lines))
                    .put("isAllChecked", allChecked(lines)).put("productTotalPrice", money(checkedTotal(lines))));
        });
        onUser("/delShoppingCartList/v1.0", (user, p) -> {
            JSONArray ids = p.optJSONArray("cartIds");
            int removed = 0;
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject line = line(cartOf(user), ids.get(i).toString());
                if (line != null && cartOf(user).remove(line)) {
                    removed++;
                }
            }
            return removed == 0 ? reply(404, "购物车中没有该商品") : reply(200, "删除成功");
        });
        onUser("/settlement/v1.0", (user, p) -> {
            Map<String, List<JSONObject>> bySupplier = new LinkedHashMap<String, List<JSONObject>>();
            for (JSONObject line : cartOf(user)) {
                if (valid(line) && line.getInt("checked") == 1) {
                    String brandId = ((JSONObject) sku(line.getInt("skuId"))[0]).getString("brandId");
                    if (!bySupplier.containsKey(brandId)) {
                        bySupplier.put(brandId, new ArrayList<JSONObject>());
                    }
                    bySupplier.get(brandId).add(line);
                }
            }
            if (bySupplier.isEmpty()) {
                return reply(400, "请选择要结算的商品");
            }
            JSONArray orderIds = new JSONArray();
            double products = 0, postage = 0;
            for (Map.Entry<String, List<JSONObject>> e : bySupplier.entrySet()) {
                JSONObject order = newOrder(user, e.getKey(), e.getValue());
                cartOf(user).removeAll(e.getValue());
                orderIds.put(order.getString("orderId"));
                products += order.getDouble("products");
                postage += order.getDouble("postage");
            }
            JSONObject info = new JSONObject().put("orderIds", orderIds.toString()).put("productTotalPrice", money(products))
                    .put("posterTotalPrice", money(postage)).put("orderTotalPrice", money(products + postage));
            JSONObject address = defaultAddress(user);
            if (address != null) {
                info.put("address", address);
            }
            return ok(info);
        });
    }

    // ---------------------------------------------------------------- orders and refunds

    private static final String[] STATUS_NAMES = {"", "待付款", "待发货", "待收货", "已完成", "已取消", "已删除", "退款中", "", "", "已收货"};

    JSONObject newOrder(JSONObject user, String brandId, List<JSONObject> lines) throws JSONException {
        JSONArray items = new JSONArray();
        double products = 0;
        for (JSONObject line : lines) {
            JSONObject item = cartJson(line);
            item.put("productId", String.valueOf(item.getInt("productId")));
            items.put(item);
            products += Double.parseDouble(item.getString("dealPrice")) * item.getInt("num");
        }
        JSONObject order = new JSONObject().put("orderId", next("O")).put("account", user.getString("account"))
                .put("brandId", brandId).put("status", 1).put("createTime", now()).put("items", items)
                .put("products", products).put("postage", Double.parseDouble(seed.getString("postage")));
        orders.put(order.getString("orderId"), order);
        return order;
    }

    /** An order as the app's Order reads it. */
    JSONObject orderJson(JSONObject order) throws JSONException {
        int num = 0;
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            num += items.getJSONObject(i).getInt("num");
        }
        int status = order.getInt("status");
        return new JSONObject().put("orderId", order.getString("orderId")).put("status", status)
                .put("orderStatusName", STATUS_NAMES[status]).put("createTime", order.getString("createTime"))
                .put("h5Url", ORIGIN + "/apph5/order-detail.html?orderId=" + order.getString("orderId"))
                .put("orderNum", num).put("productTotalPrice", money(order.getDouble("products")))
                .put("posterTotalPrice", money(order.getDouble("postage")))
                .put("orderTotalPrice", money(order.getDouble("products") + order.getDouble("postage")))
                .put("supplierName", brands.get(order.getString("brandId")).getString("brandname"))
                .put("supplierUrl", ORIGIN + "/apph5/companyIntro.html").put("refundDate", order.optString("refundDate"))
                .put("refundProcessingDate", order.optString("refundProcessingDate")).put("products", items);
    }

    private JSONObject order(JSONObject user, String orderId) throws JSONException {
        JSONObject order = orders.get(orderId);
        return order != null && order.getString("account").equals(user.getString("account")) && order.getInt("status") != 6 ? order : null;
    }

    private UserEndpoint orderList(final int... statuses) throws JSONException {
        return (user, p) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            List<JSONObject> all = new ArrayList<JSONObject>(orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject order = all.get(i);
                if (order.getString("account").equals(user.getString("account"))) {
                    for (int status : statuses) {
                        if (order.getInt("status") == status) {
                            list.add(orderJson(order));
                        }
                    }
                }
            }
            return ok(page(list, p.optInt("pageNow", 1) - 1, p.optInt("pageSize", 10)));
        };
    }

    /** The payment parameters of orders, as PayActivity reads them at the top level. */
    private JSONObject payment(List<JSONObject> toPay, int payWay) throws JSONException {
        double total = 0;
        StringBuilder trade = new StringBuilder("T");
        for (JSONObject order : toPay) {
            total += order.getDouble("products") + order.getDouble("postage");
            trade.append('-').append(order.getString("orderId"));
        }
        for (JSONObject order : toPay) {
            order.put("payWay", payWay).put("trade", trade.toString());
        }
        JSONObject reply = reply(200, "操作成功");
        if (payWay == 2) {
            return reply.put("partner", "stub-partner").put("alipay_privatekey", "kept-by-the-merchant")
                    .put("out_trade_no", trade.toString()).put("productname", "Rendalin order").put("productdes", toPay.size() + " orders")
                    .put("total_fee", money(total)).put("notify_url", ORIGIN + "/gooda/alipay/notify").put("trade_type", "APP");
        }
        return weChatPayment(reply, trade.toString());
    }

    /** What the WeChat app is handed to pay a prepay id with. */
    private JSONObject weChatPayment(JSONObject reply, String prepayId) throws JSONException {
        // The sign here is a fixed string, whereas WeChat Pay expects a signature computed over
        // the other fields with the merchant's key, so a real WeChat client would not take these
        // parameters. The prepay id is the shop's own trade string, not one issued by WeChat's
        // order API.
        return reply.put("appid", "stub-app").put("noncestr", Long.toHexString(random.nextLong())).put("package", "Sign=WXPay")
                .put("partnerid", "stub-partner").put("prepayid", prepayId).put("sign", "unsigned")
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private void orders() throws JSONException {
        // The WeChat-pay sample (wxpay/PayActivity) asks for the prepay order of a goods id.
        endpoints.put("/PayServer/getPrepayId.jsp", p -> weChatPayment(reply(200, "操作成功"), "P-" + p.optString("goods_pkid")));
        onUser("/orderList/v1.0", orderList(1, 2, 3, 4, 5, 7, 10));
        onUser("/toPayOrderList/v1.0", orderList(1));
        onUser("/orderToLiveList/v1.0", orderList(2));
        onUser("/orderToReceiveList/v1.0", orderList(3));
        onUser("/receiveOrderList/v1.0", orderList(4, 10));
        onUser("/refundOrderList/v1.0", orderList(7));
        onUser("/submitOrder/v1.0", (user, p) -> {
            JSONObject address = address(user, p.optInt("addressId"));
            if (address == null) {
                return reply(400, "请选择收货地址");
            }
            List<JSONObject> toPay = new ArrayList<JSONObject>();
            JSONArray ids = p.optJSONArray("orderIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject order = order(user, ids.getString(i));
                if (order == null || order.getInt("status") != 1) {
                    return reply(400, "订单状态已改变");
                }
                order.put("address", address).put("invoiceType", p.optInt("invoiceType")).put("invoiceTitle", p.optString("invoiceTitle"));
                toPay.add(order);
            }
            return toPay.isEmpty() ? reply(400, "没有要支付的订单") : payment(toPay, p.optInt("payWay"));
        });
        onUser("/immediatePayment/v1.0", (user, p) -> {
            JSONObject order = order(user, p.optString("orderId"));
            if (order == null || order.getInt("status") != 1) {
                return reply(400, "订单不能支付");
            }
            List<JSONObject> toPay = new ArrayList<JSONObject>();
            toPay.add(order);
            return payment(toPay, p.optInt("payWay"));
        });
        // Called by the payment service once a trade is paid, as Alipay calls a merchant's notify_url.
        on("/alipay/notify", p -> {
            int paid = 0;
            for (JSONObject order : orders.values()) {
                if (p.optString("out_trade_no").equals(order.optString("trade")) && order.getInt("status") == 1
                        && "TRADE_SUCCESS".equals(p.optString("trade_status"))) {
                    order.put("status", 2);
                    paid++;
                }
            }
            return paid == 0 ? reply(404, "no such trade") : reply(200, "success");
        });
        on("/cancelOrder/v1.0", p -> transition(p, p.optString("orderId"), 1, 5, "取消成功", "该订单不能取消"));
        on("/confirmGoods/v1.0", p -> {
            JSONArray ids = p.optJSONArray("orderIds");
            return transition(p, ids == null || ids.length() == 0 ? "" : ids.getString(0), 3, 4, "确认收货成功", "该订单不能确认收货");
        });
        onUser("/deletOrder/v1.0", (user, p) -> {
            JSONObject order = order(user, p.optString("orderId"));
            if (order == null || (order.getInt("status") != 4 && order.getInt("status") != 5 && order.getInt("status") != 10)) {
                return reply(400, "该订单不能删除");
            }
            order.put("status", 6);
            return reply(200, "删除成功");
        });
        onUser("/againToBuy/v1.0", (user, p) -> {
            JSONObject order = order(user, p.optString("orderId"));
            if (order == null) {
                return reply(404, "订单不存在");
            }
            JSONArray items = order.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (((JSONObject) sku(item.getInt("skuId"))[0]).getBoolean("onSale")) {
                    addToCart(user, item.getInt("skuId"), item.getInt("num"));
                }
            }
            return reply(200, "已加入购物车");
        });
        on("/refund/v1.0", p -> {
            JSONObject reply = transition(p, p.optString("orderId"), 2, 7, "申请退款成功", "该订单不能退款");
            if (reply.getInt("code") == 200) {
                orders.get(p.getString("orderId")).put("refundDate", now());
            }
            return reply;
        });
        on("/getRefundReason/v1.0", p -> ok(seed.getJSONArray("refundReasons")));
        onUser("/applyRefund/v1.0", (user, p) -> {
            JSONObject order = order(user, p.optString("orderId"));
            JSONObject item = order == null ? null : item(order, p.optInt("skuId"));
            if (item == null || (order.getInt("status") != 2 && order.getInt("status") != 3 && order.getInt("status") != 4)) {
                return reply(400, "该商品不能退款");
            }
            JSONObject refund = new JSONObject().put("refundId", sequence++).put("orderId", order.getString("orderId"))
                    .put("skuId", p.getInt("skuId")).put("createTime", now());
            String problem = fillRefund(refund, p, refundable(order, item));
            if (problem != null) {
                return reply(400, problem);
            }
            refunds.put(String.valueOf(refund.getInt("refundId")), refund);
            item.put("refundId", String.valueOf(refund.getInt("refundId"))).put("refundState", 1).put("refundStateName", "审核中");
            order.put("status", 7).put("refundDate", now());
            return ok(new JSONObject().put("refundId", refund.getInt("refundId")).put("h5Url", refundPage(refund)));
        });
        on("/modifyRefund/v1.0", p -> {
            JSONObject refund = refund(p, p.optString("refundApplyId", p.optString("refundId")));
            if (refund == null) {
                return reply(404, "退款申请不存在");
            }
            JSONObject order = orders.get(refund.getString("orderId"));
            String problem = fillRefund(refund, p, refundable(order, item(order, refund.getInt("skuId"))));
            return problem != null ? reply(400, problem) : reply(200, "修改成功");
        });
        on("/getApplyRefundInfo/v1.0", p -> {
            JSONObject refund = refund(p, p.optString("refundApplyId"));
            if (refund == null) {
                return reply(404, "退款申请不存在");
            }
            JSONArray images = new JSONArray();
            JSONArray ids = refund.getJSONArray("refundImg");
            for (int i = 0; i < ids.length(); i++) {
                images.put(new JSONObject().put("imgId", ids.get(i).toString()).put("url", ORIGIN + "/filesystem/file/" + ids.get(i)));
            }
            return ok(new JSONObject().put("refundType", refund.getInt("refundType")).put("refundPrice", refund.getString("refundPrice"))
                    .put("refundInfo", refund.getString("refundInfo")).put("refundReason", refund.getInt("refundReason"))
                    .put("refundReasonName", refund.getString("refundReasonName")).put("refundImg", images)
                    .put("orderId", refund.getString("orderId")).put("refundId", refund.getInt("refundId"))
                    .put("h5Url", refundPage(refund)).put("createTime", refund.getString("createTime"))
                    .put("modifyTime", refund.optString("modifyTime", refund.getString("createTime"))));
        });
        on("/addLogisticalInfo/v1.0", p -> {
            JSONObject refund = refund(p, p.optString("refundId"));
            if (refund == null) {
                return reply(404, "退款申请不存在");
            }
            if (p.optString("logisticalCompany").trim().isEmpty() || p.optString("logisticalNum").trim().isEmpty()) {
                return reply(400, "请填写物流公司和运单号");
            }
            refund.put("logistics", p);
            JSONObject item = item(orders.get(refund.getString("orderId")), refund.getInt("skuId"));
            item.put("refundState", 4).put("refundStateName", "退货中");
            return reply(200, "提交成功");
        });
    }

    private JSONObject transition(JSONObject p, String orderId, int from, int to, String done, String refused) throws JSONException {
        JSONObject user = user(p);
        if (user == null) {
            return notLoggedIn();
        }
        JSONObject order = order(user, orderId);
        if (order == null || order.getInt("status") != from) {
            return reply(400, refused);
        }
        order.put("status", to);
        return reply(200, done);
    }

    private static JSONObject item(JSONObject order, int skuId) throws JSONException {
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("skuId") == skuId) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject refund(JSONObject p, String refundId) throws JSONException {
        JSONObject user = user(p);
        JSONObject refund = refunds.get(refundId);
        return user == null || refund == null || !orders.get(refund.getString("orderId")).getString("account").equals(user.getString("account"))
                ? null : refund;
    }

    /** The most that can be refunded for an item: what was paid for it and the order's postage. */
    private static double refundable(JSONObject order, JSONObject item) throws JSONException {
        return Double.parseDouble(item.getString("dealPrice")) * item.getInt("num") + order.getDouble("postage");
    }

    /** Fills a refund from the form; returns what is wrong with it, or null. */
    private String fillRefund(JSONObject refund, JSONObject p, double max) throws JSONException {
        JSONObject reason = null;
        JSONArray reasons = seed.getJSONArray("refundReasons");
        for (int i = 0; i < reasons.length(); i++) {
            if (reasons.getJSONObject(i).getLong("reasonId") == p.optLong("refundReason")) {
                reason = reasons.getJSONObject(i);
            }
        }
        if (reason == null) {
            return "请选择退款原因";
        }
        double price;
        try {
            price = Double.parseDouble(p.optString("refundPrice"));
        } catch (NumberFormatException e) {
            return "请填写退款金额";
        }
        if (price <= 0 || price > max + 1e-9) {
            return "退款金额不能超过" + money(max);
        }
        refund.put("refundType", p.optInt("refundType", 1)).put("refundPrice", money(price)).put("refundInfo", p.optString("refundInfo"))
                .put("refundReason", reason.getInt("reasonId")).put("refundReasonName", reason.getString("reasonName"))
                .put("refundImg", p.optJSONArray("refundImg") == null ? new JSONArray() : p.getJSONArray("refundImg"))
                .put("modifyTime", now());
        return null;
    }

    static String refundPage(JSONObject refund) throws JSONException {
        return ORIGIN + "/apph5/refund-detail.html?refundId=" + refund.getInt("refundId");
    }

    // ---------------------------------------------------------------- addresses and favourites

    private List<JSONObject> addressesOf(JSONObject user) throws JSONException {
        List<JSONObject> list = addresses.get(user.getString("account"));
        if (list == null) {
            addresses.put(user.getString("account"), list = new ArrayList<JSONObject>());
        }
        return list;
    }

    private JSONObject address(JSONObject user, int addressId) throws JSONException {
        for (JSONObject a : addressesOf(user)) {
            if (a.getInt("addressId") == addressId) {
                return a;
            }
        }
        return null;
    }

    private JSONObject defaultAddress(JSONObject user) throws JSONException {
        for (JSONObject a : addressesOf(user)) {
            if (a.getInt("state") == 1) {
                return a;
            }
        }
        return null;
    }

    private static String addressProblem(JSONObject p) throws JSONException {
        if (p.optString("name").trim().isEmpty() || p.optString("address").trim().isEmpty()) {
            return "请填写收货人和地址";
        }
        return p.optString("phone").matches("1\\d{10}") ? null : "请填写正确的手机号";
    }

    JSONObject favourite(JSONObject p, String goodsId) throws JSONException {
        JSONObject user = user(p);
        List<JSONObject> list = user == null ? null : favourites.get(user.getString("account"));
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getString("goodsId").equals(goodsId)) {
                return list.get(i);
            }
        }
        return null;
    }

    private void addressesAndFavourites() throws JSONException {
        onUser("/addDeliveryAddr/v1.0", (user, p) -> {
            String problem = addressProblem(p);
            if (problem != null) {
                return reply(400, problem);
            }
            JSONObject address = new JSONObject().put("addressId", sequence++).put("name", p.getString("name"))
                    .put("phone", p.getString("phone")).put("areaCode", p.optString("areaCode"))
                    .put("address", p.getString("address")).put("account", user.getString("account"))
                    .put("state", addressesOf(user).isEmpty() ? 1 : 0);
            addressesOf(user).add(address);
            return reply(200, "添加成功").put("addressId", address.getInt("addressId"));
        });
        onUser("/getDeliveryAddrList/v1.0", (user, p) -> ok(page(addressesOf(user), p.optInt("pageNow", 1) - 1, p.optInt("pageSize", 100))));
        onUser("/editDeliveryAddr/v1.0", (user, p) -> {
            JSONObject address = address(user, p.optInt("addressId"));
            String problem = addressProblem(p);
            if (address == null || problem != null) {
                return reply(400, address == null ? "地址不存在" : problem);
            }
            address.put("name", p.getString("name")).put("phone", p.getString("phone"))
                    .put("areaCode", p.optString("areaCode", address.getString("areaCode"))).put("address", p.getString("address"));
            return reply(200, "修改成功");
        });
        onUser("/setDefaultAddr/v1.0", (user, p) -> {
            JSONObject address = address(user, p.optInt("addressId"));
            if (address == null) {
                return reply(404, "地址不存在");
            }
            for (JSONObject a : addressesOf(user)) {
                a.put("state", a == address ? 1 : 0);
            }
            return reply(200, "设置成功");
        });
        onUser("/delDeliveryAddr/v1.0", (user, p) -> {
            JSONObject address = address(user, p.optInt("addressId"));
            if (address == null) {
                return reply(404, "地址不存在");
            }
            addressesOf(user).remove(address);
            if (address.getInt("state") == 1 && !addressesOf(user).isEmpty()) {
                addressesOf(user).get(0).put("state", 1);
            }
            return reply(200, "删除成功");
        });
        onUser("/CollectionInfo/app/add", (user, p) -> {
            JSONObject g = p.has("skuId") ? (sku(p.optInt("skuId")) == null ? null : (JSONObject) sku(p.getInt("skuId"))[0])
                    : goods.get(p.optString("objid"));
            if (g == null) {
                return reply(404, "商品不存在");
            }
            if (favourite(p, g.getString("id")) != null) {
                return reply(400, "已收藏");
            }
            List<JSONObject> list = favourites.get(user.getString("account"));
            if (list == null) {
                favourites.put(user.getString("account"), list = new ArrayList<JSONObject>());
            }
            list.add(0, new JSONObject().put("collectId", next("c")).put("goodsId", g.getString("id")));
            return reply(200, "收藏成功");
        });
        onUser("/CollectionInfo/get", (user, p) -> ok(new JSONObject().put("collectFlag", favourite(p, p.optString("objid")) != null)));
        onUser("/getCollectionList/v1.0", (user, p) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            List<JSONObject> mine = favourites.get(user.getString("account"));
            for (int i = 0; mine != null && i < mine.size(); i++) {
                JSONObject g = goods.get(mine.get(i).getString("goodsId"));
                list.add(goodsJson(g).put("collectId", mine.get(i).getString("collectId")).put("account", user.getString("account")));
            }
            return ok(p.has("pageNo") ? page(list, p.getInt("pageNo"), p.optInt("pageSize", 10)) : new JSONArray(list));
        });
        onUser("/CollectionInfo/app/cancel", (user, p) -> {
            List<JSONObject> mine = favourites.get(user.getString("account"));
            for (Iterator<JSONObject> it = mine == null ? null : mine.iterator(); it != null && it.hasNext(); ) {
                JSONObject f = it.next();
                if (f.getString("collectId").equals(p.optString("objid")) || f.getString("goodsId").equals(p.optString("objid"))) {
                    it.remove();
                    return reply(200, "取消收藏成功");
                }
            }
            return reply(404, "没有这个收藏");
        });
    }

    // ---------------------------------------------------------------- files and the older web services

    /** Keeps uploaded files; replies with one entry per file, in upload order. */
    synchronized JSONObject upload(List<byte[]> parts) throws JSONException {
        if (parts.isEmpty()) {
            return reply(400, "没有文件");
        }
        JSONArray data = new JSONArray();
        for (byte[] part : parts) {
            String id = next("f");
            files.put(id, part);
            String path = "/filesystem/file/" + id;
            data.put(new JSONObject().put("id", id).put("url", ORIGIN + path).put("small", path).put("src", path));
        }
        return reply(200, "上传成功").put("data", data);
    }

    synchronized byte[] file(String id) throws JSONException {
        return files.get(id);
    }

    private final OldServices oldServices = new OldServices(this);

    /** For tests: a try-on person of an owner's, as the older web service's add makes it. */
    public synchronized void addPerson(String owner, String name, String height) throws JSONException {
        oldServices.call("/app/ws/subUser/add", new JSONObject().put("USER_ID", owner).put("MODEL_NAME", name).put("USER_HEIGHT", height));
    }

    /** The older versions' web services; null when there is none at the path. */
    /** For tests: the name of a user's default try-on person in the older web services. */
    public synchronized String defaultPersonOf(String account) throws JSONException {
        return oldServices.defaultPersonOf(account);
    }

    synchronized Object oldWebService(String path, JSONObject body) throws JSONException {
        calls.add(path);
        return oldServices.call(path, body);
    }
}
