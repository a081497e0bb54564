/*
 * Builds protobuf-lite request messages that each hold a single extension value. The group
 * variants also set the message's value field to the group id, and the int and long group entry
 * points both end in the same builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.quavivik.pb.PacketBase;

/**
 * Wraps one extension message into the request body it extends (BuddyRequest, MiscRequest,
 * TGroupRequest); a group request also carries the group id as its value.
 */
public class PacketFactory {

    private PacketFactory() {
    }

    public static <M extends GeneratedMessageLite.ExtendableMessage<M, B>, B extends GeneratedMessageLite.ExtendableBuilder<M, B>, T> M createPacket(
            GeneratedMessageLite.GeneratedExtension<M, T> extension, T value) {
        // Starts from the containing type's default instance, so the built message carries only
        // this one extension.
        return extension.getContainingTypeDefaultInstance().toBuilder().setExtension(extension, value).build();
    }

    public static <T> PacketBase.TGroupRequest createPacket(long groupId,
            GeneratedMessageLite.GeneratedExtension<PacketBase.TGroupRequest, T> extension, T value) {
        // The long group id is narrowed to int, so for example 2147483648 would be stored as
        // -2147483648.
        return PacketBase.TGroupRequest.newBuilder().setValue((int) groupId).setExtension(extension, value).build();
    }

    public static <T> PacketBase.TGroupRequest createGroupPacket(int groupId,
            GeneratedMessageLite.GeneratedExtension<PacketBase.TGroupRequest, T> extension, T value) {
        // Both group entry points forward to the long overload, so all three build identical
        // packets for the same inputs.
        return createPacket(groupId, extension, value);
    }

    public static <T> PacketBase.TGroupRequest create(long groupId,
            GeneratedMessageLite.GeneratedExtension<PacketBase.TGroupRequest, T> extension, T value) {
        return createPacket(groupId, extension, value);
    }
}
