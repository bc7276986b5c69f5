/*
 * Replacement for AndBase's HTTP listener (AndBase is not served by any registry), written from
 * the app's calls: the outcome of an AbHttpUtil GET, on the main thread.
 */
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    public abstract void onStart();

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String content, Throwable error);

    public abstract void onFinish();
}
