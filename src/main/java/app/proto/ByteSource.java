/*
 * Declares one method for any type that can produce its contents as a byte array.
 */
package app.proto;

public interface ByteSource {

    public byte[] toBytes();
}
