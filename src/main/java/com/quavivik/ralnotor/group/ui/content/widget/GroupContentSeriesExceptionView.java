/*
 * Footer for a group content series list that shows one of four states: a loading animation, an
 * empty layout, an error layout with retry, or a no-more image. setGroupContentSeriesStatus
 * switches which child is visible and starts or stops the animation drawable taken from the
 * loading image. setNoMoreVisible changes only which image the no-more view holds. Retry taps go
 * to the listener given to setOnRetryListener.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentSeriesStatus;

public class GroupContentSeriesExceptionView extends FrameLayout {

    private ImageView loadingBar;
    private AnimationDrawable loadingAnimation;
    private ImageView noMoreImage;
    private LinearLayout emptyLayout;
    private LinearLayout retryLayout;
    private TextView retryButton;
    private LoadMoreFooterView.OnRetryListener retryListener;

    public GroupContentSeriesExceptionView(@NonNull Context context) {
        this(context, null);
    }

    public GroupContentSeriesExceptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupContentSeriesExceptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cc_group_widget_content_series, this, true);
        loadingBar = (ImageView)view.findViewById(R.id.cc_group_content_item_loading_bar);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws while the
        // view is built.
        loadingAnimation = (AnimationDrawable) loadingBar.getDrawable();
        noMoreImage = (ImageView) view.findViewById(R.id.cc_group_content_item_no_more);
        emptyLayout = (LinearLayout)view.findViewById(R.id.cc_group_content_item_empty_layout);
        retryLayout = (LinearLayout) view.findViewById(R.id.cc_group_content_item_retry_layout);
        retryButton = (TextView) view.findViewById(R.id.cc_group_content_item_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry taps made before a listener is set are ignored.
                if(null != retryListener) {
                    retryListener.onRetry();
                }
            }
        });
    }

    /**
     * Any status other than loading, empty or error falls through to the no-more state.
     */
    public void setGroupContentSeriesStatus(GroupContentSeriesStatus status) {
        switch (status) {
            case GROUP_CONTENT_SERIES_STATUS_LOADING:
                loadingBar.setVisibility(VISIBLE);
                // Only the loading state starts the animation; every other state stops it so it
                // does not run while hidden.
                loadingAnimation.start();
                noMoreImage.setVisibility(GONE);
                emptyLayout.setVisibility(GONE);
                retryLayout.setVisibility(GONE);
                break;
            case GROUP_CONTENT_SERIES_STATUS_EMPTY:
                loadingBar.setVisibility(GONE);
                loadingAnimation.stop();
                noMoreImage.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
                retryLayout.setVisibility(GONE);
                break;
            case GROUP_CONTENT_SERIES_STATUS_ERROR:
                loadingBar.setVisibility(GONE);
                loadingAnimation.stop();
                noMoreImage.setVisibility(GONE);
                emptyLayout.setVisibility(GONE);
                retryLayout.setVisibility(VISIBLE);
                break;
            default:
                loadingBar.setVisibility(GONE);
                loadingAnimation.stop();
                noMoreImage.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                retryLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Changes only the image. With show false, the view stays visible but holds a transparent
     * drawable, so it keeps its space in the layout.
     */
    public void setNoMoreVisible(boolean show) {
        noMoreImage.setImageResource(show ? R.drawable.cc_pubres_no_more_icon : R.drawable.cc_core_drawable_transparent);
    }

    /**
     * The listener type comes from LoadMoreFooterView, not from the interface declared in this
     * class.
     */
    public void setOnRetryListener(LoadMoreFooterView.OnRetryListener listener) {
        this.retryListener = listener;
    }

    public interface OnRetryListener {
        public void onRetry();
    }
}
