/*
 * Entry for creating a share poster: binds its icon and title and shifts the icon 4.5 dp right.
 * share does nothing with the model it receives.
 */
package com.quavivik.ralnotor.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.share.R;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.view.ShareItemView;

/**
 * 创建分享海报 条目view
 *
 */

public class CCPromoteShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.cc_share_xml_btn_create_poster);

        // The cast fails with ClassCastException unless the icon's layout params are LinearLayout
        // params. Because the margin grows with +=, binding twice moves the icon twice.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        lp.leftMargin += dpToPx(4.5f);
        icon.setLayoutParams(lp);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.cc_share_action_create_poster);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
    }

    public CCPromoteShareItemView(Context context) {
        super(context);
    }

    public CCPromoteShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPromoteShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. At density 3, 4.5
        // dp is (int)(13.5 + 0.5) = 14 px, using system rather than context metrics.
        return (int) (dpValue * scale + 0.5);
    }
}
