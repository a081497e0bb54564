/*
 * Encrypts text with AES/ECB/PKCS5Padding and Base64-encodes it without line wrapping; decrypt
 * reverses the steps. The key is derived again on each call and nothing is cached.
 */
package app.proto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers of the app's local stores.
 */
public class CryptoUtils {
    /** AES of the journal database's record contents, as Base64 text. */
    public static class AesCipher {
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        public static String encrypt(String data) {
            try {
                // A new Cipher is made per call because Cipher instances are stateful and not
                // thread-safe.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key());
                return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                // Any failure becomes an unchecked IllegalStateException that keeps the cause, so
                // callers see no checked exceptions.
                throw new IllegalStateException("cannot encrypt", e);
            }
        }

        public static String decrypt(String data) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key());
                // Expects NO_WRAP Base64 text such as encrypt produces.
                return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException("cannot decrypt", e);
            }
        }

        private static SecretKeySpec key() throws Exception {
            // The AES-128 key is the first 16 bytes of the SHA-256 digest of BiStorageKeys' class
            // name; renaming or moving that class changes the key, and text stored earlier can
            // then no longer be decrypted.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(BiStorageKeys.class.getName().getBytes(UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, key.length);
            return new SecretKeySpec(key, "AES");
        }
    }
}
