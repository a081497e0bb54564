/*
 * Builds NotificationCompat builders for chat notifications and posts or cancels them through one
 * cached NotificationManager. Both builder methods choose between a sound channel and a quiet
 * channel from the sound preference and the group status. On Android O and later they also
 * register that channel, and its importance, in a shared channel group. Only
 * createNotificationBuilder adds a title, auto-cancel and ringer-dependent sound or vibration. The
 * manager field is filled lazily by the builder and channel methods, so notify and cancel do
 * nothing until one of those has run.
 */
package app.proto

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat

internal object NotificationHelper2 {

    /**
     * Both channels are placed in this one group, so the group is created again on every channel
     * registration.
     */
    private var groupId = "ExampleChat Group Id"
    private var groupName = "ExampleChat"

    /**
     * Chosen when needSound is true; it is registered with IMPORTANCE_DEFAULT, while channelId
     * gets IMPORTANCE_LOW, so the two IDs keep separate importance levels.
     */
    private var soundChannelId = "ExampleChat Sound Channel Id"
    private var soundChannelName = "ExampleChat Sound"

    private var channelId = "ExampleChat Channel Id"
    private var channelName = "ExampleChat"

    var notificationManager: NotificationManager? = null
    /**
     * Optional styling; while it is null no small icon, accent color or title is applied to the
     * builders.
     */
    private var config: NotificationOptions? = null

    fun setNotificationOption(config:NotificationOptions?){
        NotificationHelper2.config = config
    }

    fun getNotificationOption(): NotificationOptions? = config

    /**
     * @return 传回来NotificationCompat.Builder只是作为创建Notification的模板
     */
    fun createNotificationBuilder(context: Context, sound: Boolean = true): NotificationCompat.Builder {

        if (null == notificationManager) {
            notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }
        var newCID = channelId
        var newCNM = channelName

        // Sound is wanted only when the sound setting is on and GroupStatusManager reports not
        // opened; for example setting on and isOpened false selects the sound channel.
        val needSound = AppPreferences.getInstance().isSettingSound && !GroupStatusManager.getInstance().isOpened

        if (needSound) {
            newCID = soundChannelId
            newCNM = soundChannelName
        }

        val builder = NotificationCompat.Builder(context, newCID)


        // Before Lollipop the plain small icon is used and no accent color is set.
        val afterAndroidL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        if (config != null) {
            if (afterAndroidL) {
                builder.setSmallIcon(config!!.whiteSmallIcon)
                builder.color = context.resources.getColor(config!!.themeColor)
            } else {
                builder.setSmallIcon(config!!.smallIcon)
            }

            builder.setContentTitle(context.getString(config!!.appName))

        }
        builder.setAutoCancel(true)

        //是否需要和清需要铃声和震动
        if (sound) {
            applyRingerSettings(context, builder)
        }

        // The channel is registered after the builder is configured; the builder only carries the
        // channel ID, so this step is what makes that ID exist on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, groupId, groupName, newCID, newCNM, if (needSound)NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW)
        }
        return builder
    }

    /**
     * 不设置声音和震动，仅作为设置图标
     */
    fun createBasicNotificationBuilder(context: Context): NotificationCompat.Builder {
        var newCID = channelId
        var newCNM = channelName

        if (notificationManager == null) {
            notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }
        val needSound = AppPreferences.getInstance().isSettingSound && !GroupStatusManager.getInstance().isOpened
        if (needSound) {
            newCID = soundChannelId
            newCNM = soundChannelName
        }

        val builder = NotificationCompat.Builder(context, newCID)

        val afterAndroidL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        if (config != null) {
            if (afterAndroidL) {
                builder.setSmallIcon(config!!.whiteSmallIcon)
                builder.color = context.resources.getColor(config!!.themeColor)
            } else {
                builder.setSmallIcon(config!!.smallIcon)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, groupId, groupName, newCID, newCNM, if (needSound)NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW)
        }
        return builder
    }

    /**
     * Silently does nothing while notificationManager is still null, that is, before any builder
     * or channel method has run.
     */
    fun notify(id: Int, notification: Notification) {
        notificationManager?.notify(id, notification)
    }

    fun cancel(id: Int) {
        notificationManager?.cancel(id)
    }

    // 根据系统当前的铃声模式决定是否设置声音或震动
    private fun applyRingerSettings(context: Context, builder: NotificationCompat.Builder) {
        val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (audioManager.ringerMode) {
            //静音
            AudioManager.RINGER_MODE_SILENT -> {
            }
            //震动
            AudioManager.RINGER_MODE_VIBRATE -> {
                // In vibrate mode only the shake preference matters; the sound setting is ignored.
                val shake = AppPreferences.getInstance().isSettingShake
                if (shake) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE)
                }
            }
            //响铃
            AudioManager.RINGER_MODE_NORMAL -> {
                // Uses the same condition as needSound, so default sound is added only when the
                // sound channel was chosen.
                if (AppPreferences.getInstance().isSettingSound && !GroupStatusManager.getInstance().isOpened) {
                    builder.setDefaults(Notification.DEFAULT_SOUND)
                }
                if (AppPreferences.getInstance().isSettingShake) {
                    // Vibrates the device directly for 200 ms at build time, not through the
                    // notification's defaults.
                    ViewUtils2.vibrate(context, 200L)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Creating an existing group or channel again does not add a duplicate, and on Android an
     * existing channel keeps its importance, so a different importance here does not change a
     * channel that is already registered.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context, groupId: String, groupName: String, channelId: String, channelName: String, importance: Int) {
        if (notificationManager == null) {
            notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }
        val group = NotificationChannelGroup(groupId, groupName)
        notificationManager?.createNotificationChannelGroup(group)

        val channel = NotificationChannel(channelId, channelName, importance)
        channel.lightColor = Color.GREEN
        channel.group = groupId
        // Private visibility hides the notification's content on a secure lock screen.
        channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        notificationManager?.createNotificationChannel(channel)

    }
}
