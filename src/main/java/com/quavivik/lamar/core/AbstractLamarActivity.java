/*
 * Base activity that hosts a Lamar screen. A subclass supplies a configuration, and the activity
 * builds a presenter from it, shows the presenter's view, and forwards lifecycle, result, intent,
 * back-key, permission and event callbacks to it. onCreate is final, so subclasses customize only
 * through createConfigure. If no configuration is returned the activity finishes at once and
 * presenter stays null, which is why the forwarding methods check it first. While alive, the
 * activity is registered with the shared EventNotifier and turns its notifications into presenter
 * calls.
 */
package com.quavivik.lamar.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import app.proto.BaseEvent;
import app.proto.EventNotifier;
import app.proto.EventNotifier.EventObserver;
import app.proto.LamarConfigure;
import app.proto.LamarEvent;
import app.proto.LamarManager;
import app.proto.LamarPresenter;
import app.proto.Logger;

public abstract class AbstractLamarActivity extends Activity implements
        LamarPresenter.Host, PermissionAwareActivity, EventObserver {

    private LamarConfigure configure;

    private LamarPresenter presenter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("Lamar_Log", "onCreate start = "
                + System.currentTimeMillis());
        // createConfigure runs before any presenter exists, so implementations can read the intent
        // but must not rely on the presenter.
        configure = createConfigure();

        if (null == configure) {
            Logger.w("You should set configure of lamar");
            finish();
            return;
        }

        // The presenter gets this activity both as the Activity and as its Host, plus the bundle
        // name, module name and launch options from the configuration.
        presenter = LamarManager.getInstance().createPresenter(this, this, configure.bundleName,
                configure.moduleName, configure.launchOptions);
        presenter.onCreate();
        setContentView(presenter.getViewProvider().getLamarView());
        Logger.d("Lamar_Log", "onCreate end = "
                + System.currentTimeMillis());
        // Registration happens only after the view is set; the unregister in onDestroy uses the
        // same id 1, so the two must change together.
        EventNotifier.getInstance().register(1, this);
    }

    public abstract LamarConfigure createConfigure();

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Lets the presenter fall back to the platform's back behaviour directly, skipping this
        // class's override, which would ask the presenter again.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }
        Logger.d("Lamar_Log", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onResume();
        }
        Logger.d("Lamar_Log", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != presenter) {
            presenter.onDestroy();
        }
        EventNotifier.getInstance().unregister(1, this);
        Logger.d("Lamar_Log", "onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != presenter) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // The presenter gets the first chance, and the default handling runs only when it returns
        // false or there is no presenter.
        if (null == presenter || !presenter.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (null == presenter || !presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With dev support on, either volume key opens the developer options dialog and consumes
        // the event; any other key, or dev support off, takes the default path.
        if (configure.devSupportEnabled && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent
                .KEYCODE_VOLUME_DOWN) && presenter != null) {
            presenter.showDevOptionsDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode,
                      PermissionListener callback) {

        // The presenter owns the request and its listener; with no presenter, nothing is
        // requested.
        if (null != presenter) {
            presenter.requestPermissions(permissions, requestCode, callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (null != presenter) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onNotify(BaseEvent event) {
        // The cast requires every event delivered to this observer to be a LamarEvent; any other
        // BaseEvent throws ClassCastException here.
        handleEvent((LamarEvent) event);
    }

    public void handleEvent(LamarEvent event) {
        if (null != presenter) {
            // The event itself is not passed on; the presenter is only told that one arrived.
            presenter.onLamarEvent();
        }
    }
}
