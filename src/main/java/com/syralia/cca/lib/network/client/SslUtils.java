/*
 * Builds and caches the TLS pieces an HTTP client needs: the X509 trust manager from the
 * platform's default trust store, an SSL socket factory built on it, and the default HTTPS host
 * name verifier. Both caches are filled lazily under the class lock, so concurrent first calls
 * create each one once, and the get* methods only delegate to these.
 */
package com.syralia.cca.lib.network.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up for the API and WebSocket clients: the platform's trusted certificates and host name
 * check.
 */
public class SslUtils {

    private static X509TrustManager trustManager;

    private static SSLSocketFactory socketFactory;

    public static synchronized X509TrustManager x509TrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            // If no X509 manager is found, the field stays null; as with an exception, the call
            // throws and the next call tries again.
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory sslSocketFactory() {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Passes no key managers, so no client certificate, and the default random source.
                // Calling x509TrustManager here re-enters the same class lock, which Java allows.
                context.init(null, new TrustManager[]{x509TrustManager()}, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return socketFactory;
    }

    public static HostnameVerifier hostnameVerifier() {
        // Not cached: each call asks HttpsURLConnection for its current default.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory();
    }

    public static SSLSocketFactory getSocketFactory() {
        return sslSocketFactory();
    }

    public static X509TrustManager getTrustManager() {
        return x509TrustManager();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier();
    }
}
