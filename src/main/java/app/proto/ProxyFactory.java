package app.proto;

import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;

/**
 * module的代理工厂，提供模块间交互引用接口
 */
public class ProxyFactory {
    /**
     * Created lazily on first getInstance call.
     */
    private static ProxyFactory instance;
    /**
     * Zero-length array used only as a monitor object for the lock.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Private so getInstance is the only way to obtain the factory.
     */
    private ProxyFactory(){

    }
    /**
     * Checks once without the lock for speed and again inside it so two racing threads cannot both
     * construct an instance.
     */
    public static ProxyFactory getInstance() {
        if(instance == null) {
            synchronized(LOCK) {
                if(instance == null) {
                    instance = new ProxyFactory();
                }
                // Returns from inside the lock; the outer return only serves callers that found
                // the instance already set.
                return instance;
            }
        }
        return instance;
    }
    /**
     * No caching here: each call delegates to the implementation's own getInstance, so lifetime
     * and thread safety are whatever that class provides.
     */
    public MessageManager2 getAccountManager() {
        return MessageManager.getInstance();
    }
    public AdConfigLoader getNetworkManager() {
        return ConfigurationProxyImpl.getInstance();
    }
    /**
     * Several accessors share the TGroupCommandHandler type but return different dispatchers, so
     * callers cannot tell them apart by type alone.
     */
    public TGroupCommandHandler getUserManager() {
        return UserCommandDispatcher.getInstance();
    }
    public TGroupCommandHandler getCacheManager() {
        return BuddyCommandDispatcher.getInstance();
    }
    public TGroupCommandHandler getDownloadManager() {
        return DownloadCommandDispatcher.getInstance();
    }
    public PlayerManager getPlayerManager() {
        return PlayerManagerImpl.getInstance();
    }
    public MessageManager3 getLiveManager() {
        return MessageRepository.getInstance();
    }
    public MessageProxy getMessageManager() {
        return MessageProxyImpl.getInstance();
    }
    public GroupManager getGroupManager() {
        return GroupManagerImpl.getInstance();
    }
    public OfficialAccountService2 getSettingsManager() {
        return OfficialAccountServiceImpl.getInstance();
    }
    public ConversationStore getClassManager() {
        return ConversationStore.getInstance();
    }
    public CloudNotifyApi getCourseManager() {
        return NotifyCenterImpl.getInstance();
    }

    public OrderManager getOrderManager() {
        return OrderManagerImpl.getInstance();
    }

    public BuddyProxy getShareManager() {
        return BuddyProxyImpl.getInstance();
    }

    public ContactManager getLoginManager() {
        return ContactManagerImpl.getInstance();
    }

    public ReportManager getReportManager() {
        return ReportManagerImpl.getInstance();
    }

    public UserGroupRepository getStatisticsManager() {
        return UserGroupManager.getInstance();
    }

    public UploadManager getUploadManager() {
        return UploadManagerImpl.getInstance();
    }

    public TGroupProxy getTGroupProxy() {
        return TGroupProxyImpl.getInstance();
    }

    public TGroupCommandHandler getPlayLessonManager() {
        return TGroupCommandDispatcher.getInstance();
    }

    public TGroupCommandHandler getDownloadStatusManager() {
        return GroupCommandDispatcher.getInstance();
    }

    public TGroupNotifyProxy getUiNotifyProxyForTGroup() {
        // Uses a differently named static accessor than the getInstance pattern elsewhere.
        return TGroupNotifyProxy.getTGroupNotifyProxy();
    }

    public FileManager getFileManager() {
        return FileManagerImpl.getInstance();
    }

    public MediaService getBatchDownloadManager() {
        return TGroupMediaService.getInstance();
    }

    public TGroupVideoProxy getGroupVideoProxy() {
        // Goes through the same media service singleton as getBatchDownloadManager and returns its
        // proxy, so both depend on that service having been created.
        return TGroupMediaService.getInstance().getProxy();
    }

    public TGroupApi getRoomManager() {
        return TGroupManager.getInstance();
    }

    public PacketListener getNotificationManager() {
        return PacketListenerImpl.getInstance();
    }

    public TGroupPropsProxy getDownloadStatusListManager() {
        return TGroupPropsProxyImpl.getInstance();
    }

    public CallbackManager getCallbackManager() {
        return CallbackManager.getInstance();
    }

    public UserGroupCache getUserGroupCache() {
        return UserGroupCache.getInstance();
    }

    public CacheImageManager getCacheImageManager() {
        return CacheImageManagerImpl.getInstance();
    }

    public CategoryManager getCategoryManager() {
        return CategoryManagerImpl.getInstance();
    }

    public NetworkStateManager getNetworkStateManager() {
        return NetworkStateManagerImpl.getInstance();
    }

    public HttpManager getHttpManager() {
        return HttpManagerImpl.getInstance();
    }

    public LessonPromptManager getLessonPromptManager() {
        return LessonPromptManagerImpl.getInstance();
    }

    public HotGroupManager getHotGroupManager() {
        return HotGroupManagerImpl.getInstance();
    }

    public ExtraManager getExtraManager() {
        return ExtraManagerImpl.getInstance();
    }

    public ErrorManager getErrorManager() {
        return ErrorManagerImpl.getInstance();
    }

    public DownloadCompleteManager getDownloadCompleteManager() {
        return DownloadCompleteManagerImpl.getInstance();
    }

    public EvaluateManager getEvaluateManager() {
        return EvaluateManagerImpl.getInstance();
    }

    public ServiceManager.RefreshManager getRefreshManager() {
        return ServiceManager.getInstance().getRefreshManager();
    }

    public RetryManager getRetryManager() {
        return RetryManagerImpl.getInstance();
    }

    public CloseManager getCloseManager() {
        return CloseManagerImpl.getInstance();
    }

    public TimerManager getTimerManager() {
        return TimerManagerImpl.getInstance();
    }

    public NavigationManager getNavigationManager() {
        return NavigationManagerImpl.getInstance();
    }

    public BridgeManager getBridgeManager() {
        return BridgeManagerImpl.getInstance();
    }

    public RightNavManager getRightNavManager() {
        return RightNavManagerImpl.getInstance();
    }

    public ClosePageManager getClosePageManager() {
        return ClosePageManagerImpl.getInstance();
    }

    public RefreshHotGroupManager getRefreshHotGroupManager() {
        return RefreshHotGroupManagerImpl.getInstance();
    }

    public UseTimeManager getUseTimeManager() {
        return UseTimeManagerImpl.getInstance();
    }

    public ReservationManager getReservationManager() {
        return ReservationManagerImpl.getInstance();
    }

    public SearchHistoryManager getSearchHistoryManager() {
        return SearchHistoryManagerImpl.getInstance();
    }

    public OrderDetailManager getOrderDetailManager() {
        return OrderDetailManagerImpl.getInstance();
    }

    public AgreementManager getAgreementManager() {
        return AgreementManagerImpl.getInstance();
    }

    public SessionManager2 getSessionManager() {
        return SessionManagerImpl.getInstance();
    }

    public VerifyManager getVerifyManager() {
        return VerifyManagerImpl.getInstance();
    }

    public MessageCache getMessageCache() {
        return MessageCache.getInstance();
    }

    public ConfigService getConfigService() {
        return ConfigService.getInstance();
    }

    public GroupUiNotifier getUiNotifier() {
        return GroupUiNotifier.getInstance();
    }

    public GroupCache getGroupCache() {
        return GroupCache.getInstance();
    }

    public GroupUserManager getGroupUserManager() {
        return GroupUserManager.getInstance();
    }

    public AppEventBus getEventBus() {
        return AppEventBus.getInstance();
    }

    public MessageNotifier messageNotifier() {
        return MessageNotifierImpl.getInstance();
    }

    public GroupChatNotifier groupService() {
        return GroupChatNotifierImpl.getInstance();
    }

    public UserRecallService userRecallService() {
        return RecallServiceImpl.getInstance();
    }

    public GroupRecallService groupRecallService() {
        return RecallServiceImpl.getInstance();
    }

    public ChatUploadService uploadService() {
        return ChatUploadServiceImpl.getInstance();
    }

    public UserHeadService getUserHeadService() {
        return UserHeadServiceImpl.getInstance();
    }

    public GroupNickService getGroupNickService() {
        return GroupNickServiceImpl.getInstance();
    }

    /** Reserving a group's programme and cancelling it (BoardProgramListFragment). */
    public ReserveService getReserveService() {
        return ReserveService.getInstance();
    }

    public LiveService getLiveService() {
        return LiveServiceImpl.getInstance();
    }

    public MicService getMicService() {
        return MicServiceImpl.getInstance();
    }

    public UserInfoStore getUserInfoStore() {
        return UserInfoStore.getInstance();
    }

    public MessageManager3 getMessageStore() {
        return MessageRepository.getInstance();
    }

    public UnreadTracker getUnreadTracker() {
        return UnreadTracker.getInstance();
    }

    public ConversationStore getConversationStore() {
        return ConversationStore.getInstance();
    }

    public LoginObservers getLoginObservers() {
        return LoginObservers.getInstance();
    }

    public SettingService getSettingService() {
        return SettingServiceImpl.getInstance();
    }

    public UserHeadInfoProxy getUserHeadInfoProxy() {
        return UserHeadServiceImpl.getInstance();
    }

    public LegalityProxy getLegalityProxy() {
        return LegalityProxyImpl.getInstance();
    }

    public FissionShareApi getFissionApi() {
        return FissionRemote.getInstance();
    }

    public ChargeGroupApi getChargeGroupApi() {
        return FissionRemote.getInstance();
    }

    public GroupManager getGroupService() {
        return GroupManagerImpl.getInstance();
    }

    public UserProxy getUserProxy() {
        return UserHeadServiceImpl.getInstance();
    }

    public GroupManager getGroupProxy() {
        return GroupManagerImpl.getInstance();
    }

    public NotifyProxy getNotifyProxy() {
        return NotifyCenterImpl.getInstance();
    }

    public CloudNotifyApi getUiNotifyProxy() {
        return NotifyCenterImpl.getInstance();
    }

    public SessionManager2 getSessionProxy() {
        return SessionManagerImpl.getInstance();
    }

    public SettingService getSettingProxy() {
        return SettingServiceImpl.getInstance();
    }

    public AccountSyncService getAccountService() {
        return AccountSyncServiceImpl.getInstance();
    }

    public PacketSender getLiteSender() {
        return PushRouter.getInstance();
    }

    public PacketSender getCommandSender() {
        return PushRouter.getInstance();
    }

    public PacketSender getPacketSender() {
        return PushRouter.getInstance();
    }

    public ConversationStore getConversationService() {
        return ConversationStore.getInstance();
    }

    public MessageManager3 getMessageService() {
        return MessageRepository.getInstance();
    }

    public OfficialAccountService2 getSubscribeService() {
        return OfficialAccountServiceImpl.getInstance();
    }

    public UserDataService getUserService() {
        return UserDataServiceImpl.getInstance();
    }

    public UserDataService getUserDotService() {
        return UserDataServiceImpl.getInstance();
    }

    public RedDotService getRedDotService() {
        return NotifyCenterImpl.getInstance();
    }

    public SearchProxy getSearchProxy() {
        return SearchProxy.getInstance();
    }

    public ScanProxy getScanProxy() {
        return ScanProxy.getInstance();
    }

    public PromoterApi getPromoterApi() {
        return DistributionApi.getInstance();
    }

    public SubscribeApi getCourseSubscribeService() {
        return SubscribeApi.getInstance();
    }

    /** The group media, which applies GroupStatusManager's audio ban (GroupAudioController). */
    public GroupMediaManager getGroupMediaService() {
        return MediaServiceImpl.INSTANCE;
    }

    /** The live room's audio: the group media manager (a volume key at call volume 0 mutes the room). */
    public GroupMediaManager getAudioProxy() {
        return MediaServiceImpl.INSTANCE;
    }

    public WhiteListApi getWhiteListProxy() {
        return ConfigManager.getInstance();
    }

    // social: the profile screens' person, follow and fans calls
    public PersonProxy getPersonProxy() {
        return PersonProxy.getInstance();
    }

    public PersonProxy getFansProxy() {
        return PersonProxy.getInstance();
    }

    /** The group manager as the join screen asks it to apply (AddGroupConfirmActivity). */
    public GroupManager getGroupApi() {
        return GroupManagerImpl.getInstance();
    }

    /** The live room's flower requests (FlowerPresenter): count and send are the props proxy's. */
    public TGroupPropsProxy getFlowerApi() {
        return TGroupPropsProxyImpl.getInstance();
    }

    public FlowerCountApi getFlowerCountApi() {
        return FlowerCountApi.getInstance();
    }

    /** The follow info of the user-info screen (UserInfoMoreActivity). */
    public PersonProxy getFollowProxy() {
        return PersonProxy.getInstance();
    }

    /** The several-user invites of the invite-fans screen (InviteFansFragment). */
    public GroupMemberProxy getGroupMemberProxy() {
        return GroupMemberProxy.getInstance();
    }

    /** The group stat base info the program detail asks for (ContentRepository). */
    public GroupStatService statService() {
        return GroupStatService.getInstance();
    }

    /** The rating tags the program detail asks for (ContentRepository). */
    public RatingTagService tagService() {
        return RatingTagService.getInstance();
    }

    /** The "me" tab's follow-side requests (MeFragment: the reservation alert). */
    public PersonProxy getFollowService() {
        return PersonProxy.getInstance();
    }

    /** The program API's user signs for ocs coursewares (the download screens). */
    public ProgramApi3 getSignService() {
        return ProgramRemoteRepository.getInstance();
    }

    public ProgramApi3 getContentProxy() {
        return ProgramRemoteRepository.getInstance();
    }

    /** The rating module's status and stick state (EvaluateRatingImpl2: after a rating, on stick/unstick). */
    public ChatBridge getChatBridge() {
        return ChatBridge.getInstance();
    }

    /** The one-to-one chat's look-ups (UserChatActivity, ChatPresenter): relation, friend, user names. */
    public UserChatService getChatService() {
        return UserChatService.getInstance();
    }

    public UserChatService getUserSimpleService() {
        return UserChatService.getInstance();
    }

    public UserChatService getUserInfoService() {
        return UserChatService.getInstance();
    }

    /** The room's answer card (AnswerFragment): quiz info and the chosen option. */
    public QuizService getAnswerCardService() {
        return QuizManager.getInstance();
    }

    /** The search pane's auto-complete (SearchFragment): users, groups and terms for a keyword. */
    public SearchRepository getSearchApi() {
        return SearchRepository.getInstance();
    }

    /** The follow and unfollow of a suggested user (SearchHeaderView). */
    public PersonProxy getUserRelationProxy() {
        return PersonProxy.getInstance();
    }

    /** The group members of the @ picker (GroupAtActivity). */
    public GroupAtMemberService getMemberService() {
        return GroupAtMemberService.getInstance();
    }

    public GroupNotifier getGroupNotifier() {
        return GroupNotifier.getInstance();
    }

    public GroupNotifyCallbacks getGroupCallbackService() {
        return GroupNotifyCallbacks.getInstance();
    }
    /** The group categories (GroupCategoryActivity). */
    public GroupCategoryService getCategoryService() {
        return GroupCategoryService.getInstance();
    }
    /** A programme's info, units and contents (the programme list of the detail page). */
    public ProgrammeContentService getContentService() {
        return ProgrammeContentService.getInstance();
    }

    /** Whether a user may see a group's programme contents. */
    public GroupPermissionService getPermissionService() {
        return GroupPermissionService.getInstance();
    }

    /** The room's users by id (WidgetFragment). */
    public GroupAtMemberService getGroupUserService() {
        return GroupAtMemberService.getInstance();
    }

    /** The room's widget channel (WidgetFragment). */
    public WidgetService getWidgetService() {
        return WidgetService.getInstance();
    }

    /** The user's own group records (UserGroupManager; the settings screen). */
    public UserGroupRepository getUserGroupService() {
        return UserGroupManager.getInstance();
    }

    /** Whether the user may refresh a group's detail (the settings screen). */
    public GroupPermissionService getGroupCheckService() {
        return GroupPermissionService.getInstance();
    }

    /** The IM group core (the settings screen leaves it on close). */
    public GroupServiceImpl getGroupCoreProxy() {
        return GroupServiceImpl.INSTANCE;
    }

    /** A group's settings on the server: property, public flag, verify type, price (the settings screen). */
    public GroupPropertyProxy getGroupPropertyProxy() {
        return GroupPropertyProxy.getInstance();
    }

    /** A group's option bits (the settings screen). */
    public GroupPropertyProxy getOptionProxy() {
        return GroupPropertyProxy.getInstance();
    }

    /** The user's join, quit, dissolve and mute of a group (the settings screen). */
    public GroupMemberManager getGroupMemberManager() {
        return GroupMemberManager.getInstance();
    }

    /** Pinning a conversation (the settings screen). */
    public ConversationTopService getTopService() {
        return ConversationTopService.getInstance();
    }

    /** The user's seller sign-up info (the settings screen). */
    public SellerApi getSellerProxy() {
        return UserFollowApiImpl.getInstance();
    }

    public VideoService getVideoService() {
        return (VideoService) MicServiceImpl.getInstance();
    }

    /** Image uploads to a given url (ProgramEditActivity: the programme cover). */
    public ServiceManager.UploadApi getUploadService() {
        return ServiceManager.getInstance().getUploadApi();
    }

    /** A group's members for the member list (GroupMemberFragment): search, muted users, stored names. */
    public GroupMemberModerator getGroupUserProxy() {
        return GroupMemberModerator.getInstance();
    }

    /** The member list's moderation (GroupMemberActivity): remove a member, change an identity. */
    public GroupMemberModerator getGroupModerator() {
        return GroupMemberModerator.getInstance();
    }

    /** A member's shown group name (GroupMemberActivity). */
    public GroupMemberModerator getGroupNameManager() {
        return GroupMemberModerator.getInstance();
    }

    /** The member list's visits (GroupMemberActivity). */
    public GroupMemberModerator getGroupStateManager() {
        return GroupMemberModerator.getInstance();
    }

    public DownloadProxy getDownloadProxy() {
        return DownloadProxy.INSTANCE;
    }

    /** Answers to group join requests and invites (the group notice screens). */
    public GroupNoticeProcessor getGroupNoticeProxy() {
        return GroupNoticeProcessor.getInstance();
    }

    /** The room's per-group state, forgotten when the user switches (GroupLiveFragment.switchUser). */
    public GroupStatusManager getGroupSession() {
        return GroupStatusManager.getInstance();
    }

    /** Group notifications to the other screens (GroupLiveFragment). */
    public CloudNotifyApi getNotifier() {
        return NotifyCenterImpl.getInstance();
    }

    /** The live room's pending prompts and usable time (GroupLiveFragment, LiveTipTimer). */
    public LiveTaskService getTaskService() {
        return LiveTaskService.getInstance();
    }

    /** The counts chosen in the live room (the quiz pane's right answer, through GroupLiveFragment). */
    public CountService getCountService() {
        return CountService.getInstance();
    }

    /** The user's stickers on the server (EmoticonManager: fetch 85, update 87, delete 90). */
    public UserService getEmoticonProxy() {
        return UserInfoApi2.getInstance();
    }

    /** The groups' live state by group id (GroupKernelResponseImpl reads it back before saving). */
    public TCacheProxy getTCacheProxy() {
        return TCacheProxy.getInstance();
    }

    /** Saves a group's live state as the group core reports it (GroupKernelResponseImpl). */
    public TCacheProxy getActiveInfoManager() {
        return TCacheProxy.getInstance();
    }

    /** The live module's registration and background start (LiveModuleBridge). */
    public LiveModuleProxy getModuleProxy() {
        return LiveModuleProxy.getInstance();
    }

    public LiveModuleProxy getStartupProxy() {
        return LiveModuleProxy.getInstance();
    }

    private final CallbackManager widgetRegistry = new CallbackManager();

    /** The widget push callbacks by kind (1 open, 2 end, 3 data broadcast, 4 user leave; WidgetManager), apart from the group callbacks' keys. */
    public CallbackManager getWidgetRegistry() {
        return widgetRegistry;
    }

    /** The live sale endpoints (LiveSalePresenter). */
    public RewardRemote getApi() {
        return RewardRemote.getInstance();
    }

    /** The live preview's media controller: the group media service the preview's camera runs on. */
    public MediaService getMediaController() {
        return getBatchDownloadManager();
    }

    /** The lecturer's live start and stop requests of the camera preview. */
    public RoomService getRoomService() {
        return RoomService.getInstance();
    }

    /** The programme (video) rating endpoints. */
    public RatingRequestApi getRatingService() {
        return ServiceManager.getInstance().getRatingService();
    }

    /** The content media session (ContentPlayer: refreshed when the live voice is muted or opened). */
    public MediaSessionProxy getMediaSessionProxy() {
        return MediaSessionProxy.getInstance();
    }
}
