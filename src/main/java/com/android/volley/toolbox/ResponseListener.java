/*
 * Joins Volley's success and error callbacks in one type, so a single object can be passed as both
 * listener arguments of a request; T is the reply type.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One listener for both outcomes of a request sent through {@link RequestSender}: the reply on
 * success, the error otherwise. Both are called on the main thread.
 */
public interface ResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {

	@Override
	void onResponse(T response);

	@Override
	void onErrorResponse(VolleyError error);
}
