/*
 * A share panel view inflated from a layout that holds nine channel items, a title, a cancel view
 * and a container for one extra view. The wx friend, wx circle, weibo, QQ friend and QQ zone items
 * share through ShareManager, using the activity and model stored by setShareModel. The other four
 * items only act through listeners the caller sets. Visibility is driven by the title setters,
 * setShareConfig and setPromotePosterVisible, and a later call overrides an earlier one for any
 * item both calls touch. A cancel tap is forwarded to an optional listener.
 */
package com.quavivik.ralnotor.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.share.view.BrowserShareItemView;
import com.quavivik.ralnotor.share.view.CCPosterShareItemView;
import com.quavivik.ralnotor.share.view.CCPromoteShareItemView;
import com.quavivik.ralnotor.share.view.RalnoTorShareItemView;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareConfig;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.view.QQShareItemView;
import com.quavivik.share.view.QZoneShareItemView;
import com.quavivik.share.view.WXCircleShareItemView;
import com.quavivik.share.view.WXFriendShareItemView;
import com.quavivik.share.view.WeiboShareItemView;

import app.proto.ShareManager;

public class SharePanelView extends LinearLayout {

    /**
     * Hidden at construction, and shown only after a non-empty title or a positive resource id is
     * set.
     */
    private TextView shareTitleView;

    private View cancelView;

    private WXFriendShareItemView wxFriendItem;
    private WXCircleShareItemView wxCircleItem;
    private WeiboShareItemView weiboItem;
    private QQShareItemView qqFriendItem;
    private QZoneShareItemView qZoneItem;
    private RalnoTorShareItemView ralnotorItem;
    private BrowserShareItemView browserItem;
    private CCPosterShareItemView posterItem;
    private CCPromoteShareItemView promoteItem;

    /**
     * Holds the views passed to setExtraView; the click listener goes on this container, not on
     * the added view.
     */
    private ViewGroup extraViewContainer;

    /**
     * Stored together with shareModel by setShareModel, and read by the five channel click
     * handlers at tap time; both stay null until that call.
     */
    private Activity activity;

    private ShareModel shareModel;

    /**
     * Optional; while it is null, tapping the cancel view does nothing.
     */
    private OnCancelListener cancelListener;

    public SharePanelView(Context context) {
        this(context, null);
    }

    public SharePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below find them straight away.
        LayoutInflater.from(context).inflate(R.layout.cc_share_panel_view, this, true);
        shareTitleView = (TextView) findViewById(R.id.share_title);
        shareTitleView.setVisibility(View.GONE);

        cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        wxFriendItem = (WXFriendShareItemView) findViewById(R.id.item_wx_friend);
        wxCircleItem = (WXCircleShareItemView) findViewById(R.id.item_wx_circle);
        weiboItem = (WeiboShareItemView) findViewById(R.id.item_sina_weibo);
        qqFriendItem = (QQShareItemView) findViewById(R.id.item_qq_friend);
        qZoneItem = (QZoneShareItemView) findViewById(R.id.item_qq_zone);
        ralnotorItem = (RalnoTorShareItemView) findViewById(R.id.item_ralnotor);
        browserItem = (BrowserShareItemView) findViewById(R.id.item_browser);
        posterItem = (CCPosterShareItemView) findViewById(R.id.item_poster);
        promoteItem = (CCPromoteShareItemView) findViewById(R.id.item_promote);

        extraViewContainer = (ViewGroup) findViewById(R.id.item_extra_view);

        // Each handler reads activity and shareModel when it is tapped, not when it is created, so
        // setShareModel only has to be called before the first tap.
        wxFriendItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(activity).shareToWxFriend(activity, shareModel);
            }
        });
        wxCircleItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(activity).shareToWxCircle(activity, shareModel);
            }
        });
        weiboItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(activity).shareToWeibo(activity, shareModel);
            }
        });
        qqFriendItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(activity).shareToQqFriend(activity, shareModel);
            }
        });
        qZoneItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(activity).shareToQzone(activity, shareModel);
            }
        });
    }

    public void setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * A null or empty title hides the view, and the text is still set, so an empty title clears
     * any earlier text.
     */
    public void setShareTitle(CharSequence title) {
        shareTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        shareTitleView.setText(title);
    }

    /**
     * An id of 0 or below hides the view but leaves its earlier text in place; only a positive id
     * replaces the text.
     */
    public void setShareTitle(int titleResId) {
        shareTitleView.setVisibility(titleResId <= 0 ? View.GONE : View.VISIBLE);
        if (titleResId > 0) {
            shareTitleView.setText(titleResId);
        }
    }

    public void setShareModel(Activity activity, ShareModel shareModel) {
        this.activity = activity;
        this.shareModel = shareModel;
    }

    /**
     * A null config leaves every channel's visibility unchanged. The ralnotor, browser, poster and
     * promote items are not affected.
     */
    public void setShareConfig(ShareConfig shareConfig) {
        if (shareConfig != null) {
            wxFriendItem.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_WX_FRIEND).isDisplayEnable ? View.VISIBLE : View.GONE);
            wxCircleItem.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_WX_CIRCLE).isDisplayEnable ? View.VISIBLE : View.GONE);
            qqFriendItem.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_QQ_FRIEND).isDisplayEnable ? View.VISIBLE : View.GONE);
            qZoneItem.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_QQ_ZONE).isDisplayEnable ? View.VISIBLE : View.GONE);
            weiboItem.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_SINA_WEIBO).isDisplayEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call adds one more view and replaces the container's listener. Nothing is removed, so
     * calling this twice shows two views that share the second listener.
     */
    public void setExtraView(View view, OnClickListener listener) {
        extraViewContainer.addView(view);
        extraViewContainer.setOnClickListener(listener);
    }

    /**
     * Exactly one of promote, poster and QQ zone ends up visible, and promote wins when both flags
     * are true. This overrides any QQ zone visibility set earlier by setShareConfig, so the later
     * of the two calls decides that item.
     */
    public void setPromotePosterVisible(boolean showPromote, boolean showPoster) {
        if (showPromote) {
            promoteItem.setVisibility(View.VISIBLE);
            posterItem.setVisibility(View.GONE);
            qZoneItem.setVisibility(View.GONE);
        } else if (showPoster) {
            posterItem.setVisibility(View.VISIBLE);
            promoteItem.setVisibility(View.GONE);
            qZoneItem.setVisibility(View.GONE);
        } else {
            qZoneItem.setVisibility(View.VISIBLE);
            promoteItem.setVisibility(View.GONE);
            posterItem.setVisibility(View.GONE);
        }
    }

    /**
     * The ralnotor, browser, poster and promote items have no built-in click action; callers supply
     * the behaviour.
     */
    public void setOnRalnoTorClickListener(OnClickListener listener) {
        ralnotorItem.setOnClickListener(listener);
    }

    public void setOnBrowserClickListener(OnClickListener listener) {
        browserItem.setOnClickListener(listener);
    }

    public void setOnPosterClickListener(OnClickListener listener) {
        posterItem.setOnClickListener(listener);
    }

    public void setOnPromoteClickListener(OnClickListener listener) {
        promoteItem.setOnClickListener(listener);
    }

    /**
     * Called when the cancel view is tapped, if a listener has been set.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
