/*
 * A lazily created singleton behind MessageService that turns each call into one HttpApi request
 * with a fixed packet type and subtype per method. Buddy traffic uses type 3, group traffic uses
 * type 12, and sendMessage5 uses type 5. Nine methods take a ready request body and pass it to
 * HttpApi.sendPacketBody, together with the body case to send and the body case expected back. The
 * other four (sendMessage13, 10, 7 and 6) build a whole Packet around one extension and send it
 * with HttpApi.sendPacket, so their callbacks receive the raw reply Packet. No state is kept apart
 * from the singleton reference.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.buddy.PacketBuddy;
import com.quavivik.pb.tgroup.PacketTGroup;

public class BuddyPacketSender implements MessageService {

    /**
     * Assigned only in getInstance and never cleared, so every caller shares one sender.
     */
    private static BuddyPacketSender instance = null;

    private BuddyPacketSender() {

    }

    /**
     * The null check is repeated inside the synchronized block so that two threads that both pass
     * the outer check still create only one instance.
     */
    public static MessageService getInstance() {
        if (null == instance) {
            synchronized (GroupBaseRequester.class) {
                if (null == instance) {
                    instance = new BuddyPacketSender();
                }
            }
        }

        return instance;
    }

    @Override
    public void sendMessage3(PacketBase.BuddyRequest extension, ResultCallback<PacketBase.BuddyResponse> callback) {
        // Type 3, subtype 1. sendMessage11, sendMessage8 and sendMessage1 send the same kind of
        // BuddyRequest under subtypes 3, 5 and 14, so the subtype alone separates these otherwise
        // identical calls.
        HttpApi.sendPacketBody(3, 1, PacketBase.Packet.BodyCase.BUDDY_REQUEST, extension, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, callback);
    }

    @Override
    public void sendMessage11(PacketBase.BuddyRequest extension, ResultCallback<PacketBase.BuddyResponse> callback) {
        HttpApi.sendPacketBody(3, 3, PacketBase.Packet.BodyCase.BUDDY_REQUEST, extension, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, callback);
    }

    @Override
    public void sendMessage4(PacketBase.TGroupRequest packet, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 1, PacketBase.Packet.BodyCase.TGROUP_REQUEST, packet, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendMessage2(PacketBase.TGroupRequest packet, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 3, PacketBase.Packet.BodyCase.TGROUP_REQUEST, packet, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendMessage8(PacketBase.BuddyRequest extension, ResultCallback<PacketBase.BuddyResponse> callback) {
        HttpApi.sendPacketBody(3, 5, PacketBase.Packet.BodyCase.BUDDY_REQUEST, extension, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, callback);
    }

    @Override
    public void sendMessage5(PacketBase.UserInfoRequest fieldThirteenMessage, ResultCallback<PacketBase.BuddyResponse> callback) {
        // The outgoing body is a UserInfoRequest sent under type 5, subtype 23, while the reply is
        // read from the BUDDY_RESPONSE body case.
        HttpApi.sendPacketBody(5, 23, PacketBase.Packet.BodyCase.USERINFO_REQUEST, fieldThirteenMessage, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, callback);
    }

    @Override
    public void sendMessage13(final ResultCallback<PacketBase.Packet> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.BuddyRequest.Builder builder2 = PacketBase.BuddyRequest.newBuilder();
        // The BuddyRequest carries nothing but the extension103 extension holding an empty Ack.
        builder2 = builder2.setExtension(PacketBuddy.extension103, PacketBuddy.Ack.newBuilder().build());
        builder.setBuddyRequest(builder2);
        // This goes through sendPacket rather than sendPacketBody, so the callback receives the
        // whole reply Packet and must pick out its body itself.
        HttpApi.sendPacket(3, 10, builder.build(), callback);
    }

    @Override
    public void sendMessage10(String text, final ResultCallback<PacketBase.Packet> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.BuddyRequest.Builder builder2 = PacketBase.BuddyRequest.newBuilder();
        // The caller's text becomes the Notice's text, sent under type 3, subtype 12. A null text
        // makes the generated protobuf setter throw NullPointerException before anything is sent.
        builder2 = builder2.setExtension(PacketBuddy.extension104,
                PacketBuddy.Notice.newBuilder().setText(text).build());
        builder.setBuddyRequest(builder2);
        HttpApi.sendPacket(3, 12, builder.build(), callback);
    }

    @Override
    public void sendMessage7(final ResultCallback<PacketBase.Packet> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.TGroupRequest.Builder builder2 = PacketBase.TGroupRequest.newBuilder();
        builder2 = builder2
                .setExtension(PacketTGroup.emptyGroupExtension, PacketTGroup.EmptyGroup.newBuilder().build());
        builder.setTgroupRequest(builder2);
        // Type 12, subtype 188, with a TGroupRequest that holds only an empty EmptyGroup
        // extension.
        HttpApi.sendPacket(12, 188, builder.build(), callback);
    }

    @Override
    public void sendMessage6(String text, final ResultCallback<PacketBase.Packet> callback) {
        PacketBase.Packet.Builder builder = PacketBase.Packet.newBuilder();
        PacketBase.TGroupRequest.Builder builder2 = PacketBase.TGroupRequest.newBuilder();
        PacketTGroup.TextMessage textMessage = PacketTGroup.TextMessage.newBuilder().setValue(text).build();
        // The text is wrapped in a TextMessage value and sent under subtype 190. As with
        // sendMessage10, a null text throws in the setter.
        builder2 = builder2.setExtension(PacketTGroup.textExtension, textMessage);
        builder.setTgroupRequest(builder2);
        HttpApi.sendPacket(12, 190, builder.build(), callback);
    }

    @Override
    public void sendMessage1(PacketBase.BuddyRequest extension, ResultCallback<PacketBase.BuddyResponse> callback) {
        HttpApi.sendPacketBody(3, 14, PacketBase.Packet.BodyCase.BUDDY_REQUEST, extension, PacketBase.Packet.BodyCase.BUDDY_RESPONSE, callback);
    }

    @Override
    public void sendMessage12(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 197, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendMessage9(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        // This uses the same type 12, subtype 3 pair and the same body cases as sendMessage2.
        HttpApi.sendPacketBody(12, 3, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

}
