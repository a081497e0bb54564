/*
 * Holds process-wide network settings in static fields: base URL, server URL, a token with its
 * expiry, and connect/read timeouts that default to 60000 ms, alongside fixed build constants.
 * Each getter returns the last value its setter accepted; apart from the timeouts, nothing has a
 * value until a caller sets it.
 */
package app.proto;

import android.text.TextUtils;

public class AppConfig {

	private static String baseUrl;

	private static String token;

	private static String serverUrl;

	private static int connectTimeout = 60 * 1000;
	private static int readTimeout = 60 * 1000;

	private static int tokenExpiry;

	public static void setBaseUrl(String url) {
		// A null or empty url is ignored, so an earlier base URL survives; before any non-empty
		// call getBaseUrl returns null.
		if (!TextUtils.isEmpty(url)) {
			baseUrl = url;
		}
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * Token and expiry are always replaced together, and a null token is stored as given.
	 */
	public static void setToken(String val, int expiry) {
		token = val;
		tokenExpiry = expiry;
	}

	public static int getTokenExpiry() {
		return tokenExpiry;
	}

	public static String getToken() {
		return token;
	}

	public static void setConnectTimeout(int milliseconds) {
		// Zero or negative values are ignored, keeping the 60000 ms default or the last positive
		// value.
		if(milliseconds > 0){
			connectTimeout = milliseconds;
		}
	}

	public static void setReadTimeout(int milliseconds) {
		if(milliseconds > 0){
			readTimeout = milliseconds;
		}
	}
	
	public static int getConnectTimeout() {
		return connectTimeout;
	}

	public static int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * Unlike setBaseUrl there is no empty check, so null or "" overwrites the stored server URL.
	 */
	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

  public static final String APPLICATION_ID = "com.quavivik.ralnotor.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean debug = false;
}
