/*
 * Stores both switches in SharedStorage. The exercise sound switch uses one global key; the
 * subscribe switch is stored per user.
 */
package app.proto

/**
 * 开关设置默认实现
 */
class SwitchSettingsImpl : SwitchSettingsApi {
  
  private val exerciseSoundKey = "key_switch_exercise_sound"
  /* 订阅 Tab 开关，按用户区分 */
  private val launcherSubscribeKey = "key_switch_launcher_subscribe_tab"
  
  override fun setExerciseSoundEnabled(isEnabled: Boolean) {
    SharedStorage.instance.putBoolean(exerciseSoundKey, isEnabled)
  }
  
  override fun isExerciseSoundEnabled(): Boolean {
    // Defaults to true when nothing has been stored yet.
    return SharedStorage.instance.getBoolean(exerciseSoundKey, true)
  }
  
  override fun setLauncherSubscribeEnabled(isEnabled: Boolean) {
    SharedStorage.instance.putBoolean(getUserIdKey(), isEnabled)
  }
  
  override fun isLauncherSubscribeEnabled(default: Boolean): Boolean {
    // The caller's default applies whenever the current user has no stored value.
    return SharedStorage.instance.getBoolean(getUserIdKey(), default)
  }
  
  private fun getUserIdKey(): String {
    // For user id 42 the key becomes "42_key_switch_launcher_subscribe_tab", so each user keeps a
    // separate value.
    return "${AccountFacade.getUserId()}_$launcherSubscribeKey"
  }
}
