/*
 * Abstract callback registered through RawSocket.setReceiver. Its onReceive method takes a byte
 * array.
 */
package com.ralnotor.cross;

public abstract class RawSocketReceiver {
    public abstract void onReceive(byte[] bArr);
}
