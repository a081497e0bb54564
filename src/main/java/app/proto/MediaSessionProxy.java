package app.proto;

import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.content.mediasession.MediaSessionService;

/**
 * Keeps the content media session in step with the live voice: while a content plays the live
 * voice is muted (ChatStateService.isVoiceMuted) and the content's MediaSessionService runs, taking
 * the media buttons and the playback notification; it stops itself on the stopped state.
 */
public class MediaSessionProxy {
    private static final MediaSessionProxy INSTANCE = new MediaSessionProxy();

    public static MediaSessionProxy getInstance() {
        return INSTANCE;
    }

    public void refreshMediaSession() {
        Context context = AppConfig5.getInstance().getContext();
        if (context == null || !ChatStateService.getInstance().isVoiceMuted()) {
            return;
        }
        try {
            context.startService(new Intent(context, MediaSessionService.class));
        } catch (Exception e) {
            Logger.e("MediaSession", "refreshMediaSession: " + e.getMessage());
        }
    }
}
