/*
 * Declares how callers send packets. Every send method takes a type, a sequence and a
 * MessageHandler2, and they differ only in how the payload is given: a built PacketBase.Packet, a
 * bare message, a map, a message set as an extension on one of three root messages, or a message
 * placed in a chosen Packet body case. Senders and connection listeners are attached and detached
 * through the add and remove pairs.
 */
package app.proto;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

import java.util.Map;

public interface PacketDispatcher {
    public void sendPacket(int type, int sequence, PacketBase.Packet packet, MessageHandler2 handler);

    public <T extends MessageLite> void sendMessage(int type, int sequence, T message, MessageHandler2 handler);

    public void sendMap(int type, int sequence, Map<String, Object> map, MessageHandler2 handler);

    public <T extends MessageLite> void sendPayExtension(int type, int sequence, GeneratedMessageLite.GeneratedExtension<PayProto.PayMessage, T> extType,
                                                     T message, MessageHandler2 handler);

    /**
     * Unlike the pay and official-account extension variants, this one also takes a subCmd
     * alongside the extension.
     */
    public <T extends MessageLite> void sendTGroupExtension(int type, int sequence, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T> extType, T message,
                                                        int subCmd, MessageHandler2 handler);

    public <T extends MessageLite> void sendExtension(int type, int sequence, GeneratedMessageLite.GeneratedExtension<RalteDorOfficialAccountBase.OfficialAccountExtendableRoot, T> extType,
                                                      T message, MessageHandler2 handler);

    public <T extends MessageLite> void sendBody(int type, int sequence, PacketBase.Packet.BodyCase body, T message,
                                                 MessageHandler2 handler);

    public void addSender(PacketSender sender);

    public void removeSender(PacketSender sender);

    public void addHandler(NativeConnectionListener listener);

    public void removeHandler(NativeConnectionListener handler);
}
