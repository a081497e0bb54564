/*
 * Contract for a named cache of HTTP response strings keyed by URL and parameters, with expiration
 * and clearing.
 */
package o;

import java.util.HashMap;

public interface ApiCache
{

	/**
	 * 获取缓存的名称
	 */
    String getName();

	/**
	 * 根据URL获取缓存的HTTP请求结果
	 */
    String getResponse(String url, HashMap<String, Object> params);

	/**
	 * 保存HTTP请求结果
	 */
    void put(String url, HashMap<String, Object> params, String response);

	/**
	 * 获取缓存过期时间
	 */
    long getExpiration();

	/**
	 * 清空缓存
	 */
    void clear();

}
