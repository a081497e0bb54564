package com.quavivik.dsp.views.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.restvolley.image.ImageLoaderCompat;
import com.quavivik.restvolley.image.RestVolleyImageCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.proto.CoreEngineManager;
import app.proto.AppBuildConfig;
import app.proto.ConfigConstants;
import app.proto.ImageManager;
import app.proto.SplashCache;
import app.proto.SplashOptions;

/**
 * The app's start sets up the ad SDK, which watches the app go to the background and back;
 * with a splash ad cached by an earlier launch, coming back opens the foreground splash, which
 * closes when its wait runs out (no ad is booked, so no new ad arrives).
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSplashJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The lifecycle watcher, the count of splashes on screen and the splash caches are
        // process-wide: forget what an earlier test's application left, then start this application as the program does.
        Field watcher = ForegroundBackgroundHelper.class.getDeclaredField("instance");
        watcher.setAccessible(true);
        watcher.set(null, null);
        Field splashesOnScreen = DSPSplashView.class.getDeclaredField("activeCount");
        splashesOnScreen.setAccessible(true);
        splashesOnScreen.set(null, 0);
        forgetSplashCaches();
        CoreEngineManager.getInstance().destroyEngine(app);
        AppBuildConfig.getInstance().start();
    }

    @Test
    public void comingBackFromTheBackgroundOpensTheForegroundSplash() {
        String id = ConfigConstants.dspSplashId;
        // What the launch splash left: its id, its options (foreground splash on) and today's ad.
        SplashCache.setViewId(app, id);
        SplashOptions options = new SplashOptions.SplashOptionsBuilder().build();
        options.setSkipEnabled(true);
        ForegroundBackgroundHelper.OptionCache.save(app, options);
        String url = "https://ads.example/splash.png";
        DSPEntity.DataBean.AD.ImgListBean image = new DSPEntity.DataBean.AD.ImgListBean();
        image.setUrl(url);
        DSPEntity.DataBean.AD ad = new DSPEntity.DataBean.AD();
        ad.getImgList().add(image);
        ad.setColor("#FFFFFF");
        DSPEntity entity = new DSPEntity();
        entity.getData().setAd(ad);
        SplashCache.forKey(id).saveCachedEntity(app, new Gson().toJson(entity));
        new RestVolleyImageCache(app, 1 << 20, ImageManager.getInstance(app).getCacheDir().getPath(), 1 << 20).putBitmap(ImageLoaderCompat.getCacheKey(url, 0, 0, ImageView.ScaleType.CENTER_INSIDE),
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        page.restart().start().resume();

        Intent intent = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(DSPForegroundSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DSPForegroundSplashActivity> splash = Robolectric.buildActivity(DSPForegroundSplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
    }

    @After
    public void forgetSplashCaches() throws Exception {
        Field caches = SplashCache.class.getDeclaredField("instances");
        caches.setAccessible(true);
        ((Map<?, ?>) caches.get(null)).clear();
    }
}
