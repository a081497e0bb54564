package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.PacketBase.TGroupResponse;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteProccessResVo;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * Answers the group notices (the notice list, the request and invite screens) over the IM group
 * service 12: a join request (SCMD_TGRP_JOIN_PROCESS_REQ) and an invite (SCMD_TGRP_INVITE_PROCESS_REQ).
 * The server's result code goes to onSuccess (0 done, 14 handled already, ...); a missing answer
 * is a failure. A request agreed, or an invite accepted, syncs the user's groups (each group's
 * members with their names, as at sign-in).
 */
public class GroupNoticeProcessor {

    private static final GroupNoticeProcessor INSTANCE = new GroupNoticeProcessor();

    public static GroupNoticeProcessor getInstance() {
        return INSTANCE;
    }

    /** Agrees (1) or refuses (2) userId's request to join groupId. */
    public void respondGroupNotice(int groupId, int userId, int flag, int type, String reason, final ResultCallback<Integer> callback) {
        PacketTGroup.GroupJoinProcess request = PacketTGroup.GroupJoinProcess.newBuilder().setUserId(userId)
                .setResult(flag).setType(type).setReason(reason).build();
        HttpApi.sendPacketBody(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_JOIN_PROCESS_REQ.getNumber(),
                PacketBase.Packet.BodyCase.TGROUP_REQUEST, PacketFactory.createPacket(groupId, PacketTGroup.joinProcess, request),
                PacketBase.Packet.BodyCase.TGROUP_RESPONSE, new ResultCallback<TGroupResponse>() {
                    @Override
                    public void onSuccess(TGroupResponse response) {
                        if (response == null || !response.hasExtension(PacketTGroup.joinProcessResult)) {
                            callback.onFailure(103, "");
                            return;
                        }
                        int ret = response.getExtension(PacketTGroup.joinProcessResult).getRet();
                        if (flag == 1 && ret == 0) {
                            ProxyFactory.getInstance().getGroupService().loadGroups(); // the user's groups' members, now with the one agreed
                        }
                        callback.onSuccess(ret);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }

    /** Accepts (1) or refuses (2) userId's invite into groupId. */
    public void inviteOperate(int groupId, int userId, int flag, int type, String reason, final ResultCallback<TGroupInviteProccessResVo> callback) {
        PacketTGroup.GroupInviteProcess request = PacketTGroup.GroupInviteProcess.newBuilder().setUserId(userId)
                .setResult(flag).setType(type).setReason(reason).build();
        HttpApi.sendPacketBody(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_INVITE_PROCESS_REQ.getNumber(),
                PacketBase.Packet.BodyCase.TGROUP_REQUEST, PacketFactory.createPacket(groupId, PacketTGroup.inviteProcess, request),
                PacketBase.Packet.BodyCase.TGROUP_RESPONSE, new ResultCallback<TGroupResponse>() {
                    @Override
                    public void onSuccess(TGroupResponse response) {
                        if (response == null || !response.hasExtension(PacketTGroup.inviteProcessResult)) {
                            callback.onFailure(103, "");
                            return;
                        }
                        PacketTGroup.GroupInviteProcessResult result = response.getExtension(PacketTGroup.inviteProcessResult);
                        TGroupInviteProccessResVo vo = new TGroupInviteProccessResVo();
                        vo.setRet(result.getRet());
                        vo.setResult(result.getResult());
                        vo.setInfo(result.getInfo());
                        vo.setBanFlag(result.getBanFlag());
                        if (flag == 1 && result.getRet() == 0) {
                            ProxyFactory.getInstance().getGroupService().loadGroups(); // the user's groups, now with the one he joined
                        }
                        callback.onSuccess(vo);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }
}
