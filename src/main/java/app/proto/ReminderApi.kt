/*
 * Declares reminder settings: whether reminders are enabled, pending or set, the time as a (hour,
 * minute) pair, scheduling and cancelling, and a dialog whose confirm callback receives the chosen
 * hour and minute.
 */
package app.proto

import android.content.Context

/**
 * 提醒时间 ，提供默认值
 */
interface ReminderApi {
  
  /**
   * 提醒开关
   */
  fun isReminderEnable(): Boolean

  fun isRemindPending(): Boolean

  /**
   * 获取提醒时间，HH:mm
   */
  fun getReminderTime(): Pair<Int, Int>

  /**
   * 取消提醒
   */
  fun cancelReminderTime(context: Context)

  /**
   * 设置提醒
   */
  fun openRemindRepeat(context: Context, hour: Int, minute: Int, isAgain: Boolean = false)

  /**
   * 打开提醒设置
   */
  fun openRemindSetting(context: Context)
  
  /**
   * 显示提醒弹窗
   *
   * confirm: (hour,minute)
   */
  fun showRemindDialog(
    context: Context,
    inPlanPage: Boolean,
    confirm: (Int, Int) -> Unit,
    cancel: () -> Unit
  )
  
  /**
   * 是否设置提醒时间
   */
  fun isSetReminder(): Boolean
}
