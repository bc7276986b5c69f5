/*
 * Fetches a URL with a plain HttpURLConnection and returns the whole body as bytes.
 */
package com.quanemex.rendalin.wxpay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The WeChat pay sample's HTTP helper.
 */
public class Util {

	/**
	 * The body of a GET, or null when it fails.
	 */
	public static byte[] httpGet(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
