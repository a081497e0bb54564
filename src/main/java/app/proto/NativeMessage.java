package app.proto;

/**
 * A content message to or from the native core: service id (cmd), command id (subCmd), the
 * sequence slot and the payload bytes.
 */
public class NativeMessage extends NativeEvent {
    private final int serviceId;
    private final int commandId;
    private final int sequence;
    private final byte[] content;

    public NativeMessage(int serviceId, int commandId, int sequence, byte[] content, int len) {
        super(TYPE_MESSAGE);
        this.serviceId = serviceId;
        this.commandId = commandId;
        this.sequence = sequence;
        this.content = content;
    }

    /** An outgoing message: the whole payload, with the sequence slot (1 marks a PacketPB envelope). */
    public NativeMessage(int serviceId, int commandId, int sequence, byte[] content) {
        this(serviceId, commandId, sequence, content, content.length);
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getCommandId() {
        return commandId;
    }

    public int getSequence() {
        return sequence;
    }

    public byte[] getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NativeMessage[service=" + serviceId + ", command=" + commandId + ", sequence=" + sequence
                + ", content=" + (content == null ? "null" : content.length + " bytes") + "]";
    }
}
