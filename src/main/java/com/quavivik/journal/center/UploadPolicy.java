/*
 * Defines upload timing policies, each with a fixed integer code from 1 to 6 used when the choice
 * is stored or sent as JSON.
 */
package com.quavivik.journal.center;

/**
 * 数据上传策略定义
 */
public enum UploadPolicy {
	/**
	 * 实时
	 */
	REAL_TIME(1),
	/**
	 * 每30秒执行一次
	 */
	STEP_30_S(2),
	/**
	 * wifi网络连接的情况下上传
	 */
	WIFI_ONLY(3),
	/**
	 * 启动发送
	 */
	NEXT_START(4),
	/**
	 * wifi实时上传，移动网络每30秒发送一次，此为默认策略
	 */
	WIFI_REAL_TIME_CELLULAR_30S(5),
	
	/**
	 * wifi、4g实时上传，其它网络每30秒发送一次
	 */
	WIFI_4G_REAL_TIME_OTHERS_30S(6);

	public int getValue() {
		return mValue;
	}

	private int mValue;

	UploadPolicy(int value) {
		mValue = value;
	}

	/**
	 * Matches the code against each constant's getValue. Any unknown code, e.g. 0 or 7, falls back
	 * to WIFI_REAL_TIME_CELLULAR_30S.
	 */
	public static UploadPolicy valueOf(int index) {
		if(index == REAL_TIME.getValue()){
			return REAL_TIME;
		}else if(index == STEP_30_S.getValue()){
			return STEP_30_S;
		}else if(index == WIFI_ONLY.getValue()){
			return WIFI_ONLY;
		}else if(index == NEXT_START.getValue()){
			return NEXT_START;
		}else if(index == WIFI_REAL_TIME_CELLULAR_30S.getValue()){
			return WIFI_REAL_TIME_CELLULAR_30S;
		}else if(index == WIFI_4G_REAL_TIME_OTHERS_30S.getValue()){
			return WIFI_4G_REAL_TIME_OTHERS_30S;
		}
		
		return WIFI_REAL_TIME_CELLULAR_30S;
	}
}
