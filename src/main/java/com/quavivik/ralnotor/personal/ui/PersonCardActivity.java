/*
 * Shows a floating card for one user, with avatar, name or remark, follow and fan counts, teacher
 * labels, and chat, follow and more buttons. onCreate reads the extras that startWithValidity puts
 * in the Intent and loads the avatar and the card data asynchronously. It also registers a
 * priority listener and follow and remark observers, which onDestroy removes again. bindCardData
 * copies the loaded PersonCardVo into relationState, displayName and the counts, which later
 * clicks, menus and notifications read and change. isProtected is recomputed from the group on
 * each use; it masks names and reduces the more menu to report and cancel.
 */
package com.quavivik.ralnotor.personal.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.person.object.ReportTypeItem;
import com.quavivik.ralnotor.business.person.object.ReportTypeVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.model.TeacherLabelVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.TeacherLabelView;
import com.quavivik.ralnotor.widget.ViewWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AppConfig2;
import app.proto.BiEventBuilder;
import app.proto.AnalyticsTracker;
import app.proto.BoxNavigator;
import app.proto.CallbackWrapper;
import app.proto.CollectionUtils;
import app.proto.GroupScreenNavigator;
import app.proto.DensityUtils;
import app.proto.DialogHelper;
import app.proto.GroupIdentityCache;
import app.proto.GroupServiceImpl;
import app.proto.ImageLoaderHelper;
import app.proto.ImageViewExtKt;
import app.proto.ListenerRegistry4;
import app.proto.LoadingDialog;
import app.proto.Logger4;
import android.support.annotation.NonNull;
import app.proto.NumberFormats;
import app.proto.PrioritizedListener;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.NameFormatter;
import app.proto.ResultCallback;
import app.proto.SetChangedObservable;
import app.proto.ServiceLocator2;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.Startable;
import app.proto.ToastUtils;
import app.proto.UserFollowObservable;
import app.proto.UserPreferences;

public class PersonCardActivity extends AbstractActivity implements View.OnClickListener, Observer {

    /**
     * Initial relationState until a card loads; updateFollowButtons hides both chat and follow
     * while the state is this value.
     */
    private final int RELATION_NONE = -1;

    private final int RELATION_STRANGER = 0;

    private final int RELATION_FOLLOWING = 1;

    private final int RELATION_FOLLOWER = 2;

    /**
     * Only this state shows the remark name in updateRemarkName and offers the remark item in the
     * more menu.
     */
    private final int RELATION_MUTUAL = 3;

    /**
     * The what value that WeakActivityHandler matches (as the literal 1) to dismiss the loading
     * dialog.
     */
    private final int MSG_DISMISS = 1;

    private String TAG = PersonCardActivity.class.getSimpleName();

    /**
     * Intent extra keys; startWithValidity writes them and onCreate reads them back with its own
     * defaults.
     */
    private static String KEY_USER_ID = "key_userId";

    private static String KEY_IS_FROM_USER_CHAT = "key_is_from_user_chat";

    private static String KEY_IS_VALID_TO_CHAT = "key_is_valid_to_chat";

    private static String KEY_FROM_CHANNEL = "key_from_channel";

    private static String KEY_GROUP_ID = "key_groupId";

    /**
     * Delays in milliseconds for scheduleAvatarSlide; ANIM_DURATION is the length of every width
     * and slide animation here.
     */
    private static final long DELAY_SHORT = 150l;

    private static final long DELAY_LONG = 1000l;

    private static final long ANIM_DURATION = 450;

    /**
     * Request code passed to openRemarkEdit and checked again in onActivityResult.
     */
    private static final int REQUEST_REMARK = 1;

    private ImageView personAvatar;

    private View btnChat;

    private View btnClose;

    private TextView nickNameView;

    private TextView followerCountView;

    private TextView fansCountView;

    private View btnFollow;

    private View followData, fansData, wholeView,
            personCardView, chatFollowView, followDataPart, protectUserNameView;

    private TextView followerState;

    private TextView remarkNameView;

    private ImageView followStateIcon;

    private ImageView chatIcon;

    private TextView chatStateView;

    private LoadingDialog loadingDialog;

    private Dialog alertDialog;

    /**
     * Set once slideChatButton has run, so later calls return early instead of sliding the chat
     * button again.
     */
    private boolean avatarShifted;

    /**
     * Animation target for the chat button's width; see ViewWrapperImpl.
     */
    private ViewWrapper chatButtonWrapper;

    /**
     * When true, tapping chat closes this card instead of opening a new chat (see onChatClick).
     */
    private boolean fromUserChat;

    /**
     * Defaults to true, both here and when the extra is missing; when false, onChatClick only
     * shows a toast.
     */
    private boolean validToChat = true;

    /**
     * Last successfully loaded card; share and the remark menu item do nothing while it is null.
     */
    private PersonCardVo personCard;

    /**
     * Holds only a weak reference to this activity, so queued messages do not keep a finished card
     * in memory.
     */
    private final WeakActivityHandler handler = new WeakActivityHandler(this);

    private int relationState = RELATION_NONE;

    /**
     * Shown user id from the Intent; -1 when the extra is missing, and 0 skips the avatar request
     * in onCreate.
     */
    private int userId;

    /**
     * Group the card was opened from; 0 by default, and reports are tagged group_chat only when it
     * is above 0.
     */
    private int groupId;

    private int meFollowedCount = 0;
    /**
     * Fan count from the card; update() increases or decreases it by one on follow notifications
     * and redraws fansCountView.
     */
    private int followedMeCount = 0;

    private DisplayImageOptions avatarOptions = null;

    private BottomItemDialog reportDialog;
    /**
     * Cached report labels, with cancel appended last; showReportDialog builds them once from the
     * stored report types.
     */
    private String[] reportItems;
    private List<ReportTypeItem> reportTypes;

    /**
     * Nickname, or the user name when the nickname is empty; used for the name views and the share
     * title.
     */
    private String displayName;

    private View btnMore;

    private ImageView avatarAnchor;

    private TeacherLabelView labelView;

    /**
     * Same as startWithValidity with chat allowed.
     */
    public static void start8(Context context, int userId, int groupId, boolean fromUserChat, int fromChannel) {
        startWithValidity(context, userId, groupId, fromUserChat, true, fromChannel);
    }

    /**
     * Packs the arguments into extras and starts the card from the given context.
     */
    public static void startWithValidity(Context context, int userId, int groupId, boolean fromUserChat, boolean isValid, int fromChannel) {
        Intent intent = new Intent(context, PersonCardActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_IS_FROM_USER_CHAT, fromUserChat);
        intent.putExtra(KEY_IS_VALID_TO_CHAT, isValid);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_FROM_CHANNEL, fromChannel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_personal_activity_personal_card);
        // The window is made transparent and full screen so the card floats over the caller; a
        // touch outside the window finishes it.
        setFinishOnTouchOutside(true);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        userId = getIntent().getIntExtra(KEY_USER_ID, -1);
        fromUserChat = getIntent().getBooleanExtra(KEY_IS_FROM_USER_CHAT, false);
        validToChat = getIntent().getBooleanExtra(KEY_IS_VALID_TO_CHAT, true);
        groupId = getIntent().getIntExtra(KEY_GROUP_ID, 0);
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        initViews();
        // The avatar is requested independently of the card data, so it can appear before the card
        // loads; a failure leaves the placeholder.
        if (userId != 0) {
            //加载头像
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(userId, true, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    UserHeadInfoVo vo = (UserHeadInfoVo) result;
                    bindAvatar(vo);
                }

                @Override
                public void onFailure(Integer statusCode, String msg) {

                }

                private void bindAvatar(UserHeadInfoVo vo) {
                    if (vo != null) {
                        ImageLoaderHelper.getHeadPicLoader().displayImage(vo.getAvatarUrl(), personAvatar, avatarOptions);
                    }
                }

            });
        } else {
            // With no user id the loader gets no URL and shows the placeholder from avatarOptions.
            ImageLoaderHelper.getHeadPicLoader().displayImage("", personAvatar, avatarOptions);
        }

        // A missing channel extra reads as 0, which is still tracked; only an explicit -1 skips
        // tracking.
        int fromChannel = getIntent().getIntExtra(KEY_FROM_CHANNEL, 0);

        trackOpenProfile(userId, fromChannel);
        loadCardData();

        // Each registration here is undone in onDestroy; adding an observer without removing it
        // would keep this activity referenced by the shared observables.
        ListenerRegistry4.getInstance().addPriorityListener(dataListener);

        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(this);
        ProxyFactory.getInstance().getNotifyProxy().getRemarkObservable().addObserver(this);
        // Run after initViews, because it toggles views that initViews looks up.
        updateProtectedView();
    }

    @Override
    public boolean shouldShowStatusBar() {
        return false;
    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }


    /**
     * Protected cards hide the chat and follow row and the counts, and show the protection notice
     * instead; otherwise the reverse.
     */
    private void updateProtectedView() {
        if (isProtected()) {
            protectUserNameView.setVisibility(View.VISIBLE);
            chatFollowView.setVisibility(View.GONE);
            followDataPart.setVisibility(View.GONE);
        } else {
            protectUserNameView.setVisibility(View.GONE);
            chatFollowView.setVisibility(View.VISIBLE);
            followDataPart.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        // Removals mirror the registrations in onCreate and must happen before super.onDestroy so
        // no notification reaches a destroyed card.
        ListenerRegistry4.getInstance().removePriorityListener(dataListener);
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(this);
        ProxyFactory.getInstance().getNotifyProxy().getRemarkObservable().deleteObserver(this);
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Reloads the whole card whenever the registry notifies, at the lowest priority so other
     * listeners run first.
     */
    private PrioritizedListener dataListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onNotify() {
            super.onNotify();
            loadCardData();
        }
    };

    /**
     * Dispatches on view id; personCard is registered but matches no branch, so a tap on the card
     * body takes the touch and does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnFollow) {//关注
            onFollowClick();
        } else if (id == R.id.followData || id == R.id.fansData) {//消除用户操作
        } else if (id == R.id.btnChat) {//私聊
            onChatClick();
        } else if (id == R.id.btnClose || id == R.id.wholeView) {//关闭
            // Both the close button and the surrounding area close the card with the navigator's
            // exit transition.
            dismissLoading();
            finish();
            ActivityNavigator.finishTransition(this);
        } else if (id == R.id.personAvatar) {
            // The avatar and the nickname both open the homepage and differ only in the source
            // code passed on.
            openProfile(true);
        } else if (id == R.id.nickName) {
            openProfile(false);
        } else if (id == R.id.btn_more) {
            showMoreMenu();
        }
    }

    private void showRemindToast(int message) {
        // x is measured from the right edge of the screen; it combines a centred 260 dp card, half
        // the avatar width, 16 dp, and a share of the screen width.
        int x = (int) ((DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 260.0F)) / 2
                + avatarAnchor.getWidth() / 2 + DensityUtils.dp2px(this, 16.0F)
                - DensityUtils.getScreenWidth(this) * 53 / 720.0);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // y centres the visible frame on wholeView and moves up to the avatar top less 35 dp.
        ToastUtils.createRemindToast(this, Gravity.TOP | Gravity.RIGHT, x,
                (rect.height() - wholeView.getHeight()) / 2 + avatarAnchor.getTop() - DensityUtils.dp2px(this, 35.0F),
                getString(message), R.drawable.cc_core_remind_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up views and attaches this activity as the click listener; it must run before any
     * binding, because every later method reads these fields.
     */
    private void initViews() {
        personAvatar = (ImageView) findViewById(R.id.personAvatar);
        btnChat = findViewById(R.id.btnChat);
        btnClose = findViewById(R.id.btnClose);
        nickNameView = (TextView) findViewById(R.id.nickName);
        followerCountView = (TextView) findViewById(R.id.followerCount);
        fansCountView = (TextView) findViewById(R.id.fansCount);
        btnFollow = findViewById(R.id.btnFollow);
        followStateIcon = (ImageView) findViewById(R.id.followStateIcon);
        followerState = (TextView) findViewById(R.id.followerState);
        followData = findViewById(R.id.followData);
        fansData = findViewById(R.id.fansData);
        wholeView = findViewById(R.id.wholeView);
        personCardView = findViewById(R.id.personCard);
        btnMore = findViewById(R.id.btn_more);
        personAvatar.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        followData.setOnClickListener(this);
        fansData.setOnClickListener(this);
        wholeView.setOnClickListener(this);
        personCardView.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        // Users don't follow themselves, and some products hide follow completely.
        // updateFollowButtons checks the product and the self case again.
        if (userId == UserManager.getInstance().getCurrentUid()
                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            btnFollow.setVisibility(View.GONE);
        }
        // Wraps the chat button so ObjectAnimator can animate its layout width through setWidth
        // and getWidth.
        chatButtonWrapper = new ViewWrapperImpl(btnChat);
        remarkNameView = (TextView) findViewById(R.id.remarkName);
        chatIcon = (ImageView) findViewById(R.id.chatIcon);
        chatStateView = (TextView) findViewById(R.id.chatState);
        followDataPart = findViewById(R.id.followDataPart);
        protectUserNameView = findViewById(R.id.protectUserNameView);
        chatFollowView = findViewById(R.id.chat_follow_view);
        labelView = (TeacherLabelView) findViewById(R.id.tlv_label_view);
        // The label view delegates image loading to ImageViewExtKt.loadImage for each label icon.
        labelView.setImageLoadListener(new TeacherLabelView.ImageLoadListener() {
            @Override
            public void loadImage(@NonNull ImageView view, @NonNull String url) {
                ImageViewExtKt.loadImage(view, url);
            }
        });
    }


    /**
     * Requests the card with the access token when the user is logged in, and with an empty token
     * otherwise; onCreate calls it and so does every dataListener notification.
     */
    private void loadCardData() {
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken();
        }
        ProxyFactory.getInstance().getPersonProxy().getPersonCard(token, userId, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                PersonCardVo vo = (PersonCardVo) result;
                onCardLoaded(vo);
            }

            @Override
            public void onFailure(Integer statusCode, String msg) {
                // Toasts are skipped once the card is finishing; status -40402 shows the server's
                // message, and any other failure shows the generic network tip.
                if (!isFinishing()) {
                    if (statusCode == -40402) {
                        ToastUtils.createToast(PersonCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.createToast(PersonCardActivity.this, getString(R.string.cc_pubres_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                }
                Logger4.d(TAG, "status : " + statusCode + " msg:" + msg);
            }

            // A null result changes nothing, so the previous personCard and views stay as they
            // were.
            private void onCardLoaded(PersonCardVo vo) {
                if (vo != null) {
                    personCard = vo;
                    bindCardData(vo);
                }
            }

        }));
    }

    /**
     * Refreshes the counts, buttons, names and labels from one card; the follow buttons are
     * resized without animation here, while follow actions animate.
     */
    private void bindCardData(PersonCardVo vo) {
        Logger4.e("GOOD", "bindData..........");
        relationState = vo.getRelationStatus();

        followerCountView.setText(NumberFormats.formatWanCount(this, vo.getMeFollowedCount()));
        fansCountView.setText(NumberFormats.formatWanCount(this, vo.getFollowedMeCount()));
        updateFollowButtons(vo.getRelationStatus());
        // Following or mutual gives chat 189 dp and follow 39 dp, otherwise 114 dp each; both
        // cases total 228 dp.
        resizeActionButtons(isFollowed(vo.getRelationStatus()));

        relationState = vo.getRelationStatus();
        displayName = TextUtils.isEmpty(vo.getNickName()) ? vo.getUserName() : vo.getNickName();
        meFollowedCount = vo.getMeFollowedCount();
        followedMeCount = vo.getFollowedMeCount();
        // The remark comes from the local alias store by the card's user id, not from the card
        // itself.
        String remark = ProxyFactory.getInstance().getUserInfoStore().getAlias(vo.getUserId());
        updateRemarkName(relationState, displayName, remark);

        bindLabels(vo.getLabelList());
    }

    /**
     * 绑定老师标签列表
     */
    private void bindLabels(List<TeacherLabelVo> labelVos) {
        // Labels are hidden when the list is empty or the product is a school product; otherwise
        // each label becomes a name and icon pair.
        if (CollectionUtils.isEmpty(labelVos) || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            labelView.setVisibility(View.GONE);
        } else {
            List<TeacherLabelView.LabelURLVo> labelURLVoList = new ArrayList<TeacherLabelView.LabelURLVo>();
            for (TeacherLabelVo labelVo : labelVos) {
                TeacherLabelView.LabelURLVo labelURLVo = new TeacherLabelView.LabelURLVo(labelVo.getName(), labelVo.getIcon());
                labelURLVoList.add(labelURLVo);
            }
            labelView.setVisibility(View.VISIBLE);
            labelView.updateView(labelURLVoList);
        }
    }

    /**
     * Picks the text for remarkNameView; nickNameView is always hidden, although in the mutual
     * case it still receives the display name. An empty remark falls back to the group nickname.
     * Example: mutual with no remark and group nickname "Li" shows "Li". A stranger with display
     * name "Tom" and group nickname "Li" also shows "Li". A stranger with no group nickname shows
     * "Tom". A protected card shows each of these through NameFormatter.maskName.
     */
    private void updateRemarkName(int relationStatus, String displayName, String mRemarkName) {
        String groupAlias = ProxyFactory.getInstance().getGroupNickService().getGroupNickName(groupId, userId);
        if (TextUtils.isEmpty(mRemarkName)) {
            mRemarkName = groupAlias;
        }
        boolean isProtect = isProtected();
        if (relationStatus == RELATION_MUTUAL && !TextUtils.isEmpty(mRemarkName)) {
            if (isProtect) {
                remarkNameView.setText(NameFormatter.maskName(mRemarkName));
                nickNameView.setVisibility(View.GONE);
                nickNameView.setText(NameFormatter.maskName(displayName));
            } else {
                remarkNameView.setText(mRemarkName);
                nickNameView.setVisibility(View.GONE);
                nickNameView.setText(displayName);
            }
        } else {
            if (!TextUtils.isEmpty(groupAlias)) {
                displayName = groupAlias;
            }
            if (isProtect) {
                remarkNameView.setText(NameFormatter.maskName(displayName));
            } else {
                remarkNameView.setText(displayName);
            }
            nickNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Protected only when the group exists, has user protection on, the shown user is not the
     * viewer, the viewer lacks the show power checked with level 10 for this group, and the shown
     * user has no role in it. Example: a protection group where the viewer lacks that power and
     * the target has no role gives true. The viewer's own card is never protected.
     */
    private boolean isProtected() {

        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        boolean isProtected = false;
        if (groupVo != null && groupVo.isUserProtection() && !isSelf(userId)) {
            isProtected = !GroupServiceImpl.INSTANCE.hasShowPower(Long.valueOf(groupId), 10);
        }
        isProtected = isProtected && !GroupIdentityCache.INSTANCE.hasAnyRole(groupId, userId);
        return isProtected;
    }

    private boolean isSelf(int userId) {
        return userId == UserManager.getInstance().getCurrentUid();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the close button and consumes the event, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissLoading();
            finish();
            ActivityNavigator.finishTransition(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * True for following or mutual, the two states in which the viewer follows the shown user.
     */
    private boolean isFollowed(int relationStatus) {
        return relationStatus == RELATION_FOLLOWING || relationStatus == RELATION_MUTUAL;
    }

    /**
     * Runs slideChatButton on the weak handler after the given delay.
     */
    private void scheduleAvatarSlide(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideChatButton();
            }
        }, delay);
    }

    private void resizeActionButtons(boolean isFollowed) {
        if (isFollowed) {
            setViewWidth(btnChat, 189);
            setViewWidth(btnFollow, 39);
        } else {
            setViewWidth(btnChat, 114);
            setViewWidth(btnFollow, 114);
        }
    }

    /**
     * Moves the chat button right by half its width, half the avatar width and 20 dp. Example: a
     * 300 px chat button, a 180 px avatar and 20 dp as 40 px give 150 + 90 + 40 = 280 px. The
     * widths are halved with integer division.
     */
    private void slideChatButton() {
        if (avatarShifted) return;
        float targetX = btnChat.getWidth() / 2 + personAvatar.getWidth() / 2 + DensityUtils.dp2px(this, 20);
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnChat, "translationX", targetX);
        animator.setDuration(ANIM_DURATION).start();
        avatarShifted = true;
    }

    /**
     * The follow button jumps to 114 dp at once, while the chat button animates from its current
     * layout width to 114 dp; the two sides end equal.
     */
    private void shrinkFollowButton() {
        setViewWidth(btnFollow, 114);
        PropertyValuesHolder pvh = PropertyValuesHolder.ofInt("width",
                DensityUtils.dp2px(this, 114));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(chatButtonWrapper, pvh);
        animator.setDuration(ANIM_DURATION).start();
    }

    /**
     * The reverse of shrinkFollowButton: follow jumps to 39 dp and chat animates to 189 dp,
     * keeping the 228 dp total.
     */
    private void expandFollowButton() {
        setViewWidth(btnFollow, 39);
        PropertyValuesHolder pvh = PropertyValuesHolder.ofInt("width",
                DensityUtils.dp2px(this, 189));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(chatButtonWrapper, pvh);
        animator.setDuration(ANIM_DURATION).start();
    }

    /**
     * Converts the dp width with DensityUtils and always fixes the height at 39 dp. Only
     * LinearLayout and RelativeLayout params are handled; a view with other params keeps its size.
     */
    private void setViewWidth(View view, int dpWidth) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = DensityUtils.dp2px(this, dpWidth);
            params.height = DensityUtils.dp2px(this, 39);
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = DensityUtils.dp2px(this, dpWidth);
            params.height = DensityUtils.dp2px(this, 39);
            view.setLayoutParams(params);
        }
    }

    /**
     * RELATION_NONE hides both buttons and returns. Otherwise chat is shown and follow is shown
     * unless this is a school product or the viewer's own card. Following and mutual share the
     * followed chat style and differ only in the follow icon. Stranger, follower and any other
     * value get the unfollowed style and the follower text.
     */
    private void updateFollowButtons(int relationStatus) {
        if (relationStatus == RELATION_NONE) {
            btnChat.setVisibility(View.GONE);
            btnFollow.setVisibility(View.GONE);
            return;
        }
        btnChat.setVisibility(View.VISIBLE);
        btnFollow.setVisibility(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()) || isSelf(userId) ? View.GONE : View.VISIBLE);
        switch (relationStatus) {
            case RELATION_FOLLOWING:
                btnChat.setBackgroundResource(R.drawable.cc_personal_card_follow_chat_selector);
                chatIcon.setImageResource(R.drawable.cc_personal_card_icon_chat_follow);
                chatStateView.setTextColor(getResources().getColor(R.color.cc_personal_follow_chat_color));
                btnFollow.setBackgroundResource(R.drawable.cc_personal_card_follow_selector);
                followStateIcon.setImageResource(R.drawable.cc_personal_card_followed);
                followerState.setVisibility(View.GONE);
                break;
            case RELATION_MUTUAL:
                btnChat.setBackgroundResource(R.drawable.cc_personal_card_follow_chat_selector);
                chatStateView.setTextColor(getResources().getColor(R.color.cc_personal_follow_chat_color));
                chatIcon.setImageResource(R.drawable.cc_personal_card_icon_chat_follow);
                btnFollow.setBackgroundResource(R.drawable.cc_personal_card_follow_selector);
                followStateIcon.setImageResource(R.drawable.cc_personal_card_mutal_concern);
                followerState.setVisibility(View.GONE);
                break;
            default:
                btnChat.setBackgroundResource(R.drawable.cc_personal_card_unfollow_chat_selector);
                chatIcon.setImageResource(R.drawable.cc_personal_card_icon_chat_unfollow);
                chatStateView.setTextColor(getResources().getColor(R.color.cc_personal_unfollow_chat_color));
                btnFollow.setVisibility(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()) || isSelf(userId) ? View.GONE : View.VISIBLE);
                btnFollow.setBackgroundResource(R.drawable.cc_personal_card_follow_chat_selector);
                followStateIcon.setImageResource(R.drawable.cc_personal_card_unfollow_user);
                followerState.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Login comes first, then the chat-validity check; the send-message event is tracked only when
     * neither check returns early.
     */
    private void onChatClick() {
        if (!UserManager.getInstance().hasLoginToken()) {
            openLogin();
            return;
        }
        if (!validToChat) {
            ToastUtils.createToast(this
                    , getString(R.string.cc_personal_card_is_invalid_to_chat)
                    , Toast.LENGTH_SHORT).show();
            return;
        }
        // When opened from a user chat, the card closes instead of opening another chat.
        if (fromUserChat) {
            finish();
            ActivityNavigator.finishTransition(this);
        } else {
            openChat();
        }
        trackSendMessage();
    }

    /**
     * Opens the chat only when a GroupScreenNavigator is registered; otherwise the tap does
     * nothing.
     */
    private void openChat() {
        GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (service != null) {
            service.openUserChat(this, userId
                    , MessageVo.DOMAIN.User.getValue(), MessageVo.CATEGORY.Chat.getValue());
        }
    }

    private void onFollowClick() {
        if (!UserManager.getInstance().hasLoginToken()) {
            openLogin();
            return;
        }
        // An existing follow asks for confirmation before unfollowing, while other states follow
        // at once and are tracked before the request is sent.
        if (relationState == RELATION_FOLLOWING || relationState == RELATION_MUTUAL) {
            showUnfollowDialog();
        } else {
            trackFollowAction(userId, true);
            requestFollow();
        }
    }

    /**
     * The follow button stays disabled until the callback re-enables it on success, null result or
     * failure, which blocks repeated requests.
     */
    private void requestFollow() {
        btnFollow.setEnabled(false);
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken();
        }
        ProxyFactory.getInstance().getPersonProxy().follow(token, userId, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                PersonFollowResVo vo = (PersonFollowResVo) result;
                onFollowResult(vo);
            }

            @Override
            public void onFailure(Integer statusCode, String msg) {
                // The server message is preferred and the generic follow-failed text is used only
                // when it is empty.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.createToast(PersonCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.createToast(PersonCardActivity.this, getString(R.string.cc_personal_card_follow_fail), Toast.LENGTH_SHORT).show();
                }
                btnFollow.setEnabled(true);
            }

            private void onFollowResult(PersonFollowResVo vo) {
                if (vo != null) {
                    // relationState comes from the server response, not from the tapped state.
                    relationState = vo.getRelationState();
                    updateFollowButtons(vo.getRelationState());
                    // The notify tells the follow observers (this card counts the new fan).
                    UserFollowRelationNotify notify = new UserFollowRelationNotify();
                    notify.setUserId(userId);
                    notify.setRelationState(vo.getRelationState());
                    ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(notify);
                    expandFollowButton();
                } else {
                    ToastUtils.createToast(PersonCardActivity.this, getString(R.string.cc_personal_card_follow_fail), Toast.LENGTH_SHORT).show();
                }
                btnFollow.setEnabled(true);
            }

        }));
    }

    /**
     * Like requestFollow, but the result is an Integer relation state: 0 or above is applied and
     * broadcast, a negative value shows the failure toast.
     */
    private void requestUnfollow() {
        btnFollow.setEnabled(false);
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken();
        }
        ProxyFactory.getInstance().getPersonProxy().unfollow(token, userId, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Integer status = (Integer) result;
                onUnfollowResult(status);
            }

            @Override
            public void onFailure(Integer statusCode, String msg) {
                btnFollow.setEnabled(true);
                ToastUtils.createToast(PersonCardActivity.this, getString(R.string.cc_personal_card_unfollow_fail), Toast.LENGTH_SHORT).show();
            }

            private void onUnfollowResult(Integer status) {
                if (status >= 0) {
                    relationState = status;
                    updateFollowButtons(status);
                    UserFollowRelationNotify notify = new UserFollowRelationNotify();
                    notify.setUserId(userId);
                    notify.setRelationState(status);
                    ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(notify);
                    shrinkFollowButton();
                } else {
                    ToastUtils.createToast(PersonCardActivity.this, getString(R.string.cc_personal_card_unfollow_fail), Toast.LENGTH_SHORT).show();
                }
                btnFollow.setEnabled(true);
            }

        }));
    }

    /**
     * Protected cards only show a toast. Otherwise the homepage opens with source 17 from the
     * avatar or 19 from the name, provided a BoxNavigator is registered.
     */
    private void openProfile(boolean fromAvatar) {
        boolean isProtect = isProtected();
        if (isProtect) {
            ToastUtils.createToast(this, getString(R.string.cc_personal_username_protect_forbid_homepage), Toast.LENGTH_SHORT).show();
        } else {
            int from = fromAvatar ? 17 : 19;
            BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
            if (navigator != null) {
                navigator.openHomepage(this, userId, from);
            }
        }
    }

    /**
     * Builds and commits one BI event for a follow (isFollow true) or an unfollow from the card.
     */
    private void trackFollowAction(long targetId, boolean isFollow) {
        BiEventBuilder.getInstance()
                .begin(this, "ralnotor_user_profile_follow_action")
                .addParam("userid", String.valueOf(targetId))
                .addParam("followerid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("action", isFollow ? "live_follow" : "unfollow")
                .addParam("type", "card")
                .addParam("source", "android")
                .commit();
    }

    /**
     * Sends the open-profile event with the channel from the Intent unless the channel is -1.
     */
    private void trackOpenProfile(int targetId, int fromChannel) {
        if (fromChannel != -1) {
            BiEventBuilder.getInstance()
                    .begin(this, "ralnotor_open_user_profile")
                    .addParam("userid", String.valueOf(targetId))
                    .addParam("type", "card")
                    .addParam("channel", String.valueOf(fromChannel))
                    .addParam("source", "android")
                    .commit();
        }
    }


    /**
     * The condition field comes from getRelationLabel, so it reflects relationState at the moment
     * of the tap.
     */
    private void trackSendMessage() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        map.put("senderid", UserManager.getInstance().getCurrentUid());
        map.put("condition", getRelationLabel());
        map.put("type", "card");
        map.put("source", "android");
        AnalyticsTracker.onEvent(this, "ralnotor_user_profile_send_message", map);
    }

    /**
     * Each of these sends the mycard_select event with a different position value for the chosen
     * more-menu item.
     */
    private void trackSelectHomepage() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("position", "homepage");
        AnalyticsTracker.onEvent(this, "mycard_select", map);
    }

    private void trackSelectNickname() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("position", "nickname");
        AnalyticsTracker.onEvent(this, "mycard_select", map);
    }

    private void trackSelectShare() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("position", "share");
        AnalyticsTracker.onEvent(this, "mycard_select", map);
    }

    private void trackSelectMore() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("position", "more");
        AnalyticsTracker.onEvent(this, "mycard_select", map);
    }

    private void trackSelectCancel() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("position", "cancel");
        AnalyticsTracker.onEvent(this, "mycard_select", map);
    }

    private void trackMoreMenuOpen() {
        AnalyticsTracker.onEvent(this, "mycard_3point", null);
    }

    /**
     * Maps relationState to the tracking label; RELATION_NONE and any unknown value give an empty
     * string.
     */
    private String getRelationLabel() {
        switch (relationState) {
            case RELATION_STRANGER:
                return "stranger";
            case RELATION_FOLLOWING:
                return "following";
            case RELATION_FOLLOWER:
                return "follower";
            case RELATION_MUTUAL:
                return "B_concern";
        }
        return "";
    }

    /**
     * Position 0 of the confirm array unfollows and tracks it; position 1 and any other position
     * only close the dialog.
     */
    private void showUnfollowDialog() {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setTitle(getString(R.string.cc_personal_card_unfollow_tip))
                .setItems(getResources().getStringArray(R.array.cc_personal_card_unfollow_confirm))
                .setLineHeight(5).setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        requestUnfollow();
                        trackFollowAction(userId, false);
                        break;
                    case 1:
                        break;
                }
            }
        });
        builder.build().show();
    }

    /**
     * Builds the more menu from labels, and clicks are matched by label text rather than position
     * because the remark item is optional. Protected cards get only report and cancel. Other cards
     * get homepage, remark (mutual only), share, more and cancel, so 5 items when mutual and 4
     * otherwise. Any unmatched item counts as cancel.
     */
    private void showMoreMenu() {
        boolean isProtect = isProtected();
        if (isProtect) {
            final List<String> items = new ArrayList<String>();
            final String reportLabel = getString(R.string.cc_personal_title_report);
            items.add(reportLabel);
            items.add(getString(R.string.cc_personal_person_card_setting_cancel));

            BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
            builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                    .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                    .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            if (items.get(position).equals(reportLabel)) {
                                // Reporting needs a login; without one the login flow opens
                                // instead and no tip-off is tracked.
                                if (UserManager.getInstance().hasLoginToken()) {
                                    showReportDialog();
                                    String source = groupId > 0 ? "group_chat" : "private_chat";
                                    trackTipOff(UserManager.getInstance().getCurrentUid(), userId, source);
                                } else {
                                    openLogin();
                                }
                            } else {
                                trackSelectCancel();
                            }
                        }
                    });
            builder.build().show();
        } else {
            // The alias is read when the menu opens and passed to the remark editor as its
            // starting text.
            final String remark = ProxyFactory.getInstance().getUserInfoStore().getAlias(userId);
            final List<String> items = new ArrayList<String>();

            final String homepageLabel = getString(R.string.cc_personal_person_card_setting_homepage);
            items.add(homepageLabel);

            final String remarkLabel = getString(R.string.cc_personal_person_card_setting_remark);
            if (relationState == RELATION_MUTUAL) {
                items.add(remarkLabel);
            }
            final String shareLabel = getString(R.string.cc_personal_person_card_setting_share);
            items.add(shareLabel);
            final String moreLabel = getString(R.string.cc_personal_person_card_setting_more);
            items.add(moreLabel);

            items.add(getString(R.string.cc_personal_person_card_setting_cancel));

            BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
            builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                    .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                    .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            String item = items.get(position);
                            if (item.equals(homepageLabel)) {
                                openProfile(true);
                                trackSelectHomepage();
                            } else if (item.equals(remarkLabel)) {
                                // Without a loaded card the remark editor does not open, but the
                                // selection is still tracked.
                                if (personCard != null) {
                                    BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                                    if (navigator != null) {
                                        navigator.openRemarkEdit(PersonCardActivity.this, userId, remark, REQUEST_REMARK);
                                    }
                                }
                                trackSelectNickname();
                            } else if (item.equals(shareLabel)) {
                                share();
                                trackSelectShare();
                            } else if (item.equals(moreLabel)) {
                                BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                                if (navigator != null) {
                                    navigator.openUserMoreInfo(PersonCardActivity.this, userId, groupId);
                                }
                                trackSelectMore();
                            } else {
                                trackSelectCancel();
                            }
                        }
                    });
            builder.build().show();
        }

        // Tracked for both menu variants, after the dialog is shown.
        trackMoreMenuOpen();
    }

    /**
     * Builds the report labels once from the stored report config and appends cancel last. A click
     * position is used as an index into reportTypes. When both lists have the same length, cancel
     * sits at index reportTypes.size(). Example: 3 types give cancel at position 3, which fails
     * the size check, so nothing is submitted.
     */
    private void showReportDialog() {
        if (reportItems == null || reportItems.length == 0) {
            ReportTypeVo reportTypeVo = NameFormatter.parseReportTypes(UserPreferences.getInstance().getUserReport());
            List<String> typeItems = NameFormatter.toChineseReportNames(reportTypeVo);
            if (typeItems != null && typeItems.size() > 0) {
                typeItems.add(getString(R.string.cc_pubres_action_cancel));
                reportItems = typeItems.toArray(new String[typeItems.size()]);
            }
            if (reportTypeVo != null) {
                reportTypes = reportTypeVo.getChineseReportTypeList();
            }
        }
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setTitle(getString(R.string.cc_core_select_accuse_type))
                .setItems(reportItems)
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (reportTypes != null && reportTypes.size() > position) {
                            ReportTypeItem item = reportTypes.get(position);
                            submitReport(item.getReportType(), groupId);
                            String source = groupId > 0 ? "group_chat" : "private_chat";
                            trackTipOffType(UserManager.getInstance().getCurrentUid(), userId, item.getReportType(), source);
                        }
                    }
                });
        // The dismiss listener clears reportDialog, so the field is null whenever no report dialog
        // is showing.
        reportDialog = builder.build();
        reportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                reportDialog = null;
            }
        });
        reportDialog.show();
    }

    /**
     * Sends the report with the group id as the class id and an empty token when logged out; only
     * a true result shows the success dialog, and false shows nothing.
     */
    private void submitReport(int type, int classId) {
        String token = "";
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken();
        }
        ProxyFactory.getInstance().getPersonProxy().report(token, classId, "", "", type,
                userId, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                onSubmitResult((Boolean) obj);

            }

            @Override
            public void onFailure(Integer statusCode, String msg) {
                ToastUtils.createToast(PersonCardActivity.this, getString(R.string.cc_core_accuse_fail), Toast.LENGTH_SHORT).show();
            }

            private void onSubmitResult(boolean result) {
                if (result) {
                    showKnownDialog(getString(R.string.cc_core_accuse_submit_success));
                }
            }

        });
    }

    /**
     * Records that the viewer opened the report menu for the shown user, tagged with the group or
     * private source.
     */
    private void trackTipOff(int userId, int toUserId, String source) {
        BiEventBuilder.getInstance()
                .begin(this, "Tip_Off_Click")
                .addParam("dev_type", "android")
                .addParam("source", source)
                .addParam("tip_off_userid", String.valueOf(userId))
                .addParam("tiped_off_userid", String.valueOf(toUserId))
                .commit();
    }

    /**
     * The report type goes under "tip_off_type", next to the reporter's "tip_off_userid".
     */
    private void trackTipOffType(int userId, int toUserId, int reportUserId, String source) {
        BiEventBuilder.getInstance()
                .begin(this, "Tip_Off_Type_Click")
                .addParam("dev_type", "android")
                .addParam("source", source)
                .addParam("tip_off_userid", String.valueOf(userId))
                .addParam("tiped_off_userid", String.valueOf(toUserId))
                .addParam("tip_off_type", String.valueOf(reportUserId))
                .commit();
    }

    /**
     * Only the remark request with result code 2 applies the returned result_text as the new
     * remark, keeping the current relation and display name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REMARK) {
            if (resultCode == 2) {
                String result = data.getStringExtra("result_text");
                updateRemarkName(relationState, displayName, result);
            }
        }
    }

    /**
     * Exposes the target view's layout-param width and height as properties for ObjectAnimator.
     * getWidth returns the layout width, not the measured width, so an animation starts from the
     * last width set by setViewWidth or a previous animation. Each setter calls requestLayout so
     * the new size is drawn.
     */
    class ViewWrapperImpl implements ViewWrapper {
        View mTargetView;

        public ViewWrapperImpl(View mTargetView) {
            this.mTargetView = mTargetView;
        }

        @Override
        public void setWidth(int width) {
            mTargetView.getLayoutParams().width = width;
            mTargetView.requestLayout();
        }

        @Override
        public int getWidth() {
            return mTargetView.getLayoutParams().width;
        }

        @Override
        public void setHeight(int height) {
            mTargetView.getLayoutParams().height = height;
            mTargetView.requestLayout();
        }

        @Override
        public int getHeight() {
            return mTargetView.getLayoutParams().height;
        }
    }

    /**
     * Looks up the activity on each message and ignores the message once it has been collected;
     * what 1 dismisses the loading dialog.
     */
    static class WeakActivityHandler extends Handler {
        private final WeakReference<PersonCardActivity> activityRef;

        public WeakActivityHandler(PersonCardActivity context) {
            this.activityRef = new WeakReference<PersonCardActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonCardActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.dismissLoading();
                        break;
                }
            }
        }

    }

    /**
     * Dismisses the loading dialog only when the field is set.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears alertDialog only after dismissing a showing dialog; a dialog that is no longer
     * showing keeps its reference until the next call.
     */
    private void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Replaces any showing alert with a single confirm dialog; nothing is shown once the card is
     * finishing, and the Startable callbacks do nothing.
     */
    private void showKnownDialog(String message) {
        if (isFinishing()) return;
        dismissAlert();
        alertDialog = DialogHelper.showConfirmDialog(PersonCardActivity.this
                , message
                , getString(R.string.common_known)
                , new Startable() {
            @Override
            public void start() {

            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * Builds the share dialog once and reuses it; the title, avatar and link are taken from the
     * card loaded at first use. The link is the configured browser URL plus "m/u/" and the user
     * id, e.g. id 42 ends with "m/u/42". The URL handed to the builder is the title, a space, then
     * that link.
     */
    private void share() {
        if (personCard == null) {
            return;
        }
        if (shareDialog == null) {
            ShareParams shareParams = new ShareParams();
            shareParams.shareTitle = getString(R.string.cc_personal_homepage_share_title, displayName);
            shareParams.description = getString(R.string.cc_personal_homepage_share_message);
            shareParams.imageUrl = personCard.getAvatar();
            shareParams.link = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/u/" + String.valueOf(personCard.getUserId());
            shareParams.type = 1;


            String title = shareParams.shareTitle + " " + shareParams.link;

            ShareDialog.ShareDialogBuilder shareBuilder = new ShareDialog.ShareDialogBuilder();
            shareBuilder.setActivity(PersonCardActivity.this)
                    .setTitle(getString(R.string.cc_personal_homepage_title))
                    .setShareModel(shareParams).setUrl(title)
                    .setStatusListener(new ShareReportListener(getApplicationContext()));
            shareDialog = shareBuilder.build();
            shareDialog.buildDialog();
        }
        // The check prevents a second show call while the cached dialog is already visible.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Created lazily by share and kept for the life of the card.
     */
    private ShareDialog shareDialog;

    private void openLogin() {

        UserManager.getInstance().login(this, false, null);
    }

    /**
     * Notifications can arrive on any thread, so the work is moved to the UI thread. Only the shown
     * user's follow notification sets relationState, updates the buttons and changes the fan count
     * by one. Remark
     * notifications carry the user id and refresh the name only for this card once it is loaded.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Copied into final locals so the Runnable can read them.
        final Observable ob = observable;
        final Object obj = data;
        PersonCardActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (ob instanceof UserFollowObservable) {
                    if (obj == null) {
                        return;
                    }
                    UserFollowRelationNotify obRelation = (UserFollowRelationNotify) obj;
                    int userId = obRelation.getUserId();
                    int relation = obRelation.getRelationState();
                    if (userId == PersonCardActivity.this.userId) {
                        relationState = relation;
                        updateFollowButtons(relation);
                        // Example: with followedMeCount at 9, a following or mutual notification
                        // shows 10 and widens chat; any other state shows 8 and gives both buttons
                        // equal widths again.
                        if (relation == RELATION_FOLLOWING
                                || relation == RELATION_MUTUAL) {
                            fansCountView.setText(NumberFormats.formatWanCount(PersonCardActivity.this, ++followedMeCount));
                            expandFollowButton();
                        } else {
                            fansCountView.setText(NumberFormats.formatWanCount(PersonCardActivity.this, --followedMeCount));
                            shrinkFollowButton();
                        }
                    }
                } else if (ob instanceof SetChangedObservable) {
                    if (obj == null) {
                        return;
                    }
                    // The remark observable passes a boxed user id, and notifications for other
                    // users are ignored.
                    int id = (int) obj;
                    if (id != userId) {
                        return;
                    }
                    if (personCard == null) {
                        return;
                    }

                    String remark = ProxyFactory.getInstance().getUserInfoStore().getAlias(personCard.getUserId());
                    updateRemarkName(relationState, displayName, remark);
                }
            }
        });
    }

}
