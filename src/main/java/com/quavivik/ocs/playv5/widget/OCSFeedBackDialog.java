package com.quavivik.ocs.playv5.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.browser.view.X5HJWebView;

import app.proto.FeedbackJsBridge;

/**
 * The courseware player's feedback dialog: an H5 page (the satisfaction evaluation, or the
 * question feedback) in an X5 web view, with FeedbackJsBridge as the page's "HJApp" interface.
 * The page's calls come back through {@link FeedBackCallback}. Written from its callers
 * (OCSPlayerView, OCSPlayerActivity).
 */
public class OCSFeedBackDialog extends Dialog {

    /**
     * What the feedback page reports: a result (the page's raw data), a close request, and the
     * end of the feedback.
     */
    public interface FeedBackCallback {
        void onDismiss();

        void onMessage(String data);

        void close();
    }

    private final FrameLayout content;
    private final X5HJWebView webView;
    private final ImageView exitButton;

    /**
     * The question feedback dialog; no page url is given by the caller.
     */
    public OCSFeedBackDialog(Context context) {
        this(context, null, null);
    }

    public OCSFeedBackDialog(Context context, String url, FeedBackCallback listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(context);
        webView = new X5HJWebView(context);
        webView.onJSEventAdd(new FeedbackJsBridge(webView, listener));
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        exitButton = new ImageView(context);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(exitButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(content);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setContentBackgroundColor(int color) {
        content.setBackgroundColor(color);
    }

    public void setExitButtonImage(int resId) {
        exitButton.setImageResource(resId);
    }
}
