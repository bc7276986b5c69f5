/*
 * Builds a request with JSON parameters and routes the server's reply back to callback methods
 * found by reflection on a caller object. A subclass fixes its endpoint in configure, which the
 * constructor runs before switching the method to POST. Callers then add parameters with addParam
 * and call send. send resolves both callbacks through the shared cache, hands method, url and
 * params to RequestSender, and wraps the callbacks in MethodInvokingListener, which invokes them
 * on the target.
 */
package com.quanemex.rendalin.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ResponseListener;
import com.android.volley.toolbox.RequestSender;
import com.quanemex.rendalin.util.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest {

  /**
   * Static and shared by all requests; each key is the target's simple class name, a hyphen and
   * the callback name, so a target class Home with callback "onOk" gives "Home-onOk".
   */
  public static Map<String, Method> METHOD_CACHE = new HashMap<String, Method>();
  protected int method;
  protected JSONObject params;
  protected String url;

  /**
   * method is Request.Method.GET while configure runs and Request.Method.POST after it.
   */
  public BaseRequest() {
    // configure runs from the superclass constructor, before subclass field initializers; any
    // method value it sets is overwritten by the POST assignment that follows.
    method = Request.Method.GET;
    configure();
    method = Request.Method.POST;
  }

  protected abstract void configure();

  /**
   * Sends the request; the callbacks are looked up by name among the target's annotated
   * declared methods and cached per simple class name.
   */
  public void send(Object target, String successCallback, String errorCallback) {
    Method successMethod = METHOD_CACHE.get((new StringBuilder())
        .append(target.getClass().getSimpleName()).append("-")
        .append(successCallback).toString());
    Method errorMethod = METHOD_CACHE.get((new StringBuilder())
        .append(target.getClass().getSimpleName()).append("-")
        .append(errorCallback).toString());
    if (successMethod == null || errorMethod == null) {
      // getDeclaredMethods lists only methods declared on the target's own class, so inherited
      // callbacks are not found; with no match the method stays null and nothing is cached.
      Method ms[] = target.getClass().getDeclaredMethods();
      if (successMethod == null) {
        for (int i = 0; i < ms.length; i++) {
          Method m = ms[i];
          // Needs both the MethodMarker annotation and the exact name; the first such overload wins.
          if (!m.isAnnotationPresent(com.android.volley.request.MethodMarker.class) || !m.getName().equals(successCallback)) {
            continue;
          }
          String key = (new StringBuilder())
              .append(target.getClass().getSimpleName()).append("-")
              .append(successCallback).toString();
          METHOD_CACHE.put(key, m);
          successMethod = m;
          break;
        }
      }
      if (errorMethod == null) {
        for (int i = 0; i < ms.length; i++) {
          Method m = ms[i];
          // Unlike the success lookup, the error callback must carry MethodFlag rather than
          // MethodMarker.
          if (!m.isAnnotationPresent(com.android.volley.request.MethodFlag.class) || !m.getName().equals(errorCallback)) {
            continue;
          }
          String key = (new StringBuilder())
              .append(target.getClass().getSimpleName()).append("-")
              .append(errorCallback).toString();
          METHOD_CACHE.put(key, m);
          errorMethod = m;
          break;
        }
      }
    }
    LogUtils.logError("gooda_RequestURL:" + url + params);
    RequestSender.send(method, url, params, new MethodInvokingListener(target, successMethod, errorMethod));
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void addParam(String name, Object value) {
    try {
      // The JSONObject is created on the first call; if put fails, the exception is printed and
      // that parameter is left out.
      if (params == null)
        params = new JSONObject();
      params.put(name, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null callback is simply not invoked, and exceptions thrown by invoke are only printed.
   */
  private static class MethodInvokingListener implements ResponseListener {

    public MethodInvokingListener(Object target, Method successMethod, Method errorMethod) {
      this.target = target;
      this.successMethod = successMethod;
      this.errorMethod = errorMethod;
    }

    public void invokeSuccess(String result) {
      try {
        if (successMethod != null) {
          successMethod.setAccessible(true);
          // setAccessible lets private callbacks run; the callback needs one parameter that
          // accepts a String.
          successMethod.invoke(target, result);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      try {
        if (errorMethod != null) {
          errorMethod.setAccessible(true);
          // The callback receives the VolleyError itself as its one argument.
          errorMethod.invoke(target, error);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onResponse(Object response) {
      // The cast runs outside invokeSuccess's try block, so a response that is not a String throws
      // ClassCastException here.
      invokeSuccess((String) response);
    }

    private Object target;
    private Method successMethod;
    private Method errorMethod;
  }
}
