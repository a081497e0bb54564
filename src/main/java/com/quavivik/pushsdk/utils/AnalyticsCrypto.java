/*
 * Derives a 128-bit AES key from a seed string and uses it to encrypt text to a hex string or
 * decrypt such a string back to text. Both public methods build the key the same way from the same
 * seed. Decryption works only if the seeded generator gives the same key bytes for a given seed as
 * it did during encryption.
 */
package com.quavivik.pushsdk.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AnalyticsCrypto {


    /**
     * Returns the ciphertext as hex from StringUtils.toHex, which decrypt must read back with
     * StringUtils.toByte; seed and text use the platform default charset.
     */
    public static String encrypt(String seed, String clear) throws Exception {
        byte[] raw = getRawKey(seed.getBytes());
        byte[] encrypted = encrypt(raw, clear.getBytes());
        return StringUtils.toHex(encrypted);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] raw = getRawKey(seed.getBytes());
        byte[] decrypted = decrypt(raw, StringUtils.toByte(encrypted));
        return new String(decrypted);
    }

    /**
     * Seeding before init makes the key depend on the seed, so a fixed seed should give the same
     * key on each call.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

}
