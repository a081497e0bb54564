package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.pb.PacketBase;
import java.util.List;
import java.util.Set;

/**
 * The official accounts' messages and conversations, as OfficialAccountServiceImpl keeps them.
 */
public interface OfficialAccountService2 {
    void fetchOfficialAccountList(boolean incremental, Set<Integer> studyIds, ResultCallback<Boolean> callback);

    void fetchFirstUseMessages();

    List<StudyVo> getStudyList();

    List<Integer> getStudyIds();

    void refreshOfficialAccountList(boolean incremental, Set<Integer> studyIds, ResultCallback<Boolean> callback);

    void sendStudySetting(int one, int two);

    void setStudyDisturb(boolean enabled, long studyId, ResultCallback<Boolean> callback);

    void handleDisturbNotify(PacketBase.PublicAccountNotify notify);

    void handleMessageNotify(PacketBase.PublicAccountNotify notify);

    StudyVo getStudyVo(long accountId);

    void fetchStudyMessages(int recentIndexId, int lastMsgIdIndex, int studyId, int count, ResultCallback<List<MessageVo>> callback);

    /**
     * Loads the subscribed studies and their messages (on first use also the welcome messages);
     * answers true once the studies are kept.
     */
    void subscribe(boolean isFirstUse, ResultCallback<Boolean> callback);
}
