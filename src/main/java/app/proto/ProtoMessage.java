/*
 * Contract for a frame's command, subcommand and optional body bytes, which ProtoPackCodec.encode
 * packs.
 */
package app.proto;

public abstract class ProtoMessage {

    public abstract short getCmd();

    public abstract short getSubCmd();

    public abstract byte[] getContent();

}
