/*
 * URL-encodes a string, using ISO-8859-1 when charset is null and turning an unknown charset into
 * IllegalArgumentException.
 */
package com.android.volley.multipart;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlCodec {

	public static String encode(String content, String charset) {
		try {
			return URLEncoder.encode(content, (charset == null) ? "ISO-8859-1" : charset);
		} catch (UnsupportedEncodingException problem) {
			throw new IllegalArgumentException(problem);
		}
	}

}
