/*
 * Share entry showing the poster icon and title, with its icon nudged right by 4.5 dp. share is
 * empty.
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
 * 分享海报 条目view
 *
 */

public class CCPosterShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.cc_share_xml_btn_poster);

        // Assumes the icon sits in a LinearLayout, because other layout params make this cast
        // throw. The margin is added to, not set, so each call shifts the icon further.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        lp.leftMargin += dpToPx(4.5f);
        icon.setLayoutParams(lp);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.cc_share_action_poster);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
    }

    public CCPosterShareItemView(Context context) {
        super(context);
    }

    public CCPosterShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPosterShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rounds to the nearest pixel using the system display density. At density 2, 4.5 dp gives
     * (int)(9 + 0.5) = 9 px.
     */
    public int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }
}
