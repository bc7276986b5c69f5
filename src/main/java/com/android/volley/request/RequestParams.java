/*
 * Holds a request's url, timeout, text parameters and files. buildUrl appends the text parameters
 * to the url as a UTF-8 url-encoded query string.
 */
package com.android.volley.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestParams {

	public String url;

	/**
	 * Construction time in milliseconds, used to keep duplicate file keys distinct.
	 */
	public final String uniqueSuffix = "" + System.currentTimeMillis();
	
	public int timeout = 0;

	public Map<String, String> params = new HashMap<String, String>();
	public Map<String, File> files = new HashMap<String, File>();

	public RequestParams(String url, int timeout) {
		super();
		this.url = url;
		this.timeout = timeout;
	}
	public int getTimeout() {
        return timeout;
    }

	public void addFile(String name, File file) {
		if (files.containsKey(name)) {
			// A repeated name keeps the earlier file and stores this one under the name plus
			// suffix, map size and current time. For example, "a" with suffix 1000, size 1 and
			// time 1005 gives "a100011005".
			files.put(name + uniqueSuffix + files.size() + System.currentTimeMillis(), file);
		} else {
			files.put(name, file);
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, File> getFiles() {
		return files;
	}

	/**
	 * Appends the url-encoded params to the url as a query string.
	 */
	public String buildUrl() {
		if (url == null || params == null) {
			return url;
		}
		StringBuilder sb = new StringBuilder();
		// This reassigns the url field, so getUrl afterwards includes the added '?' or '&'.
		if (!url.contains("?")) {
			url = url + "?";
		} else {
			if (!url.endsWith("?")) {
				url = url + "&";
			}
		}

		try {
			for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				if (key != null && params.get(key) != null) {
					sb.append(URLEncoder.encode(key, "utf-8")).append("=").append(URLEncoder.encode(params.get(key), "utf-8"))
						.append("&");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (sb.length() > 0) {
			if (sb.lastIndexOf("&") == sb.length() - 1) {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return url + sb.toString();
	}

	public String getUrl() {
		return url;
	}

}
