package app.proto;

import com.google.protobuf.MessageLite;

/**
 * Receives the buddy pushes BuddyCommandDispatcher routes by sub-command id
 * (ProxyFactory.getShareManager()).
 */
public interface BuddyProxy {
    void onBuddyResponse(MessageLite message);

    void onBuddyUpdate(MessageLite message);

    void onBuddyQuery(MessageLite message);

    void onBuddyEvent(MessageLite message);
}
