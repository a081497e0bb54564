/*
 * A ByteArrayOutputStream whose getBuffer returns the live backing array without copying it; only
 * its first size() bytes hold written data.
 */
package app.proto;

import java.io.ByteArrayOutputStream;

public class ByteBufferStream extends ByteArrayOutputStream {

    public ByteBufferStream() {

    }

    public ByteBufferStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }

}
