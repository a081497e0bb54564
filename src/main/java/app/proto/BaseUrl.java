/*
 * Wraps a URL, given either as a URL object or as a string, together with request headers, and
 * uses the pair as a cache key. The first time an escaped form or a URL object is requested, it is
 * built from the raw text and kept in instance fields. Equality, hashing and the digest bytes all
 * use the unescaped string form; the headers also take part in equality and hashing, but not in
 * the digest.
 */
package app.proto;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class BaseUrl implements CacheKey {

    /**
     * Characters that Uri.encode leaves as they are. Since '%' is in the set, a URL that is
     * already percent-encoded is not encoded a second time. A space still becomes "%20".
     */
    private static final String URL_SAFE_CHARS = "@#&=*+-_.,:!?()/~'%;$";

    private final Headers headers;

    @Nullable
    private final String stringUrl;

    @Nullable
    private final URL url;
    @Nullable
    private URL cachedUrl;
    @Nullable
    private String encodedUrl;
    /**
     * Cached bytes of the string URL that feed updateDigest. They are computed on first use.
     */
    @Nullable
    private volatile byte[] cachedBytes;
    /**
     * A value of zero means not yet computed. If the real hash happens to be zero, it is simply
     * recomputed on every call.
     */
    private int hash;

    public BaseUrl(URL url) {
        this(url, Headers.DEFAULT);
    }

    public BaseUrl(String url) {
        this(url, Headers.DEFAULT);
    }

    public BaseUrl(URL url, Headers headers) {
        this.url = Preconditions.checkNotNull(url);
        stringUrl = null;
        this.headers = Preconditions.checkNotNull(headers);
    }

    /**
     * Each constructor sets exactly one of url and stringUrl, and leaves the other null.
     */
    public BaseUrl(String url, Headers headers) {
        this.url = null;
        stringUrl = Preconditions.checkNotEmpty(url);
        this.headers = Preconditions.checkNotNull(headers);
    }

    public URL toUrl() throws MalformedURLException {
        return buildUrl();
    }

    private URL buildUrl() throws MalformedURLException {
        if (cachedUrl == null) {
            cachedUrl = new URL(encodeUrl());
        }
        return cachedUrl;
    }

    public String getSafeUrl() {
        return encodeUrl();
    }

    private String encodeUrl() {
        // An empty cached value counts as not yet encoded. Callers that pass a URL object have
        // their URL converted with toString before it is escaped.
        if (TextUtils.isEmpty(encodedUrl)) {
            String unescapedUrl = stringUrl;
            if (TextUtils.isEmpty(unescapedUrl)) {
                URL localUrl = Preconditions.checkNotNull(url);
                unescapedUrl = localUrl.toString();
            }
            encodedUrl = Uri.encode(unescapedUrl, URL_SAFE_CHARS);
        }
        return encodedUrl;
    }

    public Map<String, String> getHeaders() {
        return headers.toMap();
    }

    public String getStringUrl() {
        return stringUrl == null ? Preconditions.checkNotNull(url).toString() : stringUrl;
    }

    @Override
    public String toString() {
        return getStringUrl();
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    private byte[] getCacheKeyBytes() {
        if (cachedBytes == null) {
            cachedBytes = getStringUrl().getBytes(CHARSET);
        }
        return cachedBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseUrl) {
            BaseUrl other = (BaseUrl) o;
            // Comparison is by string form. A BaseUrl built from a URL and one built from the same
            // text are therefore equal when their headers match.
            return getStringUrl().equals(other.getStringUrl())
                    && headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            hash = getStringUrl().hashCode();
            hash = 31 * hash + headers.hashCode();
        }
        return hash;
    }
}
