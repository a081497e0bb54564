/*
 * A custom LinearLayout that draws the bottom bar of a lesson detail page and sends taps on it to
 * a host-supplied BottomClickListener. The constructor inflates cc_content_bottom_view and hides
 * every panel; setContentBottomViewState then shows one panel: review, forecast/subscribe, or
 * no-permission. updateEvaluateButton, updateDownloadStatus and updateReverseButton restyle the
 * buttons and store the state values that onClick later checks. In the no-permission state,
 * setBannerInfo fills a price/group banner with an expanded "up" layout and a collapsed "down"
 * layout. toggleExpandPanel switches between them by sliding the external view from
 * setAnimatorView. The bar state must be set before the banner, because setBannerInfo draws
 * nothing in any other state.
 */
package com.quavivik.ralnotor.content.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.constant.ContentBottomState;
import com.quavivik.ralnotor.content.object.BannerInfoVO;
import com.quavivik.ralnotor.widget.CircleImageViewV3;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.DensityUtils;
import app.proto.NumberFormats;
import app.proto.FastClickChecker;
import app.proto.Logger4;
import app.proto.UserManager;
import app.proto.ImageViewExtKt;
import app.proto.ToastUtils;

/**
 * 课时详情页面底部控件
 */
public class ContentBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Log tag used by the Logger4 calls in updateDownloadStatus, updateViewState and onClick.
     */
    private final static String TAG = ContentBottomView.class.getSimpleName();
    /**
     * Constructor context, kept for inflation, string lookups and the text appearances applied in
     * setBannerInfo.
     */
    private Context context;

    /**
     * Values of expandState. EXPANDED means animatorView sits at translationY 0 with upLayout
     * opaque; COLLAPSED means it is shifted by animationOffset with downLayout opaque instead.
     */
    public final static int COLLAPSED = 0;
    public final static int EXPANDED = 1;

    private static final int MIN_LINES = 2;
    private static final int MAX_LINES = 3;
    private static final int DEFAULT_DIRECTION = EXPANDED;
    private static final int DEFAULT_CODE = EXPANDED;
    public static final int UNSET = -1;

    private BottomClickListener onBottomClickListener;
    private LinearLayout reviewLayout;
    private LinearLayout editLayout;
    private LinearLayout enterGroupLayout;
    private LinearLayout subscribeLayout;
    private LinearLayout upLayout;
    private RelativeLayout downLayout;

    private FrameLayout noPermissionLayout;
    private ImageView evaluateIcon;
    private TextView evaluateText;
    private ImageView cacheIcon;
    private TextView cacheText;
    private TextView reverseText;
    private View forecastEditView;

    private View schoolEnterGroupLayout;

    // 无权限的收起项
    private ImageView directionIcon;
    /**
     * Starts EXPANDED. Only toggleExpandPanel and resetBottomViews change it, and both change it
     * before the animation begins, so the cancel listener always snaps views to the state being
     * moved to.
     */
    private int expandState = DEFAULT_DIRECTION;

    private ImageView upBanner;

    private CircleImageViewV3 upAvatar;
    private TextView upGroupNameText;
    private TextView upVideoText;
    private TextView dot1UpText;
    private TextView studyCountUpText;
    private TextView dot2UpText;
    private TextView rateUpText;
    private TextView priceUpText;
    private ImageView activityIconUp;
    private TextView activityPriceUpText;
    private FrameLayout knowMoreUpLayout;

    private FrameLayout downKnowMoreLayout;
    private ImageView activityIconDown;
    private TextView priceDownText;
    public static final int NONE_STATE = 0;
    public static final int ACTIVE_STATE = 1;
    private TextView activityPriceDownText;
    private CircleImageViewV3 downAvatar;

    private TextView downGroupNameText;
    private View animatorView;
    /**
     * Pixel distance for the collapsed position, computed in initViews from 66 via
     * DensityUtils.dpToPx. It is used for both the toggle animation and the exception-state
     * layout.
     */
    private int animationOffset;
    /**
     * The toggle animation now running, if any. playToggleAnimation replaces it on each call and
     * cancels it first if it is still running.
     */
    private AnimatorSet animatorSet = null;

    /**
     * Default button states. With cacheState at INVALID, cache taps are dropped silently until
     * updateDownloadStatus supplies a real status.
     */
    private int evaluateState = ContentBottomState.EVALUATE_BTN_STATE_INITIAL.getCode();
    private int cacheState = ContentBottomState.CACHE_BTN_STATE_INVALID.getCode();
    private int reverseState = ContentBottomState.REVERSE_BTN_STATE_INITIAL.getCode();

    /**
     * Holds the last reverse state for the SUBSCRIBED, EXPIRED and default branches of
     * updateReverseButton; the MORE and INVALID branches leave it unchanged.
     */
    private int reverseStateCache;
    /**
     * Holds the int default until setContentBottomViewState stores a ContentBottomState code;
     * resetBottomViews reads the old value before updateViewState overwrites it.
     */
    private int viewState;
    /**
     * Stored even when setBannerInfo draws nothing, so toggleExpandPanel and the know-more taps
     * can still check isExceptionState.
     */
    private BannerInfoVO bannerInfo;

    public ContentBottomView(Context context) {
        this(context, null);
    }

    public ContentBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every child view field is bound and every panel is
     * hidden before any public method can run.
     */
    public ContentBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * 设置看回顾界面底部信息动画
     *
     * @param animatorView 动画效果
     */
    public void setAnimatorView(View animatorView) {
        // Needed for the no-permission expand/collapse. toggleExpandPanel does nothing while this
        // is null or not VISIBLE, and resetBottomViews skips its collapse recovery while it is
        // null.
        this.animatorView = animatorView;
    }

    /**
     * Acts only in the no-permission state, with a null or non-exception banner, and only while
     * animatorView is visible. Example from EXPANDED: expandState becomes COLLAPSED and the icon
     * switches to cc_content_up. Then, over 300 ms, animatorView slides to animationOffset,
     * upLayout fades from 1 to 0 and downLayout fades from 0 to 1. Calling it again reverses all
     * of this.
     */
    public void toggleExpandPanel() {
        if (viewState != ContentBottomState.VIEW_STATE_NO_PERMISSION.getCode()) {
            return;
        }
        if (bannerInfo != null && bannerInfo.isExceptionState()) {
            return;
        }
        if (animatorView != null && animatorView.getVisibility() == View.VISIBLE) {
            if (expandState == EXPANDED) {
                expandState = COLLAPSED;
                directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.cc_content_up));
                // The translationY animator gets only an end value, so ObjectAnimator reads the
                // start value from the view when the set starts. Alpha is given explicit start and
                // end values.
                playToggleAnimation(300, ObjectAnimator.ofFloat(animatorView, "translationY", animationOffset), ObjectAnimator.ofFloat(upLayout, "alpha", 1f, 0f), ObjectAnimator.ofFloat(downLayout, "alpha", 0f, 1f));
            } else if (expandState == COLLAPSED) {
                expandState = EXPANDED;
                directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.cc_content_down));
                playToggleAnimation(300, ObjectAnimator.ofFloat(animatorView, "translationY", 0), ObjectAnimator.ofFloat(upLayout, "alpha", 0f, 1f), ObjectAnimator.ofFloat(downLayout, "alpha", 1f, 0f));
            }
        }
    }

    /**
     * Plays all the given animators together as one replaceable set. If a previous set is still
     * running, it is cancelled first. Its cancel listener snaps the icon, translation and alphas
     * to the end state for the current expandState, so a tap in the middle of an animation starts
     * from a consistent layout.
     */
    private void playToggleAnimation(long duration, Animator... animators) {
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Forces the final positions for whichever state expandState already holds,
                // instead of leaving views part-way through a fade or slide.
                if (expandState == EXPANDED) {
                    directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.cc_content_down));
                    animatorView.setTranslationY(0);
                    upLayout.setAlpha(1);
                    downLayout.setAlpha(0);
                } else if (expandState == COLLAPSED) {
                    directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.cc_content_up));
                    animatorView.setTranslationY(animationOffset);
                    upLayout.setAlpha(0);
                    downLayout.setAlpha(1);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.animatorSet.playTogether(animators);
        this.animatorSet.setDuration(duration);
        this.animatorSet.start();
    }

    /**
     * 初始化全部控件
     */
    private void initViews() {

        // Inflated without a parent, so the layout's root params are not applied; the MATCH_PARENT
        // params set below before addView replace them.
        View view = LayoutInflater.from(context).inflate(R.layout.cc_content_bottom_view, null);

        // 复习操作
        reviewLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_review_llayout);
        // The review enter-group, evaluate and cache containers are kept only as locals, because
        // they are needed just to attach click listeners; their icons and texts are kept as
        // fields.
        LinearLayout reviewEnterGroupLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_review_enter_group_llayout);
        LinearLayout evaluateLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_evaluate_llayout);
        evaluateIcon = (ImageView) view.findViewById(R.id.live_content_bottom_evaluate_iv);
        evaluateText = (TextView) view.findViewById(R.id.live_content_bottom_evaluate_tv);
        LinearLayout cacheLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_cache_llayout);
        cacheIcon = (ImageView) view.findViewById(R.id.live_content_bottom_cache_iv);
        cacheText = (TextView) view.findViewById(R.id.live_content_bottom_cache_tv);

        // 编辑按钮
        editLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_edit_llayout);

        // 预约操作
        subscribeLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_subscribe_llayout);
        this.enterGroupLayout = (LinearLayout) view.findViewById(R.id.live_content_bottom_enter_group_llayout);

        reverseText = (TextView) view.findViewById(R.id.live_content_bottom_reverse_tv);
        // 编辑按钮
        forecastEditView = view.findViewById(R.id.live_content_bottom_forecast_edit);

        schoolEnterGroupLayout = view.findViewById(R.id.live_content_bottom_school_enter_group_llayout);

        // 无权限底部
        noPermissionLayout = (FrameLayout) view.findViewById(R.id.live_content_bottom_no_permission_rlayout_new);
        this.directionIcon = view.findViewById(R.id.cc_content_bottom_direction);
        this.upLayout = view.findViewById(R.id.cc_content_bottom_up);
        this.downLayout = view.findViewById(R.id.cc_content_bottom_down);

        bindUpDownViews(view);

        // 点击事件
        reviewEnterGroupLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        this.enterGroupLayout.setOnClickListener(this);
        this.reverseText.setOnClickListener(this);
        this.schoolEnterGroupLayout.setOnClickListener(this);
        // Converted once here; the toggle animation, the cancel listener and the exception layout
        // all reuse this pixel value.
        this.animationOffset = DensityUtils.dpToPx(context, 66.0f);
        this.directionIcon.setOnClickListener(this);

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        this.addView(view);

        // The product type is read once at construction. Company builds hide the evaluate button.
        // School builds also hide the reserve text. Removing the listener means taps on the hidden
        // evaluate layout never reach onClick.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            evaluateLayout.setVisibility(View.GONE);
            evaluateLayout.setOnClickListener(null);
        } else if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            evaluateLayout.setVisibility(View.GONE);
            evaluateLayout.setOnClickListener(null);
            this.reverseText.setVisibility(View.GONE);
        }

        // Leaves every panel hidden and the cache and evaluate buttons invalid. Its
        // collapse-recovery branch cannot run yet, because animatorView is still null during
        // construction.
        resetBottomViews();
    }

    /**
     * Binds the expanded ("up") and collapsed ("down") banner views for the no-permission panel.
     * Both know-more areas route through onClick, which tells them apart by id.
     */
    private void bindUpDownViews(View view) {
        this.upBanner = view.findViewById(R.id.cc_content_up_group_banner);
        this.upAvatar = view.findViewById(R.id.cc_content_up_group_avatar);
        this.upGroupNameText = view.findViewById(R.id.cc_content_up_group_name);
        this.upVideoText = view.findViewById(R.id.cc_content_up_video);
        this.dot1UpText = view.findViewById(R.id.cc_content_up_dot1);
        this.studyCountUpText = view.findViewById(R.id.cc_content_up_study);
        this.dot2UpText = view.findViewById(R.id.cc_content_up_dot2);
        this.rateUpText = view.findViewById(R.id.cc_content_up_rate);
        this.priceUpText = view.findViewById(R.id.cc_content_price_up);
        this.activityPriceUpText = view.findViewById(R.id.cc_content_activity_price_up);
        this.activityIconUp = view.findViewById(R.id.cc_content_activity_icon_up);
        this.knowMoreUpLayout = view.findViewById(R.id.cc_content_know_more_up);

        this.downAvatar = view.findViewById(R.id.cc_content_down_group_avatar);
        this.downGroupNameText = view.findViewById(R.id.cc_content_down_group_name);
        this.activityIconDown = view.findViewById(R.id.cc_content_activity_icon_down);
        this.priceDownText = view.findViewById(R.id.cc_content_price_down);
        this.activityPriceDownText = view.findViewById(R.id.cc_content_activity_price_down);
        this.downKnowMoreLayout = view.findViewById(R.id.cc_content_down_know_more);

        this.knowMoreUpLayout.setOnClickListener(this);
        this.downKnowMoreLayout.setOnClickListener(this);

    }

    /**
     * 设置预约btn状态
     *
     * @param reverseState
     */
    public void updateReverseButton(int reverseState) {

        // Stored so onClick can tell INVALID taps apart: they show a tip instead of calling
        // onReverseClick.
        this.reverseState = reverseState;

        // SUBSCRIBED shows the "ordered" text on a disabled-looking background but stays
        // clickable. EXPIRED is the only branch in which the reserve text shows and cannot be
        // tapped.
        if (reverseState == ContentBottomState.REVERSE_BTN_STATE_SUBSCRIBED.getCode()) {
            reverseStateCache = reverseState;
            forecastEditView.setVisibility(View.GONE);
            reverseText.setVisibility(View.VISIBLE);
            reverseText.setText(context.getString(R.string.cc_content_ordered));
            reverseText.setBackgroundResource(R.color.cc_content_subscribe_unenable_color);
            reverseText.setOnClickListener(this);
            forecastEditView.setOnClickListener(null);
        } else if (reverseState == ContentBottomState.REVERSE_BTN_STATE_EXPIRED.getCode()) {
            reverseStateCache = reverseState;
            forecastEditView.setVisibility(View.GONE);
            reverseText.setVisibility(View.VISIBLE);
            reverseText.setText(context.getString(R.string.cc_content_order_invalid));
            reverseText.setBackgroundResource(R.color.cc_content_subscribe_unenable_color);
            reverseText.setOnClickListener(null);
            forecastEditView.setOnClickListener(null);
        } else if (reverseState == ContentBottomState.REVERSE_BTN_STATE_MORE.getCode()) {
            forecastEditView.setVisibility(View.VISIBLE);
            reverseText.setVisibility(View.GONE);
            reverseText.setOnClickListener(null);
            forecastEditView.setOnClickListener(this);
        } else if (reverseState == ContentBottomState.REVERSE_BTN_STATE_INVALID.getCode()) {
            forecastEditView.setVisibility(View.GONE);
            reverseText.setVisibility(View.VISIBLE);
            reverseText.setBackgroundResource(R.color.cc_content_subscribe_unenable_color);
            reverseText.setOnClickListener(this);
            forecastEditView.setOnClickListener(null);
        } else {
            reverseStateCache = reverseState;
            forecastEditView.setVisibility(View.GONE);
            reverseText.setVisibility(View.VISIBLE);
            reverseText.setText(context.getString(R.string.cc_content_btn_order));
            reverseText.setBackgroundResource(R.drawable.cc_content_bg_content_subscribe);
            reverseText.setOnClickListener(this);
            forecastEditView.setOnClickListener(null);
        }
        // In school builds the reserve text is always hidden, whatever branch ran above.
        // Visibility of the forecast edit view picks which enter-group entry shows. Example: with
        // MORE, the edit view is visible, so enterGroupLayout shows and schoolEnterGroupLayout
        // hides; with any other state, the reverse happens.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            reverseText.setVisibility(View.GONE);
            reverseText.setOnClickListener(null);
            if (forecastEditView.getVisibility() == View.VISIBLE) {
                enterGroupLayout.setVisibility(View.VISIBLE);
                schoolEnterGroupLayout.setVisibility(View.GONE);
            } else {
                enterGroupLayout.setVisibility(View.GONE);
                schoolEnterGroupLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置评价btn状态
     *
     * @param evaluateState
     */
    public void updateEvaluateButton(int evaluateState) {
        // INITIAL and REACH_CONDITION look the same, but isEvaluateAvailable returns true only for
        // INITIAL. Every code not matched here, INVALID included, gets the greyed icon and invalid
        // text color.
        this.evaluateState = evaluateState;
        if (evaluateState == ContentBottomState.EVALUATE_BTN_STATE_INITIAL.getCode()) {
            evaluateIcon.setImageResource(R.drawable.cc_content_icon_comment);
            evaluateText.setText(context.getString(R.string.cc_content_evaluate));
            evaluateText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
        } else if (evaluateState == ContentBottomState.EVALUATE_BTN_STATE_EVALUATED.getCode()) {
            evaluateIcon.setImageResource(R.drawable.cc_content_icon_comment_done);
            evaluateText.setText(context.getString(R.string.cc_content_evaluate_done));
            evaluateText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
        } else if (evaluateState == ContentBottomState.EVALUATE_BTN_STATE_REACH_CONDITION.getCode()) {
            evaluateIcon.setImageResource(R.drawable.cc_content_icon_comment);
            evaluateText.setText(context.getString(R.string.cc_content_evaluate));
            evaluateText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
        } else {
            evaluateIcon.setImageResource(R.drawable.cc_content_icon_comment_no);
            evaluateText.setText(context.getString(R.string.cc_content_evaluate));
            evaluateText.setTextColor(getResources().getColor(R.color.cc_content_bottom_invalid_text_color));
        }


    }

    /**
     * Maps raw download status values to cache button states: 0 to INITIAL, 1 to PAUSE, 2 to
     * DOWNLOADING, 3 to CACHED, 4 to INVALID, 5 to DISABLE. Any other value, such as -1, falls
     * back to INVALID, the same as 4.
     */
    public void updateDownloadStatus(int downloadStatus) {
        Logger4.d(TAG, "updateBottomBtnDownloadStatus downloadStatus :: " + downloadStatus);
        if (downloadStatus == 0) {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_INITIAL.getCode());
        } else if (downloadStatus == 1) {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_DOWNLOAD_PAUSE.getCode());
        } else if (downloadStatus == 2) {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_DOWNLOADING.getCode());
        } else if (downloadStatus == 3) {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_CACHED.getCode());
        } else if (downloadStatus == 4) {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_INVALID.getCode());
        } else if (downloadStatus == 5) {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_DISABLE.getCode());
        } else {
            updateCacheButton(ContentBottomState.CACHE_BTN_STATE_INVALID.getCode());
        }
    }

    /**
     * 设置缓存btn状态
     *
     * @param cacheState
     */
    private void updateCacheButton(int cacheState) {
        // Stored for the checks in onClick. DISABLE and the fallback look the same here but act
        // differently on tap: DISABLE shows a toast, while INVALID is ignored silently.
        this.cacheState = cacheState;
        if (cacheState == ContentBottomState.CACHE_BTN_STATE_CACHED.getCode()) {
            cacheIcon.setImageResource(R.drawable.cc_content_icon_download_normal_done);
            cacheText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
            cacheText.setText(getResources().getString(R.string.cc_content_btn_downloaded));
        } else if (cacheState == ContentBottomState.CACHE_BTN_STATE_INITIAL.getCode()) {
            cacheIcon.setImageResource(R.drawable.cc_content_icon_download_normal);
            cacheText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
            cacheText.setText(getResources().getString(R.string.cc_content_btn_download));
        } else if (cacheState == ContentBottomState.CACHE_BTN_STATE_DOWNLOADING.getCode()) {
            cacheIcon.setImageResource(R.drawable.cc_content_icon_download_normal_hover);
            cacheText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
            cacheText.setText(getResources().getString(R.string.cc_content_btn_downloading));
        } else if (cacheState == ContentBottomState.CACHE_BTN_STATE_DOWNLOAD_PAUSE.getCode()) {
            cacheIcon.setImageResource(R.drawable.cc_content_icon_download_normal);
            cacheText.setTextColor(getResources().getColor(R.color.cc_content_bottom_valid_text_color));
            cacheText.setText(getResources().getString(R.string.cc_content_btn_download_resume));
        } else if (cacheState == ContentBottomState.CACHE_BTN_STATE_DISABLE.getCode()) {
            cacheIcon.setImageResource(R.drawable.cc_content_icon_download_normal_no);
            cacheText.setTextColor(getResources().getColor(R.color.cc_content_bottom_invalid_text_color));
            cacheText.setText(getResources().getString(R.string.cc_content_btn_download));
        } else {
            cacheIcon.setImageResource(R.drawable.cc_content_icon_download_normal_no);
            cacheText.setTextColor(getResources().getColor(R.color.cc_content_bottom_invalid_text_color));
            cacheText.setText(getResources().getString(R.string.cc_content_btn_download));
        }
    }

    /**
     * The banner is stored first and drawn only in the no-permission state, so
     * setContentBottomViewState must come before this call. updateViewState does not redraw a
     * banner passed in earlier. A null banner is stored and nothing is drawn.
     */
    public void setBannerInfo(BannerInfoVO bannerInfo) {
        this.bannerInfo = bannerInfo;
        if (viewState != ContentBottomState.VIEW_STATE_NO_PERMISSION.getCode()) {
            return;
        }
        if (bannerInfo == null) {
            return;
        }
        // The exception layout forces the collapsed appearance: upLayout is gone, downLayout is
        // opaque and animatorView is shifted by animationOffset. The direction icon is INVISIBLE,
        // so it keeps its space. expandState is not changed; toggleExpandPanel's exception check
        // is what keeps the panel from being expanded.
        if (bannerInfo.isExceptionState()) {
            upLayout.setVisibility(View.GONE);
            downLayout.setAlpha(1);
            directionIcon.setVisibility(View.INVISIBLE);
            activityPriceDownText.setVisibility(View.GONE);
            activityIconDown.setVisibility(View.GONE);
            if (animatorView != null) {
                animatorView.setTranslationY(animationOffset);
            }
            if (bannerInfo.getOwnerInfo() != null) {
                ImageViewExtKt.loadImage(downAvatar, bannerInfo.getOwnerInfo().getAvatar());
                // Falls back to the user name when the nickname is null or empty.
                String userName = bannerInfo.getOwnerInfo().getNickName();
                if (TextUtils.isEmpty(userName)) {
                    userName = bannerInfo.getOwnerInfo().getUserName();
                }
                downGroupNameText.setText(userName);
                // A null or zero follower count hides the fans text with INVISIBLE, so the row
                // keeps its height.
                if (bannerInfo.getOwnerInfo().getFollowedMeCount() != null && bannerInfo.getOwnerInfo().getFollowedMeCount() != 0) {
                    priceDownText.setText(context.getString(R.string.cc_content_fans, NumberFormats.formatWanCount(context, bannerInfo.getOwnerInfo().getFollowedMeCount())));
                } else {
                    priceDownText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Uses the banner image when there is one. Otherwise it shows the avatar and anchors
            // the group name to the avatar's right with a RIGHT_OF rule.
            if (!TextUtils.isEmpty(bannerInfo.getBannerImage())) {
                ImageViewExtKt.loadStringPlaceholder(upBanner, bannerInfo.getBannerImage());
            } else {
                ImageViewExtKt.loadImage(upAvatar, bannerInfo.getAvatar());
                upBanner.setVisibility(View.GONE);
                upAvatar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upGroupNameText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cc_content_up_group_avatar);
                upGroupNameText.setLayoutParams(layoutParams);
            }
            upGroupNameText.setText(bannerInfo.getGroupName());
            ImageViewExtKt.loadImage(downAvatar, bannerInfo.getAvatar());
            downGroupNameText.setText(bannerInfo.getGroupName());

            // A null or zero video count hides the whole stats row, including both separator dots,
            // the study count and the rating.
            if (bannerInfo.getVideoCount() == null || bannerInfo.getVideoCount() == 0) {
                upVideoText.setVisibility(View.GONE);
                dot1UpText.setVisibility(View.GONE);
                studyCountUpText.setVisibility(View.GONE);
                dot2UpText.setVisibility(View.GONE);
                rateUpText.setVisibility(View.GONE);
            } else {
                upVideoText.setText(getResources().getString(R.string.cc_content_video_count, NumberFormats.formatWanCount(context, bannerInfo.getVideoCount())));
                // countType 1 and 2 choose between two study-count strings, with a null show count
                // treated as 0. Any other countType leaves the study text as the layout had it.
                if (bannerInfo.isShowCountType()) {
                    int showCount = (bannerInfo.getShowCount() == null ? 0 : bannerInfo.getShowCount());
                    if (bannerInfo.getCountType() == 1) {
                        studyCountUpText.setText(getResources().getString(R.string.cc_content_study_count1, NumberFormats.formatWanCountOneDecimal(context, showCount)));
                    } else if (bannerInfo.getCountType() == 2) {
                        studyCountUpText.setText(getResources().getString(R.string.cc_content_study_count2, NumberFormats.formatWanCountOneDecimal(context, showCount)));
                    }
                } else {
                    dot1UpText.setVisibility(View.GONE);
                    studyCountUpText.setVisibility(View.GONE);
                }
                // The rating shows only with at least 5 ratings and a rate of at least 3.5.
                // Example: 4 ratings are hidden whatever the rate; 10 ratings at 3.4 are hidden;
                // 10 ratings at 3.5 are shown.
                if (bannerInfo.getRatingCount() == null || bannerInfo.getRatingCount() < 5 || bannerInfo.getRate() == null || bannerInfo.getRate() - 3.5 < 0) {
                    dot2UpText.setVisibility(View.GONE);
                    rateUpText.setVisibility(View.GONE);
                } else {
                    rateUpText.setText(getResources().getString(R.string.cc_content_rate, "" + bannerInfo.getRate()));
                }
            }

            // groupType 1 is free, and 2 is paid with an optional activity price. A null or any
            // other groupType falls through to the last branch, which shows the same free layout
            // as 1.
            if (bannerInfo.getGroupType() != null && bannerInfo.getGroupType() == 1) { // 免费
                activityPriceUpText.setText(R.string.cc_content_free);
                activityPriceUpText.setTextAppearance(context, R.style.cc_content_bold_style);
                // setTextAppearance can reset the text size from the style, so this explicit size
                // has to come after it to take effect.
                activityPriceUpText.setTextSize(21);
                priceUpText.setVisibility(View.INVISIBLE);
                activityIconUp.setVisibility(View.INVISIBLE);

                activityPriceDownText.setText(R.string.cc_content_free);
                activityPriceDownText.setTextAppearance(context, R.style.cc_content_bold_style);
                priceDownText.setVisibility(View.INVISIBLE);
                activityIconDown.setVisibility(View.GONE);
            } else if (bannerInfo.getGroupType() != null && bannerInfo.getGroupType() == 2) { // 付费
                // An activity counts only when the activity info and its type are both non-null.
                // An empty or zero activity price shows the limited-free label instead of a price.
                if (bannerInfo.getActivityInfo() != null && bannerInfo.getActivityInfo().getActivityType() != null) {
                    if (NumberFormats.isEmptyOrZero(bannerInfo.getActivityInfo().getActivityPrice())) { // 限免
                        activityPriceUpText.setText(R.string.cc_content_restrict_free);
                        activityPriceUpText.setTextAppearance(context, R.style.cc_content_bold_style);
                        activityPriceUpText.setTextSize(21);
                        priceUpText.setVisibility(View.INVISIBLE);
                        activityIconUp.setVisibility(View.INVISIBLE);
                        activityPriceDownText.setText(R.string.cc_content_restrict_free);
                        activityPriceDownText.setTextAppearance(context, R.style.cc_content_bold_style);
                        priceDownText.setVisibility(View.INVISIBLE);
                        activityIconDown.setVisibility(View.GONE);
                    } else { // 打折
                        // The first character of the formatted price is set to 18sp and the rest
                        // to 25sp. These are absolute spans, so they take priority over any size
                        // in the style applied afterwards. The down layout gets the plain,
                        // unspanned string.
                        String price = context.getString(R.string.cc_content_currency, NumberFormats.trimTrailingZeros(bannerInfo.getActivityInfo().getActivityPrice()));
                        SpannableString ssb = new SpannableString(price);
                        //首字符缩小
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //去除首字符后其余字符加大
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 25)), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        activityPriceUpText.setText(ssb);
                        activityPriceUpText.setTextAppearance(context, R.style.cc_content_bold_style);

                        activityPriceDownText.setText(price);
                        activityPriceDownText.setTextAppearance(context, R.style.cc_content_bold_style);
                        String strikePrice;

                        // The crossed-out original price shows 0 when the list price is empty or
                        // zero, so the discount label always has an original price beside it.
                        if (NumberFormats.isEmptyOrZero(bannerInfo.getPrice())) { // 实际0元
                            strikePrice = context.getString(R.string.cc_content_currency, "0");
                        } else {
                            strikePrice = context.getString(R.string.cc_content_currency, NumberFormats.trimTrailingZeros(bannerInfo.getPrice()));
                        }

                        SpannableString ssb2 = new SpannableString(strikePrice);
                        ssb2.setSpan(new StrikethroughSpan(), 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        priceUpText.setVisibility(View.VISIBLE);
                        priceUpText.setText(ssb2);

                        priceDownText.setVisibility(View.VISIBLE);
                        priceDownText.setText(ssb2);

                        activityIconUp.setVisibility(View.VISIBLE);
                        activityIconDown.setVisibility(View.VISIBLE);
                        // activityType=1 表示团队价，3 是折扣价
                        if (bannerInfo.getActivityInfo().getActivityType() == 3) {
                            activityIconUp.setImageResource(R.drawable.cc_content_discount_left);
                            activityIconDown.setImageResource(R.drawable.cc_content_discount_right);
                        } else if (bannerInfo.getActivityInfo().getActivityType() == 1) {
                            activityIconUp.setImageResource(R.drawable.cc_content_tuan_left);
                            activityIconDown.setImageResource(R.drawable.cc_content_tuan_right);
                        } else {
                            activityIconUp.setVisibility(View.INVISIBLE);
                            activityIconDown.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A paid group with no activity shows either the free label or the spanned
                    // list price. In both cases the strike price and activity icons are hidden.
                    if (NumberFormats.isEmptyOrZero(bannerInfo.getPrice())) {
                        activityPriceUpText.setText(R.string.cc_content_free);
                        activityPriceUpText.setTextAppearance(context, R.style.cc_content_bold_style);
                        activityPriceUpText.setTextSize(21);
                        activityPriceDownText.setText(R.string.cc_content_free);
                        activityPriceDownText.setTextAppearance(context, R.style.cc_content_bold_style);
                    } else {
                        String price = context.getString(R.string.cc_content_currency, NumberFormats.trimTrailingZeros(bannerInfo.getPrice()));
                        SpannableString ssb = new SpannableString(price);
                        //首字符缩小
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //去除首字符后其余字符加大
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 25)), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activityPriceUpText.setText(ssb);
                        activityPriceUpText.setTextAppearance(context, R.style.cc_content_bold_style);
                        activityPriceDownText.setText(price);
                        activityPriceDownText.setTextAppearance(context, R.style.cc_content_bold_style);
                    }
                    priceUpText.setVisibility(View.INVISIBLE);
                    activityIconUp.setVisibility(View.INVISIBLE);
                    priceDownText.setVisibility(View.INVISIBLE);
                    activityIconDown.setVisibility(View.GONE);
                }
            } else {
                activityPriceUpText.setText(R.string.cc_content_free);
                activityPriceUpText.setTextAppearance(context, R.style.cc_content_bold_style);
                activityPriceUpText.setTextSize(21);
                activityPriceDownText.setText(R.string.cc_content_free);
                activityPriceDownText.setTextAppearance(context, R.style.cc_content_bold_style);
                priceUpText.setVisibility(View.INVISIBLE);
                activityIconUp.setVisibility(View.INVISIBLE);
                priceDownText.setVisibility(View.INVISIBLE);
                activityIconDown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置底部btn视图
     *
     * @param viewState
     */
    public void setContentBottomViewState(int viewState) {
        // Public entry point; updateViewState resets all panels and then shows the one for this
        // code.
        updateViewState(viewState);
    }

    public int getViewState() {
        return this.viewState;
    }

    public boolean isEvaluateAvailable() {
        // True only for INITIAL; REACH_CONDITION returns false even though it looks identical.
        return evaluateState == ContentBottomState.EVALUATE_BTN_STATE_INITIAL.getCode();
    }

    /**
     * 根据状态更新 btn 状态
     *
     * @param viewState
     */
    private void updateViewState(int viewState) {

        // The reset also sets the cache and evaluate buttons to INVALID, so callers must call
        // updateDownloadStatus and updateEvaluateButton again after each state change.
        resetBottomViews();
        // viewState is stored after reset so resetBottomViews can check the previous
        // no-permission state.
        this.viewState = viewState;
        if (viewState == ContentBottomState.VIEW_STATE_CREATOR_REVIEW.getCode()) {// 课时详情创建者回顾
            Logger4.d(TAG, " updateContentBottomView() -> 课时详情创建者回顾 ");
            reviewLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
        } else if (viewState == ContentBottomState.VIEW_STATE_VISITOR_REVIEW.getCode()) { //课时详情回顾
            Logger4.d(TAG, " updateContentBottomView() -> 课时详情回顾 ");
            reviewLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        } else if (viewState == ContentBottomState.VIEW_STATE_CREATOR_FORECAST.getCode()) { //课时详情创建者预告
            Logger4.d(TAG, " updateContentBottomView() -> 课时详情创建者预告 ");
            subscribeLayout.setVisibility(View.VISIBLE);
        } else if (viewState == ContentBottomState.VIEW_STATE_VISITOR_FORECAST.getCode()) { //课时详情预告
            Logger4.d(TAG, " updateContentBottomView() -> 课时详情预告 ");
            subscribeLayout.setVisibility(View.VISIBLE);
        } else if (viewState == ContentBottomState.VIEW_STATE_NO_PERMISSION.getCode()) { //课时详情无权限
            Logger4.d(TAG, " updateContentBottomView() -> 课时详情无权限 ");
            noPermissionLayout.setVisibility(View.VISIBLE);
        } else {
            reviewLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重置所有 bottom 按钮
     */
    public void resetBottomViews() {
        // When the old state was no-permission and the panel is collapsed, it is brought back to
        // EXPANDED over 100 ms so animatorView returns to translationY 0. Any running toggle is
        // cancelled first, and the cancel listener snaps views to the current state before the new
        // animation starts.
        if (viewState == ContentBottomState.VIEW_STATE_NO_PERMISSION.getCode() && animatorView != null) {
            if (this.animatorSet != null && this.animatorSet.isRunning()) {
                this.animatorSet.cancel();
            }
            if (expandState == COLLAPSED) {
                expandState = EXPANDED;
                directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.cc_content_down));
                playToggleAnimation(100, ObjectAnimator.ofFloat(animatorView, "translationY", 0), ObjectAnimator.ofFloat(upLayout, "alpha", 0f, 1f), ObjectAnimator.ofFloat(downLayout, "alpha", 1f, 0f));
            }
        }
        // Hides every panel and the forecast edit view, but not editLayout or the enter-group
        // layouts; those are set only by the state branches and updateReverseButton.
        reviewLayout.setVisibility(View.GONE);
        subscribeLayout.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.GONE);
        forecastEditView.setVisibility(View.GONE);
        updateCacheButton(ContentBottomState.CACHE_BTN_STATE_INVALID.getCode());
        updateEvaluateButton(ContentBottomState.EVALUATE_BTN_STATE_INVALID.getCode());
    }

    @Override
    public void onClick(View v) {

        // Sends each tap to a listener callback chosen by view id. Every branch checks for a null
        // listener, so taps before setOnBottomClickListener are dropped.
        final int id = v.getId();
        if (id == R.id.live_content_bottom_review_enter_group_llayout) {
            if (onBottomClickListener != null) {
                onBottomClickListener.onEnterGroupClick();
            }
        } else if (id == R.id.live_content_bottom_evaluate_llayout) {
            // The login check comes before the state check. A user without a login token is sent
            // to login even when the button is INVALID.
            if (!UserManager.getInstance().hasLoginToken()) {
                UserManager.getInstance().login(getContext(), false, null);
                return;
            }
            if (evaluateState == ContentBottomState.EVALUATE_BTN_STATE_INVALID.getCode()) {
                Logger4.d(TAG, "ContentBottomState.EVALUATE_BTN_STATE_INVALID intercepted ！！！ ");
                return;
            }
            if (onBottomClickListener != null) {
                onBottomClickListener.onEvaluateClick();
            }
        } else if (id == R.id.live_content_bottom_cache_llayout) {
            // Cache tap checks in order: DISABLE shows a toast, INVALID is ignored, CACHED shows
            // the already-downloaded toast; only other states reach onCacheClick.
            if (cacheState == ContentBottomState.CACHE_BTN_STATE_DISABLE.getCode()) {
                ToastUtils.showShort(getContext(), getContext().getString(R.string.cc_core_program_content_disable_cache));
                return;
            }
            if (cacheState == ContentBottomState.CACHE_BTN_STATE_INVALID.getCode()) {
                Logger4.d(TAG, "ContentBottomState.CACHE_BTN_STATE_INVALID intercepted ！！！ ");
                return;
            }
            if (cacheState == ContentBottomState.CACHE_BTN_STATE_CACHED.getCode()) {
                Logger4.d(TAG, "ContentBottomState.CACHE_BTN_STATE_CACHED intercepted ！！！ ");
                ToastUtils.showShortRes(getContext(), R.string.cc_content_btn_downloaded);
                return;
            }
            if (onBottomClickListener != null) {
                onBottomClickListener.onCacheClick();
            }
        } else if (id == R.id.live_content_bottom_edit_llayout) {
            if (onBottomClickListener != null) {
                onBottomClickListener.onEditClick();
            }
        } else if (id == R.id.live_content_bottom_enter_group_llayout
                || id == R.id.live_content_bottom_school_enter_group_llayout) {
            if (onBottomClickListener != null) {
                onBottomClickListener.onEnterGroupClick();
            }
        } else if (id == R.id.live_content_bottom_reverse_tv) {
            if (reverseState == ContentBottomState.REVERSE_BTN_STATE_INVALID.getCode()) {
                ToastUtils.showShortRes(context, R.string.cc_content_program_reverse_tip);
                return;
            }
            if (onBottomClickListener != null) {
                // Quick repeated taps on the reverse button are dropped by FastClickChecker.
                if (!FastClickChecker.isFastClick()) {
                    onBottomClickListener.onReverseClick();
                }
            }
        } else if (id == R.id.cc_content_know_more_up || id == R.id.cc_content_down_know_more) {
            if (id == R.id.cc_content_down_know_more) {
                // The toggle hides the collapsed layout only through alpha, never through
                // visibility. This check drops its know-more taps while it is less than half
                // opaque, for example at alpha 0 when expanded.
                if (downLayout.getAlpha() < 0.5) {
                    return;
                }
            }
            // Needs a stored banner. The exception flag picks which know-more callback runs,
            // matching the layout setBannerInfo drew.
            if (onBottomClickListener != null && bannerInfo != null) {
                if (bannerInfo.isExceptionState()) {
                    onBottomClickListener.onExceptionKnowMoreClick();
                } else {
                    onBottomClickListener.onKnowMoreClick();
                }
            }
        } else if (id == R.id.live_content_bottom_forecast_edit) {
            // The forecast edit view and the review edit layout both end in onEditClick.
            if (onBottomClickListener != null) {
                onBottomClickListener.onEditClick();
            }
        } else if (id == R.id.cc_content_bottom_direction) {
            toggleExpandPanel();
        }
    }

    /**
     * Holds one listener; a new call replaces the old one, and null stops all callbacks.
     */
    public void setOnBottomClickListener(BottomClickListener listener) {
        onBottomClickListener = listener;
    }

    /**
     * 无权限
     */
    public boolean isNoPermissionState() {
        // Compares with the stored code, which holds the int default until
        // setContentBottomViewState is called.
        return viewState == ContentBottomState.VIEW_STATE_NO_PERMISSION.getCode();
    }

    public void onPlaceholder() {
    }

    /**
     * Implemented by the host screen and called only from onClick, never during layout or state
     * updates.
     */
    public interface BottomClickListener {

        /**
         * Called when the reserve text is tapped in any state but INVALID, subject to the
         * FastClickChecker throttle.
         */
        void onReverseClick();

        void onSubscribeClick();

        /**
         * Called only when cacheState is not DISABLE, INVALID or CACHED.
         */
        void onCacheClick();

        /**
         * Called from the review enter-group layout, the forecast enter-group layout and the
         * school enter-group layout.
         */
        void onEnterGroupClick();

        /**
         * Called only with a login token and an evaluate state other than INVALID.
         */
        void onEvaluateClick();

        /**
         * Called from both the review edit layout and the forecast edit view.
         */
        void onEditClick();

        /**
         * Called for a tap on either know-more area when the stored banner is not in the exception
         * state; taps on the down area need it at least half opaque.
         */
        void onKnowMoreClick();

        /**
         * Called for the same know-more taps when the stored banner is in the exception state.
         */
        void onExceptionKnowMoreClick();
    }
}
