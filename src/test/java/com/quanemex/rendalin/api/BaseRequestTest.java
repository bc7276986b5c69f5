package com.quanemex.rendalin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.api.settings.SettingsContactRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request of the app's sent through the proxy setting to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    private HttpServer server;
    private String seenPath;
    private String seenBody;
    /**
     * The handler reads this on the server's thread when a request arrives. It defaults to 200,
     * and a test can change it before sending.
     */
    private int status = 200;

    String reply;
    VolleyError error;

    @MethodMarker
    void onOk(String response) {
        reply = response;
    }

    @MethodFlag
    void onFail(VolleyError e) {
        error = e;
    }

    @Before
    public void startServer() throws Exception {
        // Integer.getInteger gives null when the property is unset, and unboxing that null throws
        // NullPointerException here. The property must therefore be defined for the test run. A
        // backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            seenPath = exchange.getRequestURI().getPath();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the body in 1024-byte chunks until read returns -1, so bodies of any length
            // are kept whole.
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            seenBody = body.toString("UTF-8");
            byte[] out = "{\"code\":200,\"msg\":\"ok\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact byte count is sent as the content length, so the client reads exactly the
            // JSON written below.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds in all. Each round idles the
     * main looper so posted callbacks can run. On timeout it returns quietly and the asserts that
     * follow fail.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && reply == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postsItsParamsAsJsonAndHandsTheReplyToTheSuccessCallback() throws Exception {
        SettingsContactRequest request = new SettingsContactRequest();
        request.addParam("account", "13800000000");
        request.send(this, "onOk", "onFail");
        await();
        assertEquals("/gooda/logout/v1.0", seenPath);
        assertEquals("13800000000", new JSONObject(seenBody).getString("account"));
        assertEquals(200, new JSONObject(reply).getInt("code"));
        assertNull(error);
    }

    @Test
    public void aServerFailureReachesTheErrorCallback() throws Exception {
        status = 500;
        new SettingsContactRequest().send(this, "onOk", "onFail");
        await();
        assertNotNull(error);
        assertNull(reply);
    }
}
