/*
 * Lazily builds one shared TLS SSLContext and hands out its socket factory and a hostname
 * verifier. The context is set up with no key managers and default trust settings.
 * getHostnameVerifier returns the HttpsURLConnection default verifier captured when the instance
 * was built. ALLOW_ALL_HOSTNAME_VERIFIER is a separate constant whose verify returns true for
 * every hostname.
 */
package app.proto;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class TrustAllSslManager {

    private static volatile TrustAllSslManager instance;

    public static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * Read once at construction, so a later change to the HttpsURLConnection default is not
     * reflected here.
     */
    private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private SSLContext sslContext;

    private TrustAllSslManager() {
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Failures are only printed; sslContext may then be null or not initialized, and
            // getSocketFactory would throw.
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy creation; instance is volatile, so the unlocked read sees a fully
     * built instance.
     */
    public static TrustAllSslManager getInstance() {
        if (instance == null) {
            synchronized (TrustAllSslManager.class) {
                if (instance == null) {
                    instance = new TrustAllSslManager();
                }
            }
        }

        return instance;
    }

    public SSLSocketFactory getSocketFactory() {
        return sslContext.getSocketFactory();
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}
