/*
 * Caller-supplied operations that CoursewareDecryptor relies on: the key for slice requests, a
 * fresh user sign after a -987 response, and per-slice decryption, where null or empty data in the
 * returned model counts as failure.
 */
package app.proto;

import com.quavivik.ocs.decrypt.model.OCSDecryptModel;

public interface SliceDecryptCallback {
    /**
     * 切片解密
     * @return 解密之后的数据
     */
    public OCSDecryptModel decryptSlice(String userId, long cwareID, String key, String cipherKey, boolean isEncrypt, long period, String data);

    /**
     * 刷新userSign
     * @return userSign
     */
    public String refreshUserSign(String userId, String tenantID, long cwareID);

    /**
     * 获取拉取切片时使用的key
     */
    public String getUserSign(String userId, long cwareID);

    /**
     * 检测切片是否可用
     */
    public int checkSliceStatus(String userId, long cwareID, String key, String cipherKey, boolean isEncrypt, long period, String data);
}
