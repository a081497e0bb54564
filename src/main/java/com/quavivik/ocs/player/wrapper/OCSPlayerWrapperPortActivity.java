/*
 * Portrait variant of the wrapper activity that adds no behaviour beyond routing onCreate through
 * the AspectManager around advice. The closure leads to portOnCreateBody, which calls the parent's
 * onCreate, so the parent's join point, advice and onCreateBody then run as well. The other
 * lifecycle overrides only delegate to the parent.
 */
package com.quavivik.ocs.player.wrapper;

import android.content.Intent;
import android.os.Bundle;

import app.proto.AspectManager;
import app.proto.PortActivityClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OCSPlayerWrapperPortActivity extends OCSPlayerWrapperActivity {
    /**
     * Built once by the static initializer and reused for every onCreate join point of this class.
     */
    private static JoinPoint.StaticPart portOnCreateStaticPart = null;

    static {
        initPortJoinPoints();
    }

    private static void initPortJoinPoints() {
        Factory factory;
        portOnCreateStaticPart = (factory = new Factory("OCSPlayerWrapperPortActivity.java", OCSPlayerWrapperPortActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ocs.player.wrapper.OCSPlayerWrapperPortActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 14);
    }

    // Body of onCreate, run by the around advice through its closure
    public static final void portOnCreateBody(OCSPlayerWrapperPortActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Reaches OCSPlayerWrapperActivity.onCreate, so all setup and the permission check happen
        // in the parent.
        activity.super$onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(portOnCreateStaticPart, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // Unlike the landscape variant, only AspectManager advises this onCreate before the
            // parent's chain runs.
            aspectManager.aroundOnCreate(new PortActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked ones included.
            throw rethrow$(thrown);
        }
    }

    /**
     * Pure delegation: the parent's reset and reload apply unchanged.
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

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
