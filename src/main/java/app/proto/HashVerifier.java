/*
 * Subclasses supply the digest and how each content form (stream, file, string, bytes) is read and
 * compared with the expected hash.
 */
package app.proto;

import java.io.File;
import java.io.InputStream;

/**
 * Checks content against an expected hex digest.
 */
public abstract class HashVerifier {

    public abstract boolean verify(String hash, InputStream input);

    public abstract boolean verifyFile(String hash, File file);

    public abstract boolean verifyString(String hash, String text);

    public abstract boolean verifyBytes(String hash, byte[] bytes);

    protected abstract String toHexString(byte[] b);
}
