/*
 * Shows an icon and tip text for loading, no data or error, and hides itself for idle and success.
 * Its layout is inflated into the view in the constructor, styled attributes may replace the
 * default drawables and no-data text, and a click on the view in the error state is passed to the
 * registered LoadingStatusListener2. Unlike DataRequestView it toggles its own visibility instead
 * of an overlay child, so it needs no layout tracking.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.imageselector.R;

import app.proto.LoadingStatusListener2;

/**
 * The loading view which show loading status,contains message indicate,loading animation etc.
 */

public class LoadingView extends LinearLayout {

    private ImageView icon;
    private TextView tipsView;
    private String noDataTips;
    private LoadingStatusListener2 loadingClickListener;
    /**
     * Last applied status; the click listener checks it.
     */
    private LoadingStatus status = LoadingStatus.STATUS_IDLE;
    private AnimationDrawable loadingDrawable;
    private Drawable noDataDrawable;
    private Drawable errorDrawable;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public LoadingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Inflating with attachToRoot true puts the layout directly under this LinearLayout, so
        // icon and tipsView are found inside this view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_selector_data_loading_view, this, true);
        icon = (ImageView) itemView.findViewById(R.id.loading_icon);
        tipsView = (TextView) itemView.findViewById(R.id.loading_tips);
        // No data and error share the same default picture until attributes override them.
        noDataDrawable = context.getResources().getDrawable(R.drawable.image_selector_pic_default_no_data);
        loadingDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.image_selector_loading_color_android);
        errorDrawable = context.getResources().getDrawable(R.drawable.image_selector_pic_default_no_data);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ImageSelectorDataRequestView, defStyle, 0);
        // Returning here skips setting the initial status and the click listener.
        if (null == typedArray) {
            return;
        }
        int count = typedArray.getIndexCount();
        for (int index = 0; index < count; index++) {
            int attr = typedArray.getIndex(index);
            if (R.styleable.ImageSelectorDataRequestView_imageSelectorNoDataTipsDrawable == attr) {
                noDataDrawable = context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.image_selector_pic_default_no_data));
            } else if (R.styleable.ImageSelectorDataRequestView_imageSelectorNoDataTipsText == attr) {
                String noDataTipsText = typedArray.getString(attr);
                setNoDataTipsText(noDataTipsText);
            } else if (R.styleable.ImageSelectorDataRequestView_imageSelectorAniTipsDrawable == attr) {
                // The loading attribute must name an AnimationDrawable, or the cast throws.
                loadingDrawable = (AnimationDrawable) context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.image_selector_loading_color_android));
            } else if (R.styleable.ImageSelectorDataRequestView_imageSelectorErrorTipsDrawable == attr) {
                errorDrawable = context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.image_selector_pic_default_no_data));
            }
        }
        typedArray.recycle();
        // Starts hidden, since the idle state makes the view GONE.
        setStatus(LoadingStatus.STATUS_IDLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error state reports clicks, letting the listener retry; otherwise taps
                // are ignored.
                if (status == LoadingStatus.STATUS_ERROR && loadingClickListener != null) {
                    loadingClickListener.onLoadingStatusChanged(status);
                }
            }
        });
    }

    public void setOnLoadingViewClickListener(LoadingStatusListener2 loadingClickListener) {
        this.loadingClickListener = loadingClickListener;
    }

    /**
     * Sets the status of this LoadingView, using the default tips text.
     *
     * @param status which will determine how to show the Loading View.
     */
    public void setStatus(LoadingStatus status) {
        updateStatus(status, null);
    }

    /**
     * Update this LoadingView status ,this status will show CharSequence string as the specific data.
     *
     * @param status How to show this LoadingView
     * @param text   as the data which will show.
     */
    public void updateStatus(LoadingStatus status, CharSequence text) {
        // Stores the status and shows the view with the icon and text for it; null or empty text
        // falls back to the default string of that state.
        this.status = status;
        switch (status) {
            case STATUS_LOADING:
                setVisibility(VISIBLE);
                tipsView.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.image_selector_tips_request_loading_data) : text);
                icon.setImageDrawable(loadingDrawable);
                // The animation restarts on every loading update; every other state stops it.
                loadingDrawable.start();
                break;
            case STATUS_NO_DATA:
                setVisibility(VISIBLE);
                loadingDrawable.stop();
                icon.setImageDrawable(noDataDrawable);
                // Text priority is the argument, then noDataTips, then the default no-data string;
                // e.g. null text after setNoDataTipsText("Empty") shows "Empty".
                String tips = TextUtils.isEmpty(text) ? noDataTips : text.toString();
                tipsView.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.image_selector_tips_request_no_data) : tips);
                break;
            case STATUS_ERROR:
                setVisibility(VISIBLE);
                loadingDrawable.stop();
                icon.setImageDrawable(errorDrawable);
                tipsView.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.image_selector_tips_request_error) : text);
                break;
            // Idle and success fall through here and hide the whole view.
            default:
                loadingDrawable.stop();
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Set this LoadingView's BackgroundColor.
     *
     * @param color to indicate this LoadingView's background color.
     */
    public void setRequestBackgroundColor(int color) {
        // Applies to the whole view, since the icon and tips live inside it.
        setBackgroundColor(color);
    }

    /**
     * Set this LoadingView's Background Resource.
     *
     * @param resource to indicate this LoadingView's Background Resource.
     */
    public void setRequestBackgroundResource(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * Set this LoadingView's tips text which will be shown as default message when there is no data loaded currently.
     *
     * @param text to describe no data message of this LoadingView.
     */
    public void setNoDataTipsText(String text) {
        // Takes effect on the next no-data update, not on text already shown.
        noDataTips = text;
    }
}
