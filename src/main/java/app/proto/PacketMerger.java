/*
 * Accumulates a series of packets into one. A packet whose body case differs from the stored one
 * replaces it, and one with the same body case is merged in. For public account responses, the
 * JSON content of the message-content extension is concatenated and the counts are summed; other
 * bodies use protobuf's field-by-field merge. getPacket returns the result.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.publicaccount.PacketPublicAccount;

public class PacketMerger {

    /**
     * Null until the first non-null packet is merged.
     */
    PacketBase.Packet packet;

    public PacketBase.Packet getPacket() {
        return packet;
    }

    public void merge(PacketBase.Packet msg){

        if (msg == null){
            return;
        }

        // The first packet, or one of another body kind, starts a new accumulation.
        if(packet == null
           || msg.getBodyCase() != packet.getBodyCase()) {
            packet = msg;
            return;
        }

        if(packet.hasPublicaccountRsp()
           && msg.hasPublicaccountRsp()) {
            PacketPublicAccount.MsgContent receivedMsg = msg.getPublicaccountRsp().getExtension(PacketPublicAccount.msgContent);
            PacketPublicAccount.MsgContent currentMsg = packet.getPublicaccountRsp().getExtension(PacketPublicAccount.msgContent);

            String receivedData = receivedMsg.getContent();
            String currentData = currentMsg.getContent();
            String newData = BuddyMessageMerger.mergeJsonArrays(currentData, receivedData);
            Logger.w("MergePacketPB", "PublicaccountRsp merge msg: old:%s, add:%s, msg:%s ", currentData, receivedData, msg);

            int receivedCount = receivedMsg.getCount();
            int currentCount = currentMsg.getCount();

            // Example: a stored count of 10 and a received count of 5 give 15.
            int newCount = receivedCount + currentCount;
            Logger.w("MergePacketPB", "PublicaccountRsp merge num: old:%s, add:%s, msg:%s ", currentCount, receivedCount, newCount);

            // Built from the received content, so any other fields of the extension come from the
            // newest packet.
            PacketPublicAccount.MsgContent newMsg = receivedMsg.toBuilder().setContent(newData).setCount(newCount).build();

            // Other fields of the response likewise come from msg, not from the stored packet.
            PacketBase.PublicAccountResponse newRecvMsg = msg.getPublicaccountRsp().toBuilder().setExtension(PacketPublicAccount.msgContent, newMsg).build();
            packet = packet.toBuilder().setPublicaccountRsp(newRecvMsg).build();
        } else {
            // mergeFrom overwrites singular fields that msg sets and appends its repeated fields.
            packet = packet.toBuilder().mergeFrom(msg).build();
        }
    }
}
