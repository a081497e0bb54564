/*
 * Declares asynchronous group requests, each reporting its outcome through a ResultCallback
 * instead of a return value. The requestPacket family works at the raw packet level: callers pass
 * an int packet type, sometimes with an id or pair id, and get back a generic PacketBase.Packet.
 * The two Direct variants instead take a full TGroupRequest and return a TGroupResponse. The
 * requestGroup methods each pair a group id with one extension message type, and all of them
 * answer with a BuddyNotify.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.pb.PacketBase;

public interface GroupPacketApi {
    void requestPacket(final int packetType,
                       final ResultCallback<PacketBase.Packet> callback);

    void requestPacketWithId(final int id,
                             final int packetType,
                             final ResultCallback<PacketBase.Packet> callback);

    void requestPacketDirect(final PacketBase.TGroupRequest packet,
                             final ResultCallback<PacketBase.TGroupResponse> callback);

    void requestPacketDirectB(final PacketBase.TGroupRequest packet,
                              final ResultCallback<PacketBase.TGroupResponse> callback);

    /**
     * requestPacketByPair and requestPacketByPairB take the packet type first, while
     * requestPacketByPairC takes the pair id first. Both arguments are ints, so swapped arguments
     * compile without error and callers must check the order themselves.
     */
    void requestPacketByPair(final int packetType, final int pairId,
                             final ResultCallback<PacketBase.Packet> callback);

    void requestPacketByPairB(final int packetType, final int pairId,
                              final ResultCallback<PacketBase.Packet> callback);

    void requestPacketByPairC(final int pairId, final int packetType,
                              final ResultCallback<PacketBase.Packet> callback);

    void requestPacketOnly(final int packetType,
                           final ResultCallback<PacketBase.Packet> callback);

    void requestPacketSimple(final int packetType,
                             final ResultCallback<PacketBase.Packet> callback);

    /**
     * Each requestGroup method differs only in the extension message it carries. The message type
     * chosen decides the request, while the callback type stays the same.
     */
    void requestGroupA(final int groupId,
                       final TGroupExtensions.GroupSettings extension,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupB(final int groupId,
                       final TGroupExtensions.EmptyMessage3 message,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupC(final int groupId,
                       final TGroupExtensions3.EmptyMarker message,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupD(final int groupId,
                       final TGroupExtensions3.IntPayloadMessage message,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupE(final int groupId,
                       final TGroupExtensions.GroupInfo2 extension,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupF(final int groupId,
                       final TGroupExtensions3.EmptyResponse message,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupG(final int groupId,
                       final TGroupExtensions.EmptyMessage message,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);

    void requestGroupH(final int groupId,
                       final TGroupExtensions.PageIndex extension,
                       final ResultCallback<RalteDorTGroupBase.BuddyNotify> callback);
}
