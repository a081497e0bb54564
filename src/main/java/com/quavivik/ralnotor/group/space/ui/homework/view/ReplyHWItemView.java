/*
 * Shows one homework reply row: avatar, author name, a "more" control, text content and a brief
 * layout. The child views are public fields that the owning adapter fills directly. Clicks on the
 * avatar, the "more" control and the row root pass through a fast-click guard. They then go to the
 * OnItemClickListener together with the row's stored position.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.view.TextViewSpanEllipsize;

import app.proto.FastClickChecker;

public class ReplyHWItemView extends FrameLayout implements View.OnClickListener {

    public View rootView;
    public ImageView avatarImage;
    public TextViewSpanEllipsize authorText;
    public View replyMoreView;
    public TextView contentText;
    public BriefDisplayLayout briefLayout;

    /**
     * Stays -1 until setmPosition is called, so callbacks report -1 for a row that was never given
     * a position.
     */
    private int position = -1;
    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onItemClick(int index);

        void onAvatarClick(int index);

        void onReplyMoreClick(int index);
    }

    public ReplyHWItemView(Context context) {
        super(context);
        init(context);
    }

    public ReplyHWItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyHWItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this FrameLayout so that bindViews can find the children.
        // setClickListeners runs after bindViews because it uses those fields.
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_reply_hm_item_view, this, true);

        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        avatarImage = findViewById(R.id.image_avatar_icon);
        authorText = findViewById(R.id.tv_reply_author);
        replyMoreView = findViewById(R.id.image_reply_more);
        contentText = findViewById(R.id.tv_reply_content);
        briefLayout = findViewById(R.id.brief_layout);
    }

    private void setClickListeners() {
        avatarImage.setOnClickListener(this);
        replyMoreView.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }


    public void setOnHWItemViewListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Fast repeat taps are ignored. Otherwise the tapped view's id selects the callback, and each
     * callback receives the value of getPosition at the moment of the tap.
     */
    @Override
    public void onClick(View v) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.image_avatar_icon) {
            if (listener != null) {
                listener.onAvatarClick(getPosition());
            }
        } else if (id == R.id.image_reply_more) {
            if (listener != null) {
                listener.onReplyMoreClick(getPosition());
            }
        }else if (id == R.id.root_view) {
            if (listener != null) {
                listener.onItemClick(getPosition());
            }
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * The adapter must call this on each bind, because a recycled row still holds its previous
     * position.
     */
    public void setmPosition(int mPosition) {
        this.position = mPosition;
    }
}
