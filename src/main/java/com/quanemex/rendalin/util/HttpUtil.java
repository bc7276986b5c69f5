package com.quanemex.rendalin.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * The older screens' JSON posts: the body and its headers, and a client that follows the
 * system's proxy settings. It speaks plain http only: the platform's own org.apache.http classes
 * stand in the way of HttpClient's TLS set-up.
 */
public class HttpUtil {

    public static void setHeads(StringEntity entity, HttpPost post, Context context) {
        post.setEntity(entity);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-Type", "application/json");
    }

    public static HttpClient getClient(Context context) {
        return HttpClientBuilder.create().useSystemProperties()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .build();
    }
}
