/*
 * Shows a maintenance web page in a fragment and blocks the back key until the maintain service
 * reports that maintenance has ended. onCreate sets the title, installs the web fragment and
 * registers finishCallback with the maintain service. onDestroy removes that same callback
 * instance. The page address is read from AppConfig2 under MAINTAIN_URL_CONFIG, falling back to
 * MAINTAIN_URL.
 */
package com.quavivik.ralnotor.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.AppConfig2;
import app.proto.BrowserApi;
import app.proto.BrowserLifeCycleCallback;
import app.proto.Callback3;
import app.proto.JsEventBridge;
import app.proto.ServiceManager;

public class AppMaintainActivity extends AbstractActivity {
    private static final String MAINTAIN_URL = "https://www.edu-app.example/m/maintain?ismaintain=true";
    /** The maintenance page's address is a setting (AppConfig2), MAINTAIN_URL its default. */
    public static final String MAINTAIN_URL_CONFIG = "app_maintain_url";

    private X5JSWebViewFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_maintain);
        bindTitle();
        showWebFragment();
        // The listener is the finishCallback field, so the instance removed in onDestroy is the
        // one added here.
        ServiceManager.getInstance().getMaintainService().addListener(finishCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.getInstance().getMaintainService().removeListener(finishCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the web fragment, which is set by this point because
        // showWebFragment runs in onCreate.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the maintenance page is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void bindTitle() {
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.app_maintain_title);
    }

    private void showWebFragment() {
        // The fragment is built only once per activity instance; later calls reuse it and just
        // attach it again to fl_content.
        if (webFragment == null) {
            X5WebBrowserOptions options = BrowserApi.getInstance().getX5Options(this)
                    .setWebBrowserLifeCycleCallback(new BrowserLifeCycleCallback(null))
                    .build();
            webFragment = X5JSWebViewFragment.newInstanse(AppConfig2.getInstance().getConfigOrDefault(MAINTAIN_URL_CONFIG, MAINTAIN_URL), new JsEventBridge(), options);
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, at the risk of losing the transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webFragment).commitAllowingStateLoss();
    }

    // Closes the page once the maintenance state turns off
    private Callback3<Boolean> finishCallback = new Callback3<Boolean>() {
        @Override
        public void onResult(Boolean aBoolean) {
            // Only a false value finishes the activity; true leaves the maintenance page up.
            if (!aBoolean) {
                finish();
            }
        }
    };
}
