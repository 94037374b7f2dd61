/*
 * Reports a shake once the phone settles after moving, using a single lazily created accelerometer
 * listener. Each reading is cut to whole numbers and compared with the previous one. A jump above
 * 1.4 marks state 2 (moving), and the first calm reading after that records the time and sets
 * pendingShake. A calm reading more than 500 ms later calls onShake once. start resets the state
 * and registers the listener, and stop unregisters it.
 */
package cn.prilafen.android.cert.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.prilafen.android.lib.base.BaseConfig;

import java.util.Calendar;

public class ShakeDetector implements SensorEventListener {

  private static ShakeDetector instance;

  private long lastShakeTime = 0;
  Calendar calendar;
  boolean resetPending = false;
  boolean pendingShake = false;
  boolean registered = false;
  private int lastX;
  private int lastY;
  private int lastZ;
  // 状态，0：初始，1：静止，2：晃动
  private int state = 0;
  private int threshold = 1;

  private SensorManager sensorManager ;
  private Sensor accelerometer;


  private ShakeListener listener;

  private ShakeDetector() {
    sensorManager = (SensorManager) BaseConfig.getAppContext().getSystemService(Context.SENSOR_SERVICE);

    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
  }

  public static ShakeDetector getInstance() {
    if (instance == null) {
      instance = new ShakeDetector();
    }
    return instance;
  }

  public void setListener(ShakeListener listener) {
    this.listener = listener;
  }

  public void start() {
    reset();
    registered = true;
    sensorManager.registerListener(this,accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
  }

  public void stop() {
    sensorManager.unregisterListener(this,accelerometer);
    registered = false;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    Sensor sensor = sensorEvent.sensor;
    if (sensor == null) return;
    if (resetPending) {
      reset();
      return;
    }
    int type = sensor.getType();
    if (type != Sensor.TYPE_ACCELEROMETER) {
      return;
    }

    long curTime;
    int deltaX, deltaY, deltaZ;
    int x = (int) sensorEvent.values[0];
    int y = (int) sensorEvent.values[1];
    int z = (int) sensorEvent.values[2];
    calendar = Calendar.getInstance();
    curTime = calendar.getTimeInMillis();
    int curSecond = calendar.get(Calendar.SECOND);
    if (state != 0) {
      deltaX = Math.abs(lastX - x);
      deltaY = Math.abs(lastY - y);
      deltaZ = Math.abs(lastZ - z);
      // Truncation makes small motion count in whole steps: (0,0,9) to (1,0,9) gives 1.0 and stays
      // calm, while (0,0,9) to (1,1,9) gives about 1.414 and counts as moving.
      double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
      if (delta > 1.4) {
        state = 2;
      } else {
        if (state == 2) {
          lastShakeTime = curTime;
          pendingShake = true;
        }
        // Because pendingShake was set just above with a gap of 0, the callback can never fire on
        // that same event. Renewed motion before 500 ms pass restarts the wait at the next calm
        // reading.
        if (pendingShake && curTime - lastShakeTime > 500 && !resetPending) {
          pendingShake = false;
          if (listener != null) {
            listener.onShake();
          }
        }
        state = 1;
      }
    } else {
      // The first reading after a reset only sets the baseline.
      lastShakeTime = curTime;
      state = 1;
    }
    lastX = x;
    lastY = y;
    lastZ = z;
  }

  /**
   * Clearing pendingShake drops any shake not yet reported.
   */
  private void reset() {
    state = 0;
    pendingShake = false;
    lastX = 0;
    lastY = 0;
    lastZ = 0;
  }

  public interface ShakeListener {
    void onShake();
  }
}
