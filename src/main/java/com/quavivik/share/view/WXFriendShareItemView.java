/*
 * Share-panel item for a WeChat friend: it shows the friend icon and label, and a tap sends the
 * bound model through ShareManager's WeChat-friend share. The base constructor calls bindIcon and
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

public class WXFriendShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.share_icon_wx_friend);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.share_dialog_wx_friend);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
        // A host that replaces the click listener bypasses this call unless it invokes share
        // itself.
        ShareManager.getInstance(activity).shareToWxFriend(activity, shareModel);
    }

    public WXFriendShareItemView(Context context) {
        super(context);
    }

    public WXFriendShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXFriendShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
