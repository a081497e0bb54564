package stubs.im;

import app.proto.ExtensionRegistryProvider;
import app.proto.MessageProtos;
import app.proto.MessageFactory;
import app.proto.NativeMessage;
import app.proto.PacketFactory;
import app.proto.UserManager;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.buddy.PacketBuddy;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.pb.user.PacketUser;
import com.quavivik.pb.widget.PacketWidget;
import com.quavivik.raltedor.NativeClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import raltedor.pb.im.buddy.RalteDorIMBuddy;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * Stands in for the IM relay behind the native library: it answers the requests the app sends
 * (what ShadowNativeClient.nativeSendRequest hands it) from ImWorld, in the protocol's own
 * packets and under the sub-commands the relay answers on, and delivers them the way the library
 * does, through NativeClient.onNativeContent, with the pushes a test asks of it (pushQuiz,
 * pushWidgetOpen).
 * Requests it does not serve stay unanswered.
 */
public final class StandInRelay {
    private StandInRelay() { }

    static void answer(NativeMessage request) {
        try {
            int service = request.getServiceId();
            int command = request.getCommandId();
            byte[] content = request.getContent();
            if (service == 112 && (command == 2 || command == 3)) {
                officialAccounts(command, content);
            } else if (service == 112 && command == 1) {
                studyMessages(content);
            } else if (service == 112 && command == 4) {
                studyDisturb(content);
            } else if (service == 8 && command == 7) {
                MessageProtos.IntListMessage.Builder list = MessageProtos.IntListMessage.newBuilder();
                list.addAllGroupIds(ImWorld.groupsOf(UserManager.getInstance().getCurrentUid()));
                deliver(8, 8, 0, list.build());
            } else if (service == 8 && command == 77) {
                groupInfo(MessageProtos.PageSize.parseFrom(content).getSize());
            } else if (service == 3 && (command == 5 || command == 17 || command == 40)) {
                buddyChat(command, content);
            } else if (service == 8 && command == 52) {
                groupMembers(MessageProtos.UInt32Value2.parseFrom(content).getValue());
            } else if (service == 8 && command == 54) {
                memberCard(MessageProtos.UserInfo2.parseFrom(content));
            } else if (service == 8 && command == 58) {
                memberIdentity(MessageProtos.UserStatus.parseFrom(content));
            } else if (service == 8 && (command == 48 || command == 4)) {
                quitOrDissolve(command, content);
            } else if (service == 12 && request.getSequence() == 1) {
                groupPacket(command, content);
            } else if (service == 12 && command == 34304) {
                mediaInfo(content);
            } else if (service == 12 && command == 32832) {
                boardPages(content);
            } else if (service == 12 && command == 32768) {
                pptPages(content);
            } else if (service == 12 && command == 16646) {
                stopLive(content);
            } else if (service == 12 && command == 16643) {
                startLive(content);
            } else if (service == 12 && (command == 34402 || command == 34403)) {
                liveVideo(command, content);
            } else if (service == 12 && command == 32776) {
                pptTurnPage(content);
            } else if (service == 12 && command == 33346) {
                chatSetting(content);
            } else if (service == 12 && (command == 33088 || command == 33152 || command == 33154)) {
                micAndHands(command, content);
            } else if (service == 15 && command == 4) {
                widgetList(content);
            } else if (service == 15 && command == 7) {
                widgetMessage(content);
            } else if (service == 14 && command == 1) {
                legality(content);
            } else if (service == 8 && (command == 13 || command == 45)) {
                groupProfileOrKick(command, content);
            } else if (service == 8 && command == 35) {
                inviteMember(MessageProtos.Record2.parseFrom(content));
            } else if (service == 5 && (command == 85 || command == 87 || command == 90)) {
                stickers(command, content);
            } else if (service == 5 && command == 5) {
                messageReceive(content);
            } else if (service == 5 && command == 1) {
                messageReceiveQuery(content);
            } else if (service == 5 && command == 65) {
                speakerMode(content);
            } else if (service == 5 && command == 63) {
                speakerModeQuery(content);
            } else if (service == 3 && command == 4) {
                BuddyChats.INVITES.add(RalteDorIMBuddy.AnswerAddBuddyMessage.parseFrom(content));
            } else if (service == 3 && (command == 24 || command == 42)) {
                buddyLists(command);
            }
        } catch (Exception e) {
            throw new IllegalStateException("the relay stand-in could not read " + request, e);
        }
    }

    /** The study (official) accounts of StudyAccounts (3) and their welcomes (2); the answer carries the request's number. */
    private static void officialAccounts(int command, byte[] content) throws Exception {
        RalteDorOfficialAccountBase.OfficialAccountExtendableRoot root = RalteDorOfficialAccountBase
                .OfficialAccountExtendableRoot.parser().parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.OfficialAccountExtendableInfoBuilder info =
                RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.createBuilder().setCount(root.getValue());
        if (command == 3) {
            info.setExtension(RalteDorOfficialAccountBase.stringInfoExtension,
                    RalteDorOfficialAccountBase.OfficialAccountStringInfo.createBuilder().setCode(0).setLabel(studyList()).build());
        } else {
            info.setExtension(RalteDorOfficialAccountBase.nameInfoExtension,
                    RalteDorOfficialAccountBase.OfficialAccountNameInfo.createBuilder().setValue(0).setText(welcomes()).build());
        }
        deliver(112, 4, 0, info.build());
    }

    /**
     * The accounts as StudyItemInfo: id, name, the last message id and how many messages. The app
     * counts an account's messages by their ids (its last, read and fetched "indexes" are message
     * ids: the chat keeps the last shown message's id as the read index).
     */
    private static String studyList() throws JSONException {
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<Integer, String> account : StudyAccounts.ACCOUNTS.entrySet()) {
            List<StudyAccounts.Post> posts = StudyAccounts.postsOf(account.getKey());
            list.put(new JSONObject().put("id", account.getKey()).put("name", account.getValue()).put("type", 1)
                    .put("last_msg_id", posts.isEmpty() ? 0 : posts.get(posts.size() - 1).msgId).put("read_msg_id", 0).put("head_url", "").put("isDisturb", StudyAccounts.NOTIFIES.getOrDefault(account.getKey(), true)).put("msg_cnt", posts.size()));
        }
        return list.toString();
    }

    /** Each account's welcome, a text message from it. */
    private static String welcomes() throws JSONException {
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<Integer, String> welcome : StudyAccounts.WELCOMES.entrySet()) {
            list.put(studyMessage(welcome.getKey(), 0, welcome.getValue(), System.currentTimeMillis() / 1000));
        }
        return list.toString();
    }

    private static JSONObject studyMessage(int accountId, int msgId, String text, long seconds) throws JSONException {
        return new JSONObject().put("from_id", accountId).put("msg_id", msgId).put("msg_time", seconds).put("tpl_type", 16)
                .put("content", new JSONObject().put("txt", text).toString());
    }

    /** A study account's messages after the asked id up to the asked last, the newest as many as asked (112,1). */
    private static void studyMessages(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        com.quavivik.pb.publicaccount.PacketPublicAccount.MsgRequest asked = packet.getPublicaccountReq()
                .getExtension(com.quavivik.pb.publicaccount.PacketPublicAccount.msgRequest);
        JSONArray found = new JSONArray();
        List<StudyAccounts.Post> posts = StudyAccounts.postsOf(asked.getSeq());
        for (int i = posts.size() - 1; i >= 0 && found.length() < asked.getCount(); i--) {
            StudyAccounts.Post post = posts.get(i);
            if (post.msgId > asked.getFlag() && post.msgId <= asked.getMode()) {
                found.put(studyMessage(post.accountId, post.msgId, post.text, post.seconds));
            }
        }
        PacketBase.PublicAccountResponse response = PacketBase.PublicAccountResponse.newBuilder()
                .setExtension(com.quavivik.pb.publicaccount.PacketPublicAccount.msgContent,
                        com.quavivik.pb.publicaccount.PacketPublicAccount.MsgContent.newBuilder().setResult(1)
                                .setContent(found.toString()).build()).build();
        deliverPacket(112, 2, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setPublicaccountRsp(response).build());
    }

    /** The user sets whether a study account may notify (112,4): the relay keeps it and answers with the kept setting. */
    private static void studyDisturb(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        com.quavivik.pb.publicaccount.PacketPublicAccount.MsgStatus asked = packet.getPublicaccountReq()
                .getExtension(com.quavivik.pb.publicaccount.PacketPublicAccount.msgStatus);
        boolean known = StudyAccounts.ACCOUNTS.containsKey(asked.getCode()); // an unknown account is refused
        if (known) {
            StudyAccounts.NOTIFIES.put(asked.getCode(), asked.getFlag());
        }
        deliverPacket(112, 4, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setPublicaccountRsp(PacketBase.PublicAccountResponse.newBuilder().setExtension(com.quavivik.pb.publicaccount.PacketPublicAccount.msgInfo,
                        com.quavivik.pb.publicaccount.PacketPublicAccount.MsgInfo2.newBuilder().setCode(known ? 0 : 1).setEnabled(asked.getFlag()).build())).build());
    }

    /**
     * A study account posts a text while the user is signed in: the relay keeps it and pushes its
     * head (the account and its last message id; the sub-command 5 is a guess) for the app to fetch
     * the post (112,1).
     */
    public static void pushStudyPost(int accountId, String text) {
        StudyAccounts.post(accountId, text);
        com.quavivik.pb.publicaccount.PacketPublicAccount.MsgHead head = com.quavivik.pb.publicaccount.PacketPublicAccount.MsgHead
                .newBuilder().setType(accountId).setSeq(StudyAccounts.POSTS.get(StudyAccounts.POSTS.size() - 1).msgId).build();
        deliverPacket(112, 5, PacketBase.Packet.newBuilder().setPublicaccountNtf(PacketBase.PublicAccountNotify.newBuilder()
                .setExtension(com.quavivik.pb.publicaccount.PacketPublicAccount.msgHead, head).build()).build());
    }

    /**
     * A group's details, pushed as the relay does (the request has no answer of its own); a group
     * it doesn't hold gets its id with no detail, which the app drops (onGroupInfoResponse).
     */
    private static void groupInfo(int groupId) throws JSONException {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        if (group == null) {
            deliver(8, 78, 0, MessageProtos.PageInfo8.newBuilder().setGroupId(groupId).build());
            return;
        }
        JSONObject json = new JSONObject().put("nm", group.name()).put("in", group.intro()).put("tp", group.type)
                .put("un", group.members.size()).put("tg", "").put("lt", group.createdSeconds);
        deliver(8, 78, 0, MessageProtos.PageInfo8.newBuilder().setGroupId(groupId).setContent(json.toString()).build());
    }

    /**
     * A group's profile (8,13, answered on 14; an unknown group's is empty, group 0, which the app
     * takes for a group that is gone), or a manager's kick of a member (8,45: the group in width,
     * the user in height; no answer): the member leaves the group.
     */
    private static void groupProfileOrKick(int command, byte[] content) throws Exception {
        if (command == 45) {
            MessageProtos.Limits kick = MessageProtos.Limits.parseFrom(content);
            ImWorld.Group group = ImWorld.GROUPS.get(kick.getWidth());
            ImWorld.Member self = group == null ? null : group.members.get((long) UserManager.getInstance().getCurrentUid());
            if (self != null && (self.identity == 1 || self.identity == 2)) {
                group.members.remove((long) kick.getHeight());
            }
            return;
        }
        int groupId = MessageProtos.Counter.parseFrom(content).getValue();
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        MessageProtos.ProfileInfo.Builder profile = MessageProtos.ProfileInfo.newBuilder();
        if (group != null) {
            profile.setGroupId(groupId).setGroupName(group.name()).setIntro(group.intro());
        }
        deliver(8, 14, 0, profile.build());
    }

    /**
     * A member invites a user into a group (8,35: the group in count, the user, the invite's name;
     * answered on 36: the group, its name, the user, ret 0): one who may invite (the owner and
     * managers, a plain member with the group's invite power 9) has the user held as invited to the
     * group, by him; anyone else is refused (ret 1, nothing held). A group it doesn't hold is not answered.
     */
    private static void inviteMember(MessageProtos.Record2 invite) {
        ImWorld.Group group = ImWorld.GROUPS.get(invite.getCount());
        if (group == null) {
            return;
        }
        long self = UserManager.getInstance().getCurrentUid();
        ImWorld.Member member = group.members.get(self);
        boolean done = member != null && (member.identity == 1 || member.identity == 2 || group.memberPowers.contains(9));
        if (done) {
            group.invites.put((long) invite.getUserId(), self);
        }
        deliver(8, 36, 0, MessageProtos.PageInfo4.newBuilder().setGroupId(group.id).setGroupName(group.name())
                .setUserId(invite.getUserId()).setRetCode(done ? 0 : 1).setUserName(invite.getName()).build());
    }

    /** The user's stickers (5, in the packet envelope): 87 adds one (level 0: done; then pushed, 5,89), 85 lists them, their count the version, 90 deletes (pushed, 5,92). */
    private static void stickers(int command, byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        List<PacketUser.PageListResponse.UserItem> kept = BuddyChats.STICKERS.computeIfAbsent(
                (long) UserManager.getInstance().getCurrentUid(), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        PacketBase.UserInfoResponse.Builder response = PacketBase.UserInfoResponse.newBuilder();
        if (command == 87) {
            PacketUser.PageInfo2 added = packet.getUserinfoRequest().getExtension(PacketUser.USER_EXT_130);
            kept.add(PacketUser.PageListResponse.UserItem.newBuilder().setId(kept.stream().mapToInt(PacketUser.PageListResponse.UserItem::getId).max().orElse(0) + 1).setType(added.getPageSize())
                    .setAccess(added.getName()).setAccessVersion(1).setLastUpdateTime((int) (System.currentTimeMillis() / 1000)).build());
            response.setExtension(PacketUser.userStatusExt130, PacketUser.UserLevel.newBuilder().setLevel(0).build());
        } else if (command == 90) {
            // a delete (5,90): the user's stickers of those ids go (index 0), an id the user has not is refused (1)
            List<Integer> ids = packet.getUserinfoRequest().getExtension(PacketUser.userRequestExt131).getValuesList();
            boolean known = ids.stream().allMatch(id -> kept.stream().anyMatch(sticker -> sticker.getId() == id));
            if (known) {
                kept.removeIf(sticker -> ids.contains(sticker.getId()));
            }
            response.setExtension(PacketUser.userStatusExt131, PacketUser.ValueMessage.newBuilder().setIndex(known ? 0 : 1).build());
            deliverPacket(5, 91, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                    .setUserinfoResponse(response.build()).build());
            if (known) {
                // the user's devices are told of the removal (5,92, the removed ids)
                deliver(5, 92, 0, PacketUser.IntValuesMessage.newBuilder().addAllStickerIds(ids).build());
            }
            return;
        } else {
            response.setExtension(PacketUser.userStatusExt129, PacketUser.PageListResponse.newBuilder().setVersion(kept.size())
                    .addAllStickers(kept).build());
        }
        deliverPacket(5, command + 1, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setUserinfoResponse(response.build()).build());
        if (command == 87) {
            // the user's devices are told of the new sticker (5,89), with the new version in user_id
            PacketUser.PageListResponse.UserItem added = kept.get(kept.size() - 1);
            deliver(5, 89, 0, PacketUser.UserInfo2.newBuilder().setId(added.getId()).setType(added.getType())
                    .setAccess(added.getAccess()).setAccessVersion(added.getAccessVersion())
                    .setLastUpdateTime(added.getLastUpdateTime()).setUserId(kept.size()).build());
        }
    }

    /** Who may message the user (5,5: everyone or only the people followed): kept, answered on 5,6. */
    private static void messageReceive(byte[] content) throws Exception {
        BuddyChats.MESSAGE_RECEIVE.put((long) UserManager.getInstance().getCurrentUid(),
                app.proto.ProtoMessages.BooleanMessage.parseFrom(content).getAllPerson());
        deliver(5, 6, 0, app.proto.ProtoMessages.BooleanPairMessage.newBuilder().build());
    }

    /** A user's message setting as kept (5,1, answered on 2); one who never chose it lets everyone, as the app's default. */
    private static void messageReceiveQuery(byte[] content) throws Exception {
        String userId = app.proto.ProtoMessages.SingleString.parseFrom(content).getUserId();
        deliver(5, 2, 0, app.proto.ProtoMessages.FlaggedString.newBuilder().setUserId(userId)
                .setAllPerson(BuddyChats.MESSAGE_RECEIVE.getOrDefault(Long.parseLong(userId), true)).build());
    }

    /** The voice playback mode the user chose (5,65, in the packet envelope): kept, answered on 66 with the mode kept. */
    private static void speakerMode(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        long self = UserManager.getInstance().getCurrentUid();
        BuddyChats.SPEAKER_MODE.put(self, packet.getUserinfoRequest().getExtension(PacketUser.userSettings).getValue());
        deliverPacket(5, 66, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setUserinfoResponse(PacketBase.UserInfoResponse.newBuilder().setExtension(PacketUser.userStatusExt122,
                        PacketUser.IntPairMessage.newBuilder().setIndex(BuddyChats.SPEAKER_MODE.get(self)).build())).build());
    }

    /** The voice playback mode kept for the user (5,63, in the packet envelope, asked at sign-in): answered on 64 with it (0 speaker for one who never chose). */
    private static void speakerModeQuery(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        long self = UserManager.getInstance().getCurrentUid();
        deliverPacket(5, 64, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setUserinfoResponse(PacketBase.UserInfoResponse.newBuilder().setExtension(PacketUser.userStatusExt121,
                        PacketUser.OptionalUInt32Message.newBuilder().setIndex(BuddyChats.SPEAKER_MODE.getOrDefault(self, 0)).build())).build());
    }

    /**
     * The user's buddy groups (3,24, answered on 25, each a JSON object of id and name) and friends
     * (3,42, answered on 43, each with its buddy group and nick), from BuddyChats, in one page.
     */
    private static void buddyLists(int command) throws JSONException {
        long self = UserManager.getInstance().getCurrentUid();
        if (command == 24) {
            RalteDorIMBuddy.BuddyGroupList.Builder groups = RalteDorIMBuddy.BuddyGroupList.newBuilder();
            for (java.util.Map.Entry<Integer, String> group : BuddyChats.BUDDY_GROUPS.getOrDefault(self, java.util.Collections.emptyMap()).entrySet()) {
                groups.addGroups(new JSONObject().put("id", group.getKey()).put("name", group.getValue()).toString());
            }
            deliver(3, 25, 0, groups.build());
        } else {
            RalteDorIMBuddy.BuddyList.Builder buddies = RalteDorIMBuddy.BuddyList.newBuilder();
            for (java.util.Map.Entry<Long, Integer> friend : BuddyChats.FRIENDS.getOrDefault(self, java.util.Collections.emptyMap()).entrySet()) {
                String nick = BuddyChats.nickOf(friend.getKey());
                buddies.addBuddies(RalteDorIMBuddy.BuddyItem.newBuilder().setBuddyId(friend.getKey().intValue())
                        .setGroupId(friend.getValue()).setNick(nick == null ? "" : nick).build());
            }
            deliver(3, 43, 0, buddies.build());
        }
    }

    /** The one-to-one chat: user names (3,40), a range of history (3,5) and a sent message (3,17). */
    private static void buddyChat(int command, byte[] content) throws Exception {
        long self = UserManager.getInstance().getCurrentUid();
        if (command == 40) {
            JSONArray users = new JSONArray();
            for (int id : RalteDorIMBuddy.IntListMessage.parseFrom(content).getNumberList()) {
                String nick = BuddyChats.nickOf(id);
                if (nick != null) {
                    users.put(new JSONObject().put("id", id).put("nk", nick).put("acc", "user" + id));
                }
            }
            deliver(3, 41, 0, RalteDorIMBuddy.BoolStringMessage.newBuilder().setText(users.toString()).build());
            return;
        }
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        PacketBase.BuddyRequest request = packet.getBuddyRequest();
        PacketBase.BuddyResponse response;
        if (command == 17) {
            PacketBuddy.BuddyUpdate sent = request.getExtension(PacketBuddy.extension106);
            BuddyChats.Message kept = BuddyChats.keep(self, sent.getFirst(), sent.getSecond(), sent.getLabel());
            response = PacketFactory.createPacket(PacketBuddy.BUDDY_SEND_RESPONSE_EXTENSION,
                    PacketBuddy.Uint32Pair.newBuilder().setResult(1).setSecond(kept.serverId).build());
        } else {
            PacketBuddy.BuddyNotice asked = request.getExtension(PacketBuddy.extension102);
            long from = Math.min(asked.getValue2(), asked.getValue3());
            List<BuddyChats.Message> range = BuddyChats.between(self, asked.getValue1(), from, Math.max(asked.getValue2(), asked.getValue3()));
            boolean all = range.size() <= asked.getValue4();
            range = range.subList(Math.max(0, range.size() - asked.getValue4()), range.size());
            // third: how far down the range now goes (the asked start unless some are left out)
            long lowest = all && !range.isEmpty() ? range.get(0).serverId : from;
            PacketBuddy.Batch.Builder batch = PacketBuddy.Batch.newBuilder().setPeerId(asked.getValue1()).setThird((int) lowest);
            for (int i = range.size() - 1; i >= 0; i--) {
                BuddyChats.Message message = range.get(i);
                batch.addEntries(PacketBuddy.Batch.BuddyEntry.newBuilder().setFirst((int) message.fromId)
                        .setSecond(message.serverId).setThird(message.type).setName(message.xml).build());
            }
            response = PacketFactory.createPacket(PacketBuddy.BUDDY_HISTORY_EXTENSION, batch.build());
        }
        deliverPacket(3, command + 1, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setBuddyResponse(response).build());
    }

    /**
     * Another user sends the signed-in user a text, written as the sender's app writes it; the relay
     * keeps it and pushes it (3,19) as it pushes a chat message.
     */
    public static void deliverBuddyText(long fromId, String nick, String text) {
        MessageVo message = new MessageVo();
        message.setContent(text);
        message.setCreateTime(System.currentTimeMillis());
        String xml = MessageFactory.buildTextMessageXml(message, message.getCreateTime(), "user" + fromId, nick, "");
        long self = UserManager.getInstance().getCurrentUid();
        BuddyChats.Message kept = BuddyChats.keep(fromId, self, 0, xml);
        PacketBuddy.ChunkInfo push = PacketBuddy.ChunkInfo.newBuilder().setFromId((int) fromId).setToId((int) self)
                .setThird(kept.type).setContent(xml).setLabel(kept.serverId).build();
        deliverPacket(3, 19, PacketBase.Packet.newBuilder()
                .setBuddyNotify(PacketFactory.createPacket(PacketBuddy.CHAT_MSG_SND_NTF_EXTENSION, push)).build());
    }

    /**
     * Another member says a text in a group, written as the sender's app writes it; the relay keeps
     * it in the group's chat and pushes it (12,87) to the signed-in member, as it pushes a group
     * chat message: the server id, live (msg type 0), text (content kind 0), the sender and the XML.
     */
    public static void deliverGroupText(int groupId, long fromId, String nick, String text) {
        MessageVo message = new MessageVo();
        message.setContent(text);
        message.setCreateTime(System.currentTimeMillis());
        String xml = MessageFactory.buildTextMessageXml(message, message.getCreateTime(), "user" + fromId, nick, "");
        long serverMsgId = ImWorld.GROUPS.get(groupId).said(fromId, xml, java.util.Collections.<Integer>emptyList());
        PacketTGroup.GroupDetail5 push = PacketTGroup.GroupDetail5.newBuilder().setPageCount(serverMsgId).setMsgType(0)
                .setFromId(0).setTotal((int) fromId).setFourthText(xml).build();
        lastGroupText = PacketBase.Packet.newBuilder().setTgroupNotify(PacketBase.TGroupNotify.newBuilder()
                .setId(groupId).setExtension(PacketTGroup.GROUP_CHAT_MSG_NOTIFY_EXTENSION, push).build()).build();
        deliverPacket(12, 87, lastGroupText);
    }

    private static PacketBase.Packet lastGroupText;

    /** The relay pushes its last group chat message again (as after a reconnect). */
    public static void redeliverGroupText() {
        deliverPacket(12, 87, lastGroupText);
    }

    /**
     * The user switches a study account's do-not-disturb on another device: the relay pushes the
     * switch (112 with the disturb setting; the sub-command 6 is a guess).
     */
    public static void pushStudyDisturb(int accountId, boolean enabled) {
        StudyAccounts.NOTIFIES.put(accountId, enabled); // kept, so a later study list serves the same
        deliverPacket(112, 6, PacketBase.Packet.newBuilder().setPublicaccountNtf(PacketBase.PublicAccountNotify.newBuilder()
                .setExtension(com.quavivik.pb.publicaccount.PacketPublicAccount.disturbSetting,
                        com.quavivik.pb.publicaccount.PacketPublicAccount.DisturbSetting.newBuilder().setCount(accountId).setEnabled(enabled).build()))
                .build());
    }

    /** The words the relay's legality check refuses in a name or remark (none unless a test adds some). */
    public static final java.util.Set<String> SENSITIVE = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The legality check of a text the user is about to use (14,1): it passes (result 0) unless it
     * holds a word of SENSITIVE (result 1, with the word); answered under the request's number.
     */
    private static void legality(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        String text = packet.getLegalityRequest().getExtension(com.quavivik.pb.legality.PacketLegality.requestExtension).getText();
        String refused = SENSITIVE.stream().filter(text::contains).findFirst().orElse(null);
        com.quavivik.pb.legality.PacketLegality.LegalityCheckInfo info = com.quavivik.pb.legality.PacketLegality.LegalityCheckInfo
                .newBuilder().setThirdValue(refused == null ? 0 : 1).setText(refused == null ? "" : refused).build();
        deliverPacket(14, 2, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setLegalityResponse(PacketBase.LegalityResponse.newBuilder()
                        .setExtension(com.quavivik.pb.legality.PacketLegality.checkInfoExtension, info)).build());
    }

    /** A packet of the protocol's own envelope (the library marks it with 1). */
    private static void deliverPacket(int service, int command, PacketBase.Packet packet) {
        byte[] bytes = packet.toByteArray();
        NativeClient.getInstance().onNativeContent(service, command, 1, bytes, bytes.length);
    }

    /** Members per page of the member answer (8,53), as the relay pages it. */
    static final int MEMBERS_PER_PAGE = 20;

    /** A group's members with their names (8,52), pushed as 8,53 in pages of GroupInfo5. */
    private static void groupMembers(int groupId) {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        if (group == null) {
            return;
        }
        java.util.List<ImWorld.Member> members = new java.util.ArrayList<>(group.members.values());
        int sent = 0;
        do {
            MessageProtos.GroupInfo5.Builder page = MessageProtos.GroupInfo5.newBuilder().setPageNumber(groupId)
                    .setMemberCount(members.size());
            for (ImWorld.Member member : members.subList(sent, Math.min(members.size(), sent + MEMBERS_PER_PAGE))) {
                page.addMembers(MessageProtos.GroupInfo5.Member.newBuilder().setUserId((int) member.userId)
                        .setUserName(String.valueOf(member.userId)).setNickName(member.nick)
                        .setIdentity(member.identity).setUserCard(member.card).build());
            }
            sent = Math.min(members.size(), sent + MEMBERS_PER_PAGE);
            deliver(8, 53, 0, page.build());
        } while (sent < members.size());
    }

    /** A member's card in a group (8,54: the group as userId, the member as age): kept, answered on 55 (failed for no such member). */
    private static void memberCard(MessageProtos.UserInfo2 card) {
        ImWorld.Group group = ImWorld.GROUPS.get(card.getUserId());
        ImWorld.Member member = group == null ? null : group.members.get((long) card.getAge());
        if (member != null) {
            member.card = card.getNickname();
        }
        deliver(8, 55, 0, MessageProtos.StatusInfo.newBuilder().setSuccess(member != null).setPageNumber(card.getUserId())
                .setLength(card.getAge()).build());
    }

    /**
     * The owner sets a member's identity (8,58: group, user, identity): kept, answered on 59 as the card
     * is (failed for no such member, or when the sender does not own the group).
     */
    private static void memberIdentity(MessageProtos.UserStatus set) {
        ImWorld.Group group = ImWorld.GROUPS.get(set.getName());
        ImWorld.Member self = group == null ? null : group.members.get((long) UserManager.getInstance().getCurrentUid());
        ImWorld.Member member = group == null ? null : group.members.get((long) set.hasName());
        boolean done = self != null && self.identity == 2 && member != null && member.identity != 2;
        if (done) {
            member.identity = set.hasGroupType().getNumber();
        }
        deliver(8, 59, 0, MessageProtos.StatusInfo.newBuilder().setSuccess(done).setPageNumber(set.getName())
                .setLength(set.hasName()).build());
    }

    /**
     * The user quits a group (8,48: the group in count; answered on 49: success and the group) or
     * dissolves it (8,4: the group in value; answered on 5 the same way): a member (not the owner)
     * leaves the group's members; the owner's dissolve drops the group. Refused (failed) for a group
     * it doesn't hold, for a non-member, the owner's quit or a non-owner's dissolve.
     */
    private static void quitOrDissolve(int command, byte[] content) throws Exception {
        long self = UserManager.getInstance().getCurrentUid();
        int groupId = command == 48 ? MessageProtos.CountMessage2.parseFrom(content).getCount()
                : MessageProtos.Limit.parseFrom(content).getValue();
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        ImWorld.Member member = group == null ? null : group.members.get(self);
        if (command == 48) {
            boolean done = member != null && member.identity != 2;
            if (done) {
                group.members.remove(self);
            }
            deliver(8, 49, 0, MessageProtos.ValuesMessage.newBuilder().setSuccess(done).setGroupId(groupId).build());
        } else {
            boolean done = member != null && member.identity == 2;
            if (done) {
                ImWorld.GROUPS.remove(groupId);
                // the group is gone from the server too (ImWorld.group would bring it back)
                stubs.server.StandIn.server().groupCreators().remove((long) groupId);
                stubs.server.StandIn.server().groups().remove((long) groupId);
            }
            deliver(8, 5, 0, MessageProtos.Settings3.newBuilder().setSuccess(done).setGroupId(groupId).build());
        }
    }

    /** A group request in the packet envelope (12, with its answer on the next command). */
    private static void groupPacket(int command, byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        if (!packet.hasTgroupRequest()) {
            return;
        }
        PacketBase.TGroupRequest request = packet.getTgroupRequest();
        ImWorld.Group group = ImWorld.GROUPS.get(request.getValue());
        if (group == null) {
            return;
        }
        PacketBase.TGroupResponse.Builder response = PacketBase.TGroupResponse.newBuilder();
        if (request.hasExtension(PacketTGroup.memberRequestExtension)) {
            PacketTGroup.GroupMemberList.Builder list = PacketTGroup.GroupMemberList.newBuilder()
                    .setTotalCount(group.members.size());
            for (ImWorld.Member member : group.members.values()) {
                list.addUsers(PacketTGroup.GroupMemberList.Member.newBuilder().setUserId(member.userId)
                        .setRole(member.identity).build());
            }
            response.setExtension(PacketTGroup.groupMemberList, list.build());
        } else if (request.hasExtension(PacketTGroup.GROUP_SEND_MSG_EXTENSION)) {
            PacketTGroup.GroupRef sent = request.getExtension(PacketTGroup.GROUP_SEND_MSG_EXTENSION);
            long serverMsgId = group.said(UserManager.getInstance().getCurrentUid(), sent.getName(), sent.getIdsList());
            response.setExtension(PacketTGroup.groupScore,
                    PacketTGroup.GroupSize.newBuilder().setServerMsgId(serverMsgId).build());
        } else if (request.hasExtension(PacketTGroup.joinApply)) {
            // a join request: a user on the group's blacklist is refused with the managers' reason
            long self = UserManager.getInstance().getCurrentUid();
            String reason = group.blacklist.get(self);
            PacketTGroup.GroupJoinApplyResult.Builder result = PacketTGroup.GroupJoinApplyResult.newBuilder();
            if (reason != null) {
                result.setRet(32813).setInfo(new JSONObject().put("groupBlackInfo", new JSONObject().put("reason", reason)).toString());
            } else {
                group.applications.put(self, request.getExtension(PacketTGroup.joinApply).getVerifyDesc());
            }
            response.setExtension(PacketTGroup.joinApplyResult, result.build());
        } else if (request.hasExtension(PacketTGroup.joinProcess)) {
            // a manager's answer to a join request: agreed (1), the user joins; either way the request is handled, and
            // the manager's core hears its new state
            PacketTGroup.GroupJoinProcess answer = request.getExtension(PacketTGroup.joinProcess);
            String asked = group.applications.remove((long) answer.getUserId());
            if (asked != null && answer.getResult() == 1) {
                group.member(answer.getUserId(), ImWorld.nick(answer.getUserId()), 0);
            }
            if (asked != null) {
                StandInGroupModule.requestHandled(group, answer.getUserId(), asked, answer.getResult());
            }
            response.setExtension(PacketTGroup.joinProcessResult, PacketTGroup.GroupJoinProcessResult.newBuilder()
                    .setRet(asked == null ? 14 : 0).build());
        } else if (request.hasExtension(PacketTGroup.inviteProcess)) {
            // the invitee's answer to an invite (the inviter in userId): agreed (1), he joins; either way the invite is
            // handled, and his core hears its new state
            PacketTGroup.GroupInviteProcess answer = request.getExtension(PacketTGroup.inviteProcess);
            long self = UserManager.getInstance().getCurrentUid();
            boolean invited = group.invites.remove(self, (long) answer.getUserId());
            if (invited && answer.getResult() == 1) {
                group.member(self, ImWorld.nick(self), 0);
            }
            if (invited) {
                StandInGroupModule.inviteHandled(group, answer.getUserId(), answer.getResult());
            }
            response.setExtension(PacketTGroup.inviteProcessResult, PacketTGroup.GroupInviteProcessResult.newBuilder()
                    .setRet(invited ? 0 : 14).build());
        } else if (request.hasExtension(PacketTGroup.GROUP_LIST_RESPONSE_EXTENSION)) {
            // the room's users invited to video (inviteVideo), with their names
            PacketTGroup.GroupMemberData.Builder invited = PacketTGroup.GroupMemberData.newBuilder();
            for (long uid : group.videoInvites.keySet()) {
                ImWorld.Member member = group.members.get(uid);
                invited.addUserId((int) uid).addMember(PacketTGroup.Item.newBuilder().setResultCode((int) uid).setInfo(String.valueOf(uid))
                        .setPageCount(member != null ? member.nick : String.valueOf(uid)).setFourthText(member != null ? member.identity : 0).build());
            }
            response.setExtension(PacketTGroup.groupNick, invited.build());
        } else if (request.hasExtension(PacketTGroup.groupRoleExt)) {
            // the room's video list (videos), with the members' names
            PacketTGroup.GroupDetail2.Builder videos = PacketTGroup.GroupDetail2.newBuilder();
            for (long uid : group.videos) {
                ImWorld.Member member = group.members.get(uid);
                videos.addSlot(PacketTGroup.GroupDetail2.Slot.newBuilder().setUserId((int) uid).setStatus(1).build())
                        .addMember(PacketTGroup.Item.newBuilder().setResultCode((int) uid).setPageCount(member.nick).setFourthText(member.identity).build());
            }
            response.setExtension(PacketTGroup.groupDetail2Ext, videos.build());
        } else if (request.hasExtension(PacketTGroup.TYPE_QUIZ_COUNT)) {
            // a member's answer to the quiz on show: kept, answered with success (0)
            group.quizAnswers.put((long) UserManager.getInstance().getCurrentUid(),
                    request.getExtension(PacketTGroup.TYPE_QUIZ_COUNT).getOptionId());
            response.setExtension(PacketTGroup.groupProfile, PacketTGroup.GroupId.newBuilder().setTotal(0).build());
        } else if (request.hasExtension(PacketTGroup.GROUP_DETAIL_EXTENSION)) {
            // a manager (or a member with the video power 78, as the core gives powers) takes a member's video
            // down (12,19, requestMoveOtherVideoOff): the member leaves the room's videos (0); refused to others
            // (3, no power) and for a user not on video (32865), the codes the member's card reads
            long user = request.getExtension(PacketTGroup.GROUP_DETAIL_EXTENSION).getValue();
            ImWorld.Member self = group.members.get((long) UserManager.getInstance().getCurrentUid());
            boolean may = self != null && (self.identity == 1 || self.identity == 2 || group.memberPowers.contains(78));
            int code = !may ? 3 : group.videos.remove(Long.valueOf(user)) ? 0 : 32865;
            response.setExtension(PacketTGroup.groupChange, PacketTGroup.GroupChange.newBuilder().setUserId((int) user)
                    .setResultCode(code).build());
        } else {
            return;
        }
        deliver(12, command + 1, 1, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setTgroupResponse(response.build()).build());
    }

    /**
     * A manager of the group invites a member of its room to the video: the relay keeps the invite
     * until answered; the member's room finds it in its video invite list and the member's own info.
     */
    public static void inviteVideo(int groupId, long manager, long user) {
        ImWorld.GROUPS.get(groupId).videoInvites.put(user, manager);
    }

    /**
     * The lecturer shows a quiz in the group's room: the relay pushes it to the members as the
     * demonstration notify (SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY, extension 183) with the question
     * and its options (ids 0, 1, ...).
     */
    public static void pushQuiz(int groupId, int questionId, String title, String... options) {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        group.quizAnswers.clear();
        PacketTGroup.Group2.TGroupInfo.Builder question = PacketTGroup.Group2.TGroupInfo.newBuilder()
                .setId(questionId).setTitle(title);
        for (int i = 0; i < options.length; i++) {
            question.addItems(PacketTGroup.Group2.TGroupInfo.OptionItem.newBuilder().setId(i).setContent(options[i]).build());
        }
        deliverPacket(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY.getNumber(),
                PacketBase.Packet.newBuilder().setTgroupNotify(PacketBase.TGroupNotify.newBuilder().setId(groupId)
                        .setExtension(PacketTGroup.tgroupExtension183, PacketTGroup.Group2.newBuilder()
                                .setOperatorId((int) group.lecturer).setInfo(question.build()).build())).build());
    }

    /**
     * A member of the group starts playing a media file in its room: the relay pushes it to the
     * members (12,33060: the operator and, as JSON, the member who plays).
     */
    public static void pushMediaPlay(int groupId, long userId) throws Exception {
        JSONObject user = new JSONObject().put("uid", userId).put("nick", ImWorld.GROUPS.get(groupId).members.get(userId).nick);
        deliver(12, 33060, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(groupId)
                .setExtension(app.proto.TGroupExtensions7.EXTENSION_33060, app.proto.TGroupExtensions7.Message33060.newBuilder()
                        .setOperatorId((int) userId).setJson(new JSONObject().put("users", new JSONArray().put(user)).toString()).build())
                .build());
    }

    /**
     * The lecturer starts presenting the whiteboard in the group's room from his other client: the class's
     * info names him (the core tells the room its activity info changed; type 5, the board's user id, is a
     * guess) and the relay pushes the board's start (12,32836, its first page) to the members.
     */
    public static void pushBoardStart(int groupId, long userId) {
        ImWorld.GROUPS.get(groupId).boardPresenter = userId;
        StandInGroupModule.activityInfoChanged(groupId, 5, userId);
        deliver(12, 32836, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(groupId)
                .setExtension(app.proto.TGroupExtensions8.EXTENSION_704, app.proto.TGroupExtensions8.ThreadInfo.newBuilder()
                        .setWbId(1).setJson("{}").build())
                .build());
    }

    /**
     * The lecturer starts presenting the group's courseware (pptTitle, pptPages at pptPage) from his other
     * client: the class's info names him (activity info type 6, the courseware's user id, a guess) and the
     * relay pushes the courseware's start (12,32772, AuxMessage: the page shown, the page count and the
     * courseware's JSON, as the courseware ask answers it; the fields' meaning is a guess).
     */
    public static void pushPptStart(int groupId, long userId) throws Exception {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        group.pptPresenter = userId;
        StandInGroupModule.activityInfoChanged(groupId, 6, userId);
        JSONObject ppt = pptJson(group);
        deliver(12, 32772, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(groupId)
                .setExtension(app.proto.TGroupExtensions6.auxExtension, app.proto.TGroupExtensions6.AuxMessage.newBuilder()
                        .setIndex(group.pptPage).setCount(group.pptPages.size())
                        .setLabel(new JSONObject().put("ppt", ppt).put("ppt_type", 0).toString()).build())
                .build());
    }

    /**
     * The presenter turns the courseware to a page from his other client: the relay keeps it and pushes the
     * page turned (12,32778, TGroupPolicy: the page in its first field, a guess) to the members.
     */
    public static void pushPptTurn(int groupId, int page) {
        ImWorld.GROUPS.get(groupId).pptPage = page;
        deliver(12, 32778, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(groupId)
                .setExtension(app.proto.TGroupExtensions6.policyExtension, app.proto.TGroupExtensions6.TGroupPolicy.builder()
                        .setTimeout(page).build())
                .build());
    }

    /** The lecturer invites a member to use the class's whiteboard, or (ppt) to present its courseware: that member's core hears it. */
    public static void inviteToUse(int groupId, long userId, boolean ppt) {
        StandInGroupModule.useGranted(groupId, userId, ppt);
    }

    /**
     * A member entering the room asks for the board being presented (12,32832, answered on 32833): its
     * pages (the presenter's board has its first page, 1) and the page shown; refused (1) when no one presents it.
     */
    private static void boardPages(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null) {
            return;
        }
        boolean presented = group.boardPresenter != 0;
        deliver(12, 32833, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                .setExtension(app.proto.TGroupExtensions8.groupStatus, app.proto.TGroupExtensions8.DetailsMessage.newBuilder()
                        .setRetCode(presented ? 0 : 1).setOperatorId((int) group.boardPresenter).setWbId(presented ? 1 : 0)
                        .setJson(new JSONObject().put("wb_ids", presented ? new JSONArray().put(1) : new JSONArray()).toString()).build())
                .build());
    }

    /**
     * A member entering the room asks for the courseware being presented (12,32768, answered on 32769 as
     * the board's ask is): its JSON (title, page count, the pages' images; an image deck, ppt_type 0) and
     * the page shown; refused (32768, not demonstrating) when no one presents it.
     */
    private static void pptPages(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null) {
            return;
        }
        boolean presented = group.pptPresenter != 0;
        JSONObject ppt = pptJson(group);
        deliver(12, 32769, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                .setExtension(app.proto.TGroupExtensions8.groupStatus, app.proto.TGroupExtensions8.DetailsMessage.newBuilder()
                        .setRetCode(presented ? 0 : 32768).setOperatorId((int) group.pptPresenter).setWbId(presented ? group.pptPage : 0)
                        .setJson(presented ? new JSONObject().put("ppt", ppt).put("ppt_type", 0).toString() : "").build())
                .build());
    }

    /**
     * The lecturer stops his live in the group's room (12,16646, STOP_LIVE): the stop is answered on 16647 and
     * the class ends as pushLiveStop ends it, the room's members, the lecturer too, told; a stop from anyone else,
     * or for a group the relay doesn't hold, is not answered.
     */
    private static void stopLive(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null || group.lecturer == 0 || group.lecturer != UserManager.getInstance().getCurrentUid()) {
            return;
        }
        deliver(12, 16647, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond()).build());
        pushLiveStop(group.id);
    }

    /**
     * A member starts a live in the group's room (12,16643, START_LIVE: its theme, cover and programme):
     * one who may go live (an owner or manager, as the core's checkStartLive) becomes the lecturer of the
     * room's live class, named by the theme, answered 0 on 16644; 32816 while a class runs, 3 for others.
     * The room's members, the lecturer too, hear it as the server tells them: their core's notice (onLiveStart)
     * and the relay's push (12,16645). Unknown groups are not answered.
     */
    private static void startLive(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null) {
            return;
        }
        long self = UserManager.getInstance().getCurrentUid();
        ImWorld.Member member = group.members.get(self);
        int code;
        synchronized (group) {
            code = group.lecturer != 0 ? 32816 : member == null || (member.identity != 1 && member.identity != 2) ? 3 : 0;
            if (code == 0) {
                group.theme = asked.getExtension(app.proto.TGroupExtensions2.groupItem14Extension).getTheme();
                group.liveClass(self);
            }
        }
        deliver(12, 16644, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                .setExtension(app.proto.TGroupExtensions2.startLiveResultExtension,
                        app.proto.TGroupExtensions2.StartLiveResult.newBuilder().setRetCode(code).build())
                .build());
        if (code == 0) {
            StandInGroupModule.liveStarted(group.id, self);
            deliver(12, 16645, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(group.id)
                    .setExtension(app.proto.TGroupExtensions2.message16645Extension, app.proto.TGroupExtensions2.Message16645.getDefaultInstance())
                    .build());
        }
    }

    /**
     * The group video channel's requests, in the group envelope naming the group. The usable-time query
     * (12,34402, answered on 34403) answers the group's available and used live time; the video start
     * (12,34403, answered on 34404) answers 0 to the class's lecturer and 3 (no power) to others.
     */
    private static void liveVideo(int command, byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null) {
            return;
        }
        RalteDorTGroupBase.BuddyNotify.Builder answer = RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(group.id);
        if (command == 34402) {
            answer.setExtension(app.proto.TGroupVideoExtensions.videoUsableTimeResponse, app.proto.TGroupVideoExtensions
                    .VideoUsableTimeResponse.newBuilder().setRetCode(0).setAvailableTime(group.availableTime).setUsedTime(group.usedTime).build());
        } else {
            boolean lecturer = group.lecturer != 0 && group.lecturer == UserManager.getInstance().getCurrentUid();
            answer.setExtension(app.proto.TGroupVideoExtensions.videoStartResponse,
                    app.proto.TGroupVideoExtensions.VideoStartResponse.newBuilder().setRetCode(lecturer ? 0 : 3).build());
        }
        deliver(12, command + 1, 0, answer.build());
    }

    /**
     * The lecturer stops his live from his other client: the class ends (no lecturer) and the other members
     * hear it, as the server tells them: their core's notice (onLiveStop) and the relay's push (12,16648).
     */
    public static void pushLiveStop(int groupId) {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        long lecturer = group.lecturer;
        group.lecturer = 0;
        StandInGroupModule.liveStopped(groupId, lecturer);
        deliver(12, 16648, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(groupId)
                .setExtension(app.proto.TGroupExtensions2.message16648Extension, app.proto.TGroupExtensions2.Message16648.getDefaultInstance())
                .build());
    }

    /**
     * A member's client reports the courseware page it shows (12,32776, Status: the page, a guess): the
     * presenter's report is kept as the page shown (a pupil's changes nothing), answered on 32777
     * (EventMessage, no fields); unknown groups are not answered.
     */
    private static void pptTurnPage(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null || !asked.hasExtension(app.proto.TGroupExtensions6.GROUP)) {
            return;
        }
        if (group.pptPresenter != 0 && group.pptPresenter == UserManager.getInstance().getCurrentUid()) {
            group.pptPage = asked.getExtension(app.proto.TGroupExtensions6.GROUP).getPriority();
        }
        deliver(12, 32777, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                .setExtension(app.proto.TGroupExtensions6.eventMessageExtension, app.proto.TGroupExtensions6.EventMessage.getDefaultInstance())
                .build());
    }

    /**
     * A manager's allow-chat switch (12,33346: the group's option bits in Status, a guess): the group keeps
     * its bit 32 as its members' student-chat power (32); answered on 33347 with the option bits kept.
     */
    private static void chatSetting(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null || !asked.hasExtension(app.proto.TGroupExtensions6.GROUP)) {
            return;
        }
        ImWorld.Member self = group.members.get((long) UserManager.getInstance().getCurrentUid());
        if (self != null && (self.identity == 1 || self.identity == 2)) {
            if ((asked.getExtension(app.proto.TGroupExtensions6.GROUP).getPriority() & 32) != 0) {
                group.memberPowers.add(32);
            } else {
                group.memberPowers.remove(32);
            }
        }
        deliver(12, 33347, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                .setExtension(app.proto.TGroupExtensions6.GROUP, app.proto.TGroupExtensions6.Status.createBuilder()
                        .setPriority(group.memberPowers.contains(32) ? 32 : 0).build())
                .build());
    }

    /**
     * The courseware's JSON (PptVo): its pages' pictures are on the stand-in's file host (ppt/GROUP/PAGE.png), and
     * imageUrlList holds that address with {page} for the page number (from 1), as PptVo.getImageUrl fills it.
     */
    private static JSONObject pptJson(ImWorld.Group group) throws JSONException {
        for (int i = 0; i < group.pptPages.size(); i++) {
            stubs.server.StandIn.server().addFile("ppt/" + group.id + "/" + (i + 1) + ".png", group.pptPages.get(i));
        }
        return new JSONObject().put("title", group.pptTitle).put("pageCount", group.pptPages.size())
                .put("imageUrlList", new JSONArray().put(stubs.server.StandIn.server().baseUrl() + "files/ppt/" + group.id + "/{page}.png"));
    }

    /**
     * The media info of a group's room (12,34304, answered on 34305 as the group service answers):
     * the voice parameters; no media address, as no media server stands in here. A group that
     * asks for the Agora engine's log then pushes that change of the room's media config.
     */
    private static void mediaInfo(byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        if (!ImWorld.GROUPS.containsKey(asked.getSecond())) {
            return;
        }
        String json = new JSONObject().put("voice_para", new JSONObject().put("fidelity", 1)).toString();
        deliver(12, 34305, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                .setExtension(raltedor.pb.tgroup.media.RalteDorTGroupMedia.timedStringInfo,
                        raltedor.pb.tgroup.media.RalteDorTGroupMedia.MediaConfigInfo.newBuilder().setId(0).setName(json).setCount(1).build())
                .build());
        if (ImWorld.GROUPS.get(asked.getSecond()).agoraLogUpload) {
            // the room's media config changes (34306, Agora's part, mask 0x20): upload the engine's log
            String agora = new JSONObject().put("agora_para", new JSONObject().put("log_upload", 1)).toString();
            deliver(12, 34306, 0, RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(asked.getFirst()).setSecond(asked.getSecond())
                    .setExtension(raltedor.pb.tgroup.media.RalteDorTGroupMedia.mediaConfigInfo,
                            raltedor.pb.tgroup.media.RalteDorTGroupMedia.MediaConfigInfo.newBuilder().setId(0).setName(agora).setCount(0x20).build())
                    .build());
        }
    }

    /**
     * The room's mic list (12,33088: who is on the mic) and raised hands (33152), and a member's
     * hand-up (33154: kept, answered 0), from the group's world; answered on the next sub-command.
     */
    private static void micAndHands(int command, byte[] content) throws Exception {
        RalteDorTGroupBase.BuddyNotify asked = RalteDorTGroupBase.BuddyNotify.parseFrom(content,
                ExtensionRegistryProvider.getInstance().getRegistry());
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getSecond());
        if (group == null) {
            return;
        }
        RalteDorTGroupBase.BuddyNotify.Builder answer = RalteDorTGroupBase.BuddyNotify.newBuilder()
                .setFirst(asked.getFirst()).setSecond(asked.getSecond());
        if (command == 33154) {
            long self = UserManager.getInstance().getCurrentUid();
            if (!group.hands.contains(self)) {
                group.hands.add(self);
            }
            answer.setExtension(app.proto.TGroupExtensions3.wrappedIntExtension,
                    app.proto.TGroupExtensions3.WrappedIntMessage.newBuilder().setValue(0).build());
        } else {
            JSONArray listed = new JSONArray();
            JSONArray users = new JSONArray();
            for (long uid : command == 33088 ? group.mics : group.hands) {
                listed.put(command == 33088 ? new JSONObject().put("userid", uid) : new JSONObject().put("uid", uid));
                ImWorld.Member member = group.members.get(uid);
                users.put(new JSONObject().put("uid", uid).put("nick", member != null ? member.nick : String.valueOf(uid))
                        .put("identity", member != null ? member.identity : 0));
            }
            if (command == 33088) {
                answer.setExtension(app.proto.TGroupExtensions.groupStatus, app.proto.TGroupExtensions.GroupStatus.newBuilder()
                        .setValue(new JSONObject().put("mics", listed).put("users", users).toString()).build());
            } else {
                answer.setExtension(app.proto.TGroupExtensions3.namedIntStringExtension, app.proto.TGroupExtensions3.NamedIntStringMessage
                        .newBuilder().setText(new JSONObject().put("handups", listed).put("users", users).toString()).build());
            }
        }
        deliver(12, command + 1, 0, answer.build());
    }

    /** The widgets open in a group's room (15,4 in the packet envelope), from the group's world. */
    private static void widgetList(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        PacketWidget.UserWidgetsRequest asked = packet.getWidgetRequest().getExtension(PacketWidget.userWidgetsRequest);
        ImWorld.Group group = ImWorld.GROUPS.get(asked.getScene().getSceneId());
        PacketWidget.UserWidgetsResponse.Builder list = PacketWidget.UserWidgetsResponse.newBuilder();
        if (group != null) {
            for (java.util.Map.Entry<String, Long> widget : group.widgets.entrySet()) {
                list.addWidgets(PacketWidget.WidgetItem.newBuilder().setWidgetKey(widget.getKey()).setOwnerId(widget.getValue()).build());
            }
        }
        deliverPacket(15, 5, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setWidgetResponse(PacketBase.WidgetResponse.newBuilder().setExtension(PacketWidget.userWidgetsResponse, list.build())).build());
    }

    /**
     * A widget page's message to the others in the room (15,7): kept under the widget's key and
     * answered as the page's socket answers (cmd 2 with the message's seq_no).
     */
    private static void widgetMessage(byte[] content) throws Exception {
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        PacketWidget.WidgetDataRequest sent = packet.getWidgetRequest().getExtension(PacketWidget.widgetDataRequest);
        ImWorld.Group group = ImWorld.GROUPS.get(sent.getScene().getSceneId());
        if (group == null) {
            return;
        }
        group.widgetMessages.put(sent.getScene().getWidgetKey(), sent.getData());
        String answer = new JSONObject().put("cmd", 2).put("seq_no", new JSONObject(sent.getData()).optInt("seq_no"))
                .put("data", new JSONObject()).toString();
        deliverPacket(15, 8, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setWidgetResponse(PacketBase.WidgetResponse.newBuilder().setExtension(PacketWidget.widgetDataResponse,
                        PacketWidget.WidgetDataResponse.newBuilder().setData(answer).build())).build());
    }

    /**
     * The lecturer opens a widget in the group's room: the relay keeps it and pushes its opening to
     * the members (15, with the widget service's open notify; business and scene type 1, the group's scene).
     */
    public static void pushWidgetOpen(int groupId, String widgetKey) {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        group.widgets.put(widgetKey, group.lecturer);
        PacketWidget.WidgetOpenNotify open = PacketWidget.WidgetOpenNotify.newBuilder()
                .setScene(PacketWidget.WidgetScene.newBuilder().setBusinessType(1).setSceneType(1).setSceneId(groupId).setWidgetKey(widgetKey).build())
                .setWidget(PacketWidget.WidgetItem.newBuilder().setWidgetKey(widgetKey).setOwnerId(group.lecturer).build()).build();
        deliverPacket(15, 1, PacketBase.Packet.newBuilder().setWidgetNotify(PacketBase.WidgetNotify.newBuilder()
                .setExtension(PacketWidget.widgetOpenNotify, open)).build());
    }

    static void deliver(int service, int command, int slot, MessageLite message) {
        byte[] bytes = message.toByteArray();
        NativeClient.getInstance().onNativeContent(service, command, slot, bytes, bytes.length);
    }
}
