/*
 * Wraps one static Volley queue, so init must run before any send or upload. send and post turn
 * JSON into a StringRequest whose body is UTF-8 bytes sent with a JSON content type. upload builds
 * a ContentPart from the files of RequestParams and serialises it only when Volley asks for the
 * body. The same listener object serves as both the success and the error callback of every
 * request.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.multipart.ContentPart;
import com.android.volley.multipart.FilePart;
import com.android.volley.multipart.ProgressEntity;
import com.android.volley.request.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's front to Volley: owns the request queue and sends JSON posts and multipart uploads.
 * Replies come back as text to a {@link ResponseListener}, on the main thread.
 */
public class RequestSender {

	private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

	/**
	 * Null until init runs; any send or upload before that fails at queue.add.
	 */
	private static RequestQueue queue;

	/**
	 * Creates the queue; the application calls it once at start.
	 */
	public static void init(Context context) {
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Sends params as a JSON body with the given method (Request.Method); no params, no body.
	 */
	public static void send(int method, String url, JSONObject params, ResponseListener listener) {
		// toString gives the compact JSON text; null params reach the private send as a null body.
		send(method, url, params == null ? null : params.toString(), listener);
	}

	/**
	 * Posts body, a JSON text.
	 */
	public static void post(String url, String body, ResponseListener listener) {
		send(Request.Method.POST, url, body, listener);
	}

	/**
	 * Uploads the files of params as one multipart/form-data post, each part under its key; the
	 * params themselves go in the query string. Progress is not reported: the callers pass null.
	 */
	public static void upload(RequestParams params, ResponseListener listener, ProgressEntity.ProgressListener progressListener) {
		final ContentPart body = new ContentPart();
		// One part per map entry, in the map's iteration order; an empty map gives a body that
		// holds only the closing boundary.
		for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
			body.addPart(new FilePart(file.getKey(), file.getValue()));
		}
		StringRequest request = new StringRequest(Request.Method.POST, params.buildUrl(), listener, listener) {
			@Override
			public String getBodyContentType() {
				return body.getContentType();
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// The whole multipart body, files included, is built in memory each time Volley
				// calls getBody.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					body.writeTo(out);
				} catch (IOException e) {
					// A file read error is rethrown as AuthFailureError because that is the only
					// checked exception getBody is declared to throw.
					throw new AuthFailureError("cannot read the upload", e);
				}
				return out.toByteArray();
			}
		};
		queue.add(request);
	}

	private static void send(int method, String url, final String body, ResponseListener listener) {
		StringRequest request = new StringRequest(method, url, listener, listener) {
			@Override
			public String getBodyContentType() {
				return JSON_CONTENT_TYPE;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					// A null body makes the request go out with no body; UTF-8 is a charset every
					// Java platform must support.
					return body == null ? null : body.getBytes("utf-8");
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}
		};
		queue.add(request);
	}
}
