/*
 * Shows a full-screen splash ad in its own activity, which start() launches with the splash id as
 * an intent extra. onCreate builds an AspectJ join point and hands a closure to AspectManager's
 * aroundOnCreate. The setup code sits in the static onCreateBody, which reaches the superclass
 * through superOnCreate. That body configures a DSPSplashView from values in
 * ForegroundBackgroundHelper.OptionCache and finishes the activity when the view reports
 * onFinish3. Pause, resume and destroy are passed on to the view, so its countdown stops and
 * restarts and its image cache entry is released.
 */
package com.quavivik.dsp.views.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;

import app.proto.AspectManager;
import app.proto.ForegroundSplashAroundClosure;
import app.proto.SplashOptions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DSPForegroundSplashActivity extends AppCompatActivity {

    public static final String EXTRA_SPLASH_ID = "dsp_splash_id";

    private DSPSplashView splashView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The join point carries this activity and the bundle, and the closure's array passes
            // those values plus the join point to the around advice.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            // 69648: AspectJ around-closure flags
            AspectManager.aspectOf()
                    .aroundOnCreate(new ForegroundSplashAroundClosure(new Object[]{this, savedInstanceState, joinPoint})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves here unwrapped; the throw keyword
            // only satisfies flow analysis, because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Describes the onCreate execution join point; the static initializer fills it once, before
     * any instance runs onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DSPForegroundSplashActivity.java", DSPForegroundSplashActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.quavivik.dsp.views.splash.DSPForegroundSplashActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 30);
    }

    /**
     * The window feature and full-screen flags are set before setContentView, as
     * requestWindowFeature requires. Without a non-empty id extra the layout is shown but
     * splashView stays null, so the lifecycle callbacks below do nothing.
     */
    public static final void onCreateBody(final DSPForegroundSplashActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }

        activity.setContentView(R.layout.dsp_activity_default_splash);

        if (activity.getIntent() == null || TextUtils.isEmpty(activity.getIntent().getStringExtra(EXTRA_SPLASH_ID))) {
            return;
        }
        activity.splashView = (DSPSplashView) activity.findViewById(R.id.dsp_splash);

        final String id = activity.getIntent().getStringExtra(EXTRA_SPLASH_ID);

        if (TextUtils.isEmpty(id)) {
            activity.finish();
        }
        // The cache holds options saved by an earlier DSPSplashView.showSplash. isCover decides
        // whether the logo area stays visible, and logoResouceId becomes the logo image through
        // getRetryCount.
        ForegroundBackgroundHelper.OptionCache optionCache = ForegroundBackgroundHelper.OptionCache.get(activity);
        SplashOptions.SplashOptionsBuilder builder = new SplashOptions.SplashOptionsBuilder();
        // Only onFinish3 acts. dismissSplash calls it once, also after a load failure, so the
        // activity closes on timeout, skip or failure.
        builder.withSplashListener(new DSPSplashView.SplashListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish3() {
                activity.finish();
            }

            @Override
            public void onClick3(DSPEntity.DataBean entity) {

            }

            @Override
            public void onDismiss() {

            }
        });
        // Preload makes the view show its skip button once an image is displayed. 1000 becomes the
        // ad countdown's tick interval, and layout id -1 leaves the skip text color unchanged.
        builder.withPreload(true);
        builder.withTimeoutMillis(1000)
                .withLayoutId(-1)
                .withPosition(Color.GRAY)
                .withFullScreen(optionCache.isCover)
                .withRetryCount(optionCache.logoResouceId);
        SplashOptions options = builder.build();
        options.setSkipEnabled(true);
        options.setLastShowTime(optionCache.requestIntervalTime);
        options.setExpireTime(optionCache.restartPauseIntervalTime);

        activity.splashView.setDSPSplashOptions(options);
        // Recorded as "from" in the impression log and passed with the splash request.
        activity.splashView.setFrom("background");
        activity.splashView.showSplash(id);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (splashView != null) {
            splashView.pause();
        }
    }

    /**
     * The isPaused check keeps the first resume after creation from starting a second timer next
     * to the one showSplash started.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (splashView != null) {
            if (splashView.isPaused()) {
                splashView.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (splashView != null) {
            splashView.releaseImage();
        }
    }

    /**
     * The id becomes the EXTRA_SPLASH_ID extra; an empty id leaves the activity showing only its
     * layout.
     */
    public static void start(Context context, String id) {
        final Intent intent = new Intent(context, DSPForegroundSplashActivity.class);
        intent.putExtra(EXTRA_SPLASH_ID, id);
        context.startActivity(intent);
    }

    /**
     * Erasure makes the cast a no-op, so the original Throwable propagates; the RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onCreate to the static onCreateBody, which cannot use super itself.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
