/*
 * Landscape variant of the wrapper activity that adds no behaviour of its own beyond routing
 * onCreate through two advices. Its onCreate builds a join point and passes a closure to
 * ActivityAspect; that chain goes on into the AspectManager around advice and ends in
 * landOnCreateBody. There super$onCreate calls the parent's onCreate, so the parent's own join
 * point, advice and onCreateBody then run for the same instance. The other lifecycle overrides
 * only delegate to the parent.
 */
package com.quavivik.ocs.player.wrapper;

import android.content.Intent;
import android.os.Bundle;

import com.quavivik.ralnotor.aspect.ActivityAspect;

import app.proto.AspectManager;
import app.proto.LandActivityInitClosure;
import app.proto.LandActivityStateClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OCSPlayerWrapperLandActivity extends OCSPlayerWrapperActivity {
    /**
     * Built once by the static initializer and shared by every onCreate join point of this class.
     */
    private static JoinPoint.StaticPart landOnCreateStaticPart = null;

    static {
        initLandJoinPoints();
    }

    private static void initLandJoinPoints() {
        Factory factory;
        landOnCreateStaticPart = (factory = new Factory("OCSPlayerWrapperLandActivity.java", OCSPlayerWrapperLandActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ocs.player.wrapper.OCSPlayerWrapperLandActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 14);
    }

    // Body of onCreate, reached after both advices have run
    public static final void landOnCreateBody(OCSPlayerWrapperLandActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Here super is OCSPlayerWrapperActivity.onCreate rather than Activity's, so extras,
        // layout, styling and the permission check all come from the parent.
        activity.super$onCreate(savedInstanceState);
    }

    // Passes onCreate on from the activity aspect to the second around advice
    public static final void landOnCreateAdviceBody(OCSPlayerWrapperLandActivity activity, Bundle savedInstanceState, JoinPoint point) throws Throwable {
        AspectManager aspectManager = AspectManager.aspectOf();
        Object[] args = {activity, savedInstanceState, point};
        // Passes on the same activity, bundle and join point it received, in the order the
        // closures expect.
        aspectManager.aroundOnCreate(new LandActivityStateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(landOnCreateStaticPart, this, this, savedInstanceState);
            ActivityAspect aspect = ActivityAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOCSPlayerWrapperLandActivityOnCreate(new LandActivityInitClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from either advice leaves onCreate unwrapped.
            throw rethrow$(thrown);
        }
    }

    /**
     * Pure delegation: reset and reload behave exactly as in the parent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Needed because the static body cannot use super; it reaches the parent's onCreate, not
     * Activity's.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
