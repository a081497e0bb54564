package com.quavivik.share.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.share.model.ShareModel;

/**
 * One channel of a share panel: an icon over a title. A tap shares the bound model through the
 * channel when the item sits in an Activity; a host may replace the click listener.
 */
public abstract class ShareItemView extends LinearLayout implements View.OnClickListener {
    private ShareModel shareModel;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bindIcon(icon);
        bindTitle(title);
        setOnClickListener(this);
    }

    public abstract void bindIcon(ImageView icon);

    public abstract void bindTitle(TextView title);

    public abstract void share(Activity activity, ShareModel shareModel);

    public void bindShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public void onClick(View v) {
        if (getContext() instanceof Activity) {
            share((Activity) getContext(), shareModel);
        }
    }
}
