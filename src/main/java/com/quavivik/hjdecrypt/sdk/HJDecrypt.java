/*
 * Java side of a native library, which the static block loads when the class is initialized.
 * getInstance creates one instance lazily and then returns it. Both public methods pass a
 * JNIDecryptModel to a native call and return that same object.
 */
package com.quavivik.hjdecrypt.sdk;

import com.quavivik.hjdecrypt.sdk.model.JNIDecryptModel;

public class HJDecrypt {

    private static HJDecrypt mHJDecrypt;

    static {
        System.loadLibrary("ocsdecrypt");
    }

    public static HJDecrypt getInstance() {
        if (null == mHJDecrypt) {
            mHJDecrypt = new HJDecrypt();
        }

        return mHJDecrypt;
    }

    public JNIDecryptModel generatePubKey(JNIDecryptModel encryptModel) {
        // The int returned by the native call is not kept, and the caller gets back the model it
        // passed in.
        HJDCGenerateKey(encryptModel);

        return encryptModel;
    }

    public JNIDecryptModel doDecrypt(JNIDecryptModel decryptModel) {
        HJDCDoDecrypt(decryptModel);

        return decryptModel;
    }

    private static native void test(JNIDecryptModel encrypt);

    private static native int HJDCGenerateKey(JNIDecryptModel encrypt);

    private static native int HJDCDoDecrypt(JNIDecryptModel encrypt);
}
