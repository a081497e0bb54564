/*
 * Supplies the ralnotor icon and title resources for one ShareItemView entry. share is left empty
 * and ignores the model.
 */
package com.quavivik.ralnotor.share.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.share.R;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.view.ShareItemView;

/**
 * 分享CCTalk  条目View
 *
 */

public class RalnoTorShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.cc_share_xml_btn_ralnotor);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.cc_share_action_ralnotor);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
        //此方法无需实现
    }

    /**
     * Each constructor forwards straight to ShareItemView, covering creation from code and XML
     * inflation with or without a default style.
     */
    public RalnoTorShareItemView(Context context) {
        super(context);
    }

    public RalnoTorShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RalnoTorShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
