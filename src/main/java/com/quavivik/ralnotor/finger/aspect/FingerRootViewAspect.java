/*
 * An AspectJ aspect that turns touches into tap and drag reports. It intercepts setContentView
 * calls made in activities outside the listed support and permission classes. It wraps the content
 * in a FingerRootView unless FingerSDK lists the activity as excluded or its class chain declares
 * dispatchTouchEvent. Separate advice on FingerRootView.dispatchTouchEvent and
 * Activity.dispatchTouchEvent passes each MotionEvent to processEvent before the original dispatch
 * runs. processEvent keeps the down position and time in static fields shared by both paths. On up
 * it reports a tap through FingerSDK.setTouchPos or a drag through setDragPos, then resets that
 * state.
 */
package com.quavivik.ralnotor.finger.aspect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.finger.FingerSDK;
import com.quavivik.ralnotor.finger.view.FingerRootView;

import java.lang.reflect.Method;
import java.util.LinkedList;

import app.proto.Logger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 埋点插桩类，用于自动埋点
 */
@Aspect
public class FingerRootViewAspect {
    /**
     * This single instance is what aspectOf returns.
     */
    private static final FingerRootViewAspect INSTANCE = new FingerRootViewAspect();

    /** The aspect instance the woven call sites (RoleSelectActivity's setContentView) advise through. */
    public static FingerRootViewAspect aspectOf() {
        return INSTANCE;
    }

    /** FingerRootView 触屏起始位置X */
    private static int fromX = -1;
    /** FingerRootView 触屏起始位置Y */
    private static int fromY = -1;
    /** FingerRootView 触屏起始时间 */
    private static long startTime = -1;
    /** FingerRootView 是否为滑动事件 */
    private static boolean isMoveEvent = false;

    /**
     * Every touch dispatched to a FingerRootView reaches processEvent through this pointcut.
     */
    @Pointcut("execution(* com.quavivik.ralnotor.finger.view.FingerRootView.dispatchTouchEvent(..))")
    public void pointcutFingerRootView() {
    }

    /** 切入点，动态设定和动态调整FingerRootView,不监听的Activity类通过within排除 */
    @Pointcut("call(* android.app.Activity.setContentView(..)) && !within(android.support.v7.app.AppCompatActivity) && !within(android.support.v4.app.FragmentActivity) && !within(android.support.v4.app.BaseFragmentActivityDonut) && !within(android.support.v4.app.SupportActivity) && !within(com.quavivik.permissiondispatcher.ShadowPermissionActivity)")
    public void pointcutActivityContentView() {
    }

    /** 切入点，监听 Activity 的 dispatchTouchEvent 方法，不监听的Activity类通过within排除 */
    @Pointcut("execution(* android.app.Activity.dispatchTouchEvent(..)) && !within(android.support.v7.app.AppCompatActivity) && !within(android.support.v4.app.FragmentActivity) && !within(android.support.v4.app.BaseFragmentActivityDonut) && !within(android.support.v4.app.SupportActivity) && !within(com.quavivik.permissiondispatcher.ShadowPermissionActivity)")
    public void pointcutActivityDispatchTouchEvent() {
    }

    @Around("pointcutFingerRootView()")
    public Object adviceFingerRootView(ProceedingJoinPoint joinPoint) throws Throwable {
        Object resultObj;
        // The first argument is cast to MotionEvent and recorded before the view handles it.
        if (joinPoint.getArgs() != null && joinPoint.getArgs().length != 0) {
            MotionEvent motionEvent = (MotionEvent) joinPoint.getArgs()[0];
            processEvent(motionEvent);
        }
        resultObj = joinPoint.proceed();
        return resultObj;
    }

    @Around("pointcutActivityContentView()")
    public void adviceActivityContentView(ProceedingJoinPoint joinPoint) throws Throwable {
        // The target is the activity whose setContentView was called.
        Activity activity = (Activity) joinPoint.getTarget();
        boolean isExclude = FingerSDK.getInstance().isExcludeActivity(activity.getClass().getName());
        if (FingerSDK.getInstance().isDebug()) {
            Logger.d(FingerSDK.TAG, String.format("ContentView %s ---> isExclude: %s", activity.getClass().getName(), isExclude));
        }
        // For an excluded activity, the original call runs unchanged.
        if (isExclude) {
            try {
                joinPoint.proceed();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return;
        }
        // Content of an activity whose own classes declare dispatchTouchEvent is left unwrapped.
        boolean hasOverride = hasOverrideDispatchTouchEvent(activity.getClass());
        if (FingerSDK.getInstance().isDebug()) {
            Logger.d(FingerSDK.TAG, String.format("ContentView %s ---> hasOverride: %s", activity.getClass().getName(), hasOverride));
        }
        if (hasOverride) {
            try {
                joinPoint.proceed();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return;
        }

        if (joinPoint.getArgs() != null && joinPoint.getArgs().length != 0) {
            if (joinPoint.getArgs()[0] instanceof Integer) {
                int layoutId = (Integer) (joinPoint.getArgs()[0]);
                // Inflating with a null root means the wrapper supplies the layout params,
                // MATCH_PARENT in both directions.
                View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
                FingerRootView fingerRootView = new FingerRootView(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                fingerRootView.addView(contentView, lp);
                fingerRootView.setLayoutParams(lp);
                // The wrapper is installed by a new setContentView(View) call, so the original
                // call with the layout id is not made.
                activity.setContentView(fingerRootView);
            } else if (joinPoint.getArgs()[0] instanceof View) {
                View contentView = (View) joinPoint.getArgs()[0];
                // A view that is already a FingerRootView is passed through as it is, so content
                // is never wrapped twice.
                if (contentView instanceof FingerRootView) { //已经包裹了FingerRootView，无需再添加
                    try {
                        joinPoint.proceed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    return;
                }
                FingerRootView fingerRootView = new FingerRootView(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A content view that already has a parent is swapped out at the same child index,
                // then moved inside the wrapper.
                if (contentView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) contentView.getParent();
                    // Puts the wrapper where the content view was, leaving its siblings in place.
                    int index = parent.indexOfChild(contentView);
                    parent.removeView(contentView);
                    parent.addView(fingerRootView, index, lp);
                }
                fingerRootView.addView(contentView, lp);

                // Only the first argument is replaced, so the LayoutParams of setContentView(View,
                // LayoutParams) are kept and now apply to the wrapper.
                Object[] args = joinPoint.getArgs();
                Object[] newArgs = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    newArgs[i] = args[i];
                }
                newArgs[0] = fingerRootView;
                // Exceptions are logged and rethrown, so a failing setContentView reaches the
                // caller.
                try {
                    joinPoint.proceed(newArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    @Around("pointcutActivityDispatchTouchEvent()")
    public Object adviceActivityDispatchTouchEvent(ProceedingJoinPoint joinPoint) throws Throwable {
        Activity activity = (Activity) joinPoint.getTarget();
        boolean isExclude = FingerSDK.getInstance().isExcludeActivity(activity.getClass().getName());
        if (FingerSDK.getInstance().isDebug()) {
            Logger.d(FingerSDK.TAG, String.format("DispatchTouchEvent %s ---> isExclude: %s", activity.getClass().getName(), isExclude));
        }
        if (isExclude) {
            Object result = null;
            try {
                result = joinPoint.proceed();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return result;
        }

        // The event is recorded before the activity's own dispatch runs.
        if (joinPoint.getArgs() != null && joinPoint.getArgs().length != 0) {
            MotionEvent motionEvent = (MotionEvent) joinPoint.getArgs()[0];
            processEvent(motionEvent);
        }

        Object result = null;
        try {
            // Rethrows to the caller when the original dispatch throws.
            result = joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    /**
     * 判断传入的Activity的 class 中是否有重写了 {@code Activity.dispatchTouchEvent(MotionEvent ev)} 方法,如果有的话，无需添加 FingerRootView
     */
    private static boolean hasOverrideDispatchTouchEvent(Class<?> source) {
        // The list runs from the class just below the framework down to the activity's own class.
        // Any declared method named dispatchTouchEvent counts, whatever its parameters. Example:
        // MyActivity extends BaseActivity extends Activity gives [BaseActivity, MyActivity], and a
        // declaration in BaseActivity alone returns true.
        boolean hasOverride = false;
        LinkedList<Class<?>> classes = getParentActivityClassList(source);
        try {
            for (Class<?> cls : classes) {
                for (Method method : cls.getDeclaredMethods()) {
                    if (TextUtils.equals("dispatchTouchEvent", method.getName())) {
                        hasOverride = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A reflection failure counts as no override, so the content still gets wrapped.
            hasOverride = false;

        } catch (Error err) {
            hasOverride = false;
        }
        return hasOverride;
    }

    private static LinkedList<Class<?>> getParentActivityClassList(Class<?> source) {
        LinkedList<Class<?>> activityList = new LinkedList<Class<?>>();
        getActivityClass(activityList, source);
        return activityList;
    }

    private static void getActivityClass(LinkedList<Class<?>> linkedList, Class<?> source) {
        // The recursion stops at the framework and support classes, so they never appear in the
        // list.
        if (source.getName().startsWith("android.app.")) {
            return;
        }

        if (source.getName().startsWith("android.support.")) {
            return;
        }


        getActivityClass(linkedList, source.getSuperclass());
        // Adding the class after the recursive call puts superclasses ahead of subclasses.
        linkedList.add(source);
    }

    /**
     * 记录触屏位置和时间信息
     *
     * @param event 触屏事件
     */
    private static void processEvent(MotionEvent event) {
        // After masking, secondary-pointer actions do not match any case, so only the first
        // finger's down and last finger's up are tracked.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        //单点触屏的点击事件
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (FingerSDK.getInstance().isDebug()) {
                    Logger.d(FingerSDK.TAG, "Activity ACTION_DOWN");
                }
                fromX = (int) event.getRawX();
                fromY = (int) event.getRawY();
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (FingerSDK.getInstance().isDebug()) {
                    Logger.d(FingerSDK.TAG, "Activity ACTION_MOVE");
                }
                // This flag is overwritten at ACTION_UP by the distance test, so moves alone do
                // not make a drag.
                isMoveEvent = true;
                break;
            case MotionEvent.ACTION_UP:
                if (FingerSDK.getInstance().isDebug()) {
                    Logger.d(FingerSDK.TAG, "Activity ACTION_UP");
                }
                int toX = (int) event.getRawX();
                int toY = (int) event.getRawY();

                // A drag needs at least 20 px on one axis. Down at (100,200) and up at (115,190)
                // is a tap reported at (100,200). Up at (100,230) moves 30 px in y and is a drag.
                if (Math.abs(fromX - toX) < 20 && Math.abs(fromY - toY) < 20) {
                    isMoveEvent = false;
                } else {
                    isMoveEvent = true;
                }
                long duration = System.currentTimeMillis() - startTime;
                // An up with no recorded down is dropped. If the same up passes through both
                // advised dispatch methods, the first report resets the state, so the second one
                // reports nothing.
                if (fromX != -1 && fromY != -1 && startTime != -1) {
                    process(fromX, fromY, toX, toY, isMoveEvent, duration);
                }
                // This reset runs whether or not a report was sent, so the next gesture starts
                // clean.
                fromX = -1;
                fromY = -1;
                startTime = -1;
                isMoveEvent = false;
                break;
            default:
                break;
        }
    }

    /**
     * 处理底层数据
     *
     * @param fromX 触屏X起始位置
     * @param fromY 触屏Y起始位置
     * @param toX 触屏X结束位置
     * @param toY 触屏Y结束位置
     * @param isMoveEvent 是否为滑屏
     * @param duration 时间
     */
    private static void process(int fromX, int fromY, int toX, int toY, boolean isMoveEvent, long duration) {
        if (isMoveEvent) {
            // The duration is in milliseconds, narrowed to int.
            FingerSDK.getInstance().setDragPos(fromX, fromY, toX, toY, (int) duration);
        } else {
            // A tap reports the down position, not the up position.
            FingerSDK.getInstance().setTouchPos(fromX, fromY);
        }
    }
}
