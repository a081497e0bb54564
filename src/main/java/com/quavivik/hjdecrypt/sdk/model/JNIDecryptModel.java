/*
 * Mutable holder with public fields that HJDecrypt passes to its native calls and returns to
 * callers. It has no logic of its own.
 */
package com.quavivik.hjdecrypt.sdk.model;

public class JNIDecryptModel {
    public String priKey;
    public String pubKey;
    public String path;
    public String data;
    public String encrypt;
    public String key;
    public long systemTime;
    public long period;
    public boolean isEncrypt;

    public String dataVerion = null;

    public byte[] byteMing;

    public int errorCode;

    public JNIDecryptModel() {

    }

    /**
     * Sets only errorCode; every other field keeps its default value of null, zero or false.
     */
    public JNIDecryptModel(int errorCode) {
        this.errorCode = errorCode;
    }
}
