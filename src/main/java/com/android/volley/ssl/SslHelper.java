/*
 * Builds a TLS socket factory from two key stores read from app assets with fixed names and a
 * fixed password, optionally through a StreamWrapper. Client keys come from a PKCS12 store and
 * trusted certificates from a BKS store. createSocketFactory stores the context in a static field
 * before calling the two loaders, which read that field, so concurrent callers share it. Any
 * loading or init failure becomes an IllegalStateException.
 */
package com.android.volley.ssl;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

public final class SslHelper {
    /**
     * Set on each createSocketFactory call before either loader runs, because both loaders open
     * their assets through it.
     */
    private static Context appContext = null;

	public static SSLSocketFactory getSocketFactory(Context context) {
        // Reads the store assets without wrapping.
        return createSocketFactory(context, null);
	}

	public static SSLSocketFactory createSocketFactory(Context context, StreamWrapper wrapper) {
		appContext = context;

        SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLS");
            // Key managers answer the server's client-certificate request, and trust managers
            // check the server's chain. The null SecureRandom makes the context use its default
            // source.
            ctx.init(
                    loadKeyManagers("goda.p12", "KEYSTORE_PASSWORD", KeyStoreConstants.DEFAULT_ALIAS, wrapper),
                    loadTrustManagers("rendalin.bks", "KEYSTORE_PASSWORD", wrapper), null);
		} catch (Exception e) {
			throw new IllegalStateException("Unable to set up the SSL context", e);
		}

		return ctx.getSocketFactory();
	}

	private static KeyManager[] loadKeyManagers(String storeFile, String storePass, String keyAlias, StreamWrapper wrapper) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException{

        // Throws if the asset is missing. createSocketFactory rethrows this as an
        // IllegalStateException.
        InputStream in = appContext.getResources().getAssets().open(storeFile);

        if (wrapper != null)
            in = wrapper.wrap(in);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(in, storePass.toCharArray());

        KeyManager[] keyManagers;

        // The shown caller passes DEFAULT_ALIAS, which is null, so it takes the factory branch. A
        // non-empty alias instead pins every key choice to that alias.
        if (!TextUtils.isEmpty(keyAlias)) {
            // KeyAliasManager is a non-static inner class, so it needs an enclosing SslHelper
            // instance.
            keyManagers = new KeyManager[] { new SslHelper().new KeyAliasManager(keyStore, keyAlias, storePass) };
        } else {
            final KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // An empty store password is passed to the factory as null.
            kmfactory.init(keyStore, TextUtils.isEmpty(storePass) ? null : storePass.toCharArray());
            keyManagers = kmfactory.getKeyManagers();
        }

		return keyManagers;
	}

    private static TrustManager[] loadTrustManagers(String storeFile, String storePass, StreamWrapper wrapper) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {

        InputStream in = appContext.getResources().getAssets().open(storeFile);

        if (wrapper != null)
            in = wrapper.wrap(in);

        KeyStore keyStore = KeyStore.getInstance("bks");
        keyStore.load(in, storePass.toCharArray());

        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with this store makes its certificates, not the platform defaults, the
        // trust anchors.
        tmFactory.init(keyStore);

        return tmFactory.getTrustManagers();
	}

    /**
     * Key manager that always offers the one configured alias.
     */
    private class KeyAliasManager implements X509KeyManager {

        private KeyStore keyStore = null;
        private String alias = null, password = null;

        public KeyAliasManager(KeyStore keyStore, String alias, String password) {
            this.keyStore = keyStore;
            this.alias = alias;
            this.password = password;
        }

        @Override
        public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
            // Key types, issuers and socket are ignored, so the configured alias is offered even
            // if its key does not match.
            return alias;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return alias;
        }

        @Override
        public X509Certificate[] getCertificateChain(String keyAlias) {
            X509Certificate[] chain = null;

            try {

                // A missing alias throws only to reach the catch below, which returns null.
                Certificate[] certs = keyStore.getCertificateChain(keyAlias);

                if (certs == null) {
                    throw new FileNotFoundException("no certificate found for alias:" + keyAlias);
                }

                chain = new X509Certificate[certs.length];

                // arraycopy throws ArrayStoreException if any certificate is not X509, and the
                // catch turns that into null too.
                System.arraycopy(certs, 0, chain, 0, certs.length);

            } catch (Exception e) {
                e.printStackTrace();
                chain = null;
            }
            return chain;
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            // Returns the one alias whatever the key type or issuers.
            return new String[] { alias };
        }

        @Override
        public PrivateKey getPrivateKey(String keyAlias) {
            PrivateKey privateKey = null;
            try {
                // The key is read with the store password, so the key password must match it. Any
                // failure is printed and yields null.
                privateKey = (PrivateKey) keyStore.getKey(keyAlias, password == null ? null : password.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return privateKey;
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return new String[] { alias };
        }

    }

}
