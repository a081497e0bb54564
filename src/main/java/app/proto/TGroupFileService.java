/*
 * A singleton that sends three group file commands on service 12 through one helper. The helper
 * pairs each payload with its TGroupExtensions9 extension and forwards the group id to
 * HttpApi.sendLiteExtensionWithType.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public class TGroupFileService implements GroupRequestService {
    private static TGroupFileService instance;
    private static final int SERVICE_TYPE = 12;

    private TGroupFileService() {
    }

    public static TGroupFileService getInstance() {
        if (instance == null) {
            synchronized (TGroupFileService.class) {
                if (instance == null) {
                    instance = new TGroupFileService();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendGroupRequest3(int groupId, TGroupExtensions9.Ticket ticket, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        // The three methods differ only in extension type and extension constant. The compiler
        // rejects a payload whose type does not match its constant, for example a Marker passed
        // with TICKET.
        sendTGroupFileRaw(33793, TGroupExtensions9.TICKET, ticket, groupId, resultCallback);
    }

    @Override
    public void sendGroupRequest2(int groupId, TGroupExtensions9.Marker marker, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupFileRaw(33796, TGroupExtensions9.MARKER, marker, groupId, resultCallback);
    }

    @Override
    public void sendGroupRequest1(int groupId, TGroupExtensions9.PageInfo2 pageInfo2, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupFileRaw(33798, TGroupExtensions9.PAGE_INFO, pageInfo2, groupId, resultCallback);
    }

    /**
     * Every reply is typed by the caller's callback alone, since T2 is unrelated to T1. Service 12
     * and the id slot carrying the group id are fixed for all three callers.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupFileRaw(int extensionType, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 messageLite, int id, ResultCallback<T2> resultCallback) {
        HttpApi.sendLiteExtensionWithType(12, extensionType, extension, messageLite, id, resultCallback);
    }
}
