/*
 * Serves as a no-op base for player event callbacks: every void method has an empty body, so a
 * caller subclasses it and overrides only the events it needs. Each event receives the
 * OCSItemEntity being played and, where relevant, positions, durations, buffer progress or error
 * details. Only two methods return values: onRefreshUserSign yields null and onOfflineCheck yields
 * true unless overridden. Because the class implements Serializable, any fields a subclass adds
 * must also be serializable for Java serialization of the callback to succeed.
 */
package com.quavivik.ocs;

import android.widget.RelativeLayout;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

import java.io.Serializable;

/**
 * 播放器回调
 */
public class OCSPlayerCallback implements Serializable {

	/**
	 * 加载可播放文件
	 */
	public void onOpen(OCSItemEntity itemEntity) {

	}

	/**
	 * 加载作答数据完成
	 */
	public void onInitialized(OCSItemEntity itemEntity) {

	}

	/**
	 * 播放
	 */
	public void onPlay(OCSItemEntity itemEntity, int current) {

	}

	/**
	 * 暂停
	 */
	public void onPause(OCSItemEntity itemEntity, int current, int duration) {

	}

	/**
	 * 播放器内部播放进度
	 */
	public void onProgressChanged(OCSItemEntity itemEntity, int current, int duration) {

	}

	/**
	 * 拖动进度条
	 */
	public void onSeek(OCSItemEntity itemEntity, int fromPosition, int currentPosition, int duration) {

	}

	/**
	 * buffer更新进度
	 */
	public void onBufferingUpdate(OCSItemEntity itemEntity, int bufferProgress) {

	}

	/**
	 * 出错
	 */
	public void onError(OCSItemEntity itemEntity, int errorType, String errorExtraInfo) {

	}

	/**
	 * 出错
	 */
	public void onError(OCSItemEntity itemEntity, OCSPlayerErrors error) {

	}

	/**
	 * 关闭
	 */
	public void onClose(OCSItemEntity itemEntity, int current, int duration, int played, int total) {

	}

	/**
	 * 播放完成
	 */
	public void onComplete(OCSItemEntity itemEntity, int duration) {

	}

	/**
	 * 重置
	 */
	public void onReset(OCSItemEntity itemEntity, int current, int duration, int played, int total) {

	}

	/**
	 * 刷新UserSign
	 */
	public String onRefreshUserSign(OCSItemEntity itemEntity) {
		// Null is the result whenever a subclass does not supply a refreshed sign.
		return null;
	}

	/**
	 * 套餐学习完成
	 */
	public void onCompleteLearning(OCSItemEntity itemEntity) {
		
	}

	/**
	 * 网络连接中
	 */
	public void onConnecting(OCSItemEntity itemEntity){
		
	}
	
	/**
	 * 网络连接错误时的离线检查
	 */
    public boolean onOfflineCheck(final int errorType, String errorMsg, RelativeLayout errorLayout) {
    	// True is the default; the error layout is handed over so an override can place its own
    	// views in it.
    	return true;
    }


	/**
	 * 公式页发送答案结果
	 */
	@Deprecated
	public void onSubmitSummaryPage(OCSItemEntity itemEntity, int summaryPage, int currentPage, int pageCount){

	}
	/**
	 * 注入页面返回结果
	 */
	public void onBusinessData(String uxBusinessData, RelativeLayout container){

	}
}
