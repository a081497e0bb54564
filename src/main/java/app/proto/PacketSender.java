/*
 * Sends a protobuf message or a PacketBase.Packet with a type and sequence, or sends a NativeEvent
 * command.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public interface PacketSender {
    public <T extends MessageLite> void sendLite(int type, int sequence, T msg);

    public <T extends PacketBase.Packet> void sendLite(int type, int index, T msg);
    
    public <T extends NativeEvent> void sendCommand(T command);
}
