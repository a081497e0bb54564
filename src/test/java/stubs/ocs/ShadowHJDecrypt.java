package stubs.ocs;

import com.quavivik.hjdecrypt.sdk.HJDecrypt;
import com.quavivik.hjdecrypt.sdk.model.JNIDecryptModel;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the courseware decrypt library ("ocsdecrypt") behind HJDecrypt, which is not in the
 * tree: the library is not loaded, a key request gives the model a fresh RSA key pair (the public
 * key the player sends as "key"), and a decrypt request fails with -989 (no key): encrypted
 * coursewares stay unplayable here, only ones the server sends unencrypted play.
 */
@Implements(value = HJDecrypt.class, isInAndroidSdk = false)
public class ShadowHJDecrypt {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int HJDCGenerateKey(JNIDecryptModel model) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            model.pubKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
            model.priKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
            model.errorCode = 0;
        } catch (java.security.GeneralSecurityException e) {
            model.errorCode = -1;
        }
        return model.errorCode;
    }

    @Implementation
    protected static int HJDCDoDecrypt(JNIDecryptModel model) {
        model.byteMing = null;
        model.errorCode = -989;
        return model.errorCode;
    }
}
