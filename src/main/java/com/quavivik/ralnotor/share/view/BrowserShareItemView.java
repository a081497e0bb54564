/*
 * Supplies the browser icon and the open-in-browser title for one ShareItemView entry. share is
 * empty, so the ShareModel passed to it is ignored.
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
 * 在浏览器中打开条目View
 */

public class BrowserShareItemView extends ShareItemView {
    @Override
    public void bindIcon(ImageView icon) {
        icon.setImageResource(R.drawable.cc_share_xml_btn_browser);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setText(R.string.cc_share_action_browser);
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
        //此方法无需实现
    }

    /**
     * The three constructors only forward to the base view, so the entry can be built from code or
     * inflated from XML with or without a default style.
     */
    public BrowserShareItemView(Context context) {
        super(context);
    }

    public BrowserShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
