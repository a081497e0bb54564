package app.proto;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import raltedor.pb.im.base.RalteDorBase;
import raltedor.pb.im.buddy.RalteDorIMBuddy;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.logic.object.AckMessage;
import com.quavivik.ralnotor.business.logic.object.MessageSlipInfo;
import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.BaseElement;
import com.quavivik.ralnotor.business.message.vo.PictureVo;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.message.vo.TextElement;
import com.quavivik.ralnotor.business.tgroup.live.model.DownloadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.GroupFileVo;
import com.quavivik.ralnotor.business.tgroup.live.model.UploadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecordCardVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.PacketCmd;
import com.quavivik.pb.buddy.PacketBuddy;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager implements MessageManager2 {
    private static  MessageManager instance;
    private static final int DEFAULT_SERVER_INDEX = 96;
    private MessageBatcher2 messageBuffer;
    private String className = MessageManager.class.getName();
    private final int batchSize = 10000;
    private static byte[] lockObject = new byte[0];

    private MessageManager() {
        messageBuffer = new MessageBatcher2(new MessageBatcher2.BatchListener() {
            @Override
            public void onBatch(long groupId, List<MessageVo> messages) {
                handleReceivedMessages(groupId, messages);
                processIncoming(messages);
            }
        });
    }


    public static MessageManager getInstance() {
        if (null == instance) {
            synchronized (lockObject) {
                if (null == instance) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void sendMessage(MessageVo message, boolean isBroadcast, ResultCallback<MessageVo> callback) {
        if (message.getCategory() == MessageVo.CATEGORY.Chat) {
            sendBuddyMessage(message, callback);
        } else if (message.getCategory() == MessageVo.CATEGORY.GroupChat) {
            sendGroupMessage(message, isBroadcast, callback);
        }
        reportSendClick(message);
    }

    private void reportSendClick(MessageVo message) {
        int characterCount = message.getContent().length();
        int emotionCount = 0;
        if (null != message.getContent()) {
            String[] result = EmojiTextUtils.splitEmojiPair(message.getContent());
            if (Integer.parseInt(result[0]) > 0) {
                if (TextUtils.isEmpty(result[1])) {
                    emotionCount = Integer.parseInt(result[0]);
                    characterCount = 0;
                } else {
                    characterCount = result[1].length();
                    emotionCount = Integer.parseInt(result[0]);
                }
            }
        }
        if (message.getCategory().getValue() == MessageVo.CATEGORY.Chat.getValue()) {
            reportEmotionClick("click_1vs1chat_sendmsg", characterCount, emotionCount);

        } else if (message.getCategory().getValue() == MessageVo.CATEGORY.GroupChat.getValue()) {
            reportEmotionClick("click_groupchat_sendmsg", characterCount, emotionCount);
        }
    }

    @Override
    public void clearAllMessage() {

        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGroupResponse((ProtoMessages.Group2) response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                Logger4.e(message);
            }

            private void handleGroupResponse(ProtoMessages.Group2 groupResponse) {
                List<ProtoMessages.Group2.Span> ranges = groupResponse.getSpansList();
                RalteDorIMBuddy.IntListMessage.Builder idListBuilder = RalteDorIMBuddy.IntListMessage.newBuilder();
                final Map<Integer, Long> cleared = new HashMap<>();
                for (int i = 0; i < ranges.size(); i++) {
                    ProtoMessages.Group2.Span range = ranges.get(i);

                    idListBuilder.addNumber(range.getStart());
                    cleared.put(range.getStart(), range.getEnd() * 1000L);

                }
                ResultCallback listener = new ResultCallback<RalteDorIMBuddy.BoolStringMessage>() {
                    @Override
                    public void onSuccess(RalteDorIMBuddy.BoolStringMessage response) {
                        Type type = new TypeToken<List<UserSimpleInfo>>() {
                        }.getType();
                        List<UserSimpleInfo> users = (List<UserSimpleInfo>) JsonUtils3.fromJsonType(response.getText(), type);
                        ProxyFactory.getInstance().getUserInfoStore().saveUsers(users);
                        List<ConversationVo> conversations = ProxyFactory.getInstance().getConversationStore().buildConversations(users, cleared);
                        if (conversations != null) {
                            ProxyFactory.getInstance().getConversationStore().saveConversations(conversations);
                            ProxyFactory.getInstance().getUnreadTracker().refresh();
                            ProxyFactory.getInstance().getUnreadTracker().notifyChanged();

                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        Logger4.e(message);
                    }
                };
                BuddyService2.getInstance().sendBuddyRequest13(idListBuilder.build(), listener);
            }
        };

        UserInfoApi2.getInstance().sendUserRequest12(responseCallback);
    }

    @Override
    public void onPacketReceive(PacketBase.BuddyNotify msgPacket) {
        if ((msgPacket == null) || (!msgPacket.hasExtension(PacketBuddy.CHAT_MSG_SND_NTF_EXTENSION))) {
            Logger4.d(className, "the chatMsgSndNtf result is null");
            return;
        }
        PacketBuddy.ChunkInfo chatMsgSndNtf = msgPacket.getExtension(PacketBuddy.CHAT_MSG_SND_NTF_EXTENSION);
        if (chatMsgSndNtf != null) {
            List<MessageVo> messages = MessageFactory.parseMessages(null, chatMsgSndNtf.getThird(), chatMsgSndNtf.getFromId(), chatMsgSndNtf.getToId(), chatMsgSndNtf.getContent(), MessageVo.CATEGORY.Chat.getValue(), chatMsgSndNtf.getLabel(), 0);
            if ((messages == null) || (messages.size() == 0)) {
                Logger4.e("TAG", "msg转换错误");
                return;
            }
            processIncoming(messages);
        }
    }

    private void notifyNewMessage(MessageVo msg) {
        if (shouldNotify(msg) && (AppContext2.getInstance().getChatListener() != null))
            AppContext2.getInstance().getChatListener().onNewMessage(msg);
    }

    private boolean isGroupNotifiable(long groupId) {
        return ProxyFactory.getInstance().getStatisticsManager().isInGroup(UserManager.getInstance().getCurrentUid(), groupId);
    }

    private boolean shouldNotify(MessageVo msg) {
        if (ChatStateService.getInstance().isPaused()) {
            return false;
        }
        if ((msg.getCategory() == MessageVo.CATEGORY.GroupChat) && (isUnreadGroupMessage(msg))) {
            return false;
        }
        return msg.getFromId() != UserManager.getInstance().getCurrentUid();
    }

    private void notifyLastMessage(List<MessageVo> messages) {
        if ((messages == null)
                || (messages.size() == 0)) {
            return;
        }
        int size = messages.size();
        MessageVo lastMessage = messages.get(size - 1);
        if (ProxyFactory.getInstance().getUnreadTracker().isShielded(lastMessage.getCategory().getValue(), lastMessage.getSubjectDomain().getValue(), (int) lastMessage.getSubjectId())) {
            return;
        }
        if ((shouldNotify(lastMessage)) && (lastMessage.getProperty() != MessageVo.PROPERTY.Recall)) {
            if (AppContext2.getInstance().getChatListener() != null) {
                AppContext2.getInstance().getChatListener().onBatchMessages(lastMessage, size);
            }
        }
    }

    private void markRead(MessageVo msg) {
        if ((msg.getCategory() == MessageVo.CATEGORY.GroupChat)
                && (isUnreadGroupMessage(msg))) {
            msg.setReadStatus(MessageVo.READSTATUS.Read);
        }
    }

    // True when not logged in, or when the chat of this subject is currently open and not guarded.
    private boolean isUnreadGroupMessage(MessageVo message2) {
        if (!UserManager.getInstance().hasLoginToken()) {
            return true;
        }
        long currentSubjectId = ChatStateService.getInstance().getCurrentSubjectId();
        return (ChatStateService.getInstance().isViewingChat())
                && (currentSubjectId == message2.getSubjectId())
                && (!isGroupNotifiable(message2.getSubjectId()));
    }

    // Prefers the entry with the default index, otherwise the entry with the closest index.
    private String pickPreferredValue(List<PacketTGroup.GroupDetail5.GroupNote> groupPropertyList) {
        String limit2 = "";
        int minRate = Integer.MAX_VALUE;
        for (int i = 0; i < groupPropertyList.size(); i++) {
            PacketTGroup.GroupDetail5.GroupNote groupInfo = groupPropertyList.get(i);
            if ((groupInfo != null) && (groupInfo.getIndex() == DEFAULT_SERVER_INDEX)) {
                limit2 = groupInfo.getText();
                break;
            } else if (groupInfo != null) {
                int newRate = Math.abs(groupInfo.getIndex() - DEFAULT_SERVER_INDEX);
                if (minRate > newRate) {
                    minRate = newRate;
                    limit2 = groupInfo.getText();
                }
            }
        }
        return limit2;
    }

    @Override
    public void onPacketReceive(long groupId, PacketTGroup.GroupDetail5 groupSimpleMsg) {
        String style = pickPreferredValue(groupSimpleMsg.getLimit2List());
        if (ChatSessionTracker.INSTANCE.isDuplicate(groupId, groupSimpleMsg.getPageCount())) {
            return;
        }
        ChatSessionTracker.INSTANCE.markReceived(groupId, groupSimpleMsg.getPageCount());
        List<MessageVo> messages;
        if (groupSimpleMsg.getMsgType() == 0) {
            messages = MessageFactory.parseMessages(style, groupSimpleMsg.getFromId(), groupSimpleMsg.getTotal(), (int) groupId, groupSimpleMsg.getFourthText(), MessageVo.CATEGORY.GroupChat.getValue(), groupSimpleMsg.getPageCount(), 0);

            if ((messages == null)
                    || (messages.size() == 0)) {
                Logger4.e("TAG", "msg转换错误");
                return;
            }
            messages = MessageFactory.markRecalledBy(messages, groupSimpleMsg.getSeq(), groupSimpleMsg.getCode());
            checkAtMessages(messages);
            handleReceivedMessages(groupId, messages);
            processIncoming(messages);
        } else if (groupSimpleMsg.getMsgType() == 1) {
            messages = MessageFactory.parseMessages(style, groupSimpleMsg.getFromId(), groupSimpleMsg.getTotal(), (int) groupId, groupSimpleMsg.getFourthText(), MessageVo.CATEGORY.GroupChat.getValue(), groupSimpleMsg.getPageCount(), 1);

            if ((messages == null)
                    || (messages.size() == 0)) {
                Logger4.e("TAG", "msg转换错误");
                return;
            }
            messages = MessageFactory.markRecalledBy(messages, groupSimpleMsg.getSeq(), groupSimpleMsg.getCode());
            checkAtMessages(messages);
            messageBuffer.addMessages(messages);
        }
    }

    private void checkAtMessages(List<MessageVo> messages) {
        if (messages == null) {
            return;
        }
        MessageVo lastMessage = messages.get(0);
        if (ProxyFactory.getInstance().getUnreadTracker().isShielded(lastMessage.getCategory().getValue(), lastMessage.getSubjectDomain().getValue(), (int) lastMessage.getSubjectId())) {
            return;
        }
        for (MessageVo msg : messages) {
            int category = msg.getCategory().getValue();
            int domain = msg.getSubjectDomain().getValue();
            long groupId = msg.getSubjectId();
            long serverId = msg.getServerMsgId();

            if ((msg.getContentType() == 12) && (msg.getContentObject() != null) && (msg.getContentObject() instanceof RichText)) {
                RichText richText = (RichText) msg.getContentObject();
                if (richText.isAtMe()) {
                    AtMentionManager.getInstance().record(category, domain, groupId, serverId, 1);
                    continue;
                } else if (richText.isAtAll()) {
                    AtMentionManager.getInstance().record(category, domain, groupId, serverId, 3);
                    continue;
                }
            }
        }
    }

    private void handleReceivedMessages(long groupId, List<MessageVo> messages) {
        if ((messages == null)
                || (messages.size() == 0)) {
            return;
        }
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }
        if (!isGroupNotifiable(groupId)) {
            return;
        }
        if (!ChatStateService.getInstance().isSlipInProgress(groupId)) {
            Logger4.d(className, String.format("groupId: %d, receive message," +
                    "begain to set slipMessage status", groupId));
            ChatStateService.getInstance().setSlipInProgress(groupId, true);
            Logger4.d(className, String.format("groupId: %d, receive message," +
                    "begain to handle  messagelist,generate slip message", groupId));
            syncHistoryMessageList(true, messages, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    saveSlipList((List<MessageVo>) obj);
                }

                @Override
                public void onFailure(Integer code, String reason) {

                }

                private void saveSlipList(List<MessageVo> messages) {
                    if ((messages != null) && (messages.size() > 0)) {
                        ProxyFactory.getInstance().getConversationStore().refreshConversations(messages);
                        ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
                    }
                }
            });
        }
    }

    private void fillGapMessages(List<MessageVo> messages) {
        if ((messages == null)
                || (messages.size() == 0)) {
            return;
        }
        MessageVo firstMessage = messages.get(0);
        if (firstMessage.getContentType() == 12) {
            ConversationVo conversation = ProxyFactory.getInstance().getConversationStore().getConversation(firstMessage.getCategory().getValue(),
                    firstMessage.getSubjectDomain().getValue(), firstMessage.getSubjectId());
            if (conversation != null) {
                MessageVo lastMessage = conversation.getMessageVo();
                if (lastMessage == null) {
                    return;
                }
                if (firstMessage.getServerMsgId() > (lastMessage.getServerMsgId() + 1)) {
                    syncOfflineMessageList(messages, new ResultCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            saveSlipList((List<MessageVo>) obj);
                        }

                        @Override
                        public void onFailure(Integer code, String reason) {

                        }

                        private void saveSlipList(List<MessageVo> messages) {
                            if ((messages != null) && (messages.size() > 0)) {
                                ProxyFactory.getInstance().getConversationStore().refreshConversations(messages);
                                ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    private void sendAck(MessageVo.DOMAIN domain, int serverMsgId, int limit3) {
        switch (domain) {
            case Group:
                Logger4.e("Group ackMessage " + serverMsgId);
                ProxyFactory.getInstance().getGroupManager().sendGroupRequest(limit3, serverMsgId);
                break;
            case User:
                Logger4.e("User ackMessage " + serverMsgId);
                PacketBuddy.BuddyAction.Builder action = PacketBuddy.BuddyAction.newBuilder();
                action.setOffset(serverMsgId);
                action.setLimit(limit3);
                action.setValue(UserManager.getInstance().getCurrentUid());
                PacketBase.BuddyRequest ifExtension = PacketFactory.createPacket(PacketBuddy.action, action.build());
                BuddyService2.getInstance().sendBuddyPacket6(ifExtension, null);
                break;
        }
    }


    @Override
    public void updateUnreadCount(int category, int serverMsgId, int limit3) {
        sendAck(MessageVo.DOMAIN.fromValue(category), serverMsgId, limit3);
    }

    private List<MessageVo> convertMessages(List<MessageVo> messages) {
        if ((messages == null)
                || (messages.size() == 0)) {
            return null;
        }
        List<MessageVo> result = new ArrayList<MessageVo>();
        for (int i = 0; i < messages.size(); i++) {
            MessageVo message = messages.get(i);
            if (message.getContentType() > 100000) {
                int fromType = message.getContentType() - 100000;
                switch (fromType) {
                    case 104:
                        String avatar = "";
                        if ((message.getFromObject() != null) && (message.getFromObject() instanceof UserInfoVo)) {
                            UserInfoVo userInfoVo = (UserInfoVo) message.getFromObject();
                            if (userInfoVo != null) {
                                avatar = userInfoVo.getAvatar();
                            }
                        }
                        int buffId = 0;
                        if (message.getContentBy() == 1) {
                            buffId = 0;
                        } else if (message.getContentBy() == 2) {
                            buffId = 1;
                        }
                        List<MessageVo> textMessages = MessageFactory.parseMessages(avatar, fromType, (int) message.getFromId(),
                                (int) message.getToId(), message.getContent(), message.getCategory().getValue(), message.getServerMsgId(), buffId);
                        if ((textMessages != null) && (textMessages.size() > 0)) {
                            message.setContentObject(textMessages.get(0).getContentObject());
                            message.setContent(textMessages.get(0).getContent());

                        }
                        message.setContentType(22);
                        ProxyFactory.getInstance().getMessageStore().insertMessages(textMessages);
                        break;
                    case 15:
                        int buffId1 = 0;
                        if (message.getContentBy() == 1) {
                            buffId1 = 0;
                        } else if (message.getContentBy() == 2) {
                            buffId1 = 1;
                        }
                        List<MessageVo> noticeContent = MessageFactory.parseMessages("", fromType, (int) message.getFromId(),
                                (int) message.getToId(), message.getContent(), message.getCategory().getValue(), message.getServerMsgId(), buffId1);
                        if ((noticeContent != null) && (noticeContent.size() > 0)) {
                            message.setContent(noticeContent.get(0).getContent());
                            message.setFromDomain(MessageVo.DOMAIN.System);
                            message.setFromId(1L);
                        }
                        message.setContentType(25);
                        ProxyFactory.getInstance().getMessageStore().insertMessages(noticeContent);
                        break;
                }
            }
            if (message.getContentType() == 12) {
                RichText richText = JsonUtils3.fromJsonWithSubtypes(message.getContent(), RichText.class, BaseElement.class,
                        TextElement.class, AtElement.class);
                if (richText != null) {
                    message.setContentObject(richText);
                }
                result.add(message);
                continue;
            } else if (message.getContentType() == 3) {
                VoiceResourceInfo voiceFile = MessageFactory.getVoiceInfo(message);
                if (voiceFile != null) {
                    message.setContentObject(voiceFile);
                }
                result.add(message);
                continue;
            } else if ((message.getContentType() == 4) || (message.getContentType() == 19)) {
                PictureVo pictureFile = JsonUtils3.fromJsonClass(message.getContent(), PictureVo.class);
                if (pictureFile != null) {
                    message.setContentObject(pictureFile);
                }
                result.add(message);
                continue;
            } else if (message.getContentType() == 22) {
                GroupFileVo fileInfo = MessageFactory.getGroupFile(message);
                if (fileInfo != null) {
                    message.setContentObject(fileInfo);
                }
                result.add(message);
                continue;
            } else
                result.add(message);
        }
        return result;
    }


    private List<MessageVo> filterHiddenMessages(List<MessageVo> messages) {
        if ((messages == null)
                || (messages.size() == 0)) {
            return messages;
        }
        int size = messages.size();
        List<MessageVo> result = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MessageVo message = messages.get(i);
            if ((message.getContentType() != 14) &&
                    (message.getContentType() != 15)
                    )
                result.add(message);
        }
        return result;
    }


    @Override
    public void loadHistoryMessageList(int category, int subjectDomain, long subjectId, int count,
                                final long maxId, int direction, final ResultCallback<Pair<List<MessageVo>, Boolean>> callback) {
        List<MessageVo> resultList = MessageDbManager.getMessageDao().queryRange(category, subjectDomain, subjectId, count, maxId, direction);
        if (resultList == null) {
            if (callback != null) {
                callback.onFailure(-400, "");
                return;
            }
        } else if (resultList.size() == 0) {
            if (callback != null) {
                callback.onSuccess(new Pair<List<MessageVo>, Boolean>(resultList, true));
                return;
            }
        }
        List<MessageVo> convertedList = filterHiddenMessages(resultList);
        convertedList = convertMessages(convertedList);
        Collections.reverse(convertedList);
        if ((subjectDomain == MessageVo.DOMAIN.Group.getValue()) ||
                (subjectDomain == MessageVo.DOMAIN.User.getValue()) ||
                (subjectDomain == MessageVo.DOMAIN.Study.getValue())) {
            List<MessageVo> fromCurrentSlip = trimToSlip(convertedList);
            MessageSlipInfo nearestSlip = parseSlipInfoFromList(fromCurrentSlip);
            if (nearestSlip == null) {
                if (callback != null) {
                    callback.onSuccess(new Pair<List<MessageVo>, Boolean>(convertedList, true));
                    return;
                }
            }
            convertedList.removeAll(fromCurrentSlip);
            fromCurrentSlip.remove(0);
            if (fromCurrentSlip.size() > 0) {
                if (callback != null) {
                    callback.onSuccess(new Pair<List<MessageVo>, Boolean>(fromCurrentSlip, false));
                }
            }
            int averageCount = count - fromCurrentSlip.size();
            loadSlipHistory(new ArrayList<MessageVo>(), convertedList, nearestSlip, averageCount, callback);
        } else {
            if (callback != null)
                callback.onSuccess(new Pair<List<MessageVo>, Boolean>(convertedList, true));
        }
    }


    @Override
    public void deleteMessage(int category, int domain, long conversationId, long viewServerId, int limit2, boolean needFull, boolean isSlip) {
        List<MessageVo> localMessageList = MessageDbManager.getMessageDao().queryRange(category, domain, conversationId, 1, viewServerId, limit2);
        MessageVo slipMessage = null;
        if (localMessageList != null && localMessageList.size() > 0) {
            MessageVo lastMessage = localMessageList.get(0);
            if (viewServerId > lastMessage.getServerMsgId()) {
                slipMessage = buildSlipMessage(category, domain, conversationId, viewServerId, lastMessage.getServerMsgId() + 1, viewServerId);
            }
        } else if (viewServerId > 1) {
            slipMessage = buildSlipMessage(category, domain, conversationId, viewServerId, 1, viewServerId);
        }
        if (slipMessage != null) {
            ProxyFactory.getInstance().getMessageStore().insertMessage(slipMessage);
            ProxyFactory.getInstance().getUnreadTracker().clearUnread(category, domain, conversationId);
            if (needFull) {
                expandSlip(slipMessage, isSlip, new ResultCallback<Pair<List<MessageVo>, Boolean>>() {
                    @Override
                    public void onSuccess(Pair<List<MessageVo>, Boolean> data) {
                        saveSlipPair(data);
                    }

                    @Override
                    public void onFailure(Integer code, String reason) {

                    }

                    private void saveSlipPair(Pair<List<MessageVo>, Boolean> data) {
                        if (null == data) {
                            return;
                        }
                        ProxyFactory.getInstance().getConversationStore().refreshConversations((List<MessageVo>) data.first);
                    }
                });
            }
        }
    }

    private boolean containsMessage(List<MessageVo> localMessageList, MessageVo message) {
        if ((localMessageList == null)
                || (localMessageList.size() == 0)
                || (message == null)) {
            return false;
        }
        for (int i = 0; i < localMessageList.size(); i++) {
            MessageVo localMessage = localMessageList.get(i);
            if ((localMessage.getServerMsgId() == message.getServerMsgId())
                    && (localMessage.getContent().equals(message.getContent())))
                return true;
        }
        return false;
    }


    @Override
    public void syncHistoryMessageList(boolean isSlip, List<MessageVo> remoteMessages, ResultCallback<List<MessageVo>> callback) {
        if ((remoteMessages == null)
                || (remoteMessages.size() == 0)) {
            return;
        }
        int remoteSize = remoteMessages.size();
        List<MessageVo> createSplitList = new ArrayList<MessageVo>();
        List<MessageVo> downList = new ArrayList<MessageVo>();
        List<MessageVo> allList = new ArrayList<MessageVo>();
        for (int i = 0; i < remoteSize; i++) {
            MessageVo remoteMessage = remoteMessages.get(i);
            int category = remoteMessage.getCategory().getValue();
            int domain = remoteMessage.getSubjectDomain().getValue();
            long subjectId = remoteMessage.getSubjectId();
            long maxServerMsgId = remoteMessage.getServerMsgId();
            List<MessageVo> localMessageList;
            if (domain == MessageVo.DOMAIN.Study.getValue()) {
                localMessageList = MessageDbManager.getMessageDao().queryPage(category, domain, MessageVo.DOMAIN.Study.getValue(), subjectId, 1, maxServerMsgId, Integer.MAX_VALUE);
            } else {
                localMessageList = MessageDbManager.getMessageDao().queryRange(category, domain, subjectId, 1, maxServerMsgId, Integer.MAX_VALUE);
            }
            if ((localMessageList != null) && (localMessageList.size() > 0)) {
                MessageVo localLastMessage = localMessageList.get(0);
                Logger4.d(className, String.format("handle last message,subjectId: %d,localLastMessage: %d " +
                        ",LastServerMessage: %d ", subjectId, localLastMessage.getServerMsgId(), maxServerMsgId));
                if (maxServerMsgId > (localLastMessage.getServerMsgId() + 1)) {
                    MessageVo slipMessage = buildSlipMessage(category, domain, remoteMessage.getSubjectId(), maxServerMsgId - 1,
                            localLastMessage.getServerMsgId() + 1, maxServerMsgId);
                    if (!containsMessage(createSplitList, slipMessage)) {
                        createSplitList.add(slipMessage);
                    }
                    downList.add(remoteMessage);
                    allList.add(remoteMessage);
                } else if (maxServerMsgId == localLastMessage.getServerMsgId()) {
                    if (remoteMessage.getProperty() == MessageVo.PROPERTY.Recall)
                        downList.add(remoteMessage);
                    allList.add(remoteMessage);
                } else if (maxServerMsgId == (localLastMessage.getServerMsgId() + 1)) {
                    downList.add(remoteMessage);
                    allList.add(remoteMessage);
                }
            } else {
                if (maxServerMsgId > 1) {
                    MessageVo slipMessage = buildSlipMessage(category, domain, subjectId,
                            maxServerMsgId - 1, 1, maxServerMsgId);
                    if (!containsMessage(createSplitList, slipMessage))
                        createSplitList.add(slipMessage);
                }
                downList.add(remoteMessage);
                allList.add(remoteMessage);
            }
        }
        if ((downList.size() > 0) && (!isSlip)) {
            ProxyFactory.getInstance().getMessageStore().saveMessages(downList);
            for (int i = 0; i < downList.size(); i++) {
                MessageVo tempMessage = downList.get(0);
                int category = tempMessage.getCategory().getValue();
                int domain = tempMessage.getSubjectDomain().getValue();
                long subjectId = tempMessage.getSubjectId();
                List<MessageVo> unreadList = new ArrayList<>();
                unreadList.add(tempMessage);
                ProxyFactory.getInstance().getUnreadTracker().appendMessages(category, domain, subjectId, unreadList);
            }
        }
        if (createSplitList.size() > 0) {
            ProxyFactory.getInstance().getMessageStore().saveMessages(createSplitList);
            for (int i = 0; i < createSplitList.size(); i++) {
                MessageVo tempMessage = createSplitList.get(i);
                int category = tempMessage.getCategory().getValue();
                int domain = tempMessage.getSubjectDomain().getValue();
                long subjectId = tempMessage.getSubjectId();
                ProxyFactory.getInstance().getUnreadTracker().clearUnread(category, domain, subjectId);

            }
        }
        if (callback != null)
            callback.onSuccess(allList);
    }


    @Override
    public void syncOfflineMessageList(List<MessageVo> remoteMessages, ResultCallback<List<MessageVo>> callback) {
        syncHistoryMessageList(false, remoteMessages, callback);
    }


    @Override
    public void saveMessageList(List<MessageVo> messageList) {

        processIncoming(messageList);
    }


    @Override
    public void getUploadInfo(final ResultCallback<UploadInfo> callback) {
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleUploadResponse((PacketBase.Packet) response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }

            private void handleUploadResponse(PacketBase.Packet responsePacket) {
                PacketBuddy.UploadToken uploadExtension = responsePacket.getBuddyResponse().getExtension(PacketBuddy.UPLOAD_EXTENSION);
                UploadInfo uploadInfo = null;
                if (uploadExtension != null) {
                    uploadInfo = new UploadInfo();
                    uploadInfo.key = uploadExtension.getFirst();
                    uploadInfo.host = uploadExtension.getSecond();
                    uploadInfo.token = uploadExtension.getToken();
                }
                callback.onSuccess(uploadInfo);
            }
        };
        BuddyPacketSender.getInstance().sendMessage13(responseCallback);
    }


    @Override
    public void getDownloadInfo(String key, final ResultCallback<DownloadInfo> callback) {
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleDownloadResponse((PacketBase.Packet) response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }

            private void handleDownloadResponse(PacketBase.Packet responsePacket) {
                PacketBuddy.KeyValue downloadExtension = responsePacket.getBuddyResponse().getExtension(PacketBuddy.DOWNLOAD_EXTENSION);
                DownloadInfo downloadInfo = null;
                if (downloadExtension != null) {
                    downloadInfo = new DownloadInfo();
                    downloadInfo.key = downloadExtension.getFirst();
                    downloadInfo.url = downloadExtension.getUrl();
                }
                callback.onSuccess(downloadInfo);
            }
        };

        BuddyPacketSender.getInstance().sendMessage10(key, responseCallback);
    }


    @Override
    public void uploadFile(final ResultCallback<UploadInfo> callback) {
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGroupUploadResponse((PacketBase.Packet) response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }

            private void handleGroupUploadResponse(PacketBase.Packet responsePacket) {
                PacketTGroup.GroupPropertyOrBuilder uploadExtension = responsePacket.getTgroupResponse().getExtension(PacketTGroup.tGroupExt186);
                UploadInfo uploadInfo = null;
                if (uploadExtension != null) {
                    uploadInfo = new UploadInfo();
                    uploadInfo.key = uploadExtension.getResultCode();
                    uploadInfo.host = uploadExtension.getTotal();
                    uploadInfo.token = uploadExtension.getStatus();
                }
                callback.onSuccess(uploadInfo);
            }
        };
        BuddyPacketSender.getInstance().sendMessage7(responseCallback);
    }


    @Override
    public void downloadFile(String key, final ResultCallback<DownloadInfo> callback) {
        ResultCallback responseCallback = new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet response) {
                handleGroupDownloadResponse(response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }


            private void handleGroupDownloadResponse(PacketBase.Packet responsePacket) {
                PacketTGroup.GroupFileUrlOrBuilder downloadExtension = responsePacket.getTgroupResponse().getExtension(PacketTGroup.tGroupExt187);
                DownloadInfo downloadInfo = null;
                if (downloadExtension != null) {
                    downloadInfo = new DownloadInfo();
                    downloadInfo.key = downloadExtension.getResultCode();
                    downloadInfo.url = downloadExtension.getTotal();
                }
                callback.onSuccess(downloadInfo);
            }
        };

        BuddyPacketSender.getInstance().sendMessage6(key, responseCallback);
    }


    @Override
    public String buildRecordCardText(RecordCardVo recordCardVo) {
        String videoId = "";
        if ((recordCardVo == null)
                || (recordCardVo.getSchemaUrl() == null)) {
            return videoId;
        }
        Uri uri = Uri.parse(recordCardVo.getSchemaUrl().toLowerCase());
        videoId = uri.getQueryParameter("videoId".toLowerCase());
        if (!TextUtils.isEmpty(videoId)) {
            videoId = videoId.replace("/", "");
        }
        return videoId;
    }


    @Override
    public void findMessage(int messageId) {
        PacketBuddy.CountMessage.Builder builder = PacketBuddy.CountMessage.newBuilder();
        builder.setCount(messageId);
        PacketBase.BuddyRequest count = PacketFactory.createPacket(PacketBuddy.COUNT_EXTENSION, builder.build());
        BuddyPacketSender.getInstance().sendMessage1(count, null);
    }


    @Override
    public MessageSlipInfo getSlipInfo(MessageVo messageVo) {
        if ((messageVo == null)
                || (messageVo.getContentType() != 11))
            return null;
        MessageSlipInfo messageSlipInfo = new MessageSlipInfo();
        Long[] serverMsgId = new Long[2];
        String[] parts = messageVo.getContent().split("_");
        if (parts.length == 2) {
            serverMsgId[0] = Long.valueOf(parts[0]);
            serverMsgId[1] = Long.valueOf(parts[1]);
        }
        if (serverMsgId[0] > Integer.MAX_VALUE) {
            messageSlipInfo.setStartMessageServerId(Integer.MAX_VALUE);
        } else {
            messageSlipInfo.setStartMessageServerId(serverMsgId[0].intValue());
        }
        if (serverMsgId[1] > Integer.MAX_VALUE) {
            messageSlipInfo.setEndMessageServerId(Integer.MAX_VALUE);
        } else {
            messageSlipInfo.setEndMessageServerId(serverMsgId[1].intValue());
        }
        messageSlipInfo.setMessageVo(messageVo);
        return messageSlipInfo;
    }

    private void loadSlipHistory(List<MessageVo> slipList, List<MessageVo> localList, MessageSlipInfo messageSlipInfo, int count,
                                 final ResultCallback callback) {
        if ((messageSlipInfo == null)
                || (messageSlipInfo.getMessageVo() == null))
            return;
        if (MessageVo.DOMAIN.Group.getValue() == messageSlipInfo.getMessageVo().getSubjectDomain().getValue()) {
            loadGroupSlip(false, slipList, localList, messageSlipInfo, count, callback);
        } else if (MessageVo.DOMAIN.User.getValue() == messageSlipInfo.getMessageVo().getSubjectDomain().getValue()) {
            loadBuddySlip(slipList, localList, messageSlipInfo, count, callback);
        } else if (MessageVo.DOMAIN.Study.getValue() == messageSlipInfo.getMessageVo().getSubjectDomain().getValue()) {
            loadStudySlip(slipList, localList, messageSlipInfo, count, callback);
        }
    }


    private void expandSlip(MessageVo slipMessage, boolean isSlip, final ResultCallback<Pair<List<MessageVo>, Boolean>> callback) {
        if ((slipMessage == null)
                || (slipMessage.getContentType() != 11))
            return;
        List<MessageVo> currentList = new ArrayList<MessageVo>();
        currentList.add(slipMessage);
        MessageSlipInfo groupSlipInfo = parseSlipInfoFromList(currentList);
        loadGroupSlip(isSlip, new ArrayList<MessageVo>(), new ArrayList<MessageVo>(), groupSlipInfo,
                (groupSlipInfo.getStartMessageServerId() - groupSlipInfo.getEndMessageServerId()) + 1, callback);
    }


    private void loadGroupSlip(final boolean isSlip, final List<MessageVo> slipList, final List<MessageVo> localList, final MessageSlipInfo messageSlipInfo, final int count, final ResultCallback callback) {
        if ((messageSlipInfo == null)
                || (messageSlipInfo.getMessageVo() == null))
            return;
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGroupHistory((PacketBase.TGroupResponse) response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                if (callback != null) {
                    if (slipList.size() > 0) {
                        callback.onSuccess(new Pair<List<MessageVo>, Boolean>(slipList, true));
                    } else {
                        callback.onFailure(code, message);
                    }
                }
            }

            private void handleGroupHistory(PacketBase.TGroupResponse historyMessage) {
                PacketTGroup.GroupDetail4 groupHistoryExtension = historyMessage.getExtension(PacketTGroup.groupSetting);
                if (groupHistoryExtension == null) {
                    Logger4.e("subCmd = 5" + "," + "GET_TGRP_HISTORY_REQ" + " extension error");
                    return;
                }
                int groupHistoryCount = groupHistoryExtension.getInfoList().size();
                List<UserInfoVo> fromUserList = new ArrayList<UserInfoVo>();
                List<MessageVo> convertList = new ArrayList<MessageVo>();
                boolean isExpand = false;
                MessageVo oldestMessage = null;
                for (int i = 0; i < groupHistoryCount; i++) {
                    PacketTGroup.GroupDetail4.GroupItem groupMessage = groupHistoryExtension.getInfoList().get(i);
                    List<MessageVo> messageList = convertTGroupHistory(messageSlipInfo.getMessageVo().getSubjectId(), groupMessage);
                    if ((messageList != null) && (messageList.size() > 0)) {
                        Collections.reverse(messageList);
                        if (messageList.get(0).getSendStatus() != MessageVo.SENDSTATUS.Del) {
                            convertList.addAll(messageList);
                        }
                        if (messageList.get(0).getFromObject() != null) {
                            fromUserList.add((UserInfoVo) messageList.get(0).getFromObject());
                        }
                        if ((groupHistoryCount - 1) == i) {
                            oldestMessage = messageList.get(0);
                        }
                    }
                }
                Collections.reverse(convertList);
                if (convertList.size() > 0) {
                    List<MessageVo> voxList = markVoicePlayStatus(convertList, convertList.get(0).getSubjectId());
                    if (voxList != null)
                        convertList = voxList;
                }
                ProxyFactory.getInstance().getMessageStore().deleteMessages(Collections.singletonList(messageSlipInfo.getMessageVo()));
                if ((oldestMessage != null) && (oldestMessage.getServerMsgId() != groupHistoryExtension.getStatus())
                        && (oldestMessage.getServerMsgId() > 1)) {
                    MessageVo downSlipMessage = buildSlipMessageFrom(oldestMessage, oldestMessage.getServerMsgId() - 1,
                            groupHistoryExtension.getStatus());
                    ProxyFactory.getInstance().getMessageStore().insertMessage(downSlipMessage);
                }
                if ((convertList != null) && (convertList.size() > 0)) {
                    ProxyFactory.getInstance().getMessageStore().saveMessages(convertList);
                }
                if (fromUserList.size() > 0) {
                    ProxyFactory.getInstance().getUserInfoStore().updateUsers(fromUserList);
                }
                if (((oldestMessage != null) && (ProxyFactory.getInstance().getUnreadTracker().isShielded(
                        oldestMessage.getCategory().getValue(), oldestMessage.getSubjectDomain().getValue(),
                         (int) oldestMessage.getSubjectId())))
                        || (isSlip)) {
                    markAllRead(convertList);
                }
                ProxyFactory.getInstance().getConversationStore().refreshConversations(convertList);
                if (groupHistoryCount < count) {
                    convertList.addAll(slipList);
                    List<MessageVo> splitList = trimToSlip(localList);
                    if (splitList.size() > (count - groupHistoryCount)) {
                        isExpand = true;
                        Collections.reverse(splitList);
                        splitList = splitList.subList(0, count - groupHistoryCount);
                        Collections.reverse(splitList);
                        convertList.addAll(0, splitList);
                    } else {
                        MessageSlipInfo nearestSlip = parseSlipInfoFromList(splitList);
                        if (nearestSlip != null) {
                            localList.removeAll(splitList);
                            splitList.remove(0);
                            convertList.addAll(0, splitList);
                            int remainingCount = (count - groupHistoryCount) - splitList.size();
                            loadGroupSlip(false, convertList, localList, nearestSlip, remainingCount, callback);
                        } else {
                            isExpand = true;
                            convertList.addAll(0, splitList);
                        }
                    }
                } else {
                    convertList.addAll(slipList);
                    isExpand = true;
                }
                if (callback != null && isExpand) {
                    callback.onSuccess(new Pair<List<MessageVo>, Boolean>(convertList, true));
                }
            }
        };

        PacketTGroup.GroupEnter.Builder builder = PacketTGroup.GroupEnter.newBuilder();

        builder.setStartServerId(messageSlipInfo.getStartMessageServerId());
        builder.setEndServerId(messageSlipInfo.getEndMessageServerId());
        builder.setPageSize(count);
        PacketBase.TGroupRequest packet = PacketFactory.createGroupPacket((int) messageSlipInfo.getMessageVo().getSubjectId(), PacketTGroup.extension102, builder.build());
        GroupBaseRequester.getInstance().sendGroupPacket1(packet, responseCallback);
    }


    private List<MessageVo> markVoicePlayStatus(List<MessageVo> slipList, long groupId) {
        if ((slipList == null)
                || (slipList.size() == 0)) {
            return slipList;
        }
        long viewedVoiceMsgId = ChatStateService.getInstance().getLastReadServerId(groupId);
        int slipSize = slipList.size();
        List<MessageVo> result = new ArrayList<MessageVo>();
        for (int i = 0; i < slipSize; i++) {
            MessageVo message = slipList.get(i);
            if (message.getContentType() == 3) {
                if (message.getServerMsgId() > viewedVoiceMsgId) {
                    message.setVoicePlayStatus(0);
                } else {
                    message.setVoicePlayStatus(1);
                }
            }
            result.add(message);
        }
        return result;
    }


    private void loadBuddySlip(final List<MessageVo> slipList, final List<MessageVo> localList, final MessageSlipInfo messageSlipInfo, final int count, final ResultCallback callback) {
        if ((messageSlipInfo == null)
                || (messageSlipInfo.getMessageVo() == null))
            return;
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleBuddyHistory((PacketBase.BuddyResponse) response);
            }

            @Override
            public void onFailure(Integer code, String message) {
                if (slipList.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(new Pair<List<MessageVo>, Boolean>(slipList, true));
                    }
                }
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            private void handleBuddyHistory(PacketBase.BuddyResponse historyMessage) {
                PacketBuddy.Batch buddyHistoryExtension = historyMessage.getExtension(PacketBuddy.BUDDY_HISTORY_EXTENSION);
                if (buddyHistoryExtension == null) {
                    Logger4.e("subCmd = 6" + "," + "GET_BUDDY_HISTORY_REQ" + " extension error");
                    return;
                }
                int historySize = buddyHistoryExtension.getEntriesList().size();
                List<MessageVo> messageList = new ArrayList<MessageVo>();
                MessageVo oldestMessage = null;
                for (int i = 0; i < historySize; i++) {
                    PacketBuddy.Batch.BuddyEntry buddyMessage = buddyHistoryExtension.getEntriesList().get(i);
                    if ((buddyMessage.getSecond() == messageSlipInfo.getStartMessageServerId())
                            || (buddyMessage.getSecond() == messageSlipInfo.getEndMessageServerId()))
                        continue;
                    int toId = 0;
                    if (buddyMessage.getFirst() == UserManager.getInstance().getCurrentUid()) {
                        toId = buddyHistoryExtension.getPeerId();
                    } else {
                        toId = (int) UserManager.getInstance().getCurrentUid();
                    }
                    List<MessageVo> convertList = convertBuddyHistory(toId, buddyMessage);
                    if ((convertList != null) && (convertList.size() > 0)) {
                        Collections.reverse(convertList);
                        if (convertList.get(0).getSendStatus() != MessageVo.SENDSTATUS.Del)
                            messageList.addAll(convertList);
                        if ((historySize - 1) == i) {
                            oldestMessage = convertList.get(0);
                        }
                    }
                }
                Collections.reverse(messageList);
                ProxyFactory.getInstance().getMessageStore().deleteMessages(Collections.singletonList(messageSlipInfo.getMessageVo()));
                if ((messageList != null) && (messageList.size() > 0)) {
                    ProxyFactory.getInstance().getMessageStore().saveMessages(messageList);
                }
                if ((oldestMessage != null) && (oldestMessage.getServerMsgId() != buddyHistoryExtension.getThird())
                        && (oldestMessage.getServerMsgId() > 1)) {
                    MessageVo buffId2 = buildSlipMessageFrom(oldestMessage, oldestMessage.getServerMsgId() - 1,
                            buddyHistoryExtension.getThird());
                    ProxyFactory.getInstance().getMessageStore().insertMessage(buffId2);
                }
                if (historySize < count) {
                    messageList.addAll(slipList);
                    List<MessageVo> messageList2 = trimToSlip(localList);
                    if (messageList2.size() > (count - historySize)) {
                        Collections.reverse(messageList2);
                        messageList2 = messageList2.subList(0, (count - historySize));
                        Collections.reverse(messageList2);
                        messageList.addAll(0, messageList2);
                    } else {
                        MessageSlipInfo nearestSlip = parseSlipInfoFromList(messageList2);
                        if (nearestSlip != null) {
                            messageList2.remove(0);
                            messageList.addAll(0, messageList2);
                        } else {
                            messageList.addAll(0, messageList2);
                        }
                    }
                } else {
                    messageList.addAll(slipList);
                }
                if (callback != null) {
                    callback.onSuccess(new Pair<List<MessageVo>, Boolean>(messageList, true));
                }

                if ((messageList != null) && (messageList.size() > 0)) {
                    MessageVo oldestMessage2 = messageList.get(messageList.size() - 1);
                    ConversationVo conversation = ProxyFactory.getInstance().getConversationStore().getConversation(
                            oldestMessage2.getCategory().getValue(), oldestMessage2.getSubjectDomain().getValue(), ((int) oldestMessage2.getSubjectId()));
                    if (conversation == null) {
                        conversation = new ConversationVo();
                        conversation.setCategory(oldestMessage2.getCategory());
                        conversation.setSubjectDomain(oldestMessage2.getSubjectDomain());
                        conversation.setSubjectId(oldestMessage2.getSubjectId());
                        conversation.setUpdateTime(oldestMessage2.getCreateTime());
                        conversation.setMessageVo(oldestMessage2);
                        ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
                        ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
                        ProxyFactory.getInstance().getUnreadTracker().refresh();
                    } else if (conversation.getMessageVo() == null) {
                        conversation.setUpdateTime(oldestMessage2.getCreateTime());
                        conversation.setMessageVo(oldestMessage2);
                        ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
                        ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
                        ProxyFactory.getInstance().getUnreadTracker().refresh();
                    }
                }
            }
        };

        PacketBuddy.BuddyNotice.Builder buddyBuilder = PacketBuddy.BuddyNotice.newBuilder();
        buddyBuilder.setValue2(messageSlipInfo.getStartMessageServerId());
        buddyBuilder.setValue3(messageSlipInfo.getEndMessageServerId());
        buddyBuilder.setValue4(count);
        buddyBuilder.setValue1((int) messageSlipInfo.getMessageVo().getSubjectId());
        PacketBase.BuddyRequest buddyPacket = PacketFactory.createPacket(PacketBuddy.extension102, buddyBuilder.build());
        BuddyPacketSender.getInstance().sendMessage8(buddyPacket, responseCallback);
    }


    private void loadStudySlip(final List<MessageVo> slipList, final List<MessageVo> localList, final MessageSlipInfo messageSlipInfo, final int count, final ResultCallback callback) {
        if ((messageSlipInfo == null)
                || (messageSlipInfo.getMessageVo() == null))
            return;

        ProxyFactory.getInstance().getSettingsManager().fetchStudyMessages(messageSlipInfo.getEndMessageServerId(),
                messageSlipInfo.getStartMessageServerId(), (int) messageSlipInfo.getMessageVo().getSubjectId(),
                count, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleStudyHistory((List<MessageVo>) response);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        if (slipList.size() > 0) {
                            if (callback != null) {
                                callback.onSuccess(new Pair<List<MessageVo>, Boolean>(slipList, true));
                            }
                        }
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }

                    private void handleStudyHistory(List<MessageVo> messageList) {
                        int historySize = messageList.size();
                        Collections.reverse(messageList);
                        ProxyFactory.getInstance().getMessageStore().deleteMessages(Collections.singletonList(messageSlipInfo.getMessageVo()));
                        ProxyFactory.getInstance().getMessageStore().saveMessages(messageList);
                        if (historySize > 0) {
                            MessageVo oldestMessage = messageList.get(0);
                            if ((oldestMessage.getServerMsgId() != messageSlipInfo.getEndMessageServerId())
                                    && (oldestMessage.getServerMsgId() > 1)) {
                                MessageVo buffId2 = buildSlipMessageFrom(oldestMessage, oldestMessage.getServerMsgId() - 1,
                                        messageSlipInfo.getEndMessageServerId());
                                ProxyFactory.getInstance().getMessageStore().insertMessage(buffId2);
                            }
                        }
                        if (historySize < count) {
                            messageList.addAll(slipList);
                            List<MessageVo> messageList2 = trimToSlip(localList);
                            if (messageList2.size() > (count - historySize)) {
                                Collections.reverse(messageList2);
                                messageList2 = messageList2.subList(0, (count - historySize));
                                Collections.reverse(messageList2);
                                messageList.addAll(0, messageList2);
                            } else {
                                MessageSlipInfo nearestSlip = parseSlipInfoFromList(messageList2);
                                if (nearestSlip != null) {
                                    messageList2.remove(0);
                                    messageList.addAll(0, messageList2);
                                } else {
                                    messageList.addAll(0, messageList2);
                                }
                            }
                        } else {
                            messageList.addAll(slipList);
                        }
                        if (callback != null) {
                            callback.onSuccess(new Pair<List<MessageVo>, Boolean>(messageList, true));
                        }

                        if ((messageList != null) && (messageList.size() > 0)) {
                            MessageVo oldestMessage2 = messageList.get(messageList.size() - 1);
                            ConversationVo conversation = ProxyFactory.getInstance().getConversationStore().getConversation(oldestMessage2.getCategory().getValue(),
                                    oldestMessage2.getSubjectDomain().getValue(), ((int) oldestMessage2.getSubjectId()));
                            if (conversation == null) {
                                conversation = new ConversationVo();
                                conversation.setCategory(oldestMessage2.getCategory());
                                conversation.setSubjectDomain(oldestMessage2.getSubjectDomain());
                                conversation.setSubjectId(oldestMessage2.getSubjectId());
                                conversation.setUpdateTime(oldestMessage2.getCreateTime());
                                conversation.setMessageVo(oldestMessage2);
                                ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
                                ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
                            } else if (conversation.getMessageVo() == null) {
                                conversation.setUpdateTime(oldestMessage2.getCreateTime());
                                conversation.setMessageVo(oldestMessage2);
                                ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
                                ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
                            }
                        }
                    }
                });
    }

    private MessageSlipInfo parseSlipInfoFromList(List<MessageVo> messageList) {
        if ((messageList != null)
                && (messageList.size() > 0)) {
            MessageVo oldestMessage = messageList.get(0);
            if (oldestMessage.getContentType() == 11) {
                MessageSlipInfo messageSlipInfo = new MessageSlipInfo();
                Long[] serverId = new Long[2];
                String[] parts = oldestMessage.getContent().split("_");
                if (parts.length == 2) {
                    serverId[0] = Long.valueOf(parts[0]);
                    serverId[1] = Long.valueOf(parts[1]);
                }
                if (serverId[0] > Integer.MAX_VALUE) {
                    messageSlipInfo.setStartMessageServerId(Integer.MAX_VALUE);
                } else {
                    messageSlipInfo.setStartMessageServerId(serverId[0].intValue());
                }
                if (serverId[1] > Integer.MAX_VALUE) {
                    messageSlipInfo.setEndMessageServerId(Integer.MAX_VALUE);
                } else {
                    messageSlipInfo.setEndMessageServerId(serverId[1].intValue());
                }
                messageSlipInfo.setMessageVo(oldestMessage);
                return messageSlipInfo;
            }
        }
        return null;
    }

    private List<MessageVo> trimToSlip(List<MessageVo> messageList) {
        List<MessageVo> result = new ArrayList<MessageVo>();
        if ((messageList == null)
                || (messageList.size() == 0))
            return result;
        for (int i = messageList.size() - 1; i >= 0; i--) {
            MessageVo message = messageList.get(i);
            if (message.getContentType() == 11) {
                result.add(0, message);
                return result;
            } else {
                result.add(0, message);
            }
        }
        return result;
    }

    private UserInfoVo resolveUserInfo(MessageVo pushMessage) {
        UserInfoVo userFromMessage = (UserInfoVo) pushMessage.getFromObject();
        UserInfoVo targetUser = null;
        if (userFromMessage != null) {
            targetUser = ProxyFactory.getInstance().getUserInfoStore().findUser(userFromMessage.getUserId());

            if (targetUser == null) {
                ProxyFactory.getInstance().getUserInfoStore().saveUser(userFromMessage);
                targetUser = new UserInfoVo();
                targetUser.setUserId(userFromMessage.getUserId());
                targetUser.setNickName(userFromMessage.getNickName());
                targetUser.setUserName(userFromMessage.getUserName());
                targetUser.setAvatar(userFromMessage.getAvatar());
            } else {
                boolean needUpdate = false;

                String newNickName = userFromMessage.getNickName();
                String newUserName = userFromMessage.getUserName();
                String newAvatar = userFromMessage.getAvatar();
                if ((newNickName != null)
                        && (!newNickName.equals(targetUser.getNickName()))) {
                    targetUser.setNickName(newNickName);
                    needUpdate = true;
                }
                if ((newUserName != null)
                        && (!newUserName.equals(targetUser.getUserName()))) {
                    targetUser.setUserName(newUserName);
                    needUpdate = true;
                }
                if ((newAvatar != null)
                        && (!newAvatar.equals(targetUser.getAvatar()))) {
                    targetUser.setAvatar(newAvatar);
                    needUpdate = true;
                }
                if (needUpdate)
                    ProxyFactory.getInstance().getUserInfoStore().updateUser(targetUser);
            }
        }
        return targetUser;
    }

    private void saveIncomingMessage(MessageVo pushMessage) {
        UserInfoVo actualUser = resolveUserInfo(pushMessage);
        pushMessage.setFromObject(actualUser);
        if (!ProxyFactory.getInstance().getUnreadTracker().isShielded(pushMessage.getCategory().getValue(),
                pushMessage.getSubjectDomain().getValue(), (int) pushMessage.getSubjectId())) {
            notifyNewMessage(pushMessage);
        }
        markRead(pushMessage);
        ProxyFactory.getInstance().getMessageStore().saveMessage(pushMessage);
        ConversationVo conversation = new ConversationVo();
        conversation.setCategory(pushMessage.getCategory());
        conversation.setSubjectDomain(pushMessage.getSubjectDomain());
        conversation.setSubjectId(pushMessage.getSubjectId());
        conversation.setUpdateTime(pushMessage.getCreateTime());
        conversation.setMessageVo(pushMessage);
        ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
        ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
        List<MessageVo> singleList = new ArrayList<>();
        singleList.add(pushMessage);
        ProxyFactory.getInstance().getUnreadTracker().appendMessages(pushMessage.getCategory().getValue(),
                pushMessage.getSubjectDomain().getValue(), pushMessage.getSubjectId(), singleList);
    }


    private void processNewMessages(List<MessageVo> pushMessages) {
        if ((pushMessages == null)
                || (pushMessages.size() == 0)) {
            return;
        }

        notifyLastMessage(pushMessages);
        fillGapMessages(pushMessages);
        MessageVo latestMessage = pushMessages.get(pushMessages.size() - 1);
        ProxyFactory.getInstance().getUnreadTracker().appendMessages(latestMessage.getCategory().getValue(), latestMessage.getSubjectDomain().getValue(), latestMessage.getSubjectId(), pushMessages);
        ProxyFactory.getInstance().getUnreadTracker().updateSnapshot(latestMessage.getCategory().getValue(), latestMessage.getSubjectDomain().getValue(), latestMessage.getSubjectId(), pushMessages);
        if (ProxyFactory.getInstance().getUnreadTracker().isShielded(latestMessage.getCategory().getValue(), latestMessage.getSubjectDomain().getValue(), (int) latestMessage.getSubjectId())
                && (latestMessage.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue())) {
            GroupMessageAckManager.getInstance().submitAck(new AckMessage((int) latestMessage.getSubjectId(), (int) latestMessage.getServerMsgId()));
        }
        if ((latestMessage.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue())
                && (latestMessage.getFromId() != UserManager.getInstance().getCurrentUid())) {
            sendAck(MessageVo.DOMAIN.User, (int) latestMessage.getServerMsgId(), (int) latestMessage.getSubjectId());
        }
    }


    private List<MessageVo> storeMessages(List<MessageVo> pushMessages) {
        if ((pushMessages == null)
                || (pushMessages.size() == 0)) {
            return pushMessages;
        }
        int pendingSize = pushMessages.size();
        MessageVo sampleMessage = pushMessages.get(0);
        boolean viewingMatches = (sampleMessage.getCategory() == MessageVo.CATEGORY.GroupChat) && (isUnreadGroupMessage(sampleMessage));
        for (int i = 0; i < pendingSize; i++) {
            MessageVo pushInfo = pushMessages.get(i);
            if (pushInfo == null) {
                continue;
            }
            if (pushInfo.getFromId() == 10000L) {
                pushInfo.setFromDomain(MessageVo.DOMAIN.System);
            }
            if (viewingMatches) {
                markRead(pushInfo);
            }
        }
        if (!ProxyFactory.getInstance().getUnreadTracker().isShielded(sampleMessage.getCategory().getValue(), sampleMessage.getSubjectDomain().getValue(), (int) sampleMessage.getSubjectId())) {
            ProxyFactory.getInstance().getMessageStore().saveMessages(pushMessages);
        }
        else {
            pushMessages = markAllRead(pushMessages);
            ProxyFactory.getInstance().getMessageStore().saveMessages(pushMessages);
        }
        return pushMessages;
    }

    private void updateConversations(List<MessageVo> pushMessages) {
        if ((pushMessages == null)
                || (pushMessages.size() == 0)) {
            return;
        }
        ProxyFactory.getInstance().getConversationStore().refreshConversations(pushMessages);
        MessageVo latestMessage = pushMessages.get(0);
        if (ProxyFactory.getInstance().getUnreadTracker().isShielded(latestMessage.getCategory().getValue(), latestMessage.getSubjectDomain().getValue(), (int) latestMessage.getSubjectId())) {
            ProxyFactory.getInstance().getConversationStore().clearUnread(latestMessage.getCategory().getValue(), latestMessage.getSubjectDomain().getValue(), latestMessage.getSubjectId());
        }
    }

    private void notifyUserUpdates(List<MessageVo> pushMessages) {
        if ((pushMessages == null)
                || (pushMessages.size() == 0)) {
            return;
        }
        for (MessageVo pushMessage : pushMessages) {
            UserInfoVo pushUser = resolveUserInfo(pushMessage);
            if ((pushUser != null)
                    && (pushMessage.getSubjectDomain() == MessageVo.DOMAIN.Group)) {
                String compareText = pushMessage.getFromGroupNickName() == null ? "" : pushMessage.getFromGroupNickName();
                if (ProxyFactory.getInstance().getGroupUserManager().updateGroupUser(pushMessage.getSubjectId(), pushUser, compareText)) {
                    String eventMsg = pushMessage.getSubjectId() + "_" + pushUser.getUserId();
                    ProxyFactory.getInstance().getEventBus().post(eventMsg);
                }
            }
        }
    }

    private void processIncoming(List<MessageVo> pushMessages) {
        notifyUserUpdates(pushMessages);
        List<MessageVo> fullList = storeMessages(pushMessages);
        processNewMessages(fullList);
        updateConversations(fullList);
    }


    private List<MessageVo> markAllRead(List<MessageVo> remoteMessages) {
        if ((remoteMessages == null)
                || (remoteMessages.size() == 0)) {
            return null;
        }
        int remoteSize = remoteMessages.size();
        for (int i = 0; i < remoteSize; i++) {
            MessageVo message = remoteMessages.get(i);
            message.setReadStatus(MessageVo.READSTATUS.Read);
        }
        return remoteMessages;
    }

    private void sendGroupMessage(final MessageVo message, boolean isBroadcast, final ResultCallback<MessageVo> callback) {
        if (message == null) {
            return;
        }
        PacketTGroup.GroupRef.Builder builder = PacketTGroup.GroupRef.newBuilder();

        if (message.getContentType() == 3) {
            builder.setId(RalteDorBase.ChatMsgType.CHAT_MSG_TYPE_VOICE.getNumber());
        } else if ((message.getContentType() == 18) ||
                (message.getContentType() == 19)) {
            builder.setId(10);
        } else if (message.getContentType() == 24) {
            builder.setId(14);
        } else {
            builder.setId(RalteDorBase.ChatMsgType.CHAT_MSG_TYPE_TEXT.getNumber());
        }

        RichText richText = MessageFactory.getRichText(message);
        if (richText != null) {
            builder.addAllIds(richText.getAtUserIdList());
        }

        String userName = "";
        String nickName = "";
        if (message.getFromObject() != null) {
            UserInfoVo userInfoVo = (UserInfoVo) message.getFromObject();
            userName = userInfoVo.getUserName();
            nickName = userInfoVo.getNickName();
        }
        String groupNickName = ProxyFactory.getInstance().getGroupUserManager().getNickname(message.getSubjectId(), (int) message.getFromId());
        String messageXmlContent = "";
        if ((message.getContentType() == 1) || (message.getContentType() == 18)) {
            messageXmlContent = MessageFactory.buildTextMessageXml(message, message.getCreateTime(), userName, nickName, groupNickName);
        } else if ((message.getContentType() == 4) || (message.getContentType() == 19)) {
            messageXmlContent = MessageFactory.buildPictureMessageXml(message, userName, nickName, groupNickName, message.getContentType() == 19 ? "gif" : "png");
        } else if (message.getContentType() == 3) {
            VoiceResourceInfo voiceResourceInfo = MessageFactory.getVoiceInfo(message);
            if (voiceResourceInfo == null)
                return;
            messageXmlContent = MessageFactory.buildVoiceMessageXml(voiceResourceInfo, message.getCreateTime(), userName, nickName, groupNickName);
        } else if (message.getContentType() == 12) {
            messageXmlContent = MessageFactory.buildTextMessageXml(message, message.getCreateTime(), userName, nickName, groupNickName);
        } else if (message.getContentType() == 24) {
            messageXmlContent = MessageFactory.buildShareMessageXml(message, message.getCreateTime(), userName, nickName, groupNickName);
        }

        builder.setName(messageXmlContent);
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGroupSendResponse((PacketBase.TGroupResponse) response);
            }

            @Override
            public void onFailure(Integer code, String reason) {

                message.setSendStatus(MessageVo.SENDSTATUS.Err);
                ProxyFactory.getInstance().getMessageStore().updateSendStatus(message.getSendStatus(), message.getId());
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }

            private void handleGroupSendResponse(PacketBase.TGroupResponse sendResult) {
                if (sendResult == null) {
                    Logger4.e("subCmd = 85" + "," + "TGroupMsgResValue" + " result null");
                    if (callback != null) {
                        callback.onFailure(-1002, "");
                    }
                    return;
                }
                PacketTGroup.GroupSize infoReturn = sendResult.getExtension(PacketTGroup.groupScore);
                if (infoReturn == null) {
                    Logger4.e("subCmd = 22" + "," + "TGroupMsgResValue" + " extension error");
                    if (callback != null) {
                        callback.onFailure(-1002, "");
                    }
                    return;
                }
                ChatSessionTracker.INSTANCE.markReceived(message.getSubjectId(), infoReturn.getServerMsgId());
                message.setSendStatus(MessageVo.SENDSTATUS.Succ);
                message.setServerMsgId(infoReturn.getServerMsgId());
                message.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
                ProxyFactory.getInstance().getMessageStore().updateMessage(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
                ConversationVo conversation = new ConversationVo();
                conversation.setCategory(message.getCategory());
                conversation.setSubjectDomain(message.getSubjectDomain());
                conversation.setSubjectId(message.getSubjectId());
                conversation.setUpdateTime(message.getCreateTime());
                conversation.setMessageVo(message);
                conversation.setLastServerMsgId((int) message.getServerMsgId());
                ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);

            }
        };

        PacketBase.TGroupRequest packet = PacketFactory.createGroupPacket((int) message.getSubjectId(), PacketTGroup.GROUP_SEND_MSG_EXTENSION, builder.build());
        TGroupService.getInstance().sendPacketA(packet, responseCallback);
    }

    private void sendBuddyMessage(final MessageVo message, final ResultCallback<MessageVo> callback) {

        final PacketBuddy.BuddyUpdate.Builder sendMsgBuilder = PacketBuddy.BuddyUpdate.newBuilder();
        sendMsgBuilder.setFirst((int) message.getToId());
        if (message.getContentType() == 3) {
            sendMsgBuilder.setSecond(8);
        } else if ((message.getContentType() == 18) ||
                (message.getContentType() == 19)) {
            sendMsgBuilder.setSecond(10);
        } else if (message.getContentType() == 24) {
            sendMsgBuilder.setSecond(14);
        } else {
            sendMsgBuilder.setSecond(0);
        }

        sendMsgBuilder.setThird(message.getId());
        String userName = "";
        String nickName = "";
        if (message.getFromObject() != null) {
            UserInfoVo userInfoVo = (UserInfoVo) message.getFromObject();
            userName = userInfoVo.getUserName();
            nickName = userInfoVo.getNickName();
        }
        String messageXmlContent = "";
        if ((message.getContentType() == 1) || (message.getContentType() == 18)) {
            messageXmlContent = MessageFactory.buildTextMessageXml(message, message.getCreateTime(), userName, nickName, "");
        } else if ((message.getContentType() == 4) || (message.getContentType() == 19)) {
            messageXmlContent = MessageFactory.buildPictureMessageXml(message, userName, nickName, "", message.getContentType() == 19 ? "gif" : "png");
        } else if (message.getContentType() == 3) {
            VoiceResourceInfo voiceResourceInfo = MessageFactory.getVoiceInfo(message);
            if (voiceResourceInfo == null)
                return;
            messageXmlContent = MessageFactory.buildVoiceMessageXml(voiceResourceInfo, message.getCreateTime(), userName, nickName, "");
        } else if (message.getContentType() == 24) {
            messageXmlContent = MessageFactory.buildShareMessageXml(message, message.getCreateTime(), userName, nickName, "");
        }

        sendMsgBuilder.setLabel(messageXmlContent);

        PacketBase.BuddyRequest packet = PacketFactory.createPacket(PacketBuddy.extension106, sendMsgBuilder.build());
        ResultCallback responseCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleBuddySendResponse((PacketBase.BuddyResponse) response);
            }

            @Override
            public void onFailure(Integer code, String reason) {
                message.setSendStatus(MessageVo.SENDSTATUS.Err);
                ProxyFactory.getInstance().getMessageStore().updateSendStatus(message.getSendStatus(), message.getId());
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }

            private void handleBuddySendResponse(PacketBase.BuddyResponse sendResult) {
                if (sendResult == null) {
                    return;
                }
                PacketBuddy.Uint32Pair sendExt = sendResult.getExtension(PacketBuddy.BUDDY_SEND_RESPONSE_EXTENSION);
                if (sendExt == null) {
                    PacketCmd.BuddyExtend subCmd = PacketCmd.BuddyExtend.BUDDY_CHAT_MSG_SND_RSP;
                    Logger4.e("subCmd = " + subCmd + ", extension error");
                    return;
                }
                if (sendExt.getResult() == 1) {
                    message.setSendStatus(MessageVo.SENDSTATUS.Succ);
                    message.setServerMsgId(sendExt.getSecond());
                    message.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                    ProxyFactory.getInstance().getMessageStore().updateMessage(message);
                    ConversationVo conversation = new ConversationVo();
                    conversation.setCategory(message.getCategory());
                    conversation.setSubjectDomain(message.getSubjectDomain());
                    conversation.setSubjectId(message.getSubjectId());
                    conversation.setUpdateTime(message.getCreateTime());
                    conversation.setMessageVo(message);
                    conversation.setLastServerMsgId((int) message.getServerMsgId());
                    ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
                } else {
                    message.setSendStatus(MessageVo.SENDSTATUS.Err);
                    ProxyFactory.getInstance().getMessageStore().updateSendStatus(message.getSendStatus(), message.getId());
                    if (callback != null) {
                        callback.onFailure(sendExt.getResult(), "");
                    }
                }
            }
        };
        BuddyService2.getInstance().sendBuddyPacket2(packet, responseCallback);
    }

    private void reportEmotionClick(String emotionTag, int charCount, int emojiCount) {
        BiEventBuilder.getInstance().begin(AppContext2.getInstance().getContext(), emotionTag)
                .addParam("text", String.valueOf(charCount))
                .addParam("emotion", String.valueOf(emojiCount))
                .commit();
    }

    private List<MessageVo> convertTGroupHistory(long groupId, PacketTGroup.GroupDetail4.GroupItem groupMessage) {
        if (groupMessage == null)
            return null;
        List<MessageVo> result = MessageFactory.parseMessages(null, groupMessage.getMaxMembers(), groupMessage.getLevel(),
                (int) groupId, groupMessage.getAnnouncement(),
                MessageVo.CATEGORY.GroupChat.getValue(), groupMessage.getCreateTime(), 0);
        List<MessageVo> recalledList = MessageFactory.markRecalledBy(result, groupMessage.getStatus(), groupMessage.getMemberCount());
        return recalledList;
    }

    private List<MessageVo> convertBuddyHistory(int toId, PacketBuddy.Batch.BuddyEntry buddyMessage) {
        if (buddyMessage == null)
            return null;
        List<MessageVo> splitList = MessageFactory.parseMessages(null, buddyMessage.getThird(), buddyMessage.getFirst(),
                toId, buddyMessage.getName(), MessageVo.CATEGORY.Chat.getValue(), buddyMessage.getSecond(), 0);
        List<MessageVo> recalledList = MessageFactory.markRecalled(splitList, buddyMessage.getFifth());
        return recalledList;
    }

    private MessageVo buildSlipMessageFrom(MessageVo lastMessage, long start, long end) {
        return buildSlipMessage(lastMessage.getCategory().getValue(),
                lastMessage.getSubjectDomain().getValue(), lastMessage.getSubjectId(), start, end, lastMessage.getServerMsgId());
    }

    private MessageVo buildSlipMessage(int category, int subjectDomain, long subjectId, long slipStart, long slipEnd, long currentLastServerId) {
        MessageVo slipMessage = new MessageVo();
        slipMessage.setReadStatus(MessageVo.READSTATUS.Read);
        slipMessage.setSendStatus(MessageVo.SENDSTATUS.Succ);
        slipMessage.setToId(subjectId);
        slipMessage.setToDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
        slipMessage.setSubjectDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
        slipMessage.setCategory(MessageVo.CATEGORY.fromValue(category));
        slipMessage.setFromDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
        slipMessage.setSubjectId(subjectId);
        slipMessage.setContentType(11);
        slipMessage.setCreateTime(DateTimeUtils.currentMillis());
        slipMessage.setServerMsgId(currentLastServerId);
        // the missing range is stored as "start_end"
        slipMessage.setContent(slipStart + "_" + slipEnd);
        slipMessage.setSubSn(MessageVo.SUBSN.SLIP_DOWN.getValue());
        return slipMessage;
    }

}
