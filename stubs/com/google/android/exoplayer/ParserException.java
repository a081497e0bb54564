// Stand-in for ExoPlayer r1's com.google.android.exoplayer.ParserException: media data that cannot be parsed.
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException() {
    }

    public ParserException(String message) {
        super(message);
    }
}
