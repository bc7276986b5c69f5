package com.android.volley.ssl;

/**
 * Because DEFAULT_ALIAS is null, SslHelper uses a KeyManagerFactory rather than one fixed alias.
 */
public interface KeyStoreConstants {
	/**
	 * null (default - will use default alias from keystore)
	 */
	public final static String DEFAULT_ALIAS = null;

}
