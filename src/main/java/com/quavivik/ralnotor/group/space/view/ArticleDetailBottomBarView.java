/*
 * Builds the bottom bar of an article detail screen from an inflated layout. It exposes setters
 * that the host screen calls to switch between the normal and assignment rows, show or hide the
 * top action, and restyle the reply, like, comment, top and commit controls. Every constructor
 * runs init, which inflates the layout, looks up the child views and only then wires click
 * handling, so each setter relies on init having run. Taps on the reply text and on the like,
 * comment, top and commit controls all pass through this view's onClick to one listener. Reply,
 * like and comment start disabled, and setForeverGone lets the host block later attempts to show
 * the bar.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;

import app.proto.ZoneFormatUtils;

/**
 * 文章详情底部栏
 *
 */

public class ArticleDetailBottomBarView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView replyText;
    private TextView topText;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView commitButton;
    /**
     * When true, setVisibility drops requests to become VISIBLE, while INVISIBLE and GONE still
     * pass through.
     */
    private boolean foreverGone = false;
    private View topLayout;
    private ImageView topImage;
    private ImageView likeImage;
    private ImageView commentImage;
    private View likeLayout;
    private View commentLayout;
    private View normalLayout;
    private View assignmentLayout;
    /**
     * Single receiver for every bar tap; while it is null, taps are ignored.
     */
    private OnClickListener selfClickListener;

    public ArticleDetailBottomBarView(Context context) {
        super(context);
        init(context);
    }

    public ArticleDetailBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleDetailBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which findViews depends on; looking views up before this line would find nothing.
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_article_detail_bottom_bar, this);
        this.setOrientation(VERTICAL);
        findViews();
        initListeners();
    }

    private void findViews() {
        replyText = (TextView) findViewById(R.id.tv_add_reply);
        likeLayout = findViewById(R.id.ll_fun_like);
        commentLayout = findViewById(R.id.ll_fun_comment);
        likeImage = (ImageView) findViewById(R.id.image_fun_like);
        likeCountText = (TextView) findViewById(R.id.tv_fun_like);
        commentCountText = (TextView) findViewById(R.id.tv_fun_comment);
        commentImage = (ImageView) findViewById(R.id.image_fun_comment);
        normalLayout = findViewById(R.id.ll_normal);
        assignmentLayout = findViewById(R.id.ll_assignment);
        commitButton = (TextView) findViewById(R.id.tv_commit_assignment);
        topLayout = findViewById(R.id.ll_fun_top);
        topImage = (ImageView) findViewById(R.id.image_fun_top);
        topText = (TextView) findViewById(R.id.tv_fun_top);
    }

    public void setOnSelfClickListener(OnClickListener listener) {
        this.selfClickListener = listener;
    }

    private void initListeners() {
        replyText.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Reply, like and comment start disabled until the host enables them.
        // setFunLikeEnabled(false) also resets the like icon to its normal drawable.
        setReplyEnabled(false);
        setFunLikeEnabled(false);
        setFunCommentEnabled(false);
    }

    /**
     * Only records the flag and does not hide anything itself, so a bar that is already visible
     * stays visible until setVisibility is called with GONE or INVISIBLE.
     */
    public void setForeverGone(boolean value) {
        foreverGone = value;
    }

    @Override
    public void setVisibility(int visibility) {
        // Example: with foreverGone true, setVisibility(VISIBLE) returns here and the bar keeps
        // its current state, while setVisibility(GONE) still reaches the superclass and hides it.
        if (foreverGone && visibility == View.VISIBLE) {
            return;
        }

        super.setVisibility(visibility);
    }

    /**
     * Style 1 shows only the normal row and style 2 shows only the assignment row. Any other
     * value, such as 0, hides both rows.
     */
    public void setBarStyle(int style) {
        if (style == 1) {
            normalLayout.setVisibility(View.VISIBLE);
            assignmentLayout.setVisibility(View.GONE);
        } else if (style == 2) {
            normalLayout.setVisibility(View.GONE);
            assignmentLayout.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.GONE);
            assignmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置置顶显示、隐藏
     */
    public void setTopIsVisibility(boolean isVisibility){
        topLayout.setVisibility(isVisibility == true ? VISIBLE : GONE);
    }

    /**
     * Each branch sets the text, text color and background together, so the commit button never
     * shows a mix of the two states.
     */
    public void setCommitBtnText(boolean isCompleted) {
        if (isCompleted) {
            commitButton.setText(this.getResources().getString(R.string.cc_group_space_assignment_btn_no_commit_text));
            commitButton.setTextColor(this.getResources().getColor(R.color.cc_richtext_business_base_app_color));
            commitButton.setBackground(this.getResources().getDrawable(R.drawable.cc_group_space_already_commit_btn_selector));
        } else {
            commitButton.setText(this.getResources().getString(R.string.cc_group_space_assignment_btn_commit_text));
            commitButton.setTextColor(this.getResources().getColor(R.color.cc_group_space_white));
            commitButton.setBackground(this.getResources().getDrawable(R.drawable.cc_group_space_commit_btn_selector));
        }
    }

    /**
     * The enabled state and the text color change together: disabling also switches the reply text
     * to the disable color.
     */
    public void setReplyEnabled(boolean isEnabled) {
        replyText.setEnabled(isEnabled);
        if (isEnabled) {
            replyText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_text_color_three));
        } else {
            replyText.setTextColor(getResources().getColor(
                    R.color.cc_group_space_editor_navigate_bar_right_action_disable));
        }
    }

    /**
     * Only the disabled case touches the icon, resetting it to the normal like drawable. Enabling
     * leaves whatever icon setLiked last set.
     */
    public void setFunLikeEnabled(boolean isEnabled) {
        likeLayout.setEnabled(isEnabled);
        if (!isEnabled) {
            likeImage.setImageDrawable(getResources().getDrawable(R.drawable.cc_group_space_like_normal));
        }
    }

    public void setFunCommentEnabled(boolean isEnabled) {
        commentLayout.setEnabled(isEnabled);
        if (isEnabled) {
            commentImage.setImageDrawable(getResources().getDrawable(R.drawable.cc_group_space_chat_normal));
        } else {
            commentImage.setImageDrawable(getResources().getDrawable(R.drawable.cc_group_space_chat_normal));
        }
    }

    /**
     *
     * @param isLiked true：点赞高亮样式；false：点赞正常样式；
     */
    public void setLiked(boolean isLiked) {
        if (isLiked ) {
            likeCountText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_app_color));
            likeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_group_space_like_active));
        } else {
            likeCountText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_text_color_three));
            likeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_group_space_like_normal));
        }
        // The liked state is stored as a Boolean tag on the like layout, so the click listener can
        // read it from the tapped view's tag.
        likeLayout.setTag(isLiked);
    }

    /**
     * 动态详情底部赞
     */
    public void setLikeNumber(String number) {
        // Null, empty or non-numeric input, and any value of zero or less, fall back to the plain
        // like label. Example: "0" shows the label, while "12" is passed to
        // ZoneFormatUtils.formatTime as 12.
        if (!TextUtils.isEmpty(number) && ZoneFormatUtils.isNumeric(number)) {
            // Trimmed before parsing, so input with surrounding spaces still parses if
            // ZoneFormatUtils.isNumeric accepted it.
            long num = Long.valueOf(number.trim());
            if (num <= 0) {
                likeCountText.setText(getResources().getString(R.string.cc_group_space_detail_head_like));
            } else {
                likeCountText.setText(ZoneFormatUtils.formatTime(context, num));
            }
        } else {
            likeCountText.setText(getResources().getString(R.string.cc_group_space_detail_head_like));
        }

    }

    /**
     * 动态详情底部评论数
     */
    public void setCommentNumber(String number) {
        // Same rule as setLikeNumber, but with the comment label as the fallback for null, empty,
        // non-numeric or non-positive input.
        if (!TextUtils.isEmpty(number) && ZoneFormatUtils.isNumeric(number)) {
            long num = Long.valueOf(number.trim());
            if (num <= 0) {
                commentCountText.setText(getResources().getString(R.string.cc_group_space_detail_head_comment));
            } else {
                commentCountText.setText(ZoneFormatUtils.formatTime(context, num));
            }
        } else {
            commentCountText.setText(getResources().getString(R.string.cc_group_space_detail_head_comment));
        }
    }

    /**
     * Each branch swaps the icon, text and color as a set, using the top resources for true and
     * the cancel-top resources for false.
     */
    public void setTopStyle(boolean isTop) {
        if (isTop) {
            topImage.setImageResource(R.drawable.cc_group_space_post_detail_fun_top);
            topText.setText(getResources().getString(R.string.cc_group_space_detail_bottom_bar_top_text));
            topText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_app_color));

        } else {
            topImage.setImageResource(R.drawable.cc_group_space_post_detail_fun_cancel_top);
            topText.setText(getResources().getString(R.string.cc_group_space_detail_bottom_bar_cancel_top_text));
            topText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_text_color_three));
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped child unchanged, so the listener must switch on v.getId() to tell
        // reply, like, comment, top and commit apart.
        if(selfClickListener != null){
            selfClickListener.onClick(v);
        }
    }
}
