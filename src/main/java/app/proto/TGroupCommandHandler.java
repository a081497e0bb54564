/*
 * Dispatch contract taking a command id, a sub-id and a protobuf message.
 */
package app.proto;

import com.google.protobuf.MessageLite;

public interface TGroupCommandHandler {

    <T extends MessageLite> void dispatch(int cmdId, int sudId, T message);
}
