/*
 * Builds an order string of key="value" pairs joined by '&', and signs text with RsaSigner using a
 * fixed key string.
 */
package com.quanemex.rendalin.alipay;

/**
 * 用对应的私钥对订单进行RSA签名。
 */
public class OrderSigner {

    /**
     * get the sign type we use. 固定值RSA
     */
    public static String getSignType() {
        // Returns the sign_type pair already quoted, ready to append to a signed order string.
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     * 
     * @param content
     *            待签名订单信息
     */
    public static String sign(String content) {
        // Returns null when RsaSigner fails, for example when the key string does not decode.
        return RsaSigner.sign(content,"YOUR_PKCS8_RSA_PRIVATE_KEY_BASE64");
    }

    /**
     * create the order info. 创建订单信息
     * 
     * @param contact
     *            商家Id
     */
    public static String buildOrderInfo(String out_trade_no, String subject,
            String body, String price, String notify_url,
            String contact) {
        // The contact value fills both partner and seller_id. Caller values are appended as given,
        // followed by fixed service, payment type, charset, timeout and return pairs in a set
        // order.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(contact)
                .append("\"");
        sb.append("&seller_id=\"").append(contact)
                .append("\"");
        sb.append("&out_trade_no=\"").append(out_trade_no).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(price)
                .append("\"");
        sb.append("&notify_url=\"").append(notify_url)
                .append("\"");

        // 所有 key=value 中的 value 都用双引号引起来
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        sb.append("&return_url=\"m.alipay.com\"");

        return sb.toString();
    }
}
