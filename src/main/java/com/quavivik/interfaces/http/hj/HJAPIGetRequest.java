/*
 * A GET API request that also carries a cache mode, CACHE_AND_NET unless changed. setRequestType
 * returns this, so it can be chained after the constructor.
 */
package com.quavivik.interfaces.http.hj;

import app.proto.GetApiRequest;

public class HJAPIGetRequest extends GetApiRequest {
	public enum RequestType {
		/**
		 * 仅网络获取
		 */
		NET_ONLY, 
		/**
		 * 仅缓存获取
		 */
		CACHE_ONLY,
		/**
		 * 先尝试从缓存获取，在请求网络
		 */
		CACHE_AND_NET, 
	}

	private RequestType requestType = RequestType.CACHE_AND_NET;

	public HJAPIGetRequest(String url, String path) {
		super(url, path);
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public HJAPIGetRequest setRequestType(RequestType requestType) {
		this.requestType = requestType;
		return this;
	}

}
