/*
 * Keeps the locally stored study accounts, their conversations and their newest messages in step
 * with the server, and applies pushed notices about new messages and disturb settings. A list
 * fetch runs on a background task and applies the JSON list in a fixed order: store the study
 * records, update or prune the study conversations, pull the newest message for each account that
 * has a conversation, and, when incremental, save recent-list entries. Message pulls go through
 * fetchStudyMessages. Its JSON payload is parsed into StudyMessage objects and mapped to MessageVo
 * objects, then loadAndStoreMessages stores one of them, advances the conversation's last local
 * index and refreshes the UI. Shared state lives in the setting database, the conversation manager
 * and the refresh manager; the class itself holds only the singleton.
 */
package app.proto;

import android.text.TextUtils;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase.OfficialAccountExtendableInfo;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase.OfficialAccountNameInfo;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase.OfficialAccountStringInfo;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase.OfficialAccountUintHolder;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase.OfficialAccountUintValue;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.logic.object.RecentListItemVo;
import com.quavivik.ralnotor.business.logic.object.StudyItemInfo;
import com.quavivik.ralnotor.business.logic.object.StudyMessage;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.PacketBase.PublicAccountRequest;
import com.quavivik.pb.PacketBase.Packet;
import com.quavivik.pb.publicaccount.PacketPublicAccount;
import com.quavivik.pb.publicaccount.PacketPublicAccount.DisturbSetting;
import com.quavivik.pb.publicaccount.PacketPublicAccount.MsgContent;
import com.quavivik.pb.publicaccount.PacketPublicAccount.MsgHead;
import com.quavivik.pb.publicaccount.PacketPublicAccount.MsgInfo2;
import com.quavivik.pb.publicaccount.PacketPublicAccount.MsgRequest;
import com.quavivik.pb.publicaccount.PacketPublicAccount.MsgStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficialAccountServiceImpl implements OfficialAccountService2 {
    private final String tag = OfficialAccountServiceImpl.class.getSimpleName();
    /**
     * Single shared instance, created lazily by getInstance; the private constructor leaves
     * getInstance as the only way to obtain one.
     */
    private static OfficialAccountService2 instance;
    /**
     * Empty array used only as the monitor that guards the first creation of instance.
     */
    private static byte[] lock = new byte[0];

    private OfficialAccountServiceImpl() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once instance exists, and the inner
     * check stops two callers racing on first use from each building an object.
     */
    public static OfficialAccountService2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OfficialAccountServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the account list for the current uid through sendAccountA and applies it off the
     * response thread. The callback is reached only through saveRecentListItems, so it fires only
     * for an incremental fetch that returns a non-empty list.
     */
    @Override
    public void fetchOfficialAccountList(final boolean incremental, final Set<Integer> studyIds,
            final ResultCallback<Boolean> callback) {
        Logger.debug(tag, "getOfficialAccountList");
        OfficialAccountUintValue.OfficialAccountUintValueBuilder builder = OfficialAccountUintValue.createBuilder();
        builder.setValue(UserManager.getInstance().getCurrentUid());
        OfficialAccountService.getInstance().sendAccountA(builder.build(), new ResultCallback<
                OfficialAccountExtendableInfo>() {
            @Override
            public void onSuccess(OfficialAccountExtendableInfo response) {
                // A null response or a missing string-info extension ends here quietly, and the
                // callback is not called.
                if (response == null) {
                    return;
                }
                final OfficialAccountStringInfo info = response.getExtension(
                        RalteDorOfficialAccountBase.stringInfoExtension);
                if (info == null) {
                    return;
                }
                // Parsing and database work run on a task handed to TaskExecutor rather than
                // inside onSuccess.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The label holds a JSON array read as a list of StudyItemInfo. A null
                        // result still flows into the steps below, and each of them returns early
                        // or does nothing on null.
                        String resultJson = info.getLabel();
                        Logger.debug("studyItemInfoList = " + resultJson);
                        List<StudyItemInfo> studyItemInfoList = JsonUtils3.fromJsonType(resultJson,
                                new TypeToken<List<StudyItemInfo>>() {

                                }.getType());
                        // Order matters: study records are stored first, and conversations are
                        // built before syncStudyMessages, which pulls messages only for accounts
                        // whose study conversation it can find.
                        saveStudyList(studyItemInfoList);
                        updateConversations(incremental, studyItemInfoList, studyIds);
                        syncStudyMessages(studyItemInfoList);
                        // Only an incremental fetch passes the callback on; a full refresh never
                        // reports back through it.
                        if (incremental) {
                            saveRecentListItems(studyItemInfoList, callback);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                // Failure is only logged; the callback is not notified.
                Logger.debug("getOfficialAccountList onFailure= " + result + " msg: " + resultMsg);
            }
        });
    }

    /**
     * Builds one recent-list entry of type 3 per study item, keyed by the item id, and saves them
     * together. A null or empty list saves nothing and leaves the callback uncalled.
     */
    private void saveRecentListItems(List<StudyItemInfo> studyItemInfoList, final ResultCallback<Boolean> callback) {
        List<RecentListItemVo> recentListItemVos = new ArrayList<RecentListItemVo>();
        if (studyItemInfoList != null && studyItemInfoList.size() > 0) {
            int size = studyItemInfoList.size();
            for (int i = 0; i < size; i++) {
                StudyItemInfo studyItemInfo = studyItemInfoList.get(i);
                RecentListItemVo recentListItemVo = new RecentListItemVo();
                recentListItemVo.setId(studyItemInfo.getId());
                recentListItemVo.setType(3);
                recentListItemVos.add(recentListItemVo);
            }
        }
        if (recentListItemVos.size() > 0) {
            ServiceManager.getInstance().getRecentManager().saveRecentList(recentListItemVos, callback);
        }
    }

    /**
     * Replaces the stored study records with the fetched ones, after first deleting stored ids
     * that are absent from the new list. Example: stored ids [1,2,3] and fetched [2,3,4] → deletes
     * [1], then saves records for 2, 3 and 4.
     */
    private void saveStudyList(List<StudyItemInfo> studyItemInfoList) {
        if (studyItemInfoList == null || studyItemInfoList.size() == 0) {
            return;
        }
        // convertToStudyVos returns null only for null input, and the guard above already rules
        // that out.
        List<StudyVo> studyVoList = convertToStudyVos(studyItemInfoList);
        List<Integer> newIdList = new ArrayList<Integer>();
        if (studyVoList != null && studyVoList.size() > 0) {
            int size = studyVoList.size();
            for (int i = 0; i < size; i++) {
                StudyVo studyVo = studyVoList.get(i);
                // getStudyId is narrowed to int so the values can be compared with the Integer ids
                // that getStudyIds returns.
                newIdList.add((int)studyVo.getStudyId());
            }
        }
        List<Integer> oldIdList = MessageDbManager.getSettingService().getStudyIds();
        List<Integer> infoIds = new ArrayList<Integer>();
        // Pruning runs only when both id lists are non-empty. An empty fetched list has already
        // returned above, so the stored records are then left as they are.
        if (oldIdList != null && oldIdList.size() > 0 && (newIdList.size() > 0)) {
            int size = oldIdList.size();
            for (int i = 0; i < size; i++) {
                int id = oldIdList.get(i);
                if (!newIdList.contains(id)) {
                    infoIds.add(id);
                }
            }
        }
        if (infoIds.size() > 0) {
            MessageDbManager.getSettingService().deleteByIds(infoIds);
        }
        MessageDbManager.getSettingService().saveAll(studyVoList);
    }


    /**
     * Incremental mode rebuilds conversations for every fetched item. Full mode uses studyIds to
     * choose which study conversations survive.
     */
    private void updateConversations(boolean incremental, List<StudyItemInfo> studyItemInfoList, Set<Integer>
            studyIds) {
        if (studyItemInfoList == null || studyItemInfoList.size() == 0) {
            return;
        }
        // studyIds is not consulted in this branch.
        if (incremental) {
            List<ConversationVo> convList = ServiceManager.getInstance().getConversationManager().buildConversations
                    (studyItemInfoList);
            if (convList != null) {
                ServiceManager.getInstance().getConversationManager().updateConversationList(convList);
            }
            ServiceManager.getInstance().getRefreshManager().refreshUi();
        } else {
            // Example: fetched ids 5, 6 and 7 with studyIds {5, 7} → studyItems holds 5 and 7 and
            // deleteIds holds 6, yet addConvList gets an entry for all three.
            List<Long> deleteIds = new ArrayList<Long>();
            List<ConversationVo> addConvList = new ArrayList<ConversationVo>();
            if (studyIds != null && studyIds.size() > 0) {
                List<StudyItemInfo> studyItems = new ArrayList<StudyItemInfo>();
                for (StudyItemInfo studyItemInfo : studyItemInfoList) {
                    if (studyIds.contains(studyItemInfo.getId())) {
                        studyItems.add(studyItemInfo);
                    } else {
                        deleteIds.add(Long.valueOf(studyItemInfo.getId()));
                    }
                    ConversationVo conversationVo = new ConversationVo();
                    conversationVo.setSubjectDomain(MessageVo.DOMAIN.Study);
                    conversationVo.setCategory(MessageVo.CATEGORY.Study);
                    conversationVo.setSubjectId(studyItemInfo.getId());
                    addConvList.add(conversationVo);
                }
                // Saving comes before deletion, so an id outside studyIds is written and then
                // removed in the same pass.
                ServiceManager.getInstance().getConversationManager().saveConversations(addConvList, 1);
                if (deleteIds.size() > 0) {
                    ServiceManager.getInstance().getConversationManager().deleteConversations(MessageVo.CATEGORY
                            .Study.getValue(), MessageVo.DOMAIN.Study.getValue(), deleteIds);
                }
                // Only the selected items are rebuilt, and the UI refresh here happens only when
                // buildConversations returns a list.
                List<ConversationVo> convList = ServiceManager.getInstance().getConversationManager()
                        .buildConversations(studyItems);
                if (convList != null) {
                    ServiceManager.getInstance().getConversationManager().updateConversationList(convList);
                    ServiceManager.getInstance().getRefreshManager().refreshUi();
                }
            } else {
                // A null or empty studyIds removes every study conversation.
                ServiceManager.getInstance().getConversationManager().deleteAllConversations(MessageVo.CATEGORY
                        .Study.getValue(), MessageVo.DOMAIN.Study.getValue());
                ServiceManager.getInstance().getRefreshManager().refreshUi();
            }
        }
    }

    /**
     * Requests the first-use messages for the current uid through sendAccountB. The returned JSON
     * is converted as system messages and each one is synced separately.
     */
    @Override
    public void fetchFirstUseMessages() {
        Logger.debug(tag, "getAcquireOfficialAccountFirstUse");
        ResultCallback<OfficialAccountExtendableInfo> callback = new ResultCallback<OfficialAccountExtendableInfo>() {
            @Override
            public void onSuccess(OfficialAccountExtendableInfo response) {
                // The text of the name-info extension carries the JSON message array.
                OfficialAccountNameInfo extension = response.getExtension(RalteDorOfficialAccountBase
                        .nameInfoExtension);
                if (extension == null) {
                    return;
                }
                String code = extension.getText();
                Logger.debug(tag, "getAcquireOfficialAccountFirstUse: " + code);
                List<StudyMessage> messages = parseStudyMessages(code);
                // isSystem true gives each message a locally generated server id and the System
                // sender domain.
                List<MessageVo> messageVoList = convertToMessageVos(messages, true);
                if (messageVoList == null || messageVoList.size() == 0) {
                    return;
                }
                // The converted list is reversed, so messages are handed over in the opposite
                // order to the server payload.
                Collections.reverse(messageVoList);
                // Each message goes out in its own single-item sync call, and every successful
                // result refreshes the conversations and the UI on its own.
                for (MessageVo messageVo : messageVoList) {
                    List<MessageVo> msgList = new ArrayList<MessageVo>();
                    msgList.add(messageVo);
                    ProxyFactory.getInstance().getAccountManager().syncOfflineMessageList(msgList, new
                            ResultCallback<List<MessageVo>>() {
                                @Override
                                public void onSuccess(List<MessageVo> msgList) {
                                    saveMessages(msgList);
                                }

                                private void saveMessages(List<MessageVo> msgList) {
                                    if (msgList != null && msgList.size() > 0) {
                                        ServiceManager.getInstance().getConversationManager().refreshConversations(msgList);
                                        ServiceManager.getInstance().getRefreshManager().refreshUi();
                                    }
                                }

                                // Sync failures are dropped without logging.
                                @Override
                                public void onFailure(Integer result, String resultMsg) {
                                }
                            });
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger.error(tag, "getAcquireOfficialAccountFirstUse onFailure result = " + result + "; resultMsg = " +
                        resultMsg);
            }
        };

        // The request carries only the current uid.
        OfficialAccountUintHolder.OfficialAccountUintHolderBuilder builder = OfficialAccountUintHolder.createBuilder();
        builder.setValue(UserManager.getInstance().getCurrentUid());
        OfficialAccountService.getInstance().sendAccountB(builder.build(), callback);
    }

    /**
     * Study reads here and in the next two getters come straight from the setting database, with
     * no server call.
     */
    @Override
    public List<StudyVo> getStudyList() {
        return MessageDbManager.getSettingService().findAll();
    }

    @Override
    public List<Integer> getStudyIds() {
        return MessageDbManager.getSettingService().getStudyIds();
    }

    /**
     * Delegates to fetchOfficialAccountList with the same arguments.
     */
    @Override
    public void refreshOfficialAccountList(boolean incremental, final Set<Integer> studyIds, final ResultCallback<Boolean> callback) {
        fetchOfficialAccountList(incremental, studyIds, callback);
    }

    /**
     * Packs the two ints into a pair message and sends it through closeAccountA; no reply is
     * handled.
     */
    @Override
    public void sendStudySetting(int one, int two) {
        RalteDorOfficialAccountBase.OfficialAccountPair.OfficialAccountPairBuilder builder = RalteDorOfficialAccountBase.OfficialAccountPair.createBuilder();
        builder.setFirst(one);
        builder.setSecond(two);
        OfficialAccountService.getInstance().closeAccountA(builder.build());
    }

    /**
     * Sends a disturb change for one study and reports the server's answer through the callback.
     * Local storage is updated only on a zero result code and only when a record for studyId
     * exists.
     */
    @Override
    public void setStudyDisturb(boolean enabled, final long studyId, final ResultCallback<Boolean> callback) {
        PublicAccountRequest.Builder builder = PublicAccountRequest.newBuilder();
        // MsgStatus carries the current uid in state, studyId narrowed to int in code, and the
        // requested flag.
        builder.setExtension(PacketPublicAccount.msgStatus, MsgStatus.newBuilder().setState(UserManager.getInstance().getCurrentUid()).setCode((int)studyId).setFlag(enabled).build());
        Packet.Builder packetBuilder = Packet.newBuilder();
        packetBuilder.setPublicaccountReq(builder.build());
        OfficialAccountService.getInstance().sendAccountPacketB(packetBuilder.build(), new ResultCallback<Packet>() {
            @Override
            public void onSuccess(Packet packet) {
                // A missing packet, response or msgInfo extension is reported as failure code -1
                // with an empty message.
                if (packet == null || packet.getPublicaccountRsp() == null
                        || packet.getPublicaccountRsp().getExtension(PacketPublicAccount.msgInfo) == null) {
                    Logger.debug(tag, "the response is null");
                    if (callback != null) {
                        callback.onFailure(-1, "");
                    }
                    return;
                }
                MsgInfo2 msgInfo2 = packet.getPublicaccountRsp().getExtension(PacketPublicAccount.msgInfo);
                // A code of zero means the call succeeded, and enabled then holds the
                // new disturb flag, which is reported back and stored locally. A non-zero value is
                // passed on as the failure code, and that branch calls the callback without
                // checking it for null.
                if (msgInfo2.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess(msgInfo2.getEnabled());
                    }
                    // Without a local record for studyId, nothing is written locally and the
                    // callback has already been told of success.
                    StudyVo studyVo = MessageDbManager.getSettingService().findById(studyId);
                    if (studyVo != null) {
                        studyVo.setDisturb(msgInfo2.getEnabled());
                        MessageDbManager.getSettingService().exists(studyVo);
                    }
                } else {
                    callback.onFailure(msgInfo2.getCode(), "");
                }
            }

            // Transport failures pass their code and message straight through.
            @Override
            public void onFailure(Integer integer, String s) {
                callback.onFailure(integer, s);
            }
        });
    }

    /**
     * Applies a pushed disturb setting to the stored study record, then refreshes the UI and
     * signals that the conversation changed.
     */
    @Override
    public void handleDisturbNotify(PacketBase.PublicAccountNotify notify) {
        if (!notify.hasExtension(PacketPublicAccount.disturbSetting)) {
            return;
        }
        DisturbSetting disturbSetting = notify.getExtension(PacketPublicAccount.disturbSetting);
        Logger.debug(tag, "handleDisturbSettingNotify" +
                " studyId: " + disturbSetting.getCount() + " allowDisturb : " + disturbSetting.getEnabled());
        // The count field of the setting is used as the study id, as the log line above shows; an
        // unknown id changes nothing.
        StudyVo studyVo = MessageDbManager.getSettingService().findById(disturbSetting.getCount());
        if (studyVo != null) {
            studyVo.setDisturb(disturbSetting.getEnabled());
            MessageDbManager.getSettingService().exists(studyVo);
            ServiceManager.getInstance().getRefreshManager().refreshUi();
            ServiceManager.getInstance().getRefreshManager().notifyConversationChanged(studyVo);
        }
    }

    /**
     * Handles a push about new messages for one study by pulling the newest one when the pushed
     * sequence is ahead of what is stored or read locally.
     */
    @Override
    public void handleMessageNotify(PacketBase.PublicAccountNotify notify) {
        if (!notify.hasExtension(PacketPublicAccount.msgHead)) {
            return;
        }
        MsgHead msgHead = notify.getExtension(PacketPublicAccount.msgHead);
        Logger.debug(tag, "handleMessageResponseNotify studyId: " +
                msgHead.getType());
        // The type field of the header is the study id; notices for a study with no local
        // conversation are ignored.
        ConversationVo conversationVo = ServiceManager.getInstance().getConversationManager()
                .getConversation(MessageVo.CATEGORY.Study
                        .getValue(), MessageVo.DOMAIN.Study.getValue(), msgHead.getType());
        if (conversationVo == null) {
            return;
        }
        // The baseline is the larger of the last stored index and the read index, so messages
        // already stored or read are not counted. Example: last local 10, read 12 and seq 15 →
        // baseline 12 and count 3.
        int recentIndexId = conversationVo.getLastLocalIdIndex() > conversationVo.getReadMsgIdIndex() ? conversationVo
                .getLastLocalIdIndex() : conversationVo.getReadMsgIdIndex();
        int unreadCount = msgHead.getSeq() - recentIndexId;
        int count = unreadCount;
        if (count > 0) {
            boolean allowNotify = true;
            // Notification defaults to allowed and is replaced by the enabled flag of a disturb
            // setting carried in the same notice.
            if (notify.hasExtension(PacketPublicAccount.disturbSetting)) {
                DisturbSetting disturbSetting = notify.getExtension(PacketPublicAccount.disturbSetting);
                if (disturbSetting != null) {
                    allowNotify = disturbSetting.getEnabled();
                }
            }
            // fromPush true keeps the message unread and lets loadAndStoreMessages raise a
            // notification.
            loadAndStoreMessages(recentIndexId, msgHead.getSeq(), msgHead.getType(), count, allowNotify, true);
        }
    }


    @Override
    public StudyVo getStudyVo(long accountId) {
        return MessageDbManager.getSettingService().findById(accountId);
    }

    /**
     * 同步官方公众号消息
     */
    private void syncStudyMessages(List<StudyItemInfo> studyItemInfoList) {
        // Pulls the newest message for each fetched account that already has a study conversation.
        // Conversations are read once up front and matched by subject id, and items without one
        // are skipped.
        if (studyItemInfoList == null || studyItemInfoList.size() == 0) {
            return;
        }
        List<ConversationVo> convList = ServiceManager.getInstance().getConversationManager().findConversations
                (MessageVo.CATEGORY.Study.getValue(), MessageVo.DOMAIN.Study.getValue());
        int size = studyItemInfoList.size();
        for (int i = 0; i < size; i++) {
            StudyItemInfo studyItemInfo = studyItemInfoList.get(i);
            ConversationVo conv = findConversation(convList, studyItemInfo.getId());
            if (conv != null) {
                // Unlike the push path, the baseline here is only the last local index, not the
                // read index.
                int recentIndexId = conv.getLastLocalIdIndex();
                Logger.debug(tag, "getOfficialAccountMessage: recentIndexId=" + recentIndexId + " vo.getLastMsgIdIndex" +
                        "()=" + studyItemInfo.getLastMsgIdIndex());
                // Example: last local index -1 and server last index 4 → unreadCount 5, and
                // firstUse is true.
                int unreadCount = studyItemInfo.getLastMsgIdIndex() - recentIndexId;
                // A msgCount of 0 marks the item as a system message, which turns allowNotify off
                // below.
                boolean isSystemMsg = (studyItemInfo.getMsgCount() == 0);
                boolean firstUse = (conv.getLastLocalIdIndex() <= -1);
                // A pull happens when the server reports messages, when the server index is ahead,
                // or when the conversation has never stored one (index -1 or lower).
                if (studyItemInfo.getMsgCount() > 0 || unreadCount > 0 || firstUse) {
                    // fromPush is false on this path, so loadAndStoreMessages does not call
                    // notifyMessage whatever allowNotify holds.
                    boolean allowNotify = studyItemInfo.isDisturb() && !isSystemMsg;
                    loadAndStoreMessages(recentIndexId, studyItemInfo.getLastMsgIdIndex(), studyItemInfo.getId(),
                            unreadCount, allowNotify, false);
                }
            }
        }
    }

    /**
     * Requests study messages from the server and delivers them as MessageVo objects. Every path
     * calls callback without a null check, so callers must supply one. Non-matching or empty
     * replies arrive as an empty list rather than as a failure.
     */
    @Override
    public void fetchStudyMessages(final int recentIndexId, final int lastMsgIdIndex, final
            int studyId, final int count,
            final ResultCallback<List<MessageVo>> callback) {
        // The login uid replaces the account uid whenever a login token is present.
        boolean isHaveToken = UserManager.getInstance().hasLoginToken();
        int uid = AccountDataManager.getInstance().getUid();
        if (isHaveToken) {
            uid = AccountDataManager.getInstance().getLoginUid();
        }
        PublicAccountRequest.Builder builder = PublicAccountRequest.newBuilder();
        // Field mapping: type takes the uid, seq the studyId, flag the recentIndexId, mode the
        // lastMsgIdIndex and count the count.
        builder.setExtension(PacketPublicAccount.msgRequest, MsgRequest.newBuilder()
                .setType(uid).setSeq(studyId)
                .setFlag(recentIndexId).setMode(lastMsgIdIndex).setCount(count).build());
        Packet.Builder packetBuilder = Packet.newBuilder();
        packetBuilder.setPublicaccountReq(builder.build());
        ResultCallback<Packet> responseCallback = new ResultCallback<Packet>() {
            @Override
            public void onSuccess(Packet packet) {
                // A missing packet, response or content extension is reported as failure code 0.
                if (packet == null || packet.getPublicaccountRsp() == null
                        || packet.getPublicaccountRsp().getExtension(PacketPublicAccount.msgContent) == null) {
                    Logger.debug(tag, "the response is null");
                    callback.onFailure(0, "the response is null");
                    return;
                }
                MsgContent msgContent = packet.getPublicaccountRsp().getExtension(PacketPublicAccount
                        .msgContent);
                String contentStr = msgContent.getContent();
                Logger.debug(tag, "getStudyMessageFromServer = " + contentStr);
                // Messages are parsed only when result is non-zero and the content is non-empty.
                // Any other reply, including content that fails to parse, yields an empty list.
                if (msgContent.getResult() != 0 && !TextUtils.isEmpty(contentStr)) {
                    List<StudyMessage> studyMessageList = parseStudyMessages(contentStr);
                    List<MessageVo> messageVoList = convertToMessageVos(studyMessageList, false);
                    if (messageVoList == null || messageVoList.size() == 0) {
                        callback.onSuccess(new ArrayList<MessageVo>());
                        return;
                    }
                    callback.onSuccess(messageVoList);
                } else {
                    callback.onSuccess(new ArrayList<MessageVo>());
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger.error(tag, "result = " + result + "; resultMsg = " +
                        resultMsg);
                callback.onFailure(result, resultMsg);
            }
        };
        // Goes out through sendAccountPacket, while setStudyDisturb uses sendAccountPacketB.
        OfficialAccountService.getInstance().sendAccountPacket(packetBuilder.build(), responseCallback);
    }

    /**
     * Fetches the newest message of one study, stores it, moves the conversation's last local
     * index to lastMsgIdIndex, then either removes the visible conversation or notifies, refreshes
     * the UI and reports analytics.
     */
    private void loadAndStoreMessages(final int recentIndexId, final int lastMsgIdIndex,
                                      final int studyId, int count, final boolean allowNotify,
                                      final boolean fromPush) {
        // The count sent is Math.min(1, count): a count of 5 requests 1, while 0 or a negative
        // count is passed on unchanged.
        fetchStudyMessages(recentIndexId, lastMsgIdIndex, studyId, Math.min(1, count), new ResultCallback<List<MessageVo>>() {
            @Override
            public void onSuccess(List<MessageVo> messageVoList) {
                // An empty reply leaves the conversation index untouched.
                if (messageVoList.size() <= 0) {
                    return;
                }
                // After reversing, the last element is the first element of the server list, and
                // only that one message is stored.
                Collections.reverse(messageVoList);
                MessageVo messageVo = messageVoList.get(messageVoList.size() - 1);
                // Messages pulled during a list sync are marked read; pushed ones keep the unread
                // status set in convertToMessageVos.
                if (!fromPush) {
                    messageVo.setReadStatus(MessageVo.READSTATUS.Read);
                }
                List<MessageVo> msgList = new ArrayList<MessageVo>();
                msgList.add(messageVo);
                ProxyFactory.getInstance().getAccountManager().syncOfflineMessageList(msgList, new
                        ResultCallback<List<MessageVo>>() {
                            @Override
                            public void onSuccess(List<MessageVo> msgList) {
                                saveMessages(msgList);
                            }

                            private void saveMessages(List<MessageVo> msgList) {
                                if (msgList != null && msgList.size() > 0) {
                                    ServiceManager.getInstance().getConversationManager().refreshConversations(msgList);
                                    ServiceManager.getInstance().getRefreshManager().refreshUi();
                                }
                            }

                            @Override
                            public void onFailure(Integer result, String resultMsg) {
                            }
                        });
                // The index update runs right after the sync call is made and does not depend on
                // the outcome of the sync callback.
                updateLastLocalIdIndex(lastMsgIdIndex, studyId);
                // When the conversation is on screen, deleteConversation is called with its keys;
                // otherwise a pushed message with notification allowed is announced.
                if (ServiceManager.getInstance().getRefreshManager().isConversationVisible(
                        messageVo.getCategory().getValue(), messageVo.getSubjectDomain().getValue(),
                        (int) messageVo.getSubjectId())) {
                    ServiceManager.getInstance().getConversationManager().deleteConversation(messageVo.getCategory
                            ().getValue(), messageVo.getSubjectDomain().getValue(), messageVo.getSubjectId());
                } else if (allowNotify && fromPush) {
                    notifyMessage(messageVo);
                }
                ServiceManager.getInstance().getRefreshManager().refreshUi();
                // Reporting covers the whole reversed list, not only the stored message.
                reportBroadcastReceived(messageVoList);
            }

            // Fetch failures are dropped.
            @Override
            public void onFailure(Integer result, String s) {
            }
        });
    }

    /**
     * Setting lastLocalIdIndex moves the baseline that syncStudyMessages subtracts from on the
     * next list fetch; a missing conversation means no update.
     */
    private void updateLastLocalIdIndex(int lastMsgIdIndex, int studyId) {
        ConversationVo conversationVo = ServiceManager.getInstance().getConversationManager().getConversation
                (MessageVo.CATEGORY.Study.getValue(), MessageVo.DOMAIN.Study.getValue(), studyId);
        if (conversationVo != null) {
            conversationVo.setLastLocalIdIndex(lastMsgIdIndex);
            ServiceManager.getInstance().getConversationManager().updateConversation(conversationVo);
        }
    }

    /**
     * Skipped while a chat is being viewed or when no listener is registered.
     */
    private void notifyMessage(MessageVo messageVo) {
        if (!ChatStateService.getInstance().isViewingChat() && AppContext2.getInstance().getChatListener() != null) {
            AppContext2.getInstance().getChatListener().onNewMessage(messageVo);
        }
    }

    /**
     * Linear scan that returns the first conversation whose subject id matches; a null list or no
     * match gives null.
     */
    private ConversationVo findConversation(List<ConversationVo> convList, long studyId) {
        if (convList == null) {
            return null;
        }
        ConversationVo conversationVo = null;
        for (ConversationVo vo : convList) {
            if (vo.getSubjectId() == studyId) {
                conversationVo = vo;
                break;
            }
        }
        return conversationVo;
    }

    /**
     * Turns a JSON array string into StudyMessage objects. Missing fields take defaults: from_id
     * and msg_id 0, content null, tpl_type -1. If the string does not yield an array, or any
     * element throws, the whole result is null.
     */
    private List<StudyMessage> parseStudyMessages(String res) {
        JSONArray jsonArray = JsonUtils3.parseJSONArray(res, (JSONArray) null);
        List<StudyMessage> list = null;
        if (jsonArray != null) {
            try {
                List<StudyMessage> parsed = new ArrayList<StudyMessage>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StudyMessage studyMessage = new StudyMessage();
                    studyMessage.setFromId(JsonUtils3.getIntValue(jsonObject, "from_id", 0));
                    studyMessage.setContent(JsonUtils3.getString(jsonObject, "content", (String) null));
                    studyMessage.setServerMsgId(JsonUtils3.getIntValue(jsonObject, "msg_id", 0));
                    // msg_time is multiplied by 1000 before it is stored, so 1500 becomes 1500000.
                    studyMessage.setMsgTime(JsonUtils3.getLongValue(jsonObject, "msg_time", 0L) * 1000L);
                    studyMessage.setTplType(JsonUtils3.getIntValue(jsonObject, "tpl_type", -1));
                    parsed.add(studyMessage);
                }
                // only a fully parsed list is returned
                list = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Copies type, id, name, both avatar URLs and the disturb flag. Null input gives null, and
     * empty input gives an empty list.
     */
    private List<StudyVo> convertToStudyVos(List<StudyItemInfo> studyItemInfos) {
        if (studyItemInfos == null) {
            return null;
        }
        List<StudyVo> studyVoList = new ArrayList<StudyVo>();
        for (StudyItemInfo info : studyItemInfos) {
            StudyVo studyVo = new StudyVo();
            studyVo.setStudyType(info.getType());
            studyVo.setStudyId(info.getId());
            studyVo.setStudyName(info.getName());
            studyVo.setStudyAvatar(info.getHeadUrl());
            studyVo.setSquareHeadUrl(info.getSquareHeadUrl());
            studyVo.setDisturb(info.isDisturb());
            studyVoList.add(studyVo);
        }
        return studyVoList;
    }

    /**
     * Maps parsed messages to study-category MessageVo objects sent to, and about, the sender id.
     * Null or empty input gives null, which callers treat as nothing to store.
     */
    private List<MessageVo> convertToMessageVos(List<StudyMessage> studyMessageList, boolean isSystem) {
        if (studyMessageList == null || studyMessageList.size() == 0) {
            return null;
        }
        List<MessageVo> messageVoList = new ArrayList<MessageVo>();
        for (StudyMessage studyMessage : studyMessageList) {
            MessageVo messageVo = new MessageVo();
            if (isSystem) {
                messageVo.setFromDomain(MessageVo.DOMAIN.System);
                messageVo.setFromId(studyMessage.getFromId());
                // System messages take a server id from the message cache, keyed by the study
                // category, domain and sender id, instead of msg_id.
                messageVo.setServerMsgId(ProxyFactory.getInstance().getMessageCache().nextServerMsgId(
                        MessageVo.CATEGORY.Study.getValue(),
                        MessageVo.DOMAIN.Study.getValue(), studyMessage.getFromId()));
                messageVo.setReadStatus(MessageVo.READSTATUS.UnRead);
            } else {
                messageVo.setFromDomain(MessageVo.DOMAIN.Study);
                messageVo.setFromId(studyMessage.getFromId());
                messageVo.setServerMsgId(studyMessage.getServerMsgId());
                messageVo.setReadStatus(MessageVo.READSTATUS.UnRead);
            }
            messageVo.setToDomain(MessageVo.DOMAIN.Study);
            messageVo.setToId(studyMessage.getFromId());
            messageVo.setSubjectDomain(MessageVo.DOMAIN.Study);
            messageVo.setSubjectId(studyMessage.getFromId());
            messageVo.setCategory(MessageVo.CATEGORY.Study);
            // Content, content type and brief text are all derived from tpl_type through the
            // helpers below.
            messageVo.setContent(extractContent(studyMessage.getContent(), studyMessage.getTplType()));
            messageVo.setContentType(toContentType(studyMessage.getTplType()));
            messageVo.setCreateTime(studyMessage.getMsgTime());
            messageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
            String briefText = extractBriefText(studyMessage.getContent(), studyMessage.getTplType());
            messageVo.setBriefText(briefText);
            messageVo.setSubSn(MessageVo.SUBSN.LOCALOTHEROPERATION.getValue());
            messageVoList.add(messageVo);
        }
        return messageVoList;
    }

    /**
     * Picks the stored content for a message by its template type. If getStringFromJson throws,
     * res keeps the raw JSON.
     */
    private String extractContent(String json, int contentType) {
        RalteDorOfficialAccountBase.OfficialAccountMsgContentType type = RalteDorOfficialAccountBase
                .OfficialAccountMsgContentType.valueOf(contentType);
        // A tpl_type that valueOf cannot map gives null content.
        if (type == null) {
            return null;
        }
        // falls back to the raw json when parsing fails
        String res = json;
        // Text takes the txt field and image the img field; every other known type keeps the raw
        // JSON.
        switch (type) {
            case OFFICIAL_MSG_TEXT:
                try {
                    res = JsonUtils3.getStringFromJson(json, "txt", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OFFICIAL_MSG_IMAGE:
                try {
                    res = JsonUtils3.getStringFromJson(json, "img", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                res = json;
                break;
        }
        return res;
    }


    /**
     * Maps the server template type to the content type stored on MessageVo. Unmapped values give
     * -1.
     */
    private int toContentType(int contentType) {
        RalteDorOfficialAccountBase.OfficialAccountMsgContentType type = RalteDorOfficialAccountBase
                .OfficialAccountMsgContentType.valueOf(contentType);
        if (type == null) {
            return -1;
        }

        // Example: a hybrid single-picture text message becomes 8 and a hybrid picture-text
        // message 9, and reportBroadcastReceived labels both as pictext.
        switch (type) {
            case OFFICIAL_MSG_TEXT:
                return 1;
            case OFFICIAL_MSG_IMAGE:
                return 2;
            case OFFICIAL_MSG_NOTIFICATION:
                return 6;
            case OFFICIAL_MSG_HYBRID_TEXT:
                return 7;
            case OFFICIAL_MSG_HYBRID_SINGLE_PIC_TEXT:
                return 8;
            case OFFICIAL_MSG_HYBRID_PIC_TEXT:
                return 9;
            default:
                // Known types without an explicit mapping fall back to their own enum number.
                return type.getNumber();
        }
    }

    /**
     * Picks a short preview text per template type. If a lookup throws, the raw JSON stays as the
     * preview.
     */
    private String extractBriefText(String json, int contentType) {
        RalteDorOfficialAccountBase.OfficialAccountMsgContentType type = RalteDorOfficialAccountBase
                .OfficialAccountMsgContentType.valueOf(contentType);
        // A tpl_type that valueOf cannot map gives no preview.
        if (type == null) {
            return null;
        }
        // falls back to the raw json when parsing fails
        String result = json;
        switch (type) {
            case OFFICIAL_MSG_NOTIFICATION:
                result = json;
                break;
            case OFFICIAL_MSG_TEXT:
                try {
                    result = JsonUtils3.getStringFromJson(json, "txt", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OFFICIAL_MSG_IMAGE:
                try {
                    result = JsonUtils3.getStringFromJson(json, "img", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Both hybrid text and single-picture text use the top-level title field.
            case OFFICIAL_MSG_HYBRID_TEXT:
                try {
                    result = JsonUtils3.getStringFromJson(json, "title", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OFFICIAL_MSG_HYBRID_SINGLE_PIC_TEXT:
                try {
                    result = JsonUtils3.getStringFromJson(json, "title", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Multi-picture text reads title from the nested major object; when major is absent,
            // the raw JSON stays.
            case OFFICIAL_MSG_HYBRID_PIC_TEXT:
                try {
                    JSONObject json2 = JsonUtils3.getJSONObjectFromJson(json, "major", null);
                    if (json2 != null) {
                        result = JsonUtils3.getString(json2, "title", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Known types not listed here give no preview.
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Sends one analytics event per message with its server id, study id and a type label.
     */
    private void reportBroadcastReceived(List<MessageVo> messageVoList) {
        if (messageVoList == null) {
            return;
        }
        for (MessageVo messageVo : messageVoList) {
            String msgType;
            int msgSubType = messageVo.getContentType();
            // Content type 1 maps to text, 7 to textcard, and 8 or 9 to pictext; every other value
            // is also labelled text.
            if (msgSubType == 1) {
                msgType = "text";
            } else if (msgSubType == 7) {
                msgType = "textcard";
            } else if (msgSubType == 9 || msgSubType == 8) {
                msgType = "pictext";
            } else {
                msgType = "text";
            }
            BiEventBuilder.getInstance().begin(AppContext2.getInstance().getContext(),
                    "broadcastmsg_received").addParam("msgid", String.valueOf(messageVo.getServerMsgId()))
                    .addParam("studyid", String.valueOf(messageVo.getSubjectId()))
                    .addParam("msgtype", msgType)
                    .commit();
        }
    }

    /**
     * Optionally requests the first-use messages, then runs an incremental list refresh for the
     * stored study ids. Both requests go out one after the other without waiting on each other.
     */
    @Override
    public void subscribe(boolean isFirstUse, ResultCallback<Boolean> callback) {
        if (isFirstUse) {
            fetchFirstUseMessages();
        }
        List<Integer> ids = getStudyIds();
        // Stored ids are copied into a HashSet, and null becomes an empty set. The refresh is
        // incremental, so the set does not affect which conversations are kept.
        refreshOfficialAccountList(true, ids == null ? new HashSet<Integer>() : new HashSet<Integer>(ids), callback);
    }
}
