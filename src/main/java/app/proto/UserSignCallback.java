package app.proto;

/**
 * Gives the courseware decrypter the user's signature for a courseware, and a new one when the
 * server refuses the old.
 */
public interface UserSignCallback {

    String getUserSign(String userId, String tenantId, long coursewareId);

    String refreshUserSign(String userId, String oldPubKey, long coursewareId);
}
