/*
 * Contract for a store of user groups keyed by long id: add, look up, count members, remove one,
 * or clear all.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.UserGroupVo;

public interface UserGroupStore3 {
    void addGroup(UserGroupVo userGroupVo);

    void clear();

    UserGroupVo getUserGroup(long groupId);

    int getMemberCount(long groupId);

    void removeGroup(long groupId);
}
