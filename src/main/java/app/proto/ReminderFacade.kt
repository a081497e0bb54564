/*
 * Singleton that forwards every reminder call to one ReminderApi given through setReminder. It
 * adds only a two-argument showRemindDialog that supplies empty callbacks.
 */
package app.proto

import android.content.Context

/**
 * 提醒时间 ，提供默认值
 */
object ReminderFacade : ReminderApi {

  /**
   * Uninitialised until setReminder runs; any earlier call throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mReminder: ReminderApi
  
  fun setReminder(reminder: ReminderApi) {
    this.mReminder = reminder
  }

  override fun isReminderEnable(): Boolean {
    return mReminder.isReminderEnable()
  }

  override fun isRemindPending(): Boolean {
    return mReminder.isRemindPending()
  }

  override fun getReminderTime(): Pair<Int, Int> {
    return mReminder.getReminderTime()
  }

  override fun cancelReminderTime(context: Context) {
    return mReminder.cancelReminderTime(context)
  }

  override fun openRemindRepeat(context: Context, hour: Int, minute: Int, isAgain: Boolean) {
    return mReminder.openRemindRepeat(context, hour, minute, isAgain)
  }

  override fun openRemindSetting(context: Context) {
    return mReminder.openRemindSetting(context)
  }

  fun showRemindDialog(context: Context, inPlanPage: Boolean) {
    // Both callbacks do nothing, so the caller learns neither the chosen time nor a cancellation.
    return showRemindDialog(context, inPlanPage, { _, _ -> }, { })
  }
  
  /**
   * Overrides cannot redeclare defaults; the interface's isAgain default of false still applies to
   * openRemindRepeat callers.
   */
  override fun showRemindDialog(context: Context, inPlanPage: Boolean, confirm: (Int, Int) -> Unit, cancel: () -> Unit) {
    return mReminder.showRemindDialog(context, inPlanPage, confirm, cancel)
  }
  
  override fun isSetReminder(): Boolean {
    return mReminder.isSetReminder()
  }
}
