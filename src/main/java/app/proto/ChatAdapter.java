/*
 * Binds a list of MessageVo objects to RecyclerView rows for a chat screen. getItemViewType maps
 * each message's domain, sender and content type to a view-type constant. onCreateViewHolder
 * inflates the matching left or right layout into a holder, and onBindViewHolder dispatches on
 * holder class to bind methods that fill names, time headers, avatars, send state and listeners.
 * The adapter holds the caller's own list, so positions and later changes belong to the caller.
 * Taps and long presses return through onClick, onLongClick and per-row listeners, then go out to
 * ChatActionListener and MessageListener, with liveFocused blocking navigation.
 */
package app.proto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.ralnotor.business.message.vo.PictureVo;
import com.quavivik.ralnotor.business.message.vo.RewardTipVo;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.study.object.StudyContentVo;
import com.quavivik.ralnotor.business.study.object.StudySubContentVo;
import com.quavivik.ralnotor.business.tgroup.live.model.GroupFileVo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.emoticon.core.AddEmoticonStickersActivity;
import com.quavivik.ralnotor.emoticon.core.GifPreviewActivity;
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupTopicVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecordCardVo;
import com.quavivik.ralnotor.model.business.ShareVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.emotion.EmoticonVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.widget.ChatImageView;
import com.quavivik.ralnotor.widget.CustomTextView;
import com.quavivik.ralnotor.widget.OnURLSpanClickListener;
import com.quavivik.ralnotor.widget.SelectableRoundedImageView;
import com.quavivik.ralnotor.widget.URLSpanClickable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.utils.StorageUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The adapter is also the click and long-click listener for avatars, images, tips and menu
 * entries. onClick and onLongClick branch on the view's id and cast its tag, so every view handed
 * this adapter must carry the tag type its id branch expects: a MessageVo, or an EmoticonVo for
 * the add entry.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Rank values as returned by GroupIdentityCache.getUserRank. setRoleIcon badges 2 as owner, 1
     * as admin and 4 as temporary admin. isManager counts 1, 2, 3 and 4 as managers, so rank 3
     * gets manager colours and bubbles but no badge.
     */
    private static final int STATUS_ADMIN = 1;
    private static final int STATUS_UNKNOWN = 1;
    private static final int ROLE_OWNER = 2;
    private static final int ROLE_TEMP_ADMIN = 4;
    private LayoutInflater inflater;
    /**
     * setProgressWidth divides a voice duration by this 60000 ms and caps the ratio at 1. With
     * PROGRESS_THRESHOLD at one sixth, clips up to about 10000 ms keep the minimum bubble width,
     * and longer ones grow linearly.
     */
    private static final int VOICE_MAX_DURATION_MS = 60000;
    private static final float PROGRESS_THRESHOLD = 0.16666667f;
    /**
     * View-type values produced by getItemViewType and switched on in onCreateViewHolder. In each
     * LEFT/RIGHT pair, RIGHT is chosen when the sender is the current user.
     */
    private static final int VIEW_TYPE_TEXT_LEFT = 0;
    private static final int VIEW_TYPE_TEXT_RIGHT = 1;
    private static final int VIEW_TYPE_IMAGE_LEFT = 2;
    private static final int VIEW_TYPE_IMAGE_RIGHT = 3;
    private static final int VIEW_TYPE_VOICE_LEFT = 4;
    private static final int VIEW_TYPE_VOICE_RIGHT = 5;
    private static final int VIEW_TYPE_INTRO_HEADER = 6;
    private static final int VIEW_TYPE_STUDY_HYBRID_TEXT = 7;
    private static final int VIEW_TYPE_STUDY_SINGLE_PIC = 8;
    private static final int VIEW_TYPE_STUDY_HYBRID_PIC = 9;
    private static final int VIEW_TYPE_GROUP_RECORD_LEFT = 10;
    private static final int VIEW_TYPE_GROUP_RECORD_RIGHT = 11;
    private static final int VIEW_TYPE_READ_MORE = 12;
    private static final int VIEW_TYPE_PLACEHOLDER = 13;
    private static final int VIEW_TYPE_UNSUPPORTED = 14;
    private static final int VIEW_TYPE_REWARD_TIP = 15;
    private static final int VIEW_TYPE_EMOTICON_CODE_LEFT = 16;
    private static final int VIEW_TYPE_EMOTICON_URL_LEFT = 17;
    private static final int VIEW_TYPE_EMOTICON_CODE_RIGHT = 18;
    private static final int VIEW_TYPE_EMOTICON_URL_RIGHT = 19;
    private static final int VIEW_TYPE_GROUP_TOPIC_LEFT = 20;
    private static final int VIEW_TYPE_GROUP_TOPIC_RIGHT = 21;
    private static final int VIEW_TYPE_GROUP_FILE_LEFT = 22;
    private static final int VIEW_TYPE_GROUP_FILE_RIGHT = 23;
    private static final int VIEW_TYPE_GROUP_EXERCISE_LEFT = 24;
    private static final int VIEW_TYPE_GROUP_EXERCISE_RIGHT = 25;
    private static final int VIEW_TYPE_BEIYAN_CONTENT = 26;
    private static final int VIEW_TYPE_RESERVED_27 = 27;
    private static final int VIEW_TYPE_SHARE_TOPIC_LEFT = 28;
    private static final int VIEW_TYPE_SHARE_TOPIC_RIGHT = 29;
    private static final int VIEW_TYPE_RECALL = 30;
    private static final int VIEW_TYPE_BEIYAN_LEFT = 31;
    private static final int VIEW_TYPE_BEIYAN_RIGHT = 32;
    private static final int VIEW_TYPE_DEFAULT = 0;
    /**
     * Returned by getItemViewType for content type -2, the loading row at the top of the list.
     */
    private static final int VIEW_TYPE_HEADER = -1;
    /**
     * Pixel size requested from the user head service in loadAvatar when the sender's UserInfoVo
     * has no avatar URL.
     */
    private static final int AVATAR_SIZE = 96;
    /**
     * msgType strings handed to onStudyItemClick. Text-only study cards report TYPE_TEXT_CARD;
     * picture cards and hybrid sub-items report TYPE_PIC_TEXT.
     */
    private static final String TYPE_PIC_TEXT = "pictext";
    private static final String TYPE_TEXT_CARD = "textcard";
    private static final String TYPE_GROUP_DETAIL = "groupdetail";
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's own list object, so reads here
     * see the caller's additions and removals. After changing that list, the caller still has to
     * notify the adapter before rows update.
     */
    private List<MessageVo> messages = Collections.synchronizedList(new ArrayList<MessageVo>());
    /**
     * Receives onMessage(vo, code). Codes 1 and 2 come from header spans and tip taps, 3 from
     * avatar taps, 4 from avatar long presses, 5 from tips containing one of the two highlight
     * phrases, and 6 from voice bubble taps. Each call site skips the call when this is null.
     */
    private MessageListener actionListener;
    /**
     * Display options created once in the constructor and shared by all rows: avatars, assignment
     * covers (contentOptions), exercise covers (cardOptions), share-card images (fileOptions),
     * study pictures, received images (imageOptions), the current user's images
     * (imageRetryOptions) and the reward-tip icon (gifOptions).
     */
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions contentOptions = null;
    private DisplayImageOptions cardOptions = null;
    private DisplayImageOptions fileOptions = null;
    private DisplayImageOptions studyOptions = null;
    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions imageRetryOptions = null;
    private DisplayImageOptions gifOptions = null;
    private final int pageSize = 30;
    /**
     * Avatar URL shown for every Study-category message instead of a sender avatar. It is set
     * through setStudyIconUrl and read only by loadAvatar.
     */
    private String studyIconUrl;
    /**
     * Outward callbacks for resend, recall, file, voice, link, image and study taps. Most call
     * sites check it for null and then do nothing, so rows can bind before a listener is set.
     */
    private ChatActionListener chatListener;
    /**
     * Read only by canRecall. While it is null, canRecall returns false and the recall entry never
     * appears.
     */
    private ChatRoleChecker roleChecker;
    /**
     * When set, loadAvatar asks it for the avatar of every non-Study message and does not read the
     * message's own UserInfoVo.
     */
    private ContentInfoProvider contentProvider;
    /**
     * Checked in showMessageMenu. When false, the forward entry stays hidden for every message
     * type.
     */
    private boolean forwardEnabled = true;
    /**
     * Called from the text-row bind whenever a message with the Notice property is bound, so it
     * fires again each time that row is rebound or scrolled back into view.
     */
    private NoticeListener noticeListener;
    /**
     * Badge drawables used by setRoleIcon for the owner, admin and temporary admin ranks. The
     * setters replace them, which affects rows bound afterwards.
     */
    private int ownerIconRes = R.drawable.cc_icon_identity_owner;
    private int adminIconRes = R.drawable.cc_icon_identity_admin;
    private int tempAdminIconRes = R.drawable.cc_icon_identity_temp_admin;
    /**
     * isCurrentGroupLink treats a resolved path as a group-chat link only if it contains this
     * prefix. It then compares the path's id query parameter with the open chat's subject id.
     */
    private static String GROUP_CHAT_LINK_PREFIX = SchemeConstants.SCHEME_PREFIX + "groupchat?id=";
    /**
     * One instance shared by every text row's setLinkClickIntercept call.
     */
    private URLSpanClickable linkClickable = new URLSpanClickable();
    /**
     * Passed to NameFormatter.resolveDisplayName by getSenderName. In Group-domain chats it is
     * forced to false for senders whose rank counts as manager.
     */
    private boolean showMarkName = false;
    /**
     * While true, taps that would leave the chat (links, cards, files, the image viewer) show a
     * please-focus toast instead. Set by setLiveFocused.
     */
    private boolean liveFocused;
    /**
     * The most recent long-press menu, or the favourite-limit dialog, kept so click handlers can
     * dismiss it. Each showMessageMenu call overwrites it with a new Dialog before deciding
     * whether to show it.
     */
    private Dialog popupDialog;
    /**
     * 90 dp converted to pixels in the constructor. It is the narrowest voice bubble and the base
     * term of setProgressWidth's width formula.
     */
    private int minBubbleWidth;
    /**
     * Target size, 22 by 27 dp in pixels, used when loading the reward-tip gift icon.
     */
    private ImageSize rewardImageSize;
    /**
     * Loading and retry drawables for emoticon stickers. picLoadingOptions serves image stickers
     * and retries; gifLoadingOptions serves code stickers resolved through the emoticon parser.
     */
    private PlaceHolderConfig picLoadingOptions;
    private PlaceHolderConfig gifLoadingOptions;
    /**
     * Clipboard cap in onClick's copy branch. Record, topic and share cards keep substring(0,
     * 1000), while rich text and plain content keep substring(0, 999), one character fewer.
     */
    private static final int MAX_COPY_LENGTH = 1000;
    private static final int BUBBLE_MIN_WIDTH_DP = 90;
    /**
     * Longest side allowed for an image bubble: the screen width divided by 2.8, truncated. On a
     * 1080 px wide display this is 385 px.
     */
    private int maxImageSize;
    /**
     * 40 dp in pixels, the smallest side any image bubble may have after scaleImageSize clamps it.
     */
    private int minImageSize;
    /**
     * Built on first use by appendThumbnailSuffix from a 150 dp width, then reused for every image
     * URL.
     */
    private String thumbnailSuffix;

    /**
     * Only rows bound after this call use the new value. Visible rows keep their names until they
     * are rebound.
     */
    public void setShowMarkName(boolean showMarkName) {
        this.showMarkName = showMarkName;
    }

    /**
     * Every size-related value is computed once here: display options, corner radius, minimum
     * voice bubble, reward icon size and image bounds. The Context must provide the window
     * service, because the screen width comes from the default display.
     */
    public ChatAdapter(Context context, List<MessageVo> messages) {
        super();
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        // 4 dp corner radius shared by the rounded assignment, file and exercise card options.
        int cornDp = 4;
        int cornPixel = DensityUtils.dpToPx(context, cornDp);
        this.avatarOptions = ImageLoaderHelper.getChatPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.contentOptions = ImageLoaderHelper.getChatPicLoader().createLoadingRoundedOptions(R.drawable.cc_core_icon_loading, R.drawable.cc_core_card_default, cornPixel);
        this.fileOptions = ImageLoaderHelper.getChatPicLoader().createLoadingRoundedOptions(R.drawable.cc_core_icon_loading, R.drawable.cc_pubres_file_type_unknow, cornPixel);
        this.cardOptions = ImageLoaderHelper.getChatPicLoader().createLoadingRoundedOptions(R.drawable.cc_core_icon_loading, R.drawable.live_assignment_default, cornPixel);
        this.studyOptions = ImageLoaderHelper.getChatPicLoader().createDefaultOptions();
        this.imageOptions = ImageLoaderHelper.getChatPicLoader().createSeparatePlaceholderOptions(R.drawable.live_image_show_retry, R.drawable.live_image_show_loading, R.drawable.live_image_show_retry);
        this.imageRetryOptions = ImageLoaderHelper.getChatPicLoader().createSeparatePlaceholderOptions(R.drawable.live_image_loading_fail_white, R.drawable.live_image_loading_white, R.drawable.live_image_loading_fail_white);
        this.gifOptions = ImageLoaderHelper.getChatPicLoader().createCustomDefaultOptions();
        this.minBubbleWidth = DensityUtils2.dpToPx(90);
        int width = DensityUtils2.dpToPx(22);
        int height = DensityUtils2.dpToPx(27);
        this.rewardImageSize = new ImageSize(width, height);
        this.picLoadingOptions = new PlaceHolderConfig(R.drawable.live_image_show_loading, R.drawable.live_image_show_retry);
        this.gifLoadingOptions = new PlaceHolderConfig(R.drawable.live_image_show_gif_loading, R.drawable.live_image_show_gif_retry);
        // The display width is read only here, so maxImageSize keeps its construction-time value
        // even if the window size changes later.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint = new Point();
        wm.getDefaultDisplay().getSize(sizePoint);
        // 显示区域的宽度（像素px）
        int screenWidth = sizePoint.x;
        // Example: 1080 / 2.8 = 385.71, cast to 385 px.
        int imageDisplaySize = (int) (screenWidth / 2.8);
        this.maxImageSize = imageDisplaySize;
        int imageMinDisplaySize = DensityUtils.dpToPx(context, 40);
        // 最小下限40dp
        this.minImageSize = imageMinDisplaySize;
    }

    /**
     * Inflates one layout per view type, passing the parent without attaching to it, as
     * RecyclerView requires. The boolean given to most holders marks the current user's own side.
     * Own-side holders look up the send-fail view (and the image upload overlay); the others look
     * up the identity badge; the view not looked up stays null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TEXT_LEFT) {
            // 左侧聊天内容
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_text_left, parent, false);
            // false means a left-side row, so the holder fills identityView and leaves
            // sendFailView null.
            return new TextViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_TEXT_RIGHT) {
            // 右侧聊天内容
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_text_right, parent, false);
            return new TextViewHolder(itemView, true);
        } else if (viewType == VIEW_TYPE_IMAGE_LEFT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_img_left, parent, false);
            return new ImageViewHolder(itemView, false);

        } else if (viewType == VIEW_TYPE_IMAGE_RIGHT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_img_right, parent, false);
            return new ImageViewHolder(itemView, true);

        } else if (viewType == VIEW_TYPE_VOICE_LEFT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_voice_left, parent, false);
            return new VoiceViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_VOICE_RIGHT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_voice_right, parent, false);
            return new VoiceViewHolder(itemView, true);
        } else if (viewType == VIEW_TYPE_INTRO_HEADER) {
            return new IntroHeaderViewHolder(inflater.inflate(R.layout.live_chat_msg_intro_header, parent, false));
        } else if (viewType == VIEW_TYPE_STUDY_HYBRID_TEXT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_study_hybrid_text, parent, false);
            return new StudyTextViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_STUDY_SINGLE_PIC) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_study_single_text_pic, parent, false);
            return new StudySinglePicViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_STUDY_HYBRID_PIC) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_study_hybrid_text_pic, parent, false);
            return new StudyHybridViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_GROUP_RECORD_LEFT) {
            View itemView = inflater.inflate(R.layout.live_item_group_review_left, parent, false);
            return new RecordCardViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_GROUP_RECORD_RIGHT) {
            View itemView = inflater.inflate(R.layout.live_item_group_review_right, parent, false);
            return new RecordCardViewHolder(itemView, true);
        } else if (viewType == VIEW_TYPE_HEADER) {
            // The top loading row, returned for content type -2.
            View itemView = inflater.inflate(R.layout.live_recycleview_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_READ_MORE) {
            View itemView = inflater.inflate(R.layout.live_chat_msg_pull_down_read_more, parent, false);
            return new ReadMoreViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_UNSUPPORTED) {
            // Unsupported messages reuse the intro-header layout, because UnsupportedViewHolder
            // needs only its tv_tips text view.
            View itemView = inflater.inflate(R.layout.live_chat_msg_intro_header, parent, false);
            return new UnsupportedViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_PLACEHOLDER) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_placeholder, parent, false);
            return new PlaceholderViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_REWARD_TIP) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_reward_tip, parent, false);
            return new RewardTipViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_EMOTICON_CODE_LEFT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_emoticon_sticker_code_left, parent, false);
            return new EmoticonViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_EMOTICON_URL_LEFT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_emoticon_sticker_url_left, parent, false);
            return new EmoticonViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_EMOTICON_CODE_RIGHT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_emoticon_sticker_code_right, parent, false);
            return new EmoticonViewHolder(itemView, true);
        } else if (viewType == VIEW_TYPE_EMOTICON_URL_RIGHT) {
            View itemView = inflater.inflate(R.layout.live_item_chat_msg_emoticon_sticker_url_right, parent, false);
            return new EmoticonViewHolder(itemView, true);
        } else if (viewType == VIEW_TYPE_GROUP_TOPIC_LEFT || viewType == VIEW_TYPE_GROUP_TOPIC_RIGHT) {
            // Topic cards and share cards (view types 28 and 29) inflate the same two layouts.
            // Only the holder class differs, and that class decides which bind method
            // onBindViewHolder runs.
            boolean is_right = false;
            if (viewType == VIEW_TYPE_GROUP_TOPIC_LEFT) {
                is_right = false;
            } else if (viewType == VIEW_TYPE_GROUP_TOPIC_RIGHT) {
                is_right = true;
            }
            View itemView;
            if (is_right) {
                itemView = inflater.inflate(R.layout.live_item_group_topic_right, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.live_item_group_topic_left, parent, false);
            }
            return new GroupAssignmentViewHolder(itemView, is_right);
        } else if (viewType == VIEW_TYPE_GROUP_EXERCISE_LEFT ||
                viewType == VIEW_TYPE_GROUP_EXERCISE_RIGHT) {
            // Exercise cards use their own left and right layouts; GroupExerciseViewHolder has no
            // content text view.
            boolean is_right = false;
            if (viewType == VIEW_TYPE_GROUP_EXERCISE_LEFT) {
                is_right = false;
            } else if (viewType == VIEW_TYPE_GROUP_EXERCISE_RIGHT) {
                is_right = true;
            }
            View itemView;
            if (is_right) {
                itemView = inflater.inflate(R.layout.live_item_group_exercise_right, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.live_item_group_exercise_left, parent, false);
            }
            return new GroupExerciseViewHolder(itemView, is_right);
        } else if (viewType == VIEW_TYPE_GROUP_FILE_LEFT ||
                viewType == VIEW_TYPE_GROUP_FILE_RIGHT) {
            // File cards inflate the live-review card layouts. GroupReviewViewHolder reads the
            // same view ids as RecordCardViewHolder but is bound by bindGroupReview.
            boolean isRight = false;
            if (viewType == VIEW_TYPE_GROUP_FILE_LEFT) {
                isRight = false;
            } else if (viewType == VIEW_TYPE_GROUP_FILE_RIGHT) {
                isRight = true;
            }
            View itemView;
            if (isRight) {
                itemView = inflater.inflate(R.layout.live_item_group_review_right, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.live_item_group_review_left, parent, false);
            }
            return new GroupReviewViewHolder(itemView, isRight);
        } else if (viewType == VIEW_TYPE_SHARE_TOPIC_LEFT ||
                viewType == VIEW_TYPE_SHARE_TOPIC_RIGHT) {
            boolean is_right = false;
            if (viewType == VIEW_TYPE_SHARE_TOPIC_LEFT) {
                is_right = false;
            } else if (viewType == VIEW_TYPE_SHARE_TOPIC_RIGHT) {
                is_right = true;
            }
            View itemView;
            if (is_right) {
                itemView = inflater.inflate(R.layout.live_item_group_topic_right, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.live_item_group_topic_left, parent, false);
            }
            return new ShareCardViewHolder(itemView, is_right);
        } else if (viewType == VIEW_TYPE_RECALL) {
            View itemView = inflater.inflate(R.layout.live_chat_msg_recall, parent, false);
            return new RecallViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_BEIYAN_LEFT) {
            // Both BEIYAN view types become a GroupAssignmentViewHolder with their own layouts, so
            // bindAssignmentCard binds them exactly like topic cards.
            View itemView = inflater.inflate(R.layout.live_item_group_assignment_beiyan_left, parent, false);
            return new GroupAssignmentViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_BEIYAN_RIGHT) {
            View itemView = inflater.inflate(R.layout.live_item_group_assignment_beiyan_right, parent, false);
            return new GroupAssignmentViewHolder(itemView, true);
        }
        return null;
    }

    /**
     * 刷新头像
     */
    private void refreshAvatar(MessageVo messageVo, RecyclerView.ViewHolder holder) {
        // Used for the refresh_user_head payload to reload only the avatar. Holder kinds not
        // listed here keep their current avatar.
        if (holder instanceof TextViewHolder) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            loadAvatar(messageVo, viewHolder.userHeadView);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            loadAvatar(messageVo, viewHolder.userHeadView);
        } else if (holder instanceof VoiceViewHolder) {
            VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
            loadAvatar(messageVo, viewHolder.userHeadView);
        } else if (holder instanceof RecordCardViewHolder) {
            RecordCardViewHolder viewHolder = (RecordCardViewHolder) holder;
            loadAvatar(messageVo, viewHolder.userHeadView);
        } else if (holder instanceof EmoticonViewHolder) {
            EmoticonViewHolder viewHolder = (EmoticonViewHolder) holder;
            loadAvatar(messageVo, viewHolder.userHeadView);
        }
    }

    /**
     * Entry point for partial updates. An empty payload list does a full bind. Otherwise the last
     * payload's class picks the path: a String payload compares the first payload with
     * refresh_user_head, and a MessageVo payload refreshes only the parts of the row that change
     * for its content type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // 处理整个Item的更新
            onBindViewHolder(holder, position);
        } else {
            // 处理只有部分View需要更新
            Object object = payloads.get(payloads.size() - 1);
            if (object instanceof String) {
                String payloadFlag = String.valueOf(payloads.get(0));
                if (payloadFlag.equals("refresh_user_head")) {
                    MessageVo messageVo = (MessageVo) messages.get(position);
                    refreshAvatar(messageVo, holder);
                }
            } else if (object instanceof MessageVo) {
                MessageVo messageVo = (MessageVo) object;
                // Voice rows only rerun bindVoice, so play, download and send state refresh
                // without rebinding the name, time header and avatar.
                if (messageVo.getContentType() == 3) {
                    if (holder instanceof VoiceViewHolder) {
                        bindVoice((VoiceViewHolder) holder, messageVo);
                    }
                } else if (messageVo.getContentType() == 4) {
                    // Image rows refresh only the upload overlay from the message's PictureVo: the
                    // percentage text, 0.4 alpha and the grey container while Uploading, all
                    // cleared otherwise. The image itself is not reloaded.
                    if (holder instanceof ImageViewHolder) {
                        ImageViewHolder viewHolder = (ImageViewHolder) holder;
                        PictureVo vo = MessageFactory.getPicture(messageVo);
                        if (vo != null) {
                            if (messageVo.getSendStatus() == MessageVo.SENDSTATUS.Uploading) {
                                viewHolder.progressPercentView.setVisibility(View.VISIBLE);
                                viewHolder.progressPercentView.setText(vo.getPercent() + "%");
                                viewHolder.contentView.setAlpha(0.4f);
                                viewHolder.imageContainer.setBackgroundResource(R.drawable.live_img_msg_bg);
                            } else {
                                viewHolder.progressPercentView.setVisibility(View.GONE);
                                viewHolder.contentView.setAlpha(1.0f);
                                viewHolder.imageContainer.setBackground(null);
                            }
                        }
                    }
                } else if (messageVo.getContentType() == 18
                        || messageVo.getContentType() == 19) {
                    // Sticker payloads (types 18 and 19) rerun the whole bindEmoticon, which also
                    // reloads the image.
                    if (holder instanceof EmoticonViewHolder) {
                        EmoticonViewHolder viewHolder = (EmoticonViewHolder) holder;
                        bindEmoticon(viewHolder, messageVo, position);
                    }
                } else {
                    // Every other content type falls back to a full bind.
                    onBindViewHolder(holder, position);
                }
            }
        }
    }

    /**
     * Parses the ShareVo from the JSON content only once and caches it on the message with
     * setContentObject, so later binds reuse the object. Unparseable content becomes an empty
     * ShareVo, so every later getter call has an object to work on.
     */
    private void bindShareCard(final ShareCardViewHolder viewHolder, final MessageVo vo, int position) {
        // 用户名称
        bindSenderName(vo, viewHolder.userNameView);
        // 时间显示
        bindTimestamp(vo, viewHolder, position);
        // 显示用户头像
        loadAvatar(vo, viewHolder.userHeadView);
        ShareVo shareVo = null;
        if (vo.getContentObject() != null && vo.getContentObject() instanceof ShareVo) {
            shareVo = (ShareVo) vo.getContentObject();
        } else {
            shareVo = JsonUtils3.fromJsonClass(vo.getContent(), ShareVo.class);
            if (shareVo == null) {
                shareVo = new ShareVo();
            }
            vo.setContentObject(shareVo);
        }
        setSendingAnimation(viewHolder.picLoadingView, vo);
        final ImageView sendFailView = (ImageView) viewHolder.sendFailView;
        // The resend button exists only in own-side holders. For User and Group domain rows it is
        // shown with status Err and hidden otherwise, and tapping it calls resendMessage.
        if (vo.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue()) {
            if (sendFailView != null) {
                if (vo.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                    viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resendMessage(vo);
                        }
                    });
                    viewHolder.sendFailView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.sendFailView.setVisibility(View.GONE);
                }
            }

        } else if (vo.getSubjectDomain().getValue() == MessageVo.DOMAIN.Discuss.getValue()) {
            if (vo.getSendStatus() == MessageVo.SENDSTATUS.Del) {
            }
        } else if (vo.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue()) {
            if (sendFailView != null) {
                if (vo.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                    viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resendMessage(vo);
                        }
                    });
                    viewHolder.sendFailView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.sendFailView.setVisibility(View.GONE);
                }
            }
        }
        viewHolder.topicTitleView.setText(shareVo.getShareTitle());
        String shareContent = "";
        // A description that is null or the literal text "null" displays as empty.
        if (shareVo.getDescription() == null || TextUtils.equals(shareVo.getDescription(), "null")) {
            shareContent = "";
        } else {
            shareContent = shareVo.getDescription();
        }
        viewHolder.topicContentView.setText(shareContent);
        // ShareVo type 1 labels the card as personal and type 2 as group. Any other type,
        // including the 3 that transmitMessage sets on forwarded cards, hides the bottom bar.
        if (shareVo.getType() == 1) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            viewHolder.topicTypeView.setText(context.getString(R.string.live_chat_card_personal));
        } else if (shareVo.getType() == 2) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            viewHolder.topicTypeView.setText(context.getString(R.string.live_chat_card_group));
        } else {
            viewHolder.bottomLayout.setVisibility(View.GONE);
        }
        String imageUrl = shareVo.getImageUrl();
        // The share image uses fileOptions, so a failed or missing image shows the unknown-file
        // drawable.
        ImageLoaderHelper.getInstance().displayImage(imageUrl, viewHolder.topicImageView, fileOptions);
        final ShareVo share = shareVo;
        // 进入群聊页
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinGroupFromShare(share, vo.getSubjectId());
            }
        });
        // itemLongClickListener reads this message tag to open the long-press menu.
        viewHolder.contentLayout.setTag(vo);
        viewHolder.contentLayout.setOnLongClickListener(itemLongClickListener);
        if (vo.getSubjectDomain() != MessageVo.DOMAIN.Study) {
            // 教务消息不可点击头像
            viewHolder.userHeadView.setTag(vo);
            viewHolder.userHeadView.setOnClickListener(this);
        }
    }

    /**
     * Checks liveFocused first. The link is resolved through SchemeManager only to compare it with
     * the current chat; chatListener still receives the raw link. Nothing happens when
     * chatListener is null.
     */
    private void joinGroupFromShare(ShareVo share, long subjectId) {
        if (liveFocused) {
            ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
        } else {
            if (null != chatListener) {
                // If the resolved path is the group chat already open (same subject id), a toast
                // is shown instead of navigating.
                String path = SchemeManager.getInstance().resolveLink(context, share.getLink());
                if (isCurrentGroupLink(path, subjectId)) {
                    ToastUtils.createToast(context, context.getString(R.string.live_group_already_in), Toast.LENGTH_SHORT).show();
                } else {
                    chatListener.onShareLinkClick(share.getLink());
                }
            }
        }
    }

    /**
     * Binds topic and BEIYAN cards. The GroupTopicVo is parsed from JSON once and cached on the
     * message. An empty GroupTopicVo is used when the content cannot be parsed.
     */
    private void bindAssignmentCard(final GroupAssignmentViewHolder viewHolder, final MessageVo vo, int position) {
        // 用户名称
        bindSenderName(vo, viewHolder.userNameView);
        // 时间显示
        bindTimestamp(vo, viewHolder, position);
        // 显示用户头像
        loadAvatar(vo, viewHolder.userHeadView);
        setSendingAnimation(viewHolder.picLoadingView, vo);
        GroupTopicVo topic = null;
        if (vo.getContentObject() != null && vo.getContentObject() instanceof GroupTopicVo) {
            topic = (GroupTopicVo) vo.getContentObject();
        } else {
            topic = JsonUtils3.fromJsonClass(vo.getContent(), GroupTopicVo.class);
            if (topic == null) {
                topic = new GroupTopicVo();
            }
            vo.setContentObject(topic);
        }
        // Always shown here, unlike share cards, which hide the bar for unknown types.
        viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        viewHolder.topicTitleView.setText(topic.getTitle());
        // Topic type 3 shows the question count and estimated time through a formatted string
        // resource rendered as HTML. Other types show the plain content.
        if (topic.getType() == 3) {
            String format = context.getString(R.string.live_chat_assignment_item_format_num, "" + topic.getQuestionNum(), "" + topic.getShowEstimatedTime());
            viewHolder.topicContentView.setText(Html.fromHtml(format));
        } else {
            viewHolder.topicContentView.setText(topic.getContent());
        }
        String typeStr = "";
        // Only type 1 is labelled as a topic. Every other type, 3 included, is labelled as an
        // assignment.
        if (topic.getType() == 1) {
            typeStr = context.getString(R.string.live_chat_card_topic);
        } else {
            typeStr = context.getString(R.string.live_chat_card_assignment);
        }
        viewHolder.topicTypeView.setText(typeStr);
        // The cover uses contentOptions, whose failure image is the generic card default.
        ImageLoaderHelper.getInstance().displayImage(topic.getCoverUrl(), viewHolder.topicImageView, contentOptions);
        final GroupTopicVo topic3 = topic;
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveFocused) {
                    ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
                } else {
                    if (chatListener != null) {
                        chatListener.onShareLinkClick(topic3.getUrl());
                    }
                    //埋点：打开帖子卡片
                    BiEventBuilder.getInstance().begin(context, "groupchat_share_thread_card")
                            .addParam("groupid", String.valueOf((vo == null) ? -1 : vo.getSubjectId()))
                            .addParam("threadid", String.valueOf((topic3 == null) ? -1 : topic3.getThreadId()))
                            .commit();
                }
            }
        });
        viewHolder.contentLayout.setTag(vo);
        viewHolder.contentLayout.setOnLongClickListener(itemLongClickListener);
        if (vo.getSubjectDomain() != MessageVo.DOMAIN.Study) {
            // 教务消息不可点击头像
            viewHolder.userHeadView.setTag(vo);
            viewHolder.userHeadView.setOnClickListener(this);
        }
    }

    /**
     * Recall notices show no sender name or avatar. They show only the time header and a sentence
     * chosen from four strings, by whether the recaller was the sender and whether the recaller is
     * the current user.
     */
    private void bindRecallMessage(RecallViewHolder viewHolder, MessageVo vo, int position) {
        // 时间显示
        bindTimestamp(vo, viewHolder, position);

        // Recaller name order: the stored operator display name; else the sender's name when the
        // recaller is the sender; else NameFormatter by operator id. The result is written back so
        // later binds skip the lookups.
        String displayName = "";
        if (!TextUtils.isEmpty(vo.getOperatorDisplayName())) {
            displayName = vo.getOperatorDisplayName();
        } else {
            if (vo.getFromId() == vo.getOperatorId()) {
                displayName = getSenderName(vo);
            } else {
                displayName = NameFormatter.getUserDisplayName((int) vo.getOperatorId());
            }
        }
        vo.setOperatorDisplayName(displayName);
        String content = "";
        // Hidden first because holders are reused; only the branch below can show it again.
        viewHolder.reeditTextView.setVisibility(View.GONE);
        if (vo.getOperatorId() == vo.getFromId()) {
            if (vo.getOperatorId() == UserManager.getInstance().getCurrentUid()) {
                // 自己撤回自己
                content = context.getString(R.string.live_chat_recall_self_to_self);

                // Re-edit appears only for the current user's own recalled messages of content
                // type 1 or 12, recalled less than 300000 ms (5 minutes) ago by server time.
                // Example: a recall 240000 ms ago shows it; one 360000 ms ago hides it. The check
                // runs at bind time, so the link stays until the row is rebound.
                if ((vo.getContentType() == 1
                        || vo.getContentType() == 12)
                        && AppPreferences.getInstance().getServerTime() - vo.getOperatorTime() < 300000L) {
                    viewHolder.reeditTextView.setVisibility(View.VISIBLE);
                    content = content + ", ";
                }
            } else {
                content = context.getString(R.string.live_chat_recall_self_to_other, displayName);
            }
        } else {
            if (vo.getOperatorId() == UserManager.getInstance().getCurrentUid()) {
                content = context.getString(R.string.live_chat_recall_member_to_self);
            } else {
                content = context.getString(R.string.live_chat_recall_member_to_other, displayName);
            }
        }
        viewHolder.recallTextView.setText(content);
        // recallClickListener reads this tag to hand the message back through onRecallMessage.
        viewHolder.reeditTextView.setTag(vo);
        viewHolder.reeditTextView.setOnClickListener(recallClickListener);
    }

    /**
     * For exercise cards, the topic's content is used as the card title and the cover loads with
     * cardOptions. Taps open the topic URL and log the exercise id.
     */
    private void bindExerciseCard(final GroupExerciseViewHolder viewHolder, final MessageVo vo, int position) {
        // 用户名称
        bindSenderName(vo, viewHolder.userNameView);
        // 时间显示
        bindTimestamp(vo, viewHolder, position);
        // 显示用户头像
        loadAvatar(vo, viewHolder.userHeadView);
        setSendingAnimation(viewHolder.picLoadingView, vo);
        GroupTopicVo topic = null;
        if (vo.getContentObject() != null && vo.getContentObject() instanceof GroupTopicVo) {
            topic = (GroupTopicVo) vo.getContentObject();
        } else {
            topic = JsonUtils3.fromJsonClass(vo.getContent(), GroupTopicVo.class);
            if (topic == null) {
                topic = new GroupTopicVo();
            }
            vo.setContentObject(topic);
        }
        viewHolder.topicTitleView.setText(topic.getContent());
        ImageLoaderHelper.getInstance().displayImage(topic.getCoverUrl(), viewHolder.topicImageView, cardOptions);
        final GroupTopicVo topic3 = topic;
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveFocused) {
                    ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
                } else {
                    if (chatListener != null) {
                        chatListener.onShareLinkClick(topic3.getUrl());
                    }
                    BiEventBuilder.getInstance().begin(context, "ralnotor_homework_card_click")
                            .addParam("homeworkid", String.valueOf((topic3 == null) ? -1 : topic3.getExerciseId()))
                            .commit();
                }
            }
        });
        viewHolder.contentLayout.setTag(vo);
        viewHolder.contentLayout.setOnLongClickListener(itemLongClickListener);
        if (vo.getSubjectDomain() != MessageVo.DOMAIN.Study) {
            // 教务消息不可点击头像
            viewHolder.userHeadView.setTag(vo);
            viewHolder.userHeadView.setOnClickListener(this);
        }
    }

    private void bindGroupReview(final GroupReviewViewHolder viewHolder, MessageVo vo, int position) {
        // 用户名称
        bindSenderName(vo, viewHolder.userNameView);
        // 时间显示
        bindTimestamp(vo, viewHolder, position);
        // 显示用户头像
        loadAvatar(vo, viewHolder.userHeadView);
        setSendingAnimation(viewHolder.picLoadingView, vo);
        // MessageFactory supplies the file metadata. When it is null, the title, size, icon and
        // avatar listener are not set here and the card tap does nothing.
        final GroupFileVo file = MessageFactory.getGroupFile(vo);
        if (file != null) {
            viewHolder.topicTitleView.setText(file.getFilename());
            viewHolder.topicContentView.setText(FileSizeUtil.formatSize(file.getFilesize()));
            viewHolder.topicTypeView.setText(this.context.getResources().getString(R.string.live_chat_file));
            // The icon comes from the file name's type index. When getFileIcon finds no match, the
            // unknown-file drawable is shown.
            Drawable icon = getFileIcon(file.getFilename());
            if (icon == null) {
                viewHolder.topicImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.cc_pubres_file_type_unknow));
            } else {
                viewHolder.topicImageView.setImageDrawable(icon);
            }

            if (vo.getSubjectDomain() != MessageVo.DOMAIN.Study) {
                // 教务消息不可点击头像
                viewHolder.userHeadView.setTag(vo);
                viewHolder.userHeadView.setOnClickListener(this);
            }
        }
        // File taps pass the file id, name, size and group id, plus the text currently in
        // userNameView as the publisher.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveFocused) {
                    ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
                } else {
                    if (chatListener != null) {
                        if (file != null) {
                            chatListener.onFileClick(file.getFileid(), file.getFilename(), file.getFilesize(), file.getTgroupid(), viewHolder.userNameView.getText().toString());
                        }
                    }
                }
            }
        });
        viewHolder.contentLayout.setTag(vo);
        viewHolder.contentLayout.setOnLongClickListener(itemLongClickListener);
    }

    /**
     * FileTypeChecker returns -1 for a name it cannot classify. The null return tells the caller
     * to use its own fallback.
     */
    private Drawable getFileIcon(String fileName) {
        int index = FileTypeChecker.getFileTypeIndex(fileName);
        if (index != -1)
            return FileTypeChecker.getFileTypeIcon(context, index);
        else
            return null;
    }

    /**
     * 设置图片显示的大小
     */
    private void setImageViewSize(ImageView imageView, PictureVo picture) {
        // Size source: the logic width and height when the logic width is positive, else the raw
        // width and height.
        int imageWidth = 0;
        int imageHeight = 0;
        if (picture != null) {
            if (picture.getLogicWidth() > 0) {
                imageWidth = picture.getLogicWidth();
                imageHeight = picture.getLogicHeight();
            } else {
                imageWidth = picture.getWidth();
                imageHeight = picture.getHeight();
            }
        }
        // Both sides must be positive to get an exact size from scaleImageSize. Otherwise the view
        // wraps its content, bounded by maxImageSize and minImageSize. Example: a PictureVo with
        // width 800 and height 0 takes the wrap-content path.
        if (imageWidth > 0 && imageHeight > 0) {
            Point point = scaleImageSize(imageWidth, imageHeight);
            // 设置缩放后的图片的宽高
            imageView.setAdjustViewBounds(false);
            imageView.getLayoutParams().width = point.x;
            imageView.getLayoutParams().height = point.y;
        } else {
            // 设置显示格式
            imageView.setAdjustViewBounds(true);
            imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 限制图片展示区域的最大值与最小值
            imageView.setMaxHeight(this.maxImageSize);
            imageView.setMaxWidth(this.maxImageSize);
            imageView.setMinimumHeight(this.minImageSize);
            imageView.setMinimumWidth(this.minImageSize);
        }
    }

    /**
     * 等比例缩放图片
     */
    private Point scaleImageSize(int imageWidth, int imageHeight) {
        // Keeps the aspect ratio using integer arithmetic, so derived sides are truncated.
        Point point = new Point();
        int imageMaxLengthSide = Math.max(imageWidth, imageHeight);
        // Too large: the longer side becomes maxImageSize. Example with a max of 385: a 1000 x 500
        // image becomes 385 x 192 (385 * 500 / 1000 = 192.5, truncated), and a 300 x 900 image
        // becomes 128 x 385.
        if (this.maxImageSize < imageMaxLengthSide) {
            // 如果大于最大值，则要进行缩放处理
            if (imageWidth > imageHeight) {
                // 宽度是长边，则以最大长度作为宽度，按比例缩放高度
                point.x = this.maxImageSize;
                point.y = point.x * imageHeight / imageWidth;
            } else {
                // 高度是长边，则以最大长度作为高度，按比例缩放宽度
                point.y = this.maxImageSize;
                point.x = point.y * imageWidth / imageHeight;
            }
        } else if (this.minImageSize > imageMaxLengthSide) {
            // 如果小于最小值，则要进行缩放处理
            if (imageWidth < imageHeight) {
                // 宽度是短边，则以最小长度作为宽度，按比例缩放高度
                point.x = this.minImageSize;
                // Too small: the shorter side is raised to minImageSize. Example with a min of
                // 105: a 30 x 60 image becomes 105 x 210. A square 20 x 20 takes the other branch
                // and becomes 105 x 105.
                point.y = point.x * imageHeight / imageWidth;
            } else {
                // 高度是短边，则以最小长度作为高度，按比例缩放宽度
                point.y = this.minImageSize;
                point.x = point.y * imageWidth / imageHeight;
            }
        } else {
            // 在上下限内，则原样返回
            point.x = imageWidth;
            point.y = imageHeight;
        }
        // 限制展示区域的最小值
        if (point.x < this.minImageSize) {
            // Final clamp for thin images. Example: 1000 x 100 scales to 385 x 38 above, then its
            // height is raised to minImageSize, which changes the ratio.
            point.x = this.minImageSize;
        }
        if (point.y < this.minImageSize) {
            point.y = this.minImageSize;
        }
        return point;
    }

    /**
     * Binds sticker rows in two forms. If the message already carries a PictureVo content object,
     * it is an image sticker (isHttp true): sized like a picture, loaded from a local file or its
     * upload URL, with upload progress for own messages. Otherwise the content is a sticker code
     * whose icon URI comes from the emoticon parser. Both forms set the load-status tag that the
     * long-press and tap handlers read.
     */
    private void bindEmoticon(final EmoticonViewHolder holder, final MessageVo message, int position) {
        // 用户名称
        bindSenderName(message, holder.userNameView);
        // 时间显示
        bindTimestamp(message, holder, position);
        // 显示用户头像
        loadAvatar(message, holder.userHeadView);
        holder.stickerNotFoundView.setVisibility(View.GONE);
        // 加载状态：0 成功，1 失败，2 加载中
        holder.contentView.setTag(R.id.live_id_load_sticker_status, 2);
        // The status tag is set to 2 (loading) on each bind. This callback moves it to 0 or 1 when
        // the load finishes, which gates the long-press menu and the tap-to-retry path.
        EmoticonImageLoader.LoadCallback loadCallback = new EmoticonImageLoader.LoadCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                holder.contentView.setTag(R.id.live_id_load_sticker_status, isSuccess ? 0 : 1);
            }
        };
        setSendingAnimation(holder.picLoadingView, message);
        String emoticonKey = "";
        final boolean isHttp;
        final String emoticonUrl; //local photo path or effect url.
        final PictureVo picture;
        // Only an already-attached PictureVo selects the image-sticker path; the content is not
        // parsed here.
        if (message.getContentObject() != null && message.getContentObject() instanceof PictureVo) {
            PictureVo pictureVo = (PictureVo) message.getContentObject();
            picture = pictureVo;
            isHttp = true;
            setImageViewSize(holder.contentView, pictureVo);
            emoticonKey = pictureVo.getUploadUrl();
            emoticonUrl = pictureVo.getUploadUrl();
            // Only the current user's image stickers get resend buttons, local-file loading and
            // the upload overlay. Other users' stickers load straight from the upload URL.
            if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue()) {
                    if (holder.sendFailView != null) {
                        if (message.getSendStatus() == MessageVo.SENDSTATUS.Err ||
                                message.getSendStatus() == MessageVo.SENDSTATUS.UploadFail) {
                            holder.sendFailView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resendMessage(message);
                                }
                            });
                            holder.sendFailView.setVisibility(View.VISIBLE);
                        } else {
                            holder.sendFailView.setVisibility(View.GONE);
                        }
                    }

                } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Discuss.getValue()) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Del) {

                    }
                } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue()) {
                    if (holder.sendFailView != null) {
                        if (message.getSendStatus() == MessageVo.SENDSTATUS.Err ||
                                message.getSendStatus() == MessageVo.SENDSTATUS.UploadFail) {
                            holder.sendFailView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resendMessage(message);
                                }
                            });
                            holder.sendFailView.setVisibility(View.VISIBLE);
                        } else {
                            holder.sendFailView.setVisibility(View.GONE);
                        }
                    }
                }
                // Own stickers prefer the local file when it still exists, then fall back to the
                // upload URL.
                String localPicPath = getLocalPicPath(message);
                if (!TextUtils.isEmpty(localPicPath)) {
                    File localFile = new File(localPicPath);
                    if (localFile.exists()) {
                        // The file URI is percent-decoded before it is passed to the loader, the
                        // same way the image rows do it.
                        String imagePath = Uri.decode(Uri.fromFile(localFile).toString());
                        EmoticonImageLoader.INSTANCE.displayImageWithOptionsAndCallback(imagePath, holder.contentView, true, picLoadingOptions, loadCallback);
                    } else {
                        EmoticonImageLoader.INSTANCE.displayImageWithOptionsAndCallback(getImageUploadUrl(message), holder.contentView, true, picLoadingOptions, loadCallback);
                    }
                } else {
                    EmoticonImageLoader.INSTANCE.displayImageWithOptionsAndCallback(getImageUploadUrl(message), holder.contentView, true, picLoadingOptions, loadCallback);
                }
                // While uploading, the overlay shows the picture's percent, dims the image to 0.4
                // alpha and sets the grey container background. Other states clear all three.
                if (message.getSendStatus() == MessageVo.SENDSTATUS.Uploading) {
                    // 显示发送气泡进度
                    holder.progressPercentView.setVisibility(View.VISIBLE);
                    holder.progressPercentView.setText(pictureVo.getPercent() + "%");
                    holder.contentView.setAlpha(0.4f);
                    holder.imageContainer.setBackgroundResource(R.drawable.live_img_msg_bg);
                } else {
                    holder.progressPercentView.setVisibility(View.GONE);
                    holder.contentView.setAlpha(1.0f);
                    holder.imageContainer.setBackground(null);
                }
            } else {
                EmoticonImageLoader.INSTANCE.displayImageWithOptionsAndCallback(getImageUploadUrl(message), holder.contentView, true, picLoadingOptions, loadCallback);
            }
        } else {
            isHttp = false;
            // An empty URI means the parser does not know the code. The not-found text replaces
            // the image and no load starts, so the status tag stays at 2.
            emoticonUrl = EmoticonUtils.parser.findIconUri(message.getContent());
            if (TextUtils.isEmpty(emoticonUrl)) {
                holder.stickerNotFoundView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.stickerNotFoundView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                EmoticonImageLoader.INSTANCE.displayImageWithOptionsAndCallback(emoticonUrl, holder.contentView, true, gifLoadingOptions, loadCallback);
            }
            // For code stickers, the raw content is the key used for the favourites lookup.
            emoticonKey = message.getContent();
            picture = null;
            final ImageView sendFailView = (ImageView) holder.sendFailView;
            if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue()) {
                if (sendFailView != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                        holder.sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(message);
                            }
                        });
                        holder.sendFailView.setVisibility(View.VISIBLE);
                    } else {
                        holder.sendFailView.setVisibility(View.GONE);
                    }
                }

            } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Discuss.getValue()) {
                if (message.getSendStatus() == MessageVo.SENDSTATUS.Del) {

                }
            } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue()) {
                if (sendFailView != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                        holder.sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(message);
                            }
                        });
                        holder.sendFailView.setVisibility(View.VISIBLE);
                    } else {
                        holder.sendFailView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Copies captured for the listeners below, fixed for this bind.
        final String key = emoticonKey;
        final PictureVo pictureVo = picture;
        // Long-press decision order: no login shows the menu without add; an empty key does
        // nothing; a sticker already in favourites shows the menu without add; a sticker still
        // loading (status 2 or no tag) shows nothing. A loaded or failed code sticker shows the
        // menu with add, while image stickers first check their cached file size.
        holder.chatContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final EmoticonVo emoticonVo = new EmoticonVo();
                emoticonVo.setHttpEmoticon(isHttp);
                emoticonVo.setEmoticonKey(key);
                // Without a login token, the menu opens with collecting disabled and false leaves
                // the event unconsumed.
                if (!UserManager.getInstance().hasLoginToken()) {
                    emoticonVo.setCollect(false);
                    showMessageMenu(v, message, emoticonVo);
                    return false;
                }
                if (TextUtils.isEmpty(key)) return false;
                Emoticon emoticon = EmoticonUtils.parser.findEmoticon(key);
                // Image stickers get an Emoticon even when the parser does not know the key, typed
                // URL or CODE from isHttp. It carries the picture's raw and logic sizes into the
                // EmoticonVo that favoriteEmoticon later reads.
                if (pictureVo != null) {
                    if (emoticon == null) {
                        emoticon = new Emoticon();
                        if (emoticonVo.isHttpEmoticon()) {
                            emoticon.setType(EmoticonType.URL);
                            emoticon.setIconUri(emoticonVo.getEmoticonKey());
                        } else {
                            emoticon.setType(EmoticonType.CODE);
                            emoticon.setCode(emoticonVo.getEmoticonKey());
                        }
                    }
                    emoticon.setOriginalWidth(pictureVo.getWidth());
                    emoticon.setOriginalHeight(pictureVo.getHeight());
                    emoticon.setLogicWidth(pictureVo.getLogicWidth());
                    emoticon.setLogicHeight(pictureVo.getLogicHeight());
                }
                emoticonVo.setEmoticon(emoticon);
                if (emoticon != null && EmoticonManager2.getInstance().isFavorite(emoticon)) {
                    emoticonVo.setCollect(false);
                    showMessageMenu(v, message, emoticonVo);
                    return false;
                }
                Object tag = holder.contentView.getTag(R.id.live_id_load_sticker_status);
                // 仍在加载中时不弹出菜单
                if (tag != null && (int) tag != 2) {
                    if (isHttp) {
                        // checkCacheFile answers through a callback. If the file is not cached, no
                        // menu appears. Cached files over 500 * 1024 = 512000 bytes get the menu
                        // without add. Example: a 600 KB cached sticker shows the menu without
                        // add; a 300 KB one offers add.
                        EmoticonImageLoader.INSTANCE.checkCacheFile(context, key, new Function2<Boolean, Long, Unit>() {
                            @Override
                            public Unit invoke(Boolean isExist, Long cacheSize) {
                                if (isExist) {
                                    if (cacheSize > 500 * 1024L) {
                                        emoticonVo.setCollect(false);
                                        showMessageMenu(v, message, emoticonVo);
                                    } else {
                                        emoticonVo.setCollect(true);
                                        showMessageMenu(v, message, emoticonVo);
                                    }
                                }
                                return null;
                            }
                        });
                    } else {
                        emoticonVo.setCollect(true);
                        showMessageMenu(v, message, emoticonVo);
                    }
                }
                // Returns true so the event is consumed and the click handler does not also fire
                // on release.
                return true;
            }
        });
        // A tap on a sticker whose load failed (status 1) reloads it from getImageUploadUrl with
        // picLoadingOptions and a fresh callback. Any other tap opens GifPreviewActivity with
        // emoticonUrl, unless that URL is empty.
        holder.chatContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = holder.contentView.getTag(R.id.live_id_load_sticker_status);
                if (tag != null && (int) tag == 1) {
                    EmoticonImageLoader.LoadCallback loadCallback = new EmoticonImageLoader.LoadCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            holder.contentView.setTag(R.id.live_id_load_sticker_status, isSuccess ? 0 : 1);
                        }
                    };
                    EmoticonImageLoader.INSTANCE.displayImageWithOptionsAndCallback(getImageUploadUrl(message), holder.contentView, true, picLoadingOptions, loadCallback);
                } else {
                    if (TextUtils.isEmpty(emoticonUrl)) {
                        return;
                    }
                    GifPreviewActivity.Companion.start(context, emoticonUrl);
                }
            }
        });
        if (message.getSubjectDomain() != MessageVo.DOMAIN.Study) {
            // 教务消息不可点击头像
            holder.userHeadView.setTag(message);
            holder.userHeadView.setOnClickListener(this);
            holder.userHeadView.setOnLongClickListener(this);
        }
    }

    /**
     * Builds a new dialog on every call, hides all four entries, then reveals them by rule. If
     * none is visible, it returns before show(), though popupDialog already refers to this unshown
     * dialog. The window is centred on screen.
     */
    private void showMessageMenu(View view, final MessageVo vo, EmoticonVo emoVo) {
        View v = LayoutInflater.from(context).inflate(R.layout.live_dialog_chat_choose, null);
        popupDialog = new Dialog(context, R.style.live_transparentFrameWindowStyle);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = popupDialog.getWindow();
        dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        LinearLayout copyLayout = (LinearLayout) v.findViewById(R.id.ll_copy);
        TextView copyText = (TextView) v.findViewById(R.id.tv_copy);
        LinearLayout transmitLayout = (LinearLayout) v.findViewById(R.id.ll_transmit);
        TextView transmitText = (TextView) v.findViewById(R.id.tv_transmit);
        LinearLayout addLayout = (LinearLayout) v.findViewById(R.id.ll_add);
        TextView addText = (TextView) v.findViewById(R.id.tv_add);
        LinearLayout recallLayout = (LinearLayout) v.findViewById(R.id.ll_recall);
        TextView recallText = (TextView) v.findViewById(R.id.tv_recall);
        // Each entry carries its payload as a tag, because onClick reads it back by view id. Copy,
        // forward and recall carry the MessageVo; add carries the EmoticonVo.
        copyText.setTag(vo);
        copyText.setOnClickListener(this);
        transmitText.setTag(vo);
        transmitText.setOnClickListener(this);
        addText.setTag(emoVo);
        addText.setOnClickListener(this);
        recallText.setTag(vo);
        recallText.setOnClickListener(this);
        copyLayout.setVisibility(View.GONE);
        transmitLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
        recallLayout.setVisibility(View.GONE);
        // Content types 22 and 3 (file cards and voice, by getItemViewType's labels) get no
        // forward, copy or add entry. Recall still follows canRecall.
        if (vo.getContentType() != 22 && vo.getContentType() != 3) {
            if (forwardEnabled) {
                transmitLayout.setVisibility(View.VISIBLE);
            }
            // Sticker long presses pass an EmoticonVo: add is offered when its collect flag is
            // set, and copy never appears. Ordinary long presses pass null and get copy, except
            // for image types 2 and 4.
            if (emoVo != null && emoVo.isCollect()) {
                addLayout.setVisibility(View.VISIBLE);
            } else if (emoVo == null && vo.getContentType() != 4
                    && vo.getContentType() != 2) {
                copyLayout.setVisibility(View.VISIBLE);
            }
        }
        if (canRecall(vo)) {
            recallLayout.setVisibility(View.VISIBLE);
        }
        if (copyLayout.getVisibility() == View.GONE &&
                transmitLayout.getVisibility() == View.GONE &&
                addLayout.getVisibility() == View.GONE &&
                recallLayout.getVisibility() == View.GONE) {
            // 没有菜单展示
            return;
        }
        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.show();
    }

    /**
     * Requires a role checker that reports student or group manager, plus a message sent
     * successfully and not already being recalled. Managers also need group power 121 from
     * GroupServiceImpl. Their own messages are recallable for 120000 ms (2 minutes) after
     * creation; other members' messages are recallable when hasPower2D allows the manager's rank
     * over the sender's. Students may recall only their own messages within the same 2 minutes.
     */
    private boolean canRecall(MessageVo vo) {
        if (roleChecker != null && (roleChecker.isStudent() || roleChecker.isGroupManager())
                && vo.getProperty() != MessageVo.PROPERTY.Recalling
                && vo.getSendStatus() == MessageVo.SENDSTATUS.Succ) {
            if (roleChecker.isGroupManager()) {
                // 判断权限
                if (!GroupServiceImpl.INSTANCE.hasPower(vo.getSubjectId(), 121)) {
                    // 没有撤回权限
                    return false;
                }
                if (vo.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    // 自己在限定时间内可以撤回自己的消息
                    long timeDiff = AppPreferences.getInstance().getServerTime() - vo.getCreateTime();
                    // Example: a message created 90000 ms ago by server time is allowed; at
                    // exactly 120000 ms it is refused.
                    if (timeDiff < 120000L) {
                        return true;
                    } else {
                        // 自己已经过期
                        return false;
                    }
                } else {
                    // 判断角色
                    int myRole = getGroupRole(vo.getSubjectId(), UserManager.getInstance().getCurrentUid());
                    int memberRole = getGroupRole(vo.getSubjectId(), (int) vo.getFromId());
                    // -1 from the identity cache for either side means the rank is not known, so
                    // recall is refused.
                    if (myRole == -1 || memberRole == -1) {
                        // 角色异常数据
                        return false;
                    }
                    boolean hasPower = GroupServiceImpl.INSTANCE.hasPower2D(vo.getSubjectId(), myRole, memberRole, 121);
                    return hasPower;
                }
            } else if (roleChecker.isStudent()) {
                if (vo.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    // 自己在限定时间内可以撤回自己的消息
                    long timeDiff = AppPreferences.getInstance().getServerTime() - vo.getCreateTime();
                    if (timeDiff < 120000L) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Thin wrapper over GroupIdentityCache.getUserRank; callers treat -1 as unknown.
     */
    private int getGroupRole(long groupId, int uid) {
        int role = GroupIdentityCache.INSTANCE.getUserRank(groupId, uid);
        return role;
    }

    /**
     * Binds the voice-specific parts: bubble width from duration, a whole-second label, text
     * colour, and the loading, fail, unplayed and wave states. Own messages follow send status and
     * play status; others follow download status and play status. With no VoiceResourceInfo,
     * nothing in the row is changed.
     */
    private void bindVoice(final VoiceViewHolder viewHolder, final MessageVo vo) {
        final VoiceResourceInfo info = MessageFactory.getVoiceInfo(vo);
        if (null != info) {
            boolean isOtherManager = isManager(vo.getSubjectId(), (int) vo.getFromId());
            if (info.duration != 0) {
                setProgressWidth(info.duration, viewHolder.voiceContentLayout);
            }
            // Seconds are floored: 59999 ms shows 59, 1500 ms shows 1 and 999 ms shows 0.
            double num = Math.floor(info.duration / 1000.0);
            int time = (int) num;
            viewHolder.voiceTimeView.setText(context.getString(R.string.live_voice_time, String.valueOf(time)));
            // White text for the current user's clips and for senders whose rank counts as
            // manager, matching the bubble setBubbleBackground chooses. Dark text otherwise.
            if (isOtherManager || isSelf(vo.getFromId())) {
                viewHolder.voiceTimeView.setTextColor(context.getResources().getColor(R.color.live_white));
            } else {
                viewHolder.voiceTimeView.setTextColor(context.getResources().getColor(R.color.cc_black_color7));
            }
            viewHolder.voiceContentLayout.setTag(vo);
            viewHolder.voiceContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onMessage(vo, 6);
                    }
                }
            });
            // The fail icon serves both sides. On other users' clips it calls onVoiceTap through
            // chatListener; on own clips it resends.
            viewHolder.sendFailView.setTag(vo);
            viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageVo tagVo = (MessageVo) view.getTag();
                    if (tagVo.getFromId() != UserManager.getInstance().getCurrentUid()) {
                        onVoiceTap(tagVo);
                    } else {
                        resendMessage(vo);
                    }
                }
            });
            if (vo.getFromId() == UserManager.getInstance().getCurrentUid()) {
                // A recall in progress reuses the sending spinner.
                if (vo.getSendStatus() == MessageVo.SENDSTATUS.Ing || vo.getProperty() == MessageVo.PROPERTY.Recalling) {
                    // 发送动画
                    setAnimating(viewHolder.voiceLoadingView, true);
                    viewHolder.voiceLoadingView.setVisibility(View.VISIBLE);
                    viewHolder.sendFailView.setVisibility(View.GONE);
                } else if (vo.getSendStatus() == MessageVo.SENDSTATUS.Succ) {
                    setAnimating(viewHolder.voiceLoadingView, false);
                    viewHolder.voiceLoadingView.setVisibility(View.GONE);
                    viewHolder.sendFailView.setVisibility(View.GONE);
                } else if (vo.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                    setAnimating(viewHolder.voiceLoadingView, false);
                    viewHolder.voiceLoadingView.setVisibility(View.GONE);
                    viewHolder.sendFailView.setVisibility(View.VISIBLE);
                } else {
                    setAnimating(viewHolder.voiceLoadingView, false);
                    viewHolder.voiceLoadingView.setVisibility(View.GONE);
                    viewHolder.sendFailView.setVisibility(View.GONE);
                }
                // The playing drawable is set as the background before setAnimating, which only
                // starts an AnimationDrawable background. In the idle state, the animation is
                // stopped first and then the background is swapped to another drawable.
                if (info.playstatus == VoiceResourceInfo.PLAYSTATUS.PLAYING) {
                    viewHolder.waveView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_voice_right_playing));
                    setAnimating(viewHolder.waveView, true);
                } else {
                    setAnimating(viewHolder.waveView, false);
                    viewHolder.waveView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_voice_playing_loading_6));
                }
            } else {
                // Other users' clips track download state rather than send state; a recall in
                // progress also shows the spinner.
                if (info.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Ing || vo.getProperty() == MessageVo.PROPERTY.Recalling) {
                    // 发送动画
                    viewHolder.voiceLoadingView.setVisibility(View.VISIBLE);
                    setAnimating(viewHolder.voiceLoadingView, true);
                    viewHolder.sendFailView.setVisibility(View.GONE);
                    if (info.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Ing) {
                        viewHolder.unplayView.setVisibility(View.GONE);
                    }
                } else if (info.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Succ) {
                    setAnimating(viewHolder.voiceLoadingView, false);
                    viewHolder.voiceLoadingView.setVisibility(View.GONE);
                    viewHolder.sendFailView.setVisibility(View.GONE);
                    // The unplayed dot shows after a successful download only while
                    // voicePlayStatus is 0.
                    if (vo.getVoicePlayStatus() == 0) {
                        viewHolder.unplayView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.unplayView.setVisibility(View.GONE);
                    }
                } else if (info.downloadstatus == VoiceResourceInfo.DOWNLOADSTATUS.Err) {
                    setAnimating(viewHolder.voiceLoadingView, false);
                    viewHolder.voiceLoadingView.setVisibility(View.GONE);
                    viewHolder.sendFailView.setVisibility(View.VISIBLE);
                    viewHolder.unplayView.setVisibility(View.GONE);
                } else {
                    setAnimating(viewHolder.voiceLoadingView, false);
                    viewHolder.voiceLoadingView.setVisibility(View.GONE);
                    viewHolder.sendFailView.setVisibility(View.GONE);
                }
                if (info.playstatus == VoiceResourceInfo.PLAYSTATUS.PLAYING) {
                    if (isOtherManager) {// 管理人的语音背景稍有不同
                        viewHolder.waveView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_voice_left_manager_playing));
                    } else {
                        viewHolder.waveView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_voice_left_playing));
                    }
                    setAnimating(viewHolder.waveView, true);
                } else {
                    setAnimating(viewHolder.waveView, false);
                    if (isOtherManager) {// 管理人的语音背景稍有不同
                        viewHolder.waveView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_voice_playing_loading_9));
                    } else {
                        viewHolder.waveView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_voice_playing_loading_3));
                    }
                }
            }
            viewHolder.voiceContentLayout.setTag(vo);
            viewHolder.voiceContentLayout.setOnLongClickListener(itemLongClickListener);
            if (vo.getSubjectDomain() != MessageVo.DOMAIN.Study) {
                // 教务消息不可点击头像
                viewHolder.userHeadView.setTag(vo);
                viewHolder.userHeadView.setOnClickListener(this);
                viewHolder.userHeadView.setOnLongClickListener(this);
            }
        }
    }

    /**
     * Full bind. Dispatch is by holder class in the order below, so the class created in
     * onCreateViewHolder decides the branch. A holder that matches no earlier test is cast to
     * UnsupportedViewHolder at the end.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MessageVo message = messages.get(position);
        if (holder instanceof TextViewHolder) {
            final TextViewHolder viewHolder = (TextViewHolder) holder;
            // 用户名称
            bindSenderName(message, viewHolder.userNameView);
            // 时间显示
            bindTimestamp(message, viewHolder, position);
            // 显示用户头像
            loadAvatar(message, viewHolder.userHeadView);
            String contentText = message.getContent();
            // For content type 12 with parsable rich text, the display text replaces the raw
            // content. It gets the @all label and a newline in front when it is an @all message.
            RichText richText = MessageFactory.getRichText(message);
            if (message.getContentType() == 12 && richText != null) {
                contentText = richText.getDisplayContent();
                if (richText.isAtAll()) {
                    contentText = context.getString(R.string.live_at_all) + "\n" + contentText;
                }
            }
            viewHolder.contentView.setText(EmojiTextUtils.buildEmojiText(context, contentText));
            setSendingAnimation(viewHolder.picLoadingView, message);
            final ImageView sendFailView = (ImageView) viewHolder.sendFailView;
            if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue()) {
                if (sendFailView != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                        viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(message);
                            }
                        });
                        viewHolder.sendFailView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.sendFailView.setVisibility(View.GONE);
                    }
                }
            } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Discuss.getValue()) {
                if (message.getSendStatus() == MessageVo.SENDSTATUS.Del) {

                }
            } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue()) {
                if (sendFailView != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Err) {
                        viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(message);
                            }
                        });
                        viewHolder.sendFailView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.sendFailView.setVisibility(View.GONE);
                    }
                }
            }
            // 设置文本颜色，管理人消息用白色文字
            if ((message.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue()
                    || message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue())
                    && isSelf(message.getFromId())) {
                viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.live_white));
                viewHolder.contentView.setLinkTextColor(context.getResources().getColor(R.color.live_white));
            } else {
                // Text colour rule: own messages in User or Group domains, and messages from
                // senders whose rank counts as manager, use white text and links. Everything else
                // uses dark text with the hyperlink colour.
                if (isManager(message.getSubjectId(), (int) message.getFromId())) {
                    viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.live_white));
                    viewHolder.contentView.setLinkTextColor(context.getResources().getColor(R.color.live_white));
                } else {
                    viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.cc_black_color7));
                    viewHolder.contentView.setLinkTextColor(context.getResources().getColor(R.color.live_hyper_link));
                }
            }
            // Link taps are intercepted. They are blocked with a toast while live is focused and
            // ignored when the URL is empty; otherwise they go to openLink with the chat's subject
            // id.
            viewHolder.contentView.setLinkClickIntercept(linkClickable, new OnURLSpanClickListener() {
                @Override
                public void onClick(String url) {
                    if (liveFocused) {
                        ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            openLink(message.getSubjectId(), url);
                        }
                    }
                }
            });
            viewHolder.contentView.setTag(message);
            viewHolder.contentView.setOnLongClickListener(itemLongClickListener);
            if (message.getSubjectDomain() != MessageVo.DOMAIN.Study) {
                viewHolder.userHeadView.setTag(message);
                viewHolder.userHeadView.setOnClickListener(this);
                viewHolder.userHeadView.setOnLongClickListener(this);
            }
            // Badge by sender rank. Right-side holders have a null identityView, which setRoleIcon
            // skips.
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
            setBubbleBackground(message, viewHolder.contentView);
            if (message.getProperty() == MessageVo.PROPERTY.Notice) {
                if (noticeListener != null) {
                    noticeListener.onNoticeShown(message);
                }
            }
        } else if (holder instanceof ImageViewHolder) {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // 用户名称
            bindSenderName(message, viewHolder.userNameView);
            // 时间显示
            bindTimestamp(message, viewHolder, position);
            // 显示用户头像
            loadAvatar(message, viewHolder.userHeadView);
            setSendingAnimation(viewHolder.picLoadingView, message);
            PictureVo picture = MessageFactory.getPicture(message);
            // The view is sized from the stored dimensions before loading starts, so the bubble
            // has its final size before the bitmap arrives.
            setImageViewSize(viewHolder.contentView, picture);
            // Own images try the local file first (loaded without the thumbnail suffix), then the
            // upload URL with the suffix, using imageRetryOptions. Received images always load the
            // thumbnail URL with imageOptions.
            if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                String localPath = getLocalPicPath(message);
                if (!TextUtils.isEmpty(localPath)) {
                    File localFile = new File(localPath);
                    if (localFile.exists()) {
                        loadImageWithRetry(message, Uri.decode(Uri.fromFile(localFile).toString()), viewHolder.contentView, imageRetryOptions);
                    } else {
                        loadImageWithRetry(message, appendThumbnailSuffix(getImageUploadUrl(message)), viewHolder.contentView, imageRetryOptions);
                    }
                } else {
                    loadImageWithRetry(message, appendThumbnailSuffix(getImageUploadUrl(message)), viewHolder.contentView, imageRetryOptions);
                }
                if (picture != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Uploading) {
                        // 显示发送气泡进度
                        viewHolder.progressPercentView.setVisibility(View.VISIBLE);
                        viewHolder.progressPercentView.setText(picture.getPercent() + "%");
                        viewHolder.contentView.setAlpha(0.4f);
                        viewHolder.imageContainer.setBackgroundResource(R.drawable.live_img_msg_bg);
                    } else {
                        viewHolder.progressPercentView.setVisibility(View.GONE);
                        viewHolder.contentView.setAlpha(1.0f);
                        viewHolder.imageContainer.setBackground(null);
                    }
                }
            } else {
                loadImageWithRetry(message, appendThumbnailSuffix(getImageUploadUrl(message)), viewHolder.contentView, imageOptions);
            }

            final ImageView sendFailView = (ImageView) viewHolder.sendFailView;
            if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.User.getValue()) {
                if (sendFailView != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Err ||
                            message.getSendStatus() == MessageVo.SENDSTATUS.UploadFail) {
                        viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(message);
                            }
                        });
                        viewHolder.sendFailView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.sendFailView.setVisibility(View.GONE);
                    }
                }

            } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Discuss.getValue()) {
                if (message.getSendStatus() == MessageVo.SENDSTATUS.Del) {
                }
            } else if (message.getSubjectDomain().getValue() == MessageVo.DOMAIN.Group.getValue()) {
                if (sendFailView != null) {
                    if (message.getSendStatus() == MessageVo.SENDSTATUS.Err ||
                            message.getSendStatus() == MessageVo.SENDSTATUS.UploadFail) {
                        viewHolder.sendFailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(message);
                            }
                        });
                        viewHolder.sendFailView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.sendFailView.setVisibility(View.GONE);
                    }
                }
            }
            // Both the image (tv_chatcontent) and its container (rl_chatcontent) tap into onClick.
            // Only the image branch checks the load-status tag and retries a failed load instead
            // of opening the viewer.
            viewHolder.contentView.setTag(message);
            viewHolder.contentView.setOnClickListener(this);
            viewHolder.chatContentLayout.setTag(message);
            viewHolder.chatContentLayout.setOnClickListener(this);
            viewHolder.contentView.setOnLongClickListener(itemLongClickListener);
            if (message.getSubjectDomain() != MessageVo.DOMAIN.Study) {
                viewHolder.userHeadView.setTag(message);
                viewHolder.userHeadView.setOnClickListener(this);
                viewHolder.userHeadView.setOnLongClickListener(this);
            }
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof VoiceViewHolder) {
            final VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
            // 用户名称
            bindSenderName(message, viewHolder.userNameView);
            // 时间显示
            bindTimestamp(message, viewHolder, position);
            // 显示用户头像
            loadAvatar(message, viewHolder.userHeadView);
            bindVoice(viewHolder, message);
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
            setBubbleBackground(message, viewHolder.voiceContentLayout);
        } else if (holder instanceof IntroHeaderViewHolder) {
            // Group system tips get special text. Content containing the invite-fans or
            // share-group phrase gets clickable spans with action codes 1 and 2. Content
            // containing one of the two highlight phrases gets a coloured span, and the whole tip
            // taps into onClick. Anything else is plain text, with the tap listener and tag
            // cleared because holders are reused.
            String prefixFansShare = context.getResources().getString(R.string.live_invite_fans_to_group);
            String prefixMemberShare = context.getResources().getString(R.string.live_share_group);
            String highLightStr = context.getResources().getString(R.string.live_modify_here);
            String highLightStr2 = context.getResources().getString(R.string.live_set_here);
            if (message.getSubjectDomain() == MessageVo.DOMAIN.Group && message.getFromDomain() == MessageVo.DOMAIN.System) {
                final IntroHeaderViewHolder viewHolder = (IntroHeaderViewHolder) holder;
                TextView textView = viewHolder.tipsView;
                if (message.getContent().contains(prefixFansShare) || message.getContent().contains(prefixMemberShare)) {
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (actionListener != null) {
                                actionListener.onMessage(message, 1);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    ClickableSpan span2 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (actionListener != null) {
                                actionListener.onMessage(message, 2);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    // The plain text is set first because highlightLinks builds its spans from the
                    // TextView's current text.
                    textView.setText(message.getContent());
                    ClickableSpan[] spans = new ClickableSpan[]{span, span2};
                    String[] keyWords = new String[]{prefixFansShare, prefixMemberShare};
                    highlightLinks(textView, keyWords, spans);
                    // setTopMargin casts the header's layout params to RecyclerView.LayoutParams,
                    // so headerView must be the row's root view inside the RecyclerView.
                    setTopMargin(viewHolder.headerView, 30);
                } else if (message.getContent().contains(highLightStr)) {
                    SpannableString spannableString = new SpannableString(message.getContent());
                    // Only the first occurrence of the phrase is coloured.
                    int start = message.getContent().indexOf(highLightStr);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_app_color));
                    spannableString.setSpan(colorSpan, start, start + highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tipsView.setText(spannableString);
                    viewHolder.tipsView.setOnClickListener(this);
                    viewHolder.tipsView.setTag(message);
                    setTopMargin(viewHolder.headerView, 0);
                } else if (message.getContent().contains(highLightStr2)) {
                    SpannableString spannableString = new SpannableString(message.getContent());
                    int start = message.getContent().indexOf(highLightStr2);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_app_color));
                    spannableString.setSpan(colorSpan, start, start + highLightStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tipsView.setText(spannableString);
                    viewHolder.tipsView.setOnClickListener(this);
                    viewHolder.tipsView.setTag(message);
                    setTopMargin(viewHolder.headerView, 0);
                } else {
                    viewHolder.tipsView.setText(message.getContent());
                    viewHolder.tipsView.setOnClickListener(null);
                    viewHolder.tipsView.setTag(null);
                    setTopMargin(viewHolder.headerView, 0);
                }
            } else {
                // Other intro headers: an @all rich text becomes the publish-notice sentence with
                // the sender's name and mark; anything else shows its raw content.
                RichText richText = MessageFactory.getRichText(message);
                if (message.getContentType() == 12 && richText != null && richText.isAtAll()) {
                    String msg = context.getString(R.string.live_publish_notice, getSenderNameWithMark(message));
                    ((IntroHeaderViewHolder) holder).tipsView.setText(msg);
                } else {
                    ((IntroHeaderViewHolder) holder).tipsView.setText(message.getContent());
                }
            }
        } else if (holder instanceof StudyTextViewHolder) {
            StudyTextViewHolder studyViewHolder = (StudyTextViewHolder) holder;
            bindTimestamp(message, studyViewHolder, position);
            // Study cards are parsed from JSON on every bind, with no caching on the message.
            StudySubContentVo model = (StudySubContentVo) JsonUtils3.fromJsonType(message.getContent(), new TypeToken<StudySubContentVo>() {
            }.getType());
            if (model != null) {
                studyViewHolder.digestView.setText(model.getDigest());
                studyViewHolder.titleView.setText(model.getTitle());
                bindStudyItemClick(studyViewHolder.groupLayout, String.valueOf(message.getSubjectId()), String.valueOf(message.getServerMsgId()), TYPE_TEXT_CARD, model);
            }
        } else if (holder instanceof StudySinglePicViewHolder) {
            final StudySinglePicViewHolder studyViewHolder = (StudySinglePicViewHolder) holder;
            bindTimestamp(message, studyViewHolder, position);
            StudySubContentVo model = (StudySubContentVo) JsonUtils3.fromJsonType(message.getContent(), new TypeToken<StudySubContentVo>() {
            }.getType());
            if (model != null) {
                ImageLoaderHelper.getInstance().displayImage(model.getImg(), studyViewHolder.studyPicView, studyOptions);
                studyViewHolder.digestView.setText(model.getDigest());
                studyViewHolder.titleView.setText(model.getTitle());
                bindStudyItemClick(studyViewHolder.groupLayout, String.valueOf(message.getSubjectId()), String.valueOf(message.getServerMsgId()), TYPE_PIC_TEXT, model);
            }
        } else if (holder instanceof StudyHybridViewHolder) {
            final StudyHybridViewHolder studyViewHolder = (StudyHybridViewHolder) holder;
            bindTimestamp(message, studyViewHolder, position);
            StudyContentVo model = (StudyContentVo) JsonUtils3.fromJsonType(message.getContent(), new TypeToken<StudyContentVo>() {
            }.getType());
            if (model != null) {
                Point point = DensityUtils.getScreenSize(context);
                // The hybrid card picture's height is 0.375 of the screen width, for example 405
                // px on a 1080 px screen.
                int width = (int) (point.x * 0.375);
                studyViewHolder.studyPicView.getLayoutParams().height = width;
                ImageLoaderHelper.getInstance().displayImage(model.getMajor().getImg(), studyViewHolder.studyPicView, studyOptions);
                studyViewHolder.digestView.setText(model.getMajor().getDigest());
                studyViewHolder.titleView.setText(model.getMajor().getTitle());
                bindStudyItemClick(studyViewHolder.hybridContentLayout, String.valueOf(message.getSubjectId()), String.valueOf(message.getServerMsgId()), TYPE_PIC_TEXT, model.getMajor());
                // bindStudySubItems rebuilds the sub-items from scratch on every bind.
                bindStudySubItems(message.getSubjectId(), message.getServerMsgId(), model.getSub(), studyViewHolder.hybridSubLayout);
            }
        } else if (holder instanceof RecordCardViewHolder) {
            final RecordCardViewHolder viewHolder = (RecordCardViewHolder) holder;
            // 用户名称
            bindSenderName(message, viewHolder.userNameView);
            // 时间显示
            bindTimestamp(message, viewHolder, position);
            // 显示用户头像
            loadAvatar(message, viewHolder.userHeadView);
            setSendingAnimation(viewHolder.picLoadingView, message);
            // Record cards are parsed on every bind, and parsed again in bindTimestamp,
            // reportMessageClick and the copy branch.
            final RecordCardVo card = JsonUtils3.fromJsonClass(message.getContent(), RecordCardVo.class);
            if (card != null) {
                viewHolder.topicTitleView.setText(card.getName());
                // Live type 0 labels the card as a preview and shows its time period; type 1
                // labels it as a review and shows its live count.
                if (card.getLiveType() == 0) {
                    viewHolder.topicTypeView.setText(context.getResources().getString(R.string.live_chat_preview));
                    if (!TextUtils.isEmpty(card.getTimePeriod())) {
                        viewHolder.topicContentView.setText(card.getTimePeriod());
                    }
                } else if (card.getLiveType() == 1) {
                    viewHolder.topicTypeView.setText(context.getResources().getString(R.string.live_chat_review));
                    if (!TextUtils.isEmpty(card.getLiveCount())) {
                        viewHolder.topicContentView.setText(card.getLiveCount());
                    }
                }
                // The cover loads through Glide, whereas the other cards use ImageLoaderHelper.
                com.bumptech.glide.Glide.with(viewHolder.topicImageView).load((Object) card.getCoverUrl()).into(viewHolder.topicImageView);
            }
            // With a schema URL, the tap goes to onShareLinkClick; without one, openWebPage opens
            // the review URL. Either way the click is reported, once liveFocused and a null card
            // have been ruled out.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (liveFocused) {
                        ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
                    } else if (card != null) {
                        if (!TextUtils.isEmpty(card.getSchemaUrl())) {
                            if (chatListener != null) {
                                chatListener.onShareLinkClick(card.getSchemaUrl());
                            }
                        } else {
                            // Cards without a schema link open their review page.
                            openWebPage(card.getReivewUrl());
                        }
                        reportMessageClick(message, "chat");
                    }
                }
            });
            viewHolder.contentLayout.setTag(message);
            viewHolder.contentLayout.setOnLongClickListener(itemLongClickListener);
            if (message.getSubjectDomain() != MessageVo.DOMAIN.Study) {
                viewHolder.userHeadView.setTag(message);
                viewHolder.userHeadView.setOnClickListener(this);
            }
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The top loading row only spins an indeterminate progress bar.
            viewHolder.headerProgress.setIndeterminate(true);
        } else if (holder instanceof ReadMoreViewHolder) {
            final ReadMoreViewHolder viewHolder = (ReadMoreViewHolder) holder;
            viewHolder.readMoreView.setText(message.getContent());
        } else if (holder instanceof PlaceholderViewHolder) {
            final PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;
            // 用户名称
            bindSenderName(message, viewHolder.userNameView);
            // 显示用户头像
            loadAvatar(message, viewHolder.userHeadView);
            setBubbleBackground(message, viewHolder.contentView);
            setPlaceholderAnimation(viewHolder.contentView);
        } else if (holder instanceof RewardTipViewHolder) {
            final RewardTipViewHolder viewHolder = (RewardTipViewHolder) holder;
            viewHolder.reset();
            RewardTipVo rewardTip = MessageFactory.getRewardTip(message);
            if (rewardTip != null) {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.tipsView.setText(rewardTip.getRewardTip());
                // A new token for each bind identifies this load; the callback compares tokens by
                // identity, not equality.
                final Object loadToken = new Object();
                viewHolder.tipsView.setTag(loadToken);
                ImageLoaderHelper.getInstance().loadImage(rewardTip.getRewardPropsImg(), rewardImageSize, gifOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The gift icon is appended after load. Because the image loads
                        // asynchronously, the icon is dropped if the row has been rebound since.
                        if (viewHolder.tipsView.getTag() != loadToken) {
                            return;
                        }
                        // The loaded bitmap becomes an image span appended, after a space, to the
                        // tip text set above.
                        SpannableString spannableString = TagSpanFactory.createBitmapSpan(context, loadedImage);
                        viewHolder.tipsView.append(" ");
                        viewHolder.tipsView.append(spannableString);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                // Reward tips without data collapse the whole row.
                viewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof EmoticonViewHolder) {
            //emoticon sticker chat message.
            final EmoticonViewHolder viewHolder = (EmoticonViewHolder) holder;
            bindEmoticon(viewHolder, message, position);
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof GroupAssignmentViewHolder) {
            final GroupAssignmentViewHolder viewHolder = (GroupAssignmentViewHolder) holder;
            bindAssignmentCard(viewHolder, message, position);
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof GroupExerciseViewHolder) {
            final GroupExerciseViewHolder viewHolder = (GroupExerciseViewHolder) holder;
            bindExerciseCard(viewHolder, message, position);
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof GroupReviewViewHolder) {
            final GroupReviewViewHolder viewHolder = (GroupReviewViewHolder) holder;
            bindGroupReview(viewHolder, message, position);
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof ShareCardViewHolder) {
            final ShareCardViewHolder viewHolder = (ShareCardViewHolder) holder;
            bindShareCard(viewHolder, message, position);
            setRoleIcon(message.getFromId(), message.getCategory().getValue(), message.getSubjectId(), message.getSubjectDomain().getValue(), viewHolder.identityView);
        } else if (holder instanceof RecallViewHolder) {
            final RecallViewHolder viewHolder = (RecallViewHolder) holder;
            bindRecallMessage(viewHolder, message, position);
        } else if (holder instanceof EmptyViewHolder) {
        } else {
            UnsupportedViewHolder viewHolder = (UnsupportedViewHolder) holder;
            // Content type 100003 gets the unsupported-file wording; every other unsupported type
            // gets the generic wording.
            if (message.getContentType() == 100003) {
                viewHolder.tipsView.setText(context.getString(R.string.live_unsupport_msg_file_type));
            } else {
                viewHolder.tipsView.setText(context.getString(R.string.live_unsupport_msg_type));
            }
        }
    }

    /**
     * Badges only messages whose category is GroupChat in the Group domain, by rank from
     * GroupIdentityCache: 2 owner, 1 admin, 4 temporary admin, anything else hidden. identityView
     * is null for own-side holders, so own messages never get a badge.
     */
    private void setRoleIcon(long uid, int category, long subjectId, int subjectDomain, ImageView identityView) {
        if (category == MessageVo.CATEGORY.GroupChat.getValue() &&
                subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            int userRole = GroupIdentityCache.INSTANCE.getUserRank(subjectId, (int) uid);
            if (identityView != null) {
                if (userRole == ChatAdapter.ROLE_OWNER) {
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setImageDrawable(context.getResources().getDrawable(ownerIconRes));
                } else if (userRole == ChatAdapter.STATUS_ADMIN) {
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setImageDrawable(context.getResources().getDrawable(adminIconRes));
                } else if (userRole == ChatAdapter.ROLE_TEMP_ADMIN) {
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setImageDrawable(context.getResources().getDrawable(tempAdminIconRes));
                } else {
                    identityView.setVisibility(View.GONE);
                }
            }
        } else {
            if (identityView != null) {
                identityView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Four bubble backgrounds: manager or not (ranks 1 to 4 in isManager), times own side or other
     * side.
     */
    private void setBubbleBackground(MessageVo vo, View bubbleView) {
        if (isManager(vo.getSubjectId(), (int) vo.getFromId())) {
            bubbleView.setBackgroundResource(isSelf(vo.getFromId()) ?
                    R.drawable.live_bubble_manager_ourside_selecter : R.drawable.live_bubble_manager_otherside_selecter);
        } else {
            bubbleView.setBackgroundResource(isSelf(vo.getFromId()) ?
                    R.drawable.live_bubble_ourside_selecter : R.drawable.live_bubble_otherside_selecter);
        }
    }

    /**
     * While sending or recalling, sets the loading animation as the background and starts it.
     * Afterwards, stops any running animation and clears the background so a reused view carries
     * none. The else branch casts whatever background is present, so this view's background is
     * expected to be set only here.
     */
    private void setSendingAnimation(View loadingView, MessageVo vo) {
        if (loadingView == null) return;
        if (vo.getSendStatus() == MessageVo.SENDSTATUS.Ing ||
                vo.getProperty() == MessageVo.PROPERTY.Recalling) {
            // 消息发送中，显示loading动画
            loadingView.setBackgroundResource(R.drawable.live_image_loading);
            // live_image_loading must be an animation-list drawable for this cast to succeed.
            AnimationDrawable animation = (AnimationDrawable) loadingView.getBackground();
            loadingView.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.start();
            }
        } else {
            // 消息发送完成，移除loading动画
            AnimationDrawable animation = (AnimationDrawable) loadingView.getBackground();
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
            loadingView.setVisibility(View.GONE);
            loadingView.setBackground(null);
        }
    }

    /**
     * Applies each span to the first place its keyword appears, including the very start of the
     * text.
     */
    private void highlightLinks(TextView textView, String[] keyWords, ClickableSpan[] spans) {
        // Spans are applied to a copy built from the current text, which is set back as SPANNABLE
        // at the end.
        final SpannableString text = new SpannableString(textView.getText());
        for (int i = 0; i < keyWords.length; i++) {
            ClickableSpan span = spans[i];
            String link = keyWords[i];
            // Only the first occurrence of each keyword gets the clickable and colour spans; a
            // keyword that is not found is skipped.
            int index = textView.getText().toString().indexOf(link);
            if (index >= 0) {
                text.setSpan(span, index, index + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_app_color)), index, index + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what lets taps reach a ClickableSpan's onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }

    private void setTopMargin(RelativeLayout layout, int margin) {
        // The cast requires the layout's parent to be the RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layout.getLayoutParams();
        lp.topMargin = margin;
        layout.setLayoutParams(lp);
    }

    /**
     * The alpha animation is loaded and restarted on every bind of a placeholder row.
     */
    private void setPlaceholderAnimation(View animationView) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_placeholder_alpha_anim);
        animationView.startAnimation(animation);
    }

    /**
     * Every resend button in this adapter routes through here.
     */
    private void resendMessage(MessageVo vo) {
        // A member muted in the group cannot resend either.
        if (chatListener != null && !chatForbidden) {
            chatListener.onMessageResend(vo);
        }
    }

    /**
     * Used by the voice fail icon on other users' clips.
     */
    private void onVoiceTap(MessageVo vo) {
        if (chatListener != null) {
            chatListener.onVoiceTap(vo);
        }
    }

    /**
     * Does nothing when the view is null or its background is not an AnimationDrawable; stop is
     * called only on a running animation.
     */
    private void setAnimating(View view, boolean animating) {
        if (view == null) return;
        if (view.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) view.getBackground();
            if (animating) {
                animation.start();
            } else {
                if (animation.isRunning()) {
                    animation.stop();
                }
            }
        }
    }

    /**
     * Width rule: ratio = duration / 60000, capped at 1. Up to one sixth (about 10000 ms) the
     * bubble is minBubbleWidth; above that it is minBubbleWidth + (screenWidth - 2.5 *
     * minBubbleWidth) * ratio. Example on a 1080 px screen with minBubbleWidth 236: 30000 ms gives
     * 236 + 490 * 0.5 = 481 px, 60000 ms or more gives 726 px, and 5000 ms gives 236 px. The
     * layout params must be RelativeLayout.LayoutParams.
     */
    private void setProgressWidth(float voiceDuration, RelativeLayout voiceContentLayout) {
        final float rate = voiceDuration * 1.0f / VOICE_MAX_DURATION_MS;
        float lowLimit = PROGRESS_THRESHOLD;
        float realRate = rate;
        if (realRate > 1f) {
            realRate = 1f;
        }
        if (realRate > lowLimit) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) voiceContentLayout.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            lp.width = minBubbleWidth + (int) ((dm.widthPixels - minBubbleWidth * 2.5) * realRate);
            voiceContentLayout.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) voiceContentLayout.getLayoutParams();
            lp.width = minBubbleWidth;
            voiceContentLayout.setLayoutParams(lp);
        }
    }

    public int getMessageCount() {
        return messages.size();
    }

    public void setStudyIconUrl(String url) {
        this.studyIconUrl = url;
    }

    /**
     * Rebuilds the hybrid card's sub-item rows on every bind. The first row hides its divider, the
     * last row gets the bottom background and the others get the middle one. Each tap sends the
     * item's action to onShareLinkClick and reports a study click.
     */
    private void bindStudySubItems(final long groupId, final long msgId, final List<StudySubContentVo> subItems, LinearLayout hybridSubLayout) {
        hybridSubLayout.removeAllViews();
        final int subCount = subItems.size();
        for (int i = 0; i < subCount; i++) {
            final StudySubContentVo item = subItems.get(i);
            // Inflated without a parent, so the layout root's own layout_ attributes are not
            // applied; addView supplies default params.
            View childView = LayoutInflater.from(context).inflate(R.layout.live_item_chat_msg_study_child, null);
            View hybridSubContent = childView.findViewById(R.id.ll_hybrid_sub_content);
            hybridSubContent.setTag(item);
            hybridSubContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudySubContentVo model = (StudySubContentVo) v.getTag();
                    if (chatListener != null) {
                        chatListener.onShareLinkClick(model.getAction());
                        // The study click is reported only when a chatListener is set, because
                        // notifyStudyClick sits inside the null check.
                        notifyStudyClick(String.valueOf(groupId), String.valueOf(msgId), TYPE_PIC_TEXT, model.getAction(), model.getTitle(), model.getDigest());
                    }
                }
            });
            View line = childView.findViewById(R.id.line);
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            if (i != subCount - 1) {
                hybridSubContent.setBackgroundResource(R.drawable.live_study_background_middle_selector);
            } else {
                hybridSubContent.setBackgroundResource(R.drawable.live_study_background_bottom_selector);
            }
            ImageView imageView = (ImageView) childView.findViewById(R.id.iv_pic);
            TextView textView = (TextView) childView.findViewById(R.id.tv_content);
            textView.setText(item.getTitle());
            ImageLoaderHelper.getInstance().displayImage(item.getImg(), imageView, studyOptions);
            hybridSubLayout.addView(childView);
        }
    }

    /**
     * Whole-card tap for study messages: opens the model's action link and reports it. Nothing
     * happens without a chatListener.
     */
    private void bindStudyItemClick(View groupLayout, final String groupId, final String msgId, final String msgType, final StudySubContentVo model) {
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener != null) {
                    chatListener.onShareLinkClick(model.getAction());
                    notifyStudyClick(groupId, msgId, msgType, model.getAction(), model.getTitle(), model.getDigest());
                }
            }
        });
    }

    /**
     * Holds the tip text and its container; setTopMargin changes headerView's margin.
     */
    static class IntroHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tipsView;
        RelativeLayout headerView;

        public IntroHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (RelativeLayout) itemView.findViewById(R.id.headerView);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Common base that lets bindTimestamp work with every message holder. Each subclass must
     * assign sendTimeView in its constructor.
     */
    static class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView sendTimeView;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    class StudyTextViewHolder extends BaseMessageViewHolder {
        TextView digestView;
        TextView titleView;
        TextView detailView;
        View lineView;
        LinearLayout groupLayout;

        public StudyTextViewHolder(View itemView) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            digestView = (TextView) itemView.findViewById(R.id.tv_digest);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            lineView = itemView.findViewById(R.id.view_line);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.ll_group);
        }
    }

    static class StudySinglePicViewHolder extends BaseMessageViewHolder {
        SelectableRoundedImageView studyPicView;
        TextView digestView;
        TextView titleView;
        TextView readAllView;
        View lineView;
        LinearLayout groupLayout;

        public StudySinglePicViewHolder(View itemView) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            studyPicView = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_study_pic);
            digestView = (TextView) itemView.findViewById(R.id.tv_digest);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            readAllView = (TextView) itemView.findViewById(R.id.tv_read_all);
            lineView = itemView.findViewById(R.id.view_line);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.ll_group);
        }
    }

    static class StudyHybridViewHolder extends BaseMessageViewHolder {
        public SelectableRoundedImageView studyPicView;
        public TextView digestView;
        public TextView titleView;
        public View lineView;
        public LinearLayout groupLayout;
        public LinearLayout hybridContentLayout;
        public LinearLayout hybridSubLayout;

        public StudyHybridViewHolder(View itemView) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            studyPicView = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_study_pic);
            digestView = (TextView) itemView.findViewById(R.id.tv_digest);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            lineView = itemView.findViewById(R.id.view_line);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.ll_group);
            hybridContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_hybrid_content);
            hybridSubLayout = (LinearLayout) itemView.findViewById(R.id.ll_hybrid_sub_content);
        }
    }

    static class RecordCardViewHolder extends BaseMessageViewHolder {
        public TextView userNameView;
        public View contentLayout;
        public ImageView userHeadView;
        public TextView topicTypeView;
        public ImageView topicImageView;
        public TextView topicTitleView;
        public TextView topicContentView;
        TextView picLoadingView;
        ImageView identityView;

        /**
         * When isSelf is true, identityView stays null. Record cards have no send-fail view on
         * either side.
         */
        public RecordCardViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentLayout = itemView.findViewById(R.id.rl_content);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            topicTypeView = (TextView) itemView.findViewById(R.id.topic_text_type);
            topicImageView = (ImageView) itemView.findViewById(R.id.topic_image);
            topicTitleView = (TextView) itemView.findViewById(R.id.topic_text_title);
            topicContentView = (TextView) itemView.findViewById(R.id.topic_text_content);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (!isSelf) {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class GroupAssignmentViewHolder extends BaseMessageViewHolder {
        TextView userNameView;
        View contentLayout;
        ImageView userHeadView;
        TextView topicTypeView;
        ImageView topicImageView;
        TextView topicTitleView;
        TextView topicContentView;
        TextView picLoadingView;
        LinearLayout bottomLayout;
        ImageView identityView;

        public GroupAssignmentViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.topic_ll_bottom);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentLayout = itemView.findViewById(R.id.rl_content);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            topicImageView = (ImageView) itemView.findViewById(R.id.topic_image);
            topicTitleView = (TextView) itemView.findViewById(R.id.topic_text_title);
            topicContentView = (TextView) itemView.findViewById(R.id.topic_text_content);
            topicTypeView = (TextView) itemView.findViewById(R.id.topic_text_type);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (!isSelf) {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class GroupExerciseViewHolder extends BaseMessageViewHolder {
        TextView userNameView;
        View contentLayout;
        ImageView userHeadView;
        TextView topicTypeView;
        ImageView topicImageView;
        TextView topicTitleView;
        TextView picLoadingView;
        ImageView identityView;

        public GroupExerciseViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentLayout = itemView.findViewById(R.id.rl_content);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            topicImageView = (ImageView) itemView.findViewById(R.id.topic_image);
            topicTitleView = (TextView) itemView.findViewById(R.id.topic_text_title);
            topicTypeView = (TextView) itemView.findViewById(R.id.topic_text_type);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (!isSelf) {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class GroupReviewViewHolder extends BaseMessageViewHolder {
        public TextView userNameView;
        public View contentLayout;
        public ImageView userHeadView;
        public TextView topicTypeView;
        public ImageView topicImageView;
        public TextView topicTitleView;
        public TextView topicContentView;
        public TextView picLoadingView;
        ImageView identityView;

        public GroupReviewViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentLayout = itemView.findViewById(R.id.rl_content);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            topicTypeView = (TextView) itemView.findViewById(R.id.topic_text_type);
            topicImageView = (ImageView) itemView.findViewById(R.id.topic_image);
            topicTitleView = (TextView) itemView.findViewById(R.id.topic_text_title);
            topicContentView = (TextView) itemView.findViewById(R.id.topic_text_content);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (!isSelf) {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class ShareCardViewHolder extends BaseMessageViewHolder {
        TextView userNameView;
        View contentLayout;
        ImageView userHeadView;
        TextView topicTypeView;
        ImageView topicImageView;
        TextView topicTitleView;
        TextView topicContentView;
        TextView picLoadingView;
        ImageView sendFailView;
        LinearLayout bottomLayout;
        ImageView identityView;

        /**
         * Own-side rows get the send-fail view and other rows get the identity badge. The unused
         * one stays null, and the bind code checks for that.
         */
        public ShareCardViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.topic_ll_bottom);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentLayout = itemView.findViewById(R.id.rl_content);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            topicImageView = (ImageView) itemView.findViewById(R.id.topic_image);
            topicTitleView = (TextView) itemView.findViewById(R.id.topic_text_title);
            topicContentView = (TextView) itemView.findViewById(R.id.topic_text_content);
            topicTypeView = (TextView) itemView.findViewById(R.id.topic_text_type);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (isSelf) {
                sendFailView = (ImageView) itemView.findViewById(R.id.iv_msg_send_fail);
            } else {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    /**
     * Recall notices need only the time header, the notice text and the re-edit link.
     */
    static class RecallViewHolder extends BaseMessageViewHolder {
        TextView recallTextView;
        TextView reeditTextView;

        public RecallViewHolder(View itemView) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            recallTextView = (TextView) itemView.findViewById(R.id.text_recall);
            reeditTextView = (TextView) itemView.findViewById(R.id.text_recall_reedit);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class TextViewHolder extends BaseMessageViewHolder {
        public TextView userNameView;
        public CustomTextView contentView;
        public ImageView userHeadView;
        TextView picLoadingView;
        public ImageView sendFailView;
        ImageView identityView;

        /**
         * Own-side rows get sendFailView and other rows get identityView; the one not looked up
         * stays null.
         */
        public TextViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentView = (CustomTextView) itemView.findViewById(R.id.tv_chatcontent);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (isSelf) {
                sendFailView = (ImageView) itemView.findViewById(R.id.iv_msg_send_fail);
            } else {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class ImageViewHolder extends BaseMessageViewHolder {
        public View chatContentLayout;
        TextView userNameView;
        ChatImageView contentView;
        ImageView userHeadView;
        TextView picLoadingView;
        ImageView sendFailView;
        View imageContainer;
        TextView progressPercentView;
        ImageView identityView;

        /**
         * Only own-side rows look up sendFailView, imageContainer and progressPercentView. The
         * upload overlay code in onBindViewHolder runs only for the current user's messages.
         */
        public ImageViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            chatContentLayout = itemView.findViewById(R.id.rl_chatcontent);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentView = (ChatImageView) itemView.findViewById(R.id.tv_chatcontent);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (isSelf) {
                sendFailView = (ImageView) itemView.findViewById(R.id.iv_msg_send_fail);
                imageContainer = itemView.findViewById(R.id.img_container);
                progressPercentView = (TextView) itemView.findViewById(R.id.progress_persent);
            } else {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class EmoticonViewHolder extends BaseMessageViewHolder {
        public View chatContentLayout;
        TextView userNameView;
        ImageView contentView;
        ImageView userHeadView;
        TextView picLoadingView;
        ImageView sendFailView;
        View imageContainer;
        TextView progressPercentView;
        ImageView identityView;
        TextView stickerNotFoundView;

        /**
         * Same split as ImageViewHolder, plus the not-found text on both sides.
         */
        public EmoticonViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            chatContentLayout = itemView.findViewById(R.id.rl_chatcontent);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentView = (ImageView) itemView.findViewById(R.id.tv_chatcontent);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            picLoadingView = (TextView) itemView.findViewById(R.id.tv_pic_loading);
            if (isSelf) {
                sendFailView = (ImageView) itemView.findViewById(R.id.iv_msg_send_fail);
                imageContainer = itemView.findViewById(R.id.img_container);
                progressPercentView = (TextView) itemView.findViewById(R.id.progress_persent);
            } else {
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
            stickerNotFoundView = (TextView) itemView.findViewById(R.id.tv_chatcontent_sticker_not_found);
        }
    }

    static class VoiceViewHolder extends BaseMessageViewHolder {
        ImageView userHeadView;
        ImageView identityView;
        TextView userNameView;
        TextView waveView;
        RelativeLayout voiceContentLayout;
        TextView voiceTimeView;
        ImageView sendFailView;
        TextView voiceLoadingView;
        ImageView unplayView;

        /**
         * sendFailView is read on both sides, because on other users' clips it marks a failed
         * download. unplayView and identityView exist only for other users' rows.
         */
        public VoiceViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            voiceTimeView = (TextView) itemView.findViewById(R.id.tv_voice_time);
            waveView = (TextView) itemView.findViewById(R.id.iv_wave_voice);
            sendFailView = (ImageView) itemView.findViewById(R.id.iv_msg_send_fail);
            voiceLoadingView = (TextView) itemView.findViewById(R.id.tv_voice_loading);
            voiceContentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_voicecontent);
            if (!isSelf) {
                unplayView = (ImageView) itemView.findViewById(R.id.iv_unplay);
                identityView = (ImageView) itemView.findViewById(R.id.iv_identity);
            }
        }
    }

    static class UnsupportedViewHolder extends RecyclerView.ViewHolder {
        TextView tipsView;

        public UnsupportedViewHolder(View itemView) {
            super(itemView);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    static class ReadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView readMoreView;

        public ReadMoreViewHolder(View itemView) {
            super(itemView);
            readMoreView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar headerProgress;

        public HeaderViewHolder(final View view) {
            super(view);
            headerProgress = (ProgressBar) view.findViewById(R.id.recycleview_header_progressbar);
        }
    }

    static class PlaceholderViewHolder extends BaseMessageViewHolder {
        public TextView userNameView;
        public TextView contentView;
        public ImageView userHeadView;

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        }
    }

    static class RewardTipViewHolder extends RecyclerView.ViewHolder {
        TextView tipsView;

        public RewardTipViewHolder(View itemView) {
            super(itemView);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        public void reset() {

        }
    }

    /**
     * Avatar source order: studyIconUrl for Study-category messages; else contentProvider when one
     * is set; else the sender's UserInfoVo avatar; then the user head service at AVATAR_SIZE. Each
     * miss passes an empty URI to the loader with avatarOptions.
     */
    private void loadAvatar(MessageVo vo, ImageView headView) {
        if (vo.getCategory() == MessageVo.CATEGORY.Study) {
            ImageLoaderHelper.getInstance().displayImage(studyIconUrl, headView, avatarOptions);
        } else {
            if (contentProvider != null) {
                Transformer info = contentProvider.getContentInfo(vo);
                if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                    ImageLoaderHelper.getInstance().displayImage(info.getAvatar(), headView, avatarOptions);
                } else {
                    ImageLoaderHelper.getInstance().displayImage("", headView, avatarOptions);
                }
            } else {
                UserInfoVo infoVo = (UserInfoVo) vo.getFromObject();
                if (infoVo != null) {
                    if (!TextUtils.isEmpty(infoVo.getAvatar())) {
                        ImageLoaderHelper.getInstance().displayImage(infoVo.getAvatar(), headView, avatarOptions);
                    } else {
                        // The head-info lookup is called during the bind itself, for senders whose
                        // UserInfoVo has no avatar URL.
                        UserHeadInfoVo head = ProxyFactory.getInstance().getUserHeadService()
                                .getUserHeadInfo(infoVo.getUserId(), AVATAR_SIZE);
                        if (head != null && !TextUtils.isEmpty(head.getAvatarUrl())) {
                            ImageLoaderHelper.getInstance().displayImage(head.getAvatarUrl(), headView, avatarOptions);
                        } else {
                            ImageLoaderHelper.getInstance().displayImage("", headView, avatarOptions);
                        }
                    }
                } else {
                    ImageLoaderHelper.getInstance().displayImage("", headView, avatarOptions);
                }
            }
        }
    }

    /**
     * loadAvatar reads the provider on each bind, so rows bound before this call keep their old
     * avatars until rebound.
     */
    public void setContentProvider(ContentInfoProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    /**
     * Decision order: content type -2 is the loading header. Study-domain messages map by content
     * type, with an unsupported fallback. System-sender messages become a read-more row, a reward
     * tip or an intro header. Everything else checks the Recall property first, then the content
     * type. The current user's messages take the RIGHT type.
     */
    @Override
    public int getItemViewType(int position) {
        final MessageVo message = messages.get(position);
        if (message.getContentType() == -2) {
            return VIEW_TYPE_HEADER;
        } else if (message.getSubjectDomain() == MessageVo.DOMAIN.Study) {
            if (message.getContentType() == 6) {
                // 学习中心欢迎语
                return VIEW_TYPE_INTRO_HEADER;
            }
            if (message.getContentType() == 1) {
                // 纯文本
                if (message.getFromId() != UserManager.getInstance().getCurrentUid()) {
                    // 他人文本
                    return VIEW_TYPE_TEXT_LEFT;
                } else {
                    // 自己文本
                    return VIEW_TYPE_TEXT_RIGHT;
                }
            } else if (message.getContentType() == 4
                    || message.getContentType() == 2) {
                // 图片
                if (message.getFromId() != UserManager.getInstance().getCurrentUid()) {
                    // 他人图片
                    return VIEW_TYPE_IMAGE_LEFT;
                } else {
                    // 自己图片
                    return VIEW_TYPE_IMAGE_RIGHT;
                }
            } else if (message.getContentType() == 3) {
                // 语音
                if (message.getFromId() != UserManager.getInstance().getCurrentUid()) {
                    // 他人语音
                    return VIEW_TYPE_VOICE_LEFT;
                } else {
                    // 自己语音
                    return VIEW_TYPE_VOICE_RIGHT;
                }
            } else if (message.getContentType() == 7) {
                // 图文消息（文图）
                return VIEW_TYPE_STUDY_HYBRID_TEXT;
            } else if (message.getContentType() == 8) {
                // 图文消息（图文）
                return VIEW_TYPE_STUDY_SINGLE_PIC;
            } else if (message.getContentType() == 9) {
                // 图文消息（混排）
                return VIEW_TYPE_STUDY_HYBRID_PIC;
            } else if (message.getContentType() == 18) {
                // emoticon sticker message.
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_EMOTICON_CODE_RIGHT;
                } else {
                    return VIEW_TYPE_EMOTICON_CODE_LEFT;
                }
            } else if (message.getContentType() == 19) {
                // emoticon sticker url message.
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_EMOTICON_URL_RIGHT;
                } else {
                    return VIEW_TYPE_EMOTICON_URL_LEFT;
                }
            }
            return VIEW_TYPE_UNSUPPORTED;
        } else if (message.getFromDomain() == MessageVo.DOMAIN.System) {
            // System messages never reach the Recall check below, and any content type other than
            // 13 and 17 becomes an intro header.
            if (message.getContentType() == 13) {
                // 陌生人下拉聊天未读消息条目
                return VIEW_TYPE_READ_MORE;
            } else if (message.getContentType() == 17) {
                // 系统礼物宣传
                return VIEW_TYPE_REWARD_TIP;
            } else {
                return VIEW_TYPE_INTRO_HEADER;
            }
        } else {
            // 拉取到消息的类型为“撤回”类型，单独处理
            if (message.getProperty() == MessageVo.PROPERTY.Recall) {
                return VIEW_TYPE_RECALL;
            }
            if (message.getContentType() == 1
                    || message.getContentType() == 12) {
                // 纯文本、富文本
                RichText richText = MessageFactory.getRichText(message);
                // An @all rich text is drawn as an intro-header line, which onBindViewHolder turns
                // into the publish-notice sentence.
                if (message.getContentType() == 12
                        && richText != null && richText.isAtAll()) {
                    // 富文本，类型为@all,作为系统消息处理
                    return VIEW_TYPE_INTRO_HEADER;
                }
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    // 自己文本
                    return VIEW_TYPE_TEXT_RIGHT;
                } else {
                    // 他人文本
                    return VIEW_TYPE_TEXT_LEFT;
                }
            } else if (message.getContentType() == 4
                    || message.getContentType() == 2) {
                // 图片
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    // 自己图片
                    return VIEW_TYPE_IMAGE_RIGHT;
                } else {
                    // 他人图片
                    return VIEW_TYPE_IMAGE_LEFT;
                }
            } else if (message.getContentType() == 3) {
                // 语音
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    // 自己语音
                    return VIEW_TYPE_VOICE_RIGHT;
                } else {
                    // 他人语音
                    return VIEW_TYPE_VOICE_LEFT;
                }
            } else if (message.getContentType() == 10) {
                // 直播回放卡片
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    // 自己直播卡片
                    return VIEW_TYPE_GROUP_RECORD_RIGHT;
                } else {
                    // 他人直播卡片
                    return VIEW_TYPE_GROUP_RECORD_LEFT;
                }
            } else if (message.getContentType() == 16) {
                // 陌生人聊天占位消息
                return VIEW_TYPE_PLACEHOLDER;
            } else if (message.getContentType() == 18) {
                // emoticon sticker message.
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_EMOTICON_CODE_RIGHT;
                } else {
                    return VIEW_TYPE_EMOTICON_CODE_LEFT;
                }
            } else if (message.getContentType() == 19) {
                // emoticon sticker url message.
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_EMOTICON_URL_RIGHT;
                } else {
                    return VIEW_TYPE_EMOTICON_URL_LEFT;
                }
            } else if (message.getContentType() == 21) {
                // 作业卡片
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_GROUP_EXERCISE_RIGHT;
                } else {
                    return VIEW_TYPE_GROUP_EXERCISE_LEFT;
                }
            } else if (message.getContentType() == 20) {
                // 话题卡片
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_GROUP_TOPIC_RIGHT;
                } else {
                    return VIEW_TYPE_GROUP_TOPIC_LEFT;
                }
            } else if (message.getContentType() == 22) {
                // 文件卡片
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_GROUP_FILE_RIGHT;
                } else {
                    return VIEW_TYPE_GROUP_FILE_LEFT;
                }
            } else if (message.getContentType() == 26) {
                // 阅读帖-正文
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_BEIYAN_RIGHT;
                } else {
                    return VIEW_TYPE_BEIYAN_LEFT;
                }
            } else if (message.getContentType() == 24) {
                // 群分享卡片
                if (message.getFromId() == UserManager.getInstance().getCurrentUid()) {
                    return VIEW_TYPE_SHARE_TOPIC_RIGHT;
                } else {
                    return VIEW_TYPE_SHARE_TOPIC_LEFT;
                }
            }
            // Any content type not listed above falls back to the unsupported row.
            return VIEW_TYPE_UNSUPPORTED;
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return null == messages ? 0 : messages.size();
    }

    /**
     * One handler for every view given this adapter as listener. The view id selects the action,
     * and the view tag supplies the message or emoticon.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_chatcontent) {
            MessageVo message = (MessageVo) view.getTag();
            // Status 1 means the last load of this image failed (set by loadImageWithRetry or
            // loadPicture). The tap then retries with the upload URL, or with the raw content when
            // there is no PictureVo, instead of opening the viewer.
            Object loadPicStatusTag = view.getTag(R.id.live_id_load_pic_status);
            if (null != loadPicStatusTag && 1 == (int) loadPicStatusTag) {
                // 图片加载失败，再次加载
                ImageView rivPic = (ImageView) view;
                PictureVo pictureVo = MessageFactory.getPicture(message);
                if (pictureVo != null) {
                    loadImageWithRetry(message, pictureVo.getUploadUrl(), rivPic, imageOptions);
                } else {
                    loadImageWithRetry(message, message.getContent(), rivPic, imageOptions);
                }
            } else {
                if (liveFocused) {
                    ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
                } else {
                    // 显示原图
                    String url = getImageUrl(message);
                    if (!TextUtils.isEmpty(url)) {
                        // The viewer receives the tapped URL plus every Normal content-type-4
                        // image in the whole list, in list order, each resolved to a local file
                        // URI when the file exists.
                        ArrayList<String> imageUrls = collectImageUrls(messages);
                        if (chatListener != null) {
                            chatListener.onImageClick(url, imageUrls);
                        }
                    }
                }
            }
        } else if (id == R.id.rl_chatcontent) {
            if (liveFocused) {
                ToastUtils.createToast(context, context.getString(R.string.live_please_focus_on_live), Toast.LENGTH_SHORT).show();
            } else {
                MessageVo message = (MessageVo) view.getTag();
                // 显示原图
                String url = getImageUrl(message);
                if (!TextUtils.isEmpty(url)) {
                    ArrayList<String> imageUrls = collectImageUrls(messages);
                    if (chatListener != null) {
                        chatListener.onImageClick(url, imageUrls);
                    }
                }
            }
        } else if (id == R.id.tv_copy) {
            MessageVo vo = (MessageVo) view.getTag();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copy rules by content type: record cards copy their copy text; topic-like cards (20,
            // 21, 26) copy the title, a space and the URL; rich text copies its display text with
            // the @all prefix; share cards copy the title and link; anything else copies the raw
            // content. Each branch caps the length at MAX_COPY_LENGTH.
            if (vo.getContentType() == 10) {
                RecordCardVo card = JsonUtils3.fromJsonClass(vo.getContent(), RecordCardVo.class);
                if (card != null && card.getCopyContent() != null) {
                    // Example: a 1200-character copy text keeps its first 1000 characters.
                    if (card.getCopyContent().length() > MAX_COPY_LENGTH) {
                        clipboard.setText(card.getCopyContent().substring(0, MAX_COPY_LENGTH));
                    } else {
                        clipboard.setText(card.getCopyContent());
                    }
                    ToastUtils.createToast(context, context.getString(R.string.live_already_copy), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.createToast(context, "copy error [no content for copy]", Toast.LENGTH_SHORT).show();
                }
                // The copy event is reported whether or not any text was copied.
                HashMap<String, Object> map = new HashMap<>();
                map.put("groupid", vo.getSubjectId());
                map.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
                map.put("programid", ProxyFactory.getInstance().getAccountManager().buildRecordCardText(card));
                AnalyticsTracker.reportEvent(context, "Msg_Copy", map);
            } else if (vo.getContentType() == 20
                    || vo.getContentType() == 21
                    || vo.getContentType() == 26) {
                GroupTopicVo topicVo = JsonUtils3.fromJsonClass(vo.getContent(), GroupTopicVo.class);
                if (topicVo != null) {
                    // A null title or URL appears as the literal text "null" in the joined string.
                    String content = (topicVo.getTitle() + " " + topicVo.getUrl());
                    if (!TextUtils.isEmpty(content) && content.length() > MAX_COPY_LENGTH) {
                        clipboard.setText(content.substring(0, MAX_COPY_LENGTH));
                    } else if (!TextUtils.isEmpty(content)) {
                        clipboard.setText(content);
                    } else {
                        ToastUtils.createToast(context, "copy error [no content for copy]", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ToastUtils.createToast(context, context.getString(R.string.live_already_copy), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.createToast(context, "copy error [no content for copy]", Toast.LENGTH_SHORT).show();
                }
            } else if (vo.getContentType() == 12) {
                RichText richText = MessageFactory.getRichText(vo);
                if (richText != null) {
                    String displayContent = richText.getDisplayContent();
                    if (richText.isAtAll()) {
                        displayContent = context.getString(R.string.live_at_all) + "\n" + displayContent;
                    }
                    // Example: a 1200-character rich text keeps substring(0, 999), its first 999
                    // characters.
                    if (displayContent.length() > MAX_COPY_LENGTH) {
                        clipboard.setText(displayContent.substring(0, MAX_COPY_LENGTH - 1));
                    } else {
                        clipboard.setText(displayContent);
                    }
                    ToastUtils.createToast(context, context.getString(R.string.live_already_copy), Toast.LENGTH_SHORT).show();
                }
            } else if (vo.getContentType() == 24) {
                ShareVo shareVo = MessageFactory.getShare(vo);
                if (shareVo != null) {
                    String content = (shareVo.getShareTitle() + " " + shareVo.getLink());
                    if (!TextUtils.isEmpty(content) && content.length() > MAX_COPY_LENGTH) {
                        clipboard.setText(content.substring(0, MAX_COPY_LENGTH));
                    } else if (!TextUtils.isEmpty(content)) {
                        clipboard.setText(content);
                    } else {
                        ToastUtils.createToast(context, "copy error [no content for copy]", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // Plain content over 1000 characters keeps its first 999 characters.
                if (vo.getContent().length() > MAX_COPY_LENGTH) {
                    clipboard.setText(vo.getContent().substring(0, MAX_COPY_LENGTH - 1));
                } else {
                    clipboard.setText(vo.getContent());
                }
                ToastUtils.createToast(context, context.getString(R.string.live_already_copy), Toast.LENGTH_SHORT).show();
            }
            // Every copy branch that does not return early closes the menu here.
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
        } else if (id == R.id.iv_userhead) {
            // Avatar taps report action code 3; the tag was set to the message at bind time.
            MessageVo vo = (MessageVo) view.getTag();
            if (actionListener != null) {
                actionListener.onMessage(vo, 3);
            }
        } else if (id == R.id.tv_tips) {
            // Tip taps map content to action codes: 1 for the invite-fans phrase, 2 for the
            // share-group phrase, 5 for either highlight phrase. The checks run in that order, so
            // a tip containing several phrases reports the first match.
            MessageVo vo = (MessageVo) view.getTag();
            String prefixFansShare = context.getResources().getString(R.string.live_invite_fans_to_group);
            String prefixMemberShare = context.getResources().getString(R.string.live_share_group);
            String highLightStr = context.getResources().getString(R.string.live_modify_here);
            String highLightStr2 = context.getResources().getString(R.string.live_set_here);
            if (actionListener != null) {
                if (vo.getContent().contains(prefixFansShare)) {
                    actionListener.onMessage(vo, 1);
                } else if (vo.getContent().contains(prefixMemberShare)) {
                    actionListener.onMessage(vo, 2);
                } else if (vo.getContent().contains(highLightStr) || vo.getContent().contains(highLightStr2)) {
                    actionListener.onMessage(vo, 5);
                }
            }
        } else if (id == R.id.tv_transmit) {
            // Forwarding needs a login token. Without one, a debounced login prompt opens and the
            // menu stays open.
            if (!UserManager.getInstance().hasLoginToken()) {
                if (FastClickChecker.isFastClick()) return;
                UserManager.getInstance().login(context, false, null);
                return;
            }
            MessageVo vo = (MessageVo) view.getTag();
            transmitMessage(vo);
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
        } else if (id == R.id.tv_add) {
            // The add entry's tag is the EmoticonVo built during the sticker long press.
            EmoticonVo vo = (EmoticonVo) view.getTag();
            favoriteEmoticon(vo);
        } else if (id == R.id.tv_recall) {
            if (!UserManager.getInstance().hasLoginToken()) {
                if (FastClickChecker.isFastClick()) return;
                UserManager.getInstance().login(context, false, null);
                return;
            }
            MessageVo vo = (MessageVo) view.getTag();
            // The recall entry calls onRecallAndEdit. The re-edit link on recall notices calls
            // onRecallMessage through recallClickListener instead.
            if (chatListener != null) {
                chatListener.onRecallAndEdit(vo);
            }
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
        }
    }

    /**
     * Forwards a copy of the message's content. Rich text becomes plain text (type 1), and live
     * and topic cards become share cards (type 24). The id is reset to -1 and transmit type set
     * to 1. The row in this list keeps its message.
     */
    private void transmitMessage(MessageVo message) {
        // Nothing is forwarded when no BoxNavigator service is registered.
        BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (boxNavigator != null) {
            // The new MessageVo receives the content, type, content object and bytes; its other
            // fields keep their defaults.
            MessageVo vo = new MessageVo();
            vo.setContent(message.getContent());
            vo.setContentType(message.getContentType());
            vo.setContentObject(message.getContentObject());
            vo.setContentByte(message.getContentByte());
            if (vo.getContentType() == 12) {
                RichText richText = MessageFactory.getRichText(vo);
                String displayContent = "";
                if (richText != null) {
                    displayContent = richText.getDisplayContent();
                    if (richText.isAtAll()) {
                        displayContent = context.getString(R.string.live_at_all) + "\n" + displayContent;
                    }
                }
                vo.setContent(displayContent);
                // The display String itself becomes the content object here, whereas the card
                // branches store a ShareVo.
                vo.setContentType(1);
                vo.setContentObject(displayContent);
            } else if (vo.getContentType() == 10) {
                RecordCardVo card = JsonUtils3.fromJsonClass(vo.getContent(), RecordCardVo.class);
                ShareVo share = new ShareVo();
                // Forwarded cards become ShareVo type 3, which bindShareCard shows without a
                // personal or group label.
                share.setType(3);
                if (card != null) {
                    share.setShareTitle(card.getName());
                    if (card.getLiveType() == 0) {
                        if (!TextUtils.isEmpty(card.getTimePeriod())) {
                            share.setDescription(card.getTimePeriod());
                        }
                    } else if (card.getLiveType() == 1) {
                        if (!TextUtils.isEmpty(card.getLiveCount())) {
                            share.setDescription(card.getLiveCount());
                        }
                    }
                    share.setImageUrl(card.getCoverUrl());
                    // The link prefers the review URL and falls back to the schema URL when the
                    // review URL is empty.
                    share.setLink(TextUtils.isEmpty(card.getReivewUrl()) ? card.getSchemaUrl() : card.getReivewUrl());
                }
                vo.setContentType(24);
                vo.setContent(JsonUtils3.toJson2(share));
                vo.setContentObject(share);
            } else if (vo.getContentType() == 20
                    || vo.getContentType() == 21
                    || vo.getContentType() == 26) {
                GroupTopicVo topicVo = JsonUtils3.fromJsonClass(vo.getContent(), GroupTopicVo.class);
                ShareVo share = new ShareVo();
                share.setType(3);
                if (topicVo != null) {
                    share.setShareTitle(topicVo.getTitle());
                    share.setDescription(topicVo.getContent());
                    share.setImageUrl(topicVo.getCoverUrl());
                    share.setLink(topicVo.getUrl());
                }
                vo.setContentType(24);
                vo.setContent(JsonUtils3.toJson2(share));
                vo.setContentObject(share);
            } else if (vo.getContentType() == 18) {
                // Code stickers carry their resolved icon URI as the content object; other types
                // keep the original's object.
                vo.setContentObject(EmoticonUtils.parser.findIconUri(vo.getContent()));
            }
            vo.setId(-1);
            vo.setTransmitType(1);
            Bundle bundle = new Bundle();
            // The send screen receives the copy, serialized under the transmit_message key.
            bundle.putSerializable("transmit_message", vo);
            boxNavigator.openSend(context, bundle);
        }
    }

    /**
     * Closes the menu, then passes an Emoticon to EmoticonManager2.deleteEmoticon: either the one
     * from the long press or one built from the key as URL or CODE type. The callback's result
     * code chooses a success toast, the favourites-full dialog or a failure toast.
     */
    private void favoriteEmoticon(EmoticonVo vo) {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        // The callback dismisses progressDialog if it is showing.
        final Dialog progressDialog = DialogHelper.createDialog(context, null, false);
        Emoticon emoticon = vo.getEmoticon();
        if (emoticon == null) {
            emoticon = new Emoticon();
            if (vo.isHttpEmoticon()) {
                emoticon.setType(EmoticonType.URL);
                emoticon.setIconUri(vo.getEmoticonKey());
            } else {
                emoticon.setType(EmoticonType.CODE);
                emoticon.setCode(vo.getEmoticonKey());
            }
        }
        EmoticonManager2.getInstance().deleteEmoticon(emoticon, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (context == null) {
                    return null;
                }
                // Results that arrive after the activity is finishing or destroyed are dropped.
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version check.
                if (context instanceof Activity && (((Activity) context).isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && ((Activity) context).isDestroyed())) {
                    return null;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (integer.intValue() == EmoticonConfig.SYNC_SUCCESS) {
                    ToastUtils.showShortRes(context, R.string.live_action_emoticon_favorite_success);
                } else if (integer.intValue() == EmoticonConfig.alreadyFavoriteCode) {
                    // The already-favourite code opens a dialog whose title includes the current
                    // favourite count; confirming opens AddEmoticonStickersActivity. popupDialog
                    // now refers to this dialog.
                    popupDialog = DialogHelper.showOptionDialog(context,
                            context.getString(R.string.live_emoticon_favorite_dialog_title,
                                    String.valueOf(EmoticonManager2.getInstance().getFavoriteEmoticons().size())),
                            context.getString(R.string.live_action_emoticon_favorite_manager),
                            context.getString(R.string.live_action_cancel),
                            new Startable() {
                                @Override
                                public void start() {
                                    AddEmoticonStickersActivity.Companion.start(context);
                                    popupDialog.dismiss();
                                }

                                @Override
                                public void stop() {
                                    popupDialog.dismiss();
                                }
                            });
                } else {
                    ToastUtils.showShortRes(context, R.string.live_action_emoticon_favorite_fail);
                }
                return null;
            }
        });
    }

    /**
     * 获取列表中所有的图片地址
     */
    private ArrayList<String> collectImageUrls(List<MessageVo> data) {
        // A null list gives null rather than an empty list; onClick passes the adapter's own list.
        if (data == null) {
            return null;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        for (MessageVo vo : data) {
            if (vo == null) {
                continue;
            }
            // Only content type 4 with the Normal property is collected; type 2 messages, which
            // also show as image rows, are not. Null entries are skipped.
            if (vo.getContentType() == 4 &&
                    vo.getProperty() == MessageVo.PROPERTY.Normal) {
                imageUrls.add(getImageUrl(vo));
            }
        }
        return imageUrls;
    }

    /**
     * Appends a fixed thumbnail query string whose width part is 150 dp in pixels, for example
     * 300x at density 2. The suffix always starts with a question mark, so the URL is expected to
     * carry no query of its own.
     */
    private String appendThumbnailSuffix(String url) {
        if (TextUtils.isEmpty(thumbnailSuffix)) {
            thumbnailSuffix = String.format("?imageMogr2/thumbnail/%sx/format/jpg/quality/50", DensityUtils.dpToPx(context, 150));
        }
        return url + thumbnailSuffix;
    }

    /**
     * Always consumes the long press. Only avatars (iv_userhead) report action code 4 to
     * actionListener.
     */
    @Override
    public boolean onLongClick(View view) {
        MessageVo vo = (MessageVo) view.getTag();
        if (view.getId() == R.id.iv_userhead) {
            if (actionListener != null) {
                actionListener.onMessage(vo, 4);
            }
        }
        return true;
    }

    public void setActionListener(MessageListener listener) {
        this.actionListener = listener;
    }

    public void setChatListener(ChatActionListener listener) {
        this.chatListener = listener;
    }

    public void setPermissionChecker(ChatRoleChecker chatRoleChecker) {
        this.roleChecker = chatRoleChecker;
    }

    public interface ChatRoleChecker {
        boolean hasRole(int role);

        boolean isGroupManager();

        boolean isStudent();
    }

    public interface NoticeListener {
        void onNoticeShown(MessageVo vo);
    }

    public void setNoticeListener(NoticeListener listener) {
        this.noticeListener = listener;
    }

    /**
     * Loads the thumbnail with imageOptions. Failure sets status 1. Success shows the bitmap,
     * stops the progress animation once the message is no longer sending, and sets status 0.
     */
    private void loadPicture(final MessageVo message, final ImageView imageView, final TextView progressView, int position) {
        String imageUrl = appendThumbnailSuffix(getImageUploadUrl(message));
        Logger4.d("displayImageLoad", "imageUrl:" + imageUrl);
        ImageLoaderHelper.getInstance().displayImage(imageUrl, imageView, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setTag(R.id.live_id_load_pic_status, 1);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                if (progressView != null) {
                    if (message.getSendStatus() != MessageVo.SENDSTATUS.Ing) {
                        AnimationDrawable animation = (AnimationDrawable) progressView.getBackground();
                        if (animation != null) {
                            animation.stop();
                        }
                        progressView.setVisibility(View.GONE);
                    }
                }
                imageView.setTag(R.id.live_id_load_pic_status, 0);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Stores the requested URL in the live_id_image_url tag before loading, so a result for a URL
     * the view no longer wants (because the row was rebound) is not shown. On success, fills
     * missing width and height on the message's PictureVo for types 2 and 4, which
     * setImageViewSize uses on later binds. Failure sets status 1 for onClick's retry, and a
     * cancelled load of the still-current URL is restarted.
     */
    private void loadImageWithRetry(final MessageVo message, final String imageUrl, final ImageView imageView, final DisplayImageOptions imageOptions) {
        imageView.setTag(R.id.live_id_image_url, imageUrl);
        ImageLoaderHelper.getInstance().displayImage(imageUrl, imageView, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                view.setTag(R.id.live_id_load_pic_status, 1);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    if (null != message && (message.getContentType() == 4 ||
                            message.getContentType() == 2)) {
                        PictureVo pictureVo;
                        if (message.getContentObject() != null) {
                            pictureVo = (PictureVo) message.getContentObject();
                        } else {
                            pictureVo = JsonUtils3.fromJsonClass(message.getContent(), PictureVo.class);
                            message.setContentObject(pictureVo);
                        }
                        // Sizes are filled only when both are non-positive. Example: 0 x 0 with an
                        // 800 x 600 bitmap becomes 800 x 600, while 800 x 0 is left unchanged.
                        if (pictureVo != null && (pictureVo.getWidth() <= 0 && pictureVo.getHeight() <= 0)) {
                            pictureVo.setWidth(bitmap.getWidth());
                            pictureVo.setHeight(bitmap.getHeight());
                        }
                    }
                    // The bitmap is shown only if it belongs to the URL this view last requested.
                    if (imageUri.equals(view.getTag(R.id.live_id_image_url))) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        Logger4.d("displayImageLoad", "imageUrl changed >> \n" +
                                " current_url: " + imageUri + "; \n" +
                                " real_url: " + view.getTag(R.id.live_id_image_url));
                    }
                }
                // Status 0 is set after any completed load, with or without a bitmap.
                imageView.setTag(R.id.live_id_load_pic_status, 0);
            }

            @Override
            public void onLoadingCancelled(final String imageUri, final View view) {
                // Restarts with the same URL and options. A load cancelled after the view moved to
                // another URL is only logged.
                if (imageUri.equals(view.getTag(R.id.live_id_image_url))) {
                    loadImageWithRetry(message, imageUri, (ImageView) view, imageOptions);
                } else {
                    Logger4.d("displayImageLoad", "onLoadingCancelled imageUrl changed >> \n" +
                            " current_url: " + imageUri + "; \n" +
                            " real_url: " + view.getTag(R.id.live_id_image_url));
                }
            }
        });
    }

    /**
     * Decodes the PictureVo's local path relative to the cache directory. Returns null when there
     * is no message, picture or path.
     */
    private Bitmap getLocalBitmap(MessageVo message) {
        if (message == null) return null;
        PictureVo pictureVo = MessageFactory.getPicture(message);
        if (pictureVo != null) {
            String localPicPath = pictureVo.getLocalPicPath();
            if (!TextUtils.isEmpty(localPicPath)) {
                return decodeLocalBitmap(localPicPath);
            }
        }
        return null;
    }

    /**
     * Returns "" for a null message, and the raw content when no PictureVo can be obtained.
     */
    private String getImageUploadUrl(MessageVo message) {
        if (message == null) return "";
        PictureVo pictureVo = MessageFactory.getPicture(message);
        if (pictureVo != null) {
            return pictureVo.getUploadUrl();
        } else {
            return message.getContent();
        }
    }

    /**
     * Returns the local path via toLocalCachePath. Like getImageUploadUrl, it falls back to the
     * raw content when there is no PictureVo.
     */
    private String getLocalPicPath(MessageVo message) {
        if (message == null) return "";
        PictureVo pictureVo = MessageFactory.getPicture(message);
        if (pictureVo != null) {
            String localPath = toLocalCachePath(pictureVo.getLocalPicPath());
            return localPath;
        } else {
            return message.getContent();
        }
    }

    private String toLocalCachePath(String localPath) {
        // Paths containing local_cache_pic_prefix are relative to the image cache directory, which
        // is prefixed with a slash. Other values, including null and empty, come back unchanged.
        if (!TextUtils.isEmpty(localPath) && localPath.contains("local_cache_pic_prefix")) {
            return StorageUtils.getCacheDirectory(context).getAbsolutePath() + "/" + localPath;
        }
        return localPath;
    }

    /**
     * Full-size source for the image viewer: an existing local file as a decoded file URI, else
     * the upload URL, else the raw content.
     */
    private String getImageUrl(MessageVo message) {
        if (message == null) return "";
        PictureVo pictureVo = MessageFactory.getPicture(message);
        if (pictureVo != null) {
            String localPicPath = toLocalCachePath(pictureVo.getLocalPicPath());
            if (!TextUtils.isEmpty(localPicPath)) {
                File localFile = new File(localPicPath);
                if (localFile.exists()) {
                    return Uri.decode(Uri.fromFile(localFile).toString());
                } else {
                    return pictureVo.getUploadUrl();
                }
            } else {
                return pictureVo.getUploadUrl();
            }
        } else {
            return message.getContent();
        }
    }

    /**
     * Unlike toLocalCachePath, this always prefixes the cache directory.
     */
    private Bitmap decodeLocalBitmap(String filePath) {
        String path = StorageUtils.getCacheDirectory(context).getAbsolutePath() + "/" + filePath;
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MessageVo> getMessages() {
        return messages;
    }

    /**
     * Names show only for other users' messages whose sender domain is User, and only when
     * non-empty. All other rows hide the name view.
     */
    private void bindSenderName(MessageVo vo, TextView nameTextView) {
        if (vo.getFromId() != UserManager.getInstance().getCurrentUid() && vo.getFromDomain() == MessageVo.DOMAIN.User) {
            String senderUserName = getSenderName(vo);
            if (!TextUtils.isEmpty(senderUserName)) {
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(senderUserName);
            } else {
                nameTextView.setVisibility(View.GONE);
            }
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Links the scheme manager resolves go to onShareLinkClick, unless they point at the group
     * chat already open. Unresolved links open in the in-app browser. The exception is the SCHOOL
     * product without a bound school account: there only hosts equal to or under the allowed
     * domain open, and the rest are logged and dropped.
     */
    private void openLink(long subjectId, String url) {
        String path = SchemeManager.getInstance().resolveLink(context, url);
        if (!TextUtils.isEmpty(path)) {
            if (isCurrentGroupLink(path, subjectId)) {
                ToastUtils.createToast(context, context.getString(R.string.live_group_already_in), Toast.LENGTH_SHORT).show();
            } else {
                if (null != chatListener) {
                    chatListener.onShareLinkClick(url);
                }
            }
        } else {
            if (!TextUtils.isEmpty(url)
                    && ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL
                    && !AccountDataManager.getInstance().isSchoolBound()) {
                // The host is lower-cased before the comparison. In this branch, a URL without a
                // host is logged and dropped.
                String domain = Uri.parse(url).getHost();
                if (domain != null && (domain.toLowerCase().equals("school.example")
                        || domain.toLowerCase().endsWith(".school.example"))) {
                    PersonalBrowserRouter.getInstance().startBrowser(context, "", url);
                } else {
                    Logger4.e("BLOCK_URL", "unsupported url: " + url);
                    return;
                }
            } else {
                PersonalBrowserRouter.getInstance().startBrowser(context, "", url);
            }
        }
    }

    /**
     * 长按事件
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // A missing tag means no menu; the long press is consumed either way.
            final MessageVo vo = (MessageVo) view.getTag();
            if (vo != null) {
                showDefaultMessageMenu(view, vo);
            } else {
                Logger4.d("ChatAdapter", "messageVo is null");
            }
            return true;
        }
    };

    /**
     * A null EmoticonVo selects the ordinary menu rules in showMessageMenu.
     */
    private void showDefaultMessageMenu(View view, MessageVo vo) {
        showMessageMenu(view, vo, null);
    }

    /**
     * 点击重编辑
     */
    private View.OnClickListener recallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final MessageVo vo = (MessageVo) view.getTag();
            if (vo != null) {
                // Hands the recalled message, tagged in bindRecallMessage, to chatListener's
                // onRecallMessage.
                chatListener.onRecallMessage(vo);
            } else {
                Logger4.d("ChatAdapter", "recall messageVo is null");
            }
        }
    };

    /**
     * Resolves the shown name through NameFormatter.resolveDisplayName from the user name, nick,
     * mark name and group nickname. Group-domain chats pass the group nickname and turn the
     * mark-name flag off for manager senders; other domains pass no group nickname. Without a
     * UserInfoVo, only the sender id is known.
     */
    private String getSenderName(MessageVo vo) {
        int fromId = (int) vo.getFromId();
        UserInfoVo infoVo = (UserInfoVo) vo.getFromObject();
        // The group nickname is looked up for every domain but passed on only for Group chats.
        String groupNickName = ProxyFactory.getInstance().getGroupNickService().getGroupNickName(vo.getSubjectId(), (int) vo.getFromId());
        if (infoVo != null) {
            if (vo.getSubjectDomain() == MessageVo.DOMAIN.Group) {
                return NameFormatter.resolveDisplayName(infoVo.getUserId(), infoVo.getUserName(),
                        infoVo.getNickName(), infoVo.getMarkName(), groupNickName,
                        showMarkName && !isManager(vo.getSubjectId(), fromId));
            } else {
                return NameFormatter.resolveDisplayName(infoVo.getUserId(), infoVo.getUserName(),
                        infoVo.getNickName(), infoVo.getMarkName(), "", showMarkName);
            }
        } else {
            if (vo.getSubjectDomain() == MessageVo.DOMAIN.Group) {
                return NameFormatter.resolveDisplayName(fromId, "", "", "", groupNickName,
                        showMarkName && !isManager(vo.getSubjectId(), fromId));
            } else {
                return NameFormatter.resolveDisplayName(fromId, "", "", "", "", showMarkName);
            }
        }
    }

    /**
     * Ranks 1 to 4 all count as manager; -1 and any other value do not.
     */
    private boolean isManager(long subjectId, int userId) {
        int userRank = GroupIdentityCache.INSTANCE.getUserRank(subjectId, userId);
        return userRank == 2 || userRank == 1 || userRank == 3 || userRank == 4;
    }

    private boolean isSelf(long id) {
        return UserManager.getInstance().getCurrentUid() == id;
    }

    private String getSenderNameWithMark(MessageVo vo) {
        int fromId = (int) vo.getFromId();
        UserInfoVo infoVo = (UserInfoVo) vo.getFromObject();
        if (infoVo != null) {
            if (vo.getSubjectDomain() == MessageVo.DOMAIN.Group) {
                String groupNickName = ProxyFactory.getInstance().getGroupNickService().getGroupNickName(vo.getSubjectId(), infoVo.getUserId());
                return NameFormatter.resolveUserName(infoVo.getUserId(), infoVo.getUserName(),
                        infoVo.getNickName(), infoVo.getMarkName(), groupNickName);
            } else {
                return NameFormatter.resolveUserName(infoVo.getUserId(), infoVo.getUserName(),
                        infoVo.getNickName(), infoVo.getMarkName(), "");
            }
        } else {
            return NameFormatter.resolveUserName(fromId, "", "", "", "");
        }
    }

    /**
     * Negative positions return a blank MessageVo rather than failing; other positions go straight
     * to List.get.
     */
    private MessageVo getMessageAt(int pos) {
        if (pos >= 0) {
            return messages.get(pos);
        } else {
            return new MessageVo();
        }
    }

    /**
     * Shows a time header when the row is first, follows a content-type-13 row, or was created
     * more than 300000 ms (5 minutes) after the previous row. Example: with a previous createTime
     * of 1000000, a row at 1299999 is 299999 ms later and the header is hidden; at 1300001 it is
     * shown.
     */
    private void bindTimestamp(MessageVo vo, BaseMessageViewHolder viewHolder, int position) {
        if (position != 0 && getMessageAt(position - 1) != null
                && getMessageAt(position - 1).getContentType() != 13) {
            // Record cards compare the createTime inside their own JSON with the previous row's
            // JSON. If either fails to parse, the header is hidden.
            if (vo.getContentType() == 10) {
                // 直播卡片
                RecordCardVo curRecordCardVo = JsonUtils3.fromJsonClass(getMessageAt(position).getContent(), RecordCardVo.class);
                RecordCardVo preRecordCardVo = JsonUtils3.fromJsonClass(getMessageAt(position - 1).getContent(), RecordCardVo.class);
                if (curRecordCardVo != null && preRecordCardVo != null) {
                    if (curRecordCardVo.getCreateTime() - preRecordCardVo.getCreateTime() <= 300000L) {
                        viewHolder.sendTimeView.setVisibility(View.GONE);
                    } else {
                        RecordCardVo tmp = JsonUtils3.fromJsonClass(vo.getContent(), RecordCardVo.class);
                        if (tmp != null) {
                            viewHolder.sendTimeView.setText(DateTimeUtils.formatWeekRelativeTime(tmp.getCreateTime(), AppPreferences.getInstance().getServerTime()));
                        }
                        viewHolder.sendTimeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.sendTimeView.setVisibility(View.GONE);
                }
            } else {
                // 时间显示规则：一条消息与上一条消息相差5分钟则显示
                if (getMessageAt(position).getCreateTime() - getMessageAt(position - 1).getCreateTime() <= 300000L) {
                    viewHolder.sendTimeView.setVisibility(View.GONE);
                } else {
                    viewHolder.sendTimeView.setText(DateTimeUtils.formatWeekRelativeTime(vo.getCreateTime(), AppPreferences.getInstance().getServerTime()));
                    viewHolder.sendTimeView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (vo.getContentType() == 10) {
                RecordCardVo cardVo = JsonUtils3.fromJsonClass(vo.getContent(), RecordCardVo.class);
                if (cardVo != null) {
                    viewHolder.sendTimeView.setText(DateTimeUtils.formatWeekRelativeTime(cardVo.getCreateTime(), AppPreferences.getInstance().getServerTime()));
                }
            } else {
                viewHolder.sendTimeView.setText(DateTimeUtils.formatWeekRelativeTime(vo.getCreateTime(), AppPreferences.getInstance().getServerTime()));
            }
            viewHolder.sendTimeView.setVisibility(View.VISIBLE);
            // The first row's header gets a 30 px top margin, set on its existing layout params
            // object.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.sendTimeView.getLayoutParams();
            lp.topMargin = 30;
        }
    }

    public void setForwardEnabled(boolean enabled) {
        this.forwardEnabled = enabled;
    }

    /**
     * Owner callbacks, invoked from taps in the rows and in the long-press menu.
     */
    public interface ChatActionListener {
        void onMessageResend(MessageVo vo);

        void onRecallMessage(MessageVo vo);

        void onRecallAndEdit(MessageVo vo);

        /**
         * publisher is the sender-name text shown in the row.
         */
        void onFileClick(long fileid, String filename, long filesize, long groupId, String publisher);

        void onVoiceTap(MessageVo vo);

        void onShareLinkClick(String link);

        /**
         * recentImages comes from collectImageUrls over the whole list.
         */
        void onImageClick(String current, ArrayList<String> recentImages);

        void onMessageDelete(MessageVo vo);

        /**
         * msgType is TYPE_TEXT_CARD or TYPE_PIC_TEXT; actionUrl is the item's action link.
         */
        void onStudyItemClick(String groupId, String msgId, String msgType, String actionUrl, String title, String digest);
    }

    /**
     * Supplies avatars to loadAvatar. A null result or empty avatar leads to an empty URI being
     * passed to the loader.
     */
    public interface ContentInfoProvider {
        Transformer getContentInfo(MessageVo vo);
    }

    public void setOwnerIcon(int id) {
        this.ownerIconRes = id;
    }

    public void setAdminIcon(int id) {
        this.adminIconRes = id;
    }

    public void setTempAdminIcon(int id) {
        this.tempAdminIconRes = id;
    }

    private void notifyStudyClick(String groupId, String msgId, String msgType, String actionUrl, String title, String digest) {
        if (chatListener != null) {
            chatListener.onStudyItemClick(groupId, msgId, msgType, actionUrl, title, digest);
        }
    }

    /**
     * Maps live types 0, 1 and 2 to foreshow, programfinish and review; other types send an empty
     * type.
     */
    private void reportMessageClick(MessageVo vo, String position) {
        RecordCardVo card = JsonUtils3.fromJsonClass(vo.getContent(), RecordCardVo.class);
        String programType = "";
        if (card.getLiveType() == 0) {
            programType = "foreshow";
        } else if (card.getLiveType() == 1) {
            programType = "programfinish";
        } else if (card.getLiveType() == 2) {
            programType = "review";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupid", vo.getSubjectId());
        map.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        map.put("programid", ProxyFactory.getInstance().getAccountManager().buildRecordCardText(card));
        map.put("type", programType);
        AnalyticsTracker.reportEvent(context, "Msg_Click", map);
    }

    /**
     * 打开web页面
     */
    private void openWebPage(String url) {
        // Builds browser options with an action bar, a progress bar, media autoplay and long-press
        // support. When the web view is destroyed, both lifecycle callbacks clear the
        // program-playing flag and notify the live service; the builder's callback also calls the
        // superclass handler first.
        X5WebBrowserOptions.X5WebBrowserOptionsBuilder optionsBuilder = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
                .setIsShareDefaultMenu(false)
                .setIsShowActionBar(true)
                .setIsShowLoadingProgressBar(true)
                .setAutoPlayMedia(true)
                .setSupportLongPress(true)
                .setActionBarOptions(BrowserApi.getInstance().getActionBarOptions(context))
                .setShareCallback(PersonalBrowserRouter.getInstance().getShareCallback())
                .setWebBrowserLifeCycleCallback(new X5WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback() {
                    @Override
                    public void onWebDestroy(Context context, X5HJWebView webView) {
                        super.onWebDestroy(context, webView);
                        ChatStateService.getInstance().setProgramPlaying(false);
                        ProxyFactory.getInstance().getLiveService().onWebDestroyed();
                    }
                });

        PersonalBrowserRouter.getInstance().openWithRedirectCheck(context, url, new JsEventBridge(), optionsBuilder,
                new X5WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback() {
                    @Override
                    public void onWebDestroy(Context context, X5HJWebView webView) {
                        ChatStateService.getInstance().setProgramPlaying(false);
                        ProxyFactory.getInstance().getLiveService().onWebDestroyed();
                    }

                });
    }

    /**
     * Starts an ACTION_VIEW intent for the URL. Any exception, such as having no activity to
     * handle it, is caught and printed.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a resolved path containing the group-chat prefix with id=12345/ gives 12345 once
     * slashes are removed. That equals subject id 12345, so the method returns true. Empty paths,
     * paths without the prefix, or a missing id give false.
     */
    private boolean isCurrentGroupLink(String path, long subjectId) {
        boolean is = false;
        if (!TextUtils.isEmpty(path) && path.contains(GROUP_CHAT_LINK_PREFIX)) {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String oid = UriUtils.getQueryParam(uri, "id");
                if (!TextUtils.isEmpty(oid)) {
                    oid = oid.replace("/", "");
                    if (!TextUtils.isEmpty(oid)) {
                        if (String.valueOf(subjectId).equals(oid)) {
                            is = true;
                        }
                    }
                }
            }
        }
        return is;
    }

    /**
     * Takes effect on the next tap, because the listeners read the field at click time.
     */
    public void setLiveFocused(boolean focused) {
        this.liveFocused = focused;
    }

    /**
     * Whether the user is muted in this chat.
     */
    private boolean chatForbidden;

    /**
     * Whether voice messages play on by themselves; off while the live room plays its own audio.
     */
    private boolean voiceAutoPlay = true;

    /**
     * resendMessage reads this flag at tap time, so a muted user's resend buttons do nothing.
     */
    public void setChatForbidden(boolean forbidden) {
        this.chatForbidden = forbidden;
    }

    public void setVoiceAutoPlay(boolean autoPlay) {
        this.voiceAutoPlay = autoPlay;
    }
}
