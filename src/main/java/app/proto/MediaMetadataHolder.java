/*
 * Holds one shared MediaMetadataCompat that callers fill in field by field. Each setter starts a
 * new builder when nothing is held, or copies the current metadata into a builder, so earlier
 * fields survive while the named key is set or replaced. Each setter builds a fresh object, so a
 * reference taken earlier from getMetadata does not change. clear drops everything, and the next
 * setter starts from an empty builder.
 */
package app.proto;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

public class MediaMetadataHolder {
    private static MediaMetadataHolder instance;
    private MediaMetadataCompat metadata;

    /**
     * Double-checked lazy creation of the holder that all callers share.
     */
    public static MediaMetadataHolder getInstance() {
        if (instance == null) {
            synchronized (MediaMetadataHolder.class) {
                if (instance == null) {
                    instance = new MediaMetadataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Example: setTitle("A") then setArtist("B") gives metadata with both keys; a second
     * setTitle("C") keeps the artist and replaces the title.
     */
    public void setTitle(String title) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
            metadata = builder.build();
        } else {
            // The copying builder carries over every existing entry, and putString overwrites only
            // this key.
            metadata = new MediaMetadataCompat.Builder(metadata).putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).build();
        }
    }

    public void setMediaId(String mediaId) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);
            metadata = builder.build();
        } else {
            metadata = new MediaMetadataCompat.Builder(metadata).putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId).build();
        }
    }

    public void setArtist(String artist) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist);
            metadata = builder.build();
        } else {
            metadata = new MediaMetadataCompat.Builder(metadata).putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist).build();
        }
    }

    /**
     * Stored as a long under METADATA_KEY_DURATION, in whatever unit the caller passes.
     */
    public void setDuration(long duration) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
            metadata = builder.build();
        } else {
            metadata = new MediaMetadataCompat.Builder(metadata).putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration).build();
        }
    }

    public void setAlbum(String album) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album);
            metadata = builder.build();
        } else {
            metadata = new MediaMetadataCompat.Builder(metadata).putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album).build();
        }
    }

    public void setAlbumArt(Bitmap bmp) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bmp);
            metadata = builder.build();
        } else {
            metadata = new MediaMetadataCompat.Builder(metadata).putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bmp).build();
        }
    }

    public void setDisplayIcon(Bitmap bmp) {
        if (metadata == null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bmp);
            metadata = builder.build();
        } else {
            metadata = new MediaMetadataCompat.Builder(metadata).putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bmp).build();
        }
    }

    /**
     * Discards all fields; getMetadata returns null until a setter runs again.
     */
    public void clear() {
        this.metadata = null;
    }

    /**
     * Returns null before any setter runs or after clear.
     */
    public MediaMetadataCompat getMetadata() {
        return metadata;
    }
}
