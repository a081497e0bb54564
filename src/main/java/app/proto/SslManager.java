/*
 * Lazily created singleton that holds a TLS SSLContext built from the provider's default key and
 * trust managers. It hands out the context's socket factory together with the platform's default
 * hostname verifier.
 */
package app.proto;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslManager {
    /**
     * 保存SSL上下文对象的全局变量
     */
    private SSLContext sslContext;

    /**
     * 单例实例对象
     */
    private static volatile SslManager instance;

    /**
     * 系统默认的hostnameVerifier
     */
    public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 主机验证器
     */
    private HostnameVerifier hostnameVerifier = DEFAULT_HOSTNAME_VERIFIER;

    /**
     * 获取这个单例对象
     */
    public static SslManager getInstance() {
        // Double-checked locking on a volatile field.
        if (instance == null) {
            synchronized (SslManager.class) {
                if (instance == null) {
                    instance = new SslManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance. Both checked exceptions from
     * SSLContext setup are printed and swallowed, so construction itself never fails.
     */
    private SslManager() {
        try {
            this.sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的信任管理器
            this.sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取这个SSLSocketFactory
     */
    public SSLSocketFactory getSocketFactory() {
        // Each call asks the shared context, so all callers get factories backed by the same TLS
        // configuration.
        return sslContext.getSocketFactory();
    }

    /**
     * 获取这个HostnameVerifier
     */
    public HostnameVerifier getHostnameVerifier() {
        // Nothing in this class reassigns the field, so this is always HttpsURLConnection's
        // default verifier, captured when the class loads.
        return hostnameVerifier;
    }
}
