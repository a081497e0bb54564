/*
 * Covers its content with a status panel showing an icon and tip text for loading, no data or
 * error, and hides the panel for idle and success. The panel is inflated in the constructor and
 * added as a child at the first layout; setStatus and updateStatus switch its icon, text and
 * animation, and a click on it in the error state goes to the registered LoadingStatusListener2.
 * The attached and pendingLayout flags make a status set before the first layout request a fresh
 * layout of the panel once the view has been laid out.
 */
package com.quavivik.imageselector.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.imageselector.R;

import app.proto.LoadingStatusListener2;

/**
 * DataRequestView is the view which will be shown when loading,there are three visible statuses of DataRequestView: loading, no_data and error.
 */
public class DataRequestView extends FrameLayout {
    private static final String TAG = "DataRequestView";
    /**
     * Inflated without a parent; onLayout adds it as a child.
     */
    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyTips;
    /**
     * True from the first onLayout until the view is detached from the window.
     */
    private boolean attached = false;
    private String noDataTips;
    /**
     * Set when a status was applied while not attached, so the next update after attachment
     * requests a layout of the panel.
     */
    private boolean pendingLayout = false;
    private LoadingStatusListener2 loadingClickListener;
    private LoadingStatus status = LoadingStatus.STATUS_IDLE;

    private AnimationDrawable loadingDrawable;
    private Drawable noDataDrawable;
    private Drawable errorDrawable;

    public DataRequestView(Context context) {
        this(context, null);
    }

    public DataRequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataRequestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        emptyView = LayoutInflater.from(context).inflate(R.layout.image_selector_data_request_empty_layout, null, false);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
        emptyTips = (TextView) emptyView.findViewById(R.id.empty_tips);
        emptyView.setVisibility(GONE);

        // Defaults that the styled attributes below may replace; no data and error share the same
        // default picture.
        noDataDrawable = context.getResources().getDrawable(R.drawable.image_selector_pic_default_no_data);
        loadingDrawable = (AnimationDrawable)context.getResources().getDrawable(R.drawable.image_selector_loading_color_android);
        errorDrawable = context.getResources().getDrawable(R.drawable.image_selector_pic_default_no_data);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageSelectorDataRequestView, defStyle, 0);
        // Returning here skips the initial status and the click listener below.
        if (null == a) {
            return;
        }
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (R.styleable.ImageSelectorDataRequestView_imageSelectorNoDataTipsDrawable == attr) {
                // Each attribute present overrides one default; the loading attribute must name an
                // AnimationDrawable or the cast throws.
                noDataDrawable =  context.getResources().getDrawable(a.getResourceId(attr, R.drawable.image_selector_pic_default_no_data));
            } else if(R.styleable.ImageSelectorDataRequestView_imageSelectorNoDataTipsText == attr) {
                String noDataTipsText =  a.getString(attr);
                setNoDataTipsText(noDataTipsText);
            } else if(R.styleable.ImageSelectorDataRequestView_imageSelectorAniTipsDrawable == attr) {
                loadingDrawable =  (AnimationDrawable)context.getResources().getDrawable(a.getResourceId(attr, R.drawable.image_selector_loading_color_android));
            } else if(R.styleable.ImageSelectorDataRequestView_imageSelectorErrorTipsDrawable == attr) {
                errorDrawable =  context.getResources().getDrawable(a.getResourceId(attr, R.drawable.image_selector_pic_default_no_data));
            }
        }

        a.recycle();

        // Applies the idle state so the panel starts hidden with its animation stopped.
        setStatus(LoadingStatus.STATUS_IDLE);

        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are reported only in the error state, giving the listener a chance to
                // retry; in other states they are ignored.
                if (status == LoadingStatus.STATUS_ERROR && loadingClickListener != null) {
                    loadingClickListener.onLoadingStatusChanged(status);
                }
            }
        });
    }

    public void setOnLoadingViewClickListener(LoadingStatusListener2 loadingClickListener) {
        this.loadingClickListener = loadingClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int childCount = getChildCount();
        // More than two children throws; the panel is added only when at most one other child is
        // present.
        if (childCount > 2) {
            throw new RuntimeException("has more than 2 Children");
        }
        // The overlay is added only when childCount is 0 or 1 and it has no parent yet, so later
        // layouts never add it again.
        if (childCount <= 1 && emptyView.getParent() == null) {
            addView(emptyView);
        }
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Sets the status of this DataRequestView, using the default tips text.
     */
    public void setStatus(LoadingStatus status) {
        updateStatus(status, null);
    }

    /**
     * Update this DataRequestView status ,this status will show CharSequence string as the specific data.
     *
     * @param status  which will determine how the CharSequence string show.
     * @param content as the data which will show.
     */
    public void updateStatus(LoadingStatus status, CharSequence content) {
        // Stores the status for the click check, then configures the panel; null or empty content
        // falls back to the default text for that state.
        this.status = status;
        switch (status) {
            case STATUS_LOADING:
                emptyView.setVisibility(VISIBLE);
                emptyTips.setText(TextUtils.isEmpty(content) ? getContext().getString(R.string.image_selector_tips_request_loading_data) : content);
                emptyIcon.setImageDrawable(loadingDrawable);
                // The animation restarts each time loading is entered; the other states stop it.
                loadingDrawable.start();
                break;
            case STATUS_NO_DATA:
                emptyView.setVisibility(VISIBLE);
                loadingDrawable.stop();
                emptyIcon.setImageDrawable(noDataDrawable);
                // Tip priority is the content argument, then noDataTips, then the default no-data
                // string; e.g. setNoDataTipsText("Empty") with null content shows "Empty".
                String tips = TextUtils.isEmpty(content) ? noDataTips : content.toString();
                emptyTips.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.image_selector_tips_request_no_data) : tips);
                break;
            case STATUS_ERROR:
                emptyView.setVisibility(VISIBLE);
                if (loadingDrawable.isRunning()){
                    loadingDrawable.stop();
                }
                emptyIcon.setImageDrawable(errorDrawable);
                emptyTips.setText(TextUtils.isEmpty(content) ? getContext().getString(R.string.image_selector_tips_request_error) : content);
                break;
            // Idle and success both land here and hide the panel.
            default:
                loadingDrawable.stop();
                emptyView.setVisibility(GONE);
                break;
        }
        // Trace: the constructor's status leaves pendingLayout true because attached is false;
        // after onLayout the next update sees both flags, requests a layout and clears it, and the
        // last line keeps it false while attached.
        if (pendingLayout && attached) {
            emptyView.requestLayout();
            pendingLayout = false;
        }
        pendingLayout = !attached;
    }

    /**
     * Colors only the panel, not the frame itself.
     */
    public void setRequestBackgroundColor(int color){
        emptyView.setBackgroundColor(color);
    }

    public void setRequestBackgroundResource(int resource){
        emptyView.setBackgroundResource(resource);
    }

    /**
     * Read on the next no-data update; text already shown is not refreshed.
     */
    public void setNoDataTipsText(String str){
        noDataTips = str;
    }
}
