/*
 * Plays short sounds from raw resources through one shared SoundPool. The constructor loads every
 * given resource and records which pool sound id belongs to which resource id. play then looks up
 * that sound and plays it at the current music-stream volume, and release frees the pool when it
 * is no longer needed.
 */
package app.proto;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 封装音频播放功能类
 */
public class SoundPlayer2 {

    private SoundPool soundPool;
    /**
     * Maps a resource id to the sound id that SoundPool.load returned; play only finds resources
     * passed to the constructor.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    private Context context;

    public SoundPlayer2(Context c, int... resources) {
        this.context = c;
        // Up to 10 sounds may play at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);// 所有音频使用同一个soundpool
        for (int resId : resources) {
            // SoundPool loads in the background, so a sound played right after construction may
            // not be ready yet.
            int id = soundPool.load(c, resId, 1);
            soundIds.put(resId, id);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Call last; the pool cannot play after release.
        soundPool.release();
    }

    /**
     * 播放资源id
     *
     * @param resId
     */
    public void play(int resId) {
        // The same volume goes to both channels at priority 0, with no loop and normal rate.
        soundPool.play(soundIds.get(resId), getVolume(this.context), getVolume(this.context), 0, 0, 1.0f);
    }

    /**
     * 获取音量大小
     *
     * @param context
     * @return
     */
    private float getVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的最大音量值
        float volumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的音量值
        // Current over maximum music volume, for example 5 of 15 gives about 0.33, the 0 to 1
        // range SoundPool expects.
        float volume = (float) (volumeCurrent * 1.0 / audioMaxVolume);

        return volume;
    }

}
