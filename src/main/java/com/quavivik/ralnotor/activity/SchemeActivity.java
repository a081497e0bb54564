/*
 * Entry point for a URI in the launching intent that decides where to route it from whether the
 * app was already started, the product type, the login token and the playback or chat state, then
 * finishes itself. A missing URI only shows a toast, and a non-RALNOTOR product without a login
 * token opens LoadingActivity when the app was not started. With a path, a running
 * DownloadService3 asks for confirmation before opening the index screen. Otherwise an active
 * program or chat is reset first, then a started app opens the index directly while a cold start
 * hands the URI to LoadingActivity.
 */
package com.quavivik.ralnotor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.LoadingActivity;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.UserManager;
import app.proto.ActivityRouter;
import app.proto.ChatStateService;
import app.proto.CryptoHelper;
import app.proto.DialogProvider;
import app.proto.DownloadService3;
import app.proto.Logger4;
import app.proto.ProductRegistry;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.UriUtils;

public class SchemeActivity extends AbstractActivity {

    /**
     * Set at the start of each handleScheme from CryptoHelper.isAppStarted; chooses between
     * opening LoadingActivity and routing straight to the index screen.
     */
    private boolean isAppStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleScheme();
    }

    private void handleScheme() {
        if(CryptoHelper.isAppStarted(this)){
            isAppStart = true;
        }else{
            isAppStart = false;
        }
        final Uri uri = getIntent().getData();

        if (uri == null) {
            ToastUtils.createToast(
                    this,
                    getString(R.string.scheme_parameter_lost),
                    Toast.LENGTH_SHORT).show();
        } else {
            String path = UriUtils.getUriKey(uri);
            // 去掉所有分隔符
            if (!TextUtils.isEmpty(path)) {
                // For example a key of "/a/b" becomes "ab".
                path = path.replace("/", "");
            }
            Logger4.d("SchemeActivity", "path = " + path);
            Logger4.d("SchemeActivity", "isAppStart = " + isAppStart);
            //非 RALNOTOR 产品必须登录
            if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR && !UserManager.getInstance().hasLoginToken()) {
                // When the app is already started nothing is launched and this screen just
                // finishes.
                if (!isAppStart) {
                    startActivity(new Intent(this, LoadingActivity.class));
                }
                finish();
                return;
            }

            if(TextUtils.isEmpty(path)){
                if (!isAppStart) {
                    startActivity(new Intent(this, LoadingActivity.class));
                }
            }else {
                DownloadService3 downloadService = ServiceLocator2.getInstance().getService(DownloadService3.class);
                // A missing service counts as not running.
                boolean isPlaying = downloadService != null ? downloadService.isRunning() : false;

                if(isPlaying){
                    DialogProvider confirmDialog = ServiceLocator2.getInstance().getService(DialogProvider.class);
                    // Without a dialog provider no dialog is shown and the URI is not routed.
                    if(confirmDialog != null){
                        confirmDialog.showConfirmDialog(
                                this,
                                getString(R.string.scheme_leave_player),
                                getString(R.string.Ensure),
                                getString(R.string.cancel),
                                new DialogProvider.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        super.onConfirm();
                                        // Routes the URI with -1 and no bundle only after the user
                                        // confirms.
                                        ActivityRouter.goIndexActivity(SchemeActivity.this, -1, null, uri, true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        super.onCancel();
                                    }
                                });
                    }
                }else {
                    if (ChatStateService.getInstance().isProgramPlaying() || ChatStateService.getInstance().isViewingChat()) {
                        // Clears the program-playing and active flags before routing, and passes
                        // DELAY=true in the bundle along with the URI.
                        ChatStateService.getInstance().setProgramPlaying(false);
                        ChatStateService.getInstance().setActive(false);
                        notifyLoginStateChanged();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("DELAY", true);
                        ActivityRouter.goIndexActivity(SchemeActivity.this, -1, bundle, uri, true);
                    } else {
                        if (isAppStart) {
                            Logger4.d("SchemeActivity", "goIndexActivity");
                            ActivityRouter.goIndexActivity(this, 0, null, uri, true);
                        } else {
                            Logger4.i("SchemeActivity", " LoadingActivity hasStartedApp = false");
                            Intent baseIntent = new Intent(this, LoadingActivity.class);
                            baseIntent.putExtra("is_start_app", false);
                            baseIntent.setData(uri);
                            startActivity(baseIntent);
                        }
                    }
                }
            }
        }

        // Reached on every path except the early return, which calls finish itself, so the
        // activity finishes in every case.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends true to the session observers only when a login token is present; otherwise nothing is
     * sent.
     */
    private void notifyLoginStateChanged() {
        if (UserManager.getInstance().hasLoginToken()) {
            ProxyFactory.getInstance().getSessionManager().getObservable().notifyObservers(Boolean.valueOf(true));
        }
    }
}
