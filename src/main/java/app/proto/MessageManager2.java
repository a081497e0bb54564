/*
 * Contract for group messaging: record-card text, sending, saving, syncing, loading and deleting
 * messages, file upload and download, unread counts, and handling of incoming packets. Results
 * that arrive later come through ResultCallback instead of return values.
 */
package app.proto;

import android.util.Pair;

import com.quavivik.ralnotor.business.logic.object.MessageSlipInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.DownloadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.UploadInfo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecordCardVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.List;

/**
 * 消息管理器<br>
 */
public interface MessageManager2 {
    String buildRecordCardText(RecordCardVo recordCardVo);
    void updateUnreadCount(final int groupId, final int type, final int count);
    void uploadFile(final ResultCallback<UploadInfo> callBack);
    void saveMessageList(final List<MessageVo> messageList);
    void downloadFile(final String url, final ResultCallback<DownloadInfo> callBack);
    MessageSlipInfo getSlipInfo(MessageVo messageVo);
    void findMessage(int id);
    /**
     * The callback receives a pair of the loaded messages and a Boolean, not the list alone.
     */
    void loadHistoryMessageList(final int groupId, final int pageSize, final long earliestID, final int feldNo, final long latestID, final int state, final ResultCallback<Pair<List<MessageVo>, Boolean>> callBack);
    void sendMessage(final MessageVo messageVo, final boolean isReadAd, final ResultCallback<MessageVo> callBack);
    void syncOfflineMessageList(final List<MessageVo> messageList, final ResultCallback<List<MessageVo>> callBack);
    void clearAllMessage();
    void getUploadInfo(final ResultCallback<UploadInfo> callBack1);
    void getDownloadInfo(final String objectContent, final ResultCallback<DownloadInfo> callBack);
    void syncHistoryMessageList(final boolean isReadAd, List<MessageVo> messageList, final ResultCallback<List<MessageVo>> callBack);
    /**
     * onPacketReceive is overloaded: this one takes buddy notifications, the other takes a layer
     * id with group detail packets.
     */
    void onPacketReceive(PacketBase.BuddyNotify buddyNotify);
    /**
     * Takes a group, a state, an id range from earliestID to latestID, a count, and two flags
     * named isLocal and isNotify.
     */
    void deleteMessage(final int groupId, final int state, final long earliestID, final long latestID, final int count, final boolean isLocal, final boolean isNotify);

    void onPacketReceive(long layerID, PacketTGroup.GroupDetail5 groupDetail);
}
