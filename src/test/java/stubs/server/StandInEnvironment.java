package stubs.server;

import com.quavivik.ralnotor.manager.ChatNoticationManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Before Robolectric creates the application (for every test and the start runner), starts the
 * local stand-in server and installs the appmanager environment provider that points the app's
 * host configs at it (Robolectric clears registered providers after each test). A new process has
 * no chat notifier yet: the one an earlier test's application registered its receivers with goes,
 * so the start registers them with this application; nor the FileProvider roots an earlier test's
 * application cached (they name that test's own folders), nor the foreground checker, which an
 * earlier test's application kept (it tracks that application's activities only), nor the image
 * manager (its Volley image loader waits for a batch of answers that the earlier test's end dropped
 * from the main looper, and loads nothing more); nor the common preferences an earlier test's
 * application kept, with the splash caches read from them (a splash shown there held the next back); nor the login
 * observer an earlier test's start gave the account SDK, nor the account listeners of its screens
 * (each start registers its own, so every sign-in told each earlier one and each screen left open
 * asked the server again), nor what its screens registered with the process singletons (each start adds its
 * own, and the old ones kept every earlier test's application alive). Nor an earlier test's last tap, which
 * the fast-tap guard compares with the next. The stand-in's
 * TLS port (the captcha images) is trusted here, as on a device with the test CA installed. The
 * device's media player (Robolectric's) plays the coursewares' streams the stand-in serves and their
 * downloaded copies (file://), for their lengths; other media fail to load.
 */
public class StandInEnvironment implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowContentResolver.registerProviderInternal(AppManagerProvider.AUTHORITY, StandIn.environment());
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> StandIn.server().ocsMedia().entrySet().stream()
                .filter(media -> source.equals(org.robolectric.shadows.util.DataSource.toDataSource(media.getKey())) || isCopyOf(source, media.getKey()))
                .map(media -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(media.getValue().intValue(), 0))
                .findFirst().orElse(null));
        try {
            java.lang.reflect.Field notifier = ChatNoticationManager.class.getDeclaredField("instance");
            notifier.setAccessible(true);
            notifier.set(null, null);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // nor the time of an earlier test's last tap (the fast-tap guard would drop this test's first)
            java.lang.reflect.Field tapped = app.proto.FastClickChecker.class.getDeclaredField("lastClickTime");
            tapped.setAccessible(true);
            tapped.setLong(null, 0L);
            java.lang.reflect.Field foreground = app.proto.ForegroundChecker.class.getDeclaredField("INSTANCE");
            foreground.setAccessible(true);
            foreground.set(null, null);
            // nor a config request of an earlier test's start, debounced on that test's schedulers
            java.lang.reflect.Field configs = app.proto.ConfigurationProxyImpl.class.getDeclaredField("instance");
            configs.setAccessible(true);
            configs.set(null, null);
            // nor the chat an earlier test's screen entered and, finished but never destroyed, did not leave
            java.lang.reflect.Field chats = app.proto.ChatStateService.class.getDeclaredField("instance");
            chats.setAccessible(true);
            chats.set(null, null);
            java.lang.reflect.Field images = app.proto.ImageManager.class.getDeclaredField("instance");
            images.setAccessible(true);
            images.set(null, null);
            // nor the RestVolley queue (the cashier's requests), whose waiting requests an earlier test's end left unanswered
            java.lang.reflect.Field requests = app.proto.ApiRequest3.class.getDeclaredField("queue");
            requests.setAccessible(true);
            if (requests.get(null) != null) {
                ((com.android.volley.RequestQueue) requests.get(null)).stop();
            }
            requests.set(null, null);
            java.lang.reflect.Field preferences = com.quavivik.common.preference.PreferenceHelper.class.getDeclaredField("instance");
            preferences.setAccessible(true);
            preferences.set(null, null);
            java.lang.reflect.Field splashes = app.proto.SplashCache.class.getDeclaredField("instances");
            splashes.setAccessible(true);
            ((java.util.Map<?, ?>) splashes.get(null)).clear();
            // this machine trusts the stand-in's TLS certificate, as a device with the test CA installed does
            java.security.KeyStore trusted = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("stand-in", StandIn.server().certificate());
            javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(trusted);
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's, as the stand-in's
            tls.init(null, trust.getTrustManagers(), null);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            if (app.proto.AppConfig5.getInstance().getContext() != null) {
                com.quavivik.account.AccountManager.instance().clearAllObservers();
            }
            java.lang.reflect.Field listeners = app.proto.ListenerRegistry4.class.getDeclaredField("accountListeners");
            listeners.setAccessible(true);
            ((java.util.Set<?>) listeners.get(app.proto.ListenerRegistry4.getInstance())).clear();
            // nor the maintenance callbacks of an earlier test's start (each start adds its own; an old one ended the round)
            java.lang.reflect.Field callbacks = app.proto.ServiceManager.Session.class.getDeclaredField("callbacks");
            callbacks.setAccessible(true);
            ((java.util.List<?>) callbacks.get(app.proto.ServiceManager.getInstance().getSession())).clear();
            java.lang.reflect.Field maintain = app.proto.ServiceManager.MaintainService.class.getDeclaredField("listeners");
            maintain.setAccessible(true);
            ((java.util.List<?>) maintain.get(app.proto.ServiceManager.getInstance().getMaintainService())).clear();
            // nor the maintenance an earlier test's start was told of (the page opens only on a change to maintenance)
            app.proto.MaintenanceState.getInstance().setMaintaining(false);
            // nor the web pages an earlier test opened and, finished but never destroyed, left registered for sign-ins
            java.lang.reflect.Field pages = com.quavivik.browser.WebBrowserAccountHelper.class.getDeclaredField("sInstance");
            pages.setAccessible(true);
            pages.set(null, null);
            // nor the database helpers an earlier test's application opened in its own data folder, the flush listeners
            // its screens left
            for (java.lang.reflect.Field helpers : new java.lang.reflect.Field[] {app.proto.SqliteOcsDownloadDao.class.getDeclaredField("HELPERS"),
                    app.proto.DatabaseHelper.class.getDeclaredField("instances")}) {
                helpers.setAccessible(true);
                ((java.util.Map<?, ?>) helpers.get(null)).clear();
            }
            java.lang.reflect.Field flushes = app.proto.PendingRequestQueue.class.getDeclaredField("instance");
            flushes.setAccessible(true);
            flushes.set(null, null);
            java.lang.reflect.Field journal = app.proto.JournalDatabase2.class.getDeclaredField("instance");
            journal.setAccessible(true);
            journal.set(null, null);
            // nor what an earlier test's application and screens registered with the notify centre, the network
            // and login listeners, the share callbacks, web pages and config observers (each start and screen adds its own)
            java.lang.reflect.Field center = app.proto.NotifyCenterImpl.class.getDeclaredField("instance");
            center.setAccessible(true);
            center.set(null, null);
            for (java.lang.reflect.Field registered : app.proto.NotifyCenterImpl.class.getDeclaredFields()) {
                registered.setAccessible(true);
                if (java.lang.reflect.Modifier.isStatic(registered.getModifiers()) && registered.get(null) instanceof java.util.Map) {
                    ((java.util.Map<?, ?>) registered.get(null)).clear();
                } else if (java.lang.reflect.Modifier.isStatic(registered.getModifiers()) && registered.get(null) instanceof java.util.Collection) {
                    ((java.util.Collection<?>) registered.get(null)).clear();
                }
            }
            for (java.lang.reflect.Field registered : app.proto.ListenerRegistry4.class.getDeclaredFields()) {
                registered.setAccessible(true);
                if (registered.get(app.proto.ListenerRegistry4.getInstance()) instanceof java.util.Set) {
                    ((java.util.Set<?>) registered.get(app.proto.ListenerRegistry4.getInstance())).clear();
                }
            }
            for (java.lang.reflect.Field pageHolder : new java.lang.reflect.Field[] {com.quavivik.browser.ShareInstance.class.getDeclaredField("instance"),
                    com.quavivik.browser.X5WebBrowserInstanceManager.class.getDeclaredField("instance")}) {
                java.lang.reflect.Constructor<?> fresh = pageHolder.getType().getDeclaredConstructor();
                fresh.setAccessible(true);
                pageHolder.setAccessible(true);
                pageHolder.set(null, fresh.newInstance());
            }
            app.proto.ConfigService.getInstance().getChangeNotifier().deleteObservers();
            java.lang.reflect.Field pageStates = com.quavivik.browser.util.ActivityLifecycleStatusManager.class.getDeclaredField("sInstance");
            pageStates.setAccessible(true);
            pageStates.set(null, null);
            // nor the permission requester (it keeps the first caller's application and its queue) or a privacy dialog still marked shown
            java.lang.reflect.Field permissions = app.proto.PermissionRequester.class.getDeclaredField("instance");
            permissions.setAccessible(true);
            permissions.set(null, null);
            java.lang.reflect.Field privacy = app.proto.PrivacyPolicyDialog.class.getDeclaredField("dialogShowing");
            privacy.setAccessible(true);
            privacy.set(app.proto.PrivacyPolicyDialog.getInstance(), false);
            // the connection pools of an earlier test's clients hold closed connections only (the stand-in closes each
            // after its answer): woken, their cleaners see none and end, not five minutes later
            for (Thread cleaner : Thread.getAllStackTraces().keySet()) {
                if (cleaner.getName().equals("OkHttp ConnectionPool")) {
                    cleaner.interrupt();
                }
            }
        } catch (ReflectiveOperationException | java.security.GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A downloaded copy (file://, its path ending as the address does) of the stand-in's media at this address. */
    private static boolean isCopyOf(org.robolectric.shadows.util.DataSource source, String url) {
        try {
            java.lang.reflect.Field played = source.getClass().getDeclaredField("dataSource");
            played.setAccessible(true);
            String path = String.valueOf(played.get(source));
            return path.startsWith("file://") && path.endsWith("/" + url.substring(StandIn.server().baseUrl().length()))
                    && new java.io.File(path.substring("file://".length())).isFile();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
