/*
 * A LinearLayout that inflates a share panel with a hidden title, a cancel view, five channel
 * items and a container for one extra view. Clicking a channel calls the matching ShareManager
 * method with the stored activity and model, then notifies the CancelListener so the host can
 * dismiss the panel. The click listeners read activity and shareModel when clicked, so
 * setShareModel must run before the panel can be used. setShareConfig hides channels, and
 * setExtraView adds the caller's view.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.share.model.ShareModel;
import com.quavivik.share.view.QQShareItemView;
import com.quavivik.share.view.QZoneShareItemView;
import com.quavivik.share.view.WXCircleShareItemView;
import com.quavivik.share.view.WXFriendShareItemView;
import com.quavivik.share.view.WeiboShareItemView;

import app.proto.ShareManager;

public class SharePanelView extends LinearLayout
{
    private View cancelView;
    private TextView titleView;
    private WXFriendShareItemView wxFriendView;
    private WXCircleShareItemView wxCircleView;
    private WeiboShareItemView weiboView;
    private QZoneShareItemView qZoneView;
    private QQShareItemView qqFriendView;
    private ViewGroup extraViewContainer;

    private Activity activity;
    private ShareModel shareModel;
    /**
     * Optional. When null, cancel clicks do nothing and channel clicks only share.
     */
    private CancelListener cancelListener;

    public SharePanelView(Context context)
    {
        this(context, null);
    }

    public SharePanelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // With attachToRoot true, the inflated layout becomes the children of this view, which
        // lets the findViewById calls below find them. The title stays hidden until setShareTitle
        // is given text.
        LayoutInflater.from(context).inflate(R.layout.share_panel_view, this, true);
        titleView = (TextView) findViewById(R.id.share_title);
        titleView.setVisibility(GONE);

        cancelView = findViewById(R.id.cancel_view);
        // Cancel only notifies the listener. The panel never hides itself, so the host must
        // dismiss it.
        cancelView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });

        wxFriendView = (WXFriendShareItemView) findViewById(R.id.item_wx_friend);
        wxCircleView = (WXCircleShareItemView) findViewById(R.id.item_wx_circle);
        weiboView = (WeiboShareItemView) findViewById(R.id.item_sina_weibo);
        qqFriendView = (QQShareItemView) findViewById(R.id.item_qq_friend);
        qZoneView = (QZoneShareItemView) findViewById(R.id.item_qq_zone);

        extraViewContainer = (ViewGroup) findViewById(R.id.item_extra_view);

        wxFriendView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The share call runs first and the listener second, so each channel click shares
                // and then asks the host to close the panel.
                ShareManager.getInstance(activity).shareToWxFriend(activity, shareModel);
                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });

        wxCircleView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareManager.getInstance(activity).shareToWxCircle(activity, shareModel);

                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });

        weiboView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareManager.getInstance(activity).shareToWeibo(activity, shareModel);

                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });

        qqFriendView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareManager.getInstance(activity).shareToQqFriend(activity, shareModel);
                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });

        qZoneView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareManager.getInstance(activity).shareToQzone(activity, shareModel);
                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setCancelVisible(boolean visible)
    {
        cancelView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCancelListener(CancelListener cl)
    {
        this.cancelListener = cl;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the title.
     */
    public void setShareTitle(CharSequence title)
    {
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setText(title);
    }

    public void setShareTitle(int titleResId)
    {
        // Resource ids are positive, so zero or a negative id hides the title. setText runs only
        // for a positive id.
        titleView.setVisibility(titleResId > 0 ? VISIBLE : GONE);
        if (titleResId > 0)
        {
            titleView.setText(titleResId);
        }
    }

    /**
     * Only stores the values for the click listeners; nothing is redrawn or rebound.
     */
    public void setShareModel(Activity activity, ShareModel shareModel)
    {
        this.activity = activity;
        this.shareModel = shareModel;
    }

    /**
     * A null config leaves visibility as it is. Each channel is set explicitly, so a later call
     * can show a channel that an earlier one hid.
     */
    public void setShareConfig(ShareConfig sharedConfig)
    {
        if (sharedConfig != null)
        {
            wxFriendView.setVisibility(sharedConfig.getChannelConfig(ShareChannel.CHANNEL_WX_FRIEND).isDisplayEnable ? View.VISIBLE : View.GONE);
            wxCircleView.setVisibility(sharedConfig.getChannelConfig(ShareChannel.CHANNEL_WX_CIRCLE).isDisplayEnable ? View.VISIBLE : View.GONE);
            qqFriendView.setVisibility(sharedConfig.getChannelConfig(ShareChannel.CHANNEL_QQ_FRIEND).isDisplayEnable ? View.VISIBLE : View.GONE);
            qZoneView.setVisibility(sharedConfig.getChannelConfig(ShareChannel.CHANNEL_QQ_ZONE).isDisplayEnable ? View.VISIBLE : View.GONE);
            weiboView.setVisibility(sharedConfig.getChannelConfig(ShareChannel.CHANNEL_SINA_WEIBO).isDisplayEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * addView appends, so repeated calls stack views, and a view that already has a parent makes
     * addView throw. The click listener goes on the container, replacing any listener set before.
     */
    public void setExtraView(View extraView, OnClickListener l)
    {
        extraViewContainer.addView(extraView);
        extraViewContainer.setOnClickListener(l);
    }

    /**
     * Called after the cancel view is clicked and after each channel share.
     */
    public interface CancelListener
    {
        public void onCancel();
    }
}
