/*
 * Splash screen that gates entry to the app: it shows the welcome layout, records whether
 * notifications are enabled, and starts a 4.2-second pausable countdown. Right after onCreate it
 * pauses that countdown and asks for phone-state and storage permissions; a grant resumes the
 * countdown and a denial closes the screen. onPause and onResume pause and resume the same timer,
 * and the waitingForPermissions flag keeps onResume from restarting it while the permission prompt
 * is still open. When the countdown finishes, goToNextPage picks the route: straight to the index,
 * or through the privacy dialog and login first.
 */
package com.quavivik.ralnotor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.common.util.DeviceIdUtils;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.permissiondispatcher.PermissionItem;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import app.proto.ActivityRouter;
import app.proto.ActivityRouterLogicProxy;
import app.proto.UserManager;
import app.proto.AppBuildConfig;
import app.proto.AsyncTaskRunner;
import app.proto.BiEventBuilder;
import app.proto.ChatStateService;
import app.proto.PausableTimer;
import app.proto.CryptoHelper;
import app.proto.DensityUtils;
import app.proto.LoginCallback2;
import app.proto.Logger4;
import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import app.proto.PolicyResultCallbacks;
import app.proto.PrivacyPolicyDialog;
import app.proto.ScreenUtils;
import app.proto.UriUtils;
import app.proto.UserSession;

/**
 * Loading界面，进入Main Frame之前的一些初始化工作
 */

public class LoadingActivity extends AbstractActivity {
    private static final String TAG = LoadingActivity.class.getSimpleName();

    /**
     * Created in startCountdown during onCreate, before the posted permission task runs, so that
     * task and the lifecycle callbacks can pause and resume it; onResume and onPause still
     * null-check it because onCreate can return before creating it.
     */
    PausableTimer timer;
    private static Handler handler = new Handler();
    private Uri dataUri;
    private Bundle extras;
    /**
     * True from the moment the permission request starts until it is granted; while true, onResume
     * leaves the timer paused even though the permission prompt pauses and resumes the activity.
     */
    private boolean waitingForPermissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger4.d("useTime", "----------------LoadingActivity onCreate start----------------");
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent arriving when this activity is not the task root means the app's
        // task already exists; finishing here brings that task forward instead of replaying the
        // splash flow.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        if (ScreenUtils.needsAdapt()) {
            ScreenUtils.adapt(this, false);
        }

        long setContentViewStartTime = System.currentTimeMillis();
        setContentView(R.layout.welcome);
        addChannelLogo();
        boolean isNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        Logger4.d(TAG, "isNotificationsEnabled = " + isNotificationsEnabled);
        BiEventBuilder.getInstance().begin(getApplicationContext(), "app_push_permission")
                .addParam("state", isNotificationsEnabled ? 1 : 0)
                .commit();
        startCountdown();
        Logger4.d("useTime", String.format("LoadingActivity onCreate setContentView use time:[%d]",
                (System.currentTimeMillis() - setContentViewStartTime)));

        long engineLoadedStartTime = System.currentTimeMillis();

        Logger4.d("useTime",
                String.format("LoadingActivity onCreate JNInf.IsEngineLoaded() use time:[%d]", (System.currentTimeMillis() - engineLoadedStartTime)));

        dataUri = getIntent().getData();
        extras = getIntent().getExtras();

        ChatStateService.getInstance().setRecording(false, 0L);
        // Posted to the handler so the request runs after onCreate returns; the countdown is
        // paused at once, so the screen cannot move on before permissions are answered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                waitingForPermissions = true;
                timer.pause();
                requestPermissions(new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        waitingForPermissions = false;
                        timer.resume();
                        DeviceIdUtils.getDeviceUniqueId(LoadingActivity.this, 1);
                        Environment.getExternalStorageDirectory();
                    }

                    @Override
                    public void permissionDenied() {
                        // A denial ends the splash without going on; the countdown stays paused,
                        // so goToNextPage is not reached from here.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume only if onPause paused the timer and no permission prompt is pending; otherwise
        // returning from the prompt would restart the countdown before a grant.
        if (timer != null && timer.isPaused() && !waitingForPermissions) {
            timer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public boolean shouldShowStatusBar() {
        return false;
    }

    private void addChannelLogo() {
        // getIdentifier returns 0 when the package has no drawable of that name, so the logo is
        // added only in builds that ship it.
        int channelLogoResId = getResources().getIdentifier("icon_channel_logo", "drawable", getPackageName());
        Logger4.d(TAG, "channelLogoResId = " + channelLogoResId);
        if (channelLogoResId != 0) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(channelLogoResId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 8 dp is converted to pixels for this screen's density, so the gap above the bottom
            // edge looks the same on every display.
            params.bottomMargin = DensityUtils.dp2px(this, 8.0F);
            ((RelativeLayout) findViewById(R.id.rl_splash_layout)).addView(logo, params);
        }
    }

    private void startCountdown() {
        // Total splash time in milliseconds; pauses shift the moment onFinish4 fires without
        // shortening the time still left.
        long begin = 4200L;
        timer = new PausableTimer(begin, PausableTimer.DEFAULT_INTERVAL);
        timer.setListener(new PausableTimer.TimerListener() {
            @Override
            public void onTick3(long millisUntilFinished) {
                Logger4.d(TAG, "millisUntilFinished = " + millisUntilFinished);
            }

            @Override
            public void onFinish4() {
                goToNextPage();
            }
        });
        timer.start();
    }

    final void requestPermissions(PermissionListener listener) {
        Logger4.d("requestPermissionOfApp", "requestPermissionOfApp");
        final PermissionListener permissionListener = listener;
        // All three permissions go in one request, and the callback reports a single granted or
        // denied outcome for the set.
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // needGotoSetting(true), together with the setting text, tells the requester to offer a
        // path to system settings when the permissions cannot be requested again in-app.
        permissionItem.settingText(getString(R.string.cc_permission_setting_text)).needGotoSetting(true)
                .rationalButton(getString(R.string.cc_permission_sure))
                .rationalMessage(getString(R.string.cc_permission_loading_rational_message))
                .deniedMessage(getString(R.string.cc_permission_loading_deny_message))
                .deniedButton(getString(R.string.cc_permission_cancel));
        PermissionRequester.getInstance(LoadingActivity.this).requestPermission(permissionItem,
                new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        Logger4.d("requestPermissionOfApp", "permissionGranted");
                        permissionListener.permissionGranted();
                    }

                    @Override
                    public void permissionDenied() {
                        Logger4.d("requestPermissionOfApp", "permissionDenied");
                        permissionListener.permissionDenied();
                    }
                });
    }

    private void goToNextPage() {
        // 有些渠道跳过引导页
        String directGoToIndex = CryptoHelper.readPreference(this, "DIRECT_GOTO_INDEX_CHANNEL");
        // getChannel() is dereferenced, so it must not return null; a missing preference gives
        // null here, which never matches, so flow falls through to the login check.
        if (AppBuildConfig.getInstance().getChannel().equals(directGoToIndex)) {
            ActivityRouterLogicProxy.openIndexFirstTime(this, extras, dataUri);
            finish();
        } else {// 已登录用户跳过引导页
            boolean logined = UserManager.getInstance().hasLoginToken();
            if (logined) {
                Logger4.d(TAG, "timerFinish 登录用户进首页");
                ActivityRouterLogicProxy.openIndexFirstTime(this, extras, dataUri);
                finish();
            } else {
                // Only users without a login token see the privacy dialog; declining it closes the
                // splash without opening any other screen.
                PrivacyPolicyDialog.getInstance().show(this, false, new PolicyResultCallbacks.PolicyResultListener() {
                    @Override
                    public void onAgreed(Context context) {

                        UserManager.getInstance().login(context, false, new LoginCallback2.SimpleLoginCallback() {

                            @Override
                            public void onLoginResult(LoginCallback2.LoginResult result) {
                                super.onLoginResult(result);
                                // Navigation happens only when login left a token and UserSession
                                // reports no valid session; in every case result.complete() is
                                // called so the login flow can finish.
                                if (UserManager.getInstance().hasLoginToken() && !UserSession.getInstance().isSessionValid()) {
                                    // A data URI carrying a key is forwarded with the extras to
                                    // the first-time index route; otherwise the plain index is
                                    // opened with argument 0.
                                    if (dataUri != null && !TextUtils.isEmpty(UriUtils.getUriKey(dataUri))) {
                                        ActivityRouterLogicProxy.openIndexFirstTime(LoadingActivity.this, extras, dataUri);
                                    } else {
                                        ActivityRouter.goIndexActivity(LoadingActivity.this, 0);
                                    }
                                    result.complete();
                                } else {
                                    result.complete();
                                }
                            }
                        });
                        // 200毫秒后页面消失
                        AsyncTaskRunner.Companion.runDelayed(200L, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                finish();
                                // Function0 from Java must return Unit; returning null is accepted
                                // by the Kotlin caller, which ignores the value.
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onDisagreed(Context context) {
                        finish();
                    }
                });
            }
        }
    }
}
