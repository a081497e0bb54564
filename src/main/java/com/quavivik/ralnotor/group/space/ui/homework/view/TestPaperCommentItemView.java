/*
 * Inflates a comment-row layout into this FrameLayout and binds its children to public fields that
 * callers fill directly. Clicks from six of those children go to an ItemViewListener together with
 * the row position stored by setmPosition. Each click first passes a fast-click check. A like tap
 * also plays a frame animation over the like text when the stored like status is false, and a
 * delayed task restores the like text afterwards.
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

import com.quavivik.ralnotor.group.space.R;

import app.proto.FastClickChecker;
import app.proto.DelayedTask;

public class TestPaperCommentItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Row index handed to every listener callback; it stays -1 until setmPosition is called, so an
     * unset row reports -1.
     */
    private int position = -1;
    /**
     * Set only through setLikeStatus; when false a like tap plays the animation, when true it does
     * not.
     */
    private boolean likeStatus;
    public View rootView;
    public ImageView imageAvatarIcon;
    public ReplyView replyView;
    public TextView tvReplyAuthor;
    public TextView tvLike;
    public TextView tvDateTime;
    public View imageComment;
    public View imageReplyMore;
    public View contentRoot;
    public View excellentView;
    public View functionRoot;
    public View modifyView;
    public TextView tvAlreadyAnswer;
    public TextView tvAlreadyAnswerTime;
    public ImageView likeAnim;
    private ItemViewListener listener;

    public TestPaperCommentItemView(Context context) {
        super(context);
        initView(context);
    }

    public TestPaperCommentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TestPaperCommentItemView(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors come here. The layout is attached to this view, so bindViews can find
     * its children. bindViews must run before setListeners, which uses the bound fields.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_test_paper_comment_item_view, this, true);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        imageAvatarIcon = findViewById(R.id.image_avatar_icon);
        tvReplyAuthor = findViewById(R.id.tv_reply_author);
        tvDateTime = findViewById(R.id.tv_date_time);
        tvLike = findViewById(R.id.tv_like);
        imageReplyMore = findViewById(R.id.image_reply_more);
        imageComment = findViewById(R.id.image_comment);
        excellentView = findViewById(R.id.excellent_view);
        replyView = findViewById(R.id.reply_view);
        functionRoot = findViewById(R.id.function_root);
        modifyView = findViewById(R.id.tv_moddify);
        contentRoot = findViewById(R.id.content_root);
        tvAlreadyAnswer = findViewById(R.id.tv_already_answer);
        tvAlreadyAnswerTime = findViewById(R.id.tv_already_answer_time);
        likeAnim = findViewById(R.id.like_anim);
    }

    private void setListeners() {
        imageAvatarIcon.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        imageComment.setOnClickListener(this);
        rootView.setOnClickListener(this);
        tvReplyAuthor.setOnClickListener(this);
        imageReplyMore.setOnClickListener(this);
    }

    public void setOnHWItemViewListener(ItemViewListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // A tap the checker reports as too quick is dropped before its id is read, so no callback
        // fires for it.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Avatar and author name both map to onAuthorClick. Every branch does nothing when no
        // listener is set.
        if (id == R.id.image_avatar_icon || id == R.id.tv_reply_author) {
            if (listener != null) {
                listener.onAuthorClick(getPosition());
            }
        } else if (id == R.id.tv_like) {
            if (listener != null) {
                listener.onLikeClick(getPosition());
                // The listener is told first, and the animation runs only if likeStatus is false.
                // The tap itself does not change likeStatus, so the caller must call setLikeStatus
                // to keep it current.
                if (!likeStatus) {
                    playLikeAnimation();
                }
            }
        } else if (id == R.id.image_comment) {
            if (listener != null) {
                listener.onCommentClick(getPosition());
            }
        } else if (id == R.id.root_view) {
            if (listener != null) {
                listener.onRootClick(getPosition());
            }
        } else if (id == R.id.image_reply_more) {
            if (listener != null) {
                listener.onMoreClick(getPosition());
            }
        }
    }

    public void setLikeStatus(boolean b) {
        likeStatus = b;
    }

    /**
     * Undoes playLikeAnimation by hiding the animation image and showing the like text again.
     */
    private Runnable resetLikeRunnable = new Runnable() {
        @Override
        public void run() {
            likeAnim.setVisibility(View.INVISIBLE);
            tvLike.setVisibility(View.VISIBLE);
        }
    };

    private final DelayedTask delayedTask = new DelayedTask();

    private void playLikeAnimation() {
        likeAnim.setVisibility(View.VISIBLE);
        tvLike.setVisibility(View.INVISIBLE);
        // The cast requires the image's drawable to be an AnimationDrawable. Stopping before
        // starting restarts it from the first frame on repeat taps, because start alone does
        // nothing while it is already running.
        AnimationDrawable loseHeartAnim = (AnimationDrawable) likeAnim.getDrawable();
        loseHeartAnim.stop();
        loseHeartAnim.start();

        // One DelayedTask is kept, so removeCallbacks cancels a reset posted by an earlier call.
        // The view is reset 800 ms after the last tap.
        delayedTask.removeCallbacks(resetLikeRunnable);
        delayedTask.postDelayedInMainThread(resetLikeRunnable, 800L);
    }

    public int getPosition() {
        return position;
    }

    public void setmPosition(int mPosition) {
        this.position = mPosition;
    }

    public interface ItemViewListener {
        void onAuthorClick(int pos);

        void onLikeClick(int pos);

        void onCommentClick(int pos);

        void onRootClick(int pos);

        void onMoreClick(int pos);
    }
}
