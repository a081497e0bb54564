/*
 * Computes an HMAC-SHA1 tag over the UTF-8 bytes of a string, keyed with the UTF-8 bytes of
 * another string, and returns the raw 20 bytes with no hex or Base64 encoding.
 */
package app.proto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于HmacSha1算法的签名器
 */
public class HmacSha1Signer {
    private final static String ALGORITHM = "HmacSHA1"; // 加密算法

    private final static String CHARSET_NAME = "UTF-8"; // 字符集

    /**
     * 使用HmacSHA1加密一个字符串
     *
     * @param data 将要加密的字符串
     * @param key  用于加密的密钥。
     * @return 加密后的字节流
     */
    public static byte[] hmacSha1(String data, String key) throws Exception {
        byte[] kb = key.getBytes(CHARSET_NAME);
        SecretKeySpec key2 = new SecretKeySpec(kb, ALGORITHM);
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(key2);
        byte[] btpd = data.getBytes(CHARSET_NAME);
        return mac.doFinal(btpd);
    }
}
