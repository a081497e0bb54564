/*
 * Drives a native audio recorder and player through JNI, keeping the native object as a long
 * handle. init starts a background HandlerThread and creates the handle. record, play and the stop
 * calls go straight to native code under a shared lock. Progress and errors arrive through
 * recordCallback and playCallback, which post messages so that listeners are notified on that
 * thread. init must run before release or any callback, since both use mHandler unchecked; once
 * the handle is zero, record, play and the stop calls do nothing.
 */
package com.quavivik.ralnotor.audio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

public class AudioComponent {
	static final int MP3 = 0;
	static final int AMR_NB = 0x01;
	static final int AMR_WB = 0x02;

	static {
		try {
			System.loadLibrary("ijkffmpeg");
			System.loadLibrary("plugin_media_message");
			System.loadLibrary("audio-component");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	private static final String TAG = "AudioComponent";
	AudioRecordListener recordListener;
	AudioPlayListener playListener;
	/**
	 * Zero means not initialised or already released; every native call is guarded by a check
	 * against zero.
	 */
	private long nativeAudioComponent;
	private String identifier;
	/**
	 * Empty array used only as a monitor, shared by the public record/play/stop methods and the
	 * handler-thread handlers, so listener fields are not swapped while a callback runs.
	 */
	private byte[] lock = new byte[0];
	
	private HandlerThread mThread;
	private Handler mHandler;
	private final int WHAT_PLAY = 1;
	private final int WHAT_RECORD = 2;
	private final int WHAT_ERROR = 3;
	
	private String outputFile;
	private String sourceFile;
	private boolean isDebug = false;
	
	/**
	 * These four values are passed as they are to nativeRecord on each record call: MP3, 8000 Hz,
	 * mono, 16.
	 */
	private int encoder = MP3;
	private int sampleRate = 8000;
	int channels = 1;
	float bitRate = 16;
	
	/**
	 * Keeps record errors to one report per session; init, record and release clear it.
	 */
	private boolean mRecordErrorReported = false;

	public AudioComponent() {
	}

	public boolean init(Context context) {
		if (context == null) {
			return false;
		}
		mThread = new HandlerThread("AudioComponent");
		mThread.start();
		mHandler = new Handler(mThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case WHAT_PLAY:
					handlePlay(msg);
					break;
				case WHAT_RECORD:
					handleRecord(msg);
					break;
				case WHAT_ERROR:
					handleError(msg);
					break;
				default:
					break;
				}
			}
		};
		mRecordErrorReported = false;
		// isDebug is read only here, so setDebug has an effect only when called before init.
		nativeAudioComponent = nativeInit(context.getApplicationContext(), this.isDebug);
		// The handler thread is started even when the native handle is zero and false is returned.
		return nativeAudioComponent != 0 ? true : false;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String id) {
		identifier = id;
	}
	
	private void handleRecord(Message msg) {
		synchronized (lock) {
			if (nativeAudioComponent != 0 && recordListener != null) {
				long duration = msg.getData().getLong("duration", 0L);
				// The amplitude is polled from native code when the message is handled, not
				// carried in the message; only the duration comes from the bundle.
				recordListener.onAmplitude(nativeAudioAmplitude(nativeAudioComponent));
				recordListener.onDuration(duration);
			}
		}
	}
	
	private void handlePlay(Message msg) {
		synchronized (lock) {
			if (playListener != null) {
				int code = msg.getData().getInt("code", -1);
				// A missing code reads as -1 and, like any value other than Complete or Playing,
				// is ignored.
				switch(code) {
				case PLAT_STATE.Complete:
					playListener.onComplete();
					break;
				case PLAT_STATE.Playing:
					long duration = msg.getData().getLong("duration", 0L);
					playListener.onDuration(duration);
					break;
				default:
					break;
				}
        	}
		}
	}
	
	private void handleError(Message msg) {
		synchronized (lock) {
			if (!mRecordErrorReported) {
				if (recordListener != null) {
					Log.e(TAG, "Error occurred in AudioRecord");
					recordListener.onError(StateListener.ERROR_AUDIORECORD, "audio record error");
				}
				mRecordErrorReported = true;
			}
		}
	}

	/**
	 * Pending messages are dropped before the looper quits, so no listener call runs after
	 * release.
	 */
	public void release() {
		mHandler.removeMessages(WHAT_RECORD);
		mHandler.removeMessages(WHAT_PLAY);
		mHandler.removeMessages(WHAT_ERROR);
		mThread.quit();
		if(nativeAudioComponent != 0) {
			nativeRelease(nativeAudioComponent);
			nativeAudioComponent = 0;
		}
		mRecordErrorReported = false;
	}

	public void setOutputFile(String file) {
		outputFile = file;
	}
	
	public void setSourceFile(String file) {
		sourceFile = file;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public boolean isRecording() {
		if (nativeAudioComponent != 0) {
			return nativeIsRecording(nativeAudioComponent);
		} else {
			return false;
		}
	}

	public boolean isPlaying() {
		if (nativeAudioComponent != 0) {
			return nativeIsPlaying(nativeAudioComponent);
		} else {
			return false;
		}
	}

	/**
	 * Each stop call sends its STOP state to the current listener, then clears that listener and
	 * its file path.
	 */
	public void reset() {
		stopPlay();
		stopRecord();
	}

	public void record(AudioRecordListener listener) {
		synchronized (lock) {
			if(nativeAudioComponent != 0) {
				// With an empty path, the error goes to the new listener, but the previous
				// recordListener is kept.
				if (TextUtils.isEmpty(outputFile)) {
					listener.onError(StateListener.ERROR_EMPTY_PATH, "record path is empty!!!");
					return;
				}
				recordListener = listener;
				mRecordErrorReported = false; // reset
				int res = nativeRecord(nativeAudioComponent, outputFile, encoder, sampleRate, channels, bitRate);
				if(res != 0) {
					listener.onError(StateListener.ERROR_JNI_CALL, "jni call record error!!!");
				} else {
					listener.onState(StateListener.STATE_RECORD_START);
				}
			}
		}
	}

	public void stopRecord() {
		synchronized (lock) {
			if (nativeAudioComponent != 0) {
				if (isRecording()) {
					int res = nativeStopRecord(nativeAudioComponent);
					if(res != 0 && recordListener != null) {
						recordListener.onError(StateListener.ERROR_JNI_CALL, "jni call stop record error!!!");
					}
				}
				// STATE_RECORD_STOP is sent even when nothing was recording; outputFile is
				// cleared, so it must be set again before the next record.
				if (recordListener != null) {
					recordListener.onState(StateListener.STATE_RECORD_STOP);
				}
				recordListener = null;
				outputFile = null;
			}
		}
	}

	public void play(AudioPlayListener listener) {
		synchronized (lock) {
			if(nativeAudioComponent != 0) {
				// Unlike record, the listener is stored before the path check, so a later stopPlay
				// still reports STATE_PLAY_STOP to it.
				playListener = listener;
				if (TextUtils.isEmpty(sourceFile)) {
					listener.onError(StateListener.ERROR_EMPTY_PATH, "play path is empty!!!");
					return;
				}
				int res = nativePlay(nativeAudioComponent, sourceFile);
				if(res != 0) {
					listener.onError(StateListener.ERROR_JNI_CALL, "jni call play error!!!");
				} else {
					listener.onState(StateListener.STATE_PLAY_START);
				}
			}
		}
	}
	
	/**
	 * 获取音频时长
	 */
	public long getPlayDuration() {
		// Returns 0 unless playback is active.
		if (nativeAudioComponent != 0 && isPlaying()) {
			return nativeAudioDuration(nativeAudioComponent);
		}
		return 0L;
	}

	public void stopPlay() {
		synchronized (lock) {
			if (nativeAudioComponent != 0) {
				if (isPlaying()) {
					int res = nativeStopPlay(nativeAudioComponent);
					if(res != 0 && playListener != null) {
						playListener.onError(StateListener.ERROR_JNI_CALL, "jni call stop play error!!!");
					}
				}
				if (playListener != null) {
					playListener.onState(StateListener.STATE_PLAY_STOP);
				}
				playListener = null;
				sourceFile = null;
			}
		}
	}

	public void recordCallback(String identifier, long duration) {
		// A negative duration signals an error. For example, -1 posts WHAT_ERROR and so reaches
		// onError once per session, while 0 still counts as progress.
		if (duration >= 0) {
			Message msg = mHandler.obtainMessage(WHAT_RECORD);
			Bundle data = new Bundle();
			data.putLong("duration", duration);
			data.putString("path", identifier);
			msg.setData(data);
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage(WHAT_ERROR);
			Bundle data = new Bundle();
			data.putString("path", identifier);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}
	
	public void playCallback(String identifier, int code, long duration) {
		Message msg = mHandler.obtainMessage(WHAT_PLAY);
		Bundle data = new Bundle();
		data.putInt("code", code);
		data.putLong("duration", duration);
		data.putString("path", identifier);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	private native long nativeInit(Context context, boolean isDebug);

	private native void nativeRelease(long nativeAudioRecorder);

	private native int nativeRecord(long nativeAudioRecorder, String file,
			int encoder, int sampleRate, int channels, float bitRate);

	private native boolean nativeIsRecording(long nativeAudioRecorder);

	private native int nativeAudioAmplitude(long nativeAudioRecorder);
	
	private native long nativeAudioDuration(long nativeAudioRecorder);

	private native int nativeStopRecord(long nativeAudioRecorder);

	private native int nativeStopPlay(long nativeAudioRecorder);
	
	private native boolean nativeIsPlaying(long nativeAudioRecorder);

	private native int nativePlay(long nativeAudioRecorder, String file);
	
	/**
	 * Codes that handlePlay compares against the code value passed to playCallback.
	 */
	public static class PLAT_STATE{
		static final int Complete= 0;
		static final int Playing= 1;
	}

}
