/*
 * Declares group operations of four kinds. Query and set-mode methods hand their answer to a
 * ResultCallback, update methods take one message object for a group and return nothing, and
 * handle*Packet methods take a PacketBase.TGroupNotify with no separate groupId. sendGroupPacket
 * takes a PacketTGroup.GroupList5. The three methods at the end take the groupId as a long while
 * the rest take an int, so a long id must be cast down to reach the others.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.TGroupActiveUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoListVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.List;
import android.support.annotation.NonNull;

/**
 * Group operations keyed by groupId; query methods return their result through the ResultCallback
 * passed in.
 */
public interface TGroupApi {

    /**
     * Like queryMicQueue, queryActiveState, queryPlaybackState and queryVideoState, this takes an
     * int flag besides the groupId.
     */
    void queryMicStatus(int groupId, int micFlag, ResultCallback<Integer> callback);

    void updateMicState(int groupId, TGroupExtensions.ItemInfo micInfo);

    void updateHandState(int groupId, TGroupExtensions.LabeledValueMessage handUpdate);

    void updateVideoState(int groupId, TGroupExtensions3.IntStringMessage videoUpdate);

    /**
     * Gives a count as an Integer, while queryHandList gives a TGroupHandListVo for the same
     * group.
     */
    void queryHandCount(int groupId, ResultCallback<Integer> callback);

    void handleMicPacket(PacketBase.TGroupNotify packet);

    /**
     * setHandMode, setVideoMode and setSpeakerMode share one shape: a groupId, an int mode and an
     * Integer callback.
     */
    void setHandMode(int groupId, int mode, ResultCallback<Integer> callback);

    void setVideoMode(int groupId, int mode, ResultCallback<Integer> callback);

    void updateUserState(int groupId, TGroupExtensions.GroupDetail groupDetail);

    void updateSpeakerState(int groupId, TGroupExtensions.LabelledValue speakerUpdate);

    void queryHandList(int groupId, ResultCallback<TGroupHandListVo> callback);

    void handleHandPacket(PacketBase.TGroupNotify packet);

    void queryMicQueue(int groupId, int micFlag, ResultCallback<Integer> callback);

    void sendGroupPacket(int groupId, PacketTGroup.GroupList5 list);

    void updateRoleState(int groupId, TGroupExtensions.Page roleUpdate);

    void updateCursorState(int groupId, TGroupExtensions.NameMessage cursorUpdate);

    void updateLayoutState(int groupId, TGroupExtensions.GroupSlot layoutUpdate);

    void queryMicList(int groupId, ResultCallback<TGroupMicListVo> callback);

    void queryOnlineCount(int groupId, ResultCallback<Integer> callback);

    void setSpeakerMode(int groupId, int mode, ResultCallback<Integer> callback);

    void updateImageState(int groupId, TGroupExtensions.IndexedText imageUpdate);

    void updateAlignState(int groupId, TGroupExtensions3.IndexedStringMessage alignUpdate);

    void queryVideoCount(int groupId, ResultCallback<Integer> callback);

    void handleVideoPacket(PacketBase.TGroupNotify packet);

    void updateViewState(int groupId, TGroupExtensions3.StringIntMessage viewUpdate);

    void queryActiveState(int groupId, int activeFlag, ResultCallback<Integer> callback);

    void updateStateCode(int groupId, TGroupExtensions.Label stateUpdate);

    /**
     * Gives an Integer result, unlike queryActiveUserList, which delivers a List of
     * TGroupActiveUserVo.
     */
    void queryActiveUsers(int groupId, ResultCallback<Integer> callback);

    void handleActivePacket(PacketBase.TGroupNotify packet);

    void queryPlaybackState(int groupId, int playbackFlag, ResultCallback<Integer> callback);

    void queryPlaybackList(int groupId, ResultCallback<Integer> callback);

    void queryActiveUserList(int groupId, ResultCallback<List<TGroupActiveUserVo>> callback);

    void queryVideoState(int groupId, int videoFlag, ResultCallback<Integer> callback);

    void queryVideoList(int groupId, @NonNull ResultCallback<TGroupVideoListVo> callback);


    /** Reads the mic list again after the group core's self info, so the user's own mic state follows it. */
    void updateSelfStatus(int groupId);

    /** The user's powers in the group changed: the group's views read them again. */
    void updatePower(long groupId);

    /** The group's activity info changed: the group's screens are told to refresh. */
    void refreshActivity(long groupId);
}
