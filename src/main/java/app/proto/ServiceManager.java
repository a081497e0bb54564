package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.user.PacketUser;
import com.quavivik.ralnotor.business.logic.object.RecentListItemVo;
import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry to the app's services. Holds the session state MainApplication uses at start-up: the
 * server-maintenance callbacks and the clipboard subject of the session, the IM connection, the
 * paste handler and the chat cache. The other services join as their parts come in.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Session session = new Session();
    private final Connection connection = new Connection();
    private final PasteHandler pasteHandler = new PasteHandler();
    private final ChatCache chatCache = new ChatCache();
    private final MaintainService maintainService = new MaintainService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public Connection getConnection() {
        return connection;
    }

    public PasteHandler getPasteHandler() {
        return pasteHandler;
    }

    public ChatCache getChatCache() {
        return chatCache;
    }

    public MaintainService getMaintainService() {
        return maintainService;
    }

    private final BuddyGroupManager groupManager = new BuddyGroupManager();

    /** The address book's contact groups (AddMemberFragment). */
    public ContactManager getContactService() {
        return ContactManagerImpl.getInstance();
    }

    /** The users' avatars (AddMemberFragment). */
    public UserHeadService getUserService() {
        return UserHeadServiceImpl.getInstance();
    }

    /** The buddy groups and the friend invite (SendBuddyInviteActivity). */
    public BuddyGroupManager getGroupManager() {
        return groupManager;
    }

    /** Listeners of the server-maintenance state (true = in maintenance). */
    public static class MaintainService {
        private final CopyOnWriteArrayList<Callback3<Boolean>> listeners = new CopyOnWriteArrayList<>();

        public void addListener(Callback3<Boolean> listener) {
            listeners.add(listener);
        }

        public void removeListener(Callback3<Boolean> listener) {
            listeners.remove(listener);
        }

        public void notifyMaintaining(boolean maintaining) {
            for (Callback3<Boolean> listener : listeners) {
                listener.onResult(maintaining);
            }
        }
    }

    /** Session state: maintenance callbacks (true = server in maintenance) and the clipboard link. */
    public static class Session {
        private final CopyOnWriteArrayList<ResultCallback5<Boolean>> callbacks = new CopyOnWriteArrayList<>();
        private final ClipboardSubject clipboardSubject = new ClipboardSubject();

        public void addCallback(ResultCallback5<Boolean> callback) {
            callbacks.add(callback);
        }

        public ClipboardSubject getClipboardSubject() {
            return clipboardSubject;
        }

        /** Forgets the link taken from the clipboard. */
        public void clearAll() {
            clipboardSubject.text = null;
        }

        /** Tells the maintenance callbacks whether the server is in maintenance. */
        public void notifyMaintaining(boolean maintaining) {
            for (ResultCallback5<Boolean> callback : callbacks) {
                callback.onResult(maintaining);
            }
        }
    }

    /** Tells its observers about a scheme link read from the clipboard. */
    public static class ClipboardSubject extends Observable {
        String text;

        @Override
        public void notifyObservers(Object text) {
            this.text = (String) text;
            setChanged();
            super.notifyObservers(text);
        }
    }

    /**
     * What MainApplication asks when the app comes to the foreground or the network comes back: the
     * app configuration (ConfigurationProxy's debounced request; its maintenance switch closes the
     * maintenance page) and the IM link, through the IM login manager.
     */
    public static class Connection {
        public void connect() {
            reconnect();
        }

        public void reconnect() {
            ProxyFactory.getInstance().getNetworkManager().cancelAdRequest();
            if (UserManager.getInstance().hasLoginToken()) {
                UserManager.getInstance().reconnect();
            }
        }
    }

    /** Text pasted from outside the app (not a scheme link). */
    public static class PasteHandler {
        public void handle() {
            Logger4.d("PasteHandler", "clipboard text is no app link");
        }
    }

    /** Chat messages cached in memory. */
    public static class ChatCache {
        public void release() {
        }
    }

    // The services TGroupCommandDispatcher hands group pushes to (GroupNotifyService; the whiteboard
    // pushes go to WhiteboardHandler).
    private final GroupNotifyService groupService = new GroupNotifyService();
    private final GroupNotifyService policyService = new GroupNotifyService();
    private final GroupNotifyService callService = new GroupNotifyService();

    public GroupNotifyService getGroupService() {
        return groupService;
    }

    public GroupNotifyService getPolicyService() {
        return policyService;
    }

    /** The whiteboard side of the live room: TGroupCommandDispatcher hands it the whiteboard pushes. */
    public WhiteboardListener getGroupInfoService() {
        return WhiteboardHandler.getInstance();
    }

    public GroupNotifyService getCallService() {
        return callService;
    }

    private final GroupFlowerService groupFlowerService = new GroupFlowerService();

    public GroupFlowerService getGroupFlowerService() {
        return groupFlowerService;
    }

    /** The live room's flowers: its observers hear true when a flower comes in, false when one is sent. */
    public static class GroupFlowerService {
        private final ObjectObservable flowerObservable = new ObjectObservable();

        public ObjectObservable getFlowerObservable() {
            return flowerObservable;
        }
    }

    private final RefreshManager refreshManager = new RefreshManager();
    private final RecentManager recentManager = new RecentManager();

    public ConversationStore getConversationManager() {
        return ConversationStore.getInstance();
    }

    public RefreshManager getRefreshManager() {
        return refreshManager;
    }

    public RecentManager getRecentManager() {
        return recentManager;
    }

    /** Tells the conversation list (UnreadTracker's observers) that the stored conversations changed. */
    public static class RefreshManager {
        public void refreshUi() {
            UnreadTracker.getInstance().notifyChanged();
            UnreadTracker.getInstance().refresh();
        }

        public void notifyConversationChanged(Object subject) {
            UnreadTracker.getInstance().getConversationObservable().notifyObservers(subject);
        }

        /** True when the chat of this subject is the screen in front. */
        public boolean isConversationVisible(int category, int subjectDomain, int subjectId) {
            return ChatStateService.getInstance().isViewingChat()
                    && ChatStateService.getInstance().getCurrentSubjectId() == subjectId;
        }
    }

    /** Adds entries to the user's recent list on the server (user info command 7). */
    public static class RecentManager {
        public void saveRecentList(List<RecentListItemVo> items, final ResultCallback<Boolean> callback) {
            PacketUser.RecentListRequest.Builder list = PacketUser.RecentListRequest.newBuilder();
            for (RecentListItemVo item : items) {
                list.addItems(PacketUser.RecentListRequest.Item.newBuilder().setId(item.getId()).setType(item.getType()).build());
            }
            PacketBase.UserInfoRequest request = PacketBase.UserInfoRequest.newBuilder()
                    .setExtension(PacketUser.recentListExt, list.build()).build();
            BuddyService2.getInstance().sendBuddyPacket9(request, new ResultCallback<PacketBase.UserInfoResponse>() {
                @Override
                public void onSuccess(PacketBase.UserInfoResponse response) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onFailure(Integer code, String message) {
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }
            });
        }
    }

    private final StateService stateService = new StateService();

    public StateService getStateService() {
        return stateService;
    }

    /** The login page's state: true when it opens, false when it closes; and each page login. */
    public static class StateService {
        private final ObjectObservable loginObservable = new ObjectObservable();
        private final ObjectObservable logoutObservable = new ObjectObservable();

        public ObjectObservable getLoginObservable() {
            return loginObservable;
        }

        public ObjectObservable getLogoutObservable() {
            return logoutObservable;
        }
    }

    private final ProgrammeApi programmeApi = new ProgrammeApi();

    public ProgrammeApi getProgrammeApi() {
        return programmeApi;
    }

    private final ProgrammeManager programmeManager = new ProgrammeManager();

    public ProgrammeManager getProgrammeManager() {
        return programmeManager;
    }

    /**
     * The user's programmes as the screens share them: a saved or (un)subscribed programme is
     * told to the observers of the subscribe list.
     */
    public static class ProgrammeManager {
        private final ObjectObservable subscribeObservable = new ObjectObservable();

        public ObjectObservable getSubscribeObservable() {
            return subscribeObservable;
        }

        public void updateSeries(com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo item) {
            subscribeObservable.notifyObservers(item);
        }
    }

    private final UploadApi uploadApi = new UploadApi();

    public UploadApi getUploadApi() {
        return uploadApi;
    }

    /** Uploads an image file (multipart field "file") to the given url. */
    public static class UploadApi {
        public void uploadFile(String url, String filePath, ResultCallback<com.quavivik.ralnotor.model.business.UploadFileResVo> callback,
                               ProgressListener progressListener) {
            HttpApi.uploadFile(null, url, "file", filePath, "image/jpeg", com.quavivik.ralnotor.model.business.UploadFileResVo.class, callback);
        }
    }

    /** The rating endpoints of the programme (video) ratings. */
    public RatingRequestApi getRatingService() {
        return RatingRemote.getInstance();
    }

    private final LiveStateService liveStateService = new LiveStateService();
    private final LiveCallbackService callbackService = new LiveCallbackService();

    /** The live room's state as its control pane reads it. */
    public LiveStateService getLiveStateService() {
        return liveStateService;
    }

    /** The live room's callbacks by key (orientation, rating) and its countdown callbacks. */
    public LiveCallbackService getCallbackService() {
        return callbackService;
    }

    /**
     * The live room's state for its panes: the session and video observables of the group notify
     * proxy, whether the control bar is locked, and the room's rating ("evaluate") state. A pending
     * evaluate answers "tip needed" until the user is found to have rated the room.
     */
    public static class LiveStateService {
        private final java.util.Map<Long, Callback3<Boolean>> evaluateQueries = new java.util.concurrent.ConcurrentHashMap<>();
        private boolean barLocked;
        private boolean evaluationEnabled;
        private boolean evaluatePending;

        public GroupChatObservable getGroupChatObservable() {
            return TGroupNotifyProxy.getTGroupNotifyProxy().getSessionState();
        }

        public VideoStateObservable getVideoStateObservable() {
            return TGroupNotifyProxy.getTGroupNotifyProxy().getAnswerState();
        }

        /** Asks whether the current user rated the group; the answer (null on failure) is dropped once cancelled. */
        public void queryEvaluateState(final long groupId, Callback3<Boolean> callback) {
            evaluateQueries.put(groupId, callback);
            queryHasEvaluated((int) groupId, UserManager.getInstance().getCurrentUid(), new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean evaluated) {
                    Callback3<Boolean> pending = evaluateQueries.remove(groupId);
                    if (pending != null) {
                        pending.onResult(evaluated);
                    }
                }

                @Override
                public void onFailure(Integer code, String message) {
                    Callback3<Boolean> pending = evaluateQueries.remove(groupId);
                    if (pending != null) {
                        pending.onResult(null);
                    }
                }
            });
        }

        public void cancelEvaluateQuery(long groupId) {
            evaluateQueries.remove(groupId);
        }

        /** The user's rating of the group (the rating server's user rating, keyed by the group id). */
        public void queryHasEvaluated(int groupId, int uid, final ResultCallback<Boolean> callback) {
            String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getAccessToken() : "";
            getInstance().getRatingService().getUserRating(token, String.valueOf(groupId), String.valueOf(uid),
                    new ResultCallback<com.quavivik.ralnotor.model.business.UserRatingVo>() {
                        @Override
                        public void onSuccess(com.quavivik.ralnotor.model.business.UserRatingVo vo) {
                            callback.onSuccess(vo != null && vo.getData() != null);
                        }

                        @Override
                        public void onFailure(Integer code, String message) {
                            callback.onFailure(code, message);
                        }
                    });
        }

        public boolean isBarLocked() {
            return barLocked;
        }

        public void setBarLocked(boolean barLocked) {
            this.barLocked = barLocked;
        }

        public boolean isEvaluationEnabled() {
            return evaluationEnabled;
        }

        public void setEvaluationEnabled(boolean evaluationEnabled) {
            this.evaluationEnabled = evaluationEnabled;
        }

        public boolean isEvaluateTipNeeded() {
            return evaluatePending;
        }

        public void setEvaluatePending(boolean evaluatePending) {
            this.evaluatePending = evaluatePending;
        }
    }

    /** Callbacks of the live room: orientation and rating ones under a key, countdown ones in a list. */
    public static class LiveCallbackService {
        private final java.util.Map<String, Callback3<String>> orientationCallbacks = new java.util.concurrent.ConcurrentHashMap<>();
        private final java.util.Map<String, Callback3<com.quavivik.ralnotor.model.business.RatingCreateVo>> ratingCallbacks = new java.util.concurrent.ConcurrentHashMap<>();
        private final List<Callback3<Integer>> countdownCallbacks = new CopyOnWriteArrayList<>();

        public void addOrientationCallback(String key, Callback3<String> callback) {
            orientationCallbacks.put(key, callback);
        }

        public void removeOrientationCallback(String key) {
            orientationCallbacks.remove(key);
        }

        public void addRatingCallback(String key, Callback3<com.quavivik.ralnotor.model.business.RatingCreateVo> callback) {
            ratingCallbacks.put(key, callback);
        }

        public void removeRatingCallback(String key) {
            ratingCallbacks.remove(key);
        }

        public void addCountdownCallback(Callback3<Integer> callback) {
            countdownCallbacks.add(callback);
        }

        public void clearCallbacks() {
            orientationCallbacks.clear();
            ratingCallbacks.clear();
            countdownCallbacks.clear();
        }
    }

    private final PptService pptService = new PptService();

    /** The courseware (ppt) requests of the live room's courseware pane. */
    public PptService getPptService() {
        return pptService;
    }

    /**
     * The courseware requests of the live room. The courseware being presented is asked with the
     * group's ppt demonstrate request (SCMD_TGRP_PPT_DEMONSTRATE_REQ, 32768, answered on 32769 in the
     * shape of the whiteboard's demonstrate answer: the courseware's JSON and, in its wbId, the page
     * shown) and handed to the courseware pane as a RESPONSE notify. A page shown is reported with the
     * turn-page request (SCMD_TGRP_PPT_TURN_PAGE_REQ, 32776: the page in Status, answered on 32777), and
     * the H5 courseware's state query is the demonstrate ask again (its presenter in operatorId). No
     * command of the protocol carries the H5 player's sync data, so that is logged.
     */
    public static class PptService {
        private static final String TAG = "PptService";

        public void requestPptInfo(final int groupId) {
            HttpApi.sendLiteExtensionWithType(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_PPT_DEMONSTRATE_REQ.getNumber(),
                    TGroupExtensions8.groupConfig, TGroupExtensions8.GroupConfig.newBuilder().build(), groupId,
                    new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                        @Override
                        public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                            if (response == null || !response.hasExtension(TGroupExtensions8.groupStatus)) {
                                return;
                            }
                            TGroupExtensions8.DetailsMessage details = response.getExtension(TGroupExtensions8.groupStatus);
                            if (details.getRetCode() == 0 || details.getRetCode() == 32769) {
                                TGroupPptNotify notify = new TGroupPptNotify();
                                notify.setGroupId(groupId);
                                notify.setNotifyType(TGroupPptNotify.NotifyType.RESPONSE);
                                notify.setPage(details.getWbId());
                                notify.setDemonstrateInfo(NameFormatter.parseDemonstrate(details.getJson()));
                                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPptNotify(groupId, notify);
                            }
                        }

                        @Override
                        public void onFailure(Integer code, String message) {
                            Logger4.d(TAG, "requestPptInfo: group " + groupId + " failed " + code + " " + message);
                        }
                    });
        }

        public void updatePptInfo(int groupId, String data) {
            Logger4.d(TAG, "updatePptInfo: no courseware sync command, group " + groupId + ": " + data);
        }

        public void reportPage(final int groupId, final int page) {
            HttpApi.sendLiteExtensionWithType(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_PPT_TURN_PAGE_REQ.getNumber(),
                    TGroupExtensions6.GROUP, TGroupExtensions6.Status.createBuilder().setPriority(page).build(), groupId,
                    new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                        @Override
                        public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                            Logger4.d(TAG, "reportPage: group " + groupId + " page " + page + " answered");
                        }

                        @Override
                        public void onFailure(Integer code, String message) {
                            Logger4.d(TAG, "reportPage: group " + groupId + " page " + page + " failed " + code + " " + message);
                        }
                    });
        }

        public void queryPptState(final int groupId, final ResultCallback<PptSyncInfo> callback) {
            HttpApi.sendLiteExtensionWithType(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_PPT_DEMONSTRATE_REQ.getNumber(),
                    TGroupExtensions8.groupConfig, TGroupExtensions8.GroupConfig.newBuilder().build(), groupId,
                    new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                        @Override
                        public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                            TGroupExtensions8.DetailsMessage details = response == null || !response.hasExtension(TGroupExtensions8.groupStatus)
                                    ? null : response.getExtension(TGroupExtensions8.groupStatus);
                            if (details == null || (details.getRetCode() != 0 && details.getRetCode() != 32769)) {
                                callback.onFailure(details == null ? -1 : details.getRetCode(), "no courseware presented");
                                return;
                            }
                            callback.onSuccess(new PptSyncInfo(details.getOperatorId(), 0));
                        }

                        @Override
                        public void onFailure(Integer code, String message) {
                            callback.onFailure(code, message);
                        }
                    });
        }
    }
}
