package com.quavivik.ralnotor.audio;

/**
 * 用来录音的接口
 */
public interface AudioRecordListener extends StateListener {

	/**
	 * 录音时，当前的采样的音频分贝值
	 */
	void onAmplitude(int amplitude);
	
	/**
	 * 录音时长
	 */
	void onDuration(long duration);
}
