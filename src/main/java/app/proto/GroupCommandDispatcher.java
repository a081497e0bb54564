/*
 * Routes group protobuf messages by sub-id. Sub-ids 27 and 46 go to the message manager, 53 and 78
 * go to the group service, and any other sub-id is ignored. cmdId appears only in the log text.
 */
package app.proto;

import com.google.protobuf.MessageLite;

public class GroupCommandDispatcher implements  TGroupCommandHandler {
    private static GroupCommandDispatcher instance;

    private GroupCommandDispatcher() {
    }

    public static GroupCommandDispatcher getInstance() {
        // The instance is created lazily. The inner null check stops two racing threads from
        // building two instances.
        if (instance == null) {
            synchronized (GroupCommandDispatcher.class) {
                if (instance == null) {
                    instance = new GroupCommandDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public <T extends MessageLite> void dispatch(int cmdId, int sudId, T mess) {
        switch (sudId) {
            case 27:
                ProtoMessages.IntMessage message27 = (ProtoMessages.IntMessage) mess;
                // A null message here is logged, not forwarded. Sub-ids 53 and 78 have no such
                // check and pass null on to the group service.
                if(message27!=null)
                ProxyFactory.getInstance().getMessageManager().onInsertOrdered(message27);
                else
                    Logger4.d("cmd = "+cmdId+",sudCmd = "+sudId+",the response is null");
                break;
            case 46:
                ProtoMessages.OptionsMessage message46 = (ProtoMessages.OptionsMessage) mess;
                if(message46!=null)
                    ProxyFactory.getInstance().getMessageManager().onGroupOption(message46);
                else
                    Logger4.d("cmd = "+cmdId+",sudCmd = "+sudId+",the response is null");
                break;
            case 53:
                ProxyFactory.getInstance().getGroupService().onGroupMembersResponse((MessageProtos.GroupInfo5) mess);
                break;
            case 78:
                ProxyFactory.getInstance().getGroupService().onGroupInfoResponse((MessageProtos.PageInfo8) mess);
                break;
            default:
                break;
        }

    }


}
