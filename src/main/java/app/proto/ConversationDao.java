/*
 * Declares conversation storage operations. Most lookups, removals and unread updates identify a
 * conversation by the triple of type, long contentId and a deleted flag. Bulk methods take and
 * return lists of ConversationModel, and id queries return Long values as a set, list or map.
 */
package app.proto;

import com.quavivik.ralnotor.model.ConversationModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConversationDao {

    void clear();

    /**
     * Uses the same type, contentId and deleted triple as find, remove and updateUnread.
     */
    int countUnread(int type, long contentId, int deleted);

    /**
     * The varargs parameter lets callers pass any number of type strings, including none.
     */
    List<Long> findIds(String... types);

    ConversationModel save(ConversationModel conversation);

    List<ConversationModel> saveAll(List<ConversationModel> conversationList);

    List<ConversationModel> insertAll(List<ConversationModel> conversationList);

    Set<Long> getIds();

    boolean remove(int type, long contentId, int deleted);

    ConversationModel find(int type, long contentId, int deleted);

    List<ConversationModel> findAll();

    List<ConversationModel> findPage(int offset, int limit);

    void updateStatus(List<ConversationModel> list, int groupFlag);

    void updateUnread(int type, long contentId, int deleted, int unreadCount);

    /**
     * contentId is an int here and in isPinned, not the long used by find, remove and
     * updateUnread.
     */
    void updateFlags(int type, int contentId, int flags, int flag);

    boolean isPinned(int type, int contentId);

    boolean exists(ConversationModel conversation);

    /**
     * Keys are Long ids, matching the Set<Long> returned by getIds.
     */
    Map<Long, ConversationModel> mapById();

    boolean deleteByIds(int type, int subType, List<Long> list);

    List<ConversationModel> findByIds(String... types);

}
