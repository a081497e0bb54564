/*
 * Detects a quick flip of the phone face down and back from the accelerometer z value, and calls
 * Callback2.onReverseUp when the return comes within 3 s while the screen is on. isSensorSupported
 * must run first to get the SensorManager and sensor and to store the context. registerSensor then
 * attaches the sensor listener and a screen on/off receiver that keeps screenOn current.
 * unregisterSensor detaches both and drops the callback; one shared instance comes from
 * getInstance.
 */
package app.proto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class BuoyAutoHideManager {
  private static final String TAG = "BuoyAutoHideManager";
  /**
   * Longest face-down time in ms that still counts as a flip; longer flips are only logged.
   */
  private static final long REVERSE_TIMEOUT_MS = 3000;
  /**
   * Thresholds on the z reading: at or below -9.8 counts as face down, at or above 9.8 as back up,
   * and readings in between leave the state unchanged.
   */
  private static final float UPRIGHT_THRESHOLD = 9.8f;
  private static final float REVERSE_THRESHOLD = -9.8f;
  private SensorManager sensorManager;
  private Sensor accelerometer;
  private Context context;
  private int reverseState = -1; // -1: normal  0:reverse
  private long reverseStartTime = 0;
  /**
   * Written by ScreenOnReceiver and read in the sensor callback; volatile so the listener sees the
   * latest write. It starts true, so flips count before any screen broadcast arrives.
   */
  private volatile boolean screenOn = true;
  private ScreenOnReceiver screenReceiver;
  private Callback2 callback;
  private static BuoyAutoHideManager INSTANCE = new BuoyAutoHideManager();

  public static BuoyAutoHideManager getInstance() {
    return INSTANCE;
  }

  private SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      Logger.d(TAG, "Received onSensorChanged Message");

      // 手机反转
      if (event.values[2] <= REVERSE_THRESHOLD && reverseState < 0) {
        // Timing starts only from the normal state, so repeated face-down readings keep the first
        // start time.
        reverseState = 0;
        reverseStartTime = System.currentTimeMillis();
      } else if (event.values[2] >= UPRIGHT_THRESHOLD && reverseState == 0) {
        // 手机从反转的状态又回到正常状态
        reverseState = -1;
        // Example: face down at 1000 ms and up at 3500 ms gives 2500, within 3000, so onReverseUp
        // fires; up at 4500 ms gives 3500 and only logs.
        long duration = System.currentTimeMillis() - reverseStartTime;
        if (duration > REVERSE_TIMEOUT_MS) {
          Logger.i(TAG, "Reverse time more than 3s.");
        } else {
          Logger.i(TAG, "mSensorCallback onSensorChanged");
          if (callback != null) {
            // With the screen off no callback runs, but reverseState is already reset, so the flip
            // is used up.
            if (screenOn) {
              callback.onReverseUp();
              Logger.i(TAG, "mSensorCallback onReverseUp");
            }
          }
        }
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  /**
   * A null context returns false and changes nothing. The sensor lookup runs only while no sensor
   * is cached, but every call replaces the context that the screen receiver later uses.
   */
  public boolean isSensorSupported(Context context) {
    //初始化传感器服务
    if (context == null) {
      return false;
    }
    this.context = context;
    if (accelerometer == null) {
      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      if(null != sensorManager){
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }
    }

    Logger.i(TAG, "isSupportSensor:" + (accelerometer != null));

    return accelerometer != null;
  }


  /**
   * Only a call made while no callback is held registers the listener and receiver, and only if a
   * sensor was found; otherwise the callback is not stored. Later calls just swap the callback,
   * and exceptions are logged, not thrown.
   */
  public void registerSensor(Callback2 callback) {
    Logger.i(TAG, "registerSensor");
    try {
      if (this.callback == null) {
        if (sensorManager != null && accelerometer != null) {
          //注册监听
          sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
          this.callback = callback;
          registerScreenReceiver();
        }
      } else {
        this.callback = callback;
      }
    } catch (Exception e) {
      Logger.e(TAG, "registerSensor meet exception");
    }
  }

  /**
   * Clearing the callback lets the next registerSensor register the listener again.
   */
  public void unregisterSensor() {
    Logger.i(TAG, "unRegisterSensor");
    if (sensorManager != null && accelerometer != null) {
      callback = null;
      sensorManager.unregisterListener(sensorListener, accelerometer);
      unregisterScreenReceiver();
    }
  }

  public interface Callback2 {
    void onReverseUp();
  }

  private void registerScreenReceiver() {
    IntentFilter screenFilter = new IntentFilter();
    screenFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    screenReceiver = new ScreenOnReceiver();
    if (context != null) {
      context.registerReceiver(screenReceiver, screenFilter);
    } else {
      Logger.e(TAG, "registerScreenOnReceiver failed, mContext is null");
    }
  }

  private void unregisterScreenReceiver() {
    if (screenReceiver != null && context != null) {
      try {
        context.unregisterReceiver(screenReceiver);
        screenReceiver = null;
      } catch (Exception e) {
        Logger.e(TAG, "mScreenOnReceiver not register, unregister failed");
      }
    }
  }

  class ScreenOnReceiver extends BroadcastReceiver {
    private ScreenOnReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "ScreenOnReceiver");
      if (intent == null) {
        return;
      }

      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        screenOn = true;
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        screenOn = false;
      }
    }
  }

}
