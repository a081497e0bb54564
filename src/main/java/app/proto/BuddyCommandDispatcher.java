/*
 * Routes buddy protobuf messages to the share manager or the account manager from ProxyFactory,
 * choosing by sub-id alone; cmdId is ignored. Each case casts the message to the type that its
 * sub-id carries, so a mismatched message throws ClassCastException. A sub-id with no case is
 * dropped silently.
 */
package app.proto;

import raltedor.pb.im.buddy.RalteDorIMBuddy;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class BuddyCommandDispatcher implements TGroupCommandHandler{
    private static BuddyCommandDispatcher instance;

    private BuddyCommandDispatcher() {

    }
    public static BuddyCommandDispatcher getInstance() {
        // The instance is created lazily. The second null check inside the lock stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (BuddyCommandDispatcher.class) {
                if (instance == null) {
                    instance = new BuddyCommandDispatcher();
                }
            }
        }
        return instance;
    }
    @Override
    public <T extends MessageLite> void dispatch(int cmdId, int sudId, T message) {
        // Different message types reach the same ShareManager method name: 3 and 23 go to
        // onBuddyResponse, 7 and 22 to onBuddyUpdate, 15 and 17 to onBuddyQuery, and 16 and 4 to
        // onBuddyEvent. The static type from each cast decides which method signature is bound at
        // compile time, so changing a cast can change which method runs.
        switch (sudId) {
            case 3:
                RalteDorIMBuddy.BuddyInfo7 response7=(RalteDorIMBuddy.BuddyInfo7)message;
                ProxyFactory.getInstance().getShareManager().onBuddyResponse(response7);
                break;
            case 37:
                RalteDorIMBuddy.BuddyInfo5 response5=(RalteDorIMBuddy.BuddyInfo5)message;
                response5.getMessageBytes();
                break;

            case 7:
                RalteDorIMBuddy.BuddyInfo4 response4=(RalteDorIMBuddy.BuddyInfo4)message;
                ProxyFactory.getInstance().getShareManager().onBuddyUpdate(response4);
                break;
            case 22:
                RalteDorIMBuddy.BuddyInfo2 response2=(RalteDorIMBuddy.BuddyInfo2)message;
                ProxyFactory.getInstance().getShareManager().onBuddyUpdate(response2);
                break;
            case 15:
                RalteDorIMBuddy.BuddyFlags flags15=(RalteDorIMBuddy.BuddyFlags)message;
                ProxyFactory.getInstance().getShareManager().onBuddyQuery(flags15);
                break;
            case 17:
                RalteDorIMBuddy.StatusInfo info17=(RalteDorIMBuddy.StatusInfo)message;
                ProxyFactory.getInstance().getShareManager().onBuddyQuery(info17);
                break;
            case 16:
                RalteDorIMBuddy.StatusEvent event16=(RalteDorIMBuddy.StatusEvent)message;
                ProxyFactory.getInstance().getShareManager().onBuddyEvent(event16);
                break;
            case 4:
                RalteDorIMBuddy.AnswerAddBuddyMessage message4=(RalteDorIMBuddy.AnswerAddBuddyMessage)message;
                ProxyFactory.getInstance().getShareManager().onBuddyEvent(message4);
                break;
            case 23:
                RalteDorIMBuddy.NamedValue value23=(RalteDorIMBuddy.NamedValue)message;
                ProxyFactory.getInstance().getShareManager().onBuddyResponse(value23);
                break;
            // Unlike the other cases, this one unwraps the message. A null message here throws
            // NullPointerException at getBuddyNotify, while the other cases pass null straight
            // through to their handler.
            case 19:
                // a chat message pushed to this user (BUDDY_CHAT_MSG_SND_NTF), in the packet envelope
                ProxyFactory.getInstance().getAccountManager().onPacketReceive(((PacketBase.Packet) message).getBuddyNotify());
                break;
        }
    }


}
