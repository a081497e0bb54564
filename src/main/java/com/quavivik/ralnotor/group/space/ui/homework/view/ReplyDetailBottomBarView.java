/*
 * Builds the bottom action bar of a reply detail page, with reply, like and set-top actions. Reply
 * and like start disabled until the caller enables them. Clicks are debounced and forwarded to a
 * ReplyBottomBarListener. A like tap also plays a short frame animation when the liked flag is
 * true right after the listener returns. The caller sets all shown state through setters: like
 * status and count, top style and top visibility.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;

import app.proto.FastClickChecker;
import app.proto.ZoneFormatUtils;
import app.proto.DelayedTask;

/**
 * This class describes 回复详情的底部操作栏
 */
public class ReplyDetailBottomBarView extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * 评论，赞，设精
     */
    private TextView addReplyText;
    private View likeView;
    private ImageView likeIcon;
    public ImageView likeAnimView;
    private TextView likeCountText;
    private View topView;
    private TextView topText;
    private ImageView topIcon;

    /**
     * Set only by setLiked. onClick reads it after listener.onLikeClick returns, so a setLiked
     * call made inside that callback decides whether the animation plays.
     */
    private boolean liked;

    private ReplyBottomBarListener listener;

    public interface ReplyBottomBarListener {

        /**
         * 点赞
         */
        void onLikeClick();
        void onReplyClick();

        /**
         * 设精
         */
        void onTopClick();
    }

    public void setReplyBottomOnListener(ReplyBottomBarListener listener) {
        this.listener = listener;
    }

    public ReplyDetailBottomBarView(Context context) {
        super(context);
        initView(context);
    }

    public ReplyDetailBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReplyDetailBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_reply_detail_bottom_bar,
                this);
        this.setOrientation(LinearLayout.VERTICAL);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        addReplyText = findViewById(R.id.tv_add_reply);

        likeView = findViewById(R.id.ll_fun_like);
        likeIcon = findViewById(R.id.image_fun_like);
        likeCountText = findViewById(R.id.tv_fun_like);

        topView = findViewById(R.id.ll_fun_top);
        topIcon = findViewById(R.id.image_fun_top);
        topText = findViewById(R.id.tv_fun_top);

        likeAnimView = findViewById(R.id.like_anim);
    }

    private void bindListeners() {
        addReplyText.setOnClickListener(this);

        likeView.setOnClickListener(this);


        topView.setOnClickListener(this);

        // Both actions start disabled. Disabling like also resets its icon to the normal drawable.
        setReplyEnabled(false);
        setFunLikeEnabled(false);
    }

    public void setTopIsVisibility(boolean isVisibility) {
        topView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setReplyEnabled(boolean enabled) {
        addReplyText.setEnabled(enabled);
        if (enabled) {
            addReplyText.setTextColor(getResources().getColor(R.color
                    .cc_richtext_business_base_text_color_three));
        }
        else {
            addReplyText.setTextColor(getResources().getColor(R.color
                    .cc_group_space_editor_navigate_bar_right_action_disable));
        }
    }

    public void setFunLikeEnabled(boolean enabled) {
        likeView.setEnabled(enabled);
        // Enabling leaves the icon as it is; only setLiked switches between the active and normal
        // drawables.
        if (!enabled) {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.cc_group_space_like_normal));
        }
    }

    /**
     * 设置点赞状态
     *
     * @param isLiked 是否已点赞
     */
    public void setLiked(boolean isLiked) {
        liked = isLiked;
        if (isLiked) {
            likeCountText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_app_color));
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_group_space_like_active));
        }
        else {
            likeCountText.setTextColor(getResources().getColor(R.color
                    .cc_richtext_business_base_text_color_three));
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_group_space_like_normal));
        }
        // The tag mirrors the liked state for isLiked. Before any setLiked call the tag is null
        // and isLiked returns false.
        likeView.setTag(isLiked);
    }

    public boolean isLiked() {
        if (likeView.getTag() instanceof Boolean) {
            return (boolean) likeView.getTag();
        }
        return false;
    }

    /**
     * 设置点赞数量文案
     */
    public void setLikeNumber(String count) {
        // Null, empty or non-numeric text, as judged by ZoneFormatUtils.isNumeric, shows the
        // default like label instead of a count.
        if (TextUtils.isEmpty(count) || !ZoneFormatUtils.isNumeric(count)) {
            likeCountText.setText(getResources().getString(R.string
                    .cc_group_space_detail_head_like));
            return;
        }

        // Trimmed before parsing, so surrounding spaces do not reach Long.valueOf.
        long countNum = Long.valueOf(count.trim());
        // Zero or negative counts also show the default label, so "0" displays the same as an
        // empty value.
        if (countNum <= 0) {
            likeCountText.setText(getResources().getString(R.string
                    .cc_group_space_detail_head_like));
        }
        else {
            // Positive counts are formatted by ZoneFormatUtils.formatTime with this view's
            // context.
            likeCountText.setText(ZoneFormatUtils.formatTime(context, countNum));
        }
    }

    public void setTopStyle(boolean isOnTop) {
        if (isOnTop) {
            topIcon.setImageResource(R.drawable.cc_group_space_bottom_excellent_active);
            topText.setText(getResources().getString(R.string
                    .cc_group_space_home_item_bottom_cancel_topset_text));
            // Only the icon and label differ between the two states; the text colour is the same
            // in both.
            topText.setTextColor(getResources().getColor(R.color
                    .cc_richtext_business_base_text_color_three));
        }
        else {
            topIcon.setImageResource(R.drawable.cc_group_space_bottom_excellent_normal);
            topText.setText(getResources().getString(R.string
                    .cc_group_space_home_item_topset_text));
            topText.setTextColor(getResources().getColor(R.color
                    .cc_richtext_business_base_text_color_three));
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ll_fun_like) {
            if (listener != null) {
                listener.onLikeClick();
                // The animation plays only when a listener is set and liked is true at this point.
                if (liked) {
                    playLikeAnimation();
                }
            }
        }
        else if (i == R.id.tv_add_reply) {
            if (listener != null) {
                listener.onReplyClick();
            }
        }
        else if (i == R.id.ll_fun_top) {
            if (listener != null) {
                listener.onTopClick();
            }
        }
    }

    private void playLikeAnimation() {
        likeAnimView.setVisibility(VISIBLE);
        likeIcon.setVisibility(INVISIBLE);
        // Assumes the view's drawable is an AnimationDrawable, or the cast throws. Stop and then
        // start restart it from the first frame on repeated taps.
        AnimationDrawable drawable = (AnimationDrawable) likeAnimView.getDrawable();
        drawable.stop();
        drawable.start();
        // One shared handler is used, so removeCallbacks cancels a reset posted by an earlier tap.
        DelayedTask handler = likeAnimHandler;
        handler.removeCallbacks(resetLikeAnimTask);
        // After 800ms the reset task hides the animation view and shows the static icon again.
        handler.postDelayed(resetLikeAnimTask, 800L);
    }

    /**
     * Field initialisers run before the constructor body, so the handler and task exist before any
     * click can reach playLikeAnimation.
     */
    private final DelayedTask likeAnimHandler = new DelayedTask();

    /**
     * Restores the static like icon; it is posted only by playLikeAnimation.
     */
    private Runnable resetLikeAnimTask = new Runnable() {
        @Override
        public void run() {
            likeAnimView.setVisibility(INVISIBLE);
            likeIcon.setVisibility(VISIBLE);
        }
    };

}
