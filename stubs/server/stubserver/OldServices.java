/*
 * Stand-in for the app's own server: the older versions' web services (the ":8271" hosts), which
 * answer GETs with bare JSON and UPPER_CASE column names, and the older posts their widgets
 * still make. They serve the same shop: categories from the seed's oldCategories, goods and
 * brands from the catalogue, likes from the favourites, try records from the fitting room,
 * and the users' try-on persons.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OldServices {

    private final Shop shop;
    private final Map<String, List<JSONObject>> persons = new HashMap<String, List<JSONObject>>();
    private int personIds = 1;

    OldServices(Shop shop) {
        this.shop = shop;
    }

    /** The reply to a request at path, or null when there is none. */
    Object call(String path, JSONObject body) throws JSONException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.endsWith("/ws/category/bigCategory")) {
            JSONArray big = new JSONArray();
            JSONArray categories = shop.seed.getJSONArray("oldCategories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                big.put(new JSONObject().put("CAT_PKID", c.getString("id")).put("CAT_NAME", c.getString("name"))
                        .put("list", children(c)));
            }
            return big;
        }
        if (path.matches(".*/ws/category/\\d+")) {
            JSONObject c = category(last);
            return c == null ? new JSONArray() : children(c);
        }
        if (path.contains("/ws/category/categoryGoods/")) {
            // .../categoryGoods/{category}/{page, from 1}/{page size}
            int at = indexOf(parts, "categoryGoods");
            JSONObject child = child(parts[at + 1]);
            JSONArray goods = goodsOf(child == null ? "" : child.getString("goods"));
            int size = Integer.parseInt(parts[at + 3]);
            JSONArray page = new JSONArray();
            for (int i = (Integer.parseInt(parts[at + 2]) - 1) * size; i >= 0 && i < goods.length() && page.length() < size; i++) {
                page.put(goods.get(i));
            }
            return page;
        }
        if (path.contains("/ws/category/3d/goods/")) {
            return clothes(parts[indexOf(parts, "goods") + 1]);
        }
        if (path.endsWith("/ws/brand/brandlist")) {
            JSONArray brands = new JSONArray();
            for (JSONObject b : shop.brands.values()) {
                String id = b.getString("id");
                brands.put(new JSONObject().put("BRAND_PKID", id).put("BRAND_NAME", b.getString("brandname"))
                        .put("BRAND_COMMENT", b.getString("description")).put("BRAND_WEBSITE", Shop.ORIGIN)
                        .put("BRAND_URL", Shop.ORIGIN).put("BRAND_LOGO", Shop.ORIGIN + Shop.image("brand-" + id + "-logo"))
                        .put("THUMBNAIL", Shop.ORIGIN + Shop.image("brand-" + id)));
            }
            return brands;
        }
        if (path.contains("/ws/collectioninfo/query/")) {
            JSONArray likes = new JSONArray();
            List<JSONObject> mine = shop.favourites.get(last);
            for (int i = 0; mine != null && i < mine.size(); i++) {
                JSONObject g = shop.goods.get(mine.get(i).getString("goodsId"));
                likes.put(oldGoods(g).put("COLLECTION_PKID", mine.get(i).getString("collectId")).put("USER_ID", last));
            }
            return likes;
        }
        if (path.contains("/ws/tryrecord/")) {
            JSONArray goodsList = new JSONArray();
            for (String id : shop.triedBy(last)) {
                goodsList.put(oldGoods(shop.goods.get(id)).put("USER_ID", last).put("TRY_PKID", "t" + id).put("TRY_TYPE", "1")
                        .put("TRY_TIME", "").put("TRY_SORTNO", "1"));
            }
            // The older server ends this reply with a stray comma, which its readers drop.
            return "{\"goods_list\":" + goodsList + ",\"group_list\":[],}";
        }
        if (path.matches(".*/ws/groupgoods/[pt]/c/\\d+/\\d+")) {
            int pageNo = Integer.parseInt(parts[parts.length - 2]);
            JSONArray all = groups();
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * 10; i < all.length() && i < pageNo * 10; i++) {
                page.put(all.get(i));
            }
            return page;
        }
        if (path.matches(".*/ws/groupgoods/[^/]+")) {
            return goodsOf(shop.goods.containsKey(last) ? shop.goods.get(last).getString("category") : "");
        }
        if (path.contains("/ws/goods/detailby3dSec/")) {
            JSONObject g = shop.goods.get(String.valueOf(Integer.parseInt(parts[parts.length - 2]) / 10));
            if (g == null) {
                return "{\"models\":[],\"pictures\":[],}";
            }
            JSONArray models = new JSONArray();
            JSONArray pictures = new JSONArray();
            JSONArray sizes = g.getJSONArray("sizes");
            for (int i = 0; i < sizes.length(); i++) {
                String sku = String.valueOf(Shop.skuId(g, i));
                models.put(new JSONObject().put("MODEL_PKID", "m" + sku).put("GOODS_PKID", g.getString("id")).put("MODEL_NAME", g.getString("name"))
                        .put("MODEL_SIZE", sizes.getString(i)).put("MODEL_TYPE", g.getString("category"))
                        .put("ASSETBUNLDE_FILE", Shop.ORIGIN + "/models/" + sku).put("TEXTURE", Shop.ORIGIN + Shop.image("texture-" + sku))
                        .put("PIC_URL", Shop.ORIGIN + Shop.image("goods-" + g.getString("id"))));
                pictures.put(new JSONObject().put("GOODS_PKID", g.getString("id")).put("GOODS_PKID_SEC", sku)
                        .put("THUMBNAIL_URL_SEC", Shop.ORIGIN + Shop.image("size-" + sku))
                        .put("THUMBNAIL_URL_SEC_REAL", Shop.ORIGIN + Shop.image("goods-" + g.getString("id"))));
            }
            return "{\"models\":" + models + ",\"pictures\":" + pictures + ",}";
        }
        if (path.contains("/ws/subUser/")) {
            return person(parts, last, body);
        }
        return null;
    }

    private static int indexOf(String[] parts, String part) {
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(part)) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject category(String id) throws JSONException {
        JSONArray categories = shop.seed.getJSONArray("oldCategories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(id)) {
                return categories.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject child(String id) throws JSONException {
        JSONArray categories = shop.seed.getJSONArray("oldCategories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray children = categories.getJSONObject(i).getJSONArray("children");
            for (int j = 0; j < children.length(); j++) {
                if (children.getJSONObject(j).getString("id").equals(id)) {
                    return children.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private static JSONArray children(JSONObject category) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray children = category.getJSONArray("children");
        for (int j = 0; j < children.length(); j++) {
            JSONObject c = children.getJSONObject(j);
            list.put(new JSONObject().put("CAT_PKID", c.getString("id")).put("CAT_NAME", c.getString("name"))
                    .put("CAT_CODE", "C" + c.getString("id")).put("CAT_DESC", c.getString("name")).put("CAT_KEYWORDS", c.getString("name"))
                    .put("FILTER_ATTR", "").put("IS_SHOW", "1").put("PARENT_ID", category.getString("id"))
                    .put("SORT_ORDER", String.valueOf(j)).put("THUMBNAIL", Shop.ORIGIN + Shop.image("category-" + c.getString("id"))));
        }
        return list;
    }

    /** A goods item in the older columns; its GOODS_PKID is the SKU of its first size. */
    JSONObject oldGoods(JSONObject g) throws JSONException {
        JSONObject brand = shop.brands.get(g.getString("brandId"));
        String image = Shop.ORIGIN + Shop.image("goods-" + g.getString("id"));
        JSONObject item = new JSONObject().put("GOODS_PKID", String.valueOf(Shop.skuId(g, 0))).put("GOODS_ID", g.getString("id"))
                .put("GOODS_NAME", g.getString("name")).put("GOODS_PRICE", g.getString("price")).put("SALE_PRICE", g.getString("dealPrice"))
                .put("GOODS_CODE", "IC" + g.getString("id")).put("GOODS_ITEMNO", "IC" + g.getString("id")).put("GOODS_COLOR", g.getString("color"))
                .put("GOODS_STYLE", g.getString("category")).put("GOODS_TYPE", g.getString("category")).put("GOODS_STATUS", g.getBoolean("onSale") ? "1" : "0")
                .put("GOODS_URL", Shop.h5Goods(g)).put("THUMBNAIL_URL", image).put("THUMBNAIL", image).put("DISPLAY_TYPE", "1")
                .put("BRAND_PKID", brand.getString("id")).put("BRAND_NAME", brand.getString("brandname"))
                .put("BRAND_LOGO", Shop.ORIGIN + Shop.image("brand-" + brand.getString("id") + "-logo")).put("BRAND_COMMENT", brand.getString("description"))
                .put("BRAND_URL", Shop.ORIGIN).put("BRAND_WEBSITE", Shop.ORIGIN).put("CATEGORY_PKID", g.getString("category"))
                .put("DESIGNER", brand.getString("brandname")).put("DESIGNER_REASON", "").put("DISCOUNT", "").put("IS_3DMODEL", g.getBoolean("hasModel") ? "1" : "0")
                .put("IS_SHIPPING", "1").put("POPULARITY", "0").put("SHOP_PKID", brand.getString("id")).put("SIMILAR_GOODS", "")
                .put("TSHOW_PKID", "").put("UPDATE_TIME", "");
        return addGroupColumns(item, g.getString("id"), g.getString("name"), g.getString("dealPrice"), image);
    }

    private static JSONObject addGroupColumns(JSONObject item, String id, String name, String price, String image) throws JSONException {
        return item.put("GROUP_PKID", "g" + id).put("GROUP_NAME", name).put("GROUP_PRICE", price).put("GROUP_REMARKS", "")
                .put("GROUP_THUMBNAIL", image).put("GROUP_ACOUNT", "1").put("SORT_NO", "1").put("BUYGOODS_URL", Shop.ORIGIN)
                .put("IS_SHOW", "1");
    }

    private JSONArray goodsOf(String category) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject g : shop.goods.values()) {
            if (g.getBoolean("onSale") && g.getString("category").equals(category)) {
                list.put(oldGoods(g));
            }
        }
        return list;
    }

    /** Outfits: one per brand, of the brand's goods. */
    private JSONArray groups() throws JSONException {
        JSONArray groups = new JSONArray();
        for (JSONObject b : shop.brands.values()) {
            double price = 0;
            for (JSONObject g : shop.goods.values()) {
                price += g.getString("brandId").equals(b.getString("id")) && g.getBoolean("onSale") ? Double.parseDouble(g.getString("dealPrice")) : 0;
            }
            JSONObject group = new JSONObject().put("BRAND_NAME", b.getString("brandname")).put("DESIGNER", b.getString("brandname"))
                    .put("DESIGNER_REASON", b.getString("description")).put("DISCOUNT", "").put("DISPLAY_TYPE", "1").put("GOODS_STATUS", "1")
                    .put("GOODS_TYPE", "group").put("IS_SHIPPING", "1").put("POPULARITY", "0").put("THUMBNAIL_URL", Shop.ORIGIN + Shop.image("brand-" + b.getString("id")))
                    .put("TSHOW_PKID", "").put("UPDATE_TIME", "");
            groups.put(addGroupColumns(group, b.getString("id"), b.getString("brandname") + " 搭配", Shop.money(price),
                    Shop.ORIGIN + Shop.image("brand-" + b.getString("id"))));
        }
        return groups;
    }

    /** The fitting room's clothes of a type code: 1 tops, 2 skirts, 3 trousers, 5 shoes, 6 hair. */
    private JSONArray clothes(String type) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject g : shop.roomClothes(Integer.parseInt(type))) {
            String id = g.getString("id");
            list.put(new JSONObject().put("GOODS_PKID", String.valueOf(Shop.skuId(g, 0))).put("GOODS_NAME", g.getString("name"))
                    .put("GOODS_PRICE", g.getString("price")).put("SALE_PRICE", g.getString("dealPrice")).put("GOODS_URL", Shop.h5Goods(g))
                    .put("MODEL_PKID", "m" + id).put("MODEL_NAME", g.getString("name")).put("MODEL_SIZE", g.getJSONArray("sizes").getString(0))
                    .put("MODEL_TYPE", g.getString("category")).put("ASSETBUNLDE_FILE", Shop.ORIGIN + "/models/" + id)
                    .put("ASSETBUNLDE_URL", Shop.ORIGIN + "/models/" + id).put("TEXTURE", Shop.ORIGIN + Shop.image("texture-" + id))
                    .put("PIC_URL", Shop.ORIGIN + Shop.image("goods-" + id)).put("THUMBNAIL_URL", Shop.ORIGIN + Shop.image("goods-" + id)));
        }
        return list;
    }

    /** The try-on persons of a user (or of a device, when logged out). */
    private Object person(String[] parts, String last, JSONObject body) throws JSONException {
        String action = parts[indexOf(parts, "subUser") + 1];
        if (action.equals("list")) {
            JSONArray list = new JSONArray();
            for (JSONObject p : personsOf(last)) {
                list.put(p);
            }
            return list;
        }
        if (action.equals("add")) {
            String owner = body.optString("USER_ID", body.optString("IMEI", ""));
            JSONObject p = newPerson(owner, body.optString("MODEL_NAME"), body.optString("USER_HEIGHT"));
            personsOf(owner).add(p);
            return "SUCCESS";
        }
        for (List<JSONObject> list : persons.values()) {
            for (JSONObject p : new ArrayList<JSONObject>(list)) {
                if (action.equals("changeDefault") && parts[parts.length - 2].equals(p.getString("USER_ID"))) {
                    p.put("IS_DEFAULT_SHOW", p.getString("MEASURED_ID").equals(last) ? "1" : "0");
                } else if (p.getString("MEASURED_ID").equals(last)) {
                    if (action.equals("info")) {
                        return new JSONArray().put(p);
                    }
                    if (action.equals("delete")) {
                        list.remove(p);
                    }
                    if (action.equals("update")) {
                        p.put("MODEL_NAME", body.optString("MODEL_NAME", p.getString("MODEL_NAME")));
                        p.put("USER_HEIGHT", height(body.optString("USER_HEIGHT", p.getString("USER_HEIGHT"))));
                    }
                }
            }
        }
        return "SUCCESS";
    }

    /** Heights are kept as a decimal column is, e.g. 170.00. */
    private static String height(String cm) {
        return String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(cm));
    }

    /** The name of an owner's default try-on person, or null. */
    String defaultPersonOf(String owner) throws JSONException {
        for (JSONObject p : personsOf(owner)) {
            if ("1".equals(p.getString("IS_DEFAULT_SHOW"))) {
                return p.getString("MODEL_NAME");
            }
        }
        return null;
    }

    private List<JSONObject> personsOf(String owner) throws JSONException {
        if (!persons.containsKey(owner)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            JSONObject unnamed = newPerson(owner, "未命名", "170");
            list.add(unnamed.put("IS_DEFAULT_SHOW", "1"));
            persons.put(owner, list);
        }
        return persons.get(owner);
    }

    private JSONObject newPerson(String owner, String name, String height) throws JSONException {
        JSONObject p = new JSONObject().put("MEASURED_ID", String.valueOf(personIds++)).put("USER_ID", owner).put("MODEL_NAME", name)
                .put("USER_HEIGHT", height(height)).put("IS_DEFAULT_SHOW", "0").put("IS_USE", "1").put("UNNAMING_NO", "0")
                .put("MODEL_IMG", Shop.ORIGIN + Shop.image("person-" + name)).put("MEASURED_IMAGE", "").put("TEXTURE_IMG", "")
                .put("MODEL_POINT", "").put("COLOR", "");
        for (String column : new String[] {"ARM_LENGTH", "BIG_ARM", "BIG_LEG", "BODY_HEIGHT", "BUST", "CHEST_WIDTH", "HEAD_HEIGHT", "HIP",
                "LEFTEYEX", "LEFTEYEY", "LEG_LENGTH", "MEASURINGBOXHEIGHT", "MEASURINGBOXWEIGHT", "MEASURINGBOXX", "MEASURINGBOXY",
                "RIGHTEYEX", "RIGHTEYEY", "SHOULDER_WIDTH", "SMALL_ARM", "SMALL_LEG", "UNDER_HEIGHT", "USER_WEIGHT", "WAIST", "WAIST_WIDTH"}) {
            p.put(column, "0");
        }
        return p;
    }
}
