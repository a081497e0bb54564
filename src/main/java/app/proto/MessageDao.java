package app.proto;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecallInfo;

import java.util.List;
import java.util.Map;

/**
 * Declares message storage operations. Most queries take an int type and a message or room id,
 * then narrow the match with a sequence number, status or timestamp. Bulk methods accept lists of
 * MessageVo. Read and send states use the MessageVo.READSTATUS and MessageVo.SENDSTATUS enums
 * rather than raw ints. Several queries return maps keyed by Integer, Long or String.
 */
public interface MessageDao {

    void clearAll();

    void reset();

    boolean deleteAll(List<MessageVo> messages);

    void updateAll(List<MessageVo> messages);

    List<MessageVo> saveAll(List<MessageVo> messages);

    /**
     * Applies one READSTATUS to every message in the list.
     */
    void updateReadStatusAll(List<MessageVo> messages, MessageVo.READSTATUS status);

    boolean deleteByRoom(int roomId);

    boolean deleteByKey(int type, int roomId, long timestamp);

    /**
     * Five fields name the message to replace and vo is the replacement; the boolean reports the
     * outcome.
     */
    boolean replaceMessage(int type, int msgId, long roomId, long msgSeq, int status, MessageVo vo);

    boolean exists(MessageVo vo);

    void clearRoom(int roomId);

    /**
     * Counts within one type and room, filtered by sequence number and status; the result is a
     * long.
     */
    long countSince(int type, int roomId, long msgSeq, int status);

    MessageVo save(MessageVo vo);

    List<MessageVo> saveList(List<MessageVo> messages);

    boolean update(MessageVo vo);

    void setReadStatus(MessageVo vo, MessageVo.READSTATUS status);

    void updateReadStatus(int type, int key, long contentId, MessageVo.READSTATUS status);

    /**
     * Takes the status first and an int msgId, unlike most methods here, which start with type.
     */
    void updateSendStatus(MessageVo.SENDSTATUS status, int msgId);

    List<MessageVo> findByRoom(int roomId);

    /**
     * findMinSeq and findMaxSeq both return long sequence values, but take different parameters.
     */
    long findMinSeq(int type, int key, long roomId, int status);

    int countMessages(int type, int key, long contentId);

    long findLatestId(int type, int key, long contentId, int status);

    int deleteByServerMsgId(int type, int msgId, long msgSeq, long roomId);

    long findMaxSeq(int type, int key, long msgId);

    MessageVo findByKey(int type, int msgId, long msgSeq, long key, int status);

    MessageVo getByKey(int type, int msgId, long msgSeq);

    /**
     * Returns a map keyed by Integer, so each id in the list maps to at most one MessageVo.
     */
    Map<Integer, MessageVo> mapByIds(int type, int key, List<Integer> ids);

    Map<Long, Integer> getCountMap(int type, int key, long timestamp);

    /**
     * Keys of the returned map are Strings, while the inputs are Long ids.
     */
    Map<String, Long> mapKeys(List<Long> userIds, int msgId, int unread);

    Map<String, Long> mapRoomIds(List<Integer> roomIds);

    List<String> findContents(int type, int msgId, long msgSeq, int status);

    List<MessageVo> queryRange(int type, int key, long msgSeq, int status, long channelId, int limit);

    /**
     * Takes both a page size and a page number.
     */
    List<MessageVo> queryPage(int type, int msgId, int status, long key, int pageSize, long contentId, int page);

    List<MessageVo> queryRangeByTime(int type, int msgId, int status, long contentId, long key);

    MessageVo findNext(int type, int msgId, long msgSeq, int status, long roomId);

    boolean existsAll(int type, int msgId, List<Long> keys);

    List<MessageVo> queryBefore(int type, int msgId, int status, long channelId);

    boolean hasMessages(int type, int msgId);


    /**
     * Takes and returns ConversationVo lists rather than MessageVo.
     */
    List<ConversationVo> queryByConversations(List<ConversationVo> conversations);

    boolean updateStatus(long msgId, int status, int type, long channelId, int contentId);

    MessageVo findById(long id);

    /**
     * isSystem is an int, not a boolean.
     */
    boolean updateContent(int status, long msgId, long key, int roomId, String text, int isSystem);

    void updateRoom(int type, int msgId, long key, int roomId);

    /**
     * Takes RecallInfo entries rather than MessageVo.
     */
    void markRecalled(List<RecallInfo> messages);

    /**
     * The flag chooses between pinning and unpinning.
     */
    void setPinned(MessageVo msg, boolean isPinned);
}
