package app.proto

import android.content.Context
import com.quavivik.ralnotor.audio.AudioComponent
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType

/**
 * Call order: initialize, then load, then play. release frees the engine.
 */
interface AudioEngine {
    /**
     * 返回player的类型
     * @return player的类型
     */
    val engineType: AudioEngineType

    /**
     * 该方法一次只能初始化一个参数
     * @param context
     * @param engineType 播放器类型
     */
    fun createComponent(context: Context, engineType: AudioEngineType): AudioComponent?
    fun initialize(context: Context)

    /**
     * 播放，具体播放的内容由context决定，该方法必须在load方法之后调用
     * @param context
     * @param audioPath 音频路径
     */
    fun play(context: Context?, audioPath: String?)
    /**
     * Takes the same arguments as load.
     */
    fun prepare(context: Context?, audioPath: String?)

    /**
     * 使用参数内容，init引擎
     * @param context
     * @param audioPath
     */
    fun load(context: Context?, audioPath: String?)
    fun release()
}
