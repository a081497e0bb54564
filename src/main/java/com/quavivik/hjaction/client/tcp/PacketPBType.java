package com.quavivik.hjaction.client.tcp;

/**
 * 包的类型
 *
 */
public enum PacketPBType {

	/** 客户端请求 */
	REQUEST, 
	/** 服务返回 */
	RESPONSE, 
	/** 服务请求 */
	NOTIFY,       
	/** 未知 */
	UNKNOW, 
	
}
