/*
 * Sets up and tears down the app process. attachBaseContext installs MultiDex and runs Bootstrap.
 * onCreate then initialises shared runtimes, registers the product provider, and sets the URL
 * scheme and API host globals from the product type. In the main process only, it also registers
 * listeners for network changes, maintenance state, foreground and background transitions and, on
 * newer APIs, activity resumes. These listeners reconnect the service connection, open the
 * maintenance screen, adjust call audio routing and route scheme links found on the clipboard.
 * Memory callbacks are passed on to Glide and the personal browser router.
 */
package com.quavivik.ralnotor.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alivc.rtc.AliRtcEngine;
import com.bumptech.glide.Glide;
import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.common.preference.PreferenceHelper;

import app.proto.ActivityRouter;
import app.proto.AppBuildConfig;
import app.proto.AppInitializer;
import app.proto.AppPreferences;
import app.proto.Bootstrap;
import app.proto.ResultCallback5;
import app.proto.ChatManager;
import app.proto.ClipboardHelper;
import app.proto.ConfigConstants;
import app.proto.ForegroundChecker;
import app.proto.HSInitializer;
import app.proto.IHSRunTime;
import app.proto.Logger;
import app.proto.Logger4;
import app.proto.MaintenanceState;
import app.proto.NetworkStatusListener;
import app.proto.NotificationCounter;
import app.proto.PersonalBrowserRouter;
import app.proto.PolicyNavigator;
import app.proto.ProcessUtils;
import app.proto.ProductRegistry;
import app.proto.SchemeConstants;
import app.proto.SchoolProduct;
import app.proto.ServiceManager;
import app.proto.ListenerRegistry4;
import app.proto.ProductTypeKt;
import app.proto.UriUtils;

public class MainApplication extends Application implements IHSRunTime {

    @Override
    public void onCreate() {
        Logger4.d("useTime", "----------------application onCreate start----------------");
        super.onCreate();
        HSInitializer.INSTANCE.initialize(this);
        AliRtcEngine.uploadLog();
        new AppInitializer().initialize(this);
        Context appContext = getApplicationContext();

        // The provider has to be registered before configureScheme and configureApiHosts, because
        // both of them, and every later product-type check, read ProductRegistry to pick their
        // branch.
        ProductRegistry.INSTANCE.setProvider(new SchoolProduct());
        configureScheme();
        configureApiHosts();
        // init receives the application context before start is called; initContext on the same
        // object runs later, and only in the main process.
        AppBuildConfig.getInstance().init(appContext);
        AppBuildConfig.getInstance().start();

        Logger.enabled = true;
        Logger4.d("useTime", "onCreate getPackageName() =" + getPackageName());
        Logger4.d("useTime", "onCreate getCurrentProcessName(this) =" + ProcessUtils.getCurrentProcessName(this));
        // On API 29 and later the background-start flag is reset at every process start, so the
        // foreground handler below reroutes to the index screen only if the flag is set to true
        // during this process's lifetime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PreferenceHelper.getInstance(appContext).putBoolean("start_from_background_v29", false);
        }

        // Other processes of the app stop after the shared setup above, so they get no network,
        // maintenance, foreground or activity listeners.
        if (ProcessUtils.isMainProcess(this)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Logger4.d("useTime", "----------------application onCreate Runnable start----------------");
                    // The elapsed time logged below covers the two listener registrations as well
                    // as initContext, not initContext alone.
                    long start = System.currentTimeMillis();
                    // Both listeners are fields of this Application and are registered once per
                    // main-process start; nothing in this class removes them.
                    ListenerRegistry4.getInstance().addNetworkListener(networkListener);
                    ServiceManager.getInstance().getSession().addCallback(maintenanceListener);

                    AppBuildConfig.getInstance().initContext();
                    Logger4.d("useTime", "SystemContext.getInstance().initContext() use time:["
                            + (System.currentTimeMillis() - start) + "]");
                    AudioEngineManager.INSTANCE.initialize(getApplicationContext());
                    PolicyNavigator.resetPolicy();
                    PolicyNavigator.logError("file:///android_asset/defaultPrivacy.html");

                    ForegroundChecker.getInstance(MainApplication.this).addForegroundListener(new ForegroundChecker.DayChangeListener() {
                        @Override
                        public void onBecameForeground() {
                            boolean isStartFromBackgroundV29 = PreferenceHelper.getInstance(appContext)
                                    .getBoolean("start_from_background_v29", false);
                            // The reroute needs both API 29 or later and the flag set. For
                            // RALNOTOR it passes -1 as an extra argument, and other product types
                            // use the one-argument overload. Clearing the flag right after means
                            // it fires once for each time the flag is set.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    && isStartFromBackgroundV29) {
                                if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
                                    ActivityRouter.goIndexActivity(appContext, -1);

                                } else {
                                    ActivityRouter.goIndexActivity(appContext);
                                }
                                PreferenceHelper.getInstance(appContext).putBoolean("start_from_background_v29", false);
                            }

                            // While an audio or video call is active, speaker routing is adjusted
                            // on return to the foreground. A plugged headset with the speaker on
                            // turns the speaker off, and no headset with the speaker off turns it
                            // on. Headset with speaker off, or speaker on without headset, is left
                            // unchanged.
                            if (ChatManager.getInstance().isVideoCallActive() || ChatManager.getInstance().isAudioCallActive()) {
                                AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
                                if (am != null) {
                                    if (am.isWiredHeadsetOn() && am.isSpeakerphoneOn()) {
                                        am.setSpeakerphoneOn(false);
                                    } else if (!am.isSpeakerphoneOn() && !am.isWiredHeadsetOn()) {
                                        am.setSpeakerphoneOn(true);
                                    }
                                }
                            }


                            // RALNOTOR calls connect here and also gets the reconnect further down
                            // that every product type gets, so it sees both calls on each
                            // foreground.
                            if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
                                ServiceManager.getInstance().getConnection().connect();
                                // This path reads the clipboard only up to API 27; from API 28 the
                                // activity listener below reads it instead. Text whose trimmed
                                // form starts with the scheme prefix is saved as the scheme URL
                                // and pushed to clipboard observers. Other non-empty text goes to
                                // the paste handler, and null or empty text is ignored.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                                    String text = ClipboardHelper.instance.getText(MainApplication.this);
                                    Logger4.e("clipboard", "text = " + text);
                                    if (!TextUtils.isEmpty(text)) {
                                        if (text.trim().startsWith(UriUtils.getSchemePrefix())) {
                                            AppPreferences.getInstance().setSchemeUrl(text);
                                            ServiceManager.getInstance().getSession().getClipboardSubject().notifyObservers(text);
                                        } else {
                                            ServiceManager.getInstance().getPasteHandler().handle();
                                        }
                                    }
                                }
                            }

                            // Runs on every foreground whatever the product type: the notification
                            // counter is cleared, the connection reconnects and the browser router
                            // is initialised with the application context.
                            NotificationCounter.getInstance().clear();
                            ServiceManager.getInstance().getConnection().reconnect();

                            PersonalBrowserRouter.getInstance().init(MainApplication.this.getApplicationContext());
                        }

                        @Override
                        public void onBecameBackground() {
                            // Going to the background clears the placeholder, the stored scheme
                            // URL and the session, so a scheme URL saved by the foreground handler
                            // does not outlive that foreground period.
                            AppPreferences.getInstance().setRoadSetPlaceholder("");
                            AppPreferences.getInstance().setSchemeUrl("");
                            ServiceManager.getInstance().getSession().clearAll();
                        }
                    });
                    // Registered only for RALNOTOR on API 28 and later, which is exactly the range
                    // where the foreground handler skips its clipboard read.
                    if ( ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR&& Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                        ForegroundChecker.getInstance(MainApplication.this).addActivityListener(new ForegroundChecker.ActivityListener() {
                            @Override
                            public void onResume(final Activity activity) {
                                if (activity != null
                                        && activity.getWindow() != null
                                        && activity.getWindow().getDecorView() != null) {
                                    // Posting to the decor view defers the clipboard read to a
                                    // later pass of the main looper, after onResume has returned.
                                    activity.getWindow().getDecorView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String text = ClipboardHelper.instance.getText(MainApplication.this);
                                            Logger4.e("clipboard", "text = " + text);
                                            if (!TextUtils.isEmpty(text)) {
                                                // Unlike the foreground path the text is not
                                                // trimmed, so clipboard text with leading whitespace
                                                // goes to the paste handler rather than being
                                                // treated as a scheme URL.
                                                if (text.startsWith(UriUtils.getSchemePrefix())) {
                                                    AppPreferences.getInstance().setSchemeUrl(text);
                                                    ServiceManager.getInstance().getSession().getClipboardSubject().notifyObservers(text);
                                                } else {
                                                    ServiceManager.getInstance().getPasteHandler().handle();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                    Logger4.d("useTime", "----------------application onCreate Runnable end----------------");

                }
            };
            // run is called directly, not posted, so the whole block runs synchronously and every
            // listener is registered before onCreate returns.
            runnable.run();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger4.d("MainApplication onTerminate");
        // Android calls onTerminate only in emulated processes, so on real devices the chat cache
        // and audio engine are not released through this method.
        ServiceManager.getInstance().getChatCache().release();
        AudioEngineManager.INSTANCE.release();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(MainApplication.this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The same trim level is passed to both Glide and the personal browser router so each can
        // drop caches to match.
        Glide.get(MainApplication.this).onTrimMemory(level);

        PersonalBrowserRouter.getInstance().onTrimMemory(level);
    }

    /**
     * Registered at LOWEST priority. A null status is ignored, and only mobile or wifi triggers a
     * reconnect; every other status does nothing.
     */
    private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {
        @Override
        public void onNetworkStatus(Context context, NetworkStatus status) {
            if (status == null) {
                return;
            }

            switch (status) {
                case mobile:
                case wifi:
                    ServiceManager.getInstance().getConnection().reconnect();
                    break;
                default:
                    break;
            }
        }
    };

    private ResultCallback5<Boolean> maintenanceListener = new ResultCallback5<Boolean>() {

        @Override
        public void onResult(Boolean result) {
            handleMaintenance(result);
        }

        public void handleMaintenance(Boolean result) {
            boolean lastAppMaintaining = MaintenanceState.getInstance().isLastMaintaining();
            Logger4.d("AppMaintaining", "lastAppMaintaining = " + lastAppMaintaining);
            Logger4.d("AppMaintaining", "result = " + result);
            // The maintenance screen opens only when maintenance begins: result true while the
            // stored state is false. For example, false then true opens it, true then true does
            // not open it again, and false only records the state. The new value is stored after
            // the check, so the comparison uses the value held before this call.
            if (result && !lastAppMaintaining) {
                ActivityRouter.goAppMaintain(MainApplication.this);
            }
            MaintenanceState.getInstance().setMaintaining(result.booleanValue());
        }
    };


    private void configureScheme() {
        // Company types are checked first and win if both checks would hold. For a type that is
        // neither, SchemeConstants keep their existing values.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            SchemeConstants.SCHEME = "xianghucompany";
            SchemeConstants.SCHEME_PREFIX = "xianghucompany://";
        } else if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            SchemeConstants.SCHEME = "ccschool";
            SchemeConstants.SCHEME_PREFIX = "ccschool://";
        }
    }

    private void configureApiHosts() {
        // Only company product types override the three base URLs, and other types keep the
        // current ConfigConstants values. apiBaseUrl and ratingBaseUrl end with a slash while
        // zoneUrl does not, so keep each form as it is when changing them.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            ConfigConstants.apiBaseUrl = "https://api.classroom.example/";
            ConfigConstants.zoneUrl = "https://zoneapi.classroom.example";
            ConfigConstants.ratingBaseUrl = "https://zoneapi.classroom.example/";
        }
    }

    @Override
    public String getBuildType() {
        // Always reports "release", whatever variant was actually built.
        return "release";
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public String getVersionName() {
        return getDefaultVersionName();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate. MultiDex.install needs the base context that
        // super.attachBaseContext supplies, and it has to finish before classes from secondary dex
        // files load, so Bootstrap.init comes after it.
        super.attachBaseContext(base);
        Logger4.d("useTime", "----------------application attachBaseContext MultiDex.install start----------------");
        long start = System.currentTimeMillis();
        MultiDex.install(this);
        Logger4.d("useTime", "SystemContext.getInstance().initContext() use time:["
                + (System.currentTimeMillis() - start) + "]");
        Logger4.d("useTime", "----------------application attachBaseContext MultiDex.install end----------------");
        Bootstrap.init();
    }
}
