// Stand-in for ExoPlayer r1's com.google.android.exoplayer.util.ParsableByteArray: big-endian reads over a byte array.
package com.google.android.exoplayer.util;

public final class ParsableByteArray {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray(int length) {
        data = new byte[length];
        limit = length;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int bytes) {
        position += bytes;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /**
     * Returns an int here, so values from 2^31 up come out negative; ExoPlayer's version returns a
     * long.
     */
    public int readUnsignedInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readLong() {
        return ((long) readUnsignedInt() << 32) | (readUnsignedInt() & 0xFFFFFFFFL);
    }
}
