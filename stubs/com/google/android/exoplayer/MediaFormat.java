// Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaFormat: a track's format (its MIME type).
package com.google.android.exoplayer;

public class MediaFormat {
    public final String mimeType;

    public MediaFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
