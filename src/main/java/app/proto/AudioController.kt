/*
 * Contract for driving audio: set up with a context, engine type and path, check isActive or
 * canStart, then stop playback.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType

interface AudioController {
    fun setup(context: Context?, engineType: AudioEngineType, audioPath: String?)

    /**
     * 当前是否处于激活状态中
     * @return true 处于激活状态false 非激活状态
     */
    val isActive: Boolean

    fun canStart(context: Context): Boolean

    /**
     * 停止播放内容
     * @param context
     */
    fun stop(context: Context)
}
