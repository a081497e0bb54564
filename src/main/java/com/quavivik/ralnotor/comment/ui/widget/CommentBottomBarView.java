/*
 * A horizontal bottom bar holding a reply entry and like and comment buttons, with one external
 * listener receiving all their clicks. It inflates its layout into itself, looks up the children,
 * and routes clicks on the reply text, like layout and comment layout to that listener. All three
 * controls start disabled, and callers enable them and push in the like state and counts. Counts
 * arrive as strings: a non-numeric, empty or non-positive value shows a zero label, and anything
 * else is formatted by CountFormatUtils.
 */
package com.quavivik.ralnotor.comment.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;

import app.proto.CountFormatUtils;
import app.proto.ZoneFormatUtils;

public class CommentBottomBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Stored so that setLiked and the count setters can reach resources and the count formatter.
     */
    private Context context;
    private TextView replyText;
    private View likeLayout;
    private View commentLayout;
    private ImageView likeImage;
    private TextView likeText;
    private TextView commentText;
    private ImageView commentImage;
    private View likeRoot;
    private View commentRoot;
    /**
     * The single receiver for all three clickable views, which it can tell apart by the clicked
     * view's id. While null, clicks are dropped.
     */
    private OnClickListener selfClickListener;

    public CommentBottomBarView(Context context) {
        super(context);
        this.initView(context);
    }

    public CommentBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CommentBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * The order matters: the ids exist only after inflation, and setListeners uses the fields that
     * findViews assigns.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_comment_bottom_bar, this);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.findViews();
        this.setListeners();
    }

    private void findViews() {
        this.replyText = (TextView) this.findViewById(R.id.tv_add_reply);
        this.likeLayout = this.findViewById(R.id.ll_fun_like);
        this.commentLayout = this.findViewById(R.id.ll_fun_comment);
        this.likeImage = (ImageView) this.findViewById(R.id.image_fun_like);
        this.likeText = (TextView) this.findViewById(R.id.tv_fun_like);
        this.commentText = (TextView) this.findViewById(R.id.tv_fun_comment);
        this.commentImage = (ImageView) this.findViewById(R.id.image_fun_comment);
        this.likeRoot = this.findViewById(R.id.like_root);
        this.commentRoot = this.findViewById(R.id.comment_root);
    }

    public void setOnSelfClickListener(OnClickListener l) {
        this.selfClickListener = l;
    }

    private void setListeners() {
        this.replyText.setOnClickListener(this);
        this.likeLayout.setOnClickListener(this);
        this.commentLayout.setOnClickListener(this);
        // Every control starts disabled with its disabled look until the caller enables it.
        this.setReplyEnabled(false);
        this.setFunLikeEnabled(false);
        this.setFunCommentEnabled(false);
    }

    public void setHideLikeBtn(boolean isHide) {
        // isHide true hides the button with GONE and false makes it VISIBLE.
        this.likeRoot.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setHideCommentBtn(boolean isHide) {
        // As with the like button, isHide true makes it GONE and false makes it VISIBLE.
        this.commentRoot.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setReplyEnabled(boolean enabled) {
        this.replyText.setEnabled(enabled);
        if (enabled) {
            replyText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_text_color_three));
        } else {
            replyText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_navigate_bar_right_action_disable));
        }
    }

    /**
     * Only disabling swaps the icon. Enabling leaves the disabled drawable in place until setLiked
     * sets the normal or highlighted icon.
     */
    public void setFunLikeEnabled(boolean enabled) {
        this.likeLayout.setEnabled(enabled);
        if (!enabled) {
            Drawable d = this.getResources().getDrawable(R.drawable.cc_comment_fun_like_disable);
            this.likeImage.setImageDrawable(d);
        }

    }

    /**
     * Unlike the like button, both states set an icon here, so enabling restores the normal
     * comment image.
     */
    public void setFunCommentEnabled(boolean enabled) {
        this.commentLayout.setEnabled(enabled);
        if (enabled) {
            this.commentImage.setImageDrawable(this.getResources().getDrawable(R.drawable.cc_comment_fun_comment));
        } else {
            this.commentImage.setImageDrawable(this.getResources().getDrawable(R.drawable.cc_comment_fun_comment_disable));
        }

    }

    public void setLiked(boolean isLiked) {
        if (isLiked) {
            this.likeText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_app_color));
            this.likeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.cc_comment_fun_like_highlight));
        } else {
            this.likeText.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_text_color_three));
            this.likeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.cc_comment_fun_like));
        }

        // The Boolean like state is stored as the tag of likeLayout, which is the view handed to
        // onClick, so the listener can read the current state with getTag.
        this.likeLayout.setTag(isLiked);
    }

    public void setLikeNumber(String likeNumber) {
        // The isNumeric check runs before Long.valueOf parses the trimmed string. A null or empty
        // value shows the zero label, "0" shows the zero label, and "1500" is passed to
        // formatCountLong.
        if (!TextUtils.isEmpty(likeNumber) && ZoneFormatUtils.isNumeric(likeNumber)) {
            long strNum = Long.valueOf(likeNumber.trim());
            // Zero and negative counts both show the zero label rather than a number.
            if (strNum <= 0L) {
                this.likeText.setText(this.getResources().getString(R.string.cc_comment_bottom_bar_like_zero_text));
            } else {
                this.likeText.setText(CountFormatUtils.formatCountLong(this.context, strNum));
            }
        } else {
            this.likeText.setText(this.getResources().getString(R.string.cc_comment_bottom_bar_like_zero_text));
        }

    }

    public void setCommentNumber(String commentNumber) {
        // Follows the same rules as setLikeNumber, but with the comment zero string.
        if (!TextUtils.isEmpty(commentNumber) && ZoneFormatUtils.isNumeric(commentNumber)) {
            long commentCount = Long.valueOf(commentNumber.trim());
            if (commentCount <= 0L) {
                this.commentText.setText(this.getResources().getString(R.string.cc_comment_bottom_bar_comment_zero_text));
            } else {
                this.commentText.setText(CountFormatUtils.formatCountLong(this.context, commentCount));
            }
        } else {
            this.commentText.setText(this.getResources().getString(R.string.cc_comment_bottom_bar_comment_zero_text));
        }

    }

    /**
     * The clicked child view is forwarded unchanged. Android does not deliver clicks from disabled
     * views, so only enabled controls reach this method.
     */
    @Override
    public void onClick(View v) {
        if (this.selfClickListener != null) {
            this.selfClickListener.onClick(v);
        }

    }
}
