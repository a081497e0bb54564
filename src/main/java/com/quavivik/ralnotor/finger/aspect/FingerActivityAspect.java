/*
 * Reports on-screen time, screen orientation and a compass reading for each resumed activity.
 * start and stop add and remove one set of lifecycle callbacks on the Application. On resume, the
 * callbacks record a start time keyed by the activity's hashCode, report landscape mode and
 * register accelerometer and magnetic-field listeners. On pause, they report the resume-to-pause
 * span through FingerSDK.setActivityBeginEnd and remove the listeners. The sensor listener saves
 * the latest arrays; once both are present it reports the compass angle and orientation values and
 * unregisters itself, so each resume yields at most one reading. All state lives in static fields
 * shared by every activity.
 */
package com.quavivik.ralnotor.finger.aspect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.quavivik.ralnotor.finger.FingerSDK;
import com.quavivik.ralnotor.finger.model.ActivityLifecycleData;

import java.util.HashMap;
import java.util.Map;

import app.proto.Logger;

/**
 * 埋点插桩类，用于自动埋点
 */
public class FingerActivityAspect {
    /** activity 生命周期绑定对象 */
    private static Map<Integer, ActivityLifecycleData> lifecycleDataMap = new HashMap<>();
    /**
     * Only one registration exists at a time, because registerSensorListener unregisters before it
     * registers again.
     */
    private static SensorManager sensorManager;
    private static Sensor aSensor = null;
    private static Sensor mSensor = null;
    /**
     * These stay null until the matching sensor has reported since the last registration.
     */
    private static float[] accelerometerValues = null;
    private static float[] magneticFieldValues = null;

    private static SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // This stores the event's array reference.
                magneticFieldValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            // This runs after every event and returns early until both sensor types have reported.
            calculateOrientation();//计算方向
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Only resume and pause do any work; the other callbacks are left empty.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivityResumed(Activity activity) {
            String activityName = activity.getClass().getName();
            if (FingerSDK.getInstance().isDebug()) {
                Logger.d(FingerSDK.TAG, String.format("setActivityBeginEnd->OnResume: activityName=%s, activity=%d", activityName, activity.hashCode()));
            }
            ActivityLifecycleData lifecycleData = new ActivityLifecycleData();
            lifecycleData.setActivityName(activityName);
            lifecycleData.setResumeTime(System.currentTimeMillis());
            // The key is hashCode, so the pause callback finds the record made by the same
            // activity's resume.
            lifecycleDataMap.put(activity.hashCode(), lifecycleData);
            FingerSDK.getInstance().setLandscape(isLandscape(activity));

            if (FingerSDK.getInstance().isDebug()) {
                Logger.d(FingerSDK.TAG, String.format("setActivityBeginEnd->registerSensorListener"));
            }
            // The application context is used, so the listener is not held through the activity.
            registerSensorListener(activity.getApplicationContext());
        }

        @Override public void onActivityPaused(Activity activity) {
            String activityName = activity.getClass().getName();
            if (FingerSDK.getInstance().isDebug()) {
                Logger.d(FingerSDK.TAG, String.format("setActivityBeginEnd->OnPause: activityName=%s, activity=%d", activityName, activity.hashCode()));
            }

            // The record is null when no resume was recorded, for example when start ran after
            // this activity resumed; then nothing is reported.
            ActivityLifecycleData lifecycleData = lifecycleDataMap.get(activity.hashCode());
            if (lifecycleData != null) {
                lifecycleData.setPauseTime(System.currentTimeMillis());
                FingerSDK.getInstance().setActivityBeginEnd(activityName, lifecycleData.getResumeTime(), lifecycleData.getPauseTime());
            }
            // The record is removed in both cases, so the map holds only activities that are
            // currently resumed.
            lifecycleDataMap.remove(activity.hashCode());

            if (FingerSDK.getInstance().isDebug()) {
                Logger.d(FingerSDK.TAG, String.format("setActivityBeginEnd->unregisterSensorListener"));
            }
            // The sensors stop here even when no reading was taken during this resume.
            unregisterSensorListener();
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void start(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void stop(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 注册加速度与地磁场传感器监听，用于计算手机设备的指南针方向角信息
     */
    private static void registerSensorListener(Context context) {
        // Clearing the old registration and old readings makes the angle come only from readings
        // taken after this resume.
        unregisterSensorListener();
        accelerometerValues = null;
        magneticFieldValues = null;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device that lacks that sensor.
        if (sensorManager != null) {
            aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
            mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//地磁场传感器

            sensorManager.registerListener(sensorEventListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);//注册加速度传感器
            sensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);//注册地磁场传感器
        }

        if (FingerSDK.getInstance().isDebug()) {
            Logger.d(FingerSDK.TAG, String.format("registerSensorListener: sensorManager=%s, aSensor=%s, mSensor=%s", sensorManager, aSensor, mSensor));
        }
    }

    /**
     * 注销传感器监听
     */
    private static void unregisterSensorListener() {
        if (FingerSDK.getInstance().isDebug()) {
            Logger.d(FingerSDK.TAG, String.format("unregisterSensorListener: sensorManager=%s, aSensor=%s, mSensor=%s", sensorManager, aSensor, mSensor));
        }
        if (sensorManager != null) {
            // This removes the listener from every sensor, so the per-sensor calls below repeat
            // the removal.
            sensorManager.unregisterListener(sensorEventListener);
        }
        if (sensorManager != null && aSensor != null) {
            sensorManager.unregisterListener(sensorEventListener, aSensor);
        }
        if (sensorManager != null && mSensor != null) {
            sensorManager.unregisterListener(sensorEventListener, mSensor);
        }
    }

    /**
     * 计算方向，指南针方向角在[-180, 180]范围内，与北方的夹角，如果是-180度或180度表示朝南，0表示朝北，90表示朝东，-90表示朝西
     */
    private static void calculateOrientation() {
        if (accelerometerValues == null || magneticFieldValues == null) {
            return;
        }

        if (FingerSDK.getInstance().isDebug()) {
            Logger.d(FingerSDK.TAG, String.format("setActivityBeginEnd->unregisterSensorListener.calculateOrientation"));
        }

        float[] values = new float[3];
        float[] R = new float[9];
        // The rotation matrix needs both the gravity and the magnetic vectors; the inclination
        // matrix is not requested (null). getOrientation fills azimuth, pitch and roll into
        // values[0..2], all in radians.
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        // 方位角由弧度转换为角度
        double direction = Math.toDegrees(values[0]);
        // Example: azimuth -1.5708 rad becomes about -90 degrees, which faces west by the scale in
        // the method comment.
        FingerSDK.getInstance().setCompassAngle(direction);
        // Pitch, roll and azimuth are passed as x, y and z, still in radians.
        FingerSDK.getInstance().setSensor(values[1], values[2], values[0]);
        // The listener is unregistered after the first full reading, so one compass value is sent
        // per resume.
        unregisterSensorListener();
    }

    /**
     * 是否是横屏模式
     *
     * @param activity 当前 Activity
     * @return true = 横屏，false = 竖屏
     */
    private static boolean isLandscape(Activity activity) {
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }
}
