package app.proto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reversible cipher of values the app keeps on the device (the saved password, values the
 * login page stores). Digests are in CryptoHelper.
 */
public final class CipherHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CipherHelper() {
    }

    /** Reversible AES cipher for values kept on the device; the result is Base64 text. */
    public static final class Crypto {

        private static final SecretKeySpec KEY = new SecretKeySpec(
                md5Bytes("com.quavivik.account.local"), "AES");

        private Crypto() {
        }

        public static String encrypt(String plain) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, KEY);
                return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** The plain text, or "" when the value was not made by encrypt. */
        public static String decrypt(String encrypted) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, KEY);
                return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), UTF8);
            } catch (Exception e) {
                return "";
            }
        }

        private static byte[] md5Bytes(String text) {
            try {
                return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
