/*
 * Runs IntroActivityV2's onCreate body under an AspectJ around advice. A static join point for
 * onCreate is built once when the class loads. Each onCreate call packs the activity, the bundle
 * and a fresh join point into a closure and passes it to the aspect, which decides when the body
 * runs. Any throwable is rethrown unchanged, checked ones included.
 */
package com.quavivik.ralnotor.module.introandinterestgudie.ui;

import android.os.Bundle;

import com.quavivik.ralnotor.activity.IntroActivityV2;

import app.proto.AspectManager;
import app.proto.IntroActivityClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * First-run intro of the intro and interest-guide module (ActivityRouter.goIntro): the swipeable
 * intro pages of IntroActivityV2, whose close icon and last-page button open the index screen and
 * record that the intro has been seen.
 */
public class IntroActivityV3 extends IntroActivityV2 {

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        // Must run before any onCreate, because onCreate builds its join point from
        // onCreateJoinPoint, which stays null until then.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IntroActivityV3.java", IntroActivityV3.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.module.introandinterestgudie.ui.IntroActivityV3",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 30);
    }

    // onCreate 的原始方法体，由切面闭包调用
    public static final void onCreateAdvice(IntroActivityV3 activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        IntroActivityV2.onCreateBody(activity, savedInstanceState, joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            Object[] closureState = {this, savedInstanceState, joinPoint};
            AspectManager.aspectOf().aroundOnCreate(new IntroActivityClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow lets a checked throwable from the advice leave onCreate without
            // wrapping, even though its signature declares none.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // method never returns normally.
        throw (T) thrown;
    }
}
