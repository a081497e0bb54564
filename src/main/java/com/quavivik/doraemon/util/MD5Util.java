package com.quavivik.doraemon.util;

import app.proto.CryptoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a downloaded package, to check it against the hash the update answer gives. */
public class MD5Util {

    /** The file's MD5 as 32 lower-case hex digits. */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return CryptoHelper.bytesToHex(digest.digest());
    }
}
