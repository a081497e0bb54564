/*
 * Shows a full-screen prompt asking the user to rate the app, filled from the AppEvaluationInfo
 * held by AtMentionManager. onCreate sets up the window, binds the three buttons to onClick and
 * loads their texts and links. It also marks the evaluation as pending in AtMentionManager until
 * onDestroy clears it. Each button opens its target, sends one analytics event tagged with that
 * button, and finishes. The back key is swallowed, so the buttons are the only way out.
 */
package com.quavivik.ralnotor.module.main.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.AppEvaluationInfo;
import com.quavivik.ralnotor.model.business.AppEvaluationItem;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.HashMap;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.AppBuildConfig;
import app.proto.AppPreferences;
import app.proto.AtMentionManager;
import app.proto.AnalyticsTracker;
import app.proto.SchemeManager;
import app.proto.ToastUtils;

public class AppEvaluationActivity extends AbstractActivity implements View.OnClickListener {
    private static final String TAG = AppEvaluationActivity.class.getSimpleName();
    private TextView titleView;
    private TextView contentView;
    private TextView evaluateEntry;
    private TextView commentsEntry;
    private View closeButton;

    private String closeUrl;
    private String commentsUrl;

    /**
     * Starts the prompt from the calling activity and applies the navigator's open transition to
     * that caller.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AppEvaluationActivity.class);
        context.startActivity(intent);
        ActivityNavigator.applyOpenTransition(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_evaluation);
        // Touches outside the window are ignored, so together with onKeyDown only the buttons can
        // close the prompt.
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background and MATCH_PARENT size let the layout fill the whole screen
        // without any window background of its own.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        bindViews();
        loadAppInfo();
        // The flag is set here and cleared in onDestroy, so it stays true for the activity's whole
        // lifetime.
        AtMentionManager.getInstance().setEvaluationPending(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtMentionManager.getInstance().setEvaluationPending(false);
    }

    @Override
    public void onClick(View v) {
        // Each handled case opens its target, then tracks the click, then finishes. An empty
        // commentsUrl or closeUrl makes openUrl do nothing, but the click is still tracked and the
        // prompt still closes.
        switch (v.getId()) {
            case R.id.comments_entry:
                openUrl(commentsUrl);
                trackClick("tucao");
                finish();
                break;
            case R.id.evaluate_entry:
                openMarket();
                trackClick("haoping");
                finish();
                break;
            case R.id.btnClose:
                openUrl(closeUrl);
                trackClick("guanbi");
                finish();
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        evaluateEntry = findViewById(R.id.evaluate_entry);
        commentsEntry = findViewById(R.id.comments_entry);
        closeButton = findViewById(R.id.btnClose);

        commentsEntry.setOnClickListener(this);
        evaluateEntry.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the dialog can only be left through its buttons
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Texts and URLs are applied only when the info exists and has exactly three links. Index 0
     * labels the rating button, index 1 gives the comments label and URL, and index 2 gives only
     * the close URL. With two links, for example, the layout's default labels stay and both URLs
     * remain null.
     */
    private void loadAppInfo() {
        AppEvaluationInfo appEvaluationInfo = AtMentionManager.getInstance().getAppEvaluationInfo();
        if (appEvaluationInfo != null) {
            titleView.setText(appEvaluationInfo.getTitle());
            contentView.setText(appEvaluationInfo.getContent());
            List<AppEvaluationItem> links = appEvaluationInfo.getLinkList();
            if (links != null && links.size() == 3) {
                evaluateEntry.setText(links.get(0).getLinkTitle());
                commentsEntry.setText(links.get(1).getLinkTitle());
                commentsUrl = links.get(1).getLinkUrl();
                closeUrl = links.get(2).getLinkUrl();
            }
        }
        AppPreferences.getInstance().setAppEvaluationShownTime(System.currentTimeMillis());
    }

    private void openMarket() {
        // Builds a market: URI for this app's own package. If no app can handle it, the
        // ActivityNotFoundException becomes a long toast instead of a crash.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(this, getString(R.string.not_install_app_market));
        }
    }

    private void openUrl(String link) {
        if (!TextUtils.isEmpty(link)) {
            SchemeManager.getInstance().open(this, link);
        }
    }

    /**
     * Each event carries the button tag under "tab" and a fixed "source" value, and is sent with
     * the application context from AppBuildConfig.
     */
    private void trackClick(String button) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tab", button);
        params.put("source", "android");
        AnalyticsTracker.onEvent(AppBuildConfig.getInstance().getContext(), "ralnotor_haopingyindao", params);
    }
}
