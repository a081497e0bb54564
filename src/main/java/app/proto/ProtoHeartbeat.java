/*
 * Defines a body-less message, command 1 and subcommand 18; its null content makes
 * ProtoPackageData.toBytes write only the 8-byte header.
 */
package app.proto;

public class ProtoHeartbeat extends ProtoMessage {

    @Override
    public short getCmd() {
        return PacketCommands.CMD_1;
    }

    @Override
    public short getSubCmd() {
        return PacketCommands.CMD_18;
    }

    @Override
    public byte[] getContent() {
        return null;
    }

}
