package app.proto;

/**
 * A member's nickname inside a group (the group card).
 */
public interface GroupNickService {

    String getGroupNickName(long groupId, long userId);
}
