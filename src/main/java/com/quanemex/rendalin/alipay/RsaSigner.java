/*
 * Produces a Base64 SHA1-with-RSA signature of the text's UTF-8 bytes, using a private key given
 * as Base64-encoded PKCS#8.
 */
package com.quanemex.rendalin.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 *  签名工具类
 */
public class RsaSigner {

	
	/**
     * sign the order info. 对订单信息进行签名
     * @param content 待签名订单信息
     * @param privateKey 商户私钥，pkcs8格式
     */
	public static String sign(String content,String privateKey) {
		 // Stays null unless every step succeeds, so callers get null on any failure.
		 String  signature = null;
		 try {
	            // Base64Util.decode returns null for malformed key text, which makes this
	            // constructor throw and ends up in the catch below.
	            PKCS8EncodedKeySpec priPKCS8          = new PKCS8EncodedKeySpec( Base64Util.decode(privateKey) );
	            KeyFactory          keyf              = KeyFactory.getInstance("RSA");
	            PrivateKey          priKey            = keyf.generatePrivate(priPKCS8);
	            java.security.Signature signet = java.security.Signature.getInstance("SHA1WithRSA");

	            signet.initSign(priKey);
	            signet.update(content.getBytes("UTF-8"));

	            byte[] signed = signet.sign();

	            signature = Base64Util.encode(signed);
	        }
	        catch (Exception e) {
	            // Every exception, including a bad key or an unknown algorithm, is printed and
	            // swallowed.
	            e.printStackTrace();

	        } 
		return signature;
	}
 
}
