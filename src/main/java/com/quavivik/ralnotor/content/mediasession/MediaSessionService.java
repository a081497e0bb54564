/*
 * Runs a media browser service that owns one media session and keeps the session, audio focus,
 * foreground status and the playback notification in step with the player. Player state reaches it
 * through the dispatcher as onValueChanged and metadata as onMetadataChanged. Headset buttons and
 * transport controls reach it through MediaSessionCallback. Both paths lead to the handlePlay,
 * handlePause and handleStop helpers, which publish the session state. A controller on the same
 * session watches those changes and calls updateNotification. That method uses the shared
 * isForegroundStarted flag and the app's foreground status to post, cancel or remove the
 * notification. Every field is created in onCreate, so the other callbacks depend on it having run
 * first.
 */
package com.quavivik.ralnotor.content.mediasession;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.quavivik.ralnotor.content.mediasession.notify.MediaPlayBackState;
import com.quavivik.ralnotor.content.mediasession.notify.NotificationBuilder;
import com.quavivik.ralnotor.content.ui.content.ContentActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.FastClickChecker;
import app.proto.ForegroundChecker;
import app.proto.Logger;
import app.proto.MediaSessionDispatcher;
import app.proto.PlayerController2;
import app.proto.MetadataListener;
import app.proto.ValueListener;

/**
 * @ClassName MediaSessionService
 * @Description MediaSession 处理控制面板及耳机控制按钮
 */
public class MediaSessionService extends MediaBrowserServiceCompat implements MetadataListener, ValueListener {
    private static final String TAG = MediaSessionService.class.getSimpleName();
    /**
     * The two root ids handed out by onGetRoot; onLoadChildren answers the empty one with null and
     * the media one with an empty list.
     */
    private static final String MEDIA_ROOT_ID = "media_root_id";
    private static final String EMPTY_ROOT_ID = "empty_root_id";
    /**
     * One id is used for every notify, cancel and startForeground call, so they all act on the
     * same notification.
     */
    private static final int NOTIFICATION_ID = 45881;
    private ForegroundController foregroundController;
    private AudioFocusHandler audioFocusHandler;
    private NotificationBuilder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    private MediaSessionCompat mediaSession;
    private MediaControllerCompat mediaController;
    /**
     * Set only by enterForeground after startService succeeds and cleared by exitForeground; the
     * default branch of updateNotification does its teardown only while it is true.
     */
    private boolean isForegroundStarted;


    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, TAG);
        MediaSessionCallback mediaCallback = new MediaSessionCallback();
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting callbacks to a main-looper handler runs the transport controls and button events
        // on the main thread.
        mediaSession.setCallback(mediaCallback,handler);
        ComponentName name = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        // The MediaButtonReceiver component is enabled at runtime, without killing the app, so the
        // broadcast set on the next lines can reach it.
        getPackageManager().setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent mediaButHandleIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButHandleIntent.setComponent(name);
        // FLAG_CANCEL_CURRENT replaces any earlier broadcast intent that used the same request
        // code 0.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, mediaButHandleIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mediaSession.setMediaButtonReceiver(broadcast);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS|MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // This first state only lists the accepted actions and sets no playback state; real states
        // come later from buildPlaybackState.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .build();
        mediaSession.setPlaybackState(playbackState);
        Intent intent = new Intent(this, ContentActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        mediaSession.setSessionActivity(pendingIntent);
        // Browser clients can connect only once the token is published, so this has to run before
        // the session is used.
        setSessionToken(mediaSession.getSessionToken());
        mediaSession.setActive(true);
        this.foregroundController = new ForegroundController();
        this.audioFocusHandler = new AudioFocusHandler(this);
        this.notificationBuilder = new NotificationBuilder(this);
        this.notificationManager = NotificationManagerCompat.from(this);
        // If creating the controller throws RemoteException, mediaController stays null and no
        // callback is registered, so session changes stop driving the notification.
        MediaControllerCallback controllerCallback = null;
        try {
            mediaController = new MediaControllerCompat(this,mediaSession.getSessionToken());
            controllerCallback = new MediaControllerCallback();
            mediaController.registerCallback(controllerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Registers for state and metadata pushes from the dispatcher; onDestroy removes both
        // registrations.
        MediaSessionDispatcher.getInstance().addStateObserver(this);
        MediaSessionDispatcher.getInstance().addNotifier(this);
        Logger.d("MediaSession", "onCreate || sessionToken :: " + mediaSession.getSessionToken() );
        ForegroundChecker.getInstance().addForegroundListener(sessionListener);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // handleIntent acts only on ACTION_MEDIA_BUTTON intents that carry a key event and routes
        // them to onMediaButtonEvent; plain start intents, such as the one from enterForeground,
        // pass through unchanged.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // canAccessRoot returns true for every caller, so each client gets the media root.
        if (canAccessRoot(clientPackageName, clientUid)) {
            return new BrowserRoot(MEDIA_ROOT_ID, null);
        } else {
            // Empty Root indicates access to the root and browsing was denied.
            return new BrowserRoot(EMPTY_ROOT_ID, null);
        }

    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        Logger.d("MediaSession", "onLoadChildren || parentMediaId :: " + parentId );

        // Browsing not allowed
        if (TextUtils.equals(EMPTY_ROOT_ID, parentId)) {
            // A null result tells the browser that browsing is denied for the empty root.
            result.sendResult(null);
            return;
        }

        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<MediaBrowserCompat.MediaItem>();

        // Check if this is the root menu:
        if (MEDIA_ROOT_ID.equals(parentId)) {
            // the root currently offers no children
        }
        // Any parent id other than the empty root gets a list, and that list is always empty.
        result.sendResult(mediaItems);
    }

    private boolean canAccessRoot(String clientPackageName, int clientUid) {
        return true;
    }

    /**
     * While the app is in the foreground the notification is cancelled; when the app goes to the
     * background it is rebuilt from the controller's current state, if there is one.
     */
    private ForegroundChecker.DayChangeListener sessionListener = new ForegroundChecker.DayChangeListener() {

        @Override
        public void onBecameForeground() {
            // 将通知栏取消
            notificationManager.cancel(NOTIFICATION_ID);
        }

        @Override
        public void onBecameBackground() {
            // 刷新通知栏信息
            Logger.d("MediaSession", "onBecameBackground --> ");
            if (null != mediaController && null != mediaController.getPlaybackState()) {
                updateNotification(mediaController.getPlaybackState());
            }
        }
    };

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops the service when the user removes the app's task.
        stopSelf();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metaData) {
        try {
            if (mediaSession != null && metaData != null) {
                mediaSession.setMetadata(metaData);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueChanged(int state) {

        if (null != mediaSession) {
            switch (state) {
                case PlaybackStateCompat.STATE_STOPPED:
                    handleStop();
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    handlePause();
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    handlePlay();
                    break;
                case PlaybackStateCompat.STATE_ERROR:
                    handleStop();
                    break;
            }
            // This runs even when handlePlay was refused audio focus, so the session can still
            // report PLAYING.
            mediaSession.setPlaybackState(buildPlaybackState(state));
        } else {
            Logger.d("MediaSession", "mMediaSession is null");
        }
    }

    /**
     * Activates the session and enters the foreground only if audio focus is granted; if it is
     * refused, nothing happens here.
     */
    private void handlePlay() {
        boolean b = audioFocusHandler.requestFocus();  //获取焦点
        if (b) {
            if (mediaSession != null) {
                mediaSession.setActive(true);
                mediaSession.setPlaybackState(buildPlaybackState(PlaybackStateCompat.STATE_PLAYING));
            }
            foregroundController.enterForeground();
            Logger.d("MediaSession", "MySessionCallback onPlay" );
        }
    }

    private void handlePause() {
        if (mediaSession != null) {
            mediaSession.setPlaybackState(buildPlaybackState(PlaybackStateCompat.STATE_PAUSED));
            Logger.d("MediaSession", "MySessionCallback onPause" );
        }
    }

    /**
     * The steps run in this order: release focus, publish STOPPED, deactivate the session, leave
     * the foreground, drop the notification, then stop the service.
     */
    private void handleStop() {
        audioFocusHandler.abandonFocus();
        if (mediaSession != null) {
            mediaSession.setPlaybackState(buildPlaybackState(PlaybackStateCompat.STATE_STOPPED));
            mediaSession.setActive(false);
        }
        foregroundController.exitForeground();
        notificationManager.cancel(NOTIFICATION_ID);
        stopSelf();
        Logger.d("MediaSession", "MySessionCallback onStop" );
    }

    private PlaybackStateCompat buildPlaybackState(int state) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        builder.setActions(getActionsForState(state));
        // The position is always reported as 0 at speed 1.0, stamped with elapsedRealtime so
        // clients can work out the elapsed time.
        builder.setState(state, 0, 1.0f, SystemClock.elapsedRealtime());
        return builder.build();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("MediaSession", "MediaSessionService onDestroy --> ");
        if (null != mediaSession) {
            mediaSession.release();
        }
        // The foreground listener registered in onCreate is not removed here.
        MediaSessionDispatcher.getInstance().removeStateObserver(this);
        MediaSessionDispatcher.getInstance().removeNotifier(this);
    }

    /**
     * Rebuilds the notification whenever the session's metadata or playback state changes; on a
     * metadata change it reads the current state from the controller and skips the rebuild if
     * there is none.
     */
    class MediaControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            Logger.d("MediaSession", "onMetadataChanged --> " );
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            if (null != playbackState) {
                updateNotification(playbackState);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            Logger.d("MediaSession", "onPlaybackStateChanged --> " );
            updateNotification(state);
        }
    }

    /**
     * A notification is built only when metadata exists and the state is not NONE. For PLAYING or
     * BUFFERING in the background, it is posted and the service is promoted; in the foreground it
     * is cancelled. Any other state acts only while isForegroundStarted is true. Example: a pause
     * in the background with metadata leaves the foreground but reposts the notification, so it
     * stays visible.
     */
    private void updateNotification(PlaybackStateCompat playbackState) {
        int updatedState = playbackState.getState();
        Logger.d("MediaSession", "updateNotification --> " + "updatedState = " + updatedState);
        Notification notification = null;
        if (mediaController.getMetadata() != null && updatedState != PlaybackStateCompat.STATE_NONE) {
            notification = notificationBuilder.buildNotification(mediaSession.getSessionToken());
        }
        switch (updatedState) {
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_PLAYING:
                if (null != notification) {
                    // The notification is posted and the service promoted only while the app is in
                    // the background; in the foreground the notification is cancelled.
                    if (!ForegroundChecker.getInstance().isForeground()) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                        // startForegroundService puts the service in the started state, and
                        // Android then requires startForeground, which follows on the next line.
                        // Neither call sets isForegroundStarted.
                        ContextCompat.startForegroundService(
                                getApplicationContext(),
                                new Intent(getApplicationContext(), MediaSessionService.class));
                        startForeground(NOTIFICATION_ID, notification);
                    } else {
                        notificationManager.cancel(NOTIFICATION_ID);
                    }
                }
                break;
            default:
                // stopForeground(false) in exitForeground keeps the notification. It is then
                // either reposted or cancelled, or removed with stopForeground(true) when no
                // notification could be built.
                if (isForegroundStarted) {
                    foregroundController.exitForeground();
                    if (null != notification) {
                        if (!ForegroundChecker.getInstance().isForeground()) {
                            notificationManager.notify(NOTIFICATION_ID, notification);
                        } else {
                            notificationManager.cancel(NOTIFICATION_ID);
                        }
                    } else {
                        stopForeground(true);
                    }
                    // STATE_NONE also ends the service, but only on this branch where the flag was
                    // set.
                    if (updatedState == PlaybackStateCompat.STATE_NONE) {
                        stopSelf();
                    }
                }
                break;
        }
    }

    /**
     * enterForeground only starts the service, so it survives clients unbinding. If startService
     * throws, the flag stays false and a later play tries again.
     */
    class ForegroundController {
        private void enterForeground() {
            if (!isForegroundStarted) {
                try {
                    Intent intent = new Intent(getApplicationContext(), MediaSessionService.class);
                    startService(intent);
                    isForegroundStarted = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        private void exitForeground() {
            // Passing false leaves the notification on screen; callers cancel or repost it
            // themselves.
            stopForeground(false);
            isForegroundStarted = false;
        }
    }

    /**
     * Requests music-stream focus for playback and turns focus changes into PLAY or PAUSE requests
     * on the dispatcher. It holds the application context instead of the service.
     */
    final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

        private Context appContext;
        private final AudioManager audioManager;

        AudioFocusHandler(Context context) {
            appContext = context.getApplicationContext();
            audioManager =
                    (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }

        private boolean requestFocus() {
            return audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        private void abandonFocus() {
            audioManager.abandonAudioFocus(this);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PLAY);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // A permanent loss also releases focus, so the next play must request it
                    // again; a transient loss keeps the registration, so a later GAIN can resume
                    // playback.
                    audioManager.abandonAudioFocus(this);
                    MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PAUSE);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PAUSE);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                default:
            }
        }
    }

    /**
     * Chooses the actions advertised for each state. PLAYING adds SEEK_TO and drops PLAY; PAUSED
     * offers PLAY and STOP; STOPPED offers PLAY and PAUSE but not STOP. Any other state, such as
     * ERROR or BUFFERING, gets the full set, including PLAY_PAUSE.
     */
    private long getActionsForState(int playBackState) {
        switch (playBackState) {
            case PlaybackStateCompat.STATE_STOPPED:
                return PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE;
            case PlaybackStateCompat.STATE_PAUSED:
                return PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_STOP;
            case PlaybackStateCompat.STATE_PLAYING:
                return PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP;
        }
        return PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_STOP;
    }

    /**
     * Maps the session's transport controls onto the shared play, pause and stop handlers.
     */
    class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPause() {
            super.onPause();
            handlePause();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            handlePlay();
        }

        @Override
        public void onStop() {
            super.onStop();
            handleStop();
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            Logger.d("MediaSession", "MySessionCallback onMediaButtonEvent --> " );
            // With no player proxy, the service leaves the foreground, stops itself and returns
            // false, so the event is not treated as handled.
            if (PlayerController2.getInstance().getProxy() == null) {
                foregroundController.exitForeground();
                stopSelf();
                return false;
            }
            if (mediaButtonEvent != null && Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                Bundle extra = mediaButtonEvent.getExtras();
                // An intent without a key event is consumed and otherwise ignored.
                if (extra == null || extra.get(Intent.EXTRA_KEY_EVENT) == null) {
                    return true;
                }
                if (extra.get(Intent.EXTRA_KEY_EVENT) instanceof KeyEvent) {
                    KeyEvent keyEvent = (KeyEvent) extra.get(Intent.EXTRA_KEY_EVENT);
                    // Only the key-up half of a press is acted on, so each press of a button
                    // triggers once.
                    if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    Logger.d("MediaSession", "MySessionCallback onMediaButtonEvent :: " + extra.get(Intent.EXTRA_KEY_EVENT));
                    int keyCode = keyEvent.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            // Presses that come too close together return false without toggling;
                            // otherwise the proxy's isPlaying value picks PAUSE or PLAY.
                            if (FastClickChecker.isFastClick()) {
                                return false;
                            }

                            if (PlayerController2.getInstance().getProxy().isPlaying()) {
                                MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PAUSE);
                            } else {
                                MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PLAY);
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_NEXT);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PREVIOUS);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            MediaSessionDispatcher.getInstance().updatePlaybackState(MediaPlayBackState.MEDIA_PLAY_BACK_STATE_PLAY);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            break;
                    }
                }
            }
            // Returning true reports the button event as handled, including the key codes that
            // take no action.
            return true;
        }
    }
}
