/*
 * Shows the user's reservations page in an embedded X5 web view. onCreate sets up the title bar,
 * then builds a JS-enabled web fragment. The fragment points at a configured base URL plus a fixed
 * reservation path and fills the content container. Activity results are forwarded to that
 * fragment, and the back image closes the activity.
 */
package com.quavivik.ralnotor.module.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.AppConfig2;
import app.proto.BrowserLifeCycleCallback;
import app.proto.BrowserApi;
import app.proto.JsEventBridge;
import app.proto.PersonalBrowserRouter;

/**
 * 我的预约
 */

public class MyReverseActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Created lazily on first display and kept for the activity's life, so later calls and result
     * forwarding reach the same instance.
     */
    private X5JSWebViewFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reverse);
        setupTitleBar();
        showReservationFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until showReservationFragment has run; after that every result is passed on
        // unchanged.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupTitleBar() {
        TextView tvTitle = findViewById(R.id.actionbar_title);
        tvTitle.setText(R.string.my_reverse);
        ImageView ivBack = findViewById(R.id.image_back);
        ivBack.setOnClickListener(this);
    }

    private void showReservationFragment() {
        if (webFragment == null) {
            // The configured base is joined directly to the relative path, so it needs a trailing
            // slash: a base ending in "/" yields base + "m/u/my/reservation".
            String serverUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6");
            serverUrl += "m/u/my/reservation";
            X5WebBrowserOptions options = BrowserApi.getInstance().getX5Options(MyReverseActivity.this)
                    .setWebViewCallback(
                            PersonalBrowserRouter.getInstance().getWebViewCallback())
                    .setWebBrowserLifeCycleCallback(
                            new BrowserLifeCycleCallback(null))
                    .build();
            webFragment = X5JSWebViewFragment.newInstanse(serverUrl, new JsEventBridge(), options);
        }
        // commitAllowingStateLoss does not throw if the activity state is already saved, but this
        // replace may then not survive a state restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, webFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }
}
