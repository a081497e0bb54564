package app.proto;

/**
 * The result of a sent packet, handed to PacketListener.onResult with the packet's ID; nothing
 * reads its content yet.
 */
public class ResultData {
}
