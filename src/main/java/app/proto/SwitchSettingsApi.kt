/*
 * Declares two on/off switches; the subscribe reader takes the fallback value from its caller.
 */
package app.proto

/**
 * 开关设置
 */
interface SwitchSettingsApi {

    /**
     * 练习 音效开关
     */
    fun setExerciseSoundEnabled(isEnabled: Boolean)

    fun setLauncherSubscribeEnabled(isEnabled: Boolean)

    fun isExerciseSoundEnabled(): Boolean

    fun isLauncherSubscribeEnabled(default: Boolean): Boolean
}
