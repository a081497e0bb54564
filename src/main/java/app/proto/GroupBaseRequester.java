/*
 * Maps each group operation to one network call, so callers choose a method rather than a service
 * id and a command id. Most methods pass through sendExtension, which hands the request to
 * HttpApi.sendLiteExtensionWithType as an extension of BuddyNotify on service 12, together with
 * the caller's mask and callback. The packet methods instead send a PacketBase body through
 * HttpApi.sendPacketBody or HJActionSessionManager.sendBodyCaseRequest, and sendGroupNotice uses
 * HttpApi.sendLite. No per-call state is kept; the only mutable field is the singleton reference,
 * so the class imposes no call order of its own.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class GroupBaseRequester implements GroupService {

    private static final int SERVICE_DEFAULT = 0;

    /**
     * Service id used by sendExtension and by every TGROUP_REQUEST packet method, so all extension
     * and group-packet traffic moves together if it changes.
     */
    private static final int SERVICE_TGROUP = 12;
    /**
     * Service id for the three UserInfoRequest packets: sendGroupPacket7, sendGroupPacket18 and
     * sendUserInfoPacket.
     */
    private static final int USERINFO_SERVICE_ID = 5;
    /**
     * Set once by getInstance; no code here clears it, so every later call returns the same
     * instance.
     */
    private static GroupBaseRequester instance;

    private GroupBaseRequester() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a second thread that also saw null from building another one.
     */
    public static GroupBaseRequester getInstance() {
        if (instance == null) {
            synchronized (GroupBaseRequester.class) {
                if (instance == null) {
                    instance = new GroupBaseRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Extension methods hand their callback the raw BuddyNotify. Pulling the typed result out of
     * it, as sendGroupItem11 does with baseInfoResultExtension, is left to the caller.
     */
    @Override
    public void sendGroupItem1(int groupBaseInfoMask, TGroupExtensions2.GroupItem1Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16392, TGroupExtensions2.groupItem1Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * Sends command id 0 with a null callback, so this call reports neither success nor failure
     * back to its caller.
     */
    @Override
    public void sendGroupItem3(int groupBaseInfoMask, TGroupExtensions2.GroupItem3Request request) {
        sendExtension(0, TGroupExtensions2.groupItem3Extension, request, groupBaseInfoMask, null);
    }

    /**
     * The extension's type parameter has to match the request class, so pairing a request with the
     * wrong extension fails at compile time rather than at run time.
     */
    @Override
    public void sendGroupItem4(int groupBaseInfoMask, TGroupExtensions2.GroupItem4Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16398, TGroupExtensions2.groupItem4Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * There is no mask parameter here, so 0 is sent as the mask; sendGroupItem23, sendGroupItem30
     * and sendGroupItem38 do the same.
     */
    @Override
    public void sendGroupItem6(TGroupExtensions2.CounterValue request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(26, TGroupExtensions2.counterValueExtension, request, 0, callback);
    }

    /**
     * A null callback from the caller is forwarded as it is; unlike sendGroupItem11, no wrapper
     * sits in between.
     */
    @Override
    public void sendGroupItem7(int groupBaseInfoMask, TGroupExtensions2.GroupItem7Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(46, TGroupExtensions2.groupItem7Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * No two extension methods in this class share a command id, so each id picks out exactly one
     * method here.
     */
    @Override
    public void sendGroupItem8(int groupBaseInfoMask, TGroupExtensions2.GroupItem8Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(3, TGroupExtensions2.groupItem8Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem9(int groupBaseInfoMask, TGroupExtensions2.Marker request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(36, TGroupExtensions2.markerExtension, request, groupBaseInfoMask, callback);
    }

    /**
     * There is no callback parameter, so null is forwarded and the result is dropped, as in
     * sendGroupItem3, sendGroupItem28, sendGroupItem30 and sendGroupItem31.
     */
    @Override
    public void sendGroupItem10(int groupBaseInfoMask, TGroupExtensions2.GroupItem10Request request) {
        sendExtension(9, TGroupExtensions2.groupItem10Extension, request, groupBaseInfoMask, null);
    }

    /**
     * This is the one extension method that wraps the caller's callback. A proxy adds
     * GroupBaseInfo log lines for both outcomes and then forwards exactly what it received.
     */
    @Override
    public void sendGroupItem11(int groupBaseInfoMask, TGroupExtensions2.Index request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callbackItem) {
        // Logs the mask stored inside the request. That value is read separately from the
        // groupBaseInfoMask argument that sendExtension actually sends, so the two can differ.
        Logger.d("GroupBaseInfo", "service->request.getBaseInfoMask = " + request.getBaseInfoMask());
        // Logs the base info result before handing it to the caller
        ResultCallback<RalteDorTGroupBase.BuddyNotify> callbackProxy = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify value) {
                // Protobuf lite's getExtension returns the default BaseInfoResult when the notify
                // lacks this extension, so the log lines then show default retCode and json
                // instead of failing.
                TGroupExtensions2.BaseInfoResult caption = value.getExtension(TGroupExtensions2.baseInfoResultExtension);
                Logger.d("GroupBaseInfo", "service->retCode = " + caption.getRetCode());
                Logger.d("GroupBaseInfo", "service->json = " + caption.getJson());

                // callbackItem may be null, in which case the result is only logged.
                if (callbackItem != null) {
                    callbackItem.onSuccess(value);
                }
            }

            @Override
            public void onFailure(Integer code, String reason) {
                // Only a fixed text is logged here; code and reason go to the caller unchanged.
                Logger.d("GroupBaseInfo", " service->failed");
                if (callbackItem != null) {
                    callbackItem.onFailure(code, reason);
                }
            }
        };
        // Passing the proxy rather than callbackItem is what makes the logging run before the
        // caller's callback.
        sendExtension(16384, TGroupExtensions2.indexExtension, request, groupBaseInfoMask, callbackProxy);
    }

    @Override
    public void sendGroupItem12(int groupBaseInfoMask, TGroupExtensions2.GroupItem12Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16400, TGroupExtensions2.groupItem12Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem13(int groupBaseInfoMask, TGroupExtensions2.GroupItem13Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(17, TGroupExtensions2.groupItem13Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem14(int groupBaseInfoMask, TGroupExtensions2.GroupItem14Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16643, TGroupExtensions2.groupItem14Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem15(int groupBaseInfoMask, TGroupExtensions2.GroupItem15Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16395, TGroupExtensions2.groupItem15Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem16(int groupBaseInfoMask, TGroupExtensions2.GroupItem16Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16646, TGroupExtensions2.groupItem16Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * The request type is EmptyMessage5, but it is still attached as the extension value like any
     * other request.
     */
    @Override
    public void sendGroupItem18(int groupBaseInfoMask, TGroupExtensions2.EmptyMessage5 request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(39, TGroupExtensions2.emptyMessage5Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem19(int groupBaseInfoMask, TGroupExtensions2.GroupItem19Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16389, TGroupExtensions2.groupItem19Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * The extension comes from TGroupExtensions7, not TGroupExtensions2, yet it goes through the
     * same sendExtension path on service 12. The same holds for sendGroupItem35 and for the mode,
     * task and info methods below.
     */
    @Override
    public void sendGroupItem20(int groupBaseInfoMask, TGroupExtensions7.GroupItem20Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32896, TGroupExtensions7.groupItem20Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem21(int groupBaseInfoMask, TGroupExtensions2.GroupItem21Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(12288, TGroupExtensions2.groupItem21Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * Uses a TGroupExtensions5 extension, the only one in this class, still on service 12.
     */
    @Override
    public void sendGroupItem22(int groupBaseInfoMask, TGroupExtensions5.GroupItem22Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(34561, TGroupExtensions5.groupItem22Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * The mask is fixed at 0, as in sendGroupItem6.
     */
    @Override
    public void sendGroupItem23(TGroupExtensions2.GroupItem23Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(4100, TGroupExtensions2.groupItem23Extension, request, 0, callback);
    }

    @Override
    public void sendGroupItem24(int groupBaseInfoMask, TGroupExtensions2.GroupItem24Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(50, TGroupExtensions2.groupItem24Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem25(int groupBaseInfoMask, TGroupExtensions2.GroupItem25Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(60, TGroupExtensions2.groupItem25Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem26(int groupBaseInfoMask, TGroupExtensions2.GroupItem26Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16386, TGroupExtensions2.groupItem26Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem27(int groupBaseInfoMask, TGroupExtensions2.GroupItem27Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(44, TGroupExtensions2.groupItem27Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * There is no callback parameter, so null is forwarded.
     */
    @Override
    public void sendGroupItem28(int groupBaseInfoMask, TGroupExtensions2.GroupItem28Request request) {
        sendExtension(24, TGroupExtensions2.groupItem28Extension, request, groupBaseInfoMask, null);
    }

    @Override
    public void sendGroupItem29(int groupBaseInfoMask, TGroupExtensions2.GroupItem29Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(48, TGroupExtensions2.groupItem29Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * Both the mask and the callback are fixed, at 0 and null, so the caller supplies only the
     * request and hears nothing back.
     */
    @Override
    public void sendGroupItem30(TGroupExtensions2.GroupItem30Request request) {
        sendExtension(4096, TGroupExtensions2.groupItem30Extension, request, 0, null);
    }

    /**
     * There is no callback parameter, so null is forwarded.
     */
    @Override
    public void sendGroupItem31(int groupBaseInfoMask, TGroupExtensions2.GroupItem31Request request) {
        sendExtension(19, TGroupExtensions2.groupItem31Extension, request, groupBaseInfoMask, null);
    }

    @Override
    public void sendGroupItem32(int groupBaseInfoMask, TGroupExtensions2.GroupItem32Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(12, TGroupExtensions2.groupItem32Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * Takes a media request type yet returns through the same BuddyNotify callback type as the
     * group item methods.
     */
    @Override
    public void sendGroupItem33(int groupBaseInfoMask, RalteDorTGroupMedia.GroupItem33Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        // The extension comes from RalteDorTGroupMedia but is still sent on service 12.
        sendExtension(17032, RalteDorTGroupMedia.groupItem33Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem34(int groupBaseInfoMask, TGroupExtensions2.GroupItem34Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(34311, TGroupExtensions2.groupItem34Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem35(int groupBaseInfoMask, TGroupExtensions7.GroupItem35Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(33056, TGroupExtensions7.groupItem35Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem36(int groupBaseInfoMask, TGroupExtensions2.GroupItem36Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(42, TGroupExtensions2.groupItem36Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem38(TGroupExtensions2.GroupItem38Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(54, TGroupExtensions2.groupItem38Extension, request, 0, callback);
    }

    /**
     * Media extensions share sendExtension with the group ones, so the service id and mask
     * handling are identical and only the extension object and command id vary. The same holds for
     * sendGroupMedia2, sendGroupMedia4, sendGroupItem10Media and sendGroupMedia5.
     */
    @Override
    public void sendGroupMedia1(int groupBaseInfoMask, RalteDorTGroupMedia.EmptyRequestInfo request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(34307, RalteDorTGroupMedia.groupMedia1Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupMedia2(int groupBaseInfoMask, RalteDorTGroupMedia.NameInfo request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(34304, RalteDorTGroupMedia.groupMedia2Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupMedia4(int groupBaseInfoMask, RalteDorTGroupMedia.GroupMedia4Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16898, RalteDorTGroupMedia.groupMedia4Extension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupItem10Media(int groupBaseInfoMask, RalteDorTGroupMedia.GroupItem10MediaRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16901, RalteDorTGroupMedia.groupItem10MediaExtension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupMedia5(int groupBaseInfoMask, RalteDorTGroupMedia.GroupMedia5Request request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(16896, RalteDorTGroupMedia.groupMedia5Extension, request, groupBaseInfoMask, callback);
    }

    /**
     * sendGroupMode, sendGroupModeItem, sendGroupTask and sendGroupInfo form a run of
     * TGroupExtensions7 calls whose command ids sit close together. Each still returns a raw
     * BuddyNotify.
     */
    @Override
    public void sendGroupMode(int groupBaseInfoMask, TGroupExtensions7.GroupModeRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32928, TGroupExtensions7.groupModeExtension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupModeItem(int groupBaseInfoMask, TGroupExtensions7.GroupModeItemRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32930, TGroupExtensions7.groupModeItemExtension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupTask(int groupBaseInfoMask, TGroupExtensions7.GroupTaskRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32933, TGroupExtensions7.groupTaskExtension, request, groupBaseInfoMask, callback);
    }

    @Override
    public void sendGroupInfo(int groupBaseInfoMask, TGroupExtensions7.GroupInfoRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32936, TGroupExtensions7.groupInfoExtension, request, groupBaseInfoMask, callback);
    }

    /**
     * Bypasses sendExtension and both service constants: HttpApi.sendLite receives the literal ids
     * 4 and 13, and the callback is typed to GroupNotice.Response instead of BuddyNotify.
     */
    @Override
    public void sendGroupNotice(GroupNotice.Request request, ResultCallback<GroupNotice.Response> callback) {
        HttpApi.sendLite(4, 13, request, callback);
    }


//packet section
    @Override
    public void sendGroupPacket1(PacketBase.TGroupRequest countMessage,ResultCallback<PacketBase.TGroupResponse> callback) {
        // Packet methods skip the extension path. The request goes out as the TGROUP_REQUEST body
        // of a PacketBase packet, and TGROUP_RESPONSE is named as the expected reply body,
        // matching the TGroupResponse callback.
        HttpApi.sendPacketBody(SERVICE_TGROUP,5,PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE,callback);
    }

    /**
     * Takes the same arguments as the HttpApi packet calls, so moving a command between the two
     * routes changes only the receiver. sendGroupPacket11, sendGroupPacket16 and sendGroupPacket19
     * also use the session manager.
     */
    @Override
    public void sendGroupPacket2(PacketBase.TGroupRequest countMessage,ResultCallback<PacketBase.TGroupResponse> callback) {
        // Goes through PacketRequestManager with a ResultCallback instead of HttpApi with a
        // ResultCallback; the other ResultCallback methods do the same.
        HJActionSessionManager.getInstance().sendBodyCaseRequest(SERVICE_TGROUP,280,PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE,callback);
    }

    /**
     * TGROUP packet command ids are likewise distinct across this class.
     */
    @Override
    public void sendGroupPacket3(PacketBase.TGroupRequest countMessage,ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP,9,PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE,callback);
    }

    @Override
    public void sendGroupPacket6(PacketBase.TGroupRequest countMessage,ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP,15,PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE,callback);
    }

    /**
     * Uses USERINFO_SERVICE_ID with the USERINFO body cases, so its request and callback types
     * differ from the group packets around it.
     */
    @Override
    public void sendGroupPacket7(PacketBase.UserInfoRequest countMessage,ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(USERINFO_SERVICE_ID,21,PacketBase.Packet.BodyCase.USERINFO_REQUEST,countMessage,PacketBase.Packet.BodyCase.USERINFO_RESPONSE,callback);
    }

    @Override
    public void sendGroupPacket8(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 80, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket9(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 96, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket10(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 98, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    /**
     * Session-manager route, like sendGroupPacket2.
     */
    @Override
    public void sendGroupPacket11(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HJActionSessionManager.getInstance().sendBodyCaseRequest(SERVICE_TGROUP, 283, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);

    }

    @Override
    public void sendGroupPacket19(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HJActionSessionManager.getInstance().sendBodyCaseRequest(SERVICE_TGROUP, 310, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket14(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 214, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket15(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 217, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    /**
     * Session-manager route with command 302, the fourth such method here alongside
     * sendGroupPacket2, 11 and 19.
     */
    @Override
    public void sendGroupPacket16(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HJActionSessionManager.getInstance().sendBodyCaseRequest(SERVICE_TGROUP, 302, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);

    }

    /**
     * A user-info packet like sendGroupPacket7, differing only in its command id, 17.
     */
    @Override
    public void sendGroupPacket18(PacketBase.UserInfoRequest countMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(USERINFO_SERVICE_ID, 17, PacketBase.Packet.BodyCase.USERINFO_REQUEST, countMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    /**
     * Identical to sendGroupPacket18 except for its command id, 19.
     */
    @Override
    public void sendUserInfoPacket(PacketBase.UserInfoRequest countMessage, ResultCallback<PacketBase.UserInfoResponse> callback) {
        HttpApi.sendPacketBody(USERINFO_SERVICE_ID, 19, PacketBase.Packet.BodyCase.USERINFO_REQUEST, countMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket21(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 228, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket22(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 251, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket23(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 286, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    // Sends a TGroup extension request with the given command id
    private <T1 extends MessageLite, T2 extends MessageLite> void sendExtension(int commandId, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 value, int groupBaseInfoMask, ResultCallback<T2> callback) {
        // T2 is not tied to the extension's type, so each caller fixes the callback type; every
        // caller in this class passes a BuddyNotify callback or null. The mask is forwarded as
        // given, including the fixed 0 from the methods without a mask parameter.
        HttpApi.sendLiteExtensionWithType(SERVICE_TGROUP, commandId, extension, value, groupBaseInfoMask, callback);
    }
}
