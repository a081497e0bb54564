/*
 * Contract taking a command id, a sub-id and a protobuf message.
 */
package app.proto;

import com.google.protobuf.MessageLite;

public interface SecondaryCommandHandler {
    <T extends MessageLite> void dispatchSecondary(int cmdId, int subId, T message);
}
