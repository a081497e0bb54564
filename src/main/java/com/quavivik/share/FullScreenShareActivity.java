/*
 * Shows a full-screen list of share channels for one ShareModel passed in an intent extra.
 * onCreate reads the model and an optional ShareConfig, replaces null text fields with empty
 * strings, then refreshChannels hides the channels the config turns off and binds the model to
 * each item view. The screen closes with a slide-out animation on the back button, the back key,
 * or a right swipe. Every touch reaches the SwipeGestureHandler through dispatchTouchEvent. The
 * static start methods build the launching intent.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.quavivik.share.model.ShareModel;
import com.quavivik.share.view.QQShareItemView;
import com.quavivik.share.view.QZoneShareItemView;
import com.quavivik.share.view.WXCircleShareItemView;
import com.quavivik.share.view.WXFriendShareItemView;
import com.quavivik.share.view.WeiboShareItemView;
import com.quavivik.social.sdk.SocialSDK;

import app.proto.SwipeGestureHandler;

public class FullScreenShareActivity extends Activity implements View.OnClickListener
{
    /**
     * Intent extra keys; startWithConfig writes them and onCreate reads them back, so both sides
     * must use the same constants.
     */
    public static final String EXTRA_SHARE_DATA = "extra_share_data";
    public static final String EXTRA_SHARE_CONFIG = "extra_share_config";
    private ShareModel shareModel;
    private ShareConfig shareConfig;

    // Swiping right closes the screen.
    private SwipeGestureHandler gestureListener = new SwipeGestureHandler()
    {
        @Override
        public void onSwipeLeft()
        {
            super.onSwipeLeft();
        }

        @Override
        public void onSwipeRight()
        {
            super.onSwipeRight();
            exitWithAnimation();
        }
    };
    private WXFriendShareItemView wxFriendView;
    private QQShareItemView qqFriendView;
    private WXCircleShareItemView wxCircleView;
    private WeiboShareItemView weiboView;
    private QZoneShareItemView qZoneView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws at runtime,
        // so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hjshare);
        SocialSDK.initIfNecessity();
        qqFriendView = (QQShareItemView) findViewById(R.id.item_qq_friend);
        qZoneView = (QZoneShareItemView) findViewById(R.id.item_qq_zone);
        weiboView = (WeiboShareItemView) findViewById(R.id.item_sina_weibo);
        wxFriendView = (WXFriendShareItemView) findViewById(R.id.item_wx_friend);
        wxCircleView = (WXCircleShareItemView) findViewById(R.id.item_wx_circle);

        // A missing model finishes the activity. So does an extra of the wrong type, which throws
        // ClassCastException here. The return stops the rest of onCreate from using a null model.
        // A null config is allowed.
        try
        {
            shareModel = (ShareModel) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
            shareConfig = (ShareConfig) getIntent().getSerializableExtra(EXTRA_SHARE_CONFIG);
            if (null == shareModel)
            {
                finish();
                return;
            }

        } catch (Exception e)
        {
            finish();
            return;
        }

        // The deserialized model is changed in place, so the item views bound below get empty
        // strings instead of null link, description and title.
        if (null == shareModel.link)
        {
            shareModel.link = "";
        }

        if (null == shareModel.description)
        {
            shareModel.description = "";
        }

        if (null == shareModel.shareTitle)
        {
            shareModel.shareTitle = "";
        }

        findViewById(R.id.hjs_left_back_btn).setOnClickListener(this);
        refreshChannels();
    }

    /**
     * With a null config, each item keeps its layout visibility. Otherwise a channel shows only
     * when its isDisplayEnable is true. getChannelConfig never returns null, so these chained
     * reads cannot fail on a missing entry. All five views are bound even when hidden, and
     * CHANNEL_TENCENT_WEIBO has no view here.
     */
    private void refreshChannels()
    {
        if (shareConfig != null)
        {
            wxFriendView.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_WX_FRIEND).isDisplayEnable ? View.VISIBLE : View.GONE);
            wxCircleView.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_WX_CIRCLE).isDisplayEnable ? View.VISIBLE : View.GONE);
            qqFriendView.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_QQ_FRIEND).isDisplayEnable ? View.VISIBLE : View.GONE);
            qZoneView.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_QQ_ZONE).isDisplayEnable ? View.VISIBLE : View.GONE);
            weiboView.setVisibility(shareConfig.getChannelConfig(ShareChannel.CHANNEL_SINA_WEIBO).isDisplayEnable ? View.VISIBLE : View.GONE);
        }

        wxFriendView.bindShareModel(shareModel);
        wxCircleView.bindShareModel(shareModel);
        qqFriendView.bindShareModel(shareModel);
        qZoneView.bindShareModel(shareModel);
        weiboView.bindShareModel(shareModel);
    }

    /**
     * Only the superclass runs, so extras in a new intent are not read and the model already shown
     * stays.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v)
    {

        if (v.getId() == R.id.hjs_left_back_btn)
        {
            exitWithAnimation();
        }
        else
        {
            overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the default back handling does not also run
        // after exitWithAnimation.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The gesture handler sees every touch before normal dispatch, so swipes register even
        // over child views that consume touches. Its result is ignored, so children still receive
        // each event.
        gestureListener.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * overridePendingTransition must follow finish so the slide-out replaces the default exit
     * animation.
     */
    private void exitWithAnimation()
    {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }

    public static void start(Context context, ShareModel shareModel)
    {
        // A null config leaves every channel at its layout visibility.
        startWithConfig(context, shareModel, null);
    }

    public static void startWithConfig(Context context, ShareModel shareModel, ShareConfig shareConfig)
    {
        Intent intent = new Intent(context, FullScreenShareActivity.class);
        intent.putExtra(EXTRA_SHARE_DATA, shareModel);
        // The config travels as a Serializable extra; a null config comes back as null in
        // onCreate.
        intent.putExtra(EXTRA_SHARE_CONFIG, shareConfig);
        context.startActivity(intent);
    }
}
