/*
 * Turns each UserService call into one request over HttpApi or HJActionSessionManager, with a
 * fixed type and subtype per method and no state beyond the singleton. Plain ProtoMessages
 * requests go through sendLite, and caller-built UserInfoRequest or TGroupRequest bodies go
 * through sendPacketBody. Requests this class builds itself go through sendPacket: each sets a
 * single extension on an empty UserInfoRequest. On reply, each reads one extension from the
 * UserInfoResponse and turns it into an Integer, Boolean or PageListResponse for the caller. In
 * every wrapper defined here, a transport failure reaches the caller's onFailure with its code and
 * message unchanged.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.user.PacketUser;

import java.util.List;

/**
 * Singleton for user-info requests, mostly sent under packet type 5, with a few under type 12 or
 * through HJActionSessionManager.
 */
public class UserInfoApi2 implements UserService {

    /**
     * Assigned only inside getInstance and never cleared.
     */
    private static UserInfoApi2 instance;

    private UserInfoApi2() {

    }

    public static UserInfoApi2 getInstance() {
        if (null == instance) {
            synchronized (UserInfoApi2.class) {
                if (null == instance) {
                    instance = new UserInfoApi2();
                }
                // This early return inside the lock yields the same instance as the return below;
                // it only skips re-reading the field after the lock is released.
                return instance;
            }
        }
        return instance;
    }

    @Override
    public void sendUserRequest12(final ResultCallback<ProtoMessages.Group2> callback) {
        // The wrapper calls callback on both outcomes without a null check, so callers must supply
        // a callback.
        HttpApi.sendLite(5, 22, ProtoMessages.EmptyMessage.newBuilder().build(), new ResultCallback<ProtoMessages.Group2>() {
            @Override
            public void onSuccess(ProtoMessages.Group2 result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void sendUserRequest2(ProtoMessages.EmptyAltMessage emptyAltMessage) {
        // No callback is passed, so the caller learns nothing about the outcome of this type 5,
        // subtype 13 request.
        HttpApi.sendLite(5, 13, emptyAltMessage, null);
    }

    @Override
    public void sendUserRequest4(ResultCallback<ProtoMessages.UIntValueMessage> callback) {
        // The request has no content; the UIntValueMessage reply goes straight to the caller's
        // callback.
        HttpApi.sendLite(5, 25, ProtoMessages.NoFieldsMessage.newBuilder().build(), callback);
    }

    @Override
    public void sendUserRequest11(ProtoMessages.Pair2 pair2Message, ResultCallback<ProtoMessages.Record> callback) {
        HttpApi.sendLite(5, 59, pair2Message, callback);
    }

    @Override
    public void sendUserRequest1(ProtoMessages.SingleString messageVar, ResultCallback<ProtoMessages.FlaggedString> callback) {
        HttpApi.sendLite(5, 1, messageVar, callback);
    }

    @Override
    public void sendUserRequest7(ProtoMessages.EmptyMessage5 emptyMessage5, ResultCallback<ProtoMessages.IntListMessage> callback) {
        HttpApi.sendLite(5, 43, emptyMessage5, callback);
    }

    @Override
    public void sendUserRequest3(ProtoMessages.IntPair intPairMessage) {
        // As with sendUserRequest2, no callback is passed, so this type 5, subtype 45 request
        // gives the caller no result.
        HttpApi.sendLite(5, 45, intPairMessage, null);
    }

    @Override
    public void sendUserPacket5(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        // Like every sendUserPacket method that takes a UserInfoRequest, this passes the caller's
        // body through unchanged and reads the reply from USERINFO_RESPONSE; only the subtype
        // differs (33 here).
        HttpApi.sendPacketBody(5, 33, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket4(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 67, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket1(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        // The one sendUserPacket method that sends a TGroupRequest, under type 12, subtype 192.
        HttpApi.sendPacketBody(12, 192, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendUserRequest10(final int value, final ResultCallback<Integer> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.UserInfoRequest.Builder builder2 = PacketBase.UserInfoRequest.newBuilder();
        // The value is sent in the userSettings extension under subtype 65, while the answer comes
        // back in a different extension, userStatusExt122.
        PacketUser.SingleUInt32Wrapper singleUInt32Wrapper =
                PacketUser.SingleUInt32Wrapper.newBuilder().setValue(value).build();
        builder2 = builder2
                .setExtension(PacketUser.userSettings, singleUInt32Wrapper);
        builder.setUserinfoRequest(builder2);
        HttpApi.sendPacket(5, 65, builder.build(),
                new ResultCallback<PacketBase.Packet>() {
                    @Override
                    public void onSuccess(PacketBase.Packet result) {
                        PacketBase.UserInfoResponse response = result.getUserinfoResponse();
                        PacketUser.IntPairMessage indexWrapper = response.getExtension(PacketUser.userStatusExt122);
                        // The callback gets 0 when the extension lookup yields null, otherwise the
                        // reply's index.
                        int index = 0;
                        if (indexWrapper != null) {
                            index = indexWrapper.getIndex();
                        }
                        callback.onSuccess(index);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        callback.onFailure(code, message);
                    }

                });
    }

    @Override
    public void sendUserRequest8(final ResultCallback<Integer> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.UserInfoRequest.Builder builder2 = PacketBase.UserInfoRequest.newBuilder();
        PacketUser.EmptyMessage emptyMessage = PacketUser.EmptyMessage.newBuilder().build();
        // The request carries only an empty message in userRequestExt121 and is sent under subtype
        // 63; the answer is read from userStatusExt121.
        builder2 = builder2
                .setExtension(PacketUser.userRequestExt121, emptyMessage);
        builder.setUserinfoRequest(builder2);
        HttpApi.sendPacket(5, 63, builder.build(),
                new ResultCallback<PacketBase.Packet>() {
                    @Override
                    public void onSuccess(PacketBase.Packet result) {
                        PacketBase.UserInfoResponse response = result.getUserinfoResponse();
                        PacketUser.OptionalUInt32Message indexWrapper = response.getExtension(PacketUser.userStatusExt121);
                        // Starts at 0 and is replaced by the reply's index when the extension is
                        // present.
                        int isRead = 0;
                        if (indexWrapper != null) {
                            isRead = indexWrapper.getIndex();
                        }
                        callback.onSuccess(isRead);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        callback.onFailure(code, message);
                    }

                });
    }

    @Override
    public void sendUserRequest13(int page, int start, int end, final ResultCallback<PacketUser.PageListResponse> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.UserInfoRequest.Builder builder2 = PacketBase.UserInfoRequest.newBuilder();
        // The arguments fill the fields in reverse order. For example, page=2, start=10, end=20
        // gives first=20, second=10, third=2.
        PacketUser.TripleUint32Message tripleUInt32Wrapper = PacketUser.TripleUint32Message.newBuilder()
                .setThird(page).setSecond(start).setFirst(end).build();
        builder2 = builder2
                .setExtension(PacketUser.userExt129, tripleUInt32Wrapper);
        builder.setUserinfoRequest(builder2);
        HttpApi.sendPacket(5, 85, builder.build(),
                new ResultCallback<PacketBase.Packet>() {
                    @Override
                    public void onSuccess(PacketBase.Packet result) {
                        PacketBase.UserInfoResponse response = result.getUserinfoResponse();
                        // The extension is passed on unchanged, with no null check or conversion.
                        PacketUser.PageListResponse status = response.getExtension(PacketUser.userStatusExt129);

                        callback.onSuccess(status);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        callback.onFailure(code, message);
                    }

                });
    }

    @Override
    public void sendUserRequest5(List<Integer> uidList, final ResultCallback<Boolean> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.UserInfoRequest.Builder builder2 = PacketBase.UserInfoRequest.newBuilder();
        // Every id in uidList is copied into the UIntList; an empty list sends an empty list under
        // subtype 90.
        PacketUser.UIntList list = PacketUser.UIntList.newBuilder().addAllValues(uidList).build();
        builder2 = builder2
                .setExtension(PacketUser.userRequestExt131, list);
        builder.setUserinfoRequest(builder2);
        HttpApi.sendPacket(5, 90, builder.build(),
                new ResultCallback<PacketBase.Packet>() {
                    @Override
                    public void onSuccess(PacketBase.Packet result) {
                        PacketBase.UserInfoResponse response = result.getUserinfoResponse();
                        PacketUser.ValueMessage status = response.getExtension(PacketUser.userStatusExt131);

                        // Only an index of 0 counts as true; a nonzero index or a null lookup both
                        // report false through onSuccess, never through onFailure.
                        if (status != null && status.getIndex() == 0) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        callback.onFailure(code, message);
                    }
                });
    }

    @Override
    public void sendUserRequest9(int pageSize, int pageIndex, String orderBy, final ResultCallback<Boolean> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.UserInfoRequest.Builder builder2 = PacketBase.UserInfoRequest.newBuilder();
        // orderBy goes into the name field. A null orderBy makes the generated setter throw
        // NullPointerException before sending.
        PacketUser.PageInfo2 pageInfo = PacketUser.PageInfo2.newBuilder()
                .setPageIndex(pageIndex)
                .setPageSize(pageSize)
                .setName(orderBy)
                .build();
        builder2 = builder2
                .setExtension(PacketUser.USER_EXT_130, pageInfo);
        builder.setUserinfoRequest(builder2);
        HttpApi.sendPacket(5, 87, builder.build(),
                new ResultCallback<PacketBase.Packet>() {
                    @Override
                    public void onSuccess(PacketBase.Packet result) {
                        PacketBase.UserInfoResponse response = result.getUserinfoResponse();
                        PacketUser.UserLevel level = response.getExtension(PacketUser.userStatusExt130);
                        // A missing level is reported as a plain false result rather than as a
                        // failure.
                        if (level == null) {
                            callback.onSuccess(false);
                            return;
                        }
                        // Level 0 means true. Any other level becomes an error code with an empty
                        // message: for example, level 3 arrives as onFailure(3, ""), on the same
                        // path as transport failures.
                        if (level.getLevel() == 0) {
                            callback.onSuccess(true);
                        } else {
                            callback.onFailure(level.getLevel(), "");
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        callback.onFailure(code, message);
                    }

                });
    }

    @Override
    public void sendUserPacket7(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        // Subtype 93. The remaining UserInfoRequest pass-throughs use 95, 98, 109, 106, 121 and
        // 124.
        HttpApi.sendPacketBody(5, 93, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket2(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 95, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket8(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 98, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserRequest6(ProtoMessages.BooleanMessage booleanMessage, ResultCallback<ProtoMessages.BooleanPairMessage> callback) {
        // The only request here that goes through HJActionSessionManager with a ResultCallback
        // rather than through PacketDispatcher.
        HJActionSessionManager.getInstance().sendRequest(5, 5, booleanMessage, callback);
    }

    @Override
    public void sendUserPacket10(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 109, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket6(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 106, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket9(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 121, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendUserPacket3(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(5, 124, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

}
