/*
 * Handles group-session callbacks by copying the server's replies for a group into local stores,
 * caches and UI notifiers. Each callback logs its arrival first, and most act only when status is
 * 0. Missing info fields fall back to -1, 0 or false before the value objects are saved through
 * ProxyFactory services. The one piece of state shared across calls is the set of open group ids:
 * onGroupOpened adds to it and re-registers the group notify actions, and onGroupClosed removes
 * from it and unregisters two of them once the set is empty. Activity failures are logged through
 * sendReport.
 */
package com.quavivik.ralnotor.module.live

import android.content.Context

import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.ActivitySimpleInfo
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.ralnotor.module.group.GroupSelfInfo
import com.quavivik.ralnotor.business.group.`object`.CourseScoreVo
import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupAddMuteNtfVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupDelMuteNtfVo
import com.quavivik.ralnotor.live.notify.action.GroupInvitePptNotifyAction
import com.quavivik.ralnotor.live.notify.action.GroupInviteVideoNotifyAction
import com.quavivik.ralnotor.live.notify.action.GroupInviteWriteNotifyAction
import com.quavivik.ralnotor.live.notify.action.GroupMicUpMeRequestNotifyAction
import com.quavivik.ralnotor.model.business.ConversationVo
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.MessageVo
import com.quavivik.ralnotor.model.business.UserGroupVo
import com.quavivik.ralnotor.model.business.group.TGroupBaseActiveInfoVo

import java.util.LinkedHashSet

import app.proto.BlockStateManager
import app.proto.ChatStateService
import app.proto.UserManager
import app.proto.GroupEventListener
import app.proto.GroupStatusManager
import app.proto.Logger4
import app.proto.MuteService
import app.proto.NotifyActionManager
import app.proto.ProxyFactory
import app.proto.AppPreferences
import app.proto.TaskManager
import com.google.gson.GsonBuilder

/**
 * The context is kept only to build the notify actions that onGroupOpened registers.
 */
class GroupKernelResponseImpl(private val context: Context) : GroupEventListener {

    /**
     * A set, so opening the same group twice stores its id once. For example, open 5, open 5,
     * close 5 leaves the set empty and triggers the unregistering in onGroupClosed.
     */
    private val openGroupIds: MutableSet<Long> = LinkedHashSet<Long>()

    override fun onGroupOpened(groupId: Long, status: Int, info: GroupOpenInfo?) {
        Logger4.d("GROUP_OPEN_FLOW", "onOpen(status:${status}; groupId:${groupId}) end...")
        // Both 0 and 32822 are treated as a successful open. Any other status leaves the stores,
        // the open set and the notify actions untouched.
        if (status == 0 || status == 32822) {
            // The user group is fetched with the current uid first and the group id second. The
            // message load below runs only when both this record and the server info exist.
            val userGroup = ProxyFactory.getInstance().userGroupService.getUserGroup(UserManager.getInstance().currentUid.toLong(), groupId)
            if (userGroup != null && info != null) {
                val msgId = info.msgId
                // The message manager's deleteMessage is this load: it marks the messages up to msgId
                // that the device lacks as a slip to be loaded.
                ProxyFactory.getInstance().accountManager.deleteMessage(MessageVo.CATEGORY.GroupChat.value, MessageVo.DOMAIN.Group.value, groupId, msgId.toLong(), Int.MAX_VALUE, false, false)
            }

            // The group id is narrowed with toInt, which keeps only the low 32 bits of the Long. A
            // null info records the group as not first-opened.
            BlockStateManager.getInstance().setFirstOpenGroup(groupId.toInt(), info?.firstOpen ?: false)
            // Saves an empty group-chat conversation keyed by the group id, so the group has a
            // conversation entry as soon as it opens.
            val vo = ConversationVo();
            vo.category = MessageVo.CATEGORY.GroupChat;
            vo.subjectDomain = MessageVo.DOMAIN.Group;
            vo.subjectId = groupId;
            ProxyFactory.getInstance().conversationStore.saveConversation(vo);

            // The group id is added under the lock, so callers on other threads see the set change
            // only inside the synchronized block.
            synchronized(openGroupIds) {
                openGroupIds.add(groupId)
                // Each action class is unregistered before it is registered again. This way every
                // open binds a fresh instance built with this context instead of keeping one from
                // an earlier open.
                NotifyActionManager.getInstance().unregister(GroupInviteVideoNotifyAction::class.java)
                NotifyActionManager.getInstance().unregister(GroupMicUpMeRequestNotifyAction::class.java)
                NotifyActionManager.getInstance().unregister(GroupInviteWriteNotifyAction::class.java)
                NotifyActionManager.getInstance().unregister(GroupInvitePptNotifyAction::class.java)

                NotifyActionManager.getInstance().register(GroupInviteVideoNotifyAction::class.java, GroupInviteVideoNotifyAction(context))
                NotifyActionManager.getInstance().register(GroupMicUpMeRequestNotifyAction::class.java, GroupMicUpMeRequestNotifyAction(context))
                NotifyActionManager.getInstance().register(GroupInviteWriteNotifyAction::class.java, GroupInviteWriteNotifyAction(context))
                NotifyActionManager.getInstance().register(GroupInvitePptNotifyAction::class.java, GroupInvitePptNotifyAction(context))
            }
        }
    }

    /**
     * Rebuilds the whole GroupVo from the server info. Even when info is null, a record is saved
     * with the group id and all other fields at their -1, 0, false or null defaults.
     */
    override fun onGroupBaseInfo(groupId: Long, status: Int, info: GroupInfo?) {
        Logger4.d("GROUP_OPEN_FLOW", "onBaseInfo(status:${status}; groupId:${groupId}) end...")
        if (status == 0) {
            var groupVo = GroupVo()
            groupVo!!.setGroupId(groupId)
            groupVo!!.setGroupShowId((info?.showId ?: -1).toLong())
            groupVo!!.setGroupName(info?.groupName);
            groupVo!!.setCreateId((info?.ownerId ?: -1).toLong());
            groupVo!!.setCreateTime(info?.createTime ?: -1);
            groupVo!!.setGroupType(info?.type ?: -1);
            groupVo!!.setMemberCount(info?.memberCount ?: -1);
            groupVo!!.setUserLimit(info?.memberLimit ?: -1);
            groupVo!!.setGroupIntro(info?.intro);
            groupVo!!.setGroupAvatar(info?.avatar)
            groupVo!!.setGroupTags(info?.tags)
            groupVo!!.setGroupComment(info?.announcement)
            groupVo!!.setGroupCommentTime(info?.announcementTime ?: -1)
            groupVo!!.setEngine_type(info?.engineType ?: -1)
            groupVo!!.setEngine_agora_appid(info?.engineAgoraAppId);
            groupVo!!.setEngine_appid(info?.engineAppId ?: null);
            groupVo!!.setCategory(info?.category ?: -1);
            groupVo!!.setOpenType(info?.openType ?: -1);
            groupVo!!.setVerifyType(info?.verifyType ?: -1);
            groupVo!!.setActiveUserLimit(info?.activityUserLimit ?: -1);
            groupVo!!.setAppBitmask(info?.appBitMask ?: -1);
            groupVo!!.setHasLinkLeague(info?.hasSt ?: false);
            groupVo!!.setLivelimited(info?.liveLimited ?: false);
            groupVo!!.setUserProtection(info?.userProtection ?: false);
            groupVo!!.setChatLimited(info?.chatLimited ?: false);
            groupVo!!.setCharge(info?.isCharge ?: -1);
            groupVo!!.setOtherBitmask(info?.otherBitMask ?: -1);
            groupVo!!.setFuncUseBitmask(info?.funcUseBitMask ?: -1);
            groupVo!!.setChatBegin(info?.chatBegin ?: -1);
            groupVo!!.setChatEnd(info?.chatEnd ?: -1);
            groupVo!!.setLiteVersion(info?.liteVer ?: -1);
            groupVo!!.setVersion(info?.fullVer ?: -1);
            // The server's lite and full versions are written to both the remote and the local
            // version fields, so the stored group counts as up to date with the server.
            groupVo!!.setLocalLiteVersion(info?.liteVer ?: -1);
            groupVo!!.setLocalVersion(info?.fullVer ?: -1);
            groupVo!!.setModality(info?.modality ?: 0);
            groupVo!!.setExtraBitmask(info?.extraBitmask ?: 0);

            // These need flags are set to true on every successful reply, marking the
            // chat-restriction, live-limit, chat-limit, protection and comment fields as changed.
            groupVo!!.setNeedUpdateChatRestrict(true);
            groupVo!!.setChatRestricted(info?.chatRestricted ?: false);
            groupVo!!.setChatInterval(info?.chatInterval ?: 0);
            groupVo!!.setRestrictTarget((info?.restrictTarget ?: 0).toLong());
            groupVo!!.setNeedLivelimited(true);
            groupVo!!.setNeedChatLimited(true);
            groupVo!!.setNeedUserProtection(true);
            groupVo!!.setNeedUpdateGroupComment(true);

            // The cache is filled before the database save and the view refresh, so a view
            // refreshing right after reads the new values.
            ProxyFactory.getInstance().groupCache.put(groupId, groupVo);
            ProxyFactory.getInstance().groupService.saveGroup(groupVo);
            ProxyFactory.getInstance().uiNotifier.refreshGroupView()


            Logger4.d("GROUP_OPEN_FLOW", "groupShowId: ${groupVo!!.getGroupShowId()}")
            // One Refresh notify is sent three ways: on the event bus, to the UI notifier, and to
            // the UI directly.
            val notifyInfo = GroupNotifyInfo()
            notifyInfo.groupId = groupId
            notifyInfo.notifyType = GroupNotifyInfo.NotifyType.Refresh
            ProxyFactory.getInstance().eventBus.post(notifyInfo);
            ProxyFactory.getInstance().uiNotifier.publishNotify(notifyInfo)
            ProxyFactory.getInstance().uiNotifier.publishNotifyToUi(notifyInfo)


            val extraBitmask = info?.extraBitmask ?: 0;
            val courseScoreVo = CourseScoreVo()
            // Bit 0 of extraBitmask drives showRank and bit 1 drives showBouns. For example, 3
            // sets both, 2 sets only showBouns, and 0 or a null info clears both.
            courseScoreVo.showRank = (extraBitmask and 1) == 1
            courseScoreVo.showBouns = (extraBitmask and 2) == 2
            ProxyFactory.getInstance().getUiNotifyProxy().handleScore(groupId, courseScoreVo);
        }
    }

    /**
     * Stores the current user's identity and membership in the group, then syncs the mute state
     * from the reply's mute info.
     */
    override fun onSelfInfo(groupId: Long, status: Int, info: GroupSelfInfo?) {
        Logger4.d("GROUP_OPEN_FLOW", "onMyselfInfo(status:${status}; groupId:${groupId}) end...")
        if (status == 0) {
            val loginmgr = UserManager.getInstance();
            // Without a login token the reply is dropped before any identity or mute state is
            // touched.
            if (!loginmgr.hasLoginToken()) {
                return;
            }
            // The identity is recorded here before the 0xFF check below. A 0xFF identity therefore
            // still reaches GroupStatusManager, but nothing after this line runs for it.
            GroupStatusManager.getInstance().setIdentity(groupId, info?.user?.identity?.toInt() ?: -1)
            if (info?.user?.identity == 0xFF.toShort()) return;

            var groupUserVo = GroupUserVo();
            groupUserVo.setGroupId(groupId);
            groupUserVo.setIdentity(GroupUserVo.IDENTITY.fromValue(info?.user?.identity?.toInt() ?: -1));
            groupUserVo.setNickName(info?.user?.userNick);
            groupUserVo.setUserName(info?.user?.account);
            groupUserVo.setUserCard(info?.user?.groupNick);
            groupUserVo.setUserId((info?.user?.userId ?: -1).toLong());

            ProxyFactory.getInstance().groupUserManager.saveGroupUser(groupUserVo);
            // Identities 6 and 5 skip the user-group store. A null user or identity passes this
            // check and, under the condition below, gets a record with identity -1.
            if (info?.user?.identity != 6.toShort() && info?.user?.identity != 5.toShort()) {
                val userGroupRepo = ProxyFactory.getInstance().userGroupService
                var userGroupVo = userGroupRepo.getUserGroup(groupId, (info?.user?.userId ?: -1).toLong());
                val identity = info?.user?.identity
                // only store the user group when the saved identity differs
                if (userGroupVo == null || identity == null || userGroupVo!!.getIndentity() != identity.toInt()) {
                    if (userGroupVo == null) {
                        userGroupVo = UserGroupVo();
                        userGroupVo!!.setGroupId(groupId);
                        userGroupVo!!.setUserId((info?.user?.userId ?: -1).toLong());
                        userGroupVo!!.setIndentity(info?.user?.identity?.toInt() ?: -1);
                    } else {
                        userGroupVo!!.setIndentity(info?.user?.identity?.toInt() ?: -1);
                    }

                    userGroupRepo.saveUserGroup(userGroupVo);
                }
            }

            ProxyFactory.getInstance().roomManager.updateSelfStatus(groupId.toInt())
            // This counts as muted only when mute info exists, startTime is positive and
            // forbidTime is not negative. Every other case, including a null info, goes to the
            // unmute branch.
            if (info?.muteInfo != null && info?.muteInfo!!.startTime > 0 && info?.muteInfo!!.forbidTime >= 0) {
                // mute
                var muteVo = TGroupAddMuteNtfVo();
                muteVo.setStartTime(info?.muteInfo!!.startTime.toInt());
                muteVo.setForbidTime(info?.muteInfo!!.forbidTime.toInt());
                muteVo.setUserId(loginmgr.currentUid)
                muteVo.setGroupId(groupId)


                // A forbid time of 0 removes the group's mute instead of starting a countdown.
                if (muteVo!!.getForbidTime() == 0) {
                    MuteService.getInstance().removeMute(groupId)
                } else {
                    var muteState = MuteService.getInstance().getVoiceMuteState(groupId)
                    val totalSeconds = muteVo.getForbidTime()
                    // The remaining time is the forbid time minus the seconds elapsed since the
                    // start, using server time in milliseconds divided by 1000. For example,
                    // forbid 600, start 1000 and server time 1300000 ms give 600 - (1300 - 1000) =
                    // 300 seconds.
                    var remainSeconds = totalSeconds - (AppPreferences.getInstance().getServerTime() / 1000 - muteVo.getStartTime())
                    // If the server time lies before the start time, the elapsed time is negative
                    // and the result would exceed the forbid time. For example, server time 900000
                    // ms gives 700, which is capped back to 600.
                    if (remainSeconds > totalSeconds) {
                        remainSeconds = totalSeconds.toLong()
                    }
                    muteState?.start(remainSeconds.toInt())
                }

                ChatStateService.getInstance().setMemberMuted(groupId, muteVo.getForbidTime() == 0)

                ProxyFactory.getInstance().uiNotifyProxyForTGroup.onMute(groupId, muteVo)
            } else {
                // unmute
                var muteservice = MuteService.getInstance()
                // The voice mute state is used without a null check here, unlike the safe call in
                // the mute branch.
                var muteState = muteservice.getVoiceMuteState(groupId)
                muteState.stop()
                var muteVo = TGroupDelMuteNtfVo()
                muteVo.setGroupId(groupId);
                muteVo.setUserId(loginmgr.currentUid)

                // The unmute branch clears the group's muted chat state and then reports a
                // delete-mute notice to the UI with the current uid.
                ChatStateService.getInstance().clearMuted(groupId)
                ProxyFactory.getInstance().uiNotifyProxyForTGroup.onMute(groupId, muteVo)
            }
        }
    }

    /**
     * Updates only the cached activity status for the group, starting from a new object when the
     * cache has none. A null info with status 0 changes nothing.
     */
    override fun onActivitySimpleInfo2(groupId: Long, status: Int, info: ActivitySimpleInfo?) {
        Logger4.d("GROUP_OPEN_FLOW", "onActivitySimpleInfo(status:${status}; groupId:${groupId}) end...")
        if (status == 0) {
            if (info == null) {
                return;
            }

            var baseActiveInfoVo = ProxyFactory.getInstance().getTCacheProxy().getActiveCache().get(groupId);
            if (baseActiveInfoVo == null) {
                baseActiveInfoVo = TGroupBaseActiveInfoVo();
            }
            // The group id is narrowed to Int here. Every other field of a cached object is kept
            // as it was, and only the id and status are overwritten.
            baseActiveInfoVo.setGroupId(groupId.toInt());
            baseActiveInfoVo.setStatus(info.getActivityState().toInt());
            ProxyFactory.getInstance().activeInfoManager.save(groupId, baseActiveInfoVo);
        }
    }

    /**
     * Only a status of 0 makes the room manager refresh the group's power.
     */
    override fun onPowerUpdated(groupId: Long, status: Int) {
        Logger4.d("GROUP_OPEN_FLOW", "onPowerUpdate(status:${status}; groupId:${groupId}) end...")
        if (status == 0) {
            ProxyFactory.getInstance().roomManager.updatePower(groupId)
        }
    }

    /**
     * Runs on every close, whatever the id, and with no status check.
     */
    override fun onGroupClosed(groupId: Long) {
        Logger4.d("GROUP_OPEN_FLOW", "onClose(groupId:${groupId}) end...")
        // The id is removed under the lock, as in onGroupOpened, and the emptiness check runs
        // inside it.
        synchronized(openGroupIds) {
            openGroupIds.remove(groupId)
            // The emptiness check stays inside the lock so that a concurrent open cannot add an id
            // between the check and the unregistering. Only the video-invite and mic-up-request
            // actions are removed here.
            if (openGroupIds.size == 0) {
                NotifyActionManager.getInstance().unregister(GroupInviteVideoNotifyAction::class.java)
                NotifyActionManager.getInstance().unregister(GroupMicUpMeRequestNotifyAction::class.java)
            }
        }

        // After the lock, the group's voice mute countdown is stopped, live is marked inactive,
        // mute is disabled and the group's status is cleared.
        MuteService.getInstance().getVoiceMuteState(groupId).stop()



        ChatStateService.getInstance().setLiveActive(false, groupId)
        GroupStatusManager.getInstance().setMuteEnabled(false)
        GroupStatusManager.getInstance().clearGroup(groupId)
    }

    override fun onActivityOpened(groupId: Long, status: Int, extra: String?) {
        Logger4.d("GROUP_OPEN_FLOW", "onSwitchActive(status:${status}; groupId:${groupId}) end...")
        // A report is sent for status 32821 and for any other status except 0 and 32825. Those two
        // statuses return without any further work.
        if (32821 == status) {
            sendReport(groupId.toInt(), "activity_info_req")
        } else if (status != 0 && 32825 != status) {
            sendReport(groupId.toInt(), "activity_info_req")
        }
    }

    /**
     * On status 0 this saves the activity status the same way as onActivitySimpleInfo2, then
     * clears the group chat's unread count and refreshes the message, group and activity views.
     */
    override fun onActivityInfo2(groupId: Long, status: Int, info: ActivityInfo?) {
        Logger4.d("GROUP_OPEN_FLOW", "onActivityInfo(status:${status}; groupId:${groupId}) end...")
        if (status == 0) {
            if (info == null) {
                // Here info is null, so the formatted text always carries the string "null".
                val errLog = String.format("tgroup_active_res_json_format = %s", info.toString());
                sendReport(groupId.toInt(), errLog)
                return;
            }

            var baseActiveInfoVo = ProxyFactory.getInstance().getTCacheProxy().getActiveCache().get(groupId);
            if (baseActiveInfoVo == null) {
                baseActiveInfoVo = TGroupBaseActiveInfoVo();
            }
            baseActiveInfoVo.setGroupId(groupId.toInt());
            baseActiveInfoVo.setStatus(info.getActivityState().toInt());
            Logger4.d("onActivityInfo", "responseGroupActiveInfo: setGroupActiveInfo: active status ${baseActiveInfoVo.getStatus()}");
            ProxyFactory.getInstance().activeInfoManager.save(groupId, baseActiveInfoVo);

            // The unread count is cleared before the views refresh, so the refreshed message view
            // shows the group as read.
            ProxyFactory.getInstance().conversationStore.clearUnread(MessageVo.CATEGORY.GroupChat.value, MessageVo.DOMAIN.Group.value, groupId);
            ProxyFactory.getInstance().uiNotifier.refreshMessageView()
            ProxyFactory.getInstance().uiNotifier.refreshGroupView()
            ProxyFactory.getInstance().roomManager.refreshActivity(groupId)
        }
    }

    /**
     * Only logs the callback; no state is changed when an activity closes.
     */
    override fun onActivityClosed(groupId: Long, status: Int, extra: String?) {
        Logger4.d("GROUP_OPEN_FLOW", "onSwitchInactive(status:${status}; groupId:${groupId}) end...")
    }

    /** Logs a report of the group's step at once, as TaskManager logs a step not done in time. */
    private fun sendReport(room: Int, event: String) {
        // The task is serialized with a Gson that skips fields lacking the Expose annotation, so
        // only exposed fields of the created task appear in the warning.
        Logger4.w("TaskManager", GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(TaskManager.createTask(room, event)))
    }
}
