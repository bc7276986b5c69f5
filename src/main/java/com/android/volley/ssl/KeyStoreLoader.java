/*
 * Loads a key store of the given type from a named app asset, optionally through a StreamWrapper.
 * Any exception is printed, and the KeyStore built so far is returned, which is null if
 * getInstance was not reached.
 */
package com.android.volley.ssl;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

public class KeyStoreLoader {
	
	public static KeyStore loadKeyStore(Context context, String storeName, String password, String keyStoreType, StreamWrapper wrapper) {

		KeyStore keyStore = null;
		InputStream in = null;

		try {
			in = context.getResources().getAssets().open(storeName);

			if (wrapper != null)
				in = wrapper.wrap(in);

			keyStore = KeyStore.getInstance(keyStoreType);

			keyStore.load(in, password.toCharArray());

		} catch (Exception e) {

			e.printStackTrace();
		}

		return keyStore;
	}


}
