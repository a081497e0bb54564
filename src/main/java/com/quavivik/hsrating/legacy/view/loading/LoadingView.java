/*
 * Shows a loading animation, a no-data message, or an error message with a retry button inside its
 * own inflated layout, and hides the whole view for the idle and success states. The constructor
 * inflates the content into itself and loads default drawables, which XML attributes may replace;
 * the LoadingViewTheme style supplies defaults for those attributes. updateRequestStatus sets the
 * shared status field along with the matching icon, text and visibility. One click listener on the
 * view and on the retry button reports taps to the registered LoadingStatusListener only while
 * that status is the error state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.hsrating.legacy.R;

import app.proto.LoadingStatusListener;
import app.proto.NetworkUtils;

public class LoadingView extends LinearLayout {

    /**
     * Starts as IDLE; the click listener reads this field to decide whether taps are forwarded.
     */
    private LoadingStatus status = LoadingStatus.STATUS_IDLE;
    private ImageView loadingIcon;
    private TextView loadingTips;
    private Button retryButton;

    private String noDataTipsText;
    private Drawable noDataDrawable;

    private AnimationDrawable loadingDrawable;

    /**
     * Shown in the error state when the device is offline or when no tips are given.
     */
    private Drawable networkErrorDrawable;




    private Drawable errorDrawable;
    private LoadingStatusListener onLoadingViewClickListener;

    public LoadingView(Context context) {
        this(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view directly, so status updates show or hide the view
        // itself.
        View view = inflater.inflate(R.layout.data_loading_view, this, true);
        loadingIcon = (ImageView)view.findViewById(R.id.loading_icon);
        loadingTips = (TextView)view.findViewById(R.id.loading_tips);
        retryButton = (Button)view.findViewById(R.id.loading_retry_bt);
        noDataDrawable = context.getResources().getDrawable(R.drawable.uikit_loading_no_data);
        loadingDrawable = (AnimationDrawable)context.getResources().getDrawable(R.drawable.loading_color_android);
        errorDrawable = context.getResources().getDrawable(R.drawable.uikit_loading_error);
        networkErrorDrawable = context.getResources().getDrawable(R.drawable.uikit_loading_network_error);
        // Reads the DataRequestView attribute set, taking values from the LoadingViewTheme style
        // when neither the XML nor the default style attribute supplies them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataRequestView, defStyleAttr, R.style.LoadingViewTheme);
        // On null the constructor returns early, skipping the initial status call and the click
        // listeners below.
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
            }else if(R.styleable.DataRequestView_netWorkErrorTipsDrawable==attr){
                // Uses the generic error drawable resource when the attribute holds no resource
                // id.
                networkErrorDrawable=context.getResources().getDrawable(typedArray.getResourceId(attr, R.drawable.uikit_loading_error));
            }
        }
        typedArray.recycle();
        // Keeps the view hidden until the first real status arrives.
        setStatus(LoadingStatus.STATUS_IDLE);

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只要状态属于错误状态，就提供点击触发
                if (status == LoadingStatus.STATUS_ERROR && onLoadingViewClickListener != null) {
                    onLoadingViewClickListener.onStatusChanged(status);
                }
            }

        };
        // A tap on the whole view or on the retry button goes through the same check, so in the
        // error state the entire area acts as a retry.
        setOnClickListener(onClickListener);
        retryButton.setOnClickListener(onClickListener);
    }

    public void setOnLoadingViewClickListener(LoadingStatusListener onLoadingViewClickListener) {
        this.onLoadingViewClickListener = onLoadingViewClickListener;
    }

    /**
     * Description: 不加载的时候就要回到IDLE状态
     */
    public void setStatus(LoadingStatus status) {
        // Passes no tips, so each state shows its default text, or noDataTipsText in the no-data
        // state.
        updateRequestStatus(status, null);
    }

    /**
     * 加载提示文案
     */
    public void updateRequestStatus(LoadingStatus status, CharSequence tips) {
        // Stored first so the click listener sees the new state; unlike DataRequestView, tips are
        // not length-limited here.
        this.status = status;
        //每次拉起前先隐藏按钮，在错误状态才显示
        retryButton.setVisibility(View.GONE);
        switch (status) {
            case STATUS_LOADING:
                setVisibility(VISIBLE);
                loadingTips.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.tips_request_loading_data) : tips);
                loadingIcon.setImageDrawable(loadingDrawable);
                loadingDrawable.start();
                break;
            case STATUS_NO_DATA:
                setVisibility(VISIBLE);
                loadingDrawable.stop();
                loadingIcon.setImageDrawable(noDataDrawable);
                // Caller tips take priority, then noDataTipsText, then the default no-data string.
                String noDataTips = TextUtils.isEmpty(tips) ? noDataTipsText : tips.toString();
                loadingTips.setText(TextUtils.isEmpty(noDataTips) ? getContext().getString(R.string.tips_request_no_data) : noDataTips);
                break;
            case STATUS_ERROR:
                setVisibility(VISIBLE);
                loadingDrawable.stop();
                /*
                网络错误连接的判断
                 */
                boolean isNetworkError = !NetworkUtils.isNetworkAvailable(getContext());
                // Being offline, or having no tips, picks the network-error icon and the default
                // error text, and any tips are ignored. For example, online with tips "Timeout"
                // shows errorDrawable and "Timeout".
                loadingIcon.setImageDrawable(isNetworkError || TextUtils.isEmpty(tips) ? networkErrorDrawable : errorDrawable);
                retryButton.setVisibility(VISIBLE);
                loadingTips.setText(isNetworkError || TextUtils.isEmpty(tips) ? getContext().getString(R.string.tips_request_error) : tips);
                break;
            // 如果不是上面3钟,默认就是隐藏
            default:
                // IDLE and SUCCESS hide the whole view with GONE, so it takes no space in the
                // parent layout.
                loadingDrawable.stop();
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Description: 设置背景颜色
     *
     * @param color
     */
    public void setRequestBackgroundColor(int color) {
        // Colors this whole view, since the content is inflated directly into it.
        setBackgroundColor(color);
    }

    /**
     * Description: 设置背景资源
     *
     * @param resId
     */
    public void setRequestBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Description: 设置无数据时的提示文字
     *
     * @param noDataTipsText
     */
    public void setNoDataTipsText(String noDataTipsText) {
        this.noDataTipsText = noDataTipsText;
    }

    /**
     * Description: 更改文字TIPS的颜色
     *
     * @param color 更改文字TIPS的颜色
     *
     */
    public void setTipsTextColor(int color) {
        // Applies immediately in every state, unlike the drawable setters, which wait for the next
        // status update.
        loadingTips.setTextColor(color);
    }

    /**
     * Description: 无数据展示的图，可以更改
     *
     * @param noDataTipsDrawable
     */
    public void setNoDataTipsDrawable(Drawable noDataTipsDrawable) {
        // Used from the next no-data update; the icon already shown is not replaced.
        this.noDataDrawable = noDataTipsDrawable;
    }

    /**
     * Description: 错误图标
     *
     * @param errorTipsDrawable
     */
    public void setErrorTipsDrawable(Drawable errorTipsDrawable) {
        // Used on the next error update, and only when the network is available and tips are
        // given.
        this.errorDrawable = errorTipsDrawable;
    }

    /**
     * Description: 加载图标
     *
     * @param aniTipsDrawable
     */
    public void setAniTipsDrawable(AnimationDrawable aniTipsDrawable) {
        // Used from the next status update; the icon already shown is not replaced.
        this.loadingDrawable = aniTipsDrawable;
    }

}
