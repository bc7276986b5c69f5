/*
 * Callers prepare a post with setHeads and then run it on a client from getClient. Each getClient
 * call builds a new client with its own BasicHttpClientConnectionManager, which holds one
 * connection at a time. The socket registry lists only the http scheme, and the route planner
 * reads the proxy settings again for every request.
 */
package com.quanemex.rendalin.util;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * The older screens' JSON posts: the body and its headers, and a client for them. The client
 * speaks plain http (the platform's own org.apache.http classes stand in the way of HttpClient's
 * TLS set-up); with the system's http proxy set, every request goes to that proxy, https ones
 * included, which fetches them.
 */
public class HttpUtil {

    /**
     * Sets entity as the request body and marks both what is sent and what is accepted as JSON.
     */
    public static void setHeads(StringEntity entity, HttpPost post, Context context) {
        post.setEntity(entity);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-Type", "application/json");
    }

    public static HttpClient getClient(Context context) {
        return HttpClientBuilder.create()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .setRoutePlanner(new HttpRoutePlanner() {
                    @Override
                    public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext httpContext) {
                        String proxy = System.getProperty("http.proxyHost");
                        // With no http.proxyHost set, the route goes straight to the target;
                        // otherwise it makes one unsecured hop through the proxy, and
                        // Integer.getInteger uses port 80 when http.proxyPort is missing or not a
                        // number.
                        return proxy == null ? new HttpRoute(target)
                                : new HttpRoute(target, null, new HttpHost(proxy, Integer.getInteger("http.proxyPort", 80)), false);
                    }
                })
                .build();
    }
}
