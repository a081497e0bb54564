/*
 * Shows reminder dialogs about enabling WeChat message push and limits how often the counted ones
 * appear, keeping a show count per audience in the default SharedPreferences. Each show method
 * builds a dialog with a builder, attaches the caller's listener, shows it and returns it. Only
 * showCommonDialog and showBroadcastTeacherDialog can add to a count, and only when shouldCount is
 * true. showIfEligible reads those counts but never writes them, so its limit only holds for
 * dialogs that were shown with counting on. Teacher and student counts sit under separate keys, so
 * one audience reaching its limit does not block the other.
 */
package app.proto

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import com.quavivik.ralnotor.group.space.R

/**
 * 弹出提醒用户打开公众号推送消息的弹窗<br></br>
 */
class WXSubscribeMessageDialogHelper {
    companion object {
        /**
         * Base preference key: the teacher count is stored under it as is, the student count under
         * it with a "_student" suffix (see getPreferenceKey).
         */
        private val showTimesKey = "WXSubscribeMessageDialogHelper_SHOW_TIMES"
        /**
         * Upper bound checked in showIfEligible: a stored count of 2 still passes, a count of 3 or
         * more blocks the dialog unless the limit is ignored.
         */
        private val maxShowTimes = 3

        interface DialogCallback {
            fun onPositive(dialog: Dialog)
            fun onNegative(dialog: Dialog)
        }

        /**
         *打开公众号消息提醒
         *
         * @param context       上下文
         * @param shouldCount   是否记数
         * @param callback      回调，取消、确定
         */
        fun showCommonDialog(context: Context, shouldCount: Boolean, callback: ImageAlertDialog.ImageAlertListener): Dialog {
            val builder = ImageAlertDialog.ImageAlertBuilder()
            val dialog: Dialog = builder.setTitleImage(R.drawable.cc_icon_remind)
                    .setCancelText(context.getString(R.string.cc_group_space_not_open_right_now))
                    .setSureText(context.getString(R.string.cc_group_space_open_alarm))
                    .setSureColor(R.color.white)
                    .setMessage(context.getString(R.string.cc_group_space_wechat_alarm))
                    .setContent(context.getString(R.string.cc_group_space_broadcast_message))
                    .create(context)

            builder.setListener(callback)

            dialog.show()

            // Counts against the student key (isTeacher false), so this dialog uses up the student
            // limit, not the teacher one.
            if (shouldCount) {
                incrementShowCount(context, false)
            }
            return dialog
        }

        /**
         *广播给老师修改版
         *
         * @param context       上下文
         * @param shouldCount   是否记数
         * @param callback      回调，取消、确定
         */
        fun showBroadcastTeacherDialog(context: Context, shouldCount: Boolean, callback: ImageAlertDialog.ImageAlertListener): Dialog {
            val builder = ImageAlertDialog.ImageAlertBuilder()
            val dialog: Dialog = builder.setTitleImage(R.drawable.cc_icon_remind)
                    .setCancelText(context.getString(R.string.cc_group_space_not_open_right_now))
                    .setSureText(context.getString(R.string.cc_group_space_open_alarm))
                    .setSureColor(R.color.white)
                    .setMessage(context.getString(R.string.cc_group_space_wechat_alarm))
                    .setContent(context.getString(R.string.cc_group_space_broadcast_teacher_message))
                    .create(context)

            builder.setListener(callback)

            dialog.show()

            // Counts against the teacher key, the one without the suffix.
            if (shouldCount) {
                incrementShowCount(context, true)
            }
            return dialog
        }

        /**
         * Same content as showCommonDialog but it never touches a show count, so showing it does
         * not move either audience toward the limit.
         */
        fun showSimpleDialog(context: Context, callback: ImageAlertDialog.ImageAlertListener): Dialog {
            val builder = ImageAlertDialog.ImageAlertBuilder()
            val dialog: Dialog = builder.setTitleImage(R.drawable.cc_icon_remind)
                    .setCancelText(context.getString(R.string.cc_group_space_not_open_right_now))
                    .setSureText(context.getString(R.string.cc_group_space_open_alarm))
                    .setSureColor(R.color.white)
                    .setMessage(context.getString(R.string.cc_group_space_wechat_alarm))
                    .setContent(context.getString(R.string.cc_group_space_broadcast_message))
                    .create(context)

            builder.setListener(callback)

            dialog.show()
            return dialog
        }

        /**
         * 显示微信服务弹窗<br></br>
         *
         * @param context   上下文
         * @param callback  回调，取消、确定
         */
        fun showServiceDialog(context: Context, callback: ConfirmDialog.ConfirmListener): Dialog {
            val builder = ConfirmDialog.ConfirmBuilder()
            val dialog: Dialog = builder.setTitleImage(R.drawable.cc_icon_service)
                    .setLeftButtonImage(R.drawable.cc_icon_wechat)
                    .setSureText(context.getString(R.string.cc_group_space_wx_receive))
                    .setSureColor(R.color.white)
                    .setMessage(context.getString(R.string.cc_group_space_receive_wx_alarm))
                    .setContent(context.getString(R.string.cc_group_space_receive_wx_message))
                    .create(context)

            builder.setListener(callback)

            dialog.show()
            return dialog
        }

        /**
         * 检查显示次数是否超过上限，并通过回调返回结果
         *
         * @param activity              上下文
         * @param isTeacher             是否需要提醒老师
         * @param isIgnoreLimit         是否忽略展示上线
         * @param callback              回调，取消、确认
         * @param failCallBack          查询失败时的回调
         */
        fun showIfEligible(activity: Activity, isTeacher: Boolean, isIgnoreLimit: Boolean, callback: (Boolean) -> Unit, failCallBack: () -> Unit) {
            // A finishing activity gets false at once, before any preference read or bind status
            // query.
            if (activity.isFinishing) {
                callback(false)
                return
            }

            // A user without a login token is reported as not eligible.
            val instance = UserManager.getInstance()
            if (!instance.hasLoginToken()) {
                callback(false)
                return
            }

            // Example: with isIgnoreLimit false and a stored count of 3, 3 >= 3 gives false; with
            // isIgnoreLimit true the count is not read at all.
            if (!isIgnoreLimit && getShowCount(activity, isTeacher) >= maxShowTimes) {
                callback(false)
                return
            }

            // If the locator returns null, the safe call skips the query and neither callback is
            // invoked.
            val wxApi = ServiceLocator2.getInstance().allocate(WxAuthApi::class.java)
            // The first boolean of the result is ignored and only isUnbind decides the answer; if
            // the activity has started finishing by the time the result arrives, it is dropped
            // with no callback.
            wxApi?.queryBindStatus(activity, { _: Boolean, isUnbind: Boolean ->
                if (activity.isFinishing) {
                    return@queryBindStatus
                }

                // Passes true when the account is bound (isUnbind false) and false when it is
                // unbound.
                callback(!isUnbind)
            }, {
                // A failed query reaches only failCallBack; callback is not called in that case.
                failCallBack()
            })
        }

        /**
         * Read-modify-write on the selected key: a stored 2 becomes 3, which then fails the limit
         * check in showIfEligible; commit writes the value synchronously.
         */
        private fun incrementShowCount(context: Context, isTeacher: Boolean) {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = sp.edit()

            val times = getShowCount(context, isTeacher)
            val key = getPreferenceKey(isTeacher)
            editor.putInt(key, times + 1).commit()
        }

        private fun getShowCount(context: Context, isTeacher: Boolean): Int {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val key = getPreferenceKey(isTeacher)
            return sp.getInt(key, 0)
        }

        /**
         * Separate keys let the teacher and student counts grow and reach the limit independently.
         */
        private fun getPreferenceKey(isTeacher: Boolean): String {
            if (isTeacher) {
                return showTimesKey
            } else {
                return "${showTimesKey}_student"
            }
        }
    }
}
