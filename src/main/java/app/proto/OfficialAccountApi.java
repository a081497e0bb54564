/*
 * Declares official-account requests. Send methods take a request body and report the parsed reply
 * through a ResultCallback, and the two packet variants use generic PacketBase.Packet both ways.
 * closeAccountA sends a pair message and gets no reply.
 */
package app.proto;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;

import com.quavivik.pb.PacketBase;

public interface OfficialAccountApi {
    void sendAccountA(RalteDorOfficialAccountBase.OfficialAccountUintValue body,
                      ResultCallback<RalteDorOfficialAccountBase.OfficialAccountExtendableInfo> callback);

    void closeAccountA(RalteDorOfficialAccountBase.OfficialAccountPair body);

    void sendAccountPacket(PacketBase.Packet body,
                           ResultCallback<PacketBase.Packet> callback);

    void sendAccountB(RalteDorOfficialAccountBase.OfficialAccountUintHolder body,
                      ResultCallback<RalteDorOfficialAccountBase.OfficialAccountExtendableInfo> callback);

    void sendAccountPacketB(PacketBase.Packet body,
                            ResultCallback<PacketBase.Packet> callback);
}
