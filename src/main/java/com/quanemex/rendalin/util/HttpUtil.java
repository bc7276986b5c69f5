package com.quanemex.rendalin.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * The older screens' JSON posts: the body and its headers, and a client that follows the
 * system's proxy settings.
 */
public class HttpUtil {

    public static void setHeads(StringEntity entity, HttpPost post, Context context) {
        post.setEntity(entity);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-Type", "application/json");
    }

    public static HttpClient getClient(Context context) {
        return HttpClientBuilder.create().useSystemProperties().build();
    }
}
