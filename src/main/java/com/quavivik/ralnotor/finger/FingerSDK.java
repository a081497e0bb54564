package com.quavivik.ralnotor.finger;

import android.app.Application;
import android.content.Context;

import com.quavivik.ralnotor.finger.aspect.FingerActivityAspect;
import com.quavivik.mfcross.MFCross;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.proto.Logger;

/**
 * 埋点SDK
 */
public class FingerSDK {
    /** TAG */
    public static final String TAG = "finger_sdk";
    /** application */
    private Application application;
    /** 是否开启log调试模式，默认关闭log */
    private boolean isDebug = false;
    /** 排除的Activity集合 */
    private final Set<String> excludeActivitySet = Collections.synchronizedSet(new HashSet<String>());

    /** 构造方法 */
    private FingerSDK() {
    }

    /** 单例模式初始化 */
    public static FingerSDK getInstance() {
        // The holder class is loaded only on first call, so the instance is created lazily and
        // thread-safely by the class loader without explicit locking.
        return Holder.instance;
    }

    static class Holder {
        public static final FingerSDK instance = new FingerSDK();

        private Holder() {
        }
    }

    /**
     * 初始化埋点模块
     */
    public void init(Application application) {
        // Must run before any single-argument setter: those setters dereference this field, so
        // calling them before init throws a NullPointerException.
        this.application = application;
        // 初始化MFCross
        MFCross.init(application.getApplicationContext());
        // 启动MFCross
        MFCross.run(application.getApplicationContext());
        // 注册Activity生命周期回调
        FingerActivityAspect.start(application);
    }

    /**
     * 添加排除的Activity列表
     *
     * @param activityName Activity Class Name
     */
    public void addExcludeActivity(String activityName) {
        // The set is already synchronized per call; this outer lock makes the call atomic with
        // respect to the other locked blocks on the same set.
        synchronized (excludeActivitySet) {
            excludeActivitySet.add(activityName);
        }
    }

    /**
     * 从排除的Activity列表中移除
     *
     * @param activityName Activity Class Name
     */
    public void removeExcludeActivity(String activityName) {
        synchronized (excludeActivitySet) {
            excludeActivitySet.remove(activityName);
        }
    }

    /**
     * 判断排除Activity列表中是否包含当前Activity
     * 
     * @param activityName Activity Class Name
     * @return true=包含，false=不包含
     */
    public boolean isExcludeActivity(String activityName) {
        // Lookups take the same lock as add, remove and clear, so a check never interleaves with a
        // clear in destory.
        synchronized (excludeActivitySet) {
            return excludeActivitySet.contains(activityName);
        }
    }

    /*
     * 停止埋点功能
     */
    public void destory() {
        // Clearing exclusions before unregistering means no activity is excluded if callbacks keep
        // firing until stop returns.
        synchronized (excludeActivitySet) {
            excludeActivitySet.clear();
        }
        // Passes the application saved by init; calling destory before init passes null to stop.
        FingerActivityAspect.stop(application);
    }

    /**
     * 是否开启log调试模式
     *
     * @return true=开启log调试模式，false=关闭log调试模式
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 设置是否开启log调试模式
     *
     * @param debug true=开启log调试模式，false=关闭log调试模式
     */
    public void setDebug(boolean debug) {
        // Plain field with no volatile, so a change made on one thread is not guaranteed to be
        // seen by callbacks on another.
        isDebug = debug;
    }

    /**
     * 关联到触屏信息变化事件
     *
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    public void setTouchPos(int x, int y) {
        // Uses the application context captured in init; callers that hold a Context can use the
        // overload to skip that field.
        setTouchPos(application.getApplicationContext(), x, y);
    }

    /**
     * 关联到触屏信息变化事件
     *
     * @param x 触屏X坐标
     * @param y 触屏Y坐标
     */
    public void setTouchPos(Context context, int x, int y) {
        MFCross.setTouchPos(context, x, y);
        // The log tag differs from TAG so bridge calls can be filtered apart from lifecycle logs.
        log("finger_sdk_mfcross", String.format("setTouchPos: x=%s, y=%s", x, y));
    }

    /**
     * 关联到滑动信息变化事件
     *
     * @param fromX 触屏X起始坐标
     * @param fromY 触屏Y起始坐标
     * @param toX 触屏X终点坐标
     * @param toY 触屏Y终点坐标
     * @param duration 持续时间
     */
    public void setDragPos(int fromX, int fromY, int toX, int toY, int duration) {
        setDragPos(application.getApplicationContext(), fromX, fromY, toX, toY, duration);
    }

    /**
     * 关联到滑动信息变化事件
     *
     * @param fromX 触屏X起始坐标
     * @param fromY 触屏Y起始坐标
     * @param toX 触屏X终点坐标
     * @param toY 触屏Y终点坐标
     * @param duration 持续时间
     */
    public void setDragPos(Context context, int fromX, int fromY, int toX, int toY, int duration) {
        MFCross.setDragPos(context, fromX, fromY, toX, toY, duration);
        // %d is used here and works only because all five arguments are ints; passing a long or
        // float would throw IllegalFormatConversionException.
        log("finger_sdk_mfcross", String.format("setDragPos: fromX=%d, fromY=%d, toX=%d, toY=%d, duration=%d", fromX, fromY, toX, toY, duration));
    }

    /**
     * 设置Activity的开始与结束时间
     *
     * @param activityName activity名称
     * @param begin activity开始时间
     * @param end activity结束时间
     */
    public void setActivityBeginEnd(String activityName, long begin, long end) {
        setActivityBeginEnd(application.getApplicationContext(), activityName, begin, end);
    }

    /**
     * 设置 Activity 的开始与结束时间
     *
     * @param activityName Activity 名称
     * @param begin Activity 开始时间
     * @param end Activity 结束时间
     */
    public void setActivityBeginEnd(Context context, String activityName, long begin, long end) {
        MFCross.setActivityBeginEnd(context, activityName, begin, end);
        // begin and end are epoch milliseconds when called from the lifecycle callbacks.
        log("finger_sdk_mfcross", String.format("setActivityBeginEnd: activityName=%s, begin=%s, end=%s", activityName, begin, end));
    }

    /**
     * 设置指南针数据
     *
     * @param angle 角度数据
     */
    public void setCompassAngle(double angle) {
        setCompassAngle(application.getApplicationContext(), angle);
    }

    /**
     * 设置指南针数据
     *
     * @param angle 角度数据
     */
    public void setCompassAngle(Context context, double angle) {
        MFCross.setCompassAngle(context, angle);
        log("finger_sdk_mfcross", String.format("setCompassAngle: angle=%s", angle));
    }

    /**
     * 设置地理位置信息
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void setLocation(double lat, double lng) {
        setLocation(application.getApplicationContext(), lat, lng);
    }

    /**
     * 设置地理位置信息
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void setLocation(Context context, double lat, double lng) {
        MFCross.setLocation(context, lat, lng);
        log("finger_sdk_mfcross", String.format("setLocation: lat=%s, lng=%s", lat, lng));
    }

    /**
     * 设置设备是否处于横屏模式
     *
     * @param isLandscape true=是，false=否
     */
    public void setLandscape(boolean isLandscape) {
        setLandscape(application.getApplicationContext(), isLandscape);
    }

    /**
     * 设置设备是否处于横屏模式
     *
     * @param isLandscape true=是，false=否
     */
    public void setLandscape(Context context, boolean isLandscape) {
        MFCross.setLandscape(context, isLandscape);
        log("finger_sdk_mfcross", String.format("setLandscape: landscape=%s", isLandscape));
    }

    /**
     * 记录传感器信息
     *
     * @param x x坐标数据
     * @param y y坐标数据
     * @param z z坐标数据
     */
    public void setSensor(float x, float y, float z) {
        setSensor(application.getApplicationContext(), x, y, z);
    }

    /**
     * 记录传感器信息
     *
     * @param x x坐标数据
     * @param y y坐标数据
     * @param z z坐标数据
     */
    public void setSensor(Context context, float x, float y, float z) {
        MFCross.setSensor(context, x, y, z);
        log("finger_sdk_mfcross", String.format("setSensor: x=%s, y=%s, z=%s", x, y, z));
    }

    /**
     * Formatting at call sites still runs when debug is off; only the output is skipped.
     */
    private void log(String tag, String msg) {
        if (isDebug()) {
            Logger.d(tag, msg);
        }
    }
}
