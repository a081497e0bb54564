/*
 * Singleton that forwards switch settings to a replaceable SwitchSettingsApi. Unlike the other
 * facades, it starts with a working default, so calls before setSettings succeed.
 */
package app.proto

/**
 * 开关设置
 */
object SwitchSettings : SwitchSettingsApi {

  /**
   * Default implementation until setSettings swaps it; later calls read from the new instance.
   */
  private var settings: SwitchSettingsApi = SwitchSettingsImpl()
  
  fun setSettings(mSetting: SwitchSettingsApi) {
    this.settings = mSetting
  }

  /**
   * 练习 音效开关
   */
  override fun setExerciseSoundEnabled(isEnabled: Boolean) {
    settings.setExerciseSoundEnabled(isEnabled)
  }

  override fun setLauncherSubscribeEnabled(isEnabled: Boolean) {
    settings.setLauncherSubscribeEnabled(isEnabled)
  }

  override fun isExerciseSoundEnabled(): Boolean {
    return settings.isExerciseSoundEnabled()
  }

  override fun isLauncherSubscribeEnabled(default: Boolean): Boolean {
    return settings.isLauncherSubscribeEnabled(default)
  }
}
