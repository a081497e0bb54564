package app.proto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FileNameValidator {

	/**
	 * 构建url
	 */
	public static String buildUrl(String baseUrl, Map<String, Object> params) {
		// Without parameters the base URL is returned unchanged, keeping any trailing slash; with
		// parameters one trailing slash is dropped before the query is appended.
		String url = baseUrl;
		if (null != params && params.size() != 0) {
			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(url).append("?");

			for (Iterator<String> names = params.keySet().iterator(); names
					.hasNext();) {
				final String name = names.next();
				try {
					urlBuffer.append(name).append("=");
					// Each value is cast to String, so a non-String value throws
					// ClassCastException; names are appended without encoding.
					urlBuffer.append(URLEncoder.encode((String) params.get(name), "UTF-8"));
					urlBuffer.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Drops the final "&" so that for {a=1, b=2} the result ends with "?a=1&b=2".
			urlBuffer.deleteCharAt(urlBuffer.length() - 1);
			url = urlBuffer.toString();
		}
		return url;
	}

	/**
	 * 解析url
	 */
	public static Map<String, Object> parseParams(String url) {
		// LinkedHashMap keeps the query order, so removing a parameter and rebuilding leaves the
		// rest in their original order.
		Map<String, Object> parames = new LinkedHashMap<String, Object>();
		if (!TextUtils.isEmpty(url)) {
			int flagIndex = url.indexOf('?');
			if (flagIndex != -1) {
				String[] kvs = url.substring(flagIndex + 1).split("&");
				for (String kv : kvs) {
					// Values are kept as they appear in the URL, not decoded; empty segments are
					// skipped and a pair with no value gets an empty value.
					if (kv.length() == 0) {
						continue;
					}
					String[] pair = kv.split("=");
					parames.put(pair[0], pair.length > 1 ? pair[1] : "");
				}
			}
		}
		return parames;
	}

	/**
	 * 从url中获取base
	 */
	public static String getBaseUrl(String url) {
		String baseUrl = url;
		if (!TextUtils.isEmpty(url)) {
			int flagIndex = url.indexOf('?');
			if (flagIndex != -1) {
				baseUrl = url.substring(0, flagIndex);
			}
		}
		return baseUrl;
	}

	/**
	 * 取url中的文件名.
	 */
	public static String normalizeUrl(String strUrl) {
		return FileUtils2.getFileName(strUrl);
	}

	/**
	 * 移除的指定的参数
	 */
	public static String removeParam(String url, String paramName) {
		// The remaining values are decoded first, since buildUrl encodes them again.
		String baseUrl = getBaseUrl(url);
		Map<String, Object> params = parseParams(url);
		params.remove(paramName);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			try {
				entry.setValue(URLDecoder.decode((String) entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return buildUrl(baseUrl, params);
	}

	/**
	 * 移除的指定的参数
	 */
	public static String removeParams(String url, Set<String> paramNames) {
		String baseUrl = getBaseUrl(url);
		Map<String, Object> params = parseParams(url);
		for (String paramName : paramNames) {
			params.remove(paramName);
		}
		// Decoded first, like removeParam, since buildUrl encodes the values again.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			try {
				entry.setValue(URLDecoder.decode((String) entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return buildUrl(baseUrl, params);
	}

	/**
	 * 是否为http地址
	 */
	public static boolean isHttpUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		url = url.toLowerCase();
		return url.startsWith("http://") || url.startsWith("https://");
	}

	/** A file name for a url: the MD5 of the url, so any url gives a safe, fixed-length name. */
	public static String sanitizeFileName(String url) {
		return Md5Util.md5(url);
	}
}
