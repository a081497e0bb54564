/*
 * Share step of the template flow: a title set by string resource and two share buttons. Each
 * button passes the context and its own fixed type string to the ShareListener, and taps before a
 * listener is set do nothing.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.R;

public class TemplateShareStepView extends RelativeLayout {

    /**
     * Type strings handed to onShare, one per button, so the host can tell which target was tapped
     * by comparing against these constants.
     */
    public static final String WX_MOMENT_SHARE_TYPE = "share_wx_moment";
    public static final String WX_CHAT_SHARE_TYPE = "share_wx_chat";

    private TextView shareTitleView;
    private ShareListener shareListener;

    public TemplateShareStepView(Context context) {
        super(context);
        initView(context);
    }

    public void setTemplateShareListener(ShareListener templateShareListener) {
        this.shareListener = templateShareListener;
    }

    private void initView(final Context context) {
        View stepView = LayoutInflater.from(context).inflate(R.layout.fission_step_share, null);
        View shareToMoment = stepView.findViewById(R.id.share_to_moment);
        View shareToWechat = stepView.findViewById(R.id.share_to_wechat);
        shareTitleView = (TextView) stepView.findViewById(R.id.share_title);

        shareToMoment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare(context, WX_MOMENT_SHARE_TYPE);
                }
            }
        });
        shareToWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare(context, WX_CHAT_SHARE_TYPE);
                }
            }
        });

        // The step fills this view and is centered within it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(stepView, layoutParams);
    }

    /**
     * shareId must be a string resource id, not a literal, since setText(int) looks it up in
     * resources.
     */
    public void setShareTitle(@StringRes int shareId) {
        shareTitleView.setText(shareId);
    }

    public interface ShareListener {

        /**
         * 分享目标平台类型。
         */
        void onShare(Context context, String type);
    }
}
