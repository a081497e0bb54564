/*
 * Share-panel item for QQ friends: it shows the QQ friend icon and label, and a tap passes the
 * bound model to ShareManager's QQ-friend share. The base constructor calls bindIcon and
 * bindTitle, so these overrides run before this class's own constructor finishes and must not rely
 * on its fields.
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

public class QQShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.share_icon_qq_friend);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.share_dialog_qq_friend);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
        // The model is whatever bindShareModel last set; it is null if that was never called.
        ShareManager.getInstance(activity).shareToQqFriend(activity, shareModel);
    }

    public QQShareItemView(Context context) {
        super(context);
    }

    public QQShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QQShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
