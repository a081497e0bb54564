package app.proto;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

/**
 * The cover of the content playing, kept for the media session: its metadata carries it as the
 * art of the playback notification.
 */
public class CoverCache {
    private static final CoverCache INSTANCE = new CoverCache();

    private Bitmap bitmap;

    public static CoverCache getInstance() {
        return INSTANCE;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MediaMetadataCompat buildMetadata() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        if (bitmap != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
        }
        return builder.build();
    }
}
