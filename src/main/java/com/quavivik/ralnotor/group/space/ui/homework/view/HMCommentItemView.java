/*
 * Shows one homework comment row: it inflates its layout, exposes its child views as public fields
 * for a caller to fill, and passes taps to an OnHWItemViewListener with the position the caller
 * set through setmPosition. Every tap first goes through FastClickChecker. A like tap made while
 * the stored like status is false also plays a frame animation in place of the like text and
 * restores the text 800 ms later.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.group.space.R;

import app.proto.FastClickChecker;
import app.proto.DelayedTask;

/**
 * 作业详情消息
 */
public class HMCommentItemView extends FrameLayout implements View.OnClickListener {
    /**
     * 视图交互
     */
    private OnHWItemViewListener listener;

    /**
     * 根视图
     */
    public View rootView;
    /**
     * 发布者头像
     */
    public ImageView avatarIcon;
    /**
     * 发布者名字
     */
    public TextView replyAuthor;
    /**
     * 时间
     */
    public TextView dateTime;
    /**
     * like
     */
    public TextView likeView;
    /**
     * 评论
     */
    public View commentView;
    /**
     * 更多回复
     */
    public View replyMoreView;
    public View replyButton;
    public TextView replyContent;
    /**
     * 作业的摘要显示，里面包含比较全面的摘要显示，包括文本和附件的显示
     */
    public BriefDisplayLayout briefLayout;
    public View excellentView;
    public ReplyView replyView;
    /**
     * like 动画
     */
    public ImageView likeAnim;

    /**
     * Stays -1 until setmPosition is called, so listener calls made before then receive -1.
     */
    private int position = -1;
    /**
     * like 动画时长
     */
    private static final long LIKE_ANIM_DELAY = 800;
    /**
     * Set only by the caller through setLikeStatus; the view never toggles it, so a tap sees the
     * value last set.
     */
    private boolean mLikeStatus;
    /**
     * Created on the first like animation and reused by later calls.
     */
    private DelayedTask likeAnimHandler;

    /**
     * 构造
     *
     * @param context : 上下文
     */
    public HMCommentItemView(Context context) {
        super(context);
        // All three constructors end in init, so the layout is inflated whichever constructor code
        // or XML inflation uses.
        init(context);
    }

    /**
     * 构造
     *
     * @param context : 上下文
     * @param attrs   : 属性
     */
    public HMCommentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造
     *
     * @param context      : 上下文
     * @param attrs        : 属性
     * @param defStyleAttr : 样式属性
     */
    public HMCommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true places the inflated views under this FrameLayout, which lets the
        // findViewById calls in initViews find them.
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_hm_comment_item_view, this, true);
        initViews();
        // bindListeners dereferences the fields, so it must run after initViews has assigned them.
        bindListeners();
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        avatarIcon = findViewById(R.id.image_avatar_icon);
        replyAuthor = findViewById(R.id.tv_reply_author);
        dateTime = findViewById(R.id.tv_date_time);
        likeView = findViewById(R.id.tv_like);
        commentView = findViewById(R.id.image_comment);
        replyMoreView = findViewById(R.id.image_reply_more);
        replyButton = findViewById(R.id.tv_reply);
        replyContent = findViewById(R.id.tv_reply_content);
        briefLayout = findViewById(R.id.brief_layout);
        excellentView = findViewById(R.id.excellent_view);
        replyView = findViewById(R.id.reply_view);
        likeAnim = findViewById(R.id.like_anim);
    }

    private void bindListeners() {
        avatarIcon.setOnClickListener(this);
        likeView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        replyMoreView.setOnClickListener(this);
        // replyButton, replyContent, briefLayout, excellentView and replyView get no listener
        // here.
        rootView.setOnClickListener(this);
        replyAuthor.setOnClickListener(this);
    }

    /**
     * 设置操作接口
     *
     * @param l : OnHWItemViewListener
     */
    public void setOnHWItemViewListener(OnHWItemViewListener l) {
        listener = l;
    }

    @Override
    public void onClick(View view) {
        // A tap judged too fast is dropped before any listener call or like animation.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = view.getId();
        // The avatar and the author name both report the same onAuthorClick.
        if (id == R.id.image_avatar_icon || id == R.id.tv_reply_author) {
            if (listener != null) {
                listener.onAuthorClick(getPosition());
            }
        } else if (id == R.id.tv_like) {
            if (listener != null) {
                // The animation plays only when a listener is set, and only after it has been
                // notified.
                listener.onLikeClick(getPosition());
                // 判断是否需要 like 动画
                if (!mLikeStatus) {
                    playLikeAnimation();
                }
            }
        } else if (id == R.id.image_comment) {
            if (listener != null) {
                listener.onCommentClick(getPosition());
            }
        } else if (id == R.id.image_reply_more) {
            if (listener != null) {
                listener.onReplyMoreClick(getPosition());
            }
        } else if (id == R.id.root_view) {
            if (listener != null) {
                listener.onItemClick(getPosition());
            }
        }
    }

    /**
     * 获取位置
     *
     * @return int
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置位置
     *
     * @param position : 位置
     */
    public void setmPosition(int position) {
        this.position = position;
    }

    /**
     * 设置 like
     *
     * @param liked : like
     */
    public void setLikeStatus(boolean liked) {
        mLikeStatus = liked;
    }

    /**
     * like 动画
     */
    private void playLikeAnimation() {
        likeAnim.setVisibility(View.VISIBLE);
        likeView.setVisibility(View.INVISIBLE);
        // The cast requires the layout to give likeAnim an AnimationDrawable. Stopping before
        // starting makes a repeated tap restart from the first frame.
        AnimationDrawable drawable = (AnimationDrawable) likeAnim.getDrawable();
        drawable.stop();
        drawable.start();
        // One handler is kept across calls, so removeCallbacks cancels a runnable
        // posted by an earlier call.
        if (likeAnimHandler == null) {
            likeAnimHandler = new DelayedTask();
        }
        DelayedTask handler = likeAnimHandler;
        handler.removeCallbacks(likeAnimRunnable);
        // A second tap within 800 ms removes the pending runnable first, so the like text returns
        // 800 ms after the latest tap.
        handler.postDelayed(likeAnimRunnable, LIKE_ANIM_DELAY);
    }

    // like 动画回调
    private Runnable likeAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Reverses the swap made in playLikeAnimation: the animation hides and the like text
            // shows again.
            likeAnim.setVisibility(INVISIBLE);
            likeView.setVisibility(VISIBLE);
        }
    };

    /**
     * 视图交互接口
     */
    public interface OnHWItemViewListener {

        /**
         * 进入详情
         *
         * @param position : 作业位置
         */
        void onItemClick(int position);

        /**
         * 作者点击
         *
         * @param position : 作业位置
         */
        void onAuthorClick(int position);

        /**
         * like
         *
         * @param position : 作业位置
         */
        void onLikeClick(int position);

        /**
         * 评论
         *
         * @param position : 作业位置
         */
        void onCommentClick(int position);

        /**
         * 更多回复
         *
         * @param position : 作业位置
         */
        void onReplyMoreClick(int position);
    }
}
