package stubs.im;

import app.proto.ExtensionRegistryProvider;
import app.proto.MessageProtos;
import app.proto.NativeMessage;
import app.proto.UserManager;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.raltedor.NativeClient;

import org.json.JSONException;
import org.json.JSONObject;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;

/**
 * Stands in for the IM relay behind the native library: it answers the requests the app sends
 * (what ShadowNativeClient.nativeSendRequest hands it) from ImWorld, in the protocol's own
 * packets and under the sub-commands the relay answers on, and delivers them the way the library
 * does, through NativeClient.onNativeContent. Requests it does not serve stay unanswered.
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
            } else if (service == 8 && command == 7) {
                MessageProtos.IntListMessage.Builder list = MessageProtos.IntListMessage.newBuilder();
                list.addAllGroupIds(ImWorld.groupsOf(UserManager.getInstance().getCurrentUid()));
                deliver(8, 8, 0, list.build());
            } else if (service == 8 && command == 77) {
                groupInfo(MessageProtos.PageSize.parseFrom(content).getSize());
            } else if (service == 8 && command == 52) {
                groupMembers(MessageProtos.UInt32Value2.parseFrom(content).getValue());
            } else if (service == 12 && request.getSequence() == 1) {
                groupPacket(command, content);
            }
        } catch (Exception e) {
            throw new IllegalStateException("the relay stand-in could not read " + request, e);
        }
    }

    /** The study (official) accounts: this relay knows none; the answer carries the request's number. */
    private static void officialAccounts(int command, byte[] content) throws Exception {
        RalteDorOfficialAccountBase.OfficialAccountExtendableRoot root = RalteDorOfficialAccountBase
                .OfficialAccountExtendableRoot.parser().parseFrom(content, ExtensionRegistryProvider.getInstance().getRegistry());
        RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.OfficialAccountExtendableInfoBuilder info =
                RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.createBuilder().setCount(root.getValue());
        if (command == 3) {
            info.setExtension(RalteDorOfficialAccountBase.stringInfoExtension,
                    RalteDorOfficialAccountBase.OfficialAccountStringInfo.createBuilder().setCode(0).setLabel("[]").build());
        } else {
            info.setExtension(RalteDorOfficialAccountBase.nameInfoExtension,
                    RalteDorOfficialAccountBase.OfficialAccountNameInfo.createBuilder().setValue(0).setText("[]").build());
        }
        deliver(112, 4, 0, info.build());
    }

    /** A group's details, pushed as the relay does (the request has no answer of its own). */
    private static void groupInfo(int groupId) throws JSONException {
        ImWorld.Group group = ImWorld.GROUPS.get(groupId);
        if (group == null) {
            return;
        }
        JSONObject json = new JSONObject().put("nm", group.name).put("in", group.intro).put("tp", group.type)
                .put("un", group.members.size()).put("tg", "").put("lt", group.createdSeconds);
        deliver(8, 78, 0, MessageProtos.PageInfo8.newBuilder().setGroupId(groupId).setContent(json.toString()).build());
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
                        .setIdentity(member.identity).build());
            }
            sent = Math.min(members.size(), sent + MEMBERS_PER_PAGE);
            deliver(8, 53, 0, page.build());
        } while (sent < members.size());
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
        } else {
            return;
        }
        deliver(12, command + 1, 1, PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setTgroupResponse(response.build()).build());
    }

    static void deliver(int service, int command, int slot, MessageLite message) {
        byte[] bytes = message.toByteArray();
        NativeClient.getInstance().onNativeContent(service, command, slot, bytes, bytes.length);
    }
}
