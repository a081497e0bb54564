// Stand-in for ExoPlayer r1's com.google.android.exoplayer.util.ParsableBitArray: big-endian bit reads over a byte array.
package com.google.android.exoplayer.util;

public final class ParsableBitArray {
    private final byte[] data;
    private int bitOffset;

    public ParsableBitArray(byte[] data) {
        this.data = data;
    }

    public void skipBits(int n) {
        bitOffset += n;
    }

    public int readBits(int n) {
        int value = 0;
        for (int i = 0; i < n; i++, bitOffset++) {
            int bit = (data[bitOffset / 8] >> (7 - bitOffset % 8)) & 1;
            value = (value << 1) | bit;
        }
        return value;
    }
}
