/*
 * Plays short sounds through one lazily created SoundPool owned by a singleton. Callers load each
 * sound under their own integer key; soundIds maps that key to the id SoundPool returns, and play
 * looks it up again. The first load call builds the pool with the current maxStreams, so the
 * stream limit must be set before loading. release frees the pool and forgets every key, and the
 * next load builds a new pool.
 */
package app.proto;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.FileDescriptor;

/**
 * 音频播放
 */
public class SoundPlayer3 {

    /**
     * Default number of streams that can play at once when a pool is created.
     */
    private static final int DEFAULT_MAX_STREAMS = 4;

    private static SoundPlayer3 instance;

    private int maxStreams;

    /**
     * Maps caller keys to SoundPool sample ids.
     */
    private SparseIntArray soundIds;

    private SoundPool soundPool;

    /**
     * Stream id returned by the most recent play; SoundPool returns 0 when it could not start the
     * stream.
     */
    private int lastStreamId;

    private SoundPlayer3() {
        soundIds = new SparseIntArray();
    }

    public static SoundPlayer3 getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer3.class) {
                if (instance == null) {
                    instance = new SoundPlayer3();
                }
            }
        }
        // Every getInstance call resets maxStreams to 4, overriding an earlier withMaxStreams;
        // this only matters before the pool is created.
        instance.setMaxStreams(DEFAULT_MAX_STREAMS);
        return instance;
    }

    /**
     * Chained after getInstance, as in getInstance().withMaxStreams(8), it replaces the default
     * just set; once the pool exists it has no effect.
     */
    public SoundPlayer3 withMaxStreams(int maxStreams) {
        if (instance == null) {
            synchronized (SoundPlayer3.class) {
                if (instance == null) {
                    instance = new SoundPlayer3();
                }
            }
        }
        instance.setMaxStreams(maxStreams);
        return instance;
    }

    public void loadResource(Context context, int soundId, int resId) {
        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool loads in the background, so playing a key right after loading may not sound;
        // loading a second sound under the same key replaces that key's mapping.
        soundIds.put(soundId, soundPool.load(context, resId, soundId));
    }

    public void loadFile(Context context, int soundId, String fileName) {

        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
        soundIds.put(soundId, soundPool.load(fileName, soundId));
    }

    public void loadAsset(Context context, int soundId, AssetFileDescriptor assetFileDescriptor) {

        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
        soundIds.put(soundId, soundPool.load(assetFileDescriptor, soundId));

    }

    public void loadFileDescriptor(int soundId, FileDescriptor fileDescriptor, long offset, long length) {

        if (soundPool == null) {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
        soundIds.put(soundId, soundPool.load(fileDescriptor, offset, length, soundId));
    }

    public void play(Context context, int soundId, boolean loop) {
        // true maps to -1, which repeats until the stream is stopped, and false to 0, which plays
        // once.
        playSound(context, soundId, loop ? -1 : 0);
    }

    public void playSound(Context context, int soundId, int loop) {

        if (soundPool == null) {
            // Nothing plays until at least one sound has been loaded since the last release.
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume follows the music stream setting as a fraction of its maximum, for example level
        // 6 of 15 gives 0.4 on both channels; the float cast avoids integer division to 0.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // An unknown key reads as 0 from the SparseIntArray, which is not a loaded sample, so
        // nothing plays; priority is 1 and rate 1.0.
        lastStreamId = soundPool.play(soundIds.get(soundId), volume, volume, 1, loop, 1f);
    }

    public void stopStream(int streamId) {

        if (soundPool != null) {
            soundPool.stop(streamId);
        }
    }

    public void pauseStream(int streamId) {

        if (soundPool != null) {
            soundPool.pause(streamId);
        }
    }

    /**
     * Pauses every active stream in the pool; autoResume restarts the streams paused this way.
     */
    public void autoPause() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public void resumeStream(int streamId) {

        if (soundPool != null) {
            soundPool.resume(streamId);
        }
    }

    public void autoResume() {

        if (soundPool != null) {
            soundPool.autoResume();
        }
    }

    public void release() {

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // Keys are cleared even when no pool exists, so every sound must be loaded again before
        // play.
        soundIds.clear();
    }

    public void setMaxStreams(int maxStreams) {
        this.maxStreams = maxStreams;
    }
}
