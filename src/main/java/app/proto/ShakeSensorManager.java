/*
 * Turns accelerometer readings into shake callbacks for a single listener. start registers this
 * singleton for sensor events. onSensorChanged measures how far the total acceleration strays from
 * gravity and applies the threshold and the one-second gap. stop unregisters it and drops the
 * listener. The threshold, listener and last shake time live on the one instance, so a later
 * setSensor or setListener replaces the earlier caller's.
 */
package app.proto;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a web page when the phone is shaken: the accelerometer's reading, less gravity, above the
 * page's sensitivity (m/s², 15 when the page gives none) counts as one shake, at most one a second.
 */
public class ShakeSensorManager implements SensorEventListener {
    private static final int DEFAULT_SENSOR = 15;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private static ShakeSensorManager instance;

    private final SensorManager sensorManager;
    private int sensor = DEFAULT_SENSOR;
    private ShakeListener listener;
    private long lastShakeTime;

    /**
     * Built on the application context so the singleton holds no activity; synchronized so two
     * first calls create one instance.
     */
    public static synchronized ShakeSensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShakeSensorManager(context.getApplicationContext());
        }
        return instance;
    }

    private ShakeSensorManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setSensor(int sensor) {
        // Zero or a negative value falls back to the default, e.g. setSensor(0) gives 15.
        this.sensor = sensor > 0 ? sensor : DEFAULT_SENSOR;
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // With no sensor service or no accelerometer, start does nothing and no shake is ever
        // reported.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // A phone lying still reads about 9.81, so force is near 0; a reading of magnitude 30
        // gives about 20.2, above the default 15.
        double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading passes; strong readings within
        // the next 1000 ms are dropped, and the time is stamped even when no listener is set.
        if (force > sensor && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
