/*
 * Sets up a WebView in its constructor with JavaScript and DOM storage on. Its WebViewClient keeps
 * same-host links in the view and sends all others to an outside app. Its WebChromeClient forwards
 * page titles to the optional WebViewCallback. Pages reach bridge objects through the single name
 * below.
 */
package com.quanemex.rendalin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the app's H5 pages: JavaScript on, links to the page's own host kept inside and
 * others opened outside the app, the page title passed on, and one bridge object that the pages
 * reach as window.rendalin.
 */
public class SimpleWebView extends WebView {

    /**
     * Every bridge object added through addJavascriptInterface(JavascriptObject) is registered
     * under this name.
     */
    public static final String JS_INTERFACE_NAME = "rendalin";

    /**
     * Base of the pages' bridges; subclasses add @JavascriptInterface methods.
     */
    public static class JavascriptObject {
        /**
         * Kept for subclasses, whose bridge methods may need it, for example to show a toast.
         */
        protected Context context;

        public JavascriptObject(Context context) {
            this.context = context;
        }
    }

    public interface WebViewCallback {
        void onTitleReceived(String title);
    }

    private WebViewCallback webViewCallback;

    public SimpleWebView(Context context) {
        // Passing null attrs puts all of the setup in the two-argument constructor.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // DOM storage gives the pages localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // view.getUrl() is the page shown now, before the new load. If it is null, host
                // stays null and every link goes outside the app.
                String host = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                // Hosts are compared ignoring case; a link with no host never matches.
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                try {
                    // The link goes to whatever app handles ACTION_VIEW. If none can, the
                    // exception is dropped and the tap does nothing.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                // Returning true stops the WebView from loading the link, even when starting the
                // outside app failed.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that arrive before setWebViewCallback is called are not replayed later.
                if (webViewCallback != null) {
                    webViewCallback.onTitleReceived(title);
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(JavascriptObject object) {
        addJavascriptInterface(object, JS_INTERFACE_NAME);
    }

    public void setCacheEnable(boolean enable) {
        // LOAD_DEFAULT uses the cache as the response headers allow; LOAD_NO_CACHE always loads
        // from the network.
        getSettings().setCacheMode(enable ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }
}
