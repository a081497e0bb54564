/*
 * Adds a share button to the right end of the player's top-right bar and relays its clicks to an
 * optional ShareListener. setShareViewVisible later shows or hides the first child of the
 * inherited topRightLayout, so it acts on the share button only when that button is the bar's
 * first child.
 */
package com.quavivik.ralnotor.course.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ocs.OCSPlayerUIConfig;

import app.proto.DensityUtils;

/**
 * OCs课播放器UI配置
 */
public class CourseOCSPlayerUIConfig extends OCSPlayerUIConfig {

    /**
     * Receives share clicks; while it is null, taps on the button do nothing.
     */
    private ShareListener mCourseOCSPlayerUIConfigListener;

    @Override
    public void onTopRightLayoutConfig(Context context, LinearLayout topRightLayout) {
        super.onTopRightLayoutConfig(context, topRightLayout);

        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 5dp converted to pixels, used both as the right margin and as the padding on every side;
        // at density 2.0 that is 10px.
        int padding = DensityUtils.dp2px(context, 5f);
        shareParams.setMargins(0, 0, padding, 0);

        ImageView btnShare = new ImageView(context);
        btnShare.setImageResource(R.drawable.cc_xml_common_btn_share);
        btnShare.setLayoutParams(shareParams);
        btnShare.setPadding(padding, padding, padding, padding);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCourseOCSPlayerUIConfigListener != null) {
                    mCourseOCSPlayerUIConfigListener.onShare();
                }
            }
        });

        topRightLayout.addView(btnShare);
    }

    public void setCourseOCSPlayerUIConfigListener(ShareListener listener) {
        mCourseOCSPlayerUIConfigListener = listener;
    }

    public void setShareViewVisible(boolean isVisible) {
        // getChildAt returns null when the bar has no children, so the call then has no effect.
        View view = topRightLayout.getChildAt(0);
        if (null != view) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public interface ShareListener {
        void onShare();
    }
}
