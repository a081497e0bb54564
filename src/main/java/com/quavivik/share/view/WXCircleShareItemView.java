/*
 * Share-panel item for WeChat Moments: it shows the circle icon and label, and a tap sends the
 * bound model through ShareManager's Moments share. The base constructor invokes bindIcon and
 * bindTitle, so these overrides run before this class's constructor body and should use only their
 * arguments.
 */
package com.quavivik.share.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.share.R;
import com.quavivik.share.model.ShareModel;

import app.proto.ShareManager;

public class WXCircleShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.share_icon_wx_circle);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.share_dialog_wx_circle);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
        // Runs only when the view's context is an Activity; otherwise the base onClick does
        // nothing.
        ShareManager.getInstance(activity).shareToWxCircle(activity, shareModel);
    }

    public WXCircleShareItemView(Context context) {
        super(context);
    }

    public WXCircleShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXCircleShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
