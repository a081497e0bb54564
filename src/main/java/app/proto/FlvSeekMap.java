package app.proto;

/**
 * Supplies seek points for a stream with a constant bitrate. Has a duration of -1 and is
 * not seekable if the input length is unknown (-1).
 */
final class FlvSeekMap implements SeekMapSource.SeekMap {

    private static final int BITS_PER_BYTE = 8;

    private final long startOffset;
    private final long durationUs;
    private final int bitrate;

    public FlvSeekMap(long startOffset, int bitrate, long inputLength) {
        this.startOffset = startOffset;
        this.bitrate = bitrate;
        this.durationUs = inputLength != -1L ? getTimeUs(inputLength) : -1L;
    }

    @Override
    public boolean isSeekable() {
        return durationUs != -1L;
    }

    @Override
    public long getPosition(long timeUs) {
        return durationUs == -1L
                ? 0 : (startOffset + timeUs * bitrate / (BITS_PER_BYTE * 1000000));
    }

    @Override
    public long getTimeUs(long position) {
        return Math.max(0, position - startOffset) * 1000000L * BITS_PER_BYTE / bitrate;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

}
