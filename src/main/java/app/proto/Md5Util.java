/*
 * Returns the MD5 of a string's bytes in the platform default charset as 32 lowercase hex
 * characters, or null for null input.
 */
package app.proto;

import java.security.MessageDigest;

public class Md5Util {

  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  public static String md5(String source) {
    if (source == null) return null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(source.getBytes());
      return new String(bytesToHex(digest.digest()));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  protected static char[] bytesToHex(byte[] b) {
    int totalLen = b.length;
    char[] chars = new char[totalLen << 1];
    int idx = 0;
    for (int i = 0; i < totalLen; i++) {
      // Masking with 0xF0 before the unsigned shift drops the sign extension, so the byte 0xAB
      // (-85) becomes 'a' and then 'b'.
      chars[idx++] = HEX_DIGITS[(b[i] & 0xF0) >>> 4];
      chars[idx++] = HEX_DIGITS[b[i] & 0x0F];
    }
    return chars;
  }
}
