package com.android.volley.ssl;

import java.io.InputStream;

/**
 * Applied to each keystore asset stream before KeyStore.load reads it.
 */
public interface StreamWrapper {
	/**
	 * Wrap input stream as necessary and return result stream.
	 */
	InputStream wrap(InputStream inputStream);
}
