package com.quavivik.ralnotor.module.message.ui;

import app.proto.ServiceLocator2;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.api.im.notice.model.BooleanVO;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.business.message.vo.FileInfoVo;
import com.quavivik.ralnotor.business.message.vo.PictureVo;
import com.quavivik.ralnotor.business.message.vo.RewardTipVo;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerPresentVo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.business.tgroup.reward.object.TGroupGiftNtfVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecallInfo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoItem;
import com.quavivik.ralnotor.model.business.UserInfoItem2;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.remote.http.ImageUploadHost;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.recyclerview.layoutmanager.RecyclerViewLinearLayoutManager;
import com.quavivik.common.preference.PreferenceHelper;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityDisposableKt;
import app.proto.AlertConfirmDialog;
import app.proto.ApiFactory;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import app.proto.AnalyticsTracker;
import app.proto.CallbackWrapper;
import app.proto.ChatAdapter;
import app.proto.ChatRoomRegistry;
import app.proto.ChatSessionService;
import app.proto.ChatSessionTracker;
import app.proto.DateTimeUtils;
import app.proto.DocumentOpener;
import app.proto.EmojiTextUtils;
import app.proto.AbstractErrorHandler;
import app.proto.ExecutorManager;
import app.proto.SchedulerProvider;
import app.proto.FileFetcher;
import app.proto.FileTypeChecker;
import app.proto.FileVo;
import app.proto.ForegroundChecker;
import app.proto.GroupChatObservable;
import app.proto.GroupIdentityCache;
import app.proto.GroupServiceImpl;
import app.proto.Config;
import app.proto.ImageCompressor;
import app.proto.ImagePreviewService;
import app.proto.SimpleCallback;
import app.proto.JsonUtils2;
import app.proto.LiveToastHelper;
import app.proto.Logger;
import app.proto.MessageCache;
import app.proto.MessageFactory;
import app.proto.MessageListener;
import app.proto.MessageSender;
import app.proto.NoticeApi;
import app.proto.ProgressListener;
import app.proto.ProxyFactory;
import app.proto.RemoteResultTransformsKt;
import app.proto.ResultCallback;
import app.proto.SchemeManager;
import app.proto.SensitiveCheckObservable;
import app.proto.ServiceLocator;
import app.proto.SetChangedObservable;
import app.proto.ToastUtils;
import app.proto.Transformer;
import app.proto.LoadCallback2;
import app.proto.TransformerRepository;
import app.proto.NameFormatter;
import app.proto.SimpleCallback2;
import app.proto.View2;
import app.proto.VoicePlayRecord;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 消息列表Fragment
 */
public class ChatFragment extends AbstractFragment implements View.OnTouchListener, ChatAdapter.ChatActionListener,
        Observer, ChatAdapter.ChatRoleChecker, ChatAdapter.NoticeListener {
    private final static int MSG_LOAD_HISTORY = 1;
    private final static int MSG_SCROLL_TO_BOTTOM = 2;
    private final static int MSG_RESERVED_3 = 3;
    private final static int MSG_RESERVED_4 = 4;
    private final static int MSG_SENSITIVE_FAILURE = 5;

    private static final int PAGE_SIZE = 12;
    private static final String UNREAD_OVERFLOW_TEXT = "199+";
    private static final int UNREAD_OVERFLOW_COUNT = 199;
    private static final int LOAD_DELAY_MS = 500;
    private static final int SCROLL_DELAY_MS = 50;

    // 消息列表裁剪
    private static final int MESSAGE_TRIM_THRESHOLD = 2000;
    private static final int MESSAGE_TRIM_COUNT = MESSAGE_TRIM_THRESHOLD / 2;

    private RecyclerView messageList;
    private TextView newMessageTip;
    private ChatAdapter adapter;
    private RelativeLayout unreadContainer;
    private TextView unreadText;
    private View rootView = null;

    // 消息数据容器
    private List<MessageVo> messages = Collections.synchronizedList(new ArrayList<MessageVo>());

    private int category;
    private long subjectId;
    private int subjectDomain;
    private boolean fromLive = false;

    // 初始加载拉取的未读消息数量
    private int unreadCount;
    private ChatHandler messageHandler = new ChatHandler(this);
    private boolean loadingHistory;
    private boolean noMoreHistory = false;
    private SimpleCallback inputListener;
    private boolean visibleToUser = false;
    private final Map<String, MessageVo> pendingVoiceMessages = new ConcurrentHashMap<>();
    float lastTouchY = -1.0F;
    private boolean atBottom = true;
    private String studyAvatar;
    private final String TAG = ChatFragment.class.getSimpleName();
    private boolean chatAllowed = true;
    private boolean forceUpload = false;
    private final int defaultLimit = 1000;

    static class ChatHandler extends Handler {
        private WeakReference<Fragment> fragmentWeakReference;

        public ChatHandler(Fragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatFragment chatFragment = (ChatFragment) fragmentWeakReference.get();
            if (chatFragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SCROLL_TO_BOTTOM:
                    chatFragment.scrollToLatest();
                    break;

                case MSG_LOAD_HISTORY:
                    chatFragment.loadMoreMessages(true);
                    break;

                case MSG_SENSITIVE_FAILURE:
                    ToastUtils.makeText(chatFragment.getHostContext(),
                            chatFragment.getHostContext().getString(R.string.live_message_sensitive_failure),
                            Toast.LENGTH_SHORT).show();
                    break;

                case MSG_RESERVED_4:
                    break;

                case MSG_RESERVED_3:
                    break;

                default:
                    break;
            }
        }
    }

    private int maxEmojiCount = Integer.MAX_VALUE;
    private int maxTextLength = 1000;

    @Override
    public boolean isStudent() {
        return subjectDomain == MessageVo.DOMAIN.User.getValue();
    }

    @Override
    public boolean isGroupManager() {
        return subjectDomain == MessageVo.DOMAIN.Group.getValue();
    }

    @Override
    public boolean hasRole(int role) {
        return GroupIdentityCache.INSTANCE.isLowerRank(subjectId,
                UserManager.getInstance().getCurrentUid(), role);
    }

    public void applyIdentityConfig(Config identityConfig) {
        if (identityConfig.getOwnerIdentityResource() != 0) {
            adapter.setOwnerIcon(identityConfig.getOwnerIdentityResource());
        }
        if (identityConfig.getManagerIdentityResource() != 0) {
            adapter.setAdminIcon(identityConfig.getManagerIdentityResource());
        }
        if (identityConfig.getTManagerIdentityResource() != 0) {
            adapter.setTempAdminIcon(identityConfig.getTManagerIdentityResource());
        }
        adapter.setForwardEnabled(identityConfig.getEnableForward());
    }

    private ImageView loadingImage;

    private MessageSender sendListener;

    public void setSendListener(MessageSender sendListener) {
        this.sendListener = sendListener;
    }

    private TransformerRepository userInfoProvider;

    public void setUserInfoProvider(TransformerRepository userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
        if (adapter != null) {
            adapter.setContentProvider(new ChatAdapter.ContentInfoProvider() {
                @Override
                public Transformer getContentInfo(MessageVo vo) {
                    return ChatFragment.this.userInfoProvider.getTransformer(String.valueOf(vo.getFromId()));
                }
            });
        }
    }


    private MessageListener itemActionListener;

    public void setItemActionListener(MessageListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflaterParameter, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater = inflaterParameter;
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.live_frag_chat2, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize argument parameter
        Bundle arguments = getArguments();
        category = arguments.getInt("extra_category");
        subjectId = arguments.getLong("extra_subject_id");
        subjectDomain = arguments.getInt("extra_subject_domain");
        if (subjectDomain == MessageVo.DOMAIN.Study.getValue()) {
            studyAvatar = arguments.getString("extra_study_avatar");
        }
        fromLive = arguments.getBoolean("extra_chat_from_live");

        ChatSessionTracker.INSTANCE.enterSession(subjectId);

        insertPlaceholderIfAbsent(category, subjectDomain, subjectId);

        initViews();
        setupAdapter();

        if (ChatRoomRegistry.getInstance().getActiveRoom() != null) {
            ChatRoomRegistry.getInstance().getActiveRoom().setGroupId((int) subjectId);
        }

        setupAdapterObservers();
        addObservers();
        registerForegroundListener();

        ProxyFactory.getInstance().getConversationStore().enterConversation((int) subjectId, category, subjectDomain, 1);
        ProxyFactory.getInstance().getConversationStore().clearUnread(category, subjectDomain, subjectId);

        ChatSessionService service = ServiceLocator2.getInstance().getService(ChatSessionService.class);
        if (service != null) {
            service.setForbidAutoJoin(getContext(), subjectId, false);
        }

        ProxyFactory.getInstance().messageNotifier().setNotificationEnabled(false);
    }

    private void markLastMessageRead() {
        if (messages.size() > 0) {
            ConversationVo vo = ProxyFactory.getInstance().getConversationStore()
                    .getConversation(category, subjectDomain, subjectId);
            if (vo == null) {
                MessageVo messageVo = messages.get(messages.size() - 1);
                messageVo.setReadStatus(MessageVo.READSTATUS.Read);
                markMessageRead(messageVo);
            }
        }
    }

    private void registerForegroundListener() {
        ForegroundChecker.getInstance(getHostContext()).addForegroundListener(foregroundListener);
    }

    private void unregisterForegroundListener() {
        ForegroundChecker.getInstance(getHostContext()).removeForegroundListener(foregroundListener);
    }

    public void refreshChatOnEnter(int category, int domain, long subjectId, boolean needRefresh) {
        if (category == MessageVo.CATEGORY.GroupChat.getValue() && needRefresh) {
            insertPlaceholderMessage(category, domain, subjectId);
            fetchMessages(false, false, Long.MAX_VALUE, Integer.MAX_VALUE, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    if (value) {
                        ProxyFactory.getInstance().getConversationStore().clearUnread(ChatFragment.this.category,
                                ChatFragment.this.subjectDomain, ChatFragment.this.subjectId);
                    }
                }

                @Override
                public void onFailure(Integer code, String msg) {
                }
            });
        }
    }

    private void insertPlaceholderMessage(int category, int domain, long subjectId) {
        List<MessageVo> vos = ProxyFactory.getInstance().getLiveManager()
                .queryMessages(category, domain, subjectId, 1, Integer.MAX_VALUE, Integer.MAX_VALUE);
        List<MessageVo> insertVos = new ArrayList<>();
        if (vos == null || vos.size() == 0) {
            insertVos.add(createPlaceholderMessage(category, domain, subjectId, Integer.MAX_VALUE, 1, 1));
        } else {
            MessageVo vo = vos.get(0);
            insertVos.add(createPlaceholderMessage(category, domain, subjectId, Integer.MAX_VALUE,
                    vo.getServerMsgId() + 1, vo.getServerMsgId() + 1));
        }
        if (insertVos.size() > 0) {
            ProxyFactory.getInstance().getLiveManager().insertMessages(insertVos);
        }
    }

    private void insertPlaceholderIfAbsent(int category, int domain, long subjectId) {
        if (category == MessageVo.CATEGORY.Chat.getValue()) {
            List<Integer> openedUsers = MessageCache.getInstance().getOpenedUsers();
            if (openedUsers.contains((int) subjectId)) {
                return;
            }
            insertPlaceholderMessage(category, domain, subjectId);
        } else if (category == MessageVo.CATEGORY.GroupChat.getValue()) {
            // group chats get no placeholder here
        }
    }

    private void addToOpenedUsers(int domain, int userId) {
        if (domain == MessageVo.DOMAIN.User.getValue()) {
            List<Integer> openedUsers = MessageCache.getInstance().getOpenedUsers();
            if (!openedUsers.contains(userId)) {
                openedUsers.add(userId);
            }
        }
    }

    private MessageVo createPlaceholderMessage(int category, int domain, long subjectId,
                                               long startId, long endId, long serverMsgId) {
        MessageVo vo = new MessageVo();
        vo.setReadStatus(MessageVo.READSTATUS.Read);
        vo.setSendStatus(MessageVo.SENDSTATUS.Succ);
        vo.setToId(subjectId);
        vo.setToDomain(MessageVo.DOMAIN.fromValue(domain));
        vo.setSubjectDomain(MessageVo.DOMAIN.fromValue(domain));
        vo.setCategory(MessageVo.CATEGORY.fromValue(category));
        vo.setFromDomain(MessageVo.DOMAIN.fromValue(domain));
        vo.setSubjectId(subjectId);
        vo.setContentType(11);
        vo.setCreateTime(DateTimeUtils.currentMillis());
        vo.setServerMsgId(serverMsgId);
        vo.setContent(startId + "_" + endId);
        vo.setSubSn(MessageVo.SUBSN.SLIP_DOWN.getValue());
        return vo;
    }

    private GroupIdentityCache.GroupIdentityListener dataChangedListener
            = new GroupIdentityCache.GroupIdentityListener() {
        @Override
        public void onIdentityChanged() {
            if (isActivityFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    private Observer groupObserver = new Observer() {
        @Override
        public void update(Observable o, final Object arg) {
            if (isActivityFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (arg instanceof Long) {
                        long id = (long) arg;
                        if (id == subjectId) {
                            boolean allow = GroupServiceImpl.INSTANCE.hasPower(subjectId, 10);
                            if (allow != speakAllowed) {
                                refreshMuteState();
                                adapter.notifyDataSetChanged();
                                speakAllowed = allow;
                            }
                        }
                    }
                }
            });
        }
    };

    private void setupAdapterObservers() {
        ProxyFactory.getInstance().messageNotifier().observeMessages(category, subjectDomain, subjectId, new SimpleCallback2() {
            @Override
            public void onResult(Object value) {
                onLoaded((List) value);
            }

            public void onLoaded(List<MessageVo> list) {
                addNewMessages(list);
            }
        });

        ProxyFactory.getInstance().messageNotifier().observeNewMessage(category, subjectDomain, subjectId,
                new SimpleCallback2<MessageVo>() {
            @Override
            public void onResult(MessageVo value) {
                saveMessageToList(value);
            }
        });

        ProxyFactory.getInstance().messageNotifier().observeRefresh(category, subjectDomain, subjectId,
                new SimpleCallback2<Boolean>() {
            @Override
            public void onResult(Boolean arg) {
                if (arg) {
                    Logger.d("rMessageListChange", "rMessageListChange....");
                    loadUnreadCount();
                    ChatFragment.this.loadCount = PAGE_SIZE;
                    noMoreHistory = false;
                    fetchMessages(false, false, Long.MAX_VALUE, Integer.MAX_VALUE, null);
                }
            }
        });

        ProxyFactory.getInstance().messageNotifier().observeVoicePlayed(category, subjectDomain, subjectId,
                new SimpleCallback2() {
            @Override
            public void onResult(Object value) {
                onVoicePlayed((Integer) value);
            }

            public void onVoicePlayed(Integer arg) {
                if (arg > 0) {
                    setVoicePlayStatusById(arg, 1);
                }
            }
        });

        ProxyFactory.getInstance().messageNotifier().observeUpdate(category, subjectDomain, subjectId, new SimpleCallback2() {
            @Override
            public void onResult(Object value) {
                onUpdated((MessageVo) value);
            }

            public void onUpdated(MessageVo messageVo) {
                if (messageVo == null) {
                    return;
                }
                synchronized (messages) {
                    int index = -1;
                    int size = messages.size();
                    for (int i = 0; i < size; i++) {
                        MessageVo vo = messages.get(i);
                        if (vo != null && vo.getId() == messageVo.getId()) {
                            index = i;
                            break;
                        }
                    }

                    if (index >= 0) {
                        MessageVo existsVo = messages.get(index);
                        // 更新到消息列表数据本身
                        if (existsVo.getContentType() == 4 || existsVo.getContentType() == 19) {
                            existsVo.setSendStatus(messageVo.getSendStatus());
                            existsVo.setContentObject(MessageFactory.getPicture(messageVo));
                            existsVo.setContent(messageVo.getContent());
                        }
                        if (messageVo.getSendStatus() == MessageVo.SENDSTATUS.Succ) {
                            existsVo.setServerMsgId(messageVo.getServerMsgId());
                            int fromIndex = size >= 9 ? size - 9 : 0;
                            List<MessageVo> subMessageList = messages.subList(fromIndex, size);
                            Collections.sort(subMessageList, serverMsgIdComparator);
                            adapter.notifyItemRangeChanged(adapter.getMessageCount() - 9, 9);
                        } else if (messageVo.getSendStatus() == MessageVo.SENDSTATUS.Uploading
                                && (messageVo.getContentType() == 4 || messageVo.getContentType() == 19)) {
                            adapter.notifyItemChanged(index, existsVo);
                        } else {
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        });

        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            ProxyFactory.getInstance().groupService().observable().addObserver(groupObserver);
            ProxyFactory.getInstance().groupService().subscribeGift(subjectId,
                    new SimpleCallback2() {
                @Override
                public void onResult(Object value) {
                    onGiftReceived((TGroupGiftNtfVo) value);
                }

                public void onGiftReceived(TGroupGiftNtfVo giftNtfVo) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (giftNtfVo != null
                            && giftNtfVo.getPropsSimpleVo() != null
                            && giftNtfVo.getPresenterUserInfo() != null) {
                        UserInfoItem userInfo = giftNtfVo.getPresenterUserInfo();
                        String nick = NameFormatter.resolveUserName(giftNtfVo.getPresenterUserId(),
                                userInfo.getAccount(), userInfo.getNick(), "", userInfo.getGNick());
                        String giftName = "";
                        Resources resources = getHostContext().getResources();
                        Locale locale = resources.getConfiguration().locale;
                        if (locale.getLanguage().equals(new Locale("zh").getLanguage())) {
                            giftName = giftNtfVo.getPropsSimpleVo().getDescriptionZH_CN();
                        } else {
                            giftName = giftNtfVo.getPropsSimpleVo().getDescriptionEN_US();
                        }
                        String tip = String.format(getString(R.string.live_msg_reward_tip_format),
                                nick,
                                giftName);
                        MessageVo rewardMessage = createSystemMessage(subjectId, tip);
                        RewardTipVo rewardTipVo = new RewardTipVo();
                        rewardTipVo.setRewardTip(tip);
                        rewardTipVo.setRewardPropsImg(giftNtfVo.getPropsSimpleVo().getIco());
                        rewardMessage.setContentObject(rewardTipVo);
                        rewardMessage.setContentType(17);
                        MessageVo last = getLastMessage();
                        if (last != null) {
                            rewardMessage.setServerMsgId(last.getServerMsgId());
                            rewardMessage.setSubSn(last.getSubSn() + 1);
                        } else {
                            rewardMessage.setServerMsgId(Integer.MAX_VALUE);
                            rewardMessage.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
                        }

                        messages.add(rewardMessage);
                        adapter.notifyItemInserted(messages.size() - 1);
                        scrollToLatest();
                    }
                }
            });

            ProxyFactory.getInstance().groupService().subscribeFlower(subjectId,
                    new SimpleCallback2<TGroupFlowerPresentVo>() {
                @Override
                public void onResult(TGroupFlowerPresentVo flowerPresentVo) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (flowerPresentVo != null && flowerPresentVo.getPresenterUserInfo() != null) {
                        UserInfoItem2 userInfo = flowerPresentVo.getPresenterUserInfo();
                        String nick = NameFormatter.resolveUserName(flowerPresentVo.getOperateUserId(),
                                userInfo.getAcc(), userInfo.getNick(), "", userInfo.getGnick());
                        String tip = String.format(getHostContext().getString(R.string.live_msg_flower_tip_format), nick);
                        MessageVo rewardMessage = createSystemMessage(subjectId, tip);
                        RewardTipVo rewardTipVo = new RewardTipVo();
                        rewardTipVo.setRewardTip(tip);
                        rewardTipVo.setRewardPropsImg("drawable://" + R.drawable.live_flower_mini);
                        rewardMessage.setContentObject(rewardTipVo);
                        rewardMessage.setContentType(17);
                        MessageVo last = getLastMessage();
                        if (last != null) {
                            rewardMessage.setServerMsgId(last.getServerMsgId());
                            rewardMessage.setSubSn(last.getSubSn() + 1);
                        } else {
                            rewardMessage.setServerMsgId(Integer.MAX_VALUE);
                            rewardMessage.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
                        }

                        messages.add(rewardMessage);
                        adapter.notifyItemInserted(messages.size() - 1);
                        scrollToLatest();
                    }
                }
            });
            GroupIdentityCache.INSTANCE.addListener(subjectId, dataChangedListener);
        }

        ProxyFactory.getInstance().messageNotifier().observeRecall(category, subjectDomain, subjectId, new SimpleCallback2() {
            @Override
            public void onResult(Object value) {
                onRecalled((List) value);
            }

            public void onRecalled(List<MessageVo> arg) {
                if (isActivityFinishing()) {
                    return;
                }
                onRecallAndEdit(arg);
            }
        });
    }

    private void removeObserversForMessages() {
        ProxyFactory.getInstance().messageNotifier().unobserveNewMessage(category, subjectDomain, subjectId);
        ProxyFactory.getInstance().messageNotifier().unobserveRefresh(category, subjectDomain, subjectId);
        ProxyFactory.getInstance().messageNotifier().unobserveRecall(category, subjectDomain, subjectId);
        ProxyFactory.getInstance().getLiveManager().updateConversationReadStatus(category, subjectDomain, subjectId, MessageVo.READSTATUS.Read);
        ProxyFactory.getInstance().messageNotifier().unobserveMessages(category, subjectDomain, subjectId);
        ProxyFactory.getInstance().messageNotifier().unobserveUpdate(category, subjectDomain, subjectId);
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            ProxyFactory.getInstance().groupService().observable().deleteObserver(groupObserver);
            ProxyFactory.getInstance().groupService().unsubscribeGift(subjectId);
            ProxyFactory.getInstance().groupService().unsubscribeFlower(subjectId);
            GroupIdentityCache.INSTANCE.removeListener(subjectId, dataChangedListener);
        }
        ProxyFactory.getInstance().messageNotifier().unobserveVoicePlayed(category, subjectDomain, subjectId);
    }

    private void addObservers() {
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            ProxyFactory.getInstance().groupService().notifier().addObserver(this);
            if (pendingSubscription != null && !pendingSubscription.isDisposed()) {
                pendingSubscription.dispose();
                pendingSubscription = null;
            }
        }
        ProxyFactory.getInstance().messageNotifier().messageChangeObservable().addObserver(this);
        ProxyFactory.getInstance().messageNotifier().readStatusObservable().addObserver(this);
        ProxyFactory.getInstance().messageNotifier().conversationChangeObservable().addObserver(this);
    }

    private void removeObservers() {
        ProxyFactory.getInstance().groupService().notifier().deleteObserver(this);
        ProxyFactory.getInstance().messageNotifier().messageChangeObservable().deleteObserver(this);
        ProxyFactory.getInstance().messageNotifier().readStatusObservable().deleteObserver(this);
        ProxyFactory.getInstance().messageNotifier().conversationChangeObservable().deleteObserver(this);
        if (pendingSubscription != null && !pendingSubscription.isDisposed()) {
            pendingSubscription.dispose();
            pendingSubscription = null;
        }
    }

    private void addNewMessages(List<MessageVo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            trimMessageListIfNeeded();
            List<MessageVo> pendingList = preparePendingVoices(list);
            int startPosition = messages.size();
            messages.addAll(list);
            adapter.notifyItemRangeInserted(startPosition, pendingList.size());

            if (!atBottom) {
                setNewMessageTipVisible(true);
            } else {
                setNewMessageTipVisible(false);
                scrollToLatest();
            }
            loadAvatarsForMessages(list);

            if (subjectDomain == MessageVo.DOMAIN.Study.getValue()) {
                markStudyMessagesRead(list);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void loadAvatarsForMessages(List<MessageVo> list) {
        ResultCallback<List<MessageVo>> callback = new ResultCallback<List<MessageVo>>() {
            @Override
            public void onSuccess(List<MessageVo> result) {
                onAvatarsLoaded(result);
            }

            public void onAvatarsLoaded(List<MessageVo> result) {
                if (result != null && result.size() > 0) {
                    refreshItemsWithPayload(result, "refresh_user_head");
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {

            }
        };
        if (category == MessageVo.CATEGORY.Chat.getValue()) {
            loadUserAvatars(list, callback);
        }
    }

    private void saveMessageToList(MessageVo msg) {
        if (msg == null) {
            return;
        }
        trimMessageListIfNeeded();
        addIncomingMessage(msg, messages);
        if (!atBottom) {
            setNewMessageTipVisible(true);
        } else {
            setNewMessageTipVisible(false);
            scrollToLatest();
        }
    }


    private Comparator<MessageVo> serverMsgIdComparator = new Comparator<MessageVo>() {
        @Override
        public int compare(MessageVo o1, MessageVo o2) {
            if (o1 != null) {
                if (o2 == null || o1.getServerMsgId() > o2.getServerMsgId()) {
                    return 1;
                }
                if (o1.getServerMsgId() >= o2.getServerMsgId()) {
                    return 0;
                }
            }
            return -1;
        }
    };

    private boolean addIncomingMessage(MessageVo message, List<MessageVo> list) {
        if (message == null || list == null || list.size() == 0) {
            return false;
        }

        // check incoming message exists or not
        int index = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MessageVo vo = list.get(i);
            if (vo.getId() == message.getId()) {
                vo.setSendStatus(message.getSendStatus());
                index = i;
                break;
            }
        }

        if (index == -1) {
            return false;
        }

        refreshMessageItem(list.get(index));
        return true;
    }

    private void markStudyMessagesRead(List<MessageVo> voList) {
        if (MessageVo.CATEGORY.Study.getValue() == category) {
            long serverMsgId = -1;
            for (MessageVo vo : voList) {
                if (vo == null) {
                    continue;
                }
                if (vo.getServerMsgId() > serverMsgId) {
                    serverMsgId = vo.getServerMsgId();
                }
            }
            if (serverMsgId != -1) {
                ConversationVo cv = ProxyFactory.getInstance().getConversationStore().getConversation(
                        MessageVo.CATEGORY.Study.getValue(), MessageVo.DOMAIN.Study.getValue(), subjectId);
                if (cv != null) {
                    cv.setReadMsgIdIndex((int) serverMsgId);
                    ProxyFactory.getInstance().getConversationStore().updateConversation(cv);
                }
                ProxyFactory.getInstance().getSettingsManager().sendStudySetting((int) subjectId, (int) serverMsgId);
            }
        }
    }

    private List<MessageVo> preparePendingVoices(List<MessageVo> list) {
        if (list == null) {
            return null;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            MessageVo vo = list.get(i);
            if (vo == null) {
                continue;
            }
            if (vo.getContentType() == 3) {
                VoiceResourceInfo voiceInfo = MessageFactory.getVoiceInfo(vo);
                if (voiceInfo == null) {
                    continue;
                }
                if (voiceInfo.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Ing) {
                    // 重载语音文件
                    voiceInfo.id = vo.getId();
                    vo.setContent(JsonUtils2.toJson(voiceInfo));
                    pendingVoiceMessages.put(String.valueOf(voiceInfo.id), vo);
                    if (voiceEventBus != null) {
                        voiceEventBus.post(new VoiceEvent(7, voiceInfo));
                    }
                }
            }
        }
        return list;
    }

    private List<MessageVo> getPendingVoiceMessages(int firstVisible, int lastVisible) {
        int size = messages.size();
        if (size < lastVisible) {
            return null;
        }
        List<MessageVo> pendingList = new ArrayList<>();
        for (int i = firstVisible; i <= lastVisible && i < size; i++) {
            MessageVo vo = messages.get(i);
            if (vo == null) {
                continue;
            }
            if (vo.getContentType() == 3) {
                String content = vo.getContent();
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                VoiceResourceInfo voiceInfo = JsonUtils2.fromJson(content, VoiceResourceInfo.class);
                if (voiceInfo != null && voiceInfo.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Ing) {
                    pendingList.add(vo);
                }
            }
        }
        return pendingList;
    }

    private void trimMessageListIfNeeded() {
        if (!atBottom || messages.size() < MESSAGE_TRIM_THRESHOLD) {
            return;
        }
        messages.subList(0, MESSAGE_TRIM_COUNT).clear();
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        if (lastTouchY == -1 && visibleToUser) {
            scheduleBottomScroll();
        }
    }

    private void markConversationRead(int subjectDomain, long serverMsgId, long subjectId) {
        if (subjectDomain == MessageVo.DOMAIN.User.getValue()
                || subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            ProxyFactory.getInstance().getAccountManager().updateUnreadCount(subjectDomain, (int) serverMsgId, (int) subjectId);
        }
    }

    private void clearConversation(int subjectDomain, long subjectId) {
        if (subjectDomain == MessageVo.DOMAIN.User.getValue()) {
            ProxyFactory.getInstance().getAccountManager().findMessage((int) subjectId);
        }
    }

    @Deprecated
    public void onRawData(byte[] data) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getRawY();
        } else if (action == MotionEvent.ACTION_UP) {
            if (Math.abs(event.getRawY() - lastTouchY) <= 10) {
                if (atBottom) {
                    scrollToLatest();
                }

                if (inputListener != null) {
                    inputListener.onRelease();
                }
            }
        }
        return false;
    }

    public void setInputListener(SimpleCallback inputListener) {
        this.inputListener = inputListener;
    }

    public boolean sendRichText(RichText richText, int contentBy) {
        if (!fromLive && !UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return false;
        }

        if (richText == null) {
            return false;
        }
        String content = richText.getDisplayContent();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return false;
        }
        int emojiCount = Integer.parseInt(EmojiTextUtils.splitEmojiPair(content)[0]);
        if (emojiCount > maxEmojiCount) {
            ToastUtils.makeText(getHostContext(), getHostContext().getString(R.string.live_emoji_frined_max_error),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (content.length() > maxTextLength) {
            ToastUtils.makeText(getHostContext(), getHostContext().getString(R.string.live_chat_content_length_too_long),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        MessageVo messageVo = MessageFactory.buildRichTextMessage(richText, content, contentBy, subjectDomain, subjectId);
        MessageVo last = getLastMessage();
        if (last != null) {
            messageVo.setServerMsgId(last.getServerMsgId());
            messageVo.setSubSn(last.getSubSn() + 1);
        } else {
            messageVo.setServerMsgId(Integer.MAX_VALUE);
            messageVo.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
        }
        if (isSendTooFrequent(messageVo)) {
            ToastUtils.makeText(getActivity(), getString(R.string.live_chat_send_frequently),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()
                && fromLive
                && !checkSendPermission(messageVo)) {
            return false;
        }
        trimMessageListIfNeeded();
        messageVo.setSendStatus(MessageVo.SENDSTATUS.Ing);
        messages.add(messageVo);
        adapter.notifyItemInserted(messages.size() - 1);
        messageVo = ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);
        sendMessage(messageVo, sendResultCallback);

        scrollToLatest();
        notifyInputAfterSend();
        return true;
    }

    public boolean sendEmoticon(EmoticonStickerElement element) {
        MessageVo messageVo = MessageFactory.buildEmoticonMessage(element, subjectDomain, subjectId);
        MessageVo last = getLastMessage();
        if (last != null) {
            messageVo.setServerMsgId(last.getServerMsgId());
            messageVo.setSubSn(last.getSubSn() + 1);
        } else {
            messageVo.setServerMsgId(Integer.MAX_VALUE);
            messageVo.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
        }
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()
                && fromLive
                && !checkSendPermission(messageVo)) {
            return false;
        }
        if (isSendTooFrequent(messageVo)) {
            ToastUtils.makeText(getActivity(), getString(R.string.live_chat_send_frequently),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        trimMessageListIfNeeded();
        messageVo.setSendStatus(MessageVo.SENDSTATUS.Ing);
        messages.add(messageVo);
        adapter.notifyItemInserted(messages.size() - 1);
        messageVo = ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);
        sendMessage(messageVo, sendResultCallback);

        scrollToLatest();
        notifyInputAfterSend();
        return true;
    }

    private MessageVo getLastMessage() {
        int size = messages.size();
        if (size > 0) {
            return messages.get(size - 1);
        }
        return null;
    }

    private void sendMessage(MessageVo voMsg, ResultCallback<MessageVo> sendResultCallback) {
        if (voMsg != null) {
            lastSentTime = voMsg.getCreateTime();
            voMsg.setSendStatus(MessageVo.SENDSTATUS.Ing);
            refreshMessageItem(voMsg);
            ProxyFactory.getInstance().getLiveManager().updateSendStatus(voMsg.getSendStatus(), voMsg.getId());

            markMessageRead(voMsg);

            ProxyFactory.getInstance().getAccountManager().sendMessage(voMsg, forceUpload, CallbackWrapper.wrap(sendResultCallback));
            if (sendListener != null) {
                sendListener.send(voMsg);
            }
        }
    }

    private void notifyInputAfterSend() {
        if (visibleToUser && inputListener != null) {
            inputListener.onRelease();
        }
    }

    private void setNewMessageTipVisible(boolean visible) {
        if (newMessageTip == null) {
            return;
        }
        if (visible) {
            if (newMessageTip.getVisibility() == View.GONE) {
                newMessageTip.setVisibility(View.VISIBLE);
            }
        } else {
            if (newMessageTip.getVisibility() == View.VISIBLE) {
                newMessageTip.setVisibility(View.GONE);
            }
        }
    }

    private void scrollToLatest() {
        if (messageList != null && adapter.getMessageCount() > 0) {
            messageList.scrollToPosition(adapter.getMessageCount() - 1);
        }
        atBottom = true;
    }

    private void scheduleBottomScroll() {
        messageHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_BOTTOM, SCROLL_DELAY_MS);
    }

    private void loadMoreMessages(boolean scrollTop) {
        if (messages.size() < 2) {
            return;
        }
        long serverMsgId;
        int subSn;
        MessageVo vo = messages.get(1);
        if (vo.getContentType() == 13) {
            serverMsgId = messages.get(2).getServerMsgId();
            subSn = messages.get(2).getSubSn();
        } else {
            serverMsgId = vo.getServerMsgId();
            subSn = vo.getSubSn();
        }
        loadCount = PAGE_SIZE;
        fetchMessages(scrollTop, false, serverMsgId, subSn, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        completePlayingVoice();
        if (getActivity() != null && getActivity().isFinishing()) {
            removeObservers();
            removeObserversForMessages();
            activityFinishing = true;
        } else {
            activityFinishing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        clearConversation(subjectDomain, subjectId);
        ChatSessionTracker.INSTANCE.leaveSession(subjectId);
        if (messages.size() > 0) {
            MessageVo messageVo = messages.get(messages.size() - 1);
            markConversationRead(subjectDomain, messageVo.getServerMsgId(), subjectId);
        }
    }

    private int loadCount = PAGE_SIZE;


    @Override
    public void onDestroyView() {
        Logger.e("CC_LEAK", "onDestroyView");
        if (!activityFinishing) {
            removeObservers();
            removeObserversForMessages();
        }
        messageHandler.removeMessages(MSG_LOAD_HISTORY);
        messageHandler.removeMessages(MSG_RESERVED_4);
        messageHandler.removeMessages(MSG_SCROLL_TO_BOTTOM);
        messageHandler.removeMessages(MSG_SENSITIVE_FAILURE);
        messageHandler.removeMessages(MSG_RESERVED_3);
        ProxyFactory.getInstance().getConversationStore().clearUnread(category, subjectDomain, subjectId);

        if (isAdded()) {
            messageList.removeOnScrollListener(scrollListener);
        }
        if (voiceEventBus != null) {
            voiceEventBus.showResult(this);
        }

        adapter.setChatListener(null);
        adapter.setActionListener(null);
        adapter.setPermissionChecker(null);
        adapter.setNoticeListener(null);

        completePlayingVoice();

        unregisterForegroundListener();
        markLastMessageRead();
        ProxyFactory.getInstance().messageNotifier().setNotificationEnabled(true);
        super.onDestroyView();
    }

    private void completePlayingVoice() {
        String voiceId = String.valueOf(playingMessageId);
        if (pendingVoiceMessages.containsKey(voiceId)) {
            MessageVo vo = pendingVoiceMessages.get(voiceId);
            if (vo == null) {
                return;
            }
            VoiceResourceInfo info = MessageFactory.getVoiceInfo(vo);
            if (info != null && info.playstatus == VoiceResourceInfo.PLAYSTATUS.PLAYING) {
                if (voiceEventBus != null) {
                    voiceEventBus.post(new VoiceEvent(65564));
                }
                info.id = vo.getId();
                info.playstatus = VoiceResourceInfo.PLAYSTATUS.PALY_COMPLETE;
                refreshVoiceItem(vo);
            }
        }
    }

    private View loadingView;

    private void initViews() {
        loadingView = rootView.findViewById(R.id.content_loading_view);
        loadingImage = (ImageView) rootView.findViewById(R.id.content_loading_iv);

        //  阻止事件传递，防止loadingview弹出时，底部的view可操作
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        messageList = (RecyclerView) rootView.findViewById(R.id.lv_msg_detail);
        messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerViewLinearLayoutManager linearLayoutManager = new RecyclerViewLinearLayoutManager(getActivity());
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setOnTouchListener(this);

        newMessageTip = (TextView) rootView.findViewById(R.id.tv_new_message);
        newMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToLatest();
                newMessageTip.setVisibility(View.GONE);
            }
        });

        unreadContainer = (RelativeLayout) rootView.findViewById(R.id.rl_unread_message_count);
        unreadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingHistory) {
                    return;
                }
                loadCount = unreadCount - fetchedCount;
                if (loadCount > UNREAD_OVERFLOW_COUNT) {
                    loadCount = UNREAD_OVERFLOW_COUNT;
                }
                if (loadCount > 0 && messages.size() > 0 && messages.get(0) != null) {
                    fetchMessages(true, true, messages.get(0).getServerMsgId(), messages.get(0).getSubSn(), null);
                } else if (loadCount == 0) {
                    MessageVo tip = createLoadMoreTip();
                    messages.add(0, tip);
                    adapter.notifyItemRangeInserted(0, 1);
                    messageList.smoothScrollToPosition(0);
                } else {
                    int targetPosition = fetchedCount - unreadCount;
                    if (targetPosition >= 0) {
                        messageList.smoothScrollToPosition(targetPosition);
                    }
                }

                updateUnreadBadge(0);
            }
        });
        unreadText = (TextView) rootView.findViewById(R.id.tv_unread_message);
    }

    private void updateUnreadBadge(int count) {
        if (unreadContainer == null) {
            return;
        }
        if (count > 0) {
            if (unreadContainer.getVisibility() == View.GONE) {
                unreadContainer.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getHostContext(), R.anim.live_show_from_right);
                if (anim != null) {
                    unreadContainer.startAnimation(anim);
                }
                String hint = unreadCount >= UNREAD_OVERFLOW_COUNT ?
                        UNREAD_OVERFLOW_TEXT : String.valueOf(unreadCount);
                unreadText.setText(getHostContext().getString(R.string.live_unread_message_count, hint));
            }
        } else {
            if (unreadContainer.getVisibility() == View.VISIBLE) {
                unreadContainer.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getHostContext(), R.anim.live_hide_to_right);
                if (anim != null) {
                    unreadContainer.startAnimation(anim);
                }
            }
        }
    }

    private boolean speakAllowed = false;

    private void refreshMuteState() {
        GroupVo group = ProxyFactory.getInstance().getGroupManager().getGroup(subjectId);
        boolean forbidden = false;
        if (group == null || !group.isUserProtection()) {
            forbidden = false;
        } else {
            forbidden = !GroupServiceImpl.INSTANCE.hasPower(subjectId, 10);
        }
        adapter.setChatForbidden(forbidden);
    }

    public void onGroupStateChanged() {
        speakAllowed = GroupServiceImpl.INSTANCE.hasPower(subjectId, 10);
        refreshMuteState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        adapter = new ChatAdapter(getActivity(), messages);
        adapter.setStudyIconUrl(studyAvatar);
        messageList.setAdapter(adapter);
        messageList.setItemAnimator(null);
        adapter.setChatListener(this);
        adapter.setPermissionChecker(this);
        adapter.setNoticeListener(this);
        adapter.setActionListener(itemActionListener);
        loadCount = PAGE_SIZE;
        fetchMessages(false, false, Long.MAX_VALUE, Integer.MAX_VALUE, null);

        messageList.addOnScrollListener(scrollListener);
        loadUnreadCount();
        mRecallHistoryArray = MessageCache.getInstance().getRecallHistory(category, subjectDomain, subjectId);
        if (mRecallHistoryArray == null) {
            long recallTime = MessageCache.getInstance().getRecallSyncTime(category, subjectDomain, subjectId);
            if (recallTime > 0) {
                loadRecallHistory(subjectId, recallTime / 1000);
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && 0 == layoutManager.findFirstVisibleItemPosition()) {
                if (!loadingHistory && !noMoreHistory) {
                    loadingHistory = true;
                    MessageVo loadingTip = new MessageVo();
                    loadingTip.setContentType(-2);
                    messages.add(0, loadingTip);
                    adapter.notifyItemInserted(0);
                    messageList.scrollToPosition(0);
                    messageHandler.sendEmptyMessageDelayed(MSG_LOAD_HISTORY, LOAD_DELAY_MS);
                }
            }

            atBottom = false;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int lastCompletePosition = layoutManager.getItemCount() - 1;
                atBottom = lastVisiblePosition == lastCompletePosition;
                if (atBottom) {
                    setNewMessageTipVisible(false);
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (firstVisible == RecyclerView.NO_POSITION) {
                    return;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (lastVisible != RecyclerView.NO_POSITION) {
                    List<MessageVo> list = getPendingVoiceMessages(firstVisible, lastVisible);
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    preparePendingVoices(list);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int completelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (fetchedCount - completelyVisibleItemPosition >= unreadCount) {
                updateUnreadBadge(0);
            }
        }
    };

    private void loadUnreadCount() {
        ConversationVo vo = ProxyFactory.getInstance().getConversationStore()
                .getConversation(category, subjectDomain, subjectId);
        if (vo != null) {
            unreadCount = vo.getUnreadMessageCount();
        }
    }

    private long lastSentTime;

    private boolean isSendTooFrequent(MessageVo messageVo) {
        if (messageVo == null) {
            return false;
        }
        // if chatting too frequently
        return subjectDomain == MessageVo.DOMAIN.Group.getValue()
                && category == MessageVo.CATEGORY.GroupChat.getValue()
                && isWithinChatInterval(subjectId, messageVo.getCreateTime(), lastSentTime)
                && isChatRestricted();
    }

    private boolean isChatRestricted() {
        GroupSelfInfo auth = GroupServiceImpl.INSTANCE.getSelfInfo(subjectId);
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(subjectId);
        GroupVo vo = ProxyFactory.getInstance().getGroupManager()
                .getGroup(subjectId);
        UserInfo self = null;
        if (auth != null) {
            self = auth.getUser();
        }

        if (info == null || self == null || vo == null) {
            return false;
        }

        long authority = 0;
        if (info.getActivityState() == 1) {
            authority = GroupServiceImpl.INSTANCE.getGroupInfo(subjectId).getRestrictTarget();
        } else {
            authority = vo.getRestrictTarget();
        }
        boolean ownerSpeakRestriction = false;
        switch (self.getIdentity()) {
            case 5:
                ownerSpeakRestriction = (authority & 0x1) == 1
                        || (authority & 0x2) == 0x2;
                break;
            case 0:
                ownerSpeakRestriction = (authority & 0x2) == 0x2;
                break;
            default:
                break;
        }

        boolean forbidTimeChecked = false;
        if (info.getActivityState() == 1) {
            forbidTimeChecked = GroupServiceImpl.INSTANCE.getGroupInfo(subjectId).getChatRestricted();
        } else {
            forbidTimeChecked = vo.getChatRestricted();
        }

        return ownerSpeakRestriction && forbidTimeChecked;
    }

    private boolean isWithinChatInterval(long groupId, long sendTime, long lastSendTime) {
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (info == null) {
            return false;
        }
        if (info.getActivityState() == 1) {
            return sendTime - lastSendTime < GroupServiceImpl.INSTANCE.getGroupInfo(groupId).getChatInterval() * 1000;
        }
        GroupVo vo = ProxyFactory.getInstance().getGroupManager().getGroup(groupId);
        return vo != null
                && sendTime - lastSendTime < vo.getChatInterval() * 1000;
    }

    private void fetchMessages(final boolean loadMore, final boolean showTip, final long serverMsgId, final int
            subSn, final ResultCallback<Boolean> callback) {
        loadingHistory = true;

        final List<MessageVo> messageVoList = new ArrayList<>();

        if (!loadMore) {
            messages.clear();
        }

        io.reactivex.Observable
            .create(new ObservableOnSubscribe<Pair<List<MessageVo>, Boolean>>() {
                @Override public void subscribe(@NonNull final ObservableEmitter<Pair<List<MessageVo>, Boolean>> emitter)
                    throws Exception {

                    ProxyFactory.getInstance().getAccountManager().loadHistoryMessageList(category, subjectDomain, subjectId,
                            loadCount, serverMsgId, subSn,
                            CallbackWrapper.wrap(new ResultCallback<Pair<List<MessageVo>, Boolean>>() {

                                @Override
                                public void onSuccess(Pair<List<MessageVo>, Boolean> result) {
                                    onPageLoaded(result);
                                }

                                public void onPageLoaded(Pair<List<MessageVo>, Boolean> result) {
                                    if (!isAdded()) {
                                        emitter.onComplete();
                                        return;
                                    }
                                    List<MessageVo> resultMessages = result.first;
                                    Logger.d(TAG, "before: size " + resultMessages.size());
                                    if (resultMessages.size() == 0) {
                                        noMoreHistory = true;
                                    }
                                    afterHistoryLoaded(loadMore, showTip, resultMessages);

                                    emitter.onNext(result);
                                    if (result.second) {
                                        loadingHistory = false;
                                        emitter.onComplete();
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                }

                                @Override
                                public void onFailure(Integer code, String msg) {
                                    ChatFragment.this.loadingHistory = false;
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Throwable());
                                    }
                                    if (callback != null) {
                                        callback.onFailure(code, msg);
                                    }
                                }
                            }));
                }
        }).subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<List<MessageVo>, Boolean>>() {
                    @Override public void accept(@NonNull Pair<List<MessageVo>, Boolean> pair) throws Exception {
                        ResultCallback<List<MessageVo>> avatarCallback = new ResultCallback<List<MessageVo>>() {

                            @Override
                            public void onSuccess(List<MessageVo> result) {
                                onRefreshedAvatars(result);
                            }

                            public void onRefreshedAvatars(List<MessageVo> result) {
                                // refresh user head after load messages
                                if (result != null && result.size() > 0) {
                                    adapter.notifyItemRangeChanged(0, messages.size(), "refresh_user_head");
                                }
                            }

                            @Override
                            public void onFailure(Integer code, String msg) {
                            }
                        };
                        boolean finished = pair.second;
                        messageVoList.addAll(0, pair.first);
                        if (finished) {
                            onHistoryLoadFinished(messageVoList, loadMore);
                            loadUserAvatars(messageVoList, avatarCallback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!isAdded()) {
                            return;
                        }
                        ChatFragment.this.loadingHistory = false;
                        if (loadMore && messages.size() > 0
                                && messages.get(0).getContentType() == -2) {
                            messages.remove(0);
                            adapter.notifyItemRangeRemoved(0, 1);
                        }
                    }
                });
    }

    private void onHistoryLoadFinished(List<MessageVo> list, boolean loadMore) {
        if (list == null) {
            return;
        }
        if (!loadMore) {
            if (list.size() > 0) {
                MessageVo last = list.get(list.size() - 1);
                if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
                    markConversationRead(subjectDomain, last.getServerMsgId(), subjectId);
                }
                if (subjectDomain == MessageVo.DOMAIN.Study.getValue()) {
                    markStudyMessagesRead(messages);
                }
                clearConversation(subjectDomain, subjectId);
            }
            updateUnreadBadge(unreadCount - list.size());
        }
    }

    private void prependMessages(List<MessageVo> voList, boolean scrollTop) {
        int count = voList.size();
        if (scrollTop) {
            messages.addAll(0, voList);
            adapter.notifyItemRangeInserted(0, count);
        } else {
            if (messages.size() >= 1 && messages.get(0).getContentType() == -2) {
                messages.remove(0);
                adapter.notifyItemRangeRemoved(0, 1);
            }
            messages.addAll(0, voList);
            adapter.notifyItemRangeInserted(0, count);
        }
        if (scrollTop) {
            messageList.smoothScrollToPosition(0);
        }
    }

    public void setFromLive(boolean fromLive) {
        this.fromLive = fromLive;
        if (!isAdded()) {
            return;
        }
        if (fromLive) {
            setNewMessageTipVisible(false);
        }
    }


    private boolean allowImage;
    private boolean allowSpecialContent;

    public void setChatAllowed(boolean allowed) {
        chatAllowed = allowed;
    }

    public void setAllowImage(boolean enable) {
        allowImage = enable;
    }

    public void setAllowSpecialContent(boolean enable) {
        allowSpecialContent = enable;
    }

    public void setVoiceAutoPlay(boolean autoPlay) {
        if (!isAdded()) {
            return;
        }
        adapter.setVoiceAutoPlay(autoPlay);
    }

    // 已拉取的消息数量
    private int fetchedCount = 0;
    private boolean activityFinishing = false;

    private MessageVo createLoadMoreTip() {
        MessageVo moreTip = new MessageVo();
        String content;
        if (unreadCount - fetchedCount > UNREAD_OVERFLOW_COUNT) {
            content = getHostContext().getString(R.string.live_pull_down_read_more);
        } else {
            content = getHostContext().getString(R.string.live_new_message_below);
        }
        moreTip.setContent(content);
        moreTip.setContentByte(content.getBytes());
        moreTip.setContentType(13);
        moreTip.setCreateTime(AppPreferences.getInstance().getServerTime());
        moreTip.setSubjectDomain(MessageVo.DOMAIN.Group);
        moreTip.setToDomain(MessageVo.DOMAIN.Group);
        moreTip.setToId(subjectId);
        moreTip.setFromDomain(MessageVo.DOMAIN.System);
        moreTip.setFromId(1);
        moreTip.setCategory(MessageVo.CATEGORY.GroupChat);
        moreTip.setSubjectId(subjectId);
        return moreTip;
    }

    @Override
    public void onNoticeShown(final MessageVo vo) {
        if (vo == null) {
            return;
        }
        reportNotice(vo);
        List<MessageVo> voList = new ArrayList<MessageVo>();
        voList.add(vo);
        ProxyFactory.getInstance().getLiveManager().updateMessagesReadStatus(voList, MessageVo.READSTATUS.Read);
        MessageCache.getInstance().updateNoticeRead(vo.getCategory().getValue(),
                vo.getSubjectDomain().getValue(),
                vo.getSubjectId(), vo.getServerMsgId());
    }

    private NoticeApi noticeApi = ApiFactory.createService(NoticeApi.class);

    private void reportNotice(MessageVo vo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", vo.getNoticeId());
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(noticeApi.readNotice(map))
                .subscribe(new Consumer<BooleanVO>() {
            @Override
            public void accept(BooleanVO booleanVO) throws Exception {
                onReported(booleanVO);
            }

            public void onReported(BooleanVO booleanVO) throws Exception {
                Logger.d("reportNotice success");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onReportFailed(throwable);
            }

            public void onReportFailed(Throwable throwable) throws Exception {
                Logger.d("reportNotice fail:" + throwable.getMessage());
            }
        }), getActivity());
    }

    private void afterHistoryLoaded(boolean loadMore, boolean showTip, List<MessageVo> voList) {
        final int count = voList.size();
        if (loadMore) {
            trimMessageListIfNeeded();
            if (showTip) {
                voList.add(0, createLoadMoreTip());
            }
            prependMessages(voList, showTip);
        } else {
            if (voList.size() > 0) {
                ProxyFactory.getInstance().getLiveManager().updateConversationReadStatus(category, subjectDomain, subjectId,
                        MessageVo.READSTATUS.Read);
                messages.addAll(0, voList);
                adapter.notifyItemRangeInserted(0, count);
                preparePendingVoices(voList);
            }
            scheduleBottomScroll();

            addToOpenedUsers(category, (int) subjectId);
        }
        fetchedCount += count;

        if (mRecallHistoryArray != null && mRecallHistoryArray.size() > 0) {
            Logger.i("RECALL_MESSAGE", "getMessageList-mRecallHistoryArray.size() = " + mRecallHistoryArray.size());
            applyRecallHistory(mRecallHistoryArray);
        }
    }

    public void setVoiceEventBus(View2 voiceEventBus) {
        this.voiceEventBus = voiceEventBus;
        this.voiceEventBus.showData(this);
    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onVoice(VoiceEvent event) {
        switch (event.getCode()) {
            case 2:
                Log.e("VOICE_STEP", "delete local db message info");
                removeVoiceRecordingPlaceholder();
                break;
            case 65540:
                Log.e("VOICE_STEP", "store db message with info :" + event.getData().toString());
                break;
            case 65558:
            case 65564:
            case 65567:
                removeVoiceRecordingPlaceholder();
                break;
            case 65561:
                showLoadingTip();
                break;
            case 65542: {
                VoiceResourceInfo voiceResourceInfo = (VoiceResourceInfo) event.getData();
                if (voiceResourceInfo == null) {
                    return;
                }
                Log.e("VOICE_STEP", "upload success send message :" + voiceResourceInfo.toString());
                MessageVo send = pendingVoiceMessages.get(String.valueOf(voiceResourceInfo.id));
                if (send == null) {
                    return;
                }
                VoiceResourceInfo info = MessageFactory.getVoiceInfo(send);
                if (info != null) {
                    info.key = voiceResourceInfo.key;
                    info.downloadstatus = VoiceResourceInfo.DOWNLOADSTATUS.Succ;
                    send.setContentObject(info);
                    send.setContent(JsonUtils2.toJson(info));
                }
                sendMessage(send, sendResultCallback);
                pendingVoiceMessages.remove(String.valueOf(voiceResourceInfo.id));
                break;
            }
            case 65543:
                Log.e("VOICE_STEP", "upload failed :" + event.getData().toString());
                updateVoiceSendStatus((VoiceResourceInfo) event.getData(), MessageVo.SENDSTATUS.Err);
                break;
            case 65544: {
                removeVoiceRecordingPlaceholder();
                VoiceResourceInfo voiceInfo = (VoiceResourceInfo) event.getData();
                sendVoice(voiceInfo);
                Logger.e("VOICE_STEP", "voice file is ok upload path :" + voiceInfo.toString());
                break;
            }
            case 65547:
                updateVoicePlayStatus((VoiceResourceInfo) event.getData(), VoiceResourceInfo.PLAYSTATUS.PALY_COMPLETE);
                break;
            case 65548:
            case 65549:
                updateVoicePlayStatus((VoiceResourceInfo) event.getData(), VoiceResourceInfo.PLAYSTATUS.PALY_FAIL);
                break;
            case 65550: {
                VoiceResourceInfo voiceResourceInfo = (VoiceResourceInfo) event.getData();
                updateVoicePlayStatus(voiceResourceInfo, VoiceResourceInfo.PLAYSTATUS.PLAYING);
                VoicePlayRecord voicePlayRecord = new VoicePlayRecord();
                MessageVo send = pendingVoiceMessages.get(String.valueOf(voiceResourceInfo.id));
                if (send == null) {
                    return;
                }
                voicePlayRecord.userId = send.getFromId();
                voicePlayRecord.action = "voice_play";
                if (voiceEventBus != null) {
                    voiceEventBus.post(new VoiceEvent(9, voicePlayRecord));
                }
                break;
            }
            case 65551:
                updateVoicePlayStatus((VoiceResourceInfo) event.getData(), VoiceResourceInfo.PLAYSTATUS.PLAY_STOP);
                resetVoiceRoute();
                break;
            case 65552:
                updateVoiceDownloadStatus((VoiceResourceInfo) event.getData(), VoiceResourceInfo.DOWNLOADSTATUS.Succ);
                break;
            case 65553:
                updateVoiceDownloadStatus((VoiceResourceInfo) event.getData(), VoiceResourceInfo.DOWNLOADSTATUS.Err);
                break;
            case 65565:
                showVoiceRouteTip(((Integer) event.getData()).intValue());
                break;
            default:
                break;
        }
    }

    private void resetVoiceRoute() {
        headsetTipShown = false;
        audioRouteMode = 1;
    }

    private void showVoiceRouteTip(int route) {
        if (route == 0) {
            ToastUtils.makeText(getHostContext(),
                getHostContext().getString(R.string.live_speaker_voice_play), Toast.LENGTH_SHORT).show();
        } else if (AppPreferences.getInstance().isHeadsetMode(UserManager.getInstance().getCurrentUid())) {
            if (audioRouteMode == 0) {
                if (!headsetTipShown) {
                    headsetTipShown = true;
                    ToastUtils.makeText(getHostContext(),
                        getHostContext().getString(R.string.live_headset_voice_play), Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtils.makeText(getHostContext(),
                    getHostContext().getString(R.string.live_headset_voice_play), Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.makeText(getHostContext(),
                getHostContext().getString(R.string.live_headset_voice_play), Toast.LENGTH_SHORT).show();
        }
    }

    // 显示loading布局
    private void showLoadingTip() {
        int position = messages.size();
        MessageVo loadingTip = new MessageVo();
        loadingTip.setContentType(16);
        loadingTip.setFromDomain(MessageVo.DOMAIN.User);
        loadingTip.setFromId(UserManager.getInstance().getCurrentUid());
        loadingTip.setSubjectDomain(MessageVo.DOMAIN.Group);
        loadingTip.setSubjectId(subjectId);
        loadingTip.setToDomain(MessageVo.DOMAIN.Group);
        loadingTip.setToId(subjectId);
        loadingTip.setCategory(MessageVo.CATEGORY.GroupChat);
        UserInfoVo fromObject = new UserInfoVo();
        fromObject.setUserId(UserManager.getInstance().getCurrentUid());
        fromObject.setUserName(AccountDataManager.getInstance().getUserName());
        fromObject.setNickName(AccountDataManager.getInstance().getNickName());
        loadingTip.setFromObject(fromObject);

        messages.add(loadingTip);
        adapter.notifyItemRangeInserted(position, 1);
        scrollToLatest();
    }

    // 移除loading数据
    private void removeVoiceRecordingPlaceholder() {
        MessageVo loadingTip = findVoiceRecordingPlaceholder();
        messages.remove(loadingTip);
        adapter.notifyDataSetChanged();
    }

    private MessageVo findVoiceRecordingPlaceholder() {
        MessageVo loadingTip = null;
        for (int i = 0; i < messages.size(); i++) {
            MessageVo vo = messages.get(i);
            if (vo.getContentType() == 16) {
                loadingTip = vo;
                break;
            }
        }
        return loadingTip;
    }
    private DisplayMetrics displayMetrics;
    private int playingMessageId;

    /**
     * 播放语音
     */
    public void playVoice(MessageVo currentMessage, boolean userClick) {
        if (currentMessage == null) {
            return;
        }

        if (userClick) {
            audioRouteMode = currentMessage.getVoicePlayStatus();
        } else {
            if (audioRouteMode == 1) {
                return;
            }
        }
        if (TextUtils.isEmpty(currentMessage.getContent())) {
            return;
        }
        VoiceResourceInfo voiceInfo = MessageFactory.getVoiceInfo(currentMessage);
        if (voiceInfo == null) {
            return;
        }
        if (voiceInfo.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Succ
            || currentMessage.getFromId() == UserManager.getInstance().getCurrentUid()) {
            voiceInfo.id = currentMessage.getId();
            addPendingVoice(currentMessage);
            if (voiceEventBus != null) {
                voiceEventBus.post(new VoiceEvent(5, voiceInfo));
            }
            reportVoicePlayed(currentMessage);
        }
    }

    /**
     * 通知服务器语音已播放
     *
     * @param currentMessage
     */
    private void reportVoicePlayed(MessageVo currentMessage) {
        if (currentMessage == null) {
            return;
        }
        if (currentMessage.getVoicePlayStatus() == 0) {
            if (subjectDomain == MessageVo.DOMAIN.User.getValue()) {
                ProxyFactory.getInstance().userRecallService().reportVoicePlayed((int) subjectId,
                    (int) currentMessage.getServerMsgId());
            } else {
                ProxyFactory.getInstance().groupRecallService().reportVoicePlayed((int) subjectId,
                    (int) currentMessage.getServerMsgId());
            }
        }
    }

    private int indexOfMessage(MessageVo messageVo) {
        return messages.indexOf(messageVo);
    }

    private MessageVo findMessageByServerId(int msgId) {
        for (MessageVo messageVo : messages) {
            if (messageVo != null && messageVo.getServerMsgId() == msgId) {
                return messageVo;
            }
        }
        return null;
    }

    /**
     * 播放下一条别人发送的未播放语音
     *
     * @param currentMessage
     */
    private void playNextVoice(MessageVo currentMessage) {
        if (currentMessage == null) {
            return;
        }
        for (int i = indexOfMessage(currentMessage) + 1; i < messages.size(); i++) {
            MessageVo messageVo = messages.get(i);
            if (messageVo.getContentType() != 3) {
                continue;
            }
            if (messageVo.getFromId() == UserManager.getInstance().getCurrentUid()) {
                continue;
            }
            if (messageVo.getVoicePlayStatus() == 0) {
                playVoice(messageVo, false);
                break;
            } else if (messageVo.getVoicePlayStatus() == 1) {
                resetVoiceRoute();
                break;
            }
        }
    }

    private void addPendingVoice(MessageVo messageVo) {
        if (messageVo == null) {
            return;
        }
        String voiceId = String.valueOf(messageVo.getId());
        if (!pendingVoiceMessages.containsKey(voiceId)) {
            pendingVoiceMessages.put(voiceId, messageVo);
        }
    }

    private void updateVoiceSendStatus(VoiceResourceInfo data, MessageVo.SENDSTATUS state) {
        if (data == null) {
            return;
        }
        if (pendingVoiceMessages.containsKey(String.valueOf(data.id))) {
            MessageVo vo = pendingVoiceMessages.get(String.valueOf(data.id));
            vo.setContent(JsonUtils2.toJson(data));
            vo.setSendStatus(state);
            refreshVoiceItem(vo);
            saveVoiceAsync(vo);
        }
    }

    private void updateVoiceDownloadStatus(VoiceResourceInfo data, VoiceResourceInfo.DOWNLOADSTATUS state) {
        if (data == null) {
            return;
        }
        if (pendingVoiceMessages.containsKey(String.valueOf(data.id))) {
            MessageVo vo = pendingVoiceMessages.get(String.valueOf(data.id));
            data.downloadstatus = state;
            vo.setContentObject(data);
            vo.setContent(JsonUtils2.toJson(data));
            saveVoiceAsync(vo);
            refreshVoiceItem(vo);
        }
    }

    private void updateVoicePlayStatus(final VoiceResourceInfo data, final VoiceResourceInfo.PLAYSTATUS status) {
        if (data == null) {
            return;
        }
        if (pendingVoiceMessages.containsKey(String.valueOf(data.id))) {
            MessageVo vo = pendingVoiceMessages.get(String.valueOf(data.id));
            data.playstatus = status;
            vo.setContentObject(data);
            if (vo.getVoicePlayStatus() == 0) {
                vo.setVoicePlayStatus(1);
                saveVoiceAsync(vo);
            }

            if (status == VoiceResourceInfo.PLAYSTATUS.PLAYING) {
                playingMessageId = vo.getId();
            } else if (status == VoiceResourceInfo.PLAYSTATUS.PALY_COMPLETE) {
                playNextVoice(vo);
            }
            refreshVoiceItem(vo);
        }
    }

    private void refreshMessageItem(MessageVo messageVo) {
        if (messageVo == null) {
            return;
        }

        synchronized (messages) {
            int pos = messages.indexOf(messageVo);
            if (pos != -1) {
                adapter.notifyItemRangeChanged(pos, 1);
            }
        }
    }

    private void refreshVoiceItem(MessageVo messageVo) {
        if (messageVo == null) {
            return;
        }

        synchronized (messages) {
            int pos = indexOfMessage(messageVo);
            if (pos != -1) {
                adapter.notifyItemRangeChanged(pos, 1, messageVo);
            }
        }
    }

    private void setVoicePlayStatusById(int msgId, int playstatus) {
        synchronized (messages) {
            MessageVo messageVo = findMessageByServerId(msgId);
            if (messageVo == null) {
                return;
            }
            messageVo.setVoicePlayStatus(playstatus);
            refreshMessageItem(messageVo);
        }
    }

    // 异步保存消息
    private void saveVoiceAsync(final MessageVo vo) {
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                ProxyFactory.getInstance().getLiveManager().updateMessage(vo);
            }
        });
    }

    private MessageVo createSystemMessage(long groupId, String content) {
        MessageVo vo = new MessageVo();
        vo.setFromDomain(MessageVo.DOMAIN.System);
        vo.setFromId(1L);
        vo.setToDomain(MessageVo.DOMAIN.Group);
        vo.setToId(groupId);
        vo.setSubjectDomain(MessageVo.DOMAIN.Group);
        vo.setSubjectId(groupId);
        vo.setCategory(MessageVo.CATEGORY.GroupChat);
        vo.setReadStatus(MessageVo.READSTATUS.Read);
        vo.setContentBy(1);
        vo.setContent(content);
        vo.setContentType(1);
        vo.setCreateTime(AppPreferences.getInstance().getServerTime());
        vo.setSendStatus(MessageVo.SENDSTATUS.Succ);
        vo.setSubSn(MessageVo.SUBSN.LOCALOTHEROPERATION.getValue());
        return vo;
    }

    private int audioRouteMode = 1;

    private boolean headsetTipShown = false;
    @NonNull
    View2 voiceEventBus;

    private void refreshItemsWithPayload(List<MessageVo> messages, String payload) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        synchronized (this.messages) {
            Map<MessageVo, Integer> positionMap = new HashMap<>();
            for (int i = 0; i < this.messages.size(); i++) {
                positionMap.put(this.messages.get(i), i);
            }
            for (int i = 0; i < messages.size(); i++) {
                Integer pos = positionMap.get(messages.get(i));
                if (pos != null) {
                    adapter.notifyItemRangeChanged(pos, 1, payload);
                }
            }
        }
    }

    public void refreshAdapter() {
        refreshMuteState();
        adapter.notifyDataSetChanged();
    }

    private void markMessageRead(MessageVo vo) {
        ProxyFactory.getInstance().getConversationStore().updateLastMessage(vo);
    }

    public void scrollToBottomAndHideTip() {
        scrollToLatest();
        newMessageTip.setVisibility(View.GONE);
    }

    private boolean checkSendPermission(MessageVo vo) {
        if (!chatAllowed) {
            ToastUtils.makeText(getHostContext(),
                getHostContext().getString(R.string.live_disallow_chat), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!allowImage && (vo.getContentType() == 4 || vo.getContentType() == 19)) {
            ToastUtils.makeText(getHostContext(),
                getHostContext().getString(R.string.live_only_allow_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!allowSpecialContent && EmojiTextUtils.isEmojiText(vo.getContent())) {
            ToastUtils.makeText(getHostContext(),
                getHostContext().getString(R.string.live_only_allow_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void sendImage(String filePath, boolean isOrigine) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        MessageVo messageVo = MessageFactory.buildEmptyMessage(filePath.toLowerCase().endsWith(".gif") ? 19 : 4,
                subjectDomain, subjectId);
        MessageVo last = getLastMessage();
        if (last != null) {
            messageVo.setServerMsgId(last.getServerMsgId());
            messageVo.setSubSn(last.getSubSn() + 1);
        } else {
            messageVo.setServerMsgId(Integer.MAX_VALUE);
            messageVo.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
        }
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()
                && fromLive
                && !checkSendPermission(messageVo)) {
            return;
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            Logger.d("sendMsgImage", "filePath: " + filePath);
            if (!isOrigine) {
                String outPath = ImageCompressor.compressToSize(filePath, 1638400 / 1024);
                if (!TextUtils.isEmpty(outPath)) {
                    filePath = outPath;
                }
            }

            Logger.d("sendMsgImage", "resultPath: " + filePath);
            PictureVo pictureVo = new PictureVo();
            pictureVo.setLocalPicPath(filePath);
            messageVo.setContentObject(pictureVo);
            messageVo.setContent(JsonUtils2.toJson(pictureVo));
            messages.add(messageVo);
            adapter.notifyItemInserted(messages.size() - 1);
            scrollToLatest();
            notifyInputAfterSend();

            MessageVo cacheVo = ProxyFactory.getInstance().getLiveManager().updateMessage(messageVo);
            uploadImage(filePath, cacheVo);

        } catch (Exception e) {
            Logger.d(getHostContext().getString(R.string.live_send_pic_error));
        }
    }

    private void uploadImage(final String filePath, final MessageVo msgVo) {
        ResultCallback<FileInfoVo> uploadCallback = new ResultCallback<FileInfoVo>() {
            @Override
            public void onSuccess(FileInfoVo result) {
                onUploaded(result);
            }

            public void onUploaded(FileInfoVo result) {
                PictureVo pictureVo = MessageFactory.getPicture(msgVo);
                if (pictureVo != null) {
                    pictureVo.setUploadUrl(result != null ? result.getUrl() : "");
                } else {
                    pictureVo = new PictureVo();
                    pictureVo.setLocalPicPath(filePath);
                    pictureVo.setUploadUrl(result != null ? result.getUrl() : "");
                }
                pictureVo.setWidth(result == null ? 0 : result.getWidth());
                pictureVo.setHeight(result == null ? 0 : result.getHeight());
                if (displayMetrics != null && displayMetrics.density > 0) {
                    pictureVo.setLogicWidth((int) (pictureVo.getWidth() / displayMetrics.density));
                    pictureVo.setLogicHeight((int) (pictureVo.getHeight() / displayMetrics.density));
                }

                msgVo.setContentObject(pictureVo);
                msgVo.setContent(JsonUtils2.toJson(pictureVo));

                if (isSendTooFrequent(msgVo)) {
                    ToastUtils.makeText(getActivity(), getString(R.string.live_chat_send_frequently),
                            Toast.LENGTH_SHORT).show();
                    msgVo.setSendStatus(MessageVo.SENDSTATUS.Err);
                    ProxyFactory.getInstance().messageNotifier().notifyMessageChanged(msgVo);
                    ProxyFactory.getInstance().getLiveManager().updateMessage(msgVo);
                    return;
                }
                msgVo.setSendStatus(MessageVo.SENDSTATUS.Ing);
                ProxyFactory.getInstance().messageNotifier().notifyMessageChanged(msgVo);
                ProxyFactory.getInstance().getLiveManager().updateMessage(msgVo);
                // 上传图片成功后开始发送真正的消息
                sendMessage(msgVo, sendResultCallback);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                msgVo.setSendStatus(MessageVo.SENDSTATUS.UploadFail);
                ProxyFactory.getInstance().messageNotifier().notifyMessageChanged(msgVo);
                ProxyFactory.getInstance().getLiveManager().updateSendStatus(msgVo.getSendStatus(), msgVo.getId());
                markMessageRead(msgVo);
                LiveToastHelper.showLiveMessage(getHostContext(), code);
            }
        };
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void updateProgress(long value, long total) {
                int percent = (int) ((double) value / total * 100);
                PictureVo pictureVo = MessageFactory.getPicture(msgVo);
                if (pictureVo != null) {
                    pictureVo.setPercent(percent);
                    msgVo.setContentObject(pictureVo);
                    ProxyFactory.getInstance().messageNotifier().notifyMessageChanged(msgVo);
                }
            }
        };

        ProxyFactory.getInstance().uploadService().upload(ImageUploadHost.CHAT, filePath, uploadCallback, progressListener);
    }

    public void sendVoice(final VoiceResourceInfo voiceInfo) {
        if (voiceInfo == null || TextUtils.isEmpty(voiceInfo.cachePath)) {
            return;
        }
        final MessageVo messageVo = MessageFactory.buildEmptyMessage(3, subjectDomain, subjectId);
        messageVo.setContent(JsonUtils2.toJson(voiceInfo));
        messageVo.setContentObject(voiceInfo);
        MessageVo last = getLastMessage();
        if (last != null) {
            messageVo.setServerMsgId(last.getServerMsgId());
            messageVo.setSubSn(last.getSubSn() + 1);
        } else {
            messageVo.setServerMsgId(Integer.MAX_VALUE);
            messageVo.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
        }
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()
                && fromLive
                && !checkSendPermission(messageVo)) {
            return;
        }
        messages.add(messageVo);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToLatest();
        notifyInputAfterSend();
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                ProxyFactory.getInstance().getLiveManager().saveMessage(messageVo);
                if (messageVo != null) {
                    if (!pendingVoiceMessages.containsKey(voiceInfo.cachePath)) {
                        pendingVoiceMessages.put(String.valueOf(messageVo.getId()), messageVo);
                    }
                    voiceInfo.id = messageVo.getId();
                    if (voiceEventBus != null) {
                        voiceEventBus.post(new VoiceEvent(6, voiceInfo));
                    }
                } else {
                    Logger.e(TAG, "ChatFragment insertMessage() return null: ");
                }
            }
        });
    }

    @Override
    public void onShareLinkClick(String url) {
        SchemeManager.getInstance().handleLink(getActivity(), url, true, false);
    }

    @Override
    public void onMessageResend(MessageVo vo) {
        if (vo.getContentType() == 3 && fromLive) {
            ToastUtils.makeText(getHostContext(),
                    getHostContext().getString(R.string.live_active_send_audio_forbid), Toast.LENGTH_SHORT).show();
            return;
        }
        vo.setCreateTime(System.currentTimeMillis());
        if (isSendTooFrequent(vo)) {
            ToastUtils.makeText(getActivity(), getString(R.string.live_chat_send_frequently),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ProxyFactory.getInstance().getLiveManager().deleteMessages(Collections.singletonList(vo))) {
            return;
        }
        int position = indexOfMessage(vo);
        messages.remove(vo);
        adapter.notifyItemRangeRemoved(position, 1);
        refreshMessageItem(vo);
        if (vo.getFromObject() == null) {
            UserInfoVo fromObject = new UserInfoVo();
            fromObject.setUserName(AccountDataManager.getInstance().getUserName());
            fromObject.setNickName(AccountDataManager.getInstance().getNickName());
            fromObject.setUserId(UserManager.getInstance().getCurrentUid());
            vo.setFromObject(fromObject);
        } else {
            UserInfoVo fromObject = (UserInfoVo) vo.getFromObject();
            if (TextUtils.isEmpty(fromObject.getNickName())) {
                fromObject.setNickName(AccountDataManager.getInstance().getNickName());
            }
            if (TextUtils.isEmpty(fromObject.getUserName())) {
                fromObject.setUserName(AccountDataManager.getInstance().getUserName());
            }
            vo.setFromObject(fromObject);
        }
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()
                && fromLive
                && !checkSendPermission(vo)) {
            return;
        }
        MessageVo last = getLastMessage();
        if (last != null) {
            vo.setServerMsgId(last.getServerMsgId());
            vo.setSubSn(last.getSubSn() + 1);
        } else {
            vo.setServerMsgId(Integer.MAX_VALUE);
            vo.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
        }
        trimMessageListIfNeeded();
        MessageVo saved = ProxyFactory.getInstance().getLiveManager().saveMessage(vo);
        messages.add(saved);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToLatest();
        if (saved.getContentType() != 4 && saved.getContentType() != 19) {
            if (saved.getContentType() == 1) {
                sendMessage(saved, sendResultCallback);
            } else if (saved.getContentType() == 3) {
                VoiceResourceInfo info = JsonUtils2.fromJson(saved.getContent(), VoiceResourceInfo.class);
                if (info != null) {
                    if (!TextUtils.isEmpty(info.key)) {
                        sendMessage(saved, sendResultCallback);
                    } else {
                        if (!pendingVoiceMessages.containsKey(String.valueOf(saved.getId()))) {
                            pendingVoiceMessages.put(String.valueOf(saved.getId()), saved);
                        }
                        info.id = saved.getId();
                        if (voiceEventBus != null) {
                            voiceEventBus.post(new VoiceEvent(6, info));
                        }
                    }
                }
            } else if (saved.getContentType() != 18 && saved.getContentType() != 19) {
                if (saved.getContentType() == 24) {
                    sendMessage(saved, sendResultCallback);
                }
            } else {
                sendMessage(saved, sendResultCallback);
            }
        } else {
            PictureVo pictureVo = JsonUtils2.fromJson(saved.getContent(), PictureVo.class);
            if (pictureVo != null) {
                String localPicPath = pictureVo.getLocalPicPath();
                if (saved.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                    sendMessage(saved, sendResultCallback);
                    Logger.d("doUpload", "doRealSendMessage......");
                } else if (saved.getSendStatus() == MessageVo.SENDSTATUS.UploadFail) {
                    saved.setSendStatus(MessageVo.SENDSTATUS.Uploading);
                    ProxyFactory.getInstance().getLiveManager().updateMessage(saved);
                    uploadImage(localPicPath, saved);
                    Logger.d("doUpload", "doUpload......");
                }
            }
        }
    }

    @Override
    public void onStudyItemClick(String studyId, String msgId, String msgType, String msgLink,
                                        String msgTitle, String msgDigest) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("studyid", studyId);
        map.put("msgid", msgId);
        map.put("msgtype", msgType);
        map.put("msglink", msgLink);
        map.put("msgtitle", msgTitle);
        map.put("msgdigest", msgDigest);
        AnalyticsTracker.onEvent(getActivity(), "click_broadcastmsg", map);
    }

    @Override
    public void onVoiceTap(MessageVo vo) {
        if (vo == null) {
            return;
        }
        String content = vo.getContent();
        if (!TextUtils.isEmpty(content)) {
            VoiceResourceInfo info = JsonUtils2.fromJson(content, VoiceResourceInfo.class);
            if (info != null && info.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Err) {
                info.downloadstatus = VoiceResourceInfo.DOWNLOADSTATUS.Ing;
                vo.setContent(JsonUtils2.toJson(info));
                refreshVoiceItem(vo);
                info.id = vo.getId();
                addPendingVoice(vo);
                if (voiceEventBus != null) {
                    voiceEventBus.post(new VoiceEvent(7, info));
                }
            }
        }
    }

    private Disposable pendingSubscription = null;

    @Override
    public void update(Observable observable, Object object) {
        if (!(observable instanceof GroupChatObservable)) {
            if (observable instanceof SensitiveCheckObservable) {
                if (object == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SENSITIVE_FAILURE;
                messageHandler.sendMessage(msg);
            } else if (observable instanceof SetChangedObservable) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private ResultCallback<MessageVo> sendResultCallback = new SendResultCallback(this);

    static class SendResultCallback implements ResultCallback<MessageVo> {
        private WeakReference<ChatFragment> fragmentRef;

        public SendResultCallback(ChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void saveMessage(final MessageVo message) {
            ChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (message != null) {
                ProxyFactory.getInstance().messageNotifier().notifyMessageChanged(message);
            }
        }

        @Override
        public void onSuccess(MessageVo value) {
            saveMessage(value);
        }

        @Override
        public void onFailure(Integer code, String msg) {
            ChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageClick(final String url, ArrayList<String> array) {
        ImagePreviewService service = ServiceLocator2.getInstance()
                .getService(ImagePreviewService.class);
        if (service != null) {
            service.onGroupsFailed(getActivity(), url, array);
        }
    }

    private void showErrorToast(int code, String message) {
        String resolved = AbstractErrorHandler.resolveErrorMessage(getContext(), "cc_group", code, message);
        String fileError = TextUtils.isEmpty(resolved) ? getContext().getString(R.string.live_file_error) : resolved;
        ToastUtils.showMessage(getContext(), fileError);
    }

    public void onMessageDisplayed(MessageVo vo) {

    }

    @Override
    public void onFileClick(final long domain, final String nameAndExt, final long msgId,
                 final long fileSize, final String chatFile) {
        FileFetcher fetcher = ServiceLocator2.getInstance().getService(FileFetcher.class);
        if (fetcher == null) {
            return;
        }
        showLoading();
        ActivityDisposableKt.addDisposable(fetcher.fetchFile(getContext(),
                fileSize, (int) domain).subscribe(new Consumer<FileVo>() {
            @Override
            public void accept(FileVo fileVo) throws Exception {
                onFetched(fileVo);
            }

            public void onFetched(FileVo fileVo) throws Exception {
                hideLoading();
                if (isActivityFinishing()) {
                    return;
                }
                openFileByType(fileVo, (int) domain, nameAndExt, msgId, fileSize, chatFile);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onFetchFailed(throwable);
            }

            public void onFetchFailed(Throwable throwable) throws Exception {
                hideLoading();
                if (isActivityFinishing()) {
                    return;
                }

                if (throwable instanceof RxException) {
                    RxException e = (RxException) throwable;
                    int code = e.getResult();
                    String message = e.getResultMsg();
                    showErrorToast(code, message);
                }
            }
        }), getActivity());
    }

    private void openPhotoPreview(FileVo fileVo) {
        // 图片需要拼接url参数
        if (!TextUtils.isEmpty(fileVo.getUrl())) {
            final String photo = buildPhotoUrl(fileVo.getUrl());
            onImageClick(photo, new ArrayList<String>() {{
                add(photo);
            }});
        } else {
            showErrorToast(fileVo.getCode(), fileVo.getMsg());
        }
    }

    private void openDocument(FileVo fileVo, int domain, String nameAndExt, long msgId, long fileSize, String chatFile) {
        DocumentOpener documentOpener = ServiceLocator2.getInstance().getService(DocumentOpener.class);
        if (documentOpener == null) {
            return;
        }
        if (fileVo.isSaved()) {
            if (FileTypeChecker.isDocument(nameAndExt)) {
                if (TbsReaderView.isSupportExt(getHostContext(), FileTypeChecker.getExtension(nameAndExt))) {
                    documentOpener.openFileView(getContext(), domain, fileSize, nameAndExt, fileVo.getFilePath());
                } else {
                    documentOpener.startDownloadWithInfo(getContext(), domain, nameAndExt, msgId, fileSize, chatFile);
                }
            } else {
                documentOpener.startDownloadWithInfo(getActivity(), domain, nameAndExt, msgId, fileSize, chatFile);
            }

        } else {
            if (!TextUtils.isEmpty(fileVo.getUrl())) {
                documentOpener.startDownloadWithInfo(getActivity(), domain, nameAndExt, msgId, fileSize, chatFile);
            } else {
                showErrorToast(fileVo.getCode(), fileVo.getMsg());
            }
        }
    }

    // 按文件类型打开文件
    private void openFileByType(FileVo fileVo, int domain, String nameAndExt, long msgId, long fileSize, String chatFile) {
        if (FileTypeChecker.isImage(nameAndExt)) {
            openPhotoPreview(fileVo);
        } else {
            openDocument(fileVo, domain, nameAndExt, msgId, fileSize, chatFile);
        }
    }

    private String buildPhotoUrl(String url) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(url)
                .append("?")
                .append("userId=")
                .append(UserManager.getInstance().getCurrentUid());
        return buffer.toString();
    }

    @Override
    public void onRecallAndEdit(MessageVo messageVo) {
        if (messageVo == null) {
            Logger.i(TAG, "messageVo is null");
            return;
        }
        if (messageVo.getFromId() == UserManager.getInstance().getCurrentUid()
                && AppPreferences.getInstance().getServerTime() - messageVo.getCreateTime() > 2 * 60 * 1000) {
            ToastUtils.showRes(getHostContext(), R.string.live_chat_recall_timeout);
            return;
        }
        int mixtureCount = 0;
        synchronized (messages) {
            for (final MessageVo vo : messages) {
                if (vo == null) {
                    continue;
                }
                if (vo.getServerMsgId() == messageVo.getServerMsgId()
                        && vo.getFromDomain() == MessageVo.DOMAIN.User
                        && vo.getSendStatus() == MessageVo.SENDSTATUS.Succ) {
                    mixtureCount++;
                    if (mixtureCount > 1) {
                        break;
                    }
                }
            }
            Logger.i("RECALL_MESSAGE", "onRecallAction-mixtureCount = " + mixtureCount);
            if (mixtureCount > 1) {
                showRecallDialog(messageVo);
            } else {
                recallMessage(messageVo);
            }
        }
        BiEventBuilder.getInstance()
                .begin(getActivity(), "recall_message")
                .addParam("operator", UserManager.getInstance().getCurrentUid())
                .addParam("isadmin", messageVo.getFromId()
                        != UserManager.getInstance().getCurrentUid() ? 1 : 0)
                .addParam("sender", messageVo.getFromId())
                .addParam("source", "android")
                .commit();
    }

    private ChatFragment.RecallListener recallListener;

    public void setRecallListener(RecallListener recallListener) {
        this.recallListener = recallListener;
    }

    @Override
    public void onMessageDelete(MessageVo vo) {
        if (!ProxyFactory.getInstance().getLiveManager().deleteMessages(Collections.singletonList(vo))) {
            return;
        }
        int position = indexOfMessage(vo);
        messages.remove(vo);
        adapter.notifyItemRangeRemoved(position, 1);
    }

    @Override
    public void onRecallMessage(MessageVo messageVo) {
        if (recallListener != null) {
            this.recallListener.onRecallRequested(messageVo);
        }
    }

    private void showRecallPrompt() {
        if (isActivityFinishing()) {
            Logger.d(TAG, "activity is finish");
            return;
        }
        new AlertConfirmDialog.Builder()
                .setMessage(getHostContext().
                        getString(R.string.live_chat_recall_prompt))
                .setButtonColor(R.color.live_app_color)
                .setClickListener(new AlertConfirmDialog.ClickListener() {
                    @Override
                    public void onSureClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        PreferenceHelper.getInstance(getActivity())
                                .putBoolean("module_live", "message_recall_prompt", true);
                    }
                })
                .create(getActivity()).show();
    }

    private void showRecallDialog(final MessageVo vo) {
        if (isActivityFinishing()) {
            Logger.d(TAG, "activity is finish");
            return;
        }
        final String sure = getHostContext().getString(R.string.live_chat_recall_sure);
        final List<String> items = new ArrayList<>();
        items.add(sure);
        items.add(getHostContext().getString(R.string.live_action_cancel));
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(getActivity())
                .setTitle(getHostContext().getString(R.string.live_chat_recall_mix))
                .setItems(items.toArray(new String[items.size()]))
                .setLineHeight(8)
                .setLineColor(getHostContext().getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        if (items.get(index).equals(sure)) {
                            recallMessage(vo);
                        }
                    }
                });
        builder.build().show();
    }

    private void recallMessage(MessageVo vo) {
        synchronized (messages) {
            if (!messages.contains(vo)) {
                return;
            }
            int position = messages.indexOf(vo);
            if (position <= -1 || position >= messages.size()) {
                return;
            }
            vo.setProperty(MessageVo.PROPERTY.Recalling);
            adapter.notifyItemChanged(position);
            Logger.i("RECALL_MESSAGE", "recallMessage-position = " + position + " recall loading start");
            requestRecall(vo);
        }
    }

    private void requestRecall(final MessageVo msg) {
        if (msg == null) {
            return;
        }
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onRecalled(result);
            }

            public void onRecalled(Boolean result) {
                if (isActivityFinishing()) {
                    return;
                }
                msg.setProperty(MessageVo.PROPERTY.Normal);
                refreshRecallItem(msg);
            }

            @Override
            public void onFailure(Integer code, String message) {
                if (isActivityFinishing()) {
                    return;
                }
                msg.setProperty(MessageVo.PROPERTY.Normal);
                refreshRecallItem(msg);
                if (code != null && code == 32897) {
                    if (msg.getFromId() == UserManager.getInstance().getCurrentUid()) {
                        ToastUtils.showRes(getHostContext(), R.string.live_chat_recall_timeout);
                    } else {
                        ToastUtils.showRes(getHostContext(), R.string.live_chat_manager_recall_timeout);
                    }
                } else {
                    ToastUtils.showRes(getHostContext(), R.string.live_chat_recall_error);
                }
            }
        };
        if (subjectDomain == MessageVo.DOMAIN.User.getValue()) {
            ProxyFactory.getInstance().userRecallService().recallUser(
                    msg.getSubjectId(), msg.getServerMsgId(), CallbackWrapper.wrap(callback));
        } else if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            int operation = msg.getFromId()
                    == UserManager.getInstance().getCurrentUid() ? 0 : 1;
            ProxyFactory.getInstance().groupRecallService().recall(
                    msg.getSubjectId(), msg.getServerMsgId(), operation, CallbackWrapper.wrap(callback));
        }
    }

    private void refreshRecallItem(MessageVo vo) {
        synchronized (messages) {
            if (!messages.contains(vo)) {
                return;
            }
            int position = messages.indexOf(vo);
            if (position <= -1 || position >= messages.size()) {
                return;
            }
            adapter.notifyItemChanged(position);
            Logger.i("RECALL_MESSAGE", "updateRecallMessage-position = " + position + " recall loading end");
        }
    }

    private void onRecallAndEdit(List<MessageVo> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        Logger.i("RECALL_MESSAGE", "recallMessageRefresh-size = " + list.size());
        MessageVo messageVo = list.get(0);
        boolean show = PreferenceHelper.getInstance(getActivity())
                .getBoolean("module_live", "message_recall_prompt", false);
        if (!show && messageVo.getSubjectDomain()
                == MessageVo.DOMAIN.Group
                && messageVo.getCategory()
                == MessageVo.CATEGORY.GroupChat
                && messageVo.getOperatorId() ==
                UserManager.getInstance().getCurrentUid()) {
            showRecallPrompt();
        }
        synchronized (messages) {
            for (int i = 0, size = messages.size(); i < size; i++) {
                MessageVo messageItem = messages.get(i);
                if (messageItem != null
                        && messageItem.getServerMsgId() == messageVo.getServerMsgId()
                        && messageItem.getFromDomain() == MessageVo.DOMAIN.User
                        && messageItem.getSendStatus() == MessageVo.SENDSTATUS.Succ) {
                    messageItem.setProperty(messageVo.getProperty());
                    messageItem.setOperatorId(messageVo.getOperatorId());
                    messageItem.setOperatorTime(messageVo.getOperatorTime());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void loadRecallHistory(long targetId, long sinceSeconds) {
        ResultCallback<SparseArray<RecallInfo>> callback =
                new ResultCallback<SparseArray<RecallInfo>>() {
                    @Override
                    public void onSuccess(SparseArray<RecallInfo> result) {
                        onLoaded(result);
                    }

                    public void onLoaded(SparseArray<RecallInfo> result) {
                        if (isActivityFinishing()) {
                            return;
                        }
                        cacheRecallHistory(result);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {

                    }
                };
        if (subjectDomain == MessageVo.DOMAIN.User.getValue()) {
            ProxyFactory.getInstance().userRecallService().loadRecallHistory(
                    targetId, sinceSeconds, CallbackWrapper.wrap(callback));
        } else if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            ProxyFactory.getInstance().groupRecallService().loadRecallHistory(
                    targetId, sinceSeconds, CallbackWrapper.wrap(callback));
        }
    }

    private SparseArray<RecallInfo> mRecallHistoryArray;

    private void cacheRecallHistory(SparseArray<RecallInfo> array) {
        if (array == null || array.size() < 1) {
            mRecallHistoryArray = new SparseArray<>();
            MessageCache.getInstance().putRecallHistory(category, subjectDomain,
                    subjectId, mRecallHistoryArray);
            return;
        }
        if (array.valueAt(0).getSubjectId() != subjectId) {
            return;
        }
        mRecallHistoryArray = array;
        MessageCache.getInstance().putRecallHistory(category, subjectDomain,
                subjectId, mRecallHistoryArray);
        if (messages.size() > 0) {
            Logger.i("RECALL_MESSAGE", "cacheRecallHistoryList-mMessageVoList.size() = " + messages.size());
            applyRecallHistory(mRecallHistoryArray);
        }
    }

    private void applyRecallHistory(SparseArray<RecallInfo> array) {
        synchronized (messages) {
            for (int i = 0, size = messages.size(); i < size; i++) {
                MessageVo messageItem = messages.get(i);
                if (messageItem != null) {
                    RecallInfo recallInfo = array.get((int) messageItem.getServerMsgId());
                    if (recallInfo != null
                            && messageItem.getFromDomain() == MessageVo.DOMAIN.User
                            && messageItem.getSendStatus() == MessageVo.SENDSTATUS.Succ) {
                        messageItem.setProperty(MessageVo.PROPERTY.Recall);
                        if (recallInfo.getSubjectDomain() == MessageVo.DOMAIN.User) {
                            messageItem.setOperatorId(messageItem.getFromId());
                        } else {
                            messageItem.setOperatorId(recallInfo.getOperatorId());
                        }
                        messageItem.setOperatorTime(recallInfo.getRecallTime());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private void loadUserAvatars(final List<MessageVo> all, final ResultCallback<List<MessageVo>> callback) {
        List<Integer> ids = collectSenderIds(all);
        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onSuccess(all);
            }
            return;
        }

        if (userInfoProvider != null) {
            List<String> list = new ArrayList<>();
            for (Integer item : ids) {
                list.add(String.valueOf(item));
            }
            userInfoProvider.loadTransformers(list, new LoadCallback2() {
                @Override
                public void onLoaded(@NonNull Map<String, Transformer> transformers) {
                    if (callback != null) {
                        callback.onSuccess(all);
                    }
                }

                @Override
                public void onFailed() {
                    if (callback != null) {
                        callback.onSuccess(all);
                    }
                }
            });
        } else {
            ProxyFactory.getInstance().getUserHeadService().fetchHeads(ids,
                    CallbackWrapper.wrap(new ResultCallback<List<UserHeadInfoVo>>() {
                @Override
                public void onSuccess(List<UserHeadInfoVo> result) {
                    onHeadsLoaded(result);
                }

                @Override
                public void onFailure(Integer code, String
                        message) {
                    if (callback != null) {
                        callback.onSuccess(all);
                    }
                }

                public void onHeadsLoaded(List<UserHeadInfoVo> headInfoVos) {
                    if (headInfoVos == null || headInfoVos.size() == 0) {
                        if (callback != null) {
                            callback.onSuccess(all);
                        }
                        return;
                    }
                    for (MessageVo one : all) {
                        for (UserHeadInfoVo head : headInfoVos) {
                            if (head.getUserId() == one.getFromId()) {
                                UserInfoVo fromObject = (UserInfoVo) one.getFromObject();
                                if (fromObject == null) {
                                    fromObject = new UserInfoVo();
                                    fromObject.setUserId((int) one.getFromId());
                                    fromObject.setAvatar(head.getAvatarUrl());
                                    one.setFromObject(fromObject);
                                } else {
                                    fromObject.setAvatar(head.getAvatarUrl());
                                }
                                break;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(all);
                    }
                }
            }));
        }
    }

    private List<Integer> collectSenderIds(List<MessageVo> list) {
        List<Integer> ids = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return ids;
        }
        for (int i = 0; i < list.size(); i++) {
            int id = (int) list.get(i).getFromId();
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
        anim.start();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
        anim.stop();
    }


    // 滚动到最新消息
    public void onInputFocusChanged(boolean hasFocus) {
        scrollToLatest();
    }

    public void scrollToLatestDelayed(boolean hasFocus) {
        messageList.post(new Runnable() {
            @Override
            public void run() {
                scrollToLatest();
            }
        });
    }

    private ForegroundChecker.DayChangeListener foregroundListener = new ForegroundChecker.DayChangeListener() {
        @Override
        public void onBecameBackground() {
            ChatFragment.this.completePlayingVoice();
        }

        @Override
        public void onBecameForeground() {
        }
    };

    public interface RecallListener {
        void onRecallRequested(MessageVo message);
    }

    // Roles the live room fragment takes; they declare no calls of their own.
    public interface Callback {
    }

    public interface Listener {
    }

    public interface OnSubjectFragmentInteractionListener {
    }
}
