// Stand-in for ExoPlayer r1's com.google.android.exoplayer.extractor.flv.TagPayloadReader (package-private in r1, public here):
// reads one FLV tag's header and payload. The output is the app's own TrackOutput copy, held as an Object.
package com.google.android.exoplayer.extractor.flv;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.util.ParsableByteArray;

public abstract class TagPayloadReader {
    protected final Object output;
    private long durationUs;

    protected TagPayloadReader(Object output) {
        this.output = output;
    }

    /** The stream duration a reader found in the tags (ScriptTagPayloadReader: onMetaData's "duration"). */
    public final void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public abstract void seek();

    public abstract boolean parseHeader(ParsableByteArray data) throws ParserException;

    public abstract void parsePayload(ParsableByteArray data, long timeUs) throws ParserException;

    public final void consume(ParsableByteArray data, long timeUs) throws ParserException {
        if (parseHeader(data)) {
            parsePayload(data, timeUs);
        }
    }
}
