/*
 * Wraps a native audio decoding engine loaded from the "audiodec" library: the public methods
 * forward to private native methods, and the native side reports events back through
 * postEventFromNative. Each event becomes a Message on an EventHandler bound to the constructing
 * thread's Looper, or to the main Looper if that thread has none. handleMessage then passes the
 * event to whichever listener is registered for that code. Calls are meant to follow the class
 * comment's order: construct, optionally register listeners, set the data source, prepare, start,
 * then stop and release. start also takes an optional wake lock configured by setWakeMode, and
 * stop, pause and release drop it.
 */
package com.quavivik.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 音频解码器
 * 
 * <pre>
 * 使用流程 ：
 * 	1.创建对象
 * 	2.设置事件监听(可选)
 * 	3.设置数据源
 * 	4.准备数据源
 * 	5.启动解码器
 * 	6.停止解码器
 * </pre>
 */
public class AudioDec {
    /**
     * 音频解码错误
     */
    public static final int     AUDIO_DEC_ERROR                   = 1;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_GETINFO_FINISHED  = 2;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_THREAD_INIT       = 3;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_THREAD_RUNING     = 4;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_THREAD_FINISHED   = 5;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_SEEKED            = 6;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_PLAYING           = 7;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_FRAME_DECODED     = 8;
    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_PAUSED            = 9;

    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_STOPPED           = 10;

    /**
     * 音频解码一般消息
     */
    public static final int     AUDIO_DEC_EVENT_COMPLETE          = 11;

    /**
     * Set only by the static block. When it is false, any native method (starting with
     * initAudioEngine in the constructor) throws UnsatisfiedLinkError, so callers can test
     * existNDKAudioLib() before creating a decoder.
     */
    static boolean              existNDKAudioLib                  = false;


	static {
		try {
			// Runs once, when the class loads. Catching UnsatisfiedLinkError keeps the class
			// usable for that check even where the library is absent.
			System.loadLibrary("audiodec");
			existNDKAudioLib = true;
		} catch (UnsatisfiedLinkError e) {
			existNDKAudioLib = false;
		}
	}
    
    /**
     * callback when change player state.
     */
    public interface OnStateUpdateListener {

        /**
         * called if the player stopped.
         * 
         * @param dec
         */
        void onStopped(AudioDec dec);

        /**
         * called if the play was paused
         */
        void onPaused(AudioDec dec);

        /**
         * called when the player was completed
         */
        void onComplete(AudioDec dec);

        /**
         * onPlaying
         */
        void onPlaying(AudioDec dec);
    }

    /**
     * callback when seek completed.
     */
    public interface OnSeekCompleteListener {
        /**
         * called if the audio has seek completed.
         * 
         * @param dec
         */
        void onSeekComplete(AudioDec dec, int delayTime);
    }

    /**
     * callback when a frame was decoded now.
     */
    public interface OnFrameDecodedListener {
        /**
         * called a frame data in the buffer was decoded.
         * 
         * @param audioDec
         * @param size
         *            is decoded data length
         */
        void onFrameDecoded(AudioDec audioDec, int time, int size);
    }

    /**
     * 错误监听器对象
     */
    public interface OnErrorListener {
        /**
         * callback when the player occur an error.
         * 
         * @param audioDec
         * @param what
         * @param extra
         */
        void onError(AudioDec audioDec, int what, int extra);
    }

    /**
     * 事件和状态监听器对象
     */
    public interface OnInfoListener {
        /**
         * 事件和状态监听方法
         * 
         * @param audioDec
         * @param what
         * @param extra
         */
        void onInfo(AudioDec audioDec, int what, int extra);
    }

    /**
     * Read by EventHandler on its looper thread, written by the setters and cleared by release. A
     * null listener means its events are dropped.
     */
    OnStateUpdateListener  mOnStateUpdateListener;
    OnErrorListener        mOnErrorListener;
    OnInfoListener         mOnInfoListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    OnFrameDecodedListener mOnFrameDecodedListener;
    /**
     * Stays null until setWakeMode is called, and while it is null the stayAwake calls in start,
     * stop, pause and release do nothing.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * An inner, non-static class, so an instance needs an enclosing AudioDec. The optional extra
     * string is returned by getExtra and stays null when the one-argument constructor is used.
     */
    public class DecodeException extends Exception {
        private static final long serialVersionUID = 1L;

        public DecodeException(String message) {
            super(message);
        }

        public DecodeException(String message, String extra) {
            super(message);
            mExtra = extra;
        }

        public String getExtra() {
            return mExtra;
        }

        private String mExtra;
    }

    private EventHandler mEventHandler;

    /**
     * 状态变更处理HANDLER
     *
     */
    class EventHandler extends Handler {

        /**
         * The constructor is passed the same decoder whose listener fields handleMessage reads, so
         * every callback receives the decoder that owns the listener.
         */
        private AudioDec audioDec;

        public EventHandler(AudioDec audioDec, Looper looper) {
            super(looper);
            this.audioDec = audioDec;
        }

        @Override
        public void handleMessage(Message msg) {
            // Arguments are mapped per code. Error code 1 becomes onError(arg1, arg2), and codes 2
            // to 5 become onInfo(what, arg1) with arg2 dropped. Seek code 6 passes arg1 as
            // delayTime. Frame code 8 passes arg1 as time and arg2 as size, so what=8, arg1=1200,
            // arg2=4096 calls onFrameDecoded(dec, 1200, 4096). Any code not listed is ignored.
            switch (msg.what) {
                case AUDIO_DEC_ERROR:
                    if (mOnErrorListener != null)
                        mOnErrorListener.onError(audioDec, msg.arg1, msg.arg2);
                    break;
                case AUDIO_DEC_EVENT_GETINFO_FINISHED:
                case AUDIO_DEC_EVENT_THREAD_INIT:
                case AUDIO_DEC_EVENT_THREAD_RUNING:
                case AUDIO_DEC_EVENT_THREAD_FINISHED:
                    if (mOnInfoListener != null)
                        mOnInfoListener.onInfo(audioDec, msg.what, msg.arg1);
                    break;
                case AUDIO_DEC_EVENT_SEEKED:
                    if (mOnSeekCompleteListener != null)
                        mOnSeekCompleteListener.onSeekComplete(audioDec, msg.arg1);
                    break;
                case AUDIO_DEC_EVENT_PLAYING:
                    if (mOnStateUpdateListener != null)
                        mOnStateUpdateListener.onPlaying(audioDec);
                    break;
                case AUDIO_DEC_EVENT_FRAME_DECODED:
                    if (mOnFrameDecodedListener != null)
                        mOnFrameDecodedListener.onFrameDecoded(audioDec, msg.arg1, msg.arg2);
                    break;
                case AUDIO_DEC_EVENT_PAUSED:
                    if (mOnStateUpdateListener != null)
                        mOnStateUpdateListener.onPaused(audioDec);
                    break;
                case AUDIO_DEC_EVENT_STOPPED:
                    if (mOnStateUpdateListener != null)
                        mOnStateUpdateListener.onStopped(audioDec);
                    break;
                case AUDIO_DEC_EVENT_COMPLETE:
                    if (mOnStateUpdateListener != null)
                        mOnStateUpdateListener.onComplete(audioDec);
                    break;
            }
        }
    }

    /**
     * 音频解码器
     */
    public AudioDec() {
        /*
         * 优先使用当前线程的looper处理信息，若没有，则使用MainLooper
         */
        Looper looper = null;
        /* Try to get the default looper */
        looper = Looper.myLooper();
        // The handler's looper decides which thread runs every listener callback, so a decoder
        // created on a background thread without a Looper delivers its callbacks on the main
        // thread.
        if (looper != null)
            mEventHandler = new EventHandler(this, looper);
        else {
            /* Try to get the main looper */
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                /* mEventHandler will be NULL */
                mEventHandler = null;
            }
        }

        // The engine is initialised before audioSetup. audioSetup receives a WeakReference of the
        // kind postEventFromNative later unwraps, so the decoder can still be garbage-collected.
        initAudioEngine(); /* 初始化音频解码引擎 */
        audioSetup(new WeakReference<AudioDec>(this));

    }

    /**
     * 音频解码引擎，初始化方法
     */
    private static final native void initAudioEngine();

    /*
     * Audio Engine 配置
     */
    private native void audioSetup(Object audio_this);

    /**
     * 数据源
     * 
     * @throws DecodeException
     */
    private native void setAudioDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException,
            DecodeException;;

    /**
     * 数据准备
     * 
     * @throws IOException
     */
    private native void audioPrepare() throws IOException, IllegalStateException;

    /**
     * 启动解码器
     * 
     * @throws IllegalStateException
     */
    private native void audioStart() throws IllegalStateException;

    /**
     * 停止解码器
     */
    private native void audioStop() throws IllegalStateException;

    private native void audioPause() throws IllegalStateException;

    /**
     * 释放解码器及音频资源
     */
    private native void audioRelease();

    private native void audioSeekTo(int timeMillis) throws IllegalStateException;

    private native int audioGetCurrentPosition();

    private native int audioGetDuration();

    private native boolean audioIsLooping();

    private native boolean audioIsPlaying();

    private native boolean audioIsPaused();

    private native boolean audioIsStopped();

    /**
     * NDK 层消息回传
     */
    private static void postEventFromNative(Object audiodec_ref, int what, int arg1, int arg2, Object obj) {
        // If the decoder has been collected, or was built without a handler, the event is silently
        // dropped.
        AudioDec dec = (AudioDec) ((WeakReference) audiodec_ref).get();
        if (dec == null)
            return;
        if (dec.mEventHandler != null) {
            // Sending through the handler queues the event, so listeners run on the looper's
            // thread rather than on the thread that called in from native code.
            Message msg = dec.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            dec.mEventHandler.sendMessage(msg);
        }
    }

    /**
     * 设置seek完成监听
     * 
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * 设置信息监听
     * 
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * 设置状态更新监听
     * 
     */
    public void setOnStateUpdateListener(OnStateUpdateListener listener) {
        mOnStateUpdateListener = listener;
    }

    /**
     * 设置帧解码监听
     * 
     */
    public void setOnFrameDecodedListener(OnFrameDecodedListener listener) {
        mOnFrameDecodedListener = listener;
    }

    /**
     * 设置错误监听
     * 
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * 设置wakelock
     * 
     */
    public void setWakeMode(Context context, int mode) {
        // Replaces any earlier lock but keeps its held state. If a held lock exists when this is
        // called, it is released and the new lock is acquired right away. The ON_AFTER_RELEASE
        // flag is always added to the caller's mode.
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, AudioDec.class.getName());
        // With reference counting off, one release frees the lock however many times acquire ran,
        // which matches stayAwake's single acquire and release.
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    /**
     * 保持唤醒
     * 
     */
    private void stayAwake(boolean awake) {
        // The isHeld checks make repeated calls harmless. For example, calling start twice
        // acquires the lock once, and stop on a lock that is not held does nothing.
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    /* static access */
    public static boolean existNDKAudioLib() {
        return existNDKAudioLib;
    }

    /* 以下为 外部调用的方法 */

    /**
     * 设定数据源
     * 
     */
    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, DecodeException {
        setAudioDataSource(path);
    }

    /**
     * 准备数据源
     * 
     * @throws IllegalStateException
     */
    public void prepare() throws IOException, IllegalStateException {
        audioPrepare();
    }

    /**
     * 开始解码音频数据，在OnFrameDecodedListener返回
     * 
     * @throws IllegalStateException
     * @see {@link #setOnFrameDecodedListener}
     */
    public void start() throws IllegalStateException {
        // The wake lock is taken before the native start, so it is already held while the native
        // engine begins decoding.
        stayAwake(true);
        audioStart();
    }

    /**
     * 停止解码器
     * 
     * @throws IllegalStateException
     */
    public void stop() throws IllegalStateException {
        // The lock is dropped before the native stop, and pause does the same.
        stayAwake(false);
        audioStop();
    }

    /**
     * 暂停解码器
     * 
     * @throws IllegalStateException
     */
    public void pause() throws IllegalStateException {
        stayAwake(false);
        audioPause();
    }

    /**
     * 释放解码器
     */
    public void release() {
        // Listeners are cleared before the native release. Any event still queued in the handler,
        // or posted afterwards, then finds null listeners and is dropped.
        stayAwake(false);
        mOnStateUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnFrameDecodedListener = null;
        audioRelease();// 释放解码器
    }

    /**
     * 跳转到指定位置
     * 
     * @throws IllegalStateException
     */
    public void seekTo(int msec) throws IllegalStateException {
        // A finished seek comes back as AUDIO_DEC_EVENT_SEEKED, which handleMessage passes to the
        // seek listener with arg1 as delayTime.
        audioSeekTo(msec);
    }

    /**
     * This and the other query methods call native code directly on the caller's thread and do not
     * go through the handler.
     */
    public int getCurrentPosition() {
        return audioGetCurrentPosition();
    }

    public int getDuration() {
        return audioGetDuration();
    }

    public boolean isLooping() {
        return audioIsLooping();
    }

    public boolean isPlaying() {
        return audioIsPlaying();
    }

    public boolean isPaused() {
        return audioIsPaused();
    }

    public boolean isStopped() {
        return audioIsStopped();
    }

}
