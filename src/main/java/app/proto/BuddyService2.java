/*
 * A lazily created singleton that turns each BuddyService call into one outgoing request on
 * service 3 or service 5, and keeps no state between calls. Calls that take generated
 * RalteDorIMBuddy messages go through sendBuddyRaw, which fixes service 3 and forwards the command
 * type and callback to HttpApi.sendLite. Calls that take PacketBase messages instead pass a
 * request and response body case pair, either to HttpApi.sendPacketBody or to
 * HJActionSessionManager.sendBodyCaseRequest. Methods without a callback parameter pass null, so
 * the caller gets no handle on a reply. The object has no instance fields, so once getInstance has
 * returned it, calls can be made in any order.
 */
package app.proto;

import raltedor.pb.im.buddy.RalteDorIMBuddy;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class BuddyService2 implements BuddyService {
    /**
     * Stays null until the first getInstance call, and is then set exactly once inside the class
     * lock.
     */
    private static BuddyService2 instance;
    private static final int MAX_ATTEMPTS = 5;

    private BuddyService2() {
    }

    /**
     * Checks instance twice, before and inside the lock, so callers that find it already set skip
     * locking. Two threads racing on the first call still construct only one object, because the
     * second check runs under the lock.
     */
    public static BuddyService2 getInstance() {
        if (instance == null) {
            synchronized (BuddyService2.class) {
                if (instance == null) {
                    instance = new BuddyService2();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendBuddyRequest10(RalteDorIMBuddy.EmptyBuddyMessage emptyBuddyMessage, ResultCallback<RalteDorIMBuddy.BuddyStatusList> resultCallback) {
        // Each RalteDorIMBuddy call reduces to a command type. This one becomes
        // HttpApi.sendLite(3, 1, emptyBuddyMessage, resultCallback).
        sendBuddyRaw(1, emptyBuddyMessage, resultCallback);
    }

    @Override
    public void sendBuddyRequest14(RalteDorIMBuddy.UInt32ListMessage uInt32ListMessage, ResultCallback<RalteDorIMBuddy.BuddyInfo4> resultCallback) {
        // Command type 6 is also used by sendBuddyNotice1 with the same request type. This variant
        // hands on the caller's callback, while the notice passes null.
        sendBuddyRaw(6, uInt32ListMessage, resultCallback);
    }

    @Override
    public void sendBuddyNotice1(RalteDorIMBuddy.UInt32ListMessage uInt32ListMessage) {
        sendBuddyRaw(6, uInt32ListMessage, null);
    }

    @Override
    public void sendBuddyRequest6(RalteDorIMBuddy.Buddy buddy, ResultCallback<RalteDorIMBuddy.IntStringBoolMessage> resultCallback) {
        sendBuddyRaw(8, buddy, resultCallback);
    }

    @Override
    public void sendBuddyRequest1(RalteDorIMBuddy.TextMessage textMessage, ResultCallback<RalteDorIMBuddy.BuddyInfo> resultCallback) {
        sendBuddyRaw(10, textMessage, resultCallback);
    }

    @Override
    public void sendBuddyRequest11(RalteDorIMBuddy.UIntValue uIntValue, ResultCallback<RalteDorIMBuddy.IntFlagMessage> resultCallback) {
        sendBuddyRaw(12, uIntValue, resultCallback);
    }

    @Override
    public void sendBuddyRequest15(RalteDorIMBuddy.BuddyInfoList buddyInfoList, ResultCallback<RalteDorIMBuddy.BuddyInfoResult> resultCallback) {
        sendBuddyRaw(13, buddyInfoList, resultCallback);
    }

    @Override
    public void sendBuddyRequest8(RalteDorIMBuddy.BuddyEmpty buddyEmpty, ResultCallback<RalteDorIMBuddy.BuddyGroupList> resultCallback) {
        sendBuddyRaw(24, buddyEmpty, resultCallback);
    }

    @Override
    public void sendBuddyRequest2(RalteDorIMBuddy.BuddyNamePair buddyNamePair, ResultCallback<RalteDorIMBuddy.BuddyItem> resultCallback) {
        sendBuddyRaw(28, buddyNamePair, resultCallback);
    }

    @Override
    public void sendBuddyRequest3(RalteDorIMBuddy.ItemList2 itemList2, ResultCallback<RalteDorIMBuddy.ItemList> resultCallback) {
        sendBuddyRaw(30, itemList2, resultCallback);
    }

    @Override
    public void sendBuddyRequest7(RalteDorIMBuddy.Uint32List uint32List, ResultCallback<RalteDorIMBuddy.Uint32Pair> resultCallback) {
        sendBuddyRaw(32, uint32List, resultCallback);
    }

    @Override
    public void sendBuddyRequest5(RalteDorIMBuddy.EmptyMessage2 emptyMessage2, ResultCallback<RalteDorIMBuddy.ContactList> resultCallback) {
        sendBuddyRaw(35, emptyMessage2, resultCallback);
    }

    @Override
    public void sendBuddyPacket2(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        // Still service 3, but the request travels as a PacketBase body under command 17.
        // BUDDY_REQUEST names the body case the request fills, and BUDDY_RESPONSE names the case
        // expected in the reply.
        HttpApi.sendPacketBody(3, 17, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyRequest12(RalteDorIMBuddy.BuddyCountInfo buddyCountInfo, ResultCallback<RalteDorIMBuddy.UserStatusInfo> resultCallback) {
        sendBuddyRaw(40, buddyCountInfo, resultCallback);
    }

    @Override
    public void sendBuddyRequest13(RalteDorIMBuddy.IntListMessage intListMessage, ResultCallback<RalteDorIMBuddy.BoolStringMessage> resultCallback) {
        sendBuddyRaw(40, intListMessage, resultCallback);
    }

    @Override
    public void sendBuddyRequest4(RalteDorIMBuddy.EmptyMessage emptyMessage, ResultCallback<RalteDorIMBuddy.BuddyList> resultCallback) {
        sendBuddyRaw(42, emptyMessage, resultCallback);
    }

    @Override
    public void sendBuddyNotice2(RalteDorIMBuddy.BuddyInfo7 buddyInfo7) {
        // The callback is null and the method returns nothing, so the caller cannot learn the
        // outcome through this method.
        sendBuddyRaw(3, buddyInfo7, null);
    }

    @Override
    public void answerAddBuddy(RalteDorIMBuddy.AnswerAddBuddyMessage answerAddBuddyMessage) {
        // Command 4, which also gives the caller no callback.
        sendBuddyRaw(4, answerAddBuddyMessage, null);
    }

    @Override
    public void sendBuddyRequest9(RalteDorIMBuddy.BuddyInfo3 buddyInfo3, ResultCallback<RalteDorIMBuddy.BuddyFlags> resultCallback) {
        sendBuddyRaw(14, buddyInfo3, resultCallback);
    }

    @Override
    public void sendBuddyPacket11(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> resultCallback) {
        // The four UserInfoRequest calls share service 5 and the USERINFO body cases and differ
        // only in command number: 1 here, then 3, 5 and 7 in the next three methods.
        HttpApi.sendPacketBody(5, 1, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket4(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> resultCallback) {
        HttpApi.sendPacketBody(5, 3, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket7(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> resultCallback) {
        HttpApi.sendPacketBody(5, 5, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket9(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.UserInfoResponse> resultCallback) {
        HttpApi.sendPacketBody(5, 7, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.USERINFO_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket6(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        // Command 20 on service 3, sent through HttpApi, unlike the five calls that follow.
        HttpApi.sendPacketBody(3, 20, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    /**
     * This call and the four after it go through HJActionSessionManager instead of HttpApi. They
     * take an ActionCallback rather than a ResultCallback.
     */
    @Override
    public void sendBuddyPacket3(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        // getInstance is called on every send, so the session manager is looked up each time
        // rather than held in a field. The remaining arguments mirror the HttpApi packet calls,
        // here with command 24.
        HJActionSessionManager.getInstance().sendBodyCaseRequest(3, 24, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket8(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        HJActionSessionManager.getInstance().sendBodyCaseRequest(3, 26, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket1(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        // Command 39 here and 34 in sendBuddyPacket10, because methods are not in command order.
        // Check the number, not the method name, when adding or matching a call.
        HJActionSessionManager.getInstance().sendBodyCaseRequest(3, 39, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket10(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        HJActionSessionManager.getInstance().sendBodyCaseRequest(3, 34, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    @Override
    public void sendBuddyPacket5(PacketBase.BuddyRequest buddyRequest, ResultCallback<PacketBase.BuddyResponse> resultCallback) {
        HJActionSessionManager.getInstance().sendBodyCaseRequest(3, 37, PacketBase.Packet.BodyCase.BUDDY_REQUEST, buddyRequest, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, resultCallback);
    }

    /**
     * T1 and T2 are independent, so the compiler does not tie the response type to the request;
     * the response type comes only from the ResultCallback the caller declared. Because service 3
     * is fixed here, only service 3 lite commands can use this helper.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendBuddyRaw(int type, T1 req, ResultCallback<T2> callback) {
        HttpApi.sendLite(3, type, req, callback);
    }
}
