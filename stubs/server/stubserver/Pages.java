/*
 * Stand-in for the app's own server: the H5 pages the app opens in its WebViews. Each page shows
 * the shop's current data and reaches the app through its bridge, window.rendalin.
 */
package stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the HTML pages the app opens in its WebViews, built from the shop's in-memory state; a
 * null result means the path is not handled or the requested id does not exist. page() holds the
 * shop's lock while it matches the path suffix and reads the shop's maps. It then either hands off
 * to goods() or order() or fills an inline template. All pages share three helpers: html() for the
 * page shell, escape() for text that came from the seed or from users, and call() for buttons that
 * invoke a window.rendalin method. The goods page posts to /gooda/addToCart/v1.0 with the SKU of
 * the chosen size and shows the reply's msg in a toast.
 */
class Pages {

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
                + "button{margin:4px;padding:8px;background:#e8457c;color:#fff;border:0}</style></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String call(String method, String argument) {
        return "<button onclick='window.rendalin." + method + "(" + argument + ")'>";
    }

    /** The page at path, or null when there is none. */
    static String page(Shop shop, String path, Map<String, String> query) throws JSONException {
        synchronized (shop) {
            if (path.endsWith("/apph5/goods-detail.html")) {
                return goods(shop, query.get("goodId"));
            }
            if (path.endsWith("/apph5/order-detail.html")) {
                return order(shop, query.get("orderId"));
            }
            if (path.endsWith("/apph5/refund-detail.html")) {
                JSONObject refund = shop.refunds.get(query.get("refundId"));
                return refund == null ? null : html("退款详情", "<h2>退款 " + refund.getInt("refundId") + "</h2><p>订单 "
                        + refund.getString("orderId") + "</p><p>金额 ￥" + refund.getString("refundPrice") + "</p><p>原因 "
                        + escape(refund.getString("refundReasonName")) + "</p><p>" + escape(refund.getString("refundInfo")) + "</p>");
            }
            if (path.endsWith("/apph5/topic.html")) {
                JSONObject topic = shop.topics.get(query.get("subjectId"));
                return topic == null ? null : html(topic.getString("subjectName"), "<h2>" + escape(topic.getString("subjectName"))
                        + "</h2><img src=\"" + Shop.image("topic-" + topic.getString("subjectId")) + "\" width=\"100%\"><p>"
                        + escape(topic.getString("subjectContent")) + "</p>");
            }
            if (path.endsWith("/companyIntro.html")) {
                return html("公司介绍", "<h2>公司介绍</h2><p>我们为品牌与顾客搭建线上试衣与购物的桥梁。</p>");
            }
            if (path.endsWith("/contactUs.html")) {
                return html("联系我们", "<h2>联系我们</h2><p>客服邮箱 service@shop.example</p>");
            }
            if (path.endsWith("/refundInstructions.html")) {
                return html("退款说明", "<h2>退款说明</h2><p>发货前可申请退款；收货后可申请退货退款，审核通过后请填写物流信息。</p>");
            }
            if (path.endsWith("/apph6/shopStatistics.html")) {
                int paid = 0;
                for (JSONObject order : shop.orders.values()) {
                    paid += order.getInt("status") >= 2 && order.getInt("status") != 5 && order.getInt("status") != 6 ? 1 : 0;
                }
                return html("门店统计", "<h2>门店统计</h2><p>用户 " + shop.users.size() + "</p><p>订单 " + shop.orders.size()
                        + "</p><p>已付款订单 " + paid + "</p>");
            }
            return null;
        }
    }

    private static String goods(Shop shop, String id) throws JSONException {
        JSONObject g = shop.goods.get(id);
        if (g == null) {
            return null;
        }
        String brandId = g.getString("brandId");
        String script = "<script>function addToCart(account){var x=new XMLHttpRequest();"
                + "x.open('POST','/gooda/addToCart/v1.0');x.setRequestHeader('Content-Type','application/json');"
                + "x.onload=function(){window.rendalin.showToast(JSON.parse(x.responseText).msg);};"
                + "x.send(JSON.stringify({account:account,skuId:document.getElementById('size').value,num:1}));}</script>";
        StringBuilder sizes = new StringBuilder("<select id=\"size\">");
        JSONArray names = g.getJSONArray("sizes");
        for (int i = 0; i < names.length(); i++) {
            sizes.append("<option value=\"").append(Shop.skuId(g, i)).append("\">").append(escape(names.getString(i))).append("</option>");
        }
        sizes.append("</select>");
        String image = Shop.ORIGIN + Shop.image("goods-" + id);
        return html(g.getString("name"), script + "<img src=\"" + image + "\" width=\"100%\" onclick='window.rendalin.zoomIn(\"" + image
                + "\")'><h2>" + escape(g.getString("name")) + "</h2><p>￥" + g.getString("dealPrice") + " <s>￥" + g.getString("price")
                + "</s></p><p>" + escape(shop.brands.get(brandId).getString("brandname")) + " · " + escape(g.getString("color")) + "</p>"
                + sizes + (g.getBoolean("hasModel") ? call("Shichuan", "'" + shop.goodsJson(g).toString().replace("'", "") + "'") + "试穿</button>" : "")
                + call("searchAllStores", "'" + brandId + "'") + "附近门店</button>");
    }

    private static String order(Shop shop, String orderId) throws JSONException {
        JSONObject raw = shop.orders.get(orderId);
        if (raw == null) {
            return null;
        }
        JSONObject order = shop.orderJson(raw);
        int status = order.getInt("status");
        StringBuilder body = new StringBuilder("<h2>订单 " + orderId + "</h2><p>" + order.getString("orderStatusName") + " · "
                + order.getString("createTime") + "</p>");
        JSONArray items = order.getJSONArray("products");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            body.append("<p>").append(escape(item.getString("name"))).append(" ").append(escape(item.getString("size")))
                    .append(" x").append(item.getInt("num")).append(" ￥").append(item.getString("dealPrice")).append("</p>");
            JSONObject form = new JSONObject().put("skuId", String.valueOf(item.getInt("skuId"))).put("dealPrice", item.getString("dealPrice"))
                    .put("postage", order.getString("posterTotalPrice"));
            if (item.has("refundId")) {
                JSONObject refund = shop.refunds.get(item.getString("refundId"));
                form.put("refundId", item.getString("refundId")).put("refundApplyId", item.getString("refundId"));
                body.append(call("toRefundDetail", "'" + new JSONObject().put("url", Shop.refundPage(refund)).put("refundId", refund.getInt("refundId")) + "'"))
                        .append("退款详情</button>");
                body.append(call("toApplyRefund", "'" + form + "'")).append("修改申请</button>");
                if (refund.getInt("refundType") == 2) {
                    body.append(call("toFillLogistics", "'" + new JSONObject().put("refundId", refund.getInt("refundId")) + "'")).append("填写物流</button>");
                }
            } else if (status == 2 || status == 3 || status == 4) {
                body.append(call("toApplyRefund", "'" + form + "'")).append("申请售后</button>");
            }
        }
        body.append("<p>合计 ￥").append(order.getString("orderTotalPrice")).append("</p>");
        if (status == 2) {
            body.append(call("refundInsert", "")).append("申请退款</button>");
        }
        if (status == 4 || status == 5 || status == 10) {
            body.append(call("deleteOrder", "")).append("删除订单</button>").append(call("rebuy", "")).append("再次购买</button>");
        }
        body.append(call("toOrderList", "")).append("返回订单列表</button>");
        return html("订单详情", body.toString());
    }
}
