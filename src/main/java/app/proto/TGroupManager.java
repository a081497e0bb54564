/*
 * Connects group hand-raise, microphone-seat and multi-person video features between the network
 * layer and the UI. Query and set methods build a request message and pass it, with a wrapping
 * callback, to the TGroupExtService singleton. When the reply arrives, the wrapper reads one
 * extension from it, either an int or a JSON string parsed with JsonUtils2, and forwards the
 * result to the caller's ResultCallback. The update and handle methods take pushed payloads
 * instead, turn them into view objects and deliver them to the UI through ProxyFactory's notify
 * proxies. Several of them join member records to slots or uids by uid through buildUserList and
 * the UserMapper interface. Apart from the lazily created single instance, the class holds no
 * state, so no call order is required.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupVideoNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupActiveUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandDownNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandUpNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicrophoneNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoListVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.model.business.group.TGroupUsersVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组举手、上下麦与多人视频的请求和通知处理
 */
public class TGroupManager implements app.proto.TGroupApi {
    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = TGroupManager.class.getSimpleName();

    /**
     * Serves only as the monitor for creating the instance in getInstance. A zero-length array is
     * enough because only its identity is used for locking.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Stays null until the first getInstance call, which assigns it once. No code here resets it.
     */
    private static TGroupManager instance = null;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private TGroupManager() {
    }

    /**
     * Lazily creates the single shared manager. The outer null check skips locking once the
     * instance exists. The inner check, run while holding LOCK, stops two threads that both saw
     * null from each building their own manager.
     */
    public static TGroupManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TGroupManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void queryHandList(final int groupId, final ResultCallback<TGroupHandListVo> callback) {
        // The hand-list request carries no fields, so the group id passed to requestGroupC is the
        // only input.
        TGroupExtensions3.EmptyMarker.EmptyMarkerBuilder request = TGroupExtensions3.EmptyMarker.newBuilder();
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                // The hand list comes back as text in the namedIntStringExtension. If that
                // extension message is null, neither onSuccess nor onFailure is called, so the
                // caller gets no answer for this reply.
                TGroupExtensions3.NamedIntStringMessage message = response.getExtension(TGroupExtensions3.namedIntStringExtension);
                if (message != null) {
                    String storage = message.getText();
                    TGroupHandListVo vo = JsonUtils2.fromJsonClass(storage, TGroupHandListVo.class);
                    // callback may be null. The request is still sent and the reply is dropped, a
                    // pattern that most methods below repeat.
                    if (callback != null) {
                        callback.onSuccess(vo);
                    }
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                // Transport failures pass the service's code and message through unchanged.
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        // The hand list arrives as a JSON string. If it fails to parse, onSuccess still receives
        // whatever JsonUtils2 returns.
        TGroupExtService.getInstance().requestGroupC(groupId, request.build(), packetCallback);
    }

    @Override
    public void queryActiveState(final int groupId, int state, final ResultCallback<Integer> callback) {
        // The caller's state is sent as the request's only int field. The reply is read from a
        // different message type, the wrappedIntExtension.
        TGroupExtensions3.IntPayloadMessage.IntPayloadMessageBuilder request = TGroupExtensions3.IntPayloadMessage.newBuilder();
        request.setValue(state);
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                // The int is forwarded without interpretation. For example, a reply carrying 3
                // results in onSuccess(3). A null extension message means the caller is never
                // called back.
                TGroupExtensions3.WrappedIntMessage message = response.getExtension(TGroupExtensions3.wrappedIntExtension);
                if (message != null) {
                    int result = message.getValue();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupD(groupId, request.build(), packetCallback);
    }

    @Override
    public void queryVideoCount(final int groupId, final ResultCallback<Integer> callback) {
        // An empty request is sent through requestGroupF, and the count is read back from
        // intValueExtension.
        TGroupExtensions3.EmptyResponse.EmptyResponseBuilder request = TGroupExtensions3.EmptyResponse.newBuilder();
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                TGroupExtensions3.IntValueMessage message = response.getExtension(TGroupExtensions3.intValueExtension);
                if (message != null) {
                    int count = message.getValue();
                    if (callback != null) {
                        callback.onSuccess(count);
                    }
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupF(groupId, request.build(), packetCallback);
    }

    @Override
    public void updateViewState(int groupId, TGroupExtensions3.StringIntMessage update0) {
        // Converts the pushed JSON text to a TGroupHandUpNotifyVo and passes it to the UI proxy's
        // onHandDown. The overload is chosen by the argument's static type. A parse result of null
        // is forwarded as is.
        TGroupHandUpNotifyVo vo = JsonUtils2.fromJsonClass(update0.getText(), TGroupHandUpNotifyVo.class);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onHandDown(groupId, vo);
    }

    @Override
    public void updateAlignState(int groupId, TGroupExtensions3.IndexedStringMessage update0) {
        // Does the same as updateViewState, but the text is parsed as a TGroupHandDownNotifyVo.
        TGroupHandDownNotifyVo vo = JsonUtils2.fromJsonClass(update0.getText(), TGroupHandDownNotifyVo.class);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onHandDown(groupId, vo);
    }

    @Override
    public void updateVideoState(int groupId, TGroupExtensions3.IntStringMessage update0) {
        // The content of update0 is not read. The group id is widened to long, and the cast on
        // null tells the compiler which onHandDown overload to call, since a bare null would match
        // both.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onHandDown((long) groupId, (TGroupHandDownNotifyVo) null);
    }

    @Override
    public void queryMicList(int groupId, final ResultCallback<TGroupMicListVo> callback) {
        // An empty request is sent through requestGroupE, and the mic list returns as JSON in the
        // groupStatus extension's value. updateSelfStatus reuses this method to refresh the seat
        // list.
        TGroupExtensions.GroupInfo2.Builder request = TGroupExtensions.GroupInfo2.newBuilder();
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                TGroupExtensions.GroupStatus message = response.getExtension(TGroupExtensions.groupStatus);
                if (message != null) {
                    String storage = message.getValue();
                    TGroupMicListVo vo = JsonUtils2.fromJsonClass(storage, TGroupMicListVo.class);
                    if (callback != null) {
                        callback.onSuccess(vo);
                    }
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupE(groupId, request.build(), packetCallback);
    }

    @Override
    public void queryActiveUsers(int groupId, final ResultCallback<Integer> callback) {
        // An empty request is sent through requestGroupG, and the int result is read from the
        // groupMembers extension's value.
        TGroupExtensions.EmptyMessage.Builder request = TGroupExtensions.EmptyMessage.newBuilder();
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                TGroupExtensions.GroupMembers message = response.getExtension(TGroupExtensions.groupMembers);
                if (message != null) {
                    int value = message.getValue();
                    if (callback != null) {
                        callback.onSuccess(value);
                    }
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupG(groupId, request.build(), packetCallback);
    }

    @Override
    public void queryHandCount(int groupId, final ResultCallback<Integer> callback) {
        // The hand count is read from the countValue extension's index field, not from a value
        // field.
        TGroupExtensions.EmptyMessage3.Builder request = TGroupExtensions.EmptyMessage3.newBuilder();
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                TGroupExtensions.CountValue message = response.getExtension(TGroupExtensions.countValue);
                if (message != null) {
                    int count = message.getIndex();
                    if (callback != null) {
                        callback.onSuccess(count);
                    }
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupB(groupId, request.build(), packetCallback);
    }

    @Override
    public void setSpeakerMode(int groupId, int seat, final ResultCallback<Integer> callback) {
        // The seat argument is sent in the request's userId field through requestGroupA.
        Logger.d(TAG, "micAddOther");
        TGroupExtensions.GroupSettings.Builder request = TGroupExtensions.GroupSettings.newBuilder();
        request.setUserId(seat);
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                TGroupExtensions.GroupNotice message = response.getExtension(TGroupExtensions.groupNotice);
                // A reply that arrives without the groupNotice extension is turned into onFailure
                // with code 1001 and an empty message. As a result, a non-null callback hears back
                // on both reply paths, unlike the query methods above, which stay silent.
                if (message == null) {
                    Logger.d(TAG, String.format("micAddOther onFailure: response = null"));
                    if (callback != null) {
                        callback.onFailure(1001, "");
                    }
                } else {
                    // On success the notice's count field is both logged and passed on as the
                    // result.
                    Logger.d(TAG, String.format("micAddOther onSuccess: response.getRetCode() = %d", message.getCount()));
                    if (callback != null) {
                        callback.onSuccess(message.getCount());
                    }
                }

            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                // Transport failures are logged before they are passed through.
                Logger.d(TAG, String.format("micAddOther onFailure: result = %d, resultMsg = %s", result, resultMsg));
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupA(groupId, request.build(), packetCallback);
    }

    @Override
    public void setVideoMode(int groupId, int status, final ResultCallback<Integer> callback) {
        Logger.d(TAG, "micDelOther");
        // The status argument is sent in the request's index field through requestGroupH.
        TGroupExtensions.PageIndex.Builder request = TGroupExtensions.PageIndex.newBuilder();
        request.setIndex(status);
        ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                TGroupExtensions.PageRange message = response.getExtension(TGroupExtensions.pageRange);
                // As in setSpeakerMode, a missing pageRange extension becomes failure 1001 with an
                // empty message. Otherwise the range's value is the result.
                if (message == null) {
                    Logger.d(TAG, String.format("micDelOther onFailure: response = null"));
                    if (callback != null) {
                        callback.onFailure(1001, "");
                    }
                } else {
                    Logger.d(TAG, String.format("micDelOther onSuccess: response.getRetCode() = %d", message.getValue()));
                    if (callback != null) {
                        callback.onSuccess(message.getValue());
                    }
                }

            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger.d(TAG, String.format("micDelOther onFailure: result = %d, resultMsg = %s", result, resultMsg));
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        TGroupExtService.getInstance().requestGroupH(groupId, request.build(), packetCallback);
    }

    @Override
    public void updateUserState(int groupId, TGroupExtensions.GroupDetail update0) {
        // The mic list JSON arrives in update0's count field, and the acting user's id arrives in
        // value. That one id fills both userId and operatorId.
        TGroupMicListVo vo = parseMicList(update0.getCount());
        // When parsing yields null, the type and ids are skipped, but onMicList is still called
        // with null. Each mic-list push below follows this pattern.
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.micUp);
            vo.setUserId(update0.getValue());
            vo.setOperatorId(update0.getValue());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateSpeakerState(int groupId, TGroupExtensions.LabelledValue update0) {
        // The JSON is read from value, the type is micDown, and operatorId fills both the operator
        // and the user id.
        TGroupMicListVo vo = parseMicList(update0.getValue());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.micDown);
            vo.setOperatorId(update0.getOperatorId());
            vo.setUserId(update0.getOperatorId());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateHandState(int groupId, TGroupExtensions.LabeledValueMessage update0) {
        // The notify object always carries the group id, even when no operator is found below.
        TGroupInviteMicNotifyVo vo = new TGroupInviteMicNotifyVo();
        vo.setGroupId(groupId);
        // The user list arrives as JSON in update0's count field. The operator is picked from it
        // by matching update0's value against each uid.
        TGroupUsersVo operator = JsonUtils2.fromJsonClass(update0.getCount(), TGroupUsersVo.class);
        if (operator != null) {
            // The first user with a matching uid wins, and the loop stops there. If no uid
            // matches, the notify is sent without an operator.
            for (TGroupUserVo operatorVo : operator.getUserVoList()) {
                if (operatorVo.getUid() == update0.getValue()) {
                    vo.setOperatorUserVo(operatorVo);
                    break;
                }
            }
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteMic(groupId, vo);
    }

    @Override
    public void updateImageState(int groupId, TGroupExtensions.IndexedText update0) {
        // The type is otherUp. The operator comes from index and the user from count. For example,
        // index 12 and count 34 give operator 12 and user 34.
        TGroupMicListVo vo = parseMicList(update0.getText());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.otherUp);
            vo.setOperatorId(update0.getIndex());
            vo.setUserId(update0.getCount());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateMicState(int groupId, TGroupExtensions.ItemInfo update0) {
        // The type is otherDown. The mapping is the reverse of updateImageState: count gives the
        // operator and index gives the user.
        TGroupMicListVo vo = parseMicList(update0.getText());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.otherDown);
            vo.setOperatorId(update0.getCount());
            vo.setUserId(update0.getIndex());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateLayoutState(int groupId, TGroupExtensions.GroupSlot update0) {
        // The type is move. The operator comes from the payload's operatorId field and the user
        // from count.
        TGroupMicListVo vo = parseMicList(update0.getText());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.move);
            vo.setOperatorId(update0.getOperatorId());
            vo.setUserId(update0.getCount());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateStateCode(int groupId, TGroupExtensions.Label update0) {
        // The type is clear. Only the operator is set, so userId keeps whatever the parsed JSON
        // contained.
        TGroupMicListVo vo = parseMicList(update0.getValue());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.clear);
            vo.setOperatorId(update0.getOperatorId());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateRoleState(int groupId, TGroupExtensions.Page update0) {
        // The type is timeout. Only the user id is set, and operatorId keeps its parsed value.
        TGroupMicListVo vo = parseMicList(update0.getValue());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.timeout);
            vo.setUserId(update0.getUserId());
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    @Override
    public void updateCursorState(int groupId, TGroupExtensions.NameMessage update0) {
        // The type is change. No ids are added, so the list is passed on exactly as parsed.
        TGroupMicListVo vo = parseMicList(update0.getValue());
        if (vo != null) {
            vo.setType(TGroupMicListVo.Type.change);
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
    }

    private TGroupMicListVo parseMicList(final String json) {
        // This is the shared JSON-to-mic-list step. Every caller checks its result for null before
        // tagging it.
        return JsonUtils2.fromJsonClass(json, TGroupMicListVo.class);
    }

    @Override
    public void queryVideoList(int groupId, @NonNull final ResultCallback<TGroupVideoListVo> callback) {
        // Unlike the requestGroupX calls, this request goes out as a full envelope through
        // requestPacketDirect, and the reply is a TGroupResponse.
        Logger.d(TAG, "getVideoList request");
        ResultCallback<PacketBase.TGroupResponse> packetCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                Logger.d(TAG, "getVideoList response");
                // When the response is null or lacks groupDetail2Ext, the else branch only logs,
                // and the callback receives neither success nor failure.
                if (response != null && response.hasExtension(PacketTGroup.groupDetail2Ext)) {
                    final PacketTGroup.GroupDetail2 data = response.getExtension(PacketTGroup.groupDetail2Ext);
                    // A nonzero result code inside the payload is reported as a failure, with that
                    // code and an empty message. The return skips building the list.
                    if (data.getResultCode() != 0) {
                        if (callback != null) {
                            callback.onFailure(data.getResultCode(), "");
                        }
                        return;
                    }
                    // Each slot contributes its status and its uid. Account, nicknames and
                    // identity are filled in afterwards by buildUserList from the member list.
                    UserMapper<PacketTGroup.GroupDetail2.Slot, TGroupMediaUserVo> mapper = new UserMapper<PacketTGroup.GroupDetail2.Slot, TGroupMediaUserVo>() {
                        @Override
                        public TGroupMediaUserVo toUserVo(PacketTGroup.GroupDetail2.Slot slot) {
                            TGroupMediaUserVo vo = new TGroupMediaUserVo();
                            vo.setStatus(slot.getStatus());
                            return vo;
                        }

                        @Override
                        public int mapId(PacketTGroup.GroupDetail2.Slot slot) {
                            return slot.getUserId();
                        }
                    };
                    // The result list follows slot order, one entry per slot.
                    List<TGroupMediaUserVo> voList = buildUserList(data.getMemberList(), data.getSlotList(), mapper);
                    TGroupVideoListVo vo = new TGroupVideoListVo(voList);
                    callback.onSuccess(vo);
                } else {
                    Logger.d(TAG, "getVideoList response is null");
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        PacketTGroup.GroupInvite.Builder request = PacketTGroup.GroupInvite.newBuilder();
        // The envelope combines the group id, the groupRoleExt extension key and an empty
        // GroupInvite message.
        PacketBase.TGroupRequest envelope = PacketFactory.createPacket(groupId, PacketTGroup.groupRoleExt, request.build());
        TGroupExtService.getInstance().requestPacketDirect(envelope, packetCallback);
    }

    /**
     * 用 mapper 为每个条目生成用户对象, 并按 uid 补上成员列表中的账号、昵称和身份
     */
    private <T, R extends TGroupUserVo> List<R> buildUserList(List<PacketTGroup.Item> members, List<T> slots, UserMapper<T, R> mapper) {
        // Indexes members by uid, which is read from getResultCode. If two members share a uid,
        // the later put overwrites the earlier one, so the last member wins.
        SparseArray<PacketTGroup.Item> usersDict = new SparseArray<>();
        for (PacketTGroup.Item member : members) {
            usersDict.put(member.getResultCode(), member);
        }
        // The output has exactly one entry per slot, in slot order, whether or not a member
        // matches. This is why handleActivePacket can read index 0 of a one-slot result.
        List<R> voList = new ArrayList<>(slots.size());
        for (T slot : slots) {
            R vo = mapper.toUserVo(slot);
            int uid = mapper.mapId(slot);
            // The uid is set before the lookup so that unmatched slots still carry it. A matched
            // member then writes the same uid again, along with its other fields.
            vo.setUid(uid);
            PacketTGroup.Item user = usersDict.get(uid);
            // For example, members with uids 7 and 9 and slots mapping to 9 and 5 produce two
            // entries. The first has member 9's account, nicknames and identity. The second has
            // only uid 5 plus whatever toUserVo set.
            if (user != null) {
                vo.setUid(user.getResultCode());
                vo.setAcc(user.getInfo());
                vo.setGnick(user.getStatus());
                vo.setNick(user.getPageCount());
                vo.setIdentity(user.getFourthText());
            }
            voList.add(vo);
        }
        usersDict.clear();
        return voList;
    }

    @Override
    public void queryActiveUserList(int groupId, final ResultCallback<List<TGroupActiveUserVo>> callback) {
        // The request is sent through requestPacketOnly with only the group id. The reply is a
        // full Packet, and the data is read from its tgroup response.
        TGroupExtService.getInstance().requestPacketOnly(groupId, new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.GroupMemberData response = packet.getTgroupResponse().getExtension(PacketTGroup.groupNick);
                // Slots here are bare uids taken from the response's userIdList, and each
                // resulting user is marked with inviteVideo true.
                UserMapper<Integer, TGroupActiveUserVo> mapper = new UserMapper<Integer, TGroupActiveUserVo>() {
                    @Override
                    public TGroupActiveUserVo toUserVo(Integer i) {
                        TGroupActiveUserVo vo = new TGroupActiveUserVo();
                        vo.setInviteVideo(true);
                        return vo;
                    }

                    @Override
                    public int mapId(Integer i) {
                        return i;
                    }

                };
                // Members not listed in userIdList are left out. Listed uids without a member
                // record still appear, with only uid and inviteVideo set.
                List<TGroupActiveUserVo> list = buildUserList(response.getMemberList(), response.getUserIdList(), mapper);
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                callback.onFailure(result, resultMsg);
            }
        });
    }

    @Override
    public void queryMicQueue(int groupId, int count, final ResultCallback<Integer> callback) {
        // count is passed alongside the group id to requestPacketByPairC. The reply's total field
        // is the result.
        TGroupExtService.getInstance().requestPacketByPairC(groupId, count, new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.GroupMemberInfo response = packet.getTgroupResponse().getExtension(PacketTGroup.groupMemberInfo);
                callback.onSuccess(response.getTotal());
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                callback.onFailure(result, resultMsg);
            }
        });
    }

    @Override
    public void queryMicStatus(int groupId, int index, final ResultCallback<Integer> callback) {
        // index is passed with the group id to requestPacketByPair. The groupPoll extension's
        // count is the result.
        TGroupExtService.getInstance().requestPacketByPair(groupId, index, new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.GroupPoll response = packet.getTgroupResponse().getExtension(PacketTGroup.groupPoll);
                callback.onSuccess(response.getCount());
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                callback.onFailure(result, resultMsg);
            }
        });
    }

    @Override
    public void setHandMode(int groupId, int status, final ResultCallback<Integer> callback) {
        // status is passed to requestPacketWithId. This method, unlike its neighbours, null-checks
        // callback in both directions.
        TGroupExtService.getInstance().requestPacketWithId(groupId, status, new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.GroupHistory response = packet.getTgroupResponse().getExtension(PacketTGroup.groupHistory);
                if (callback != null) {
                    callback.onSuccess(response.getTotal());
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        });
    }

    @Override
    public void queryOnlineCount(int groupId, final ResultCallback<Integer> callback) {
        // The result is the group size from tGroupExt194 in the reply.
        TGroupExtService.getInstance().requestPacketSimple(groupId, new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.GroupSizeInfo response = packet.getTgroupResponse().getExtension(PacketTGroup.tGroupExt194);
                callback.onSuccess(response.getGroupSize());
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                callback.onFailure(result, resultMsg);
            }
        });
    }

    @Override
    public void queryPlaybackList(int groupId, final ResultCallback<Integer> callback) {
        // When callback is null, no wrapper is built and null is passed on to requestPacket.
        ResultCallback<PacketBase.Packet> packetCallback = callback == null ? null : new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.GroupRoster response = packet.getTgroupResponse().getExtension(PacketTGroup.groupRoster);
                callback.onSuccess(response.getTotal());
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                callback.onFailure(result, resultMsg);
            }
        };
        TGroupExtService.getInstance().requestPacket(groupId, packetCallback);
    }

    @Override
    public void queryPlaybackState(int groupId, int index, final ResultCallback<Integer> callback) {
        // index is passed to requestPacketByPairB, and the result is the total from tGroupExt225.
        TGroupExtService.getInstance().requestPacketByPairB(groupId, index, new ResultCallback<PacketBase.Packet>() {
            @Override
            public void onSuccess(PacketBase.Packet packet) {
                PacketTGroup.PageRange2 response = packet.getTgroupResponse().getExtension(PacketTGroup.tGroupExt225);
                callback.onSuccess(response.getTotal());
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                callback.onFailure(result, resultMsg);
            }
        });
    }

    @Override
    public void sendGroupPacket(int groupId, PacketTGroup.GroupList5 response) {
        // Members are indexed by uid the same way as in buildUserList, so the last duplicate wins.
        SparseArray<PacketTGroup.Item> usersDict = new SparseArray<>();
        for (PacketTGroup.Item item : response.getMemberList()) {
            usersDict.put(item.getResultCode(), item);
        }

        TGroupInviteMicrophoneNotifyVo vo = new TGroupInviteMicrophoneNotifyVo();
        vo.setGroupId(groupId);
        // The operator is looked up by the packet's resultCode and the target user by toUserId. If
        // either is missing from the member list, that field stays unset on the notify. If both
        // ids are equal, both objects are built from the same member.
        PacketTGroup.Item operator = usersDict.get(response.getResultCode());
        if (operator != null) {
            TGroupUserVo operatorVo = new TGroupUserVo();
            operatorVo.setUid(operator.getResultCode());
            operatorVo.setAcc(operator.getInfo());
            operatorVo.setGnick(operator.getStatus());
            operatorVo.setNick(operator.getPageCount());
            operatorVo.setIdentity(operator.getFourthText());
            vo.setOperatorUserVo(operatorVo);
        }
        PacketTGroup.Item toUser = usersDict.get(response.getToUserId());
        if (toUser != null) {
            TGroupUserVo userVo = new TGroupUserVo();
            userVo.setUid(toUser.getResultCode());
            userVo.setAcc(toUser.getInfo());
            userVo.setGnick(toUser.getStatus());
            userVo.setNick(toUser.getPageCount());
            userVo.setIdentity(toUser.getFourthText());
            vo.setUserVo(userVo);
        }
        usersDict.clear();

        // The notify goes to the UI whether or not either user was found.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteMicrophone(groupId, vo);
    }

    private List<TGroupUserVo> toUserVoList(List<PacketTGroup.Item> members) {
        // A null member list returns null and an empty list returns an empty list. Otherwise the
        // result has one TGroupUserVo per member, in order, with no deduplication.
        List<TGroupUserVo> voList = null;
        if (members != null) {
            voList = new ArrayList<>();
            for (PacketTGroup.Item member : members) {
                TGroupUserVo vo = new TGroupUserVo();
                vo.setUid(member.getResultCode());
                vo.setAcc(member.getInfo());
                vo.setGnick(member.getStatus());
                vo.setNick(member.getPageCount());
                vo.setIdentity(member.getFourthText());
                voList.add(vo);
            }
        }
        return voList;
    }

    @Override
    public void handleVideoPacket(PacketBase.TGroupNotify packet) {
        Logger.d(TAG, "notifyMultipleVideoListResetNotify");
        // A null packet and a packet without the extension both reach the log-only else branch. A
        // null payload after a positive hasExtension does nothing at all.
        if (packet != null && packet.hasExtension(PacketTGroup.tGroupResultExt104)) {
            PacketTGroup.GroupList6 data = packet.getExtension(PacketTGroup.tGroupResultExt104);
            if (data != null) {
                // Each snapshot entry contributes its status and uid, as in queryVideoList's
                // slots.
                UserMapper<PacketTGroup.GroupList6.SnapshotEntry, TGroupMediaUserVo> mapper = new UserMapper<PacketTGroup.GroupList6.SnapshotEntry, TGroupMediaUserVo>() {
                    @Override
                    public TGroupMediaUserVo toUserVo(PacketTGroup.GroupList6.SnapshotEntry slot) {
                        TGroupMediaUserVo vo = new TGroupMediaUserVo();
                        vo.setStatus(slot.getStatus());
                        return vo;
                    }

                    @Override
                    public int mapId(PacketTGroup.GroupList6.SnapshotEntry slot) {
                        return slot.getUserId();
                    }
                };
                List<TGroupMediaUserVo> voList = buildUserList(data.getMemberList(), data.getSnapshotList(), mapper);
                TGroupVideoListVo vo = new TGroupVideoListVo(voList);
                TGroupVideoNotify videoNotify = new TGroupVideoNotify();
                videoNotify.setNotifyType(TGroupVideoNotify.NotifyType.VIDEO_RESET);
                videoNotify.setVideoListVo(vo);
                // The complete list is sent as a VIDEO_RESET notify. The UI is addressed by
                // packet.getId(), because this method receives no separate group id.
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoNotify(packet.getId(), videoNotify);
            }
        } else {
            Logger.d(TAG, "notifyMultipleVideoListResetNotify response result is null");
        }
    }

    @Override
    public void handleActivePacket(PacketBase.TGroupNotify packet) {
        Logger.d(TAG, "notifyAddMultipleVideo");
        if (packet != null && packet.hasExtension(PacketTGroup.tGroupResultExt111)) {
            PacketTGroup.GroupList13 response = packet.getExtension(PacketTGroup.tGroupResultExt111);
            if (response != null) {
                Logger.d(TAG, "notifyAddMultipleVideo:" + response.getResultCode());
                // The single uid from the payload's resultCode is wrapped in a one-element list so
                // that buildUserList can attach its member details.
                List<Integer> voList = new ArrayList<>();
                voList.add(response.getResultCode());
                UserMapper<Integer, TGroupMediaUserVo> mapper = new UserMapper<Integer, TGroupMediaUserVo>() {
                    @Override
                    public TGroupMediaUserVo toUserVo(Integer slot) {
                        TGroupMediaUserVo vo = new TGroupMediaUserVo();
                        return vo;
                    }

                    @Override
                    public int mapId(Integer slot) {
                        return slot;
                    }
                };
                List<TGroupMediaUserVo> list = buildUserList(response.getMemberList(), voList, mapper);
                TGroupVideoListVo vo = new TGroupVideoListVo(list);
                TGroupVideoNotify videoNotify = new TGroupVideoNotify();
                // list.get(0) is the newly added user. buildUserList returns one entry per slot,
                // and there is exactly one slot.
                videoNotify.setUserVo(list.get(0));
                // The notify carries both that single user and a one-entry list, tagged VIDEO_ON.
                videoNotify.setNotifyType(TGroupVideoNotify.NotifyType.VIDEO_ON);
                videoNotify.setVideoListVo(vo);
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoNotify(packet.getId(), videoNotify);
            }
        } else {
            Logger.d(TAG, "notifyAddMultipleVideo response result is null");
        }
    }

    @Override
    public void handleHandPacket(PacketBase.TGroupNotify packet) {
        Logger.d(TAG, "notifyDelMultipleByOtherVideo");
        if (packet != null && packet.hasExtension(PacketTGroup.tGroupResultExt109)) {
            PacketTGroup.GroupItemList response = packet.getExtension(PacketTGroup.tGroupResultExt109);
            if (response != null) {
                Logger.d(TAG, "notifyDelMultipleByOtherVideo:" + response.getResultCode());
                // Member details are built here into a uid-keyed dictionary instead of through
                // buildUserList, because two separate uids are looked up afterwards.
                SparseArray<TGroupMediaUserVo> usersDict = new SparseArray<>();
                if (response.getMemberList() != null) {
                    for (PacketTGroup.Item item : response.getMemberList()) {
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setUid(item.getResultCode());
                        userVo.setAcc(item.getInfo());
                        userVo.setGnick(item.getStatus());
                        userVo.setNick(item.getPageCount());
                        userVo.setIdentity(item.getFourthText());
                        usersDict.put(userVo.getUid(), userVo);
                    }
                }

                TGroupVideoNotify videoNotify = new TGroupVideoNotify();
                // The operator uid comes from the total field and the affected user from
                // resultCode. A uid without a member record passes null for that role.
                videoNotify.setOperator(usersDict.get(response.getTotal()));
                videoNotify.setUserVo(usersDict.get(response.getResultCode()));
                videoNotify.setNotifyType(TGroupVideoNotify.NotifyType.VIDEO_OFF);
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoNotify(packet.getId(), videoNotify);
            }
        } else {
            Logger.d(TAG, "notifyDelMultipleByOtherVideo response result is null");
        }
    }

    @Override
    public void handleMicPacket(PacketBase.TGroupNotify packet) {
        Logger.d(TAG, "notifyDelMultipleBySelfVideo");
        if (packet != null && packet.hasExtension(PacketTGroup.tGroupResultExt110)) {
            // Handles the same VIDEO_OFF notify as handleHandPacket, but the payload names only
            // one uid.
            PacketTGroup.MemberList response = packet.getExtension(PacketTGroup.tGroupResultExt110);
            if (response != null) {
                Logger.d(TAG, "notifyDelMultipleBySelfVideo:" + response.getResultCode());
                SparseArray<TGroupMediaUserVo> usersDict = new SparseArray<>();
                if (response.getMemberList() != null) {
                    for (PacketTGroup.Item item : response.getMemberList()) {
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setUid(item.getResultCode());
                        userVo.setAcc(item.getInfo());
                        userVo.setGnick(item.getStatus());
                        userVo.setNick(item.getPageCount());
                        userVo.setIdentity(item.getFourthText());
                        usersDict.put(userVo.getUid(), userVo);
                    }
                }
                TGroupVideoNotify videoNotify = new TGroupVideoNotify();
                videoNotify.setOperator(usersDict.get(response.getResultCode()));
                // That single uid is used for both operator and user, so both roles point to the
                // same object.
                videoNotify.setUserVo(videoNotify.getOperator());
                videoNotify.setNotifyType(TGroupVideoNotify.NotifyType.VIDEO_OFF);
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoNotify(packet.getId(), videoNotify);
            }
        } else {
            Logger.d(TAG, "notifyDelMultipleBySelfVideo response result is null");
        }
    }

    @Override
    public void queryVideoState(int userId, int index, final ResultCallback<Integer> callback) {
        // The userId argument fills the envelope slot that other requests use for a group id, and
        // index goes into the request's value.
        Logger.d(TAG, "requestMoveOtherVideoOff request");
        ResultCallback<PacketBase.TGroupResponse> packetCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                Logger.d(TAG, "requestMoveOtherVideoOff response success");
                // When the response is null or lacks groupChange, the else branch only logs and
                // the callback is not called.
                if (response != null && response.hasExtension(PacketTGroup.groupChange)) {
                    PacketTGroup.GroupChange data = response.getExtension(PacketTGroup.groupChange);
                    Logger.d(TAG, "requestMoveOtherVideoOff: userId:" + data.getUserId());
                    if (callback != null) {
                        // The reply's userId is only logged. The caller receives the reply's
                        // result code.
                        callback.onSuccess(data.getResultCode());
                    }
                } else {
                    Logger.d(TAG, "requestMoveOtherVideoOff response is null");
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger.d(TAG, "requestMoveOtherVideoOff response failure");
                if (callback != null) {
                    callback.onFailure(result, resultMsg);
                }
            }
        };
        PacketTGroup.GroupDetailResponse.Builder request = PacketTGroup.GroupDetailResponse.newBuilder();
        request.setValue(index);
        PacketBase.TGroupRequest envelope = PacketFactory.createPacket(userId, PacketTGroup.GROUP_DETAIL_EXTENSION, request.build());
        TGroupExtService.getInstance().requestPacketDirectB(envelope, packetCallback);
    }

    /**
     * Supplies the per-entry behaviour for buildUserList. toUserVo creates the result object and
     * sets any entry-specific fields, and mapId returns the uid that is written to that object and
     * used to join it with the member list.
     */
    public interface UserMapper<T, R> {
        R toUserVo(T t);

        int mapId(T t);
    }

    @Override
    public void updateSelfStatus(final int groupId) {
        // Re-fetches the mic list and republishes it with type change. A failed fetch is dropped
        // without notifying the UI.
        queryMicList(groupId, new ResultCallback<TGroupMicListVo>() {
            @Override
            public void onSuccess(TGroupMicListVo vo) {
                // If parsing gave null, null is still forwarded to onMicList, as in the pushed
                // mic-list updates.
                if (vo != null) {
                    vo.setType(TGroupMicListVo.Type.change);
                }
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMicList(groupId, vo);
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
            }
        });
    }

    @Override
    public void updatePower(long groupId) {
        // groupId is not used. Only a general refresh of the group view is triggered.
        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
    }

    @Override
    public void refreshActivity(long groupId) {
        // Publishes a Refresh notify that carries the group id, so listeners can tell which group
        // changed.
        GroupNotifyInfo info = new GroupNotifyInfo();
        info.setGroupId(groupId);
        info.setNotifyType(GroupNotifyInfo.NotifyType.Refresh);
        ProxyFactory.getInstance().getUiNotifier().publishNotify(info);
    }
}
