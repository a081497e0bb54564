/*
 * The host activity creates one presenter per page and calls onCreate, which builds the LamarView
 * and starts the module; the React instance is built on the first start and reused by retries. The
 * activity then forwards resume, pause, results, new intents, back presses and permission results,
 * each a no-op while no instance exists. onDestroy unmounts the view and tears the instance down.
 * Permission results reach the listener stored by the last requestPermissions call.
 */
package app.proto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.quavivik.lamar.core.LamarPackage;
import com.quavivik.lamar.core.LamarView;

/**
 * Runs one Lamar page: a React instance for the page's bundle, whose module is started in the
 * page's LamarView, and the host activity's lifecycle, keys, results and permissions passed on to
 * it.
 */
public class LamarPresenter {

    /** The activity showing the page; it takes the back press when the page does not. */
    public interface Host extends DefaultHardwareBackBtnHandler {
        Activity getActivity();
    }

    /**
     * Returns the current view on each call, so it yields null until onCreate has run.
     */
    public interface ViewProvider {
        LamarView getLamarView();
    }

    private final Activity activity;
    private final Host host;
    private final String bundleName;
    private final String moduleName;
    private final Bundle launchOptions;
    /**
     * Null before the first start and after onDestroy; every forwarding method checks it.
     */
    private ReactInstanceManager instanceManager;
    private LamarView lamarView;
    private PermissionListener permissionListener;

    LamarPresenter(Activity activity, Host host, String bundleName, String moduleName, Bundle launchOptions) {
        this.activity = activity;
        this.host = host;
        this.bundleName = bundleName;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
    }

    public void onCreate() {
        lamarView = new LamarView(activity);
        // A retry runs startApplication again, reusing any instance already built.
        lamarView.setRetryListener(new LamarView.RetryListener() {
            @Override
            public void onRetry() {
                startApplication();
            }
        });
        lamarView.showLoading();
        startApplication();
    }

    private void startApplication() {
        // Built once per presenter; a retry only restarts the module in the view.
        if (instanceManager == null) {
            instanceManager = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setBundleAssetName(bundleName + ".bundle")
                    .setJSMainModulePath("index")
                    .addPackage(new LamarPackage())
                    .setUseDeveloperSupport(false)
                    .build();
        }
        lamarView.startReactApplication(instanceManager, moduleName, launchOptions);
        // Content is shown right after the start call, without waiting for the module to render.
        lamarView.showContent();
    }

    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public LamarView getLamarView() {
                return lamarView;
            }
        };
    }

    public void onResume() {
        if (instanceManager != null) {
            instanceManager.onHostResume(activity, host);
        }
    }

    public void onPause() {
        if (instanceManager != null) {
            instanceManager.onHostPause(activity);
        }
    }

    public void onDestroy() {
        if (lamarView != null) {
            // The view is unmounted before the instance is destroyed, and the field is cleared so
            // later calls do nothing.
            lamarView.unmountReactApplication();
        }
        if (instanceManager != null) {
            instanceManager.onHostDestroy(activity);
            instanceManager.destroy();
            instanceManager = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instanceManager != null) {
            instanceManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public boolean onNewIntent(Intent intent) {
        if (instanceManager != null) {
            instanceManager.onNewIntent(intent);
            // True tells the caller the intent went to the page.
            return true;
        }
        return false;
    }

    /** The page takes the back press while it runs; it hands it back through Host when it has no use for it. */
    public boolean onBackPressed() {
        if (instanceManager != null) {
            instanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    public void showDevOptionsDialog() {
        if (instanceManager != null) {
            instanceManager.showDevOptionsDialog();
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        // Below API 23 nothing is requested, so the stored listener is not called.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is dropped only when it reports the result handled; otherwise it stays for
        // a later result.
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }

    /** A Lamar event reached the page; the page's JS hears of it through its own modules. */
    public void onLamarEvent() {
    }
}
