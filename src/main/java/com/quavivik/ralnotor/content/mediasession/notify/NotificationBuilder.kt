/*
 * Builds the media-style notification for a media session. The title, text, icon and content
 * intent are read from the session's current metadata through a MediaControllerCompat. On Android
 * O and later, each build first makes sure the notification channel exists, creating it once if
 * missing. The same ACTION_STOP media-button intent serves as both the cancel button and the
 * delete intent, so dismissing the notification or pressing cancel sends stop to the session.
 */
package com.quavivik.ralnotor.content.mediasession.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.media.app.NotificationCompat
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.quavivik.ralnotor.content.R

import app.proto.DebugFlags

/**
 * The same id is used to create the channel and to post to it, so the two must stay identical.
 */
private const val CHANNEL_ID = "RalnoTor Channel Id"
private const val CHANNEL_NAME = "RalnoTor"

class NotificationBuilder(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Built once per instance and reused by every notification this builder produces.
     */
    private val mediaButtonIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    /**
     * The session must already have metadata set. Otherwise reading metadata.description fails
     * before anything is built.
     */
    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        if (shouldCreateChannel()) {
            createChannel()
        }
        val builder = NotificationCompat.MediaStyle()
                .setCancelButtonIntent(mediaButtonIntent)
                .setMediaSession(sessionToken)
                .setShowCancelButton(true)

        val controller = MediaControllerCompat(context, sessionToken)
        val description = controller.metadata.description
        var notificationBuilder = android.support.v4.app.NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(controller.sessionActivity)
                .setContentText(description.subtitle)
                .setContentTitle(description.title)
                .setDeleteIntent(mediaButtonIntent)
                .setLargeIcon(description.iconBitmap)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.cc_content_icon_notification)
                .setStyle(builder)
                .setVisibility(android.support.v4.app.NotificationCompat.VISIBILITY_PUBLIC)
        // On 5.0 and 5.1 with the legacy flag, only the style set in the builder chain above
        // applies. On every other path, the same MediaStyle is set again, so both paths end with
        // it attached.
        if (DebugFlags.isLegacyMediaStyle()
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)) {
            // the media style is already set on the builder above
        } else {
            notificationBuilder = notificationBuilder.setStyle(builder)
        }
        return notificationBuilder.build()
    }

    private fun shouldCreateChannel(): Boolean {
        // The SDK check comes first, so channelExists and createChannel only run where the channel
        // API exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelExists()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun channelExists(): Boolean {
        return notificationManager.getNotificationChannel(CHANNEL_ID) != null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        // IMPORTANCE_LOW posts without sound, which suits a playback notification updated on every
        // track change.
        val channel = NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
        channel.description = CHANNEL_NAME
        notificationManager.createNotificationChannel(channel)
    }
}
