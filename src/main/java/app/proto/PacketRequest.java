/*
 * Holds one outgoing request: the command, sequence and type, the message to send, a
 * MessageHandler2 and a bit-flag word. All of these are set once in a constructor and only read
 * afterwards.
 */
package app.proto;

import com.google.protobuf.MessageLite;

public class PacketRequest {
    /**
     * Bit 0 (value 1). This field is not final, and the five-argument constructor copies whatever
     * it holds at that moment.
     */
    public static   int DEFAULT_FLAGS = 1 << 0;
    /**
     * Bit 1 (value 2). flags is an int bit set, so both can be combined as 1 | 2 = 3 through the
     * six-argument constructor.
     */
    public static   int    ALT_FLAGS  = 1 << 1;
    private final   int    flags;
    private final   int    sequence;
    private final   int    type;
    private final   MessageHandler2  callback;
    private final   MessageLite    message;
    private final   int    command;

    public PacketRequest(int command, int sequence, int type, MessageHandler2 callback, MessageLite message) {
        this.flags = DEFAULT_FLAGS;
        this.sequence = sequence;
        this.type = type;
        this.callback = callback;
        this.message = message;
        this.command = command;
    }
    
    public PacketRequest(int command, int sequence, int type, MessageHandler2 callback, MessageLite message, int flags) {
        this.flags = flags;
        this.sequence = sequence;
        this.type = type;
        this.callback = callback;
        this.message = message;
        this.command = command;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getType() {
        return this.type;
    }

    public MessageHandler2 getCallback() {
        return this.callback;
    }

    public MessageLite getMessage() {
        return this.message;
    }

    public int getFlags() {
        return this.flags;
    }
    
    public int getCommand() {
        return this.command;
    }
}
