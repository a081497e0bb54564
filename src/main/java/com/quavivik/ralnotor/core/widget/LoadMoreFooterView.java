/*
 * Footer for a paged list that switches between three states: a looping loading animation, a retry
 * view, or a no-more image. Callers drive it through setFooterStatus, and a tap on the retry view
 * reaches the OnRetryListener. setNoMoreHidden lets the no-more state show nothing at all.
 */
package com.quavivik.ralnotor.core.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.core.R;

/**
 * <p>
 * 类描述：当加载更多时的底部控件
 */

public class LoadMoreFooterView extends FrameLayout {
    private ImageView loadingImage;
    private ImageView noMoreImage;
    private View retryView;

    private OnRetryListener retryListener;
    private AnimationDrawable loadingAnimation;

    /**
     * Remembered so a later NO_MORE status keeps the image hidden.
     */
    private boolean noMoreHidden = false;

    public LoadMoreFooterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadMoreFooterView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // All constructors end in the three-argument one, which builds the children.
        this(context, attrs, -1);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cc_core_load_more_footer,null);
        loadingImage = view.findViewById(R.id.loading_bar);
        noMoreImage = view.findViewById(R.id.no_more);
        retryView = view.findViewById(R.id.retry);

        // The loading_bar image in the layout must hold an AnimationDrawable, or this cast throws;
        // start and stop in setFooterStatus act on it.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so it may be set after construction.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

        this.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each state hides the other two views and stops the animation unless loading; a null status
     * matches no branch and changes nothing.
     */
    public void setFooterStatus(LoadStatus status) {
        if (status == LoadStatus.LOADING) {
            loadingImage.setVisibility(VISIBLE);
            loadingAnimation.start();

            noMoreImage.setVisibility(GONE);
            retryView.setVisibility(GONE);
        } else if (status == LoadStatus.RETRY) {
            loadingImage.setVisibility(GONE);
            loadingAnimation.stop();

            noMoreImage.setVisibility(GONE);
            retryView.setVisibility(VISIBLE);
        } else if (status == LoadStatus.NO_MORE) {
            loadingImage.setVisibility(GONE);
            loadingAnimation.stop();

            noMoreImage.setVisibility(noMoreHidden ? GONE : VISIBLE);
            retryView.setVisibility(GONE);
        }
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setNoMoreHidden(boolean noMoreHidden) {
        this.noMoreHidden = noMoreHidden;
        // Applied at once whatever the current status, not only in the NO_MORE state.
        noMoreImage.setVisibility(noMoreHidden ? GONE : VISIBLE);
    }

    /**
     * 加载更多状态
     */
    public enum LoadStatus {
        NO_MORE,
        RETRY,
        LOADING
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
