package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.model.business.GroupVo;

import java.util.List;

/**
 * The user's groups: the stored groups and their members, the group requests sent to the IM
 * server (create, quit, dissolve, invite, edit) and the handling of the group notifications it
 * pushes (GroupManagerImpl).
 */
public interface GroupManager {
    GroupVo getGroup(long groupId);

    void saveGroup(GroupVo groupVo);

    void removeGroupMembers(long groupId, List<Integer> userIdList);

    void sendGroupRequest(int groupId, int countValue);

    void syncGroupList();

    void pingGroup(int groupId);

    List<GroupVo> getJoinedGroups();

    List<GroupVo> getAllGroups();

    void onMemberLeft(MessageProtos.Record4 info);

    void requestQuitGroup(long groupId);

    void onGroupDissolved(MessageProtos.Record6 response);

    void onGroupNameChanged(MessageProtos.PageInfo3 info);

    void onGroupTagsChanged(MessageProtos.PageInfo5 info);

    void onGroupCommentChanged(MessageProtos.Item info);

    void onGroupAvatarChanged(MessageProtos.Record3 info);

    void removeGroupMember(long groupId, long userIdToRemove);

    void onInvitedToGroup(MessageProtos.InviteNotify response);

    void inviteMemberToGroup(int groupId, int userId, int modifyTime, String userName, ResultCallback<Integer> callback);

    void updateGroupNotice(int groupId, String title, String content, String userId);

    void updateGroupSettings(int groupId, int forbiddenWord, int showLeft, String rights);

    void setMemberRole(int groupId, int roleType);

    void onInviteMemberResponse(MessageProtos.PageInfo4 response);

    void onMemberJoined(MessageProtos.CacheSettings response);

    void onJoinGroupRequest(MessageProtos.JoinRequest request);

    void onGroupInviteResponse(MessageProtos.PageInfo2 response);

    void onManagerApplyResult(MessageProtos.Settings2 info);

    void onUserJoinedGroup(MessageProtos.UserStatus response);

    void onGroupInviteAccepted(MessageProtos.PageRequest response);

    void onGroupEventLogged(MessageProtos.PageInfo6 response);

    void onGroupEventIgnored(MessageProtos.UserDetail response);

    void onGroupInfoResponse(MessageProtos.PageInfo8 response);

    void onGroupMembersResponse(MessageProtos.GroupInfo5 response);

    void onGroupInfoUpdated(MessageProtos.Range response);

    void updateGroupName(long groupId, String name);

    void updateGroupIntro(long groupId, String intro);

    void updateGroupTags(long groupId, String tags);

    void loadGroupComment(long groupId);

    void updateGroupComment(long groupId, String comment);

    void updateGroupAvatar(long groupId, String avatarUrl);

    void updateMemberCard(long groupId, long userId, String card, int sex, ResultCallback<Integer> result);

    void quitGroup(long groupId, ResultCallback<Boolean> callback);

    void fetchGroupProfile(long groupId, ResultCallback<Boolean> callback);

    void createGroup(long groupId, ResultCallback<Boolean> callback);

    void dissolveGroup(long groupId, ResultCallback<Boolean> callback);

    void onGroupNumLimit(MessageProtos.Record record);

    void onGroupCreated(long groupId);

    void saveGroups(List<GroupVo> groups);

    boolean replaceGroups(List<GroupVo> groups);

    /** Group messages for screens (state 6: study-board changes, as BoardChangeResult). */
    DownloadStateObservable getObservable();

    boolean checkJoined(long groupId);

    void joinGroup(String token, int groupId, int userId, ResultCallback<Boolean> callback);

    void fetchGroupInfo(int groupId, boolean isFullCheck, ResultCallback<GroupBaseInfo> callback);

    void checkJoinState(int groupId, long accountId, ResultCallback<String> callback);

    /** The user's permission to create paid groups (the server's status is the failure code). */
    void getChargePermission(ResultCallback<com.quavivik.ralnotor.model.business.GroupChargePermissionDetailVo> callback);

    GroupVo getGroupById(long groupId);

    /** Fetches the group's profile from the server and answers the group as then kept (null when unknown). */
    void fetchGroup(long groupId, ResultCallback<GroupVo> callback);

    /** The joined groups (null when the user has none). */
    List<GroupVo> getGroups();

    /** Sends UserRemindNotify: the live alert of a followed user was switched. */
    ChangeNotifyObservable getRemindObservable();

    /** Puts the stored groups into the group cache. */
    void initGroups();

    /** Asks the server for the user's group list. */
    void loadGroups();

    /** Asks the server for the user's study subjects (the subscribed studies). */
    void loadSubjects();

    /** A group number typed into a search box: 0 when the group's base info loads, else the server's code. */
    void checkGroupStatus(int groupId, ResultCallback<Integer> callback);

    /**
     * Asks to join a group; the failure code is the server's status, and for a blacklisted
     * user (32813) the message is the refusal (TGroupJoinRefuseVo) as JSON.
     */
    void applyJoin(int groupId, String verifyDesc, boolean withVerifyDesc, ResultCallback<String> callback);

    /** The group's base info (im/v1.1/group/{id}/baseinfo) as a group record. */
    void fetchGroupDetail(long groupId, ResultCallback<GroupVo> callback);

    /** The group's Close/Finish/Refresh notifications (the live room of that group), one callback per group. */
    void registerGroupNotify(long groupId, Callback3<com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo> callback);

    void unregisterGroupNotify(long groupId);
}
