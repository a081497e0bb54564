/*
 * Checks data against an expected MD5 hex string. Streams, files, strings and byte arrays each
 * have an entry point. Files are opened and passed to verify, and strings are turned into bytes
 * and passed to verifyBytes. Both hashing paths compare the lowercased expected value with the
 * lowercased hex of the digest, and they return false for missing input or any caught exception.
 * Hex formatting is left to subclasses; create returns DefaultMd5Verifier, which uses
 * CryptoHelper.bytesToHex.
 */
package app.proto;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5校验器
 */
public abstract class Md5Verifier extends HashVerifier {

    /**
     * Read chunk size in bytes; a 2500-byte stream is hashed in reads of 1024, 1024 and 452.
     */
    private static final int BUFFER_SIZE = 1024;

    public static Md5Verifier create() {
        return new DefaultMd5Verifier();
    }

    @Override
    public boolean verify(String md5, InputStream input) {
        // An empty expected value or a null stream fails at once, and in that case the stream is
        // not closed here.
        if (TextUtils.isEmpty(md5) || (null == input)) {
            return false;
        }
        byte[] buf = new byte[BUFFER_SIZE];

        int hasReadSize;

        try {
            MessageDigest shaDigest = newDigest();
            while ((hasReadSize = input.read(buf)) != -1) {
                shaDigest.update(buf, 0, hasReadSize);
            }
            byte[] hashBytes = shaDigest.digest();
            // The comparison ignores case, so an uppercase expected hash still matches.
            return md5.toLowerCase().equals(toHexString(hashBytes).toLowerCase());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on success and on failure, so callers must not
            // reuse it afterwards.
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean verifyFile(String md5, File file) {
        if (TextUtils.isEmpty(md5) || (null == file)) {
            return false;
        }
        try {
            // The stream opened here is closed by verify's finally block.
            return verify(md5, new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean verifyString(String md5, String text) {
        // Empty text is rejected rather than hashed.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(text)) {
            return false;
        }
        // getBytes uses the platform default charset, so the expected hash must be of the text in
        // that encoding.
        return verifyBytes(md5, text.getBytes());
    }

    @Override
    public boolean verifyBytes(String md5, byte[] bytes) {
        // A non-null empty array is still hashed, unlike an empty string in verifyString.
        if (TextUtils.isEmpty(md5) || (null == bytes)) {
            return false;
        }
        try {
            MessageDigest shaDigest = newDigest();
            shaDigest.update(bytes);
            byte[] hashBytes = shaDigest.digest();
            return md5.toLowerCase().equals(toHexString(hashBytes).toLowerCase());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return false;
    }

    private MessageDigest newDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5");
    }

    @Override
    protected abstract String toHexString(byte[] b);

    /**
     * Default implementation returned by create; its constructor is private, so instances are made
     * from code inside Md5Verifier.
     */
    static class DefaultMd5Verifier extends Md5Verifier {

        private DefaultMd5Verifier() {

        }

        @Override
        protected String toHexString(byte[] b) {
            return CryptoHelper.bytesToHex(b);
        }
    }
}
