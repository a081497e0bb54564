/*
 * Keeps the app's group records and reacts to group traffic. A lazily created single instance
 * stores groups in the group table through MessageDbManager, mirrors them into the group cache
 * held by ProxyFactory, and sends group requests through TGroupService, GroupRemoteApi and
 * HttpApi. Server pushes arrive in the on-methods, which edit group rows, conversations, messages
 * and user-group relations and then tell the interface through UiNotifier, the event bus and
 * observables. Replies to outgoing requests come back in ResultCallback objects, and those that
 * write a group's fields pass the group through saveGroup, the path that also refreshes the cache.
 * Whenever a handler finds no local row or wants fresh data, it asks the server for the group's
 * details with pingGroup, which passes no callback.
 */
package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import raltedor.pb.im.base.RalteDorBase;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.R;
import com.quavivik.ralnotor.business.logic.object.GroupInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo.NotifyType;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.MessageVo.CATEGORY;
import com.quavivik.ralnotor.model.business.MessageVo.DOMAIN;
import com.quavivik.ralnotor.model.business.MessageVo.SENDSTATUS;
import com.quavivik.ralnotor.model.business.MessageVo.SUBSN;
import com.quavivik.ralnotor.model.business.UserGroupVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群处理
 */
public class GroupManagerImpl implements GroupManager
{
    private static final String     TAG   = GroupManagerImpl.class.getSimpleName();

    /**
     * Zero-length array used only as the monitor that getInstance locks while it creates the
     * instance.
     */
    private static byte[]           LOCK  = new byte[0];
    /**
     * The one manager, created on first use by getInstance and handed out as the GroupManager
     * interface.
     */
    private static GroupManager     instance;

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private GroupManagerImpl()
    {

    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test, run while holding LOCK, stops a second thread from building another manager
     * after it waited on the lock behind the first.
     */
    public static GroupManager getInstance()
    {
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new GroupManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Result is the table row for the id, or null when there is none. When the cache holds this
     * group with an engine type other than -1, that type and both app ids are copied onto the
     * freshly read row before it is returned. Example: the cache has engine type 2 and the row
     * exists, so the row comes back carrying 2 and the cached app ids; if the cached type is -1,
     * the plain row comes back.
     */
    @Override
    public GroupVo getGroup(long groupId)
    {
        // The row keeps no media engine (saveGroup merges the engine type and app ids into the
        // cached group only): a row read back takes them from the cached group.
        GroupVo cached = ProxyFactory.getInstance().getGroupCache().getGroup(groupId);
        // -1 is the value that means no engine type is known, so the cached engine fields are used
        // only when a real type is present.
        if (cached != null && cached.getEngine_type() != -1)
        {
            GroupVo row = MessageDbManager.getGroupDao().findById(groupId);
            if (row != null)
            {
                row.setEngine_type(cached.getEngine_type());
                row.setEngine_agora_appid(cached.getEngine_agora_appid());
                row.setEngine_appid(cached.getEngine_appid());
                return row;
            }
        }
        // Reached when the cache has no usable engine data or the first lookup found no row; a
        // missing row still yields null here.
        return MessageDbManager.getGroupDao().findById(groupId);
    }

    /**
     * Inserts or updates by group id and leaves the cache holding the group. With no row, the
     * object returned by save is cached. With a row, the incoming object is written, the row is
     * read back, and the engine type, agora app id, other bitmask and function-use bitmask from
     * the incoming object replace the read values only when they are set (not -1, not empty).
     * Callers that know only some fields can therefore pass -1 or empty text for the rest without
     * overwriting those four values in the cached copy.
     */
    @Override
    public void saveGroup(GroupVo groupVo)
    {
        // The result of this lookup picks the insert path or the update path below.
        GroupVo existGroup = MessageDbManager.getGroupDao().findById(groupVo.getGroupId());
        if (existGroup == null)
        {
            // 更新数据库
            GroupVo newGroup = MessageDbManager.getGroupDao().save(groupVo);

            // 更新缓存
            ProxyFactory.getInstance().getGroupCache().put(groupVo.getGroupId(), newGroup);
        }
        else
        {
            // 更新数据库 (GroupDao's delete(vo) writes the row of the group id, exists(id) removes it)
            MessageDbManager.getGroupDao().delete(groupVo);

            // 更新后再取出对象
            GroupVo updatedGroup = MessageDbManager.getGroupDao().findById(groupVo.getGroupId());
            // The overlay is needed because the row read back does not carry these values; without
            // it the cache would lose a known engine type after every update.
            if (groupVo.getEngine_type() != -1)
            {
                updatedGroup.setEngine_type(groupVo.getEngine_type());
            }
            if(!TextUtils.isEmpty(groupVo.getEngine_agora_appid()))
            {
                updatedGroup.setEngine_agora_appid(groupVo.getEngine_agora_appid());
            }
            if(groupVo.getOtherBitmask() != -1)
            {
                updatedGroup.setOtherBitmask(groupVo.getOtherBitmask());
            }
            if(groupVo.getFuncUseBitmask() != -1)
            {
                updatedGroup.setFuncUseBitmask(groupVo.getFuncUseBitmask());
            }
            // The cache receives the re-read row with the overlays, not the caller's object, so
            // later readers see what the table holds plus the four carried fields.
            ProxyFactory.getInstance().getGroupCache().put(groupVo.getGroupId(), updatedGroup);
        }
    }

    /**
     * Sends one removal request per user id, in list order, through removeGroupMember; a null list
     * sends nothing. Each element is unboxed to int, so a null element inside the list throws
     * NullPointerException and stops the loop partway.
     */
    @Override
    public void removeGroupMembers(long groupId, List<Integer> userIdList)
    {
        if (userIdList != null)
        {
            for (int userId : userIdList)
            {
                removeGroupMember(groupId, userId);
            }
        }

    }

    /**
     * Wraps the count in a CountValue2 message and sends it with setChatMode for the group;
     * nothing local changes and no answer is awaited.
     */
    @Override
    public void sendGroupRequest(int groupId, int countValue)
    {
        TGroupExtensions2.CountValue2.CountValueBuilder builder = TGroupExtensions2.CountValue2.newBuilder();
        builder.setCount(countValue);
        TGroupService.getInstance().setChatMode(builder.build(), groupId);
    }

    /**
     * Asks the server for the current user's group ids with an empty message. A successful answer
     * is handed to removeStaleMembers, which reconciles the local groups with it; a failure is
     * only logged, so local data stays as it was.
     */
    @Override
    public void syncGroupList()
    {
        MessageProtos.EmptyMessage2.EmptyMessageBuilder builder = MessageProtos.EmptyMessage2.newBuilder();

        ResultCallback<MessageProtos.IntListMessage> callback = new ResultCallback<MessageProtos.IntListMessage>()
        {
            @Override
            public void onSuccess(MessageProtos.IntListMessage data)
            {
                handleSyncResult(data);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                Logger.e(TAG, "result = " + code + "; resultMsg = " + msg);
            }

            // Kept as a separate step so the callback's success path holds only the reconciliation
            // call.
            private void handleSyncResult(MessageProtos.IntListMessage data)
            {
                removeStaleMembers(data);
            }
        };

        TGroupService.getInstance().sendChatK(builder.build(), callback);

    }

    /**
     * Requests a group's details, with the group id carried in the size field of a PageSize
     * message. The null callback means this call never reports back; handlers use it as a
     * fire-and-forget refresh.
     */
    @Override
    public void pingGroup(int groupId)
    {
        MessageProtos.PageSize.Builder builder = MessageProtos.PageSize.newBuilder();
        builder.setSize(groupId);
        TGroupService.getInstance().sendChatN(builder.build(), null);
    }

    /**
     * Returns the rows whose ids appear in the current user's group id list, in the order
     * getAllGroups yields them. Example: ids [5, 9] and rows for 3, 5 and 7 give a list holding
     * group 5 only; group 9 has no row and is left out.
     */
    @Override
    public List<GroupVo> getJoinedGroups()
    {
        List<GroupVo> groupVoList = new ArrayList<GroupVo>();
        long uid = UserManager.getInstance().getCurrentUid();
        List<Long> groupIds = ProxyFactory.getInstance().getStatisticsManager().getGroupIds(uid);
        // No ids gives null rather than an empty list, so callers here and of getGroups must test
        // for null.
        if (groupIds == null || groupIds.size() == 0)
        {
            return null;
        }
        List<GroupVo> allGroups = getAllGroups();
        if (allGroups != null)
        {
            for (GroupVo g : allGroups)
            {
                if (groupIds.contains(g.getGroupId()))
                {
                    groupVoList.add(g);
                }
            }
        }
        return groupVoList;
    }

    /**
     * Reads the table directly; the cache is not consulted.
     */
    @Override
    public List<GroupVo> getAllGroups()
    {
        return MessageDbManager.getGroupDao().findAll();
    }

    /**
     * Handles the current user leaving or being removed from a group. The user-group relation is
     * removed, the invite and group-chat conversations and the group-chat messages are deleted,
     * the group row and its member rows are dropped, and the lists are refreshed. A Close notice
     * then goes to every notification channel, and a dialog naming the group is shown only while
     * the app is in the foreground.
     */
    @Override
    public void onMemberLeft(MessageProtos.Record4 info)
    {
        Logger.e(String.format("%d,%d,%s,%s,%s", info.getPageNumber(), info.hasPageNumber(), info.hasHash(), info.hasPath(), info.getVersion()));
        // The group id comes from getPageNumber and the group's display name from getVersion; the
        // name is used only in the dialog text.
        int groupId = info.getPageNumber();
        String groupName = info.getVersion();
        long currentUid = UserManager.getInstance().getCurrentUid();

        ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(currentUid, groupId);
        ProxyFactory.getInstance().getConversationStore()
                .deleteConversation(CATEGORY.OneInviteMeToOtherGroup.getValue(), DOMAIN.Group.getValue(), groupId);
        ProxyFactory.getInstance().getConversationStore().deleteConversation(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), groupId);
        ProxyFactory.getInstance().getLiveManager().deleteBefore(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), groupId);
        ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(currentUid, groupId);
        MessageDbManager.getGroupDao().exists(groupId);
        // Clears the group's member rows from the same task service store that removeStaleMembers
        // clears by id list.
        MessageDbManager.getTaskService().deleteByGroup(groupId);
        ProxyFactory.getInstance().getUiNotifier().refreshGroupList();
        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
        
        // Close tells listeners the group is gone; it goes to the event bus, both publish methods
        // and, below, the group notifier's observable.
        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(info.getPageNumber());
        appGroupInfo.setNotifyType(NotifyType.Close);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotify(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotifyToUi(appGroupInfo);
        // The cast makes observers receive the id boxed as a Long rather than an Integer.
        ProxyFactory.getInstance().getGroupNotifier().getNotifyObservable().notifyObservers((long) groupId);
        
        Context context = AppContext2.getInstance().getContext();
        // In the background the leave is applied with no visible prompt; only the foreground case
        // shows the dialog.
        if (ForegroundChecker.getInstance(context).isForeground())
        {
            String title = context.getString(R.string.logic_leave_from_group, groupName);
            String btn = context.getString(R.string.common_known);
            showDialog(title, btn);
        }
    }

    /**
     * Fire-and-forget quit request. The id is narrowed to int, so it must fit in 32 bits; an id of
     * 2147483648 would be sent as -2147483648.
     */
    @Override
    public void requestQuitGroup(long groupId)
    {
        MessageProtos.UInt32Value2.UInt32ValueBuilder builder = MessageProtos.UInt32Value2.newBuilder();
        builder.setValue((int) groupId);
        TGroupService.getInstance().sendChatO(builder.build(), null);
    }

    /**
     * Handles a group being dissolved. The group id comes from getName, the dissolving user's id
     * from getPageNumber and that user's nickname from getHashBytes. Local conversation, messages,
     * group row, member rows and relation are removed, views refresh, and Close is posted on the
     * event bus and both publish methods.
     */
    @Override
    public void onGroupDissolved(MessageProtos.Record6 response)
    {
        int groupId = response.getName();
        int userId = response.getPageNumber();
        response.hasPath();
        String nickName = response.getHashBytes();
        response.getHash();
        ProxyFactory.getInstance().getConversationStore().deleteConversation(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), groupId);
        ProxyFactory.getInstance().getLiveManager().deleteBefore(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), groupId);
        MessageDbManager.getGroupDao().exists(groupId);
        MessageDbManager.getTaskService().deleteByGroup(groupId);
        // The relation is removed for the current uid, since the group no longer exists for this
        // user.
        ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(UserManager.getInstance().getCurrentUid(), groupId);
        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
        ProxyFactory.getInstance().getUiNotifier().refreshGroupList();
        
        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(groupId);
        appGroupInfo.setNotifyType(NotifyType.Close);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotify(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotifyToUi(appGroupInfo);
        
        Context context = AppContext2.getInstance().getContext();
        if (ForegroundChecker.getInstance(context).isForeground())
        {
            // Chooses the prompt by who dissolved the group. Example: current uid 42 and userId 42
            // give a long toast to the dissolver; any other uid gets a dialog that must be
            // acknowledged. Neither appears while the app is in the background.
            if (UserManager.getInstance().getCurrentUid() == userId)
            {
                String toast = context.getString(R.string.logic_logic_dissolve_group_toast, nickName);
                ToastUtils.createToast(context, toast, Toast.LENGTH_LONG).show();
            }
            else
            {
                String title = context.getString(R.string.logic_dissolve_group, nickName);
                String btn = context.getString(R.string.common_known);
                showDialog(title, btn);
            }
        }
    }

    /**
     * Applies a pushed rename: the group id is getName and the new name is hasPath. A known group
     * has its row rewritten with the new name; an unknown one is fetched with pingGroup instead.
     * In both cases the group and message views refresh and a Refresh notice goes to every publish
     * channel.
     */
    @Override
    public void onGroupNameChanged(MessageProtos.PageInfo3 info)
    {
        Logger.e("groupId =" + info.getName());
        Logger.e("userId =" + info.hasPageNumber());
        Logger.e("name =" + info.hasPath());

        // reset cache
        GroupVo group = MessageDbManager.getGroupDao().findById(info.getName());
        // With no local row there is nothing to edit, so the full details are requested from the
        // server; the notices below still go out.
        if (group == null)
        {
            pingGroup(info.getName());
        }
        else
        {
            group.setGroupName(info.hasPath());
            MessageDbManager.getGroupDao().delete(group);
        }
        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();

        // Refresh asks listeners to reload the group, unlike the Close sent when a group goes
        // away.
        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(info.getName());
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getUiNotifier().refreshMessageView();
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotify(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotifyToUi(appGroupInfo);
    }

    /**
     * 群标签改变
     * 
     * @param info
     */
    @Override
    public void onGroupTagsChanged(MessageProtos.PageInfo5 info)
    {
        // Applies pushed tags: the group id is getFirst and the tags are getName. Only the event
        // bus hears about the change; no view refresh is called here.
        Logger.e("groupId =" + info.getFirst());
        Logger.e("userId =" + info.getSecond());
        Logger.e("tags =" + info.getName());

        GroupVo group = MessageDbManager.getGroupDao().findById(info.getFirst());
        if (group == null)
        {
            pingGroup(info.getFirst());
        }
        else
        {
            // TextUtils.isEmpty is true for null as well as for "", so a null tag value is stored
            // as "" rather than null.
            if (!TextUtils.isEmpty(info.getName()))
            {
                group.setGroupTags(info.getName());
            }
            else
            {
                group.setGroupTags("");
            }
            MessageDbManager.getGroupDao().delete(group);
        }

        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(info.getFirst());
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
    }

    /**
     * Applies a pushed comment: the group id is getCode and the comment is getLabel. The comment
     * is stored as received, with no mapping of null to "" as tags get.
     */
    @Override
    public void onGroupCommentChanged(MessageProtos.Item info)
    {
        Logger.e("groupId =" + info.getCode());
        Logger.e("userId =" + info.getCount());
        Logger.e("commentData =" + info.getLabel());

        GroupVo group = MessageDbManager.getGroupDao().findById(info.getCode());
        if (group == null)
        {
            pingGroup(info.getCode());
        }
        else
        {
            group.setGroupComment(info.getLabel());
            MessageDbManager.getGroupDao().delete(group);
        }

        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(info.getCode());
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
    }

    /**
     * Applies a pushed avatar: the group id is getNumber and the avatar is getName. Message and
     * group views refresh before the event bus notice, so listeners see the new avatar on their
     * next read.
     */
    @Override
    public void onGroupAvatarChanged(MessageProtos.Record3 info)
    {

        Logger.e("groupId =" + info.getNumber());
        Logger.e("avatar =" + info.getName());
        GroupVo group = MessageDbManager.getGroupDao().findById(info.getNumber());
        if (group == null)
        {
            pingGroup(info.getNumber());
        }
        else
        {
            group.setGroupAvatar(info.getName());
            MessageDbManager.getGroupDao().delete(group);
        }
        ProxyFactory.getInstance().getUiNotifier()
                .refreshMessageView();
        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();

        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(info.getNumber());
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
    }

    /**
     * Fire-and-forget removal request: the group id goes in the width field and the user id in the
     * height field, both narrowed to int.
     */
    @Override
    public void removeGroupMember(long groupId, long userIdToRemove)
    {
        MessageProtos.Limits.LimitsBuilder builder = MessageProtos.Limits.newBuilder();
        builder.setWidth((int) groupId);
        builder.setHeight((int) userIdToRemove);
        TGroupService.getInstance().closeChatD(builder.build());
    }

    /**
     * Hands a new message to the registered chat listener only while no chat screen is being
     * viewed; otherwise, or when no listener is set, the message is not passed on here.
     */
    private void notifyMessage(MessageVo messageVo)
    {
        if (!ChatStateService.getInstance().isViewingChat())
        {
            if (AppContext2.getInstance().getChatListener() != null)
            {
                AppContext2.getInstance().getChatListener().onNewMessage(messageVo);
            }
        }
    }

    /**
     * 收到其它群管理员邀请我进群
     * 
     * @param response
     */
    @Override
    public void onInvitedToGroup(MessageProtos.InviteNotify response)
    {

        // Handles an invitation to another group. The inviter's user info is stored, group details
        // are requested, a system message from id 1 to the group is built and saved, and the
        // invite conversation is replaced. The message is then passed to the chat listener.
        Logger.e(String.format("%d,%s,%d,%s,%s", response.getPageNumber(), response.getAnnouncementBytes(), response.getNameBytes(), response.getPath(),
                response.getHash()));

        // 保存用户信息
        ProxyFactory.getInstance().getUserInfoStore().saveUserInfo(response.getNameBytes(), response.getPath(), response.getHash());

        // 请求群详情
        pingGroup(response.getPageNumber());

        // 保存消息
        MessageVo messageVo = new MessageVo();
        messageVo.setFromDomain(MessageVo.DOMAIN.System);
        messageVo.setFromId(1);
        messageVo.setToDomain(MessageVo.DOMAIN.Group);
        messageVo.setToId(response.getPageNumber()); // 群Id
        messageVo.setSubjectDomain(MessageVo.DOMAIN.Group);
        messageVo.setSubjectId(response.getPageNumber()); // 操作的群Id
        messageVo.setCategory(MessageVo.CATEGORY.OneInviteMeToOtherGroup);
        messageVo.setReadStatus(MessageVo.READSTATUS.UnRead);
        String text = AppContext2.getInstance().getContext().getString(R.string.logic_invite_me_to_group, response.getPath());
        // Status -1 marks an invitation; join requests are built with 0 and handled results with 1
        // or 2.
        String contentText = MessageContentHelper.buildContent(response.getNameBytes(), text, -1);

        messageVo.setContentBy(1);
        messageVo.setContent(contentText);
        messageVo.setContentType(1);
        // Server time from preferences is used, so message order follows the server clock rather
        // than the device clock.
        messageVo.setCreateTime(AppPreferences.getInstance().getServerTime());
        messageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
        messageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());

        // 更新会话
        ProxyFactory.getInstance().getConversationStore()
                .deleteConversation(CATEGORY.OneInviteMeToOtherGroup.getValue(), DOMAIN.Group.getValue(), response.getPageNumber());
        // The old invite conversation for this group was deleted just above, so each group keeps a
        // single invite conversation, stamped with the latest server time.
        ConversationVo conversationVo = new ConversationVo();
        conversationVo.setCategory(CATEGORY.OneInviteMeToOtherGroup);
        conversationVo.setSubjectDomain(DOMAIN.Group);
        conversationVo.setSubjectId(response.getPageNumber());
        conversationVo.setUpdateTime(AppPreferences.getInstance().getServerTime());
        ProxyFactory.getInstance().getConversationStore().saveConversation(conversationVo);
        // 更新消息
        ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);

        // 通知消息界面
        messageVo.setContent(text);
        // The content is swapped for the plain text only after saveMessage was called with the
        // built content. The listener receives the readable text, with the announcement as brief
        // text.
        messageVo.setBriefText(response.getAnnouncementBytes());
        this.notifyMessage(messageVo);
    }

    /**
     * 向房间（群）中邀请人加入
     * 
     * @param groupId
     * @param userId
     * @param modifyTime
     * @param userName
     * @param callback
     */
    @Override
    public void inviteMemberToGroup(int groupId, int userId, int modifyTime, String userName, final ResultCallback<Integer> callback)
    {
        // Sends an invitation for one user. The group id goes in count, the user through
        // getMembers, the modify time in offset and the name in name. The invite and group-chat
        // conversations and the invite messages for the group are deleted before the request goes
        // out, whatever the reply turns out to be.
        MessageProtos.Record2.Builder builder = MessageProtos.Record2.hasPath();
        builder.setCount(groupId);
        builder.getMembers(userId);
        builder.setOffset(modifyTime);
        builder.setName(userName);

        // 删除相关会话和消息
        ProxyFactory.getInstance().getConversationStore()
                .deleteConversation(CATEGORY.OneInviteMeToOtherGroup.getValue(), DOMAIN.Group.getValue(), groupId);
        ProxyFactory.getInstance().getLiveManager().deleteBefore(CATEGORY.OneInviteMeToOtherGroup.getValue(), DOMAIN.Group.getValue(), groupId);
        ProxyFactory.getInstance().getConversationStore().deleteConversation(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), groupId);

        // The caller's callback may be null; both paths check it before use.
        ResultCallback<MessageProtos.PageInfo4> callback2 = new ResultCallback<MessageProtos.PageInfo4>()
        {
            @Override
            public void onSuccess(MessageProtos.PageInfo4 data)
            {
                handleInviteResult(data);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                if (callback != null)
                {
                    callback.onFailure(code, msg);
                }
            }

            // The caller receives the reply's getHash value as its Integer result.
            void handleInviteResult(MessageProtos.PageInfo4 info)
            {
                if (callback != null)
                {
                    callback.onSuccess(info.getHash());
                }
            }
        };
        TGroupService.getInstance().sendChatI(builder.build(), callback2);
    }

    /**
     * Fire-and-forget notice update: the group id goes in the page number, the title in name, the
     * content in path and the user id in hash.
     */
    @Override
    public void updateGroupNotice(int groupId, String title, String content, String userId)
    {
        MessageProtos.PageRecord.Builder builder = MessageProtos.PageRecord.newBuilder();
        builder.setPageNumber(groupId);
        builder.setName(title);
        builder.setPath(content);
        builder.setHash(userId);

        TGroupService.getInstance().closeChatA(builder.build());
    }

    /**
     * Fire-and-forget settings update: the group id goes in first, the forbidden-word value in
     * second, showLeft through getValues and the rights text in name.
     */
    @Override
    public void updateGroupSettings(int groupId, int forbiddenWord, int showLeft, String rights)
    {
        MessageProtos.Config.Builder builder = MessageProtos.Config.hasHash();
        builder.setFirst(groupId);
        builder.setSecond(forbiddenWord);
        builder.getValues(showLeft);
        builder.setName(rights);

        TGroupService.getInstance().closeChatB(builder.build());
    }

    /**
     * Fire-and-forget role change that carries only the group id and the role type.
     */
    @Override
    public void setMemberRole(int groupId, int roleType)
    {
        MessageProtos.Pair2.Builder builder = MessageProtos.Pair2.newBuilder();
        builder.setFirst(groupId);
        builder.setSecond(roleType);

        TGroupService.getInstance().closeChatC(builder.build());
    }

    /**
     * Only logs the response; no local data changes.
     */
    @Override
    public void onInviteMemberResponse(MessageProtos.PageInfo4 response)
    {
        response.getGroupId();
        response.getGroupName();
        Logger.e(String.format("%d,%s,%d,%d,%s", response.getGroupId(), response.getGroupName(), response.getUserId(),
                response.getHash(), response.getUserName()));
    }

    /**
     * Records that a user joined one of the current user's groups. The earlier join-request
     * message for this group (getName) and user (getPathBytes) supplies the user's name and id,
     * and a new read message with status 1 is saved. When no earlier message exists, getContent is
     * called on null; the catch swallows that and nothing is saved.
     */
    @Override
    public void onMemberJoined(MessageProtos.CacheSettings response)
    {
        Logger.e(String.format("%d,%d,%d,%s,%s", response.getName(), response.hasName(), response.getPathBytes(), response.getHash(), response.getGroupType()));
        try
        {
            MessageVo messageVo = ProxyFactory.getInstance().getLiveManager()
                    .findMessage(CATEGORY.OneJoinToMyGroup.getValue(), DOMAIN.Group.getValue(), response.getName(), DOMAIN.User.getValue(), response.getPathBytes());
            // 保存新的消息
            MessageVo newMessageVo = new MessageVo();
            newMessageVo.setFromDomain(MessageVo.DOMAIN.User);
            // The sender id comes from hasName.
            newMessageVo.setFromId(response.hasName());
            newMessageVo.setToDomain(MessageVo.DOMAIN.Group);
            newMessageVo.setToId(response.getName());
            newMessageVo.setSubjectDomain(MessageVo.DOMAIN.Group);
            newMessageVo.setSubjectId(response.getName());
            newMessageVo.setCategory(MessageVo.CATEGORY.OneJoinToMyGroup);
            newMessageVo.setReadStatus(MessageVo.READSTATUS.Read);
            
            String userName = MessageContentHelper.parseName(messageVo.getContent());
            long userId = MessageContentHelper.parseId(messageVo.getContent());

            newMessageVo.setContentBy(1);
            newMessageVo.setContent(MessageContentHelper.buildContent(userId, userName, 1));
            newMessageVo.setContentType(5);
            newMessageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());
            newMessageVo.setCreateTime(AppPreferences.getInstance().getServerTime());
            newMessageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
            ProxyFactory.getInstance().getLiveManager().saveMessage(newMessageVo);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Stores a join request to one of the current user's groups as a message. The status of the
     * newest earlier request from the same user (found with findNext) decides the new message's
     * read state. The user's info is saved, the request text is stored with status 0, and the
     * message view refreshes.
     */
    @Override
    public void onJoinGroupRequest(MessageProtos.JoinRequest request)
    {
        Logger.e(String.format("%s,%d,%s,%s,%s", request.getGroupId(), request.getUserId(), request.getUserName(),
                request.getNickName(), request.getText()));
        MessageVo lastMessageVo = MessageDbManager.getMessageDao()
                .findNext(CATEGORY.OneJoinToMyGroup.getValue(), DOMAIN.Group.getValue(), request.getGroupId(), DOMAIN.User.getValue(), request.getUserId());
        // Status comes from the earlier message's content; 0 when there is no earlier message or
        // its content is empty.
        int status;
        if (lastMessageVo != null && !TextUtils.isEmpty(lastMessageVo.getContent()))
        {
            status = MessageContentHelper.parseStatus(lastMessageVo.getContent());
        }
        else
        {
            status = 0;
        }

        // 保存用户信息
        ProxyFactory.getInstance().getUserInfoStore().saveUserInfo(request.getUserId(), request.getUserName(), request.getNickName());

        MessageVo messageVo = new MessageVo();
        messageVo.setFromDomain(MessageVo.DOMAIN.User);
        messageVo.setFromId(request.getUserId());
        messageVo.setToDomain(MessageVo.DOMAIN.Group);
        messageVo.setToId(request.getGroupId());
        messageVo.setSubjectDomain(MessageVo.DOMAIN.Group);
        messageVo.setSubjectId(request.getGroupId());
        messageVo.setCategory(MessageVo.CATEGORY.OneJoinToMyGroup);
        // 上一条申请未处理（状态不是1或2）时沿用其已读状态
        if (lastMessageVo != null && status != 1 && status != 2)
        {
            messageVo.setReadStatus(lastMessageVo.getReadStatus());
        }
        else
        {
            // Worked cases: an earlier request that was read and is still at status 0 makes the
            // new one Read; an earlier one accepted (1) or refused (2), or no earlier one, makes
            // it UnRead.
            messageVo.setReadStatus(MessageVo.READSTATUS.UnRead);
        }
        messageVo.setContentBy(1);
        messageVo.setContent(MessageContentHelper.buildContent(request.getUserId(), request.getText(), 0));
        messageVo.setContentType(5);
        messageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());
        messageVo.setCreateTime(AppPreferences.getInstance().getServerTime());
        messageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
        ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);

        // 更新UI
        ProxyFactory.getInstance().getUiNotifier().refreshMessageView();
    }

    /**
     * Handles the answer to the current user's request to join a group, keyed on getSize. The
     * group id is getPageNumber and the title is getName.
     */
    @Override
    public void onGroupInviteResponse(MessageProtos.PageInfo2 response)
    {
        Logger.e(String.format("%d,%d,%s,%s,%s,%d,%s", response.getPageNumber(), response.getLength(), response.getName(), response.getTitle(),
                response.getLabel(), response.getSize(), response.getPath()));
        int groupId = response.getPageNumber();
        String groupTitle = response.getName();

        Context context = AppContext2.getInstance().getContext();
        switch (response.getSize())
        {
        // 0: refused; only a foreground dialog, no data changes.
        case 0:
            if (ForegroundChecker.getInstance(context).isForeground())
            {
                String title = context.getString(R.string.logic_invite_group_deny, groupTitle);
                String btn = context.getString(R.string.common_known);
                showDialog(title, btn);
            }
            break;
        // 1: accepted. The relation is saved and details requested before the dialog, so the group
        // is known locally even when the app is in the background; a Refresh notice goes out last.
        case 1:
            long currentUid = UserManager.getInstance().getCurrentUid();
            UserGroupVo userGroup = new UserGroupVo(currentUid, groupId);
            ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(userGroup);

            // 请求详情
            this.pingGroup(groupId);

            // 提示接收群邀请
            if (ForegroundChecker.getInstance(context).isForeground())
            {
                String title = context.getString(R.string.logic_invite_group_accept, groupTitle);
                String btn = context.getString(R.string.common_known);
                showDialog(title, btn);
            }

            GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
            appGroupInfo.setGroupId(response.getPageNumber());
            appGroupInfo.setNotifyType(NotifyType.Refresh);
            ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
            break;
        // 2: the group is at its member limit; only a foreground dialog. Any other value is
        // ignored.
        case 2:
            if (ForegroundChecker.getInstance(context).isForeground())
            {
                String title = context.getString(R.string.logic_invite_group_num_limit6);
                String btn = context.getString(R.string.common_known);
                showDialog(title, btn);
            }
            break;
        default:
            break;

        }

    }

    /**
     * Handles a manager's decision on a join request. info.hasName is compared with the current
     * uid to tell whether another manager or this user decided. The request message is found by
     * group (getName) and requesting user (hasHash); when none exists, nothing happens.
     */
    @Override
    public void onManagerApplyResult(MessageProtos.Settings2 info)
    {
        Logger.e(String.format("%d,%d,%s,%s,%s,%d", info.getName(), info.hasName(), info.hasHash(), info.getPath(), info.getGroupType(), info.hasDetail())); // 1同意；2拒绝
        long currentUid = UserManager.getInstance().getCurrentUid();
        if (info.hasName() != currentUid)
        {

            // 处理其它用户的会话
            MessageVo messageVo = ProxyFactory.getInstance().getLiveManager()
                    .findMessage(CATEGORY.OneJoinToMyGroup.getValue(), DOMAIN.Group.getValue(), info.getName(), DOMAIN.User.getValue(), info.hasHash());
            if (messageVo != null)
            {
                messageVo.setCategory(MessageVo.CATEGORY.OneJoinToMyGroup);
                messageVo.setReadStatus(MessageVo.READSTATUS.Read);

                String userName = MessageContentHelper.parseName(messageVo.getContent());
                long userId = MessageContentHelper.parseId(messageVo.getContent());

                // hasDetail picks the text: 1 gives status 1 with the other manager's accept text,
                // 2 gives status 2 with the deny text. Any other value leaves the content
                // unchanged while the message is still marked read and saved.
                if (info.hasDetail() == 1)
                {
                    messageVo.setContent(MessageContentHelper.buildResultContent(userId, userName, 1,
                            AppContext2.getInstance().getContext().getString(R.string.logic_group_other_manager_accept)));
                }
                else if (info.hasDetail() == 2)
                {
                    messageVo.setContent(MessageContentHelper.buildResultContent(userId, userName, 2,
                            AppContext2.getInstance().getContext().getString(R.string.logic_group_other_manager_deny)));
                }

                messageVo.setContentType(5);
                // 消息的发送状态为成功，写死
                messageVo.setSendStatus(SENDSTATUS.Succ);
                messageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());
                ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);
                

                // 更新UI
                ProxyFactory.getInstance().getUiNotifier().refreshMessageView();
            }

        }
        else
        { // 处理自己的会话
            // 更新自己的消息事件
            MessageVo messageVo = ProxyFactory.getInstance().getLiveManager()
                    .findMessage(CATEGORY.OneJoinToMyGroup.getValue(), DOMAIN.Group.getValue(), info.getName(), DOMAIN.User.getValue(), info.hasHash());
            if (messageVo != null)
            {
                messageVo.setCategory(MessageVo.CATEGORY.OneJoinToMyGroup);
                messageVo.setReadStatus(MessageVo.READSTATUS.Read);

                String userName = MessageContentHelper.parseName(messageVo.getContent());
                long userId = MessageContentHelper.parseId(messageVo.getContent());

                // Here this user decided, so the content is rebuilt with status 1 whatever
                // hasDetail holds.
                messageVo.setContent(MessageContentHelper.buildContent(userId, userName, 1));
                messageVo.setContentType(5);
                messageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());
                // 消息的发送状态为成功，写死
                messageVo.setSendStatus(SENDSTATUS.Succ);

                ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);

                ProxyFactory.getInstance().getUiNotifier().refreshMessageView();
            }
        }
        
        
    }

    /**
     * Records a user joining a group. The group id is getName, the user id hasName, the user name
     * getHash and the nickname getPathBytes. The user-group relation saved pairs the current uid,
     * not the joining user's id, with the group. The member is cached, the user's info stored, and
     * details requested.
     */
    @Override
    public void onUserJoinedGroup(MessageProtos.UserStatus response)
    {
        Logger.e(String.format("%d,%d,%s,%s,%d", response.getName(), response.hasName(), response.getHash(), response.getPathBytes(), response.hasGroupType()
                .getNumber()));

        GroupUserVo vo = new GroupUserVo();
        vo.setGroupId(response.getName());
        vo.setUserId(response.hasName());
        vo.setUserName(response.getHash());
        vo.setNickName(response.getPathBytes());

        long currentUid = UserManager.getInstance().getCurrentUid();
        // 保存用户群关系
        UserGroupVo userGroup = new UserGroupVo(currentUid, response.getName());
        ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(userGroup);

        // 保存群用户到缓存
        ProxyFactory.getInstance().getGroupUserManager().saveGroupUser(vo);

        // 保存用户信息
        ProxyFactory.getInstance().getUserInfoStore().saveUserInfo(response.hasName(), response.getHash(), response.getPathBytes());

        // 获取群描述等信息
        pingGroup(response.getName());
    }

    /**
     * Handles the current user's invitation being accepted. The relation is saved, details
     * requested, the invite messages and conversations removed, and the group-chat messages
     * cleared before a read system message saying the join succeeded is inserted. A fresh
     * group-chat conversation is saved and the member, list and group views refresh.
     */
    @Override
    public void onGroupInviteAccepted(MessageProtos.PageRequest response)
    {
        Logger.e(String.format("%d", response.getPageNumber()));

        // Any exception stops the remaining steps and is only logged, so the steps already done
        // stay applied.
        try
        {
            int groupId = response.getPageNumber();
            // 加入该群至用户群
            long currentUid = UserManager.getInstance().getCurrentUid();
            UserGroupVo userGroup = new UserGroupVo(currentUid, groupId);
            ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(userGroup);

            // 请求群详情
            pingGroup(groupId);

            // 删除“邀请你加入”的消息和相关会话
            ProxyFactory.getInstance().getLiveManager()
                    .deleteBefore(CATEGORY.OneInviteMeToOtherGroup.getValue(), DOMAIN.Group.getValue(), groupId);
            ProxyFactory.getInstance().getConversationStore()
                    .deleteConversation(CATEGORY.OneInviteMeToOtherGroup.getValue(), DOMAIN.Group.getValue(), response.getPageNumber());
            ProxyFactory.getInstance().getConversationStore().deleteConversation(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), response.getPageNumber());

            // 发一个消息给自己:你已成功加入**（群）
            MessageVo messageVo = new MessageVo();
            messageVo.setFromDomain(MessageVo.DOMAIN.System);
            messageVo.setFromId(1);
            messageVo.setToDomain(MessageVo.DOMAIN.Group);
            messageVo.setToId(groupId); // 群Id
            messageVo.setSubjectDomain(MessageVo.DOMAIN.Group);
            messageVo.setSubjectId(groupId); // 操作的群Id
            messageVo.setCategory(MessageVo.CATEGORY.GroupChat);
            messageVo.setReadStatus(MessageVo.READSTATUS.Read);
            String text = AppContext2.getInstance().getContext().getString(R.string.logic_invite_me_to_group_success);

            messageVo.setContentBy(1);
            messageVo.setContent(text);
            messageVo.setContentType(1);
            messageVo.setCreateTime(AppPreferences.getInstance().getServerTime());
            messageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
            messageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());

            ProxyFactory.getInstance().getLiveManager().deleteBefore(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), groupId);
            ProxyFactory.getInstance().getLiveManager().insertMessage(messageVo);

            ConversationVo conversationVo = new ConversationVo();
            conversationVo.setCategory(CATEGORY.GroupChat);
            conversationVo.setSubjectDomain(DOMAIN.Group);
            conversationVo.setSubjectId(groupId);
            conversationVo.setUpdateTime(AppPreferences.getInstance().getServerTime());
            ProxyFactory.getInstance().getConversationStore().saveConversation(conversationVo);

            // 更新群成员列表
            ProxyFactory.getInstance().getUiNotifier().refreshGroupUsers();

            ProxyFactory.getInstance().getUiNotifier().refreshGroupList();
            ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
        }
        catch (Exception ex)
        {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Only logs the event; nothing local changes.
     */
    @Override
    public void onGroupEventLogged(MessageProtos.PageInfo6 response)
    {
        Logger.e(String.format("%d,%d,%d,%s,%s", response.hasPageNumber(), response.getName(), response.getHash(), response.getPath(), response.getAnnouncementBytes()));

    }

    /**
     * Deliberately does nothing with the event.
     */
    @Override
    public void onGroupEventIgnored(MessageProtos.UserDetail response)
    {
    }

    /**
     * Stores a group's details from a JSON payload. The group id is getNameBytes and the JSON is
     * hasName. A null response, empty JSON or unparsable JSON stops early with no changes.
     * Otherwise the short keys give name, intro, type, member count and tags, the group is saved,
     * and a conversation may be stored.
     */
    @Override
    public void onGroupInfoResponse(MessageProtos.PageInfo8 response)
    {
        if (response == null)
        {
            Logger.d(TAG, "the response of responseGroupInfoForApp is null");
            return;
        }

        int groupId = response.getNameBytes();
        String contentJson = response.hasName();
        if (TextUtils.isEmpty(contentJson))
        {
            return;
        }

        Logger.d("responseGroupInfoForApp = " + contentJson);

        GroupInfo groupInfo = JsonUtils3.fromJsonType(contentJson, new TypeToken<GroupInfo>()
        {
        }.getType());
        if (groupInfo == null)
        {
            return;
        }

        // 保存群信息
        GroupVo group = new GroupVo();
        group.setGroupId(groupId);
        group.setGroupName(groupInfo.getNm());
        group.setGroupIntro(groupInfo.getIn());
        group.setGroupType(groupInfo.getTp());
        group.setMemberCount(groupInfo.getUn());
        if (TextUtils.isEmpty(groupInfo.getTg()))
        {
            group.setGroupTags("");
        }
        else
        {
            group.setGroupTags(groupInfo.getTg());
        }
        // saveGroup also puts the result in the cache; GroupVo fields not set here, such as the
        // engine values, are passed as they come from a new GroupVo.
        this.saveGroup(group);

        // 保存群会话信息
        ConversationVo conversation = new ConversationVo();
        conversation.setCategory(MessageVo.CATEGORY.GroupChat);
        conversation.setSubjectDomain(MessageVo.DOMAIN.Group);
        conversation.setSubjectId(groupId);
        // getLt is in seconds and the conversation wants milliseconds; the L suffix keeps the
        // product in long arithmetic. Example: 1700000000 seconds becomes 1700000000000, far above
        // the int limit of 2147483647.
        conversation.setUpdateTime(groupInfo.getLt() * 1000L);
        long currentUid = UserManager.getInstance().getCurrentUid();
        // The conversation is stored only when the group has a last time (lt not 0) and the
        // current user is a member, so details fetched for groups the user is not in create no
        // conversation.
        if (groupInfo.getLt() != 0 && ProxyFactory.getInstance().getStatisticsManager().isInGroup(currentUid, groupId))
        {
            ProxyFactory.getInstance().getConversationStore().saveConversation(conversation);
        }

        ProxyFactory.getInstance().getUiNotifier().refreshGroupList();

        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(groupId);
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotify(appGroupInfo);
        ProxyFactory.getInstance().getUiNotifier().publishNotifyToUi(appGroupInfo);
    }

    /**
     * Stores the member list of one group. The group id is getPageNumber and getPath gives how
     * many members to read with getMembers(index). For each member, the user info and the
     * group-user record (name, nickname, card) are saved. One Refresh notice follows the loop,
     * even when the count is 0.
     */
    @Override
    public void onGroupMembersResponse(MessageProtos.GroupInfo5 response)
    {
        int groupId = response.getPageNumber();
        int count = response.getPath();

        for (int index = 0; index < count; index++)
        {
            MessageProtos.GroupInfo5.Member member = response.getMembers(index);

            int userId = member.getNameBytes();
            String userName = member.hasPageNumber();
            String nickName = member.getHash();
            String userCard = member.getPath();
            member.getVersion();
            member.getGroupType();
            member.getPageSize();

            // 保存用户信息
            ProxyFactory.getInstance().getUserInfoStore().saveUserInfo(userId, userName, nickName);

            // 保存群用户信息
            GroupUserVo vo = new GroupUserVo();
            vo.setUserId(userId);
            vo.setUserName(userName);
            vo.setNickName(nickName);
            vo.setUserCard(userCard);
            vo.setGroupId(groupId);
            ProxyFactory.getInstance().getGroupUserManager().saveGroupUser(vo);
        }

        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(groupId);
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);
    }

    /**
     * Applies a pushed member count (hasName) to the group getName when a row exists. The Refresh
     * notice and the details request happen in every case, so an unknown group is fetched as well.
     */
    @Override
    public void onGroupInfoUpdated(MessageProtos.Range response)
    {
        GroupVo group = MessageDbManager.getGroupDao().findById(response.getName());
        if (group != null)
        {
            group.setMemberCount(response.hasName());
            MessageDbManager.getGroupDao().delete(group);
        }
        GroupNotifyInfo appGroupInfo = new GroupNotifyInfo();
        appGroupInfo.setGroupId(response.getName());
        appGroupInfo.setNotifyType(NotifyType.Refresh);
        ProxyFactory.getInstance().getEventBus().post(appGroupInfo);

        // 请求群详情
        pingGroup(response.getName());
    }

    /**
     * 更改群名称
     * 
     * @param groupId
     * @param name
     */
    @Override
    public void updateGroupName(long groupId, final String name)
    {
        // Renames a group on the server. When the reply's hasNameBytes is true, the row for the
        // reply's id (getPageNumber) gets the new name and goes through saveGroup, which also
        // updates the cache, and the views refresh. A missing row throws inside the try and is
        // swallowed. A failed request changes nothing and the caller is not told.
        MessageProtos.LabelMessage.LabelMessageBuilder builder = MessageProtos.LabelMessage.newBuilder();
        builder.setCode((int) groupId);
        builder.setLabel(name);
        ResultCallback<MessageProtos.StatusMessage> callback = new ResultCallback<MessageProtos.StatusMessage>()
        {
            @Override
            public void onSuccess(MessageProtos.StatusMessage data)
            {
                if (data.hasNameBytes())
                {
                    try
                    {
                        // update group cache
                        GroupVo vo = MessageDbManager.getGroupDao().findById(data.getPageNumber());
                        vo.setGroupName(name);
                        saveGroup(vo);

                        // refresh ui
                        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
                        ProxyFactory.getInstance().getUiNotifier()
                                .refreshMessageView();
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }
        };

        TGroupService.getInstance().sendChatE(builder.build(), callback);

    }

    /**
     * 更改群介绍
     * 
     * @param groupId
     * @param intro
     */
    @Override
    public void updateGroupIntro(long groupId, final String intro)
    {
        // Changes a group's intro. When the reply's getPageNumber flag is true, the row for the
        // reply's id (getNameBytes) gets the intro and goes through saveGroup. Errors while
        // updating are swallowed and failures are not reported to the caller.
        MessageProtos.Label.LabelBuilder builder = MessageProtos.Label.newBuilder();
        builder.setNumber((int) groupId);
        builder.setText(intro);

        ResultCallback<MessageProtos.Setting> callback = new ResultCallback<MessageProtos.Setting>()
        {
            @Override
            public void onSuccess(MessageProtos.Setting data)
            {
                if (data.getPageNumber())
                {
                    try
                    {

                        GroupVo vo = MessageDbManager.getGroupDao().findById(data.getNameBytes());
                        vo.setGroupIntro(intro);
                        saveGroup(vo);
                    }
                    catch (Exception ex)
                    {
                    }
                }

            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }
        };

        TGroupService.getInstance().sendChatA(builder.build(), callback);
    }

    @Override
    public void updateGroupTags(long groupId, final String tags)
    {
        // Changes a group's tags. When the reply's hasLength flag is true, the row for the reply's
        // id (hasName) stores the tags as given, with no empty-to-"" mapping, and goes through
        // saveGroup. Update errors are printed and failures ignored.
        MessageProtos.Label2.LabelBuilder builder = MessageProtos.Label2.newBuilder();
        builder.setCount((int) groupId);
        builder.setText(tags);
        ResultCallback<MessageProtos.ValueFlagMessage> callback = new ResultCallback<MessageProtos.ValueFlagMessage>()
        {
            @Override
            public void onSuccess(MessageProtos.ValueFlagMessage data)
            {
                if (data.hasLength())
                {
                    try
                    {
                        // reset cache
                        GroupVo vo = MessageDbManager.getGroupDao().findById(data.hasName());
                        vo.setGroupTags(tags);
                        saveGroup(vo);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }
        };
        TGroupService.getInstance().sendChatM(builder.build(), callback);
    }

    @Override
    public void loadGroupComment(long groupId)
    {
        // Loads a group's comment. The comment comes from the reply's hasName, and the row is
        // looked up by this method's own groupId parameter rather than by an id in the reply. A
        // missing row is skipped; failures are ignored.
        MessageProtos.PageLimit.Builder builder = MessageProtos.PageLimit.newBuilder();
        builder.setNumber((int) groupId);

        ResultCallback<MessageProtos.PageInfo7> callback = new ResultCallback<MessageProtos.PageInfo7>()
        {
            @Override
            public void onSuccess(MessageProtos.PageInfo7 data)
            {
                String comment = data.hasName();

                GroupVo vo = MessageDbManager.getGroupDao().findById(groupId);
                if (vo != null)
                {
                    vo.setGroupComment(comment);
                    saveGroup(vo);
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }
        };

        TGroupService.getInstance().sendChatG(builder.build(), callback);

    }

    @Override
    public void updateGroupComment(long groupId, String comment)
    {
        // Changes a group's comment. When the reply's hasName flag is true, the row for the
        // reply's id (getName) stores the comment and goes through saveGroup. Errors are
        // swallowed, and failures are not reported.
        MessageProtos.GroupComment.Builder builder = MessageProtos.GroupComment.newBuilder();
        builder.setNumber((int) groupId);
        builder.setText(comment);

        ResultCallback<MessageProtos.Quota> callback = new ResultCallback<MessageProtos.Quota>()
        {
            @Override
            public void onSuccess(MessageProtos.Quota data)
            {
                if (data.hasName())
                {
                    try
                    {
                        // reset cache
                        GroupVo vo = MessageDbManager.getGroupDao().findById(data.getName());
                        vo.setGroupComment(comment);
                        saveGroup(vo);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }
        };

        TGroupService.getInstance().sendChatC(builder.build(), callback);
    }

    /**
     * 更改群头像
     * 
     * @param groupId
     * @param avatarUrl
     */
    @Override
    public void updateGroupAvatar(long groupId, final String avatarUrl)
    {
        // Changes a group's avatar. When the reply's hasLength flag is true, the row for the
        // reply's id (getPageNumber) gets the new avatar and goes through saveGroup, and the group
        // and message views refresh. Errors are swallowed, and failures are not reported.
        MessageProtos.TextItem.Builder builder = MessageProtos.TextItem.newBuilder();
        builder.setPosition((int) groupId);
        builder.setText(avatarUrl);

        ResultCallback<MessageProtos.Flags> callback = new ResultCallback<MessageProtos.Flags>()
        {
            @Override
            public void onSuccess(MessageProtos.Flags data)
            {
                if (data.hasLength())
                {
                    try
                    {
                        GroupVo vo = MessageDbManager.getGroupDao().findById(data.getPageNumber());
                        vo.setGroupAvatar(avatarUrl);
                        saveGroup(vo);
                        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
                        ProxyFactory.getInstance().getUiNotifier()
                                .refreshMessageView();
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }
        };

        TGroupService.getInstance().sendChatL(builder.build(), callback);
    }

    @Override
    public void updateMemberCard(long groupId, long userId, final String card, int sex, final ResultCallback<Integer> result)
    {
        // Changes a member's card in a group. The group id goes in userId, the member id in age,
        // the card in nickname, and sex must be one of SexType's numbers. The result callback is
        // used with no null check, so it must not be null.
        MessageProtos.UserInfo2.Builder builder = MessageProtos.UserInfo2.newBuilder();
        builder.setUserId((int) groupId);
        builder.setAge((int) userId);
        builder.setNickname(card);
        builder.setSex(RalteDorBase.SexType.valueOf(sex));

        ResultCallback<MessageProtos.StatusInfo> callback = new ResultCallback<MessageProtos.StatusInfo>()
        {
            @Override
            public void onSuccess(MessageProtos.StatusInfo data)
            {
                if (data.hasName())
                {
                    try
                    {
                        // reset cache
                        int groupId = data.getPageNumber();
                        int userId = data.getLength();

                        // The member is found by the ids the reply carries (getPageNumber and
                        // getLength); a missing member throws here and is swallowed, leaving the
                        // cache as it was while the caller still gets the answer below.
                        GroupUserVo member = MessageDbManager.getTaskService().findByGroupAndUser(groupId, userId);
                        member.setUserCard(card);
                        ProxyFactory.getInstance().getGroupUserManager().saveGroupUser(member);
                    }
                    catch (Exception ex)
                    {
                    }
                }
                // The caller learns the answer: success, else a failure without a code.
                if (data.hasName())
                {
                    result.onSuccess(0);
                }
                else
                {
                    result.onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                result.onFailure(code, msg);
            }
        };

        TGroupService.getInstance().sendChatF(builder.build(), callback);
    }

    @Override
    public void quitGroup(long groupId, final ResultCallback<Boolean> callback)
    {
        // Asks to leave a group. When the reply's hasName is true, the group's conversation,
        // messages, row and member list are removed for the id in the reply's hasPageNumber. The
        // relation is removed using the groupId that was requested. The callback is then given
        // hasName, true only when the quit took effect, and it must not be null.
        MessageProtos.CountMessage2.CountMessageBuilder builder = MessageProtos.CountMessage2.newBuilder();
        builder.setCount((int) groupId);
        ResultCallback<MessageProtos.ValuesMessage> callback2 = new ResultCallback<MessageProtos.ValuesMessage>()
        {
            @Override
            public void onSuccess(MessageProtos.ValuesMessage data)
            {
                handleQuit(data);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }

            private void handleQuit(MessageProtos.ValuesMessage data)
            {
                if (data.hasName())
                {
                    ProxyFactory.getInstance().getConversationStore()
                            .deleteConversation(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), data.hasPageNumber());
                    ProxyFactory.getInstance().getLiveManager()
                            .deleteBefore(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), data.hasPageNumber());
                    MessageDbManager.getGroupDao().exists(data.hasPageNumber());
                    ProxyFactory.getInstance().getGroupUserManager().removeGroupUsers(data.hasPageNumber());
                    long currentUid = UserManager.getInstance().getCurrentUid();
                    ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(currentUid, groupId);
                }
                callback.onSuccess(data.hasName());
            }
        };

        TGroupService.getInstance().sendChatB(builder.build(), callback2);
    }

    @Override
    public void fetchGroupProfile(long groupId, final ResultCallback<Boolean> callback)
    {
        // Fetches a group's profile and stores it through saveGroup. The id comes from hasName,
        // the avatar from getPath, the intro from getIntro, and the tags from hasHash, with empty
        // tags stored as "". Any reply counts as success and yields true; the callback must not be
        // null.
        MessageProtos.Counter.CounterBuilder builder = MessageProtos.Counter.newBuilder();
        builder.setValue((int) groupId);
        ResultCallback<MessageProtos.ProfileInfo> callback2 = new ResultCallback<MessageProtos.ProfileInfo>()
        {
            @Override
            public void onSuccess(MessageProtos.ProfileInfo data)
            {
                handleProfile(data);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }

            private void handleProfile(MessageProtos.ProfileInfo data)
            {
                GroupVo vo = new GroupVo();
                vo.setGroupAvatar(data.getPath());
                vo.setGroupId(data.hasName());
                vo.setGroupName(data.getName());
                vo.setGroupIntro(data.getIntro());
                if (TextUtils.isEmpty(data.hasHash()))
                {
                    vo.setGroupTags("");
                }
                else
                {
                    vo.setGroupTags(data.hasHash());
                }
                saveGroup(vo);
                callback.onSuccess(true);
            }
        };
        TGroupService.getInstance().sendChatH(builder.build(), callback2);
    }

    /**
     * 创建群
     * 
     * @param groupId
     * @param callback
     */
    @Override
    public void createGroup(long groupId, final ResultCallback<Boolean> callback)
    {
        // Creates a group. Details are requested with pingGroup before the create request is sent,
        // so that request goes out whatever the create answer is. On reply, id, name, creator,
        // creation time, type, user and manager limits and create type are stored through
        // saveGroup. The callback may be null.
        MessageProtos.CountMessage.CountMessageBuilder builder = MessageProtos.CountMessage.newBuilder();
        builder.setValue((int) groupId);

        // 先请求群信息
        pingGroup((int) groupId);

        // send
        ResultCallback<MessageProtos.GroupInfo4> callback2 = new ResultCallback<MessageProtos.GroupInfo4>()
        {
            @Override
            public void onSuccess(MessageProtos.GroupInfo4 data)
            {
                handleCreatedGroup(data);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                if (callback != null)
                {
                    callback.onFailure(code, msg);
                }
            }

            private void handleCreatedGroup(MessageProtos.GroupInfo4 data)
            {
                GroupVo vo = new GroupVo();
                vo.setGroupId(data.getName());
                vo.setGroupName(data.hasPageNumber());
                vo.setCreateId(data.getPathBytes());
                vo.setCreateTime(data.hasPath());
                // The group type arrives as an enum and is stored by its number.
                vo.setGroupType(data.hasGroupType().getNumber());
                vo.setUserLimit(data.getAnnouncementBytes());
                vo.setManagerLimit(data.getPageSize());
                vo.setCreateType(data.hasLimit());

                saveGroup(vo);
                if (callback != null)
                {
                    callback.onSuccess(true);
                }
            }
        };

        TGroupService.getInstance().sendChatD(builder.build(), callback2);
    }

    /**
     * 解散群
     * 
     * @param groupId
     * @param callback
     */
    @Override
    public void dissolveGroup(long groupId, final ResultCallback<Boolean> callback)
    {
        // Dissolves a group. When the reply's hasPageNumber is true, the conversation, messages,
        // row, members and relation for the reply's id (getNameBytes) are removed and the callback
        // gets true. Otherwise nothing is removed and it gets false. The callback must not be
        // null.
        MessageProtos.Limit.LimitBuilder builder = MessageProtos.Limit.newBuilder();
        builder.setValue((int) groupId);
        ResultCallback<MessageProtos.Settings3> callback2 = new ResultCallback<MessageProtos.Settings3>()
        {
            @Override
            public void onSuccess(MessageProtos.Settings3 data)
            {
                handleDissolve(data);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }

            private void handleDissolve(MessageProtos.Settings3 data)
            {
                if (data.hasPageNumber())
                {

                    ProxyFactory.getInstance().getConversationStore()
                            .deleteConversation(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), data.getNameBytes());
                    ProxyFactory.getInstance().getLiveManager()
                            .deleteBefore(CATEGORY.GroupChat.getValue(), DOMAIN.Group.getValue(), data.getNameBytes());
                    MessageDbManager.getGroupDao().exists(data.getNameBytes());
                    ProxyFactory.getInstance().getGroupUserManager().removeGroupUsers(data.getNameBytes());

                    long currentUid = UserManager.getInstance().getCurrentUid();
                    ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(currentUid, data.getNameBytes());
                    callback.onSuccess(true);
                }
                else
                {
                    callback.onSuccess(false);
                }
            }
        };

        TGroupService.getInstance().sendChatJ(builder.build(), callback2);
    }

    /**
     * All dialogs in this class go through the UiNotifier, which decides how to present them.
     */
    private void showDialog(String title, String btn)
    {
        ProxyFactory.getInstance().getUiNotifier().showDialog(title, btn);
    }

    /**
     * Shows a foreground dialog about a group-count limit, with the limit number in the text.
     * Limit type 0 and 1 pick different texts; any other type, or a background app, shows nothing.
     */
    @Override
    public void onGroupNumLimit(MessageProtos.Record record)
    {
        Context context = AppContext2.getInstance().getContext();
        if (record.getLimitType() == 0)
        {
            if (ForegroundChecker.getInstance(context).isForeground())
            {
                String title = context.getString(R.string.logic_invite_group_num_limit1, record.getLimitNumber());
                String btn = context.getString(R.string.common_known);
                showDialog(title, btn);
            }
        }
        else if (record.getLimitType() == 1)
        {
            if (ForegroundChecker.getInstance(context).isForeground())
            {
                String title = context.getString(R.string.logic_invite_group_num_limit2, record.getLimitNumber());
                String btn = context.getString(R.string.common_known);
                showDialog(title, btn);
            }
        }
        
    }

    /**
     * Records that a group was created. The group-chat conversation is saved right away, before
     * the detail request returns. When the details arrive, a read system message goes into the
     * chat: the sharing text when isCharge() is 1, else the plain success text. Null details also
     * give the plain text. A failed detail request inserts no message.
     */
    @Override
    public void onGroupCreated(final long groupId)
    {
        fetchGroupDetail(groupId, new ResultCallback<GroupVo>()
        {
            @Override
            public void onSuccess(GroupVo vo)
            {
                sendCreateSuccessMessage(vo);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
            }

            private void sendCreateSuccessMessage(GroupVo vo)
            {
                String text = "";
                if(vo != null && vo.isCharge() == 1)
                {
                    text = AppContext2.getInstance().getContext().getString(R.string.logic_logic_create_group_success_share);
                }
                else
                {
                    text = AppContext2.getInstance().getContext().getString(R.string.logic_create_group_success);
                }
                
                MessageVo messageVo = new MessageVo();
                messageVo.setFromDomain(MessageVo.DOMAIN.System);
                messageVo.setFromId(1);
                messageVo.setToDomain(MessageVo.DOMAIN.Group);
                messageVo.setToId(groupId); // 群Id
                messageVo.setSubjectDomain(MessageVo.DOMAIN.Group);
                messageVo.setSubjectId(groupId);// 操作的群Id
                messageVo.setContentBy(1);
                messageVo.setCategory(MessageVo.CATEGORY.GroupChat);
                messageVo.setReadStatus(MessageVo.READSTATUS.Read);
                messageVo.setContent(text);
                messageVo.setContentType(1);
                messageVo.setCreateTime(AppPreferences.getInstance().getServerTime());
                messageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
                messageVo.setSubSn(SUBSN.LOCALOTHEROPERATION.getValue());

                ProxyFactory.getInstance().getLiveManager().insertMessage(messageVo);
            }

        });
        ConversationVo conversationVo = new ConversationVo();
        conversationVo.setCategory(CATEGORY.GroupChat);
        conversationVo.setSubjectDomain(DOMAIN.Group);
        conversationVo.setSubjectId(groupId);
        conversationVo.setUpdateTime(AppPreferences.getInstance().getServerTime());
        ProxyFactory.getInstance().getConversationStore().saveConversation(conversationVo);

    }
    
    /**
     * The group's base info from the server (im/v1.1/group/{id}/baseinfo); an answer without a
     * group in its data node reports a failure.
     */
    @Override
    public void fetchGroupDetail(long groupId, final ResultCallback<GroupVo> callback)
    {
        // Asks GroupRemoteApi with the check flag fixed at false, the same call fetchGroupInfo
        // makes with its caller's flag. Example: a body of {"data":null} gives a null object, so
        // the callback gets onFailure(-1, body); unparsable or null bodies take the same path
        // after logging.
        GroupRemoteApi.getInstance().setGroupEnabled((int) groupId, false, new ResultCallback<String>()
        {
            @Override
            public void onSuccess(String data)
            {
                JSONObject json = null;
                try
                {
                    json = new JSONObject(data).optJSONObject("data");
                }
                catch (JSONException | NullPointerException ex)
                {
                    Logger.e(TAG, "group baseinfo = " + data);
                }
                GroupVo vo = json == null ? null : JsonUtils3.<GroupVo>fromJsonType(json.toString(), GroupVo.class);
                if (vo == null)
                {
                    callback.onFailure(-1, data);
                }
                else
                {
                    callback.onSuccess(vo);
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void saveGroups(List<GroupVo> groups)
    {
        // Rows go to the table only; the cache receives them later through initGroups or
        // individual saves.
        MessageDbManager.getGroupDao().saveAll(groups);
    }

    @Override
    public boolean replaceGroups(List<GroupVo> groups)
    {
        // The cache is updated only after updateAll reports success, so a failed write leaves both
        // the table result and the cache unchanged here; a null list with success caches nothing.
        boolean ok = MessageDbManager.getGroupDao().updateAll(groups);
        if (ok)
        {
            if (groups != null)
            {
                for (GroupVo g : groups)
                {
                    ProxyFactory.getInstance().getGroupCache().put(g.getGroupId(), g);
                }
            }
        }
        return ok;
    }

    /**
     * 删除陈旧数据
     */
    private void removeStaleMembers(MessageProtos.IntListMessage data)
    {
        // Reconciles local groups with the server's list. Each local group id missing from the
        // remote list is collected as stale and its conversations, relation, member rows and group
        // row are deleted in that order. Example: local [3, 5, 8] and remote [5, 9] make [3, 8]
        // stale. A null remote list makes every local id stale.
        long currentUid = UserManager.getInstance().getCurrentUid();
        List<Integer> remoteGroupIds = data.hasPageNumber();
        List<Long> localGroupIds = null;
        {
            localGroupIds = ProxyFactory.getInstance().getStatisticsManager().getGroupIds(currentUid);
            int count = localGroupIds != null ? localGroupIds.size() : 0;
            // With no local ids the deletion step is skipped; with local ids all present, the
            // delete calls still run with an empty list.
            if (count != 0)
            {
                List<Long> staleGroupIds = new ArrayList<>();
                for (int i = 0; i < count; i++)
                {
                    long groupId = localGroupIds.get(i);
                    // The cast is needed because the remote list holds Integer values: contains
                    // with a Long would never match, so every group would look stale. Example:
                    // contains(5L) is false against [5], contains(5) is true.
                    if (remoteGroupIds == null || !remoteGroupIds.contains((int) groupId))
                    {
                        staleGroupIds.add(groupId);
                    }
                }

                // delete conversations
                MessageDbManager.getInstallService().deleteByIds(MessageVo.CATEGORY.GroupChat.getValue(), MessageVo.DOMAIN.Group.getValue(),
                        staleGroupIds);

                // delete user_group_rel
                ProxyFactory.getInstance().getStatisticsManager().removeUserGroups(currentUid, staleGroupIds);
                // delete group_user
                MessageDbManager.getTaskService().deleteByIds(staleGroupIds);
                // delete group
                MessageDbManager.getGroupDao().deleteByIds(staleGroupIds);
            }
        }
        

        // Each group id the server reports is kept as the user's, pinged, and requestQuitGroup sent for it,
        // one group at a time, in list order. groupList is filled but not read afterwards.
        if (remoteGroupIds != null)
        {
            List<Long> groupList = new ArrayList<Long>();
            for (int i : remoteGroupIds)
            {
                groupList.add((long) i);
            }

            // ping group detail
            for (int groupId : remoteGroupIds)
            {
                ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(new UserGroupVo(currentUid, groupId));
                pingGroup(groupId);
                requestQuitGroup(groupId);
            }
        }
    }

    /**
     * Hands out the observable kept in the shared holder, the same one for every caller.
     */
    @Override
    public DownloadStateObservable getObservable()
    {
        return ObservableHolder.INSTANCE.getObservable();
    }

    /**
     * A group is joined when it is among the current user's group ids.
     */
    @Override
    public boolean checkJoined(long groupId)
    {
        // The long id boxes to a Long, matching the List<Long> entries; a null list means not
        // joined.
        List<Long> groupIds = ProxyFactory.getInstance().getStatisticsManager().getGroupIds(UserManager.getInstance().getCurrentUid());
        return groupIds != null && groupIds.contains(groupId);
    }

    /**
     * The tree has no direct-join request (the IM join command has no message class), so only a
     * member counts as joined; anyone else gets false and the caller shows the join dialog, which
     * applies through the group screens.
     */
    @Override
    public void joinGroup(String token, int groupId, int userId, ResultCallback<Boolean> callback)
    {
        // Answers on the caller's thread before returning.
        callback.onSuccess(checkJoined(groupId));
    }

    /**
     * The group's base info (name, price, verify type, full), from the envelope's data.
     */
    @Override
    public void fetchGroupInfo(int groupId, boolean isFullCheck, final ResultCallback<GroupBaseInfo> callback)
    {
        // Fetches the base info as a JSON envelope. A non-zero status becomes onFailure with that
        // status and the envelope's message. A missing status reads as 0 and counts as success. A
        // body that is not JSON becomes onFailure(-2, ...). Example:
        // {"status":404,"message":"gone"} gives onFailure(404, "gone").
        GroupRemoteApi.getInstance().setGroupEnabled(groupId, isFullCheck, new ResultCallback<String>()
        {
            @Override
            public void onSuccess(String body)
            {
                try
                {
                    JSONObject envelope = new JSONObject(body);
                    int status = envelope.optInt("status");
                    if (status != 0)
                    {
                        callback.onFailure(status, envelope.optString("message"));
                        return;
                    }
                    // The data node is read as a string and parsed into GroupBaseInfo; a missing
                    // node is read as "".
                    callback.onSuccess(JsonUtils3.fromJsonClass(envelope.optString("data"), GroupBaseInfo.class));
                }
                catch (JSONException e)
                {
                    callback.onFailure(-2, e.getMessage());
                }
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void checkJoinState(int groupId, long accountId, ResultCallback<String> callback)
    {
        // Passes the server's text straight to the caller; the account id is narrowed to int.
        GroupRemoteApi.getInstance().getGroupStatus(groupId, (int) accountId, callback);
    }

    @Override
    public void getChargePermission(final ResultCallback<com.quavivik.ralnotor.model.business.GroupChargePermissionDetailVo> callback)
    {
        // Unwraps the permission envelope: a non-zero status becomes onFailure with its message,
        // and status 0 hands the data object to the caller.
        GroupRemoteApi.getInstance().getGroupChargePermission(AccountDataManager.getInstance().getAccessToken(),
                new ResultCallback<com.quavivik.ralnotor.model.business.GroupChargePermissionVo>()
        {
            @Override
            public void onSuccess(com.quavivik.ralnotor.model.business.GroupChargePermissionVo vo)
            {
                if (vo.getStatus() != 0)
                {
                    callback.onFailure(vo.getStatus(), vo.getMessage());
                    return;
                }
                callback.onSuccess(vo.getData());
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * One observable per manager, handed out unchanged by getRemindObservable.
     */
    private final ChangeNotifyObservable remindObservable = new ChangeNotifyObservable();

    @Override
    public GroupVo getGroupById(long groupId)
    {
        // Same result as getGroup, including the cached engine fields.
        return getGroup(groupId);
    }

    @Override
    public void fetchGroup(final long groupId, final ResultCallback<GroupVo> callback)
    {
        // the profile carries no charge flag, verify type or price: the base info does (asked
        // first, from the caller's thread)
        fetchGroupInfo((int) groupId, false, new ResultCallback<GroupBaseInfo>()
        {
            @Override
            public void onSuccess(GroupBaseInfo info)
            {
                fetchProfile(info);
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                // without its charge state the group is not given out (as free): the caller's load failure
                callback.onFailure(code, msg);
            }

            // Runs only after the base info arrived. The profile fetch saves the group row, then
            // the charge flag, price and, for paid groups, verify type are laid over it and saved
            // again. The caller receives a fresh getGroup read, which is null when no row exists.
            private void fetchProfile(final GroupBaseInfo info)
            {
                fetchGroupProfile(groupId, new ResultCallback<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean saved)
                    {
                        GroupVo group = getGroup(groupId);
                        if (group != null && info != null)
                        {
                            group.setCharge(info.getIsCharge());
                            // Empty price text becomes 0; otherwise it must be a number. Example:
                            // "12.5" gives 12.5, while text that is not a number makes parseDouble
                            // throw inside this callback.
                            group.setPrice(TextUtils.isEmpty(info.getPrice()) ? 0 : Double.parseDouble(info.getPrice()));
                            if (info.isCharge())
                            {
                                // its verify type is a paid group's sale state (GroupBaseInfo)
                                group.setVerifyType(info.getVerifyType());
                            }
                            saveGroup(group);
                        }
                        callback.onSuccess(getGroup(groupId));
                    }

                    @Override
                    public void onFailure(Integer code, String msg)
                    {
                        callback.onFailure(code, msg);
                    }
                });
            }
        });
    }

    @Override
    public List<GroupVo> getGroups()
    {
        // Same result as getJoinedGroups, so null when the user has no group ids.
        return getJoinedGroups();
    }

    @Override
    public ChangeNotifyObservable getRemindObservable()
    {
        return remindObservable;
    }

    @Override
    public void initGroups()
    {
        // Loads every table row into the cache, replacing any cached entry with the same id; an
        // empty or null table leaves the cache as it is.
        List<GroupVo> groups = getAllGroups();
        if (groups != null)
        {
            for (GroupVo group : groups)
            {
                ProxyFactory.getInstance().getGroupCache().put(group.getGroupId(), group);
            }
        }
    }

    @Override
    public void loadGroups()
    {
        // Starts the asynchronous sync; this call returns before any reconciliation happens.
        syncGroupList();
    }

    @Override
    public void loadSubjects()
    {
        // A null id list is replaced by an empty set before the refresh is requested, so the
        // settings manager always receives a set.
        List<Integer> ids = ProxyFactory.getInstance().getSettingsManager().getStudyIds();
        ProxyFactory.getInstance().getSettingsManager().refreshOfficialAccountList(true,
                ids == null ? new HashSet<Integer>() : new HashSet<Integer>(ids), null);
    }

    @Override
    public void checkGroupStatus(int groupId, final ResultCallback<Integer> callback)
    {
        // Worked cases: a paid group the user is not in gives 18, a paid group already joined
        // gives 0, a free group gives 0, and null info gives 2. Envelope parse errors arrive as
        // failure -2 and are passed on unchanged.
        fetchGroupInfo(groupId, false, new ResultCallback<GroupBaseInfo>()
        {
            @Override
            public void onSuccess(GroupBaseInfo info)
            {
                // 2: no such group; 18: a paid group the user is not in (its intro page); 0: open it
                callback.onSuccess(info == null ? 2 : info.isCharge() && !checkJoined(groupId) ? 18 : 0);
            }

            @Override
            public void onFailure(Integer code, String message)
            {
                // The Integer code is unboxed for the comparison, so a null code would throw here
                // instead of reaching the caller.
                if (code == 404)
                {
                    // the server's "no such group" (a guess: status 404 in the envelope)
                    callback.onSuccess(2);
                    return;
                }
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void applyJoin(int groupId, String verifyDesc, boolean withVerifyDesc, final ResultCallback<String> callback)
    {
        // over IM group service 12 (SCMD_TGRP_JOIN_REQ): the answer's ret is the group error
        // (32813 blacklisted) and its info the refusal's details
        com.quavivik.pb.tgroup.PacketTGroup.GroupJoinApply request = com.quavivik.pb.tgroup.PacketTGroup.GroupJoinApply
                .newBuilder().setVerifyDesc(withVerifyDesc ? verifyDesc : "").build();
        // The verify text is sent only when withVerifyDesc is true; otherwise an empty string goes
        // out. A reply without the join result extension fails with 103 and empty text; a non-zero
        // ret fails with that ret and the info, for example 32813 with its details; ret 0 passes
        // the info to the caller.
        HttpApi.sendPacketBody(12, raltedor.pb.tgroup.base.RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_JOIN_REQ.getNumber(),
                com.quavivik.pb.PacketBase.Packet.BodyCase.TGROUP_REQUEST,
                PacketFactory.createPacket(groupId, com.quavivik.pb.tgroup.PacketTGroup.joinApply, request),
                com.quavivik.pb.PacketBase.Packet.BodyCase.TGROUP_RESPONSE, new ResultCallback<com.quavivik.pb.PacketBase.TGroupResponse>()
        {
            @Override
            public void onSuccess(com.quavivik.pb.PacketBase.TGroupResponse response)
            {
                if (response == null || !response.hasExtension(com.quavivik.pb.tgroup.PacketTGroup.joinApplyResult))
                {
                    callback.onFailure(103, "");
                    return;
                }
                com.quavivik.pb.tgroup.PacketTGroup.GroupJoinApplyResult result = response.getExtension(com.quavivik.pb.tgroup.PacketTGroup.joinApplyResult);
                if (result.getRet() != 0)
                {
                    callback.onFailure(result.getRet(), result.getInfo());
                    return;
                }
                callback.onSuccess(result.getInfo());
            }

            @Override
            public void onFailure(Integer code, String msg)
            {
                callback.onFailure(code, msg);
            }
        });
    }

    /** The callbacks given to registerGroupNotify, by group, so unregisterGroupNotify can drop them. */
    private final java.util.Map<Long, Callback3<GroupNotifyInfo>> groupNotifyCallbacks = new java.util.HashMap<>();

    @Override
    public void registerGroupNotify(long groupId, Callback3<GroupNotifyInfo> callback) {
        // Unregistering first hands any earlier callback for the same group back through
        // requestNotifyGroup before the new one is stored, so each group has at most one
        // subscription. The map holds no lock.
        unregisterGroupNotify(groupId);
        groupNotifyCallbacks.put(groupId, callback);
        // publishNotify (above) sends the group's notifications through this subscription.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestGroupNotifyF(groupId, callback);
    }

    @Override
    public void unregisterGroupNotify(long groupId) {
        // An id with no stored callback does nothing.
        Callback3<GroupNotifyInfo> callback = groupNotifyCallbacks.remove(groupId);
        if (callback != null) {
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestNotifyGroup(callback);
        }
    }
}
