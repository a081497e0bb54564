/*
 * Lazily created singleton around one Android SoundPool for short sounds. Load methods create the
 * pool on first use and store the returned sound id in soundIds under a key. play looks that key
 * up and plays at the current music-stream volume; pause, resume and stop act on stream ids.
 * release frees the pool and clears all keys, so sounds must be loaded again afterwards.
 */
package app.proto;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.FileDescriptor;

/**
 * <p>SoundPool 是在多个文件需要播放较小的声音，且延迟要低的工具</p>
 * @see android.media.SoundPool
 */
public class SoundPlayer {

    private static final int DEFAULT_MAX_STREAMS = 4;
    private static SoundPlayer instance;

    private SoundPlayer(){}


    /**
     * 获取默认最大并发播放数量为 4
     * @return
     */
    public static SoundPlayer getInstance() {

        if (instance == null) {

            synchronized (SoundPlayer.class) {

                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }

        // Runs on every call, even for an existing instance, overwriting a value set by
        // getInstanceWithStreams; it only matters before the pool is built.
        instance.setMaxStreams(DEFAULT_MAX_STREAMS);

        return instance;

    }

    /**
     * 设置获取实例是同时最大并发播放的音频数量
     * @param maxStreams
     * @return
     */
    public static SoundPlayer getInstanceWithStreams(int maxStreams) {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }

        instance.setMaxStreams(maxStreams);

        return instance;
    }

    /**
     * Read only when soundPool is created; changes after the first load have no effect until
     * release sets the pool back to null.
     */
    private int maxStreams;

    public void setMaxStreams(int maxStreams) {
        this.maxStreams = maxStreams;
    }

    /**
     * Maps a caller key to the id returned by SoundPool.load; loading again under the same key
     * replaces the earlier id, and a missing key reads as 0.
     */
    private SparseIntArray soundIds = new SparseIntArray();

    private int streamId;

    private SoundPool soundPool;

    /**
     * 加载 raw 资源下的音频
     * @param context
     * @param priority 优先级
     * @param resId id in raw
     */
    public void loadResource(Context context, int priority, int resId) {

        if (soundPool == null) {
            // Uses the older SoundPool constructor: maxStreams, the music stream, and source
            // quality 0.
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        // Stored under the fixed key 1, so each call replaces the previous raw resource and
        // play(context, 1, loop) plays the latest one.
        soundIds.put(1, soundPool.load(context,resId, priority));

    }

    /**
     * 加载 sd卡 音频文件
     * @param context Context
     * @param priority 优先级
     * @param filePath 音频文件路径
     */
    public void loadFile(Context context, int priority, String filePath) {

        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        // Here priority doubles as the lookup key; e.g. loadFile(ctx, 2, path) is played with
        // play(ctx, 2, 0).
        soundIds.put(priority, soundPool.load(filePath, priority));

    }

    /**
     * 读取应用程序asset文件。

     * @param context Context
     * @param priority 优先级
     * @param afd asset文件
     */
    public void loadAsset(Context context, int priority, AssetFileDescriptor afd) {

        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        soundIds.put(priority, soundPool.load(afd, priority));

    }

    /**
     * 加载 文件描述
     * @param priority
     * @param fileDescriptor
     * @param offset
     * @param len
     */
    public void loadFileDescriptor(int priority, FileDescriptor fileDescriptor, long offset, long len) {

        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        soundIds.put(priority, soundPool.load(fileDescriptor, offset, len, priority));

    }

    /**
     * 播放音频
     * @param context
     * @param soundId
     * @param isLoop 是否循环播放
     */
    public void playWithLoop(Context context, int soundId, boolean isLoop) {
        // true maps to loop -1 (repeat until stopped), false to 0 (play once).
        play(context, soundId, isLoop ? -1 : 0);
    }

    /**
     * 播放音频
     * @param context
     * @param soundId
     * @param loop：为循环播放的次数：0为不循环，-1位一直循环，1为重复播放1次的意思
     */
    public void play(Context context, int soundId, int loop) {
        // Does nothing until a load method has created the pool.
        if (soundPool != null) {
            // 获取当前音量
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 硬件设备音量
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 当前音量
            float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 当前音量与硬件设备音量的比值作为soundPool的播放音量值
            float volumnRatio = volumnCurrent / audioMaxVolumn;

            // Example: music volume 5 of maximum 15 gives 0.33 on both channels, at priority 1 and
            // rate 1f; an unknown key passes sound id 0, and SoundPool returns stream id 0 for a
            // failed play.
            streamId = soundPool.play(soundIds.get(soundId), volumnRatio,
                    volumnRatio,
                    1, loop,
                    1f);
        }
    }

    /**
     * 停止音频播放
     * @param streamId id from play(Context,int,int)
     */
    public void stop(int streamId) {
        if (soundPool != null) {
            soundPool.stop(streamId);
        }
    }


    /**
     * 暂停播放
     * @param streamId
     */
    public void pause(int streamId) {
        if (soundPool != null) {
            soundPool.pause(streamId);
        }
    }


    /**
     * 暂停所有流
     */
    public void autoPause() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }


    /**
     * 恢复播放
     * @param streamId
     */
    public void resume(int streamId) {
        if (soundPool != null) {
            soundPool.resume(streamId);
        }
    }


    /**
     * 恢复播放所有
     */
    public void autoResume() {
        if (soundPool != null) {
            soundPool.autoResume();
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // Cleared even when no pool existed; the next load rebuilds the pool with the current
        // maxStreams.
        soundIds.clear();
    }
}
