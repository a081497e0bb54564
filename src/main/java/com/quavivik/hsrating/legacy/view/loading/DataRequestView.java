/*
 * Wraps one content child and overlays an inflated placeholder panel that shows a loading
 * animation, a no-data message, or an error message with a retry button, chosen by the status
 * passed to updateRequestStatus. The constructor inflates the panel without a parent and loads
 * default drawables, which XML attributes may replace; onLayout later adds the panel as the second
 * child. The current status is shared with one click listener on both the panel and the retry
 * button, which reports taps to the registered LoadingStatusListener only in the error state.
 * Status updates made before the first layout are flagged so the panel is laid out again
 * afterwards.
 */
package com.quavivik.hsrating.legacy.view.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.hsrating.legacy.R;

import app.proto.LoadingStatusListener;
import app.proto.Logger;
import app.proto.NetworkUtils;

public class DataRequestView extends FrameLayout {
    private static final String TAG = "DataRequestView";
    /**
     * Set true by onLayout rather than on attach, and false again on detach; updateRequestStatus
     * uses it to decide whether a panel re-layout is still owed.
     */
    private boolean attachedToWindow;
    /** emptyLayout是否还没有做过Layout ,外部逻辑会在DataRequestView还没有attach到window上 **/
    private boolean pendingLayout;
    // loading的View
    private View emptyLayout;
    // loading的图标
    private ImageView emptyIcon;
    // loading的文字
    private TextView emptyTips;
    // 点击重试的Button
    private Button retryButton;
    /**
     * Fallback text for the no-data state when the caller passes no tips; when this is null or
     * empty too, the default string resource is shown.
     */
    private String noDataTipsText;
    private Drawable noDataDrawable;
    /**
     * Started in the loading state and stopped in the no-data, error and hidden states.
     */
    private AnimationDrawable loadingDrawable;
    private Drawable errorDrawable;
    private Drawable networkErrorDrawable;
    private LoadingStatusListener onLoadingViewClickListener;
    /**
     * Read by the click listener, so it must hold the last status passed to updateRequestStatus
     * for retry taps to be forwarded.
     */
    private LoadingStatus status;


    public DataRequestView(Context context) {
        this(context, null, 0);
    }

    public DataRequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachedToWindow = false;
        pendingLayout = false;
        status = LoadingStatus.STATUS_IDLE;
        // Inflated with no parent, so it is not in the view hierarchy yet; onLayout adds it as a
        // child once the content child is in place.
        emptyLayout = LayoutInflater.from(context).inflate(R.layout.data_request_empty_layout, null, false);
        emptyIcon = (ImageView)emptyLayout.findViewById(R.id.empty_icon);
        emptyTips = (TextView)emptyLayout.findViewById(R.id.empty_tips);
        retryButton = (Button)emptyLayout.findViewById(R.id.empty_retry_bt);
        // Both start hidden; the setStatus(IDLE) call below keeps the panel hidden, and only the
        // error state shows the retry button.
        emptyLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        // These are the defaults used when the XML gives no override; the attribute loop below
        // replaces them.
        noDataDrawable = context.getResources().getDrawable(R.drawable.uikit_loading_no_data);
        loadingDrawable = (AnimationDrawable)context.getResources().getDrawable(R.drawable.loading_color_android);
        errorDrawable = context.getResources().getDrawable(R.drawable.uikit_loading_error);
        networkErrorDrawable = context.getResources().getDrawable(R.drawable.uikit_loading_network_error);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataRequestView, defStyleAttr, 0);
        // On null the constructor stops here, so the initial setStatus call and the click
        // listeners below are not set up.
        if (typedArray == null) {
            return;
        }
        int typedArrayIndex = typedArray.getIndexCount();
        for (int i = 0; i < typedArrayIndex; i++) {
            int attr = typedArray.getIndex(i);
            if (R.styleable.DataRequestView_noDataTipsDrawable == attr) {
                noDataDrawable = context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.uikit_loading_no_data));
            } else if (R.styleable.DataRequestView_noDataTipsText == attr) {
                setNoDataTipsText(typedArray.getString(attr));
            } else if (R.styleable.DataRequestView_aniTipsDrawable == attr) {
                loadingDrawable = (AnimationDrawable)context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.loading_color_android));
            } else if (R.styleable.DataRequestView_errorTipsDrawable == attr) {
                errorDrawable = context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.uikit_loading_error));
            }
        }
        // Recycled once every attribute has been read, because a recycled TypedArray must not be
        // read again.
        typedArray.recycle();
        setStatus(LoadingStatus.STATUS_IDLE);
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只要状态属于错误状态，就提供点击触发
                if (status == LoadingStatus.STATUS_ERROR && onLoadingViewClickListener != null) {
                    onLoadingViewClickListener.onStatusChanged(status);
                }
            }

        };
        // The panel and the retry button share one listener, so a tap anywhere on the error panel
        // acts as a retry.
        emptyLayout.setOnClickListener(onClickListener);
        retryButton.setOnClickListener(onClickListener);
    }

    public void setOnLoadingViewClickListener(LoadingStatusListener onLoadingViewClickListener) {
        this.onLoadingViewClickListener = onLoadingViewClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        // At most one content child plus the panel is allowed, and a third child throws during
        // layout. For example, one content child gives a count of 1, so the panel is added as
        // child two; with two children already present, nothing is added.
        if (childCount > 2) {
            throw new RuntimeException("has more than 2 Children");
        } else if (childCount <= 1 && emptyLayout.getParent() == null) {
            // addView requests another layout. On that pass emptyLayout already has a parent, so it
            // is not added twice.
            addView(emptyLayout);
        }
        // The view counts as ready only after a layout pass, so updates that arrive between attach
        // and the first layout still count as pending.
        attachedToWindow = true;
    }

    /**
     * Description: view从窗体移除后状态重置
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so that status updates made while detached set pendingLayout again.
        attachedToWindow = false;
    }

    /**
     * Description: 不加载的时候就要回到IDLE状态
     */
    public void setStatus(LoadingStatus status) {
        // Passes no tips, so each state shows its default text, or noDataTipsText in the no-data
        // state.
        updateRequestStatus(status, null);
    }

    public void updateRequestStatus(LoadingStatus status, CharSequence tips) {
        // Caps tips at 300 characters; a 450-character message keeps only its first 300.
        if (tips != null && tips.length() > 300) {
            tips = tips.subSequence(0, 300);
        }
        Logger.d(TAG, "updateRequestStatus = " + status + " tips = " + tips);
        // Stored before the UI changes; the click listener reads it to decide whether to forward
        // taps.
        this.status = status;
        // Hidden on every update; only the error branch shows it again.
        retryButton.setVisibility(GONE);
        switch (status) {
            case STATUS_LOADING:
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTips.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.tips_request_loading_data) : tips);
                emptyIcon.setImageDrawable(loadingDrawable);
                loadingDrawable.start();
                break;
            case STATUS_NO_DATA:
                emptyLayout.setVisibility(View.VISIBLE);
                loadingDrawable.stop();
                emptyIcon.setImageDrawable(noDataDrawable);
                // Caller tips take priority, then noDataTipsText, and if that is empty too, the
                // default no-data string.
                String noDataTips = TextUtils.isEmpty(tips) ? noDataTipsText : tips.toString();
                emptyTips.setText(TextUtils.isEmpty(noDataTips) ? getContext().getString(R.string.tips_request_no_data) : noDataTips);
                break;
            case STATUS_ERROR:
                emptyLayout.setVisibility(View.VISIBLE);
                if (loadingDrawable.isRunning()) {
                    loadingDrawable.stop();
                }
                // Being offline, or an error with no tips, gives the network-error icon and the
                // default error string, and any tips are dropped. For example, online with tips
                // "Server busy" gives errorDrawable and that text; offline with the same tips
                // gives networkErrorDrawable and the default string.
                boolean isNetworkError = !NetworkUtils.isNetworkAvailable(getContext());
                emptyIcon.setImageDrawable(isNetworkError || TextUtils.isEmpty(tips) ? networkErrorDrawable : errorDrawable);
                retryButton.setVisibility(VISIBLE);
                emptyTips.setText(isNetworkError || TextUtils.isEmpty(tips) ? getContext().getString(R.string.tips_request_error) : tips);
                break;
            // IDLE and SUCCESS both land here and hide the panel, leaving only the content child
            // visible.
            default:
                loadingDrawable.stop();
                emptyLayout.setVisibility(View.GONE);
                break;
        }
        // 未attach时更新过状态的，attach之后重新请求布局
        if (pendingLayout && attachedToWindow) {
            emptyLayout.requestLayout();
            pendingLayout = false;
        }
        // Records whether this update ran before the view was laid out. For example, an update
        // while detached sets the flag; the first update after onLayout then requests a panel
        // layout and clears it.
        pendingLayout = !attachedToWindow;
    }

    public void setRequestBackgroundColor(int color) {
        // Affects only the overlay panel, not the content child.
        emptyLayout.setBackgroundColor(color);
    }

    public void setRequestBackgroundResource(int resId) {
        emptyLayout.setBackgroundResource(resId);
    }

    public void setNoDataTipsText(String noDataTipsText) {
        // Read only on the next no-data update; the text already shown does not change.
        this.noDataTipsText = noDataTipsText;
    }

    public void setNoDataTipsDrawable(Drawable noDataTipsDrawable) {
        // Takes effect on the next no-data update, since the icon is set only inside
        // updateRequestStatus.
        noDataDrawable = noDataTipsDrawable;
    }

    public void setErrorTipsDrawable(Drawable errorTipsDrawable) {
        // Used on the next error update, and only when the network is available and tips are
        // given.
        errorDrawable = errorTipsDrawable;
    }

    public void setAniTipsDrawable(AnimationDrawable aniTipsDrawable) {
        // Used from the next status update; the icon already shown keeps its current drawable.
        loadingDrawable = aniTipsDrawable;
    }

}
