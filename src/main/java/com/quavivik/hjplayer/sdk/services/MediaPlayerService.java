/*
 * Android service that holds a process-wide reference to the current IMediaPlayer. Static helpers
 * start and stop it through an explicit intent. Binding is not supported, because onBind returns
 * null.
 */
package com.quavivik.hjplayer.sdk.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    /**
     * Static, so it belongs to the process and not to a running service instance.
     */
    private static IMediaPlayer currentPlayer;

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void startMediaPlayerService(Context context) {
        Intent intent = createIntent(context);
        context.startService(intent);
    }

    public static void stopMediaPlayerService(Context context) {
        Intent intent = createIntent(context);
        context.stopService(intent);
    }

    // Stops and releases the previous player when a different one is set.
    public static void setCurrentPlayer(IMediaPlayer player) {
        // Setting the same player again does nothing. Passing null releases the current player and
        // leaves the field empty. Example: with player a current, setCurrentPlayer(b) stops a if
        // it is playing, releases a, then stores b.
        if (null != currentPlayer && currentPlayer != player) {
            if (currentPlayer.isPlaying()) {
                currentPlayer.stop();
            }

            currentPlayer.release();
            currentPlayer = null;
        }

        currentPlayer = player;
    }

    public static IMediaPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
