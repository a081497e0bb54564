package app.proto;

import com.quavivik.ralnotor.model.business.BuddyGroupInfo;

import java.util.List;

/**
 * The buddy groups and the friend invite of SendBuddyInviteActivity, written from its calls: the
 * groups are the stored buddy groups (as SelectGroupActivity lists them); the invite answers the
 * buddy request on the IM (service 3, command 4, the answer-add-buddy notice with the request, the
 * sender's id, token and session, and the text).
 */
public class BuddyGroupManager {

    public List<BuddyGroupInfo> getGroupInfos() {
        return MessageDbManager.getSearchService().getGroups();
    }

    public void sendInvite(int requestId, int uid, String token, String sid, String text) {
        BuddyService2.getInstance().answerAddBuddy(
                raltedor.pb.im.buddy.RalteDorIMBuddy.AnswerAddBuddyMessage.newBuilder().setRequestId(requestId).setUid(uid)
                        .setToken(token).setSid(sid).setText(text).build());
    }
}
