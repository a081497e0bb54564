/*
 * Declares buddy persistence operations. Reads return buddy lists, contact lists, group info and
 * id sets. Writes save single or bulk buddy and group records, delete by user, group or id, and
 * update nickname and remark fields. No behaviour is fixed here; each implementation decides how
 * records are stored.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.BuddyGroupInfo;
import com.quavivik.ralnotor.model.business.BuddyListInfo;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;

import java.util.List;
import java.util.Set;

public interface BuddyDao {
    List<BuddyVo> findByGroup(int groupId);

    /**
     * Deprecated, so compilers warn any caller; findByGroup takes the same group id without the
     * name filter.
     */
    @Deprecated
    List<BuddyVo> findByGroupAndName(int groupId, String name);

    List<ContactVo> getContacts();

    List<BuddyGroupInfo> getGroups();

    Set<Integer> getGroupIds();

    Set<Integer> getUserIds();

    boolean isFriend(int userId);

    int countByGroup(int groupId);

    void clearAll();

    void purge();

    void saveBuddy(BuddyListInfo buddyListInfo);

    /**
     * Both bulk save methods take a Set<Integer> alongside the list; its role is left to the
     * implementation.
     */
    void saveBuddyList(List<BuddyListInfo> buddyList, Set<Integer> set);

    void saveGroups(List<BuddyGroupInfo> groupList, Set<Integer> set);

    void deleteByUsers(List<String> simpleUserVoList);

    void deleteGroup(int groupId);

    void removeById(int id);

    void updateNickname(int userId, String nickname);

    void updateRemark(int userId, int groupId, String remark);
}
